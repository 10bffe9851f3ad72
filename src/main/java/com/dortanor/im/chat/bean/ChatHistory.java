package com.dortanor.im.chat.bean;

/**
 * One message of a chat's history as the IM server lists it, or as the chat screen shows a sent
 * or received one. contentType is a ChatContentType number.
 */
public class ChatHistory {
    private String chatId;
    private String content;
    private int contentType;
    private String fromUserId;
    private String toUserId;
    private long sendTime;

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }
}
