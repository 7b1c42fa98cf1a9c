/*
 * Holds a car-model result set: a maxPv count and a list of DatasBean records, each a flat set of
 * model attributes with getters and setters. DatasBean implements Comparable, so a list of them
 * can be sorted with Collections.sort or List.sort. compareTo works through five keys in turn:
 * year, displacement, max power, boost type and reference price, with one private helper per key.
 * When neither side has a usable displacement, the displacement helper falls back to a fuel-type
 * comparison, so fuel type acts as an extra key inside the second one. The helpers share no state;
 * each works only on the two values passed in.
 */
package com.quavirio.carcenter.model.entity;

import com.quavirio.carcenter.bean.BaseEntity;
import com.quavirio.carcenter.utils.Judge;

import java.util.List;

public class SelectCarOpenResult extends BaseEntity{

    /**
     * Stored as given; nothing in this class derives it from the pv values of the entries in
     * datas.
     */
    private int maxPv;
    /**
     * Null until setDatas runs. The setter keeps the caller's list reference, so later changes to
     * that list show up here.
     */
    private List<DatasBean> datas;

    public int getMaxPv() {
        return maxPv;
    }

    public void setMaxPv(int maxPv) {
        this.maxPv = maxPv;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    /**
     * Its natural order is not consistent with equals: equals is not overridden, and two distinct
     * records can still compare as 0.
     */
    public static class DatasBean implements Comparable<DatasBean> {

        private int viewType=0;
        /**
         * This is the only String field with no initializer, so it stays null until set, while the
         * others start as "".
         */
        private String electricPeakpower;
        private String bodyform = "";
        private int brandid = 0;
        private String brandname = "";
        /**
         * This is the first sort key, and compareTo puts the newest year first.
         */
        private int caryear = 0;
        private long createtime = 0;
        /**
         * The default comes from a float literal widened to double; 0.00f widens to exactly 0.0.
         */
        private double dealermaxprice = 0.00f;
        private double dealerminprice = 0.00f;
        /**
         * The first displacement input. It may end in L or T, and compareEngineExhaust strips
         * those letters before parsing.
         */
        private String engineExhaustForFloat = "";
        private String engineHorsepower = "";
        /**
         * compareMaxPower parses this as a float when both sides are non-empty.
         */
        private String engineMaxPower = "";
        /**
         * comparePress compares this by exact text, and only its five listed values have a fixed
         * rank.
         */
        private String engineAddPressType = "";
        private int hasfoucuspic = 0;
        private int id = 0;
        private int isdelete = 0;
        private int isenable = 0;
        private int istravel = 0;
        private long markettime = 0;
        private int masterid = 0;
        private String mastername = "";
        private long modifytime = 0;
        private String name = "";
        private int producestate = 0;
        private int pv = 0;
        /**
         * This is the last sort key, compared ascending through comparePrice.
         */
        private double referprice = 0.00;
        private int salestate = 0;
        private int serialid = 0;
        private String serialname = "";
        private int sourceid = 0;
        private String underPanForwardGearNum = "";
        private String underpanTransmissionType = "";
        private int uv = 0;
        private String urlspell = "";
        /**
         * The default "0" is the lowest known code in compareFuel, so when that helper is reached,
         * an unset record sorts after records coded "1" to "4".
         */
        private String fueltype = "0";//燃料种类
        private String purchaseTaxrelief = "";//免征购置税
        private String subsidies = "";//补贴
        /**
         * Neither this flag nor isAddCompareList takes part in compareTo, so changing them never
         * reorders a sorted list.
         */
        private boolean isCheck = false;
        private boolean isAddCompareList = false;//是否添加到对比列


        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        public String getElectricPeakpower() {
            return electricPeakpower;
        }

        public void setElectricPeakpower(String electricPeakpower) {
            this.electricPeakpower = electricPeakpower;
        }

        public String getUrlspell() {
            return urlspell;
        }

        public void setUrlspell(String urlspell) {
            this.urlspell = urlspell;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public boolean isAddCompareList() {
            return isAddCompareList;
        }

        public void setAddCompareList(boolean addCompareList) {
            isAddCompareList = addCompareList;
        }

        public String getPurchaseTaxrelief() {
            return purchaseTaxrelief;
        }

        public void setPurchaseTaxrelief(String purchaseTaxrelief) {
            this.purchaseTaxrelief = purchaseTaxrelief;
        }

        public String getSubsidies() {
            return subsidies;
        }

        public void setSubsidies(String subsidies) {
            this.subsidies = subsidies;
        }

        public String getFueltype() {
            return fueltype;
        }

        public void setFueltype(String fueltype) {
            this.fueltype = fueltype;
        }

        public String getBodyform() {
            return bodyform;
        }

        public void setBodyform(String bodyform) {
            this.bodyform = bodyform;
        }

        public int getBrandid() {
            return brandid;
        }

        public void setBrandid(int brandid) {
            this.brandid = brandid;
        }

        public String getBrandname() {
            return brandname;
        }

        public void setBrandname(String brandname) {
            this.brandname = brandname;
        }

        public int getCaryear() {
            return caryear;
        }

        public void setCaryear(int caryear) {
            this.caryear = caryear;
        }

        public long getCreatetime() {
            return createtime;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }

        public double getDealermaxprice() {
            return dealermaxprice;
        }

        public void setDealermaxprice(double dealermaxprice) {
            this.dealermaxprice = dealermaxprice;
        }

        public double getDealerminprice() {
            return dealerminprice;
        }

        public void setDealerminprice(double dealerminprice) {
            this.dealerminprice = dealerminprice;
        }

        public String getEngineExhaustForFloat() {
            return engineExhaustForFloat;
        }

        public void setEngineExhaustForFloat(String engineExhaustForFloat) {
            this.engineExhaustForFloat = engineExhaustForFloat;
        }

        public String getEngineHorsepower() {
            return engineHorsepower;
        }

        public void setEngineHorsepower(String engineHorsepower) {
            this.engineHorsepower = engineHorsepower;
        }

        public String getEngineMaxPower() {
            return engineMaxPower;
        }

        public void setEngineMaxPower(String engineMaxPower) {
            this.engineMaxPower = engineMaxPower;
        }

        public String getEngineAddPressType() {
            return engineAddPressType;
        }

        public void setEngineAddPressType(String engineAddPressType) {
            this.engineAddPressType = engineAddPressType;
        }

        public int getHasfoucuspic() {
            return hasfoucuspic;
        }

        public void setHasfoucuspic(int hasfoucuspic) {
            this.hasfoucuspic = hasfoucuspic;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIsdelete() {
            return isdelete;
        }

        public void setIsdelete(int isdelete) {
            this.isdelete = isdelete;
        }

        public int getIsenable() {
            return isenable;
        }

        public void setIsenable(int isenable) {
            this.isenable = isenable;
        }

        public int getIstravel() {
            return istravel;
        }

        public void setIstravel(int istravel) {
            this.istravel = istravel;
        }

        public long getMarkettime() {
            return markettime;
        }

        public void setMarkettime(long markettime) {
            this.markettime = markettime;
        }

        public int getMasterid() {
            return masterid;
        }

        public void setMasterid(int masterid) {
            this.masterid = masterid;
        }

        public String getMastername() {
            return mastername;
        }

        public void setMastername(String mastername) {
            this.mastername = mastername;
        }

        public long getModifytime() {
            return modifytime;
        }

        public void setModifytime(long modifytime) {
            this.modifytime = modifytime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getProducestate() {
            return producestate;
        }

        public void setProducestate(int producestate) {
            this.producestate = producestate;
        }

        public int getPv() {
            return pv;
        }

        public void setPv(int pv) {
            this.pv = pv;
        }

        public double getReferprice() {
            return referprice;
        }

        public void setReferprice(double referprice) {
            this.referprice = referprice;
        }

        public int getSalestate() {
            return salestate;
        }

        public void setSalestate(int salestate) {
            this.salestate = salestate;
        }

        public int getSerialid() {
            return serialid;
        }

        public void setSerialid(int serialid) {
            this.serialid = serialid;
        }

        public String getSerialname() {
            return serialname;
        }

        public void setSerialname(String serialname) {
            this.serialname = serialname;
        }

        public int getSourceid() {
            return sourceid;
        }

        public void setSourceid(int sourceid) {
            this.sourceid = sourceid;
        }

        public String getUnderPanForwardGearNum() {
            return underPanForwardGearNum;
        }

        public void setUnderPanForwardGearNum(String underPanForwardGearNum) {
            this.underPanForwardGearNum = underPanForwardGearNum;
        }

        public String getUnderpanTransmissionType() {
            return underpanTransmissionType;
        }

        public void setUnderpanTransmissionType(String underpanTransmissionType) {
            this.underpanTransmissionType = underpanTransmissionType;
        }

        public int getUv() {
            return uv;
        }

        public void setUv(int uv) {
            this.uv = uv;
        }

        /**
         * Orders by five keys in turn: caryear descending, then displacement, max power, boost
         * type and reference price. The other four are computed only when the years tie. So a
         * displacement or power string that is not a number throws NumberFormatException only
         * then.
         */
        @Override
        public int compareTo(DatasBean carType) {
            // Subtracting this year from the other's gives descending order. For example, 2020
            // against 2018 yields 2018 - 2020 = -2, so the newer record comes first.
            int year = carType.getCaryear() - getCaryear();
            if (year != 0) {
                return year;
            }
            // The arguments are this record's displacement, then the other's, then the two fuel
            // types in the same order. The fuel types matter only when neither side has a usable
            // displacement.
            int exhaust = compareEngineExhaust(getEngineExhaustForFloat(), carType.getEngineExhaustForFloat(), getFueltype(), carType.getFueltype());
            int maxPower = compareMaxPower(getEngineMaxPower(), carType.getEngineMaxPower());
            int addPower = compareAddPower(getEngineAddPressType(), carType.getEngineAddPressType());
            int price = comparePrice(getReferprice(), carType.getReferprice());
            int[] indexs = {year, exhaust, maxPower, addPower, price};
            // This starts at year, which is 0 here because a nonzero year already returned above.
            // The loop then keeps the first nonzero key. For example, exhaust 0 and maxPower 1
            // stop at maxPower and return 1, leaving addPower and price unread.
            int index = year;
            // 依次比较,前一项相等时才比较下一项
            for (int j = 1; j < indexs.length && index == 0; j++) {
                index = indexs[j];
            }
            return index;
        }

        /**
         * 排序
         */
        private int compareFuelFull(String s, String s1) {
            // Wraps compareFuel with Judge.isEmpty checks on both codes. Both empty gives 0, only
            // the right one set gives -1, and only the left one set gives 1. When both are set,
            // the result comes from compareFuel. So a record whose fuel type is empty sorts ahead
            // of one that has a value.
            int index;
            if (Judge.isEmpty(s)) {
                if (!Judge.isEmpty(s1)) {
                    index = -1;
                } else {
                    index = 0;
                }
            } else {
                if (!Judge.isEmpty(s1)) {
                    if (!s.equals("") || !s.equals("null")) {
                        index = compareFuel(s, s1);
                    } else {
                        if (!s1.equals("") || !s1.equals("null")) {
                            index = 1;
                        } else {
                            index = 0;
                        }
                    }
                } else {
                    if (!s.equals("") || !s.equals("null")) {
                        index = 1;
                    } else {
                        index = 0;
                    }
                }
            }
            return index;
        }

        /**
         * Higher codes sort first: 4, 3, 2, 1, 0. When the left code is known and the right code
         * falls outside "0" to "4", the result is 1, so unknown codes rank ahead of every known
         * one. An unknown left code returns -1 against a known code and 0 against an unknown one.
         */
        private int compareFuel(String s, String s1) {
            int index;
            // A switch on a String matches with equals, so codes must be exact: " 1" or "01" takes
            // the default branch and is treated as unknown.
            switch (s) {
                // Because "0" is the lowest known code and unknown codes rank first anyway, any
                // other right-hand value returns 1 here.
                case "0":
                    if (s.equals(s1)) {
                        index = 0;
                    } else {
                        index = 1;
                    }
                    break;
                case "1":
                    switch (s1) {
                        case "1":
                            index = 0;
                            break;
                        case "0":
                            index = -1;
                            break;
                        default:
                            index = 1;
                            break;
                    }
                    break;
                case "2":
                    switch (s1) {
                        case "2":
                            index = 0;
                            break;
                        case "0":
                        case "1":
                            index = -1;
                            break;
                        default:
                            index = 1;
                            break;
                    }
                    break;
                case "3":
                    switch (s1) {
                        case "3":
                            index = 0;
                            break;
                        case "0":
                        case "1":
                        case "2":
                            index = -1;
                            break;
                        default:
                            index = 1;
                            break;
                    }
                    break;
                case "4":
                    switch (s1) {
                        case "4":
                            index = 0;
                            break;
                        case "0":
                        case "1":
                        case "2":
                        case "3":
                            index = -1;
                            break;
                        default:
                            index = 1;
                            break;
                    }
                    break;
                default:
                    switch (s1) {
                        case "0":
                        case "1":
                        case "2":
                        case "3":
                        case "4":
                            index = -1;
                            break;
                        default:
                            index = 0;
                            break;
                    }
                    break;
            }
            return index;
        }

        /**
         * 排量排序,升序
         */
        private int compareEngineExhaust(String s1, String s2, String s3, String s4) {
            // s1 and s2 are the two displacements; s3 and s4 are the matching fuel types. A
            // displacement is usable when Judge.isEmpty reports it non-empty and it is none of
            // "0", "0L", "0T", "L", "T", "null" or "". Two usable values compare as numbers in
            // ascending order, and a usable value sorts before an unusable one. When neither value
            // is usable, compareFuelFull decides using the fuel types.
            int index;
            if (!Judge.isEmpty(s1)) {
                if (!Judge.isEmpty(s2)) {
                    if (s1.equals("0") || s1.equals("0L") || s1.equals("null") || s1.equals("0T") || s1.equals("") || s1.equals("L") || s1.equals("T")) {
                        if (s2.equals("0") || s2.equals("0L") || s2.equals("null") || s2.equals("0T") || s2.equals("") || s2.equals("L") || s2.equals("T")) {
                            index = compareFuelFull(s3, s4);
                        } else {
                            // Only the other side is usable, so this record goes after it.
                            index = 1;
                        }
                    } else if (s2.equals("0") || s2.equals("0L") || s2.equals("null") || s2.equals("0T") || s2.equals("") || s2.equals("L") || s2.equals("T")) {
                        // Only this side is usable, so it goes first.
                        index = -1;
                    } else {
                        // Every L and T is stripped, not just a suffix. "1.5T" becomes "1.5" and
                        // "2.0L" becomes "2.0", and Float.compare then returns -1, putting 1.5
                        // first. Any other letter is left in place, as in "1.5X", and makes
                        // parseFloat throw NumberFormatException.
                        String replace1 = s1.replace("L", "");
                        String replace2 = s2.replace("L", "");
                        String replace1_ = replace1.replace("T", "");
                        String replace2_ = replace2.replace("T", "");
                        float v = Float.parseFloat(replace1_);
                        float v1 = Float.parseFloat(replace2_);
                        index = Float.compare(v, v1);
                    }
                } else {
                    // The other record has no displacement. This record wins with -1 unless its
                    // own value is a placeholder, in which case fuel type decides.
                    if (s1.equals("0") || s1.equals("0L") || s1.equals("null") || s1.equals("0T") || s1.equals("") || s1.equals("L") || s1.equals("T")) {
                        index = compareFuelFull(s3, s4);
                    } else {
                        index = -1;
                    }
                }
            } else {
                // This displacement is empty. A usable value on the other side puts this record
                // after it with 1; otherwise fuel type decides.
                if (!Judge.isEmpty(s2)) {
                    if (s2.equals("0") || s2.equals("0L") || s2.equals("null") || s2.equals("0T") || s2.equals("") || s2.equals("L") || s2.equals("T")) {
                        index = compareFuelFull(s3, s4);
                    } else {
                        index = 1;

                    }
                } else {
                    index = compareFuelFull(s3, s4);
                }
            }
            return index;
        }

        /**
         * 功率排序
         */
        private int compareMaxPower(String s1, String s2) {
            // Powers parse as floats and compare ascending, so "96" sorts before "110" by number
            // rather than by text. Unlike displacement, a missing value sorts first here.
            int index;
            if (!Judge.isEmpty(s1)) {
                if (!Judge.isEmpty(s2)) {
                    //都不为空再进行比较
                    float v = Float.parseFloat(s1);
                    // No letters are stripped here, unlike for displacement. A value with a unit,
                    // such as "110kW", reaches parseFloat unchanged and throws
                    // NumberFormatException.
                    float v1 = Float.parseFloat(s2);
                    index = Float.compare(v, v1);
                } else {
                    //s1不为空 s2为空
                    index = 1;
                }
            } else {
                //如果s1为空,s2不为空
                if (!Judge.isEmpty(s2)) {
                    //s1=s2=空则=0,s1为空s2不为空,则1<2
                    index = -1;
                } else {
                    index = 0;
                }
            }
            return index;
        }

        /**
         * 增压方式排序
         */
        private int compareAddPower(String s1, String s2) {
            // Follows the same empty rules as compareMaxPower: an empty boost type sorts ahead of
            // a set one, and two empties tie. Two set values go to comparePress.
            int index;
            if (!Judge.isEmpty(s1)) {
                if (!Judge.isEmpty(s2)) {
                    index = comparePress(s1, s2);
                } else {
                    index = 1;
                }
            } else {
                if (!Judge.isEmpty(s2)) {
                    index = -1;
                } else {
                    index = 0;
                }
            }
            return index;
        }

        /**
         * Later cases sort earlier: 无 first, then 涡轮机械双增压, 机械增压 and 双涡轮增压, with 涡轮增压 last. When
         * the left value is listed and the right one is not, the result is 1, so unlisted values
         * rank ahead of all listed ones. An unlisted left value returns -1 against a listed value
         * and 0 against an unlisted one.
         */
        private int comparePress(String s1, String s2) {
            int index;
            // For example, s1 "无" against s2 "涡轮增压" lands in a -1 branch, so the record with 无
            // sorts first. Swapping the arguments hits the 涡轮增压 case and returns 1, so the order
            // stays antisymmetric.
            switch (s1) {
                case "涡轮增压":
                    if (s1.equals(s2)) {
                        index = 0;
                    } else {
                        index = 1;
                    }
                    break;
                case "双涡轮增压":
                    switch (s2) {
                        case "双涡轮增压":
                            index = 0;
                            break;
                        case "涡轮增压":
                            index = -1;
                            break;
                        default:
                            index = 1;
                            break;
                    }
                    break;
                case "机械增压":
                    switch (s2) {
                        case "机械增压":
                            index = 0;
                            break;
                        case "涡轮增压":
                        case "双涡轮增压":
                            index = -1;
                            break;
                        default:
                            index = 1;
                            break;
                    }
                    break;
                case "涡轮机械双增压":
                    switch (s2) {
                        case "涡轮机械双增压":
                            index = 0;
                            break;
                        case "涡轮增压":
                        case "双涡轮增压":
                        case "机械增压":
                            index = -1;
                            break;
                        default:
                            index = 1;
                            break;
                    }
                    break;
                case "无":
                    switch (s2) {
                        case "无":
                            index = 0;
                            break;
                        case "涡轮增压":
                        case "双涡轮增压":
                        case "机械增压":
                        case "涡轮机械双增压":
                            index = -1;
                            break;
                        default:
                            index = 1;
                            break;
                    }
                    break;
                default:
                    switch (s2) {
                        case "涡轮增压":
                        case "双涡轮增压":
                        case "机械增压":
                        case "涡轮机械双增压":
                        case "无":
                            index = -1;
                            break;
                        default:
                            index = 0;
                            break;
                    }
                    break;
            }
            return index;
        }


        /**
         * 价格排序
         */
        private int comparePrice(double p1, double p2) {
            // Cheaper sorts first. Double.compare ranks NaN above every other value and -0.0 below
            // 0.0, unlike the < operator.
            return Double.compare(p1, p2);
        }


    }
}
