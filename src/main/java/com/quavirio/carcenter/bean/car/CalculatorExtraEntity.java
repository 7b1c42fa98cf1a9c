/*
 * Computes a set of amounts for one car from its naked price, a reduction ratio, a seat count and
 * several integer type codes, then sums the amounts whose switch is on into shangyebaoxian. The
 * constructor stores the inputs, turns every switch on, fixes shangpai at 500 and calls
 * updateAllData once. updateAllData is the only place the derived amounts and the total are
 * recomputed. Setters only store a value, so after changing a price, a type code or a switch the
 * caller must call updateAllData again. Any amount set directly is overwritten by that next call.
 */
package com.quavirio.carcenter.bean.car;

import android.text.format.Time;

public class CalculatorExtraEntity {
    private int nakedPrice;//裸车价格
    /**
     * Stored from the paizhao constructor argument; no calculation here reads it.
     */
    private String local;
    /**
     * Read only by calculateGouzhishui, where the three listed values select reduced results and
     * any other value gives the full amount.
     */
    private double gouzhishuiNet;//0,0.5,0.75
    /**
     * Set only through setGouzhishuiLocal; the constructor leaves it at 0 and no calculation reads
     * it.
     */
    private int gouzhishuiLocal;//本地购置税
    private int disanzhe;
    private int cheliang;
    private int bujimianpei;
    private int quanche;
    private int boli;
    private int ziran;
    private int siji;
    private int chengke;
    private int huahen;
    private int fadongji;
    private int jiaoqiangxian;
    private int chechuan;
    /**
     * Result of calculateGouzhishui, kept apart from the gouzhishuiNet ratio it is derived from;
     * it is not part of the shangyebaoxian total.
     */
    private int gouzhishui;
    /**
     * Sum of the ten amounts whose switch is on, as of the last updateAllData call.
     */
    private int shangyebaoxian;

    // Switch
    private boolean bDisanzhe;
    /**
     * Each switch in this group, together with bDisanzhe above, decides only whether its amount is
     * added to shangyebaoxian; the amount itself is still computed when the switch is off.
     */
    private boolean bCheliang;
    private boolean bBujimianpei;
    private boolean bQuanche;
    private boolean bBoli;
    private boolean bZiran;
    private boolean bSiji;
    private boolean bChengke;
    private boolean bHuahen;
    private boolean bFadongji;

    //type
    private int typeJiaoqiangxian;
    /**
     * Codes 1 to 7 pick a yearly amount in calculateChechuan, and any other code, including 0,
     * gives 0. Like typeJiaoqiangxian above, these type fields select table rows rather than hold
     * money.
     */
    private int typeChechuan;
    private int typeDisanzhe;
    private int typeBoli;
    private int typeSiji;
    private int typeChengke;
    private int typeHuahen;

    /**
     * Fixed at 500 by the constructor, never recomputed, and left out of shangyebaoxian.
     */
    private int shangpai;

    /**
     * Multiplies every chengke amount, so 0 seats gives a chengke of 0.
     */
    private int seat;//座位数

    /**
     * Takes 10% of the price divided by 1.17 and scales it by the ratio: 0 gives 0, 0.5 and 0.75
     * give that share, and every other value, such as 1.0 or 0.3, gives the full amount. Example:
     * nakedPrice 117000 gives 117000 / 1.17 * 0.1 = 10000, and with ratio 0.5 the result is 5000.
     */
    private int calculateGouzhishui() {
         //购置地区_购置税减免比例（网络数据）
        if(gouzhishuiNet==0){
            return 0;
        }else if(gouzhishuiNet==0.5){
            // nakedPrice is an int, but dividing by the double 1.17 makes the whole expression
            // floating point, so nothing is truncated before Math.round.
            return (int) Math.round((nakedPrice / 1.17 * 0.1) * 0.5);
        }else if(gouzhishuiNet==0.75){
            return (int) Math.round((nakedPrice / 1.17 * 0.1) * 0.75);
        }else{
            return (int) Math.round((nakedPrice / 1.17 * 0.1));
        }
    }

    /**
     * Fixed amount per code: 1 gives 950, 2 gives 1100, and any other code gives 0.
     * typeJiaoqiangxian also chooses the rate column in several other calculations.
     */
    private int calculateJiaoqiangxian() {
        if(typeJiaoqiangxian==1){
            return 950;
        }else if(typeJiaoqiangxian==2){
            return 1100;
        }else{
            return 0;
        }
    }

