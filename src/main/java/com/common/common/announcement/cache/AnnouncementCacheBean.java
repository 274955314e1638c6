/*
 * Record of a shown announcement: id, type and show time, with a compact toString for logs; only
 * the show time can be read back.
 */
package com.common.common.announcement.cache;

/**
 * 已展示公告的缓存记录
 */
public class AnnouncementCacheBean {
    private int id;
    private int type;
    private long showTime;

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    @Override
    public String toString() {
        return "{id=" + id + ", type=" + type + ", showTime=" + showTime + "}";
    }
}
