/*
 * Holds the car model list for the featured-parameters screen: a maxPv number and a list of
 * CarType records. Each record can derive its own power label and tax-relief text.
 */
package com.quavirio.carcenter.bean.car;

import com.quavirio.carcenter.bean.BaseEntity;

import java.util.List;

/**
 * 精选参数界面车型列表
 */


public class SelectCarOpenResult extends BaseEntity {
    /**
     * maxPv : 10000
     * datas : [{"createtime":1485245584000,"dealermaxprice":8.76,"dealerminprice":8.76,
     * "engineExhaustForFloat":1.4,"engineHorsepower":"140","engineMaxPower":"103","fuelType":1,
     * "hasfoucuspic":0,"carid":11184,"isdelete":0,"isenable":1,"istravel":0,"underpanTransmissionType":"AT"
     * ,"wheelsizehrearType":1,"masterid":30,"mastername":"奥迪A8","masterInitial":"A","modifytime":
     * 1493799472000,"name":"奥迪A8 40 TFSI 舒适型","producestate":1,"pv":214,"referprice":7.98,"salestate":
     * 2,"serialid":233,"serialname":"奥迪A8","sourceid":2}]
     */

    private int maxPv;
    /**
     * Null until set. Both fields are stored as given, and nothing checks maxPv against the pv
     * values of the entries.
     */
    private List<CarType> datas;

    public int getMaxPv() {
        return maxPv;
    }

    public void setMaxPv(int maxPv) {
        this.maxPv = maxPv;
    }

    public List<CarType> getDatas() {
        return datas;
    }

    public void setDatas(List<CarType> datas) {
        this.datas = datas;
    }


}