    private int calculateChechuan() {
        // Time.month counts from 0 for January, so (12 - m) is the number of months left in the
        // year including the current one, from 12 in January down to 1 in December; the GMT+8 zone
        // fixes which month counts as now.
        Time t=new Time("GMT+8");
        t.setToNow();
        int m = t.month;

        if (typeChechuan == 1) {
            // Prorates the yearly amount by the remaining months with integer division. Example:
            // type 2 in April (m = 3) gives 9 * 420 / 12 = 315.
            return (12 - m) * 300 / 12;
        } else if (typeChechuan == 2) {
            return (12 - m) * 420 / 12;
        } else if (typeChechuan == 3) {
            return (12 - m) * 480 / 12;
        } else if (typeChechuan == 4) {
            return (12 - m) * 900 / 12;
        } else if (typeChechuan == 5) {
            return (12 - m) * 1920 / 12;
        } else if (typeChechuan == 6) {
            return (12 - m) * 3480 / 12;
        } else if (typeChechuan == 7) {
            return (12 - m) * 5280 / 12;
        } else {
            return 0;
        }
    }

    /**
     * Looks up a fixed amount for typeDisanzhe codes 1 to 5. typeJiaoqiangxian 1 picks the higher
     * column, and every other jiaoqiangxian code, 2 or 0 alike, picks the lower one; codes outside
     * 1 to 5 give 0.
     */
    private int calculateDisanzhe() {
        int money = 0;
        //第三者无不计免赔
        switch (typeDisanzhe) {
            case 1:
                if (typeJiaoqiangxian == 1) {
                    money = 710;
                } else {
                    money = 659;
                }
                break;
            case 2:
                if (typeJiaoqiangxian == 1) {
                    money = 1026;
                } else {
                    money = 928;
                }
                break;
            case 3:
                if (typeJiaoqiangxian == 1) {
                    money = 1270;
                } else {
                    money = 1131;
                }
                break;
            case 4:
                if (typeJiaoqiangxian == 1) {
                    money = 1721;
                } else {
                    money = 1507;
                }
                break;
            case 5:
                if (typeJiaoqiangxian == 1) {
                    money = 2242;
                } else {
                    money = 1963;
                }
                break;
            default:
                money = 0;
                break;
        }
        return money;
    }

    /**
     * Linear in price with a fixed base, so even a price of 0 yields 285 or 342. Example:
     * nakedPrice 100000 with typeJiaoqiangxian 1 gives 950 + 285 = 1235, and with any other code
     * gives 900 + 342 = 1242.
     */
    private int calculateCheliang() {
        if(typeJiaoqiangxian==1){
            return (int) Math.round(nakedPrice * 0.0095 + 285);
        }else{
            return (int) Math.round(nakedPrice * 0.009 + 342);
        }
    }

    /**
     * Same shape as calculateCheliang with smaller rates: nakedPrice 100000 with code 1 gives 490
     * + 120 = 610.
     */
    private int calculateQuanche() {
        if(typeJiaoqiangxian==1){
            return (int) Math.round(nakedPrice * 0.0049 + 120);
        }else{
            return (int) Math.round(nakedPrice * 0.0044 + 140);
        }
    }

    /**
     * Unlike the other rate tables, a typeJiaoqiangxian other than 1 or 2 gives 0 here. typeBoli 1
     * uses the rate 0.0019 and any other typeBoli uses 0.0031 or 0.003, so nakedPrice 100000 gives
     * 190, 310 or 300.
     */
    private int calculateBoli() {
        int money = 0;
        switch (typeJiaoqiangxian) {
            case 1:
                if (typeBoli == 1) {
                    money = (int) Math.round(nakedPrice * 0.0019);
                } else {
                    money = (int) Math.round(nakedPrice * 0.0031);
                }
                break;
            case 2:
                if (typeBoli == 1) {
                    money = (int) Math.round(nakedPrice * 0.0019);
                } else {
                    money = (int) Math.round(nakedPrice * 0.003);
                }
                break;
            default:
                money = 0;
                break;
        }
        return money;
    }

