package com.valvoza.xebusiness.model.bean.user.historymessage;

import com.google.gson.annotations.SerializedName;

/**
 * History messages; HistoryMessageAdapter shows one ListBean per row.
 */
public class HistoryMessageEntity {

    public static class ListBean {
        @SerializedName("wx_avatar")
        private String wx_avatar;
        @SerializedName("time_from_now")
        private String time_from_now;
        @SerializedName("content")
        private String content;
        /**
         * 0 system message, 1 reply to your comment, 2 praise.
         */
        @SerializedName("message_type")
        private int message_type;
        @SerializedName("send_nick_name")
        private String send_nick_name;
        @SerializedName("wx_nickname")
        private String wx_nickname;

        public String getWx_avatar() {
            return wx_avatar;
        }

        public String getTime_from_now() {
            return time_from_now;
        }

        public String getContent() {
            return content;
        }

        public int getMessage_type() {
            return message_type;
        }

        public String getSend_nick_name() {
            return send_nick_name;
        }

        public String getWx_nickname() {
            return wx_nickname;
        }
    }
}
