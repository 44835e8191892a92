/*
 * Groups an ordered list of time slots into per-day lists for a date and time picker.
 * fillTimeSlots starts a new DateBean each time the weekday label changes, and closes the previous
 * day's TimeBean list at the same moment. Entry i of dateList therefore matches entry i of
 * timeList. formatDateLabel and formatWeekdayLabel render the labels in the default time zone with
 * Joda-Time.
 */
package com.ixvoro.android.yolexi.ui.order;

import com.ixvoro.android.yolexi.model.dto.response.TimeResponse;
import com.ixvoro.android.yolexi.ui.bean.DateBean;
import com.ixvoro.android.yolexi.ui.bean.TimeBean;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

class TimeSlotBuilder {

  /**
   * 填充时间
   *
   * @param dateList 日期列表（填充）
   * @param timeList 每个日期对应的时间段列表（填充）
   * @param slots 源时间段
   */
  static void fillTimeSlots(ArrayList<DateBean> dateList, ArrayList<ArrayList<TimeBean>> timeList,
                            List<TimeResponse> slots) {
    // Runs end only when the weekday label differs from the previous slot's, so slots are expected
    // in start order. An empty slot list leaves dateList empty but adds one empty list to timeList.
    String date = null;
    ArrayList<TimeBean> daySlots = new ArrayList<>();
    for (TimeResponse slot : slots) {
      if (date == null) {
        date = formatWeekdayLabel(slot.start);
        DateBean dateBean = new DateBean();
        dateBean.showDate = formatDateLabel(slot.start);
        // 259200000 ms is 3 × 86,400,000 ms, so sendDate labels the day three days after this
        // slot's start.
        dateBean.sendDate = formatDateLabel(slot.start + 259200000L);
        dateList.add(dateBean);
      }
      // Only the weekday label is compared, so a run ends only when that label differs from the
      // previous slot's.
      if (!formatWeekdayLabel(slot.start).equals(date)) {
        DateBean dateBean = new DateBean();
        dateBean.showDate = formatDateLabel(slot.start);
        dateBean.sendDate = formatDateLabel(slot.start + 259200000L);
        dateList.add(dateBean);

        // The finished day's list is appended before a new one starts, which keeps timeList
        // aligned with dateList.
        timeList.add(daySlots);
        daySlots = new ArrayList<>();

        date = formatWeekdayLabel(slot.start);
      }
      // Both ends are shown as hour:minute, for example a 09:00 to 11:00 slot gives "09:00 -
      // 11:00".
      String time = new DateTime(slot.start).toString("HH:mm") + " - " + new DateTime(slot.end).toString("HH:mm");
      TimeBean timeBean = new TimeBean();
      timeBean.start = slot.start;
      timeBean.end = slot.end;
      timeBean.showTime = time;
      daySlots.add(timeBean);
    }
    // Adds the last run, which has no following weekday change to close it.
    timeList.add(daySlots);
  }

  static String formatDateLabel(long time) {
    // Gives a two-digit month and day, then the bracketed weekday label.
    return new DateTime(time).toString("MM月dd日") + formatWeekdayLabel(time);
  }

  private static String formatWeekdayLabel(long time) {
    DateTime dateTime = new DateTime(time);
    // Joda numbers weekdays 1 for Monday through 7 for Sunday, which matches the cases below.
    int week = dateTime.getDayOfWeek();
    String result = "";
    switch (week) {
      case 1:
        result = "（周一）";
        break;
      case 2:
        result = "（周二）";
        break;
      case 3:
        result = "（周三）";
        break;
      case 4:
        result = "（周四）";
        break;
      case 5:
        result = "（周五）";
        break;
      case 6:
        result = "（周六）";
        break;
      case 7:
        result = "(周日)";
        break;
    }
    return result;
  }

}
