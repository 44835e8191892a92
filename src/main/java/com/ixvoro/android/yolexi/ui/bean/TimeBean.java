/*
 * Serializable time slot with long start and end values and showTime as its picker text.
 */
package com.ixvoro.android.yolexi.ui.bean;

import java.io.Serializable;

public class TimeBean implements Serializable {

    public long start;
    public long end;
    public String showTime;

    public String getPickerViewText() {
        return showTime;
    }
}
