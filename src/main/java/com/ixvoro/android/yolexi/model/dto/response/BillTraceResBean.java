/*
 * Tracking for one courier bill number: the provider id plus a list of Trace steps. Each step
 * holds address, time, scan type and remark as strings.
 */
package com.ixvoro.android.yolexi.model.dto.response;

import java.util.List;

/**
 * 单号跟踪信息
 **/

public class BillTraceResBean {
    public String mailNo;// 快递单号
    public String logisticProviderID;// 快递公司标识
    public List<Trace> traces;

    public static class Trace {
        public String acceptAddress;
        public String remark;// 物流备注
        public String acceptTime;
        public String scanType;// 物流状态备注
    }
}
