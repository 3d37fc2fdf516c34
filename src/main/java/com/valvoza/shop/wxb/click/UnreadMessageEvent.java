/*
 * An immutable event that carries a message type, an unread count, and whether the count came from
 * a notice or an HTTP reply. Only the count and the origin have getters.
 */
package com.valvoza.shop.wxb.click;

/**
 * 接收未读消息
 * 未读消息数来自于http、notice
 * */
public class UnreadMessageEvent {

    private int messageType;
    private int unreadCount;
    private MessageOrigin messageOrigin;

    public UnreadMessageEvent(int messageType, int unreadCount, MessageOrigin messageOrigin) {
        this.messageType = messageType;
        this.unreadCount = unreadCount;
        this.messageOrigin = messageOrigin;
    }

    public int getUnreadCount() {
        return this.unreadCount;
    }

    public MessageOrigin getMessageOrigin() {
        return messageOrigin;
    }

    @Override
    public String toString() {
        // The printed name differs from the class name, so log searches must look for
        // OnUnreadMsgEvent.
        return "OnUnreadMsgEvent{" +
                "messageType=" + messageType +
                ", unreadCount=" + unreadCount +
                ", messageOrigin=" + messageOrigin +
                '}';
    }

    public enum MessageOrigin {
        NOTICE,
        HTTP
    }

}
