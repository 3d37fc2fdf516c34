/*
 * Carries one comment for the comment list: who wrote it and when, its text and like count, and,
 * for a reply, the text and author of the comment replied to. The getters keep the field names, as
 * in isIs_praise and getSrc_comment_id.
 */
package com.valvoza.common.entitys;

/**
 * A comment on a course, as the comment list shows it. The comment screen adds its fields.
 * The src fields describe the comment it replies to (src_comment_id 0: none); delete marks a
 * comment its author deleted on this screen.
 */
public class CommentEntity {
    /**
     * An int id; src_comment_id below holds another comment's comment_id in the same int form.
     */
    private int comment_id;
    private String user_id;
    private String content;
    /**
     * like_num is a plain count; nothing here keeps it in step with is_praise.
     */
    private int like_num;
    private int src_comment_id;
    /**
     * src_content, src_wx_nickname and src_wx_avatar describe the replied-to comment and go with
     * src_comment_id.
     */
    private String src_content;
    /**
     * Kept as the string it arrives as; no date parsing happens here.
     */
    private String comment_at;
    private boolean is_admin;
    private String user_nickname;
    private String user_avatar;
    private String src_wx_nickname;
    private String src_wx_avatar;
    private boolean is_praise;
    /**
     * Starts false, and only setDelete changes it.
     */
    private boolean delete;

    public int getComment_id() {
        return comment_id;
    }

    public void setComment_id(int comment_id) {
        this.comment_id = comment_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public int getSrc_comment_id() {
        return src_comment_id;
    }

    public void setSrc_comment_id(int src_comment_id) {
        this.src_comment_id = src_comment_id;
    }

    public String getSrc_content() {
        return src_content;
    }

    public void setSrc_content(String src_content) {
        this.src_content = src_content;
    }

    public String getComment_at() {
        return comment_at;
    }

    public void setComment_at(String comment_at) {
        this.comment_at = comment_at;
    }

    public void setIs_admin(boolean is_admin) {
        this.is_admin = is_admin;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getSrc_wx_nickname() {
        return src_wx_nickname;
    }

    public void setSrc_wx_nickname(String src_wx_nickname) {
        this.src_wx_nickname = src_wx_nickname;
    }

    public void setSrc_wx_avatar(String src_wx_avatar) {
        this.src_wx_avatar = src_wx_avatar;
    }

    /**
     * Named after the field is_praise with the usual is prefix for a boolean getter, which doubles
     * it.
     */
    public boolean isIs_praise() {
        return is_praise;
    }

    public void setIs_praise(boolean is_praise) {
        this.is_praise = is_praise;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }
}
