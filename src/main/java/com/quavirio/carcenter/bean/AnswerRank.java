/*
 * Carries two ranked lists, expert and pacesetter, whose entries each pair a User with that user's
 * question count.
 */
package com.quavirio.carcenter.bean;

import com.quavirio.carcenter.bean.user.User;

import java.util.List;

public class AnswerRank extends BaseEntity {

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
     * An inner, non-static class, so each instance is tied to an enclosing AnswerRank and can only
     * be created through one.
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