    /**
     * Chooses a fixed amount from typeHuahen codes 1 to 4 and three price bands: below 300000,
     * above 500000, and 300000 to 500000 inclusive. Example: code 2 at 400000 falls in the middle
     * band and gives 900; codes outside 1 to 4 give 0.
     */
    private int calculateHuahen() {
        int money = 0;
        switch (typeHuahen) {
            case 1:
                if (nakedPrice < 300000) {
                    money = 400;
                } else if (nakedPrice > 500000) {
                    money = 850;
                } else {
                    money = 585;
                }
                break;
            case 2:
                if (nakedPrice < 300000) {
                    money = 570;
                } else if (nakedPrice > 500000) {
                    money = 1100;
                } else {
                    money = 900;
                }
                break;
            case 3:
                if (nakedPrice < 300000) {
                    money = 760;
                } else if (nakedPrice > 500000) {
                    money = 1500;
                } else {
                    money = 1170;
                }
                break;
            case 4:
                if (nakedPrice < 300000) {
                    money = 1140;
                } else if (nakedPrice > 500000) {
                    money = 2250;
                } else {
                    money = 1780;
                }
                break;
            default:
                money = 0;
                break;
        }
        return money;
    }

    /**
     * Multiplies a fixed base of 20000 to 100000 by 0.0021 for typeJiaoqiangxian 1, or by 0.002
     * otherwise; code 3 with jiaoqiangxian 1 gives 60000 * 0.0021 = 126. With no default branch,
     * codes outside 1 to 5 keep the initial 0.
     */
    private int calculateSiji() {
        int money = 0;
        switch (typeSiji) {
            case 1:
                if (typeJiaoqiangxian == 1) {
                    money = (int) Math.round(20000 * 0.0021);
                } else {
                    money = (int) Math.round(20000 * 0.002);
                }
                break;
            case 2:
                if (typeJiaoqiangxian == 1) {
                    money = (int) Math.round(40000 * 0.0021);
                } else {
                    money = (int) Math.round(40000 * 0.002);
                }
                break;
            case 3:
                if (typeJiaoqiangxian == 1) {
                    money = (int) Math.round(60000 * 0.0021);
                } else {
                    money = (int) Math.round(60000 * 0.002);
                }
                break;
            case 4:
                if (typeJiaoqiangxian == 1) {
                    money = (int) Math.round(80000 * 0.0021);
                } else {
                    money = (int) Math.round(80000 * 0.002);
                }
                break;
            case 5:
                if (typeJiaoqiangxian == 1) {
                    money = (int) Math.round(100000 * 0.0021);
                } else {
                    money = (int) Math.round(100000 * 0.002);
                }
                break;

        }
        return money;
    }

    /**
     * Uses the same bases as calculateSiji with rates 0.00135 or 0.0013, multiplied by seat.
     * Example: code 1, jiaoqiangxian 1 and 5 seats give 20000 * 0.00135 * 5 = 135; codes outside 1
     * to 5 give 0.
     */
    private int calculateChengke() {
        int money = 0;
        switch (typeChengke) {
            case 1:
                if (typeJiaoqiangxian == 1) {
                    money = (int) Math.round(20000 * 0.00135 * seat);
                } else {
                    money = (int) Math.round(20000 * 0.0013 * seat);
                }
                break;
            case 2:
                if (typeJiaoqiangxian == 1) {
                    money = (int) Math.round(40000 * 0.00135 * seat);
                } else {
                    money = (int) Math.round(40000 * 0.0013 * seat);
                }
                break;
            case 3:
                if (typeJiaoqiangxian == 1) {
                    money = (int) Math.round(60000 * 0.00135 * seat);
                } else {
                    money = (int) Math.round(60000 * 0.0013 * seat);
                }
                break;
            case 4:
                if (typeJiaoqiangxian == 1) {
                    money = (int) Math.round(80000 * 0.00135 * seat);
                } else {
                    money = (int) Math.round(80000 * 0.0013 * seat);
                }
                break;
            case 5:
                if (typeJiaoqiangxian == 1) {
                    money = (int) Math.round(100000 * 0.00135 * seat);
                } else {
                    money = (int) Math.round(100000 * 0.0013 * seat);
                }
                break;
            default:
                money = 0;
                break;
        }
        return money;
    }

    /**
     * Stores the price, ratio, paizhao text, seven type codes and seat count, switches every
     * amount on and sets shangpai to 500. updateAllData must run last because it reads all of
     * these fields, so a new instance already holds computed amounts and a total.
     */
    public CalculatorExtraEntity(int price, double gouzhishui,String paizhao,
                                 int jiaoqiangxian, int chechuan,
                                 int disanzhe, int boli,
                                 int siji, int chengke, int huahen,
                                 int seat) {
        nakedPrice=price;
        gouzhishuiNet=gouzhishui;//购置地区_购置税减免比例（网络数据）
        local = paizhao;

        typeJiaoqiangxian = jiaoqiangxian;
        typeChechuan = chechuan;
        typeDisanzhe = disanzhe;
        typeBoli = boli;
        typeSiji = siji;
        typeChengke = chengke;
        typeHuahen = huahen;

        this.seat = seat;

        bDisanzhe = true;
        bCheliang = true;
        bBujimianpei = true;
        bQuanche = true;
        bBoli = true;
        bZiran = true;
        bSiji = true;
        bChengke = true;
        bHuahen = true;
        bFadongji = true;

        shangpai=500;

        updateAllData();

    }

