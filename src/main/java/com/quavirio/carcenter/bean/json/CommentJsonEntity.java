/*
 * Pairs a list of Comment items with the Page record for that list, on top of BaseEntity's
 * members. Neither is checked against the other, and both are null until set.
 */
package com.quavirio.carcenter.bean.json;

import com.quavirio.carcenter.bean.BaseEntity;
import com.quavirio.carcenter.bean.Comment;
import com.quavirio.carcenter.bean.Page;

import java.util.List;

/**
 * 评论列表: comment + page
 */
public class CommentJsonEntity extends BaseEntity {

    private List<Comment> comment;
    private Page page;

    public List<Comment> getComment() {
        return comment;
    }

    public void setComment(List<Comment> comment) {
        this.comment = comment;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }
}
