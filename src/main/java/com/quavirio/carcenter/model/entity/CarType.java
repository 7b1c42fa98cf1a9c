/*
 * Holds one car model's data, filled by Gson from the JSON keys named in the @SerializedName
 * annotations, plus a few extra flags, and defines how models sort. compareTo orders models by
 * engine displacement, then by max power, then by pressurization type. When neither side has a
 * usable displacement, it orders them by fuel-type code instead. Each private compare helper
 * returns the sign of this model relative to the other and puts blank or placeholder values on a
 * fixed side. equals and hashCode look only at carid and urlspell.
 */
package com.quavirio.carcenter.model.entity;

import com.google.gson.annotations.SerializedName;
import com.quavirio.carcenter.bean.BaseEntity;
import com.quavirio.carcenter.utils.Judge;

import java.io.Serializable;

/**
 * Sorting and hashing use different fields: compareTo reads engine and fuel data, while equals and
 * hashCode read carid and urlspell. A sorted collection and a hash collection can therefore
 * disagree on which entries are duplicates.
 */
public class CarType extends BaseEntity implements Groupable, Serializable, Comparable<CarType> {

    @SerializedName("bodyForm")
    private String bodyform = "";
    @SerializedName("brandId")
    private int brandid = 0;
    @SerializedName("brandName")
    private String brandname = "";
    @SerializedName("carYear")
    private int caryear = 0;
    private long createtime = 0;
    @SerializedName("dealerMaxPrice")
    private double dealermaxprice = 0;
    @SerializedName("dealerMinPrice")
    private double dealerminprice = 0;
    /**
     * Displacement text such as "1.5T" or "2.0L". compareEngineExhaust removes every "L" and "T"
     * before parsing it as a float. It treats the placeholder values listed in isValid as having
     * no displacement.
     */
    private String engineExhaustForFloat = "";
    private String engineHorsepower = "";
    /**
     * If non-empty, this must be plain numeric text, because compareMaxPower passes it straight to
     * Float.parseFloat and compareTo then throws NumberFormatException for anything else.
     */
    @SerializedName("engineMaxPower")
    private String engineMaxPower = "";
    /**
     * comparePress ranks this against five fixed strings, and any other text sorts ahead of all
     * five.
     */
    private String engineAddPressType = "";
    @SerializedName("hasFoucusPic")
    private int hasfoucuspic = 0;
    /**
     * The JSON key "id" lands here. setId and getId also read and write this field, and it is half
     * of the identity used by equals and hashCode.
     */
    @SerializedName("id")
    private int carid = 0;
    private int isdelete = 0;
    private int isenable = 0;
    private int istravel = 0;
    private long markettime = 0;
    @SerializedName("masterId")
    private int masterid = 0;
    @SerializedName("masterName")
    private String mastername = "";
    private long modifytime = 0;
    private String name = "";
    private int producestate = 0;
    private int pv = 0;
    @SerializedName("referPrice")
    private double referprice = 0;
    @SerializedName("saleState")
    private int salestate = 0;
    private int serialid = 0;
    @SerializedName("serialName")
    private String serialname = "";
    private int sourceid = 0;
    private String underPanForwardGearNum = "";
    @SerializedName("underPanTransMissionType")
    private String underpanTransmissionType = "";
    private int uv = 0;
    /**
     * The other half of the identity in equals and hashCode. Both methods call methods on it, so
     * it must not be null or they throw NullPointerException.
     */
    @SerializedName("urlSpell")
    private String urlspell = "";
    @SerializedName("fuelType")
    private String fueltype = "0";
    private String purchaseTaxrelief = "";
    private String subsidies = "";
    private transient int id;
    private String img;

    public int getDataCheck() {
        return dataCheck;
    }

    public void setDataCheck(int dataCheck) {
        this.dataCheck = dataCheck;
    }