    /**
     * Recomputes every amount from the current inputs, overwriting values set through setters, and
     * rebuilds shangyebaoxian. gouzhishui, jiaoqiangxian and chechuan are computed here but are
     * not added to the total.
     */
    public void updateAllData() {
        gouzhishui = calculateGouzhishui();
        jiaoqiangxian = calculateJiaoqiangxian();
        chechuan = calculateChechuan();
        disanzhe = calculateDisanzhe();
        cheliang = calculateCheliang();

        // Must follow calculateDisanzhe and calculateCheliang because it uses their fresh results,
        // and it uses them whether or not bDisanzhe or bCheliang is on. Example: 1026 and 1235
        // give round(2261 * 0.2) = round(452.2) = 452.
        bujimianpei = (int) Math.round((disanzhe + cheliang) * 0.2);

        quanche = calculateQuanche();
        boli = calculateBoli();
        // Also needs cheliang computed first; cheliang 1235 gives round(61.75) = 62.
        fadongji = (int) Math.round(cheliang * 0.05);

        // A flat 0.15% of the price; nakedPrice 100000 gives 150.
        ziran = (int) Math.round(nakedPrice * 0.0015);
        huahen = calculateHuahen();
        siji = calculateSiji();
        chengke = calculateChengke();

        // Only amounts whose switch is on are summed, so turning all ten off gives a total of 0.
        int money = 0;
        if (bDisanzhe) {
            money += disanzhe;
        }
        if (bCheliang) {
            money += cheliang;
        }
        if (bBujimianpei) {
            money += bujimianpei;
        }
        if (bQuanche) {
            money += quanche;
        }
        if (bBoli) {
            money += boli;
        }
        if (bZiran) {
            money += ziran;
        }
        if (bSiji) {
            money += siji;
        }
        if (bChengke) {
            money += chengke;
        }
        if (bHuahen) {
            money += huahen;
        }
        if (bFadongji) {
            money += fadongji;
        }

        shangyebaoxian = money;
    }
    public int getNakedPrice() {
        return nakedPrice;
    }

    public boolean isbBujimianpei() {
        return bBujimianpei;
    }

    public int getBujimianpei() {
        return bujimianpei;
    }

    /**
     * Returns the amount from the last updateAllData, not the gouzhishuiNet ratio.
     */
    public int getGouzhishui() {
        return gouzhishui;
    }

    public int getJiaoqiangxian() {
        return jiaoqiangxian;
    }

    public int getChechuan() {
        return chechuan;
    }

    public int getShangpai() {
        return shangpai;
    }

    public int getShangyebaoxian() {
        return shangyebaoxian;
    }

    public boolean isbDisanzhe() {
        return bDisanzhe;
    }

    public boolean isbCheliang() {
        return bCheliang;
    }

    public boolean isbQuanche() {
        return bQuanche;
    }

    public boolean isbBoli() {
        return bBoli;
    }

    public boolean isbZiran() {
        return bZiran;
    }

    public boolean isbSiji() {
        return bSiji;
    }

    public boolean isbChengke() {
        return bChengke;
    }

    public boolean isbHuahen() {
        return bHuahen;
    }

    public boolean isbFadongji() {
        return bFadongji;
    }

    public int getDisanzhe() {
        return disanzhe;
    }

    public int getCheliang() {
        return cheliang;
    }

    public int getQuanche() {
        return quanche;
    }

    public int getBoli() {
        return boli;
    }

    public int getZiran() {
        return ziran;
    }

    public int getSiji() {
        return siji;
    }

    public int getChengke() {
        return chengke;
    }

    public int getHuahen() {
        return huahen;
    }

    public int getFadongji() {
        return fadongji;
    }


    public String getLocal() {
        return local;
    }

    public int getTypeJiaoqiangxian() {
        return typeJiaoqiangxian;
    }

    public int getTypeChechuan() {
        return typeChechuan;
    }

    public int getTypeDisanzhe() {
        return typeDisanzhe;
    }

    public int getTypeBoli() {
        return typeBoli;
    }

    public int getTypeSiji() {
        return typeSiji;
    }

