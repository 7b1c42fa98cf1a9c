/*
 * Holds two ranked lists, expert and pacesetter, each entry pairing a User with a question count.
 */
package com.quavirio.carcenter.model.entity;

import com.quavirio.carcenter.bean.BaseEntity;
import com.quavirio.carcenter.bean.user.User;

import java.util.List;

public class AnswerRank extends BaseEntity {

    /**
     * Both lists stay null until set, and their getters return the stored list itself rather than
     * a copy.
     */
    private List<Bean> expert;
    private List<Bean> pacesetter;

    public List<Bean> getExpert() {
        return expert;
    }

    public void setExpert(List<Bean> expert) {
        this.expert = expert;
    }

    public List<Bean> getPacesetter() {
        return pacesetter;
    }

    public void setPacesetter(List<Bean> pacesetter) {
        this.pacesetter = pacesetter;
    }

    /**
     * A non-static inner class, so each Bean needs an enclosing AnswerRank to exist, as in
     * rank.new Bean().
     */
    public class Bean {

        private int question_count;
        private User user;

        public int getQuestion_count() {
            return question_count;
        }

        public void setQuestion_count(int question_count) {
            this.question_count = question_count;
        }

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }
    }
}
