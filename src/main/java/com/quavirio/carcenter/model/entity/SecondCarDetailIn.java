/*
 * Bundles a used car's detail into one object with four top-level fields and four nested static
 * bean classes. CarTypeBean and CarDetailBean describe the type and the car, and PicsBean holds
 * each picture address. StarBean is the element type for the JSON text kept in
 * CarTypeBean.starconfig; nothing here parses that text, so a caller must turn the string into
 * StarBean items itself. The classes hold no logic beyond getters and setters and share no state.
 * Numeric fields default to 0 and references to null until they are set.
 */
package com.quavirio.carcenter.model.entity;

import com.quavirio.carcenter.bean.BaseEntity;

import java.util.List;

/**
 * A used car's detail: its car type (carparam), the car itself (carinfo), its pictures and
 * whether the user keeps it as a favourite (1).
 */
public class SecondCarDetailIn extends BaseEntity {
    /**
     * Null until set, so callers that read serialname or starconfig through it must check it
     * first.
     */
    private CarTypeBean carparam;
    private CarDetailBean carinfo;
    /**
     * Kept in the order it was given. getPics returns this same list, so changes to the list show
     * in the entity.
     */
    private List<PicsBean> pics;
    /**
     * Defaults to 0 when never set, which differs from the favourite value 1.
     */
    private int favorite;

    public CarTypeBean getCarparam() {
        return carparam;
    }

    public void setCarparam(CarTypeBean carparam) {
        this.carparam = carparam;
    }

    public CarDetailBean getCarinfo() {
        return carinfo;
    }

    public void setCarinfo(CarDetailBean carinfo) {
        this.carinfo = carinfo;
    }

    public List<PicsBean> getPics() {
        return pics;
    }

    public void setPics(List<PicsBean> pics) {
        this.pics = pics;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    /**
     * The car type: starconfig holds the scores as a JSON list of StarBean.
     */
    public static class CarTypeBean {
        /**
         * Id of the car type itself; serialid and serialname separately identify its serial.
         */
        private int id;
        private int serialid;
        private String serialname;
        /**
         * Kept as text rather than a number, so it is shown as given and needs parsing before any
         * arithmetic.
         */
        private String caryear;
        private String name;
        private String underpantransmissiontype;
        /**
         * Also text, not a number; convert it before comparing values.
         */
        private String engineexhaustforfloat;
        /**
         * Raw JSON text that getStarconfig returns unparsed; each array element maps to one
         * StarBean with url and title.
         */
        private String starconfig;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public String getCaryear() {
            return caryear;
        }

        public void setCaryear(String caryear) {
            this.caryear = caryear;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUnderpantransmissiontype() {
            return underpantransmissiontype;
        }

        public void setUnderpantransmissiontype(String underpantransmissiontype) {
            this.underpantransmissiontype = underpantransmissiontype;
        }

        public String getEngineexhaustforfloat() {
            return engineexhaustforfloat;
        }

        public void setEngineexhaustforfloat(String engineexhaustforfloat) {
            this.engineexhaustforfloat = engineexhaustforfloat;
        }

        public String getStarconfig() {
            return starconfig;
        }

        public void setStarconfig(String starconfig) {
            this.starconfig = starconfig;
        }
    }

    /**
     * The car: prices in ten thousands, mileage in ten thousand km, dates in milliseconds.
     */
    public static class CarDetailBean {
        /**
         * Example: a retailprice of 12.5 stands for 125,000. referprice uses the same unit, so the
         * two compare directly.
         */
        private double retailprice;
        private double referprice;
        private String hastransferfeeval;
        /**
         * Millisecond timestamp that is 0 when unset, which a formatter would render as the epoch
         * rather than as a blank.
         */
        private long platedate;
        /**
         * Example: a milage of 3.2 stands for 32,000 km.
         */
        private double milage;
        /**
         * 0 both when unset and when the reply gives 0, so the two cases cannot be told apart.
         */
        private int transfernum;
        private String emissionval;
        private String platelocationname;
        /**
         * mvidate and bidate are millisecond timestamps like platedate and share its 0-when-unset
         * behaviour.
         */
        private long mvidate;
        private long bidate;
        private String locationname;
        private String operationtypeval;
        private String salestateval;
        /**
         * An int flag rather than a boolean; the value is kept as sent, and it is 0 when unset.
         */
        private int isdeleted;

        public double getRetailprice() {
            return retailprice;
        }

        public void setRetailprice(double retailprice) {
            this.retailprice = retailprice;
        }

        public double getReferprice() {
            return referprice;
        }

        public void setReferprice(double referprice) {
            this.referprice = referprice;
        }

        public String getHastransferfeeval() {
            return hastransferfeeval;
        }

        public void setHastransferfeeval(String hastransferfeeval) {
            this.hastransferfeeval = hastransferfeeval;
        }

        public long getPlatedate() {
            return platedate;
        }

        public void setPlatedate(long platedate) {
            this.platedate = platedate;
        }

        public double getMilage() {
            return milage;
        }

        public void setMilage(double milage) {
            this.milage = milage;
        }

        public int getTransfernum() {
            return transfernum;
        }

        public void setTransfernum(int transfernum) {
            this.transfernum = transfernum;
        }

        public String getEmissionval() {
            return emissionval;
        }

        public void setEmissionval(String emissionval) {
            this.emissionval = emissionval;
        }

        public String getPlatelocationname() {
            return platelocationname;
        }

        public void setPlatelocationname(String platelocationname) {
            this.platelocationname = platelocationname;
        }

        public long getMvidate() {
            return mvidate;
        }

        public void setMvidate(long mvidate) {
            this.mvidate = mvidate;
        }

        public long getBidate() {
            return bidate;
        }

        public void setBidate(long bidate) {
            this.bidate = bidate;
        }

        public String getLocationname() {
            return locationname;
        }

        public void setLocationname(String locationname) {
            this.locationname = locationname;
        }

        public String getOperationtypeval() {
            return operationtypeval;
        }

        public void setOperationtypeval(String operationtypeval) {
            this.operationtypeval = operationtypeval;
        }

        public String getSalestateval() {
            return salestateval;
        }

        public void setSalestateval(String salestateval) {
            this.salestateval = salestateval;
        }

        public int getIsdeleted() {
            return isdeleted;
        }

        public void setIsdeleted(int isdeleted) {
            this.isdeleted = isdeleted;
        }
    }

    /**
     * One picture of the car. picurl is the only field, so the pics list amounts to a list of
     * image addresses.
     */
    public static class PicsBean {
        private String picurl;

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }
    }

    /**
     * One score of the car type: its icon and title.
     */
    public static class StarBean {
        /**
         * Matches one element of the starconfig array, so a list of StarBean is what that JSON
         * text decodes to.
         */
        private String url;
        private String title;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
