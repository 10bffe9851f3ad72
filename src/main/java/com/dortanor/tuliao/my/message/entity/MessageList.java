/*
 * Holds one private-message record for both the conversation list and the conversation detail. It
 * has only getters, so its values come solely from whatever builds it. createTime is plain text,
 * and both message adapters show it unchanged.
 */
package com.dortanor.tuliao.my.message.entity;

/**
 * 私信。对话列表（interact/qryLoginLetter）中一条是一个对话，nickName、photo 是对方的；
 * 对话详情（interact/qryDetailLetter）中一条是一封私信，nickName、photo 是发送人的。
 */
public class MessageList {

    private String id;
    private String originatorId;
    private String replyId;
    private String nickName;
    private String photo;
    private String content;
    private String createTime;

    public String getId() {
        return id;
    }

    public String getOriginatorId() {
        return originatorId;
    }

    public String getReplyId() {
        return replyId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhoto() {
        return photo;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
