package com.ixvoro.android.yolexi.ui.order;

import com.ixvoro.android.yolexi.model.dto.response.TimeResponse;
import com.ixvoro.android.yolexi.ui.bean.DateBean;
import com.ixvoro.android.yolexi.ui.bean.TimeBean;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Builds one date entry per run of slots sharing a weekday label, plus a parallel list holding
 * that run's slots.
 */
class TimeSlotBuilder {

  /**
   * 填充时间
   *
   * @param list 日期列表（填充）
   * @param timeList 每个日期对应的时间段列表（填充）
   * @param tList 源时间段
   */
  static void fillTimeSlots(ArrayList<DateBean> list, ArrayList<ArrayList<TimeBean>> timeList,
                            List<TimeResponse> tList) {
    // Runs end only when the weekday label differs from the previous slot's, so tList is expected
    // in start order. An empty tList leaves list empty but adds one empty list to timeList.
    String date = null;
    ArrayList<TimeBean> tim = new ArrayList<>();
    for (TimeResponse r : tList) {
      if (date == null) {
        date = formatWeekdayLabel(r.start);
        DateBean dateBean = new DateBean();
        dateBean.showDate = formatDateLabel(r.start);
        // 259200000 ms is 3 days (3 × 24 × 3600 × 1000), so sendDate is showDate's day plus three.
        dateBean.sendDate = formatDateLabel(r.start + 259200000L);
        list.add(dateBean);
      }
      if (!formatWeekdayLabel(r.start).equals(date)) {
        DateBean dateBean = new DateBean();
        dateBean.showDate = formatDateLabel(r.start);
        dateBean.sendDate = formatDateLabel(r.start + 259200000L);
        list.add(dateBean);

        // A run is added only when the next one starts. The final run is added after the loop.
        timeList.add(tim);
        tim = new ArrayList<>();

        date = formatWeekdayLabel(r.start);
      }
      // Times and dates use the device's default time zone.
      String time = new DateTime(r.start).toString("HH:mm") + " - " + new DateTime(r.end).toString("HH:mm");
      TimeBean timeBean = new TimeBean();
      timeBean.start = r.start;
      timeBean.end = r.end;
      timeBean.showTime = time;
      tim.add(timeBean);
    }
    timeList.add(tim);
  }

  static String formatDateLabel(long time) {
    return new DateTime(time).toString("MM月dd日") + formatWeekdayLabel(time);
  }

  private static String formatWeekdayLabel(long time) {
    DateTime dateTime = new DateTime(time);
    // Joda's ISO day of week runs 1 (Monday) to 7 (Sunday), so the empty default is not reached.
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
