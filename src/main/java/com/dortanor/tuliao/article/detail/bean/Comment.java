/*
 * Models a paged list of comments: pages and total come with the CommentBean entries of one page.
 * CommentBean is Parcelable so that a single comment can be handed to another screen. Its setters
 * cover only the reply count, the praise count and the praise flag, so these are the only values
 * that can change after it is loaded.
 */
package com.dortanor.tuliao.article.detail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortanor.tuliao.article.bean.Other.NewsArticlePreviewHisBean.UserReadUserInfoBean;

import java.util.List;

/**
 * One page of comments (or of the replies to one comment).
 */
public class Comment {
    private int pages;
    private int total;
    private List<CommentBean> list;

    public int getPages() {
        return pages;
    }

    public int getTotal() {
        return total;
    }

    public List<CommentBean> getList() {
        return list;
    }

    /**
     * One comment; travels to CommentDetailActivity under the extra "comment".
     */
    public static class CommentBean implements Parcelable {
        private String commentId;
        private String newsId;
        private String content;
        private String toNow;
        private int commentNum;
        private int childCommentNum;
        private int commentPraisedNum;
        private boolean isPraised;
        private UserReadUserInfoBean userReadUserInfo;

        public String getCommentId() {
            return commentId;
        }

        public String getNewsId() {
            return newsId;
        }

        public String getContent() {
            return content;
        }

        public String getToNow() {
            return toNow;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public int getChildCommentNum() {
            return childCommentNum;
        }

        /**
         * Changes only this instance; a copy rebuilt from a Parcel on another screen keeps the
         * value it was sent with.
         */
        public void setChildCommentNum(int childCommentNum) {
            this.childCommentNum = childCommentNum;
        }

        public int getCommentPraisedNum() {
            return commentPraisedNum;
        }

        public void setCommentPraisedNum(int commentPraisedNum) {
            this.commentPraisedNum = commentPraisedNum;
        }

        public boolean isIsPraised() {
            return isPraised;
        }

        public void setIsPraised(boolean isPraised) {
            this.isPraised = isPraised;
        }

        public UserReadUserInfoBean getUserReadUserInfo() {
            return userReadUserInfo;
        }

        /**
         * Reads the fields back in the exact order writeToParcel writes them: four strings, three
         * ints, a byte, then the author. Reordering one side only would put, say, the praise count
         * into the reply count.
         */
        protected CommentBean(Parcel in) {
            commentId = in.readString();
            newsId = in.readString();
            content = in.readString();
            toNow = in.readString();
            commentNum = in.readInt();
            childCommentNum = in.readInt();
            commentPraisedNum = in.readInt();
            // The flag travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
            // as true.
            isPraised = in.readByte() != 0;
            // The class loader of UserReadUserInfoBean lets the nested author be rebuilt; a null
            // author was written as a null marker and comes back as null.
            userReadUserInfo = in.readParcelable(UserReadUserInfoBean.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(commentId);
            dest.writeString(newsId);
            dest.writeString(content);
            dest.writeString(toNow);
            dest.writeInt(commentNum);
            dest.writeInt(childCommentNum);
            dest.writeInt(commentPraisedNum);
            dest.writeByte((byte) (isPraised ? 1 : 0));
            dest.writeParcelable(userReadUserInfo, flags);
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are reported.
            return 0;
        }

        /**
         * Android looks up this public static field by name to rebuild a CommentBean from a
         * Parcel.
         */
        public static final Creator<CommentBean> CREATOR = new Creator<CommentBean>() {
            @Override
            public CommentBean createFromParcel(Parcel in) {
                return new CommentBean(in);
            }

            @Override
            public CommentBean[] newArray(int size) {
                return new CommentBean[size];
            }
        };
    }
}
