/*
 * Gson target for the announcement reply: a code and message around a data object that holds at
 * most one announcement. Fields are filled by reflection from JSON members of the same name, so
 * renaming a field stops it being parsed. Absent members stay null or 0. The nested toString
 * methods produce the text used in request logs.
 */
package com.common.common.announcement.net;

/**
 * 公告接口的应答
 */
public class AnnouncementGetInfoResponse {
    private String code;
    private String msg;
    /**
     * Null when the JSON has no "data" member.
     */
    private Data data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    @Override
    public String toString() {
        return "AnnouncementGetInfoResponse{code=" + code + ", msg=" + msg + ", data=" + data + "}";
    }

    public static class Data {
        /**
         * Null when the data member holds no announcement.
         */
        private AnnouncementInfoDTO announcementInfoDTO;

        public AnnouncementInfoDTO getAnnouncementInfoDTO() {
            return announcementInfoDTO;
        }

        @Override
        public String toString() {
            return "{announcementInfoDTO=" + announcementInfoDTO + "}";
        }
    }

    /**
     * 公告内容；announcementFrequencyType: 1 每次, 2 仅一次, 3 每天一次；closeType 1 为停服公告
     */
    public static class AnnouncementInfoDTO {
        private int id;
        private int announcementFrequencyType;
        private String title;
        private String content;
        private int closeType;

        public int getId() {
            return id;
        }

        public int getAnnouncementFrequencyType() {
            return announcementFrequencyType;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public int getCloseType() {
            return closeType;
        }

        @Override
        public String toString() {
            return "{id=" + id + ", announcementFrequencyType=" + announcementFrequencyType
                    + ", title=" + title + ", content=" + content + ", closeType=" + closeType + "}";
        }
    }
}
