/*
 * Describes one comment and the comment it refers to. The refer fields carry that other comment's
 * author, text and time, while the rest carry this comment's own ids, text, time, vote count,
 * author and avatar. Every field starts at 0 or null and changes only through its setter, which
 * checks nothing.
 */
package com.quavirio.carcenter.bean;

public class Comment extends BaseEntity{
    private String referUserName;
    private String referSummary;
    /**
     * referTime and createTime are long, while every id in this class is an int.
     */
    private long referTime;
    private int dataId;
    private long createTime;
    private String commentSummary;
    private int commentId;
    private int voteCount;
    private String userName;
    /**
     * Defaults to 0 when never set, the same value an unset dataId, commentId or userId holds. A 0
     * here cannot be told apart from a missing value by the value alone.
     */
    private int commentQuoteid;
    private int userId;
    private String userHeadurl;

    public String getReferUserName() {
        return referUserName;
    }

    public void setReferUserName(String referUserName) {
        this.referUserName = referUserName;
    }

    public String getReferSummary() {
        return referSummary;
    }

    public void setReferSummary(String referSummary) {
        this.referSummary = referSummary;
    }

    public long getReferTime() {
        return referTime;
    }

    public void setReferTime(long referTime) {
        this.referTime = referTime;
    }

    public int getDataId() {
        return dataId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCommentSummary() {
        return commentSummary;
    }

    public void setCommentSummary(String commentSummary) {
        this.commentSummary = commentSummary;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getCommentQuoteid() {
        return commentQuoteid;
    }

    public void setCommentQuoteid(int commentQuoteid) {
        this.commentQuoteid = commentQuoteid;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserHeadurl() {
        return userHeadurl;
    }

    public void setUserHeadurl(String userHeadurl) {
        this.userHeadurl = userHeadurl;
    }
}
