/*
 * Carries a string tag, an int flag and an arbitrary payload object.
 */
package com.ixvoro.android.yolexi.model.db;

public class EventBusObject {
    public String tag;
    public int flag;
    public Object object;
}
