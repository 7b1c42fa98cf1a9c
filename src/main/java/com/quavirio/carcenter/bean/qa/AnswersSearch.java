/*
 * Holds one search hit on top of BaseEntity: its text, the int question id it points to and an
 * answer count.
 */
package com.quavirio.carcenter.bean.qa;

public class AnswersSearch extends com.quavirio.carcenter.bean.BaseEntity {
    public String content;
    public int questionId;
    public int answerCount;

    public String getContent() {
        return content;
    }

    /**
     * content is the only field with a setter, so callers can replace the shown text after the
     * object is filled.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public int getQuestionId() {
        return questionId;
    }

    public int getAnswerCount() {
        return answerCount;
    }

}
