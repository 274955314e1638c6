/*
 * Only appId has a getter; the other fields are set from Java and read by Gson. Gson serialises
 * them by field name, so each field name is a JSON key of the request, and renaming one changes
 * what is sent.
 */
package com.common.common.statistic2;

import java.util.List;

/**
 * 统计上传请求：设备与应用信息，加上一批事件(data)，由Gson转成JSON后加密上传
 */
public class RqStatisBean2 {
    /**
     * Separate from the uuid of each event row in data.
     */
    private String uuid;
    private String appId;
    private String appVer;
    private String pkg;
    private String chnl;
    private String oriChnl;
    private String adId;
    private String devType;
    private String osVer;
    private String deviceId;
    private String adrid;
    /**
     * imei, imsi and devsn hold whatever string is set. DeviceIdentifiers returns an empty string
     * for these when they are unavailable, and an empty string is still sent.
     */
    private String imei;
    private String imsi;
    private String devsn;
    private String mac;
    private String oaid;
    private String afid;
    private String camp;
    /**
     * site_id keeps its underscore because the field name is the JSON key.
     */
    private String site_id;
    private String media;
    /**
     * fstTime and timeSp are primitives, so an unset value is sent as 0. Unset string fields stay
     * null, and Gson leaves nulls out by default.
     */
    private long fstTime;
    private String installVer;
    private long timeSp;
    /**
     * Each item is serialised with all its StatisticsBean2 fields, upid included.
     */
    private List<StatisticsBean2> data;

    public String getAppId() {
        return appId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setChnl(String chnl) {
        this.chnl = chnl;
    }

    public void setOriChnl(String oriChnl) {
        this.oriChnl = oriChnl;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public void setOsVer(String osVer) {
        this.osVer = osVer;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setAdrid(String adrid) {
        this.adrid = adrid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setDevsn(String devsn) {
        this.devsn = devsn;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setAfid(String afid) {
        this.afid = afid;
    }

    public void setCamp(String camp) {
        this.camp = camp;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public void setFstTime(long fstTime) {
        this.fstTime = fstTime;
    }

    public void setInstallVer(String installVer) {
        this.installVer = installVer;
    }

    public void setTimeSp(long timeSp) {
        this.timeSp = timeSp;
    }

    public void setData(List<StatisticsBean2> data) {
        this.data = data;
    }
}