    public int getTypeChengke() {
        return typeChengke;
    }

    public int getTypeHuahen() {
        return typeHuahen;
    }

    public int getGouzhishuiLocal() {
        return gouzhishuiLocal;
    }

    public double getGouzhishuiNet() {
        return gouzhishuiNet;
    }

    /**
     * Stores the price only; the amounts and the total still reflect the old price until
     * updateAllData runs.
     */
    public void setNakedPrice(int nakedPrice) {
        this.nakedPrice = nakedPrice;
    }


    /**
     * A switch change shows in getShangyebaoxian only after updateAllData.
     */
    public void setbBujimianpei(boolean bBujimianpei) {
        this.bBujimianpei = bBujimianpei;
    }

    public void setbBoli(boolean bBoli) {
        this.bBoli = bBoli;
    }

    /**
     * An amount set through this or any other amount setter is replaced by the next updateAllData,
     * which recomputes bujimianpei from disanzhe and cheliang.
     */
    public void setBujimianpei(int bujimianpei) {
        this.bujimianpei = bujimianpei;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public void setCheliang(int cheliang) {
        this.cheliang = cheliang;
    }

    public void setQuanche(int quanche) {
        this.quanche = quanche;
    }

    public void setBoli(int boli) {
        this.boli = boli;
    }

    public void setZiran(int ziran) {
        this.ziran = ziran;
    }

    public void setSiji(int siji) {
        this.siji = siji;
    }

    public void setChengke(int chengke) {
        this.chengke = chengke;
    }

    public void setHuahen(int huahen) {
        this.huahen = huahen;
    }

    public void setFadongji(int fadongji) {
        this.fadongji = fadongji;
    }

    public void setGouzhishui(int gouzhishui) {
        this.gouzhishui = gouzhishui;
    }

    public void setJiaoqiangxian(int jiaoqiangxian) {
        this.jiaoqiangxian = jiaoqiangxian;
    }

    public void setChechuan(int chechuan) {
        this.chechuan = chechuan;
    }

    public void setShangpai(int shangpai) {
        this.shangpai = shangpai;
    }

    /**
     * Overwritten by the next updateAllData and changes neither the switches nor the amounts.
     */
    public void setShangyebaoxian(int shangyebaoxian) {
        this.shangyebaoxian = shangyebaoxian;
    }

    public void setbDisanzhe(boolean bDisanzhe) {
        this.bDisanzhe = bDisanzhe;
    }

    public void setbCheliang(boolean bCheliang) {
        this.bCheliang = bCheliang;
    }

    public void setbQuanche(boolean bQuanche) {
        this.bQuanche = bQuanche;
    }

    public void setbZiran(boolean bZiran) {
        this.bZiran = bZiran;
    }

    public void setbSiji(boolean bSiji) {
        this.bSiji = bSiji;
    }

    public void setbChengke(boolean bChengke) {
        this.bChengke = bChengke;
    }

    public void setbHuahen(boolean bHuahen) {
        this.bHuahen = bHuahen;
    }

    public void setbFadongji(boolean bFadongji) {
        this.bFadongji = bFadongji;
    }

    public void setDisanzhe(int disanzhe) {
        this.disanzhe = disanzhe;
    }

    /**
     * This code feeds jiaoqiangxian and several other amounts, so call updateAllData afterwards.
     */
    public void setTypeJiaoqiangxian(int typeJiaoqiangxian) {
        this.typeJiaoqiangxian = typeJiaoqiangxian;
    }

    public void setTypeChechuan(int typeChechuan) {
        this.typeChechuan = typeChechuan;
    }

    public void setTypeBoli(int typeBoli) {
        this.typeBoli = typeBoli;
    }

    public void setTypeDisanzhe(int typeDisanzhe) {
        this.typeDisanzhe = typeDisanzhe;
    }

    public void setTypeSiji(int typeSiji) {
        this.typeSiji = typeSiji;
    }

    public void setTypeChengke(int typeChengke) {
        this.typeChengke = typeChengke;
    }

    public void setTypeHuahen(int typeHuahen) {
        this.typeHuahen = typeHuahen;
    }

    public void setGouzhishuiLocal(int gouzhishuiLocal) {
        this.gouzhishuiLocal = gouzhishuiLocal;
    }

    /**
     * Only 0, 0.5 and 0.75 select reduced results in calculateGouzhishui; every other value gives
     * the full amount once updateAllData runs.
     */
    public void setGouzhishuiNet(double gouzhishuiNet) {
        this.gouzhishuiNet = gouzhishuiNet;
    }
}
