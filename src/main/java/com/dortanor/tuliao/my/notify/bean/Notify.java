/*
 * Holds one page of system notices: the page count, plus the notices, each with a flag, text, a
 * date and an operator whose photo serves as the avatar for non-system notices.
 */
package com.dortanor.tuliao.my.notify.bean;

import java.util.List;

/**
 * 系统通知（interact/apiNotice）
 */
public class Notify {

    private int pages;
    private List<ListBean> list;

    public int getPages() {
        return pages;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * 0 系统消息，其他为带操作人头像的通知
         */
        private int flag;
        private String content;
        private String createDate;
        private OperatorInfoBean operatorInfo;

        public int getFlag() {
            return flag;
        }

        public String getContent() {
            return content;
        }

        public String getCreateDate() {
            return createDate;
        }

        public OperatorInfoBean getOperatorInfo() {
            return operatorInfo;
        }

        /**
         * Only the operator's photo is kept. getOperatorInfo returns null until this object is
         * set, so check it before reading the photo.
         */
        public static class OperatorInfoBean {
            private String photo;

            public String getPhoto() {
                return photo;
            }
        }
    }
}
