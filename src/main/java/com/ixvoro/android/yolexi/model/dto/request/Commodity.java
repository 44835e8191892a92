/*
 * A goods line: name, count, and pay and total prices as doubles.
 */
package com.ixvoro.android.yolexi.model.dto.request;

public class Commodity {
    public String name;
    public int count;
    public double payPrice;
    public double totalPrice;
}
