/*
 * Holds one car card's display data: ids, names, prices, engine figures and a list of praise tags.
 * Two accessors shape data for display rather than returning fields directly:
 * getReferPrice(boolean) can shorten a price range to its lower bound, and getPraises(int) returns
 * only the leading tags that fit a character budget. The other accessors store and return values
 * unchanged.
 */
package com.quavirio.carcenter.bean;

import com.quavirio.carcenter.utils.Judge;

import java.util.ArrayList;
import java.util.List;

public class CardCar extends BaseEntity {
    private String coverImgUrl;
    private int carId;
    private String enginePower;
    private String engineexhaustforFloat;
    private String logo;
    private String referPrice;
    private int saleState;
    private String salererPrice;
    private int serialId;
    private String serialName;
    /**
     * Read only through getPraises(int), which copies a prefix of this list into a new one; no
     * getter returns the list itself.
     */
    private List<PraisesBean> praises;
    private String urlspell;


    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    public String getEnginePower() {
        return enginePower;
    }

    public void setEnginePower(String enginePower) {
        this.enginePower = enginePower;
    }

    public String getEngineexhaustforFloat() {
        return engineexhaustforFloat;
    }

    public void setEngineexhaustforFloat(String engineexhaustforFloat) {
        this.engineexhaustforFloat = engineexhaustforFloat;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * In simple mode a range such as 12.5-20.8 becomes 12.5万起, keeping the text before the first
     * hyphen; a price with no hyphen keeps its whole text plus the suffix. A price containing
     * either status marker is returned unchanged. Non-simple mode returns the field as is, null
     * included.
     */
    public String getReferPrice(boolean isSimple) {
        String price = "";
        if (isSimple) {
            if (!Judge.isEmpty(referPrice) && !referPrice.contains("未上市") && !referPrice.contains("停售")) {
                String[] ps = referPrice.split("-");
                price = ps[0] + "万起";
            } else if(referPrice != null && (referPrice.contains("未上市") || referPrice.contains("停售"))){
                price = referPrice;
            }
        } else {
            price = referPrice;
        }
        return price;
    }

    public void setReferPrice(String referPrice) {
        this.referPrice = referPrice;
    }

    public int getSaleState() {
        return saleState;
    }

    public void setSaleState(int saleState) {
        this.saleState = saleState;
    }

    public String getSalererPrice() {
        return salererPrice;
    }

    public void setSalererPrice(String salererPrice) {
        this.salererPrice = salererPrice;
    }

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public String getUrlspell() {
        return urlspell;
    }

    public void setUrlspell(String urlspell) {
        this.urlspell = urlspell;
    }


    /**
     * Walks praises in order, adding a tag while the running total of tag-name lengths plus the
     * next name stays below length. It stops at the first tag that does not fit, so a shorter
     * later tag is never taken. With length 10 and names of 3, 4 and 5 characters, totals go 3,
     * then 7, then 7+5=12 fails, giving two tags. The result is empty when Judge.isEmpty reports
     * praises empty or length is no larger than the first name's length.
     */
    public List<PraisesBean> getPraises(int length) {
        List<PraisesBean> sub = new ArrayList<>();
        int total = 0;
        if (!Judge.isEmpty(praises)) {
            for (PraisesBean bean : praises) {
                if (bean.getTagName().length() + total < length) {
                    total += bean.getTagName().length();
                    sub.add(bean);

                } else {
                    break;

                }
            }
        }

        return sub;
    }

    public void setPraises(List<PraisesBean> praises) {
        this.praises = praises;
    }

    /**
     * Static nested, so instances can be built without a CardCar; tagName is the only field
     * getPraises reads.
     */
    public static class PraisesBean {

        private int number;
        private int groupRow;
        private int serialId;
        private int koubeyCount;
        private String tagName;

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public int getGroupRow() {
            return groupRow;
        }

        public void setGroupRow(int groupRow) {
            this.groupRow = groupRow;
        }

        public int getSerialId() {
            return serialId;
        }

        public void setSerialId(int serialId) {
            this.serialId = serialId;
        }

        public int getKoubeyCount() {
            return koubeyCount;
        }

        public void setKoubeyCount(int koubeyCount) {
            this.koubeyCount = koubeyCount;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }
    }


}
