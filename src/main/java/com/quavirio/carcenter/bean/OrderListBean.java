/*
 * Carries one order as a mutable bean on top of BaseEntity. Each field is read and written only
 * through its own getter and setter, which copy the value straight in or out with no check,
 * conversion or derived value. No method touches more than one field, so the fields share no state
 * and can be set in any order. Any field never set keeps Java's default of 0, 0L, 0.0, false or
 * null, which readers cannot tell apart from a real zero, false or missing value.
 */
package com.quavirio.carcenter.bean;

public class OrderListBean extends BaseEntity {
    /**
     * The account fields are separate from userId, mobile, nickname and buyer, and nothing here
     * copies one group into the other, so each group has to be filled on its own.
     */
    private int accountId;
    private String accountMobile;
    private String accountName;
    private String buyer;
    private String carColor;
    private String carSerialFocusPic;
    private int carSerialId;
    private int cityId;
    private String clientIp;
    private int couponStatus;
    /**
     * createTime, modifyTime and payLoseTime are longs, while reserveTime and payLostSecond are
     * ints. The bean converts none of them, so each value keeps whatever unit and scale the caller
     * gave it.
     */
    private long createTime;
    private int dealerId;
    private int dealerModelId;
    private String dealerName;
    private int goodNum;
    private int id;
    private int intentPrice;
    /**
     * The five flags default to false, so an order whose flags were never set reads as not
     * deleted, not having a car, not online, unread and not shown.
     */
    private boolean isDelete;
    private boolean isHasCar;
    private boolean isOnLine;
    private boolean isRead;
    private boolean isShow;
    private int liveId;
    private String logoUrl;
    private String mobile;
    private long modifyTime;
    private String nickname;
    private int nudePrice;
    private String orderNum;
    /**
     * orderPlatform, orderStatus, couponStatus, withdrawStatus and refundStatus are plain ints
     * with no enum or range check. Any int is stored as given, and 0 is also what an unset code
     * reads as.
     */
    private int orderPlatform;
    private int orderStatus;
    private int payAmount;
    /**
     * payLoseTime and payLostSecond are independent fields, and neither is computed from the
     * other. Setting one leaves the other at its old value until its own setter runs.
     */
    private long payLoseTime;
    private int payLostSecond;
    private String receiptNo;
    /**
     * referPrice is the only double among the price fields; intentPrice, nudePrice and payAmount
     * are ints. A fractional amount fits only here, and a cast into one of the int fields would
     * cut off the fraction.
     */
    private double referPrice;
    private int reserveTime;
    private int sellCarId;
    private String sellCarName;
    private String sellCarSerialName;
    private String sellCarYear;
    private String transactionNo;
    private int userId;
    private int withdrawStatus;

    /**
     * serviceLine and couponCode are declared further down the class. Java resolves field names
     * across the whole class body, so these accessors still read and write the same instance
     * fields.
     */
    public String getServiceLine() {
        return serviceLine;
    }

    public void setServiceLine(String serviceLine) {
        this.serviceLine = serviceLine;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    /**
     * It is declared between accessor groups, but where it sits in the class changes neither its
     * null default nor how getCouponCode and setCouponCode reach it.
     */
    private String couponCode;

    public long getRefundCreateTime() {
        return refundCreateTime;
    }

    public void setRefundCreateTime(long refundCreateTime) {
        this.refundCreateTime = refundCreateTime;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getRefundUserName() {
        return refundUserName;
    }

    public void setRefundUserName(String refundUserName) {
        this.refundUserName = refundUserName;
    }

    /**
     * The four refund fields are set independently; storing refundStatus does not fill the time,
     * reason or user name. A reader must check each one for its default of 0L, null, 0 or null.
     */
    private long refundCreateTime;
    private String refundReason;
    private int refundStatus;
    private String refundUserName;
    private String serviceLine;

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public String getAccountMobile() {
        return accountMobile;
    }

    public void setAccountMobile(String accountMobile) {
        this.accountMobile = accountMobile;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getBuyer() {
        return buyer;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getCarSerialFocusPic() {
        return carSerialFocusPic;
    }

    public void setCarSerialFocusPic(String carSerialFocusPic) {
        this.carSerialFocusPic = carSerialFocusPic;
    }

    public int getCarSerialId() {
        return carSerialId;
    }

    public void setCarSerialId(int carSerialId) {
        this.carSerialId = carSerialId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public int getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(int couponStatus) {
        this.couponStatus = couponStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getDealerId() {
        return dealerId;
    }

    public void setDealerId(int dealerId) {
        this.dealerId = dealerId;
    }

    public int getDealerModelId() {
        return dealerModelId;
    }

    public void setDealerModelId(int dealerModelId) {
        this.dealerModelId = dealerModelId;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public int getGoodNum() {
        return goodNum;
    }

    public void setGoodNum(int goodNum) {
        this.goodNum = goodNum;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIntentPrice() {
        return intentPrice;
    }

    public void setIntentPrice(int intentPrice) {
        this.intentPrice = intentPrice;
    }

    /**
     * The getter keeps the field's is prefix and adds another. JavaBeans introspection therefore
     * reports the property as isDelete, and the other four flags get the same doubled naming.
     */
    public boolean isIsDelete() {
        return isDelete;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public boolean isIsHasCar() {
        return isHasCar;
    }

    public void setIsHasCar(boolean isHasCar) {
        this.isHasCar = isHasCar;
    }

    public boolean isIsOnLine() {
        return isOnLine;
    }

    public void setIsOnLine(boolean isOnLine) {
        this.isOnLine = isOnLine;
    }

    public boolean isIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public boolean isIsShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getNudePrice() {
        return nudePrice;
    }

    public void setNudePrice(int nudePrice) {
        this.nudePrice = nudePrice;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public int getOrderPlatform() {
        return orderPlatform;
    }

    public void setOrderPlatform(int orderPlatform) {
        this.orderPlatform = orderPlatform;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(int payAmount) {
        this.payAmount = payAmount;
    }

    public long getPayLoseTime() {
        return payLoseTime;
    }

    public void setPayLoseTime(long payLoseTime) {
        this.payLoseTime = payLoseTime;
    }

    public int getPayLostSecond() {
        return payLostSecond;
    }

    public void setPayLostSecond(int payLostSecond) {
        this.payLostSecond = payLostSecond;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    public double getReferPrice() {
        return referPrice;
    }

    public void setReferPrice(double referPrice) {
        this.referPrice = referPrice;
    }

    public int getReserveTime() {
        return reserveTime;
    }

    public void setReserveTime(int reserveTime) {
        this.reserveTime = reserveTime;
    }

    public int getSellCarId() {
        return sellCarId;
    }

    public void setSellCarId(int sellCarId) {
        this.sellCarId = sellCarId;
    }

    public String getSellCarName() {
        return sellCarName;
    }

    public void setSellCarName(String sellCarName) {
        this.sellCarName = sellCarName;
    }

    public String getSellCarSerialName() {
        return sellCarSerialName;
    }

    public void setSellCarSerialName(String sellCarSerialName) {
        this.sellCarSerialName = sellCarSerialName;
    }

    public String getSellCarYear() {
        return sellCarYear;
    }

    public void setSellCarYear(String sellCarYear) {
        this.sellCarYear = sellCarYear;
    }

    public String getTransactionNo() {
        return transactionNo;
    }

    public void setTransactionNo(String transactionNo) {
        this.transactionNo = transactionNo;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getWithdrawStatus() {
        return withdrawStatus;
    }

    public void setWithdrawStatus(int withdrawStatus) {
        this.withdrawStatus = withdrawStatus;
    }
}
