/*
 * A mutable row shared by the local table and the upload request. StatisticsDao2 maps each field
 * to a column of the same name, and Gson writes the same fields into each data item.
 */
package com.common.common.statistic2;

/**
 * 一条待上传的统计事件（本地DB中的一行，也是上传请求data里的一项）
 */
public class StatisticsBean2 {
    /**
     * Primary key of the row, so saving a bean with an existing uuid replaces that row.
     */
    private String uuid;
    private String event;
    private String label;
    /**
     * Epoch milliseconds; the manager returns rows in ascending order of this value.
     */
    private long tstamp;
    private String date;
    private int status;
    private String ver;
    /**
     * 上传批次id，上传前写入；为空表示还未上传过
     */
    private String upid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public long getTstamp() {
        return tstamp;
    }

    public void setTstamp(long tstamp) {
        this.tstamp = tstamp;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getUpid() {
        return upid;
    }

    public void setUpid(String upid) {
        this.upid = upid;
    }
}
