/*
 * Gson fills the private fields from the keys named in SerializedName, and only getters are
 * exposed, so a page is read as received and never changed here. The last ids arrive as ints,
 * while HistoryMessageReq sends them back as strings, so a caller turns each one into text before
 * asking for the next page.
 */
package com.valvoza.xebusiness.model.bean.user.historymessage;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of history messages; HistoryMessageAdapter shows one ListBean per row. The next page
 * starts after each kind's last id (-1: none of that kind left).
 */
public class HistoryMessageEntity {
    /**
     * Stays null, not empty, when the reply has no list key.
     */
    @SerializedName("list")
    private List<ListBean> list;
    @SerializedName("message_last_id")
    private int message_last_id;
    @SerializedName("comment_last_id")
    private int comment_last_id;
    @SerializedName("praise_last_id")
    private int praise_last_id;
    /**
     * Defaults to false when the key is missing, so such a reply reads as not finished.
     */
    @SerializedName("is_finished")
    private boolean is_finished;

    public List<ListBean> getList() {
        return list;
    }

    public int getMessage_last_id() {
        return message_last_id;
    }

    public int getComment_last_id() {
        return comment_last_id;
    }

    public int getPraise_last_id() {
        return praise_last_id;
    }

    public boolean isIs_finished() {
        return is_finished;
    }

    /**
     * One row; its string fields stay null when their keys are missing, and message_type then
     * reads 0.
     */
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
        @SerializedName("title")
        private String title;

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

        public String getTitle() {
            return title;
        }
    }
}
