package com.quavirio.carcenter.bean.user;

import com.alibaba.fastjson.JSON;

/**
 * The user's points (车豆): total, today's increase, and sign 1 while today's sign-in is still open.
 */
public class UserCoin {

    private int sum;
    private int increase;
    private int sign;

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public int getIncrease() {
        return increase;
    }

    public void setIncrease(int increase) {
        this.increase = increase;
    }

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    /**
     * JSON, so LoginUtil can store it and read it back.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