    private int dataCheck;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * These flags, like dataCheck and viewType, are outside equals, hashCode and toString, so
     * toggling them never changes equality, hash buckets or the printed form.
     */
    private boolean isCheck = false;
    private boolean isAddCompareList = false;
    private int viewType = 0;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }


    /**
     * Unlike most String fields here, this one has no initializer and starts as null; it is also
     * left out of toString.
     */
    private String electricPeakpower;

    public String getElectricPeakpower() {
        return electricPeakpower;
    }

    public void setElectricPeakpower(String electricPeakpower) {
        this.electricPeakpower = electricPeakpower;
    }

    public int getCarid() {
        return carid;
    }

    public void setCarid(int carid) {
        this.carid = carid;
    }

    /**
     * Writes carid, exactly like setCarid, so code that sets "id" and code that sets "carid"
     * change the same value.
     */
    public void setId(int carid) {
        this.carid = carid;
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

    /**
     * Returns carid, the same value as getCarid, which the JSON key "id" fills.
     */
    public int getId() {
        return carid;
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
     * Example: this has "1.5T" and another has "1.5L", so both parse to 1.5 and e is 0. Max power
     * "110" against "96" gives m = 1, so the result is 1 and p is never consulted. Each helper is
     * called even when an earlier key already decides the result, so a non-numeric max power
     * throws here even when displacements differ.
     */
    @Override
    public int compareTo(CarType another) {

        int e = compareEngineExhaust(this.getEngineExhaustForFloat(),
                another.getEngineExhaustForFloat(), this.getFueltype(),
                another.getFueltype());

        int m = compareMaxPower(this.getEngineMaxPower(),
                another.getEngineMaxPower());

        int p = compareAddPower(this.getEngineAddPressType(),
                another.getEngineAddPressType());

        int r = comparePrice(this.getReferprice(),
                another.getReferprice());

        int[] ints = new int[]{e, m, p, r};
        // Starting from e means the loop body runs only while every earlier key has tied.
        int result = e;
        // 依次取第一个不为0的比较结果（不含最后一项）
        for (int i = 1; result == 0 && i < ints.length - 1; i++) {
            result = ints[i];
        }
        return result;
    }

    /**
     * The entries "" and "null" count as equal to each other and to a value Judge.isEmpty treats
     * as empty. compareFuel is reached only when f1 and f2 both hold some other text.
     */
    private int compareFuelFull(String f1, String f2) {
        // A real fuel code, meaning text other than "" or "null", sorts after a missing one.
        // Example: f1 = "2" with f2 empty gives 1, and the mirror case gives -1.
        int result;
        if (!Judge.isEmpty(f1)) {
            // This default of 1 survives when f1 is real text and f2 is the literal "null", and
            // when f1 is real text and f2 counts as empty.
            result = 1;
            if (!Judge.isEmpty(f2)) {
                if (f1.equals("") || f1.equals("null")) {
                    if (f2.equals("") || f2.equals("null")) {
                        result = 0;
                    } else {
                        result = -1;
                    }
                } else if (!f2.equals("null")) {
                    // Only this branch asks compareFuel for an ordering between two codes; every
                    // other path returns a fixed -1, 0 or 1.
                    result = compareFuel(f1, f2);
                }
            } else {
                if (f1.equals("") || f1.equals("null")) {
                    result = 0;
                }
            }
        } else {
            // Mirror of the branch above: only f2 holds a real code here, so this side sorts first
            // with -1.
            if (!Judge.isEmpty(f2)) {
                if (f2.equals("") || f2.equals("null")) {
                    result = 0;
                } else {
                    result = -1;
                }
            } else {
                result = 0;
            }
        }
        return result;
    }


    // 按燃料类型 "0" 到 "4" 的顺序比较，f2 排在 f1 之前返回 -1，相同返回 0，否则返回 1
    private int compareFuel(String f1, String f2) {
        // result starts at 0, so any path that never sets it is a tie. Traced case by case, an
        // ascending sort places unknown codes first, then "4", "3", "2", "1" and finally "0". A
        // switch on a null string throws NullPointerException.
        int result = 0;
        // The initial 2 matters only in case "2", where f2 equal to "2" leaves it unchanged and
        // maps to a tie. The other cases assign every rank they test.
        int rank = 2;
        // Example: compareFuel("2", "0") returns -1, so an ascending sort places code "2" ahead of
        // "0". An f1 of "0" against any other f2 returns 1. An f1 outside "0" to "4" returns -1
        // against an f2 inside that range and 0 against one outside it.
        switch (f1) {
            // "0" ties only with itself and returns 1 against everything else, including unknown
            // codes, so it always sorts last.
            case "0":
                if (!f1.equals(f2)) {
                    result = 1;
                }
                break;
            case "1":
                switch (f2) {
                    case "0":
                        result = -1;
                        break;
                    case "1":
                        break;
                    default:
                        result = 1;
                        break;
                }
                break;
            case "2":
                switch (f2) {
                    case "0":
                        rank = 0;
                        break;
                    case "1":
                        rank = 1;
                        break;
                    case "2":
                        break;
                    default:
                        rank = -1;
                        break;
                }
                // Turns f2's position into a sign. A position earlier in the "0" to "4" list gives
                // -1, f1's own position gives 0, and -1 (unknown code) gives 1.
                switch (rank) {
                    case 0:
                        result = -1;
                        break;
                    case 1:
                        result = -1;
                        break;
                    case 2:
                        break;
                    default:
                        result = 1;
                        break;
                }
                break;
            case "3":
                switch (f2) {
                    case "0":
                        rank = 0;
                        break;
                    case "1":
                        rank = 1;
                        break;
                    case "2":
                        rank = 2;
                        break;
                    case "3":
                        rank = 3;
                        break;
                    default:
                        rank = -1;
                        break;
                }
                switch (rank) {
                    case 0:
                        result = -1;
                        break;
                    case 1:
                        result = -1;
                        break;
                    case 2:
                        result = -1;
                        break;
                    case 3:
                        break;
                    default:
                        result = 1;
                        break;
                }
                break;
            case "4":
                switch (f2) {
                    case "0":
                        rank = 0;
                        break;
                    case "1":
                        rank = 1;
                        break;
                    case "2":
                        rank = 2;
                        break;
                    case "3":
                        rank = 3;
                        break;
                    case "4":
                        rank = 4;
                        break;
                    default:
                        rank = -1;
                        break;
                }
                switch (rank) {
                    case 0:
                        result = -1;
                        break;
                    case 1:
                        result = -1;
                        break;
                    case 2:
                        result = -1;
                        break;
                    case 3:
                        result = -1;
                        break;
                    case 4:
                        break;
                    default:
                        result = 1;
                        break;
                }
                break;

            // Two unknown codes tie whatever their text, so "7" and "9" compare as 0. Against a
            // known code, an unknown f1 returns -1.
            default:
                switch (f2) {
                    case "0":
                    case "1":
                    case "2":
                    case "3":
                    case "4":
                        result = -1;
                        break;
                }
                break;
        }
        return result;
    }


    /**
     * Returns the sign of e1 relative to e2. A valid displacement sorts ahead of a blank or
     * placeholder one, and fuel type breaks the tie only when neither side is valid.
     */
    private int compareEngineExhaust(String e1, String e2, String f1, String f2) {
        // This -1 is kept whenever e1 is valid and e2 is blank or a placeholder.
        int result = -1;
        float a, b;
        if (!Judge.isEmpty(e1)) {// e1不等于空
            if (!Judge.isEmpty(e2)) {// e1不等于空, e2不等于空
                if (isValid(e1)) {
                    if (isValid(e2)) {// e1、e2都有效，比较排量数值
                        // Every "L" and "T" is removed, so "2.0T" becomes "2.0". Any other
                        // leftover non-numeric text makes Float.parseFloat throw
                        // NumberFormatException.
                        String e1_noL = e1.replace("L", "");
                        String e2_noL = e2.replace("L", "");
                        String e1_noT = e1_noL.replace("T", "");
                        String e2_noT = e2_noL.replace("T", "");
                        a = Float.parseFloat(e1_noT);
                        b = Float.parseFloat(e2_noT);
                        // Turbo and non-turbo values of the same size tie: "1.5T" and "1.5L" both
                        // give 1.5, so compareTo falls through to max power.
                        result = Float.compare(a, b);
                    }
                } else {
                    if (isValid(e2)) {
                        // Only the other side is valid, so this side sorts after it.
                        result = 1;
                    } else {// e1、e2都无效
                        result = compareFuelFull(f1, f2);
                    }
                }
            } else { // e1不等于空, e2等于空
                if (!isValid(e1)) {
                    // A valid e1 with an empty e2 skips this branch and keeps the default -1.
                    result = compareFuelFull(f1, f2);
                }
            }
        } else {// e1等于空
            if (!Judge.isEmpty(e2)) {
                if (isValid(e2)) {
                    result = 1;
                } else {
                    result = compareFuelFull(f1, f2);
                }
            } else {// e1、e2都为空，比较燃料类型
                // Both sides lack any displacement text, so fuel type alone decides.
                result = compareFuelFull(f1, f2);
            }
        }
        return result;
    }

    /**
     * Opposite convention to displacement: a present power sorts after a missing one. Example:
     * "110" against "" returns 1, and "" against "" returns 0.
     */
    private int compareMaxPower(String m1, String m2) {
        int result;
        float a, b;
        if (!Judge.isEmpty(m1)) {
            if (!Judge.isEmpty(m2)) {
                a = Float.parseFloat(m1);
                b = Float.parseFloat(m2);
                result = Float.compare(a, b);
            } else {
                result = 1;
            }
        } else {
            if (!Judge.isEmpty(m2)) {
                result = -1;
            } else {
                result = 0;
            }
        }
        return result;
    }


    /**
     * Same shape as compareMaxPower: comparePress runs only when both values are present, and a
     * present value sorts after a missing one.
     */
    private int compareAddPower(String p1, String p2) {
        int result;
        if (!Judge.isEmpty(p1)) {
            if (!Judge.isEmpty(p2)) {
                result = comparePress(p1, p2);
            } else {
                result = 1;
            }
        } else {
            if (!Judge.isEmpty(p2)) {
                result = -1;
            } else {
                result = 0;
            }
        }
        return result;
    }


    /**
     * Rejects the placeholders "0", "0L", "0T", "L", "T", "null" and "" but accepts "0.0L". It is
     * only called on a string Judge.isEmpty did not report as empty.
     */
    private boolean isValid(String ems) {
        boolean b = !ems.equals("0") && !ems.equals("0L") && !ems.equals("null")
                && !ems.equals("0T") && !ems.equals("") && !ems.equals("L") && !ems.equals("T");
        return b;
    }


    // 按 涡轮增压、双涡轮增压、机械增压、涡轮机械双增压、无 的顺序比较，p2 排在 p1 之前返回 -1，相同返回 0，否则返回 1
    private int comparePress(String p1, String p2) {
        // Traced case by case, an ascending sort places unlisted values first, then "无",
        // "涡轮机械双增压", "机械增压", "双涡轮增压" and finally "涡轮增压".
        int result = 0;
        // The initial 2 stands for "机械增压". In the branches whose inner switch does not assign it,
        // it stays at 2 exactly when p2 is "机械增压".
        int rank = 2;
        // Example: comparePress("无", "涡轮增压") returns -1, so an ascending sort places "无" ahead of
        // "涡轮增压". A p1 that is not listed returns -1 against a listed p2 and 0 against an
        // unlisted one.
        switch (p1) {
            case "涡轮增压":
                if (!p1.equals(p2)) {
                    result = 1;
                }
                break;
            case "双涡轮增压":
                switch (p2) {
                    case "涡轮增压":
                        result = -1;
                        break;
                    case "双涡轮增压":
                        break;
                    default:
                        result = 1;
                        break;
                }
                break;
            case "机械增压":
                switch (p2) {
                    case "双涡轮增压":
                        rank = 1;
                        break;
                    case "机械增压":
                        break;
                    case "涡轮增压":
                        rank = 0;
                        break;
                    default:
                        rank = -1;
                        break;
                }
                // Positions 0 and 1 precede "机械增压" in the list and give -1, position 2 is a tie,
                // and an unlisted p2 gives 1.
                switch (rank) {
                    case 0:
                    case 1:
                        result = -1;
                        break;
                    case 2:
                        break;
                    default:
                        result = 1;
                        break;
                }
                break;
            case "涡轮机械双增压":
                switch (p2) {
                    case "双涡轮增压":
                        rank = 1;
                        break;
                    case "涡轮机械双增压":
                        rank = 3;
                        break;
                    case "机械增压":
                        break;
                    case "涡轮增压":
                        rank = 0;
                        break;
                    default:
                        rank = -1;
                        break;
                }
                switch (rank) {
                    case 0:
                    case 1:
                    case 2:
                        result = -1;
                        break;
                    case 3:
                        break;
                    default:
                        result = 1;
                        break;
                }
                break;
            case "无":
                switch (p2) {
                    case "双涡轮增压":
                        rank = 1;
                        break;
                    case "涡轮机械双增压":
                        rank = 3;
                        break;
                    case "无":
                        rank = 4;
                        break;
                    case "机械增压":
                        break;
                    case "涡轮增压":
                        rank = 0;
                        break;
                    default:
                        rank = -1;
                        break;
                }
                switch (rank) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        result = -1;
                        break;
                    case 4:
                        break;
                    default:
                        result = 1;
                        break;
                }
                break;
            // Two unlisted values tie whatever their text.
            default:
                switch (p2) {
                    case "涡轮增压":
                    case "双涡轮增压":
                    case "机械增压":
                    case "涡轮机械双增压":
                    case "无":
                        result = -1;
                        break;
                }
                break;
        }
        return result;
    }


    /**
     * Double.compare orders NaN above every number and -0.0 below 0.0, unlike the < and ==
     * operators.
     */
    private int comparePrice(double r1, double r2) {
        return Double.compare(r1, r2);
    }


    /**
     * Returns null for every instance; no field feeds a group name.
     */
    @Override
    public String getGroupName() {
        return null;
    }

    /**
     * Omits img, electricPeakpower, dataCheck, purchaseTaxrelief, subsidies and the flag fields.
     * It labels carid as "id" and ends with a newline, so several concatenated results print one
     * per line.
     */
    @Override
    public String toString() {
        return "CarType{" +
                "bodyform='" + bodyform + '\'' +
                ", brandid=" + brandid +
                ", brandname='" + brandname + '\'' +
                ", caryear=" + caryear +
                ", createtime=" + createtime +
                ", dealermaxprice=" + dealermaxprice +
                ", dealerminprice=" + dealerminprice +
                ", engineExhaustForFloat='" + engineExhaustForFloat + '\'' +
                ", engineHorsepower='" + engineHorsepower + '\'' +
                ", engineMaxPower='" + engineMaxPower + '\'' +
                ", engineAddPressType='" + engineAddPressType + '\'' +
                ", hasfoucuspic=" + hasfoucuspic +
                ", id=" + carid +
                ", isdelete=" + isdelete +
                ", isenable=" + isenable +
                ", istravel=" + istravel +
                ", markettime=" + markettime +
                ", masterid=" + masterid +
                ", mastername='" + mastername + '\'' +
                ", modifytime=" + modifytime +
                ", name='" + name + '\'' +
                ", producestate=" + producestate +
                ", pv=" + pv +
                ", referprice=" + referprice +
                ", salestate=" + salestate +
                ", serialid=" + serialid +
                ", serialname='" + serialname + '\'' +
                ", sourceid=" + sourceid +
                ", underPanForwardGearNum='" + underPanForwardGearNum + '\'' +
                ", underpanTransmissionType='" + underpanTransmissionType + '\'' +
                ", uv=" + uv +
                ", fueltype='" + fueltype + '\'' +
                '}' + '\n';
    }

    /**
     * The identity check comes first, and instanceof rejects null. Otherwise two objects are equal
     * only when both carid and urlspell match; a null urlspell on the other object throws
     * NullPointerException.
     */
    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o != this) {
            if (o instanceof CarType) {
                CarType carType = (CarType) o;
                if (carType.getCarid() == this.getCarid() && carType.getUrlspell().equals(this.getUrlspell())) {
                    result = true;
                }
            }
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal objects get equal hashes. Example: carid 5
        // and urlspell "a" give (31 * 17 + 5) * 31 + 97 = 16589.
        int result = 17;
        result = 31 * result + this.getCarid();
        result = 31 * result + this.getUrlspell().hashCode();
        return result;
    }
}
