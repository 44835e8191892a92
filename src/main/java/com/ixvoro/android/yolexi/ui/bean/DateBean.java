/*
 * Date option whose picker text is showDate, alongside a separate sendDate string.
 */
package com.ixvoro.android.yolexi.ui.bean;

public class DateBean {
    public String showDate;
    public String sendDate;

    public String getPickerViewText() {
        return showDate;
    }
}
