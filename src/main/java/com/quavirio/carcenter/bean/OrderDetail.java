/*
 * Holds one order record as mutable properties: account and buyer details, dealer and car data,
 * prices and the paid amount, coupon, refund and withdrawal state, and a set of long time values.
 * Each accessor reads or assigns a single field with no validation, conversion or derived value,
 * so setters can run in any order and never affect one another. Unset fields keep Java defaults: 0
 * for int and long, 0.0 for double, false for boolean and null for String and Object.
 */
package com.quavirio.carcenter.bean;

/**
 * Only the implicit no-argument constructor exists, so every value must be supplied through a
 * setter after construction.
 */
public class OrderDetail extends BaseEntity{


    /**
     * Ids such as accountId, cityId, dealerId and userId are ints, while orderNum, receiptNo and
     * transactionNo are Strings, so the kind of identifier decides which type to compare against.
     */
    private int accountId;
    private String accountMobile;
    private String accountName;
    /**
     * Token values are stored and returned as plain Strings, and this class neither copies nor
     * transforms them.
     */
    private String accountToken;
    private String buyer;
    private String carColor;
    private String carResources;
    private int cityId;
    private String cityName;
    private String clientIp;
    private int couponStatus;
    /**
     * The time fields are longs whose unit this class does not fix. Because 0 is both the default
     * and a storable value, an unset time cannot be told apart from a stored zero.
     */
    private long createTime;
    private int dealerId;
    private int goodNum;
    private int id;
    /**
     * intentPrice is an int while nudePrice, payAmount and referPrice are doubles, so mixing them
     * in arithmetic promotes the int. For example, intentPrice 150000 plus nudePrice 0.5 gives
     * 150000.5 as a double.
     */
    private int intentPrice;
    /**
     * For these booleans the getter is named isX() and the setter setX, for example isDelete() and
     * setDelete. JavaBeans naming therefore sees properties delete, hasCar, read and show, not the
     * field names.
     */
    private boolean isDelete;
    private boolean isHasCar;
    private boolean isRead;
    private boolean isShow;
    private int liveId;
    /**
     * Declared as Object, so any value can be stored and callers must cast what the getter
     * returns; liveOrderWithdrawDO below works the same way.
     */
    private Object liveOrderCouponDO;
    private Object liveOrderWithdrawDO;
    private String logoUrl;
    private String mobile;
    private long modifyTime;
    private String nickname;
    private double nudePrice;
    private String orderNum;
    /**
     * Platform and status codes are plain ints with no range or allowed set checked, so any int,
     * negative included, is accepted.
     */
    private int orderPlatform;
    private int orderStatus;
    private double payAmount;
    /**
     * payLoseTime and payLostSecond are separate longs; neither setter updates the other, so code
     * that relies on both must set both.
     */
    private long payLoseTime;
    private long payTime;
    private String receiptNo;
    private long refundTime;
    private String remark;
    /**
     * reserveTime is an int while the other time fields are longs, so storing a long value here
     * needs an explicit cast that can drop its high bits.
     */
    private int reserveTime;
    private String sellCarBrandName;
    private int sellCarId;
    private String sellCarName;
    private String sellCarSerialName;
    private String sellCarYear;
    private String transactionNo;
    private int userId;
    private String userToken;
    private int withdrawStatus;
    private int carSerialId;
    private String carSerialFocusPic;
    /**
     * Another is-prefixed boolean, whose accessors are isOnLine() and setOnLine.
     */
    private boolean isOnLine;
    private double referPrice;
    private String withdrawFailReason;
    private String couponCode;
    private String dealerName;
    private int dealerModelId;
    /**
     * refundStatus, couponStatus and withdrawStatus are independent ints; changing one leaves the
     * related time and reason fields as they were.
     */
    private int refundStatus;
    private String refundUserName;
    private long refundCreateTime;
    private String refundReason;
    private String serviceLine;
    /**
     * couponTime, incomeTime and withdrawTime are set separately; none is computed from payTime or
     * createTime.
     */
    private long couponTime;
    private long incomeTime;
    private long withdrawTime;
    private String withdrawAccountName;
    private String withdrawAccount;
    private long payLostSecond;

    /**
     * Returns the stored reference unchanged, or null if setAccountToken was never called.
     */
    public String getAccountToken() {
        return accountToken;
    }

    public void setAccountToken(String accountToken) {
        this.accountToken = accountToken;
    }

    public String getServiceLine() {
        return serviceLine;
    }

    public void setServiceLine(String serviceLine) {
        this.serviceLine = serviceLine;
    }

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

    public String getCarResources() {
        return carResources;
    }

    public void setCarResources(String carResources) {
        this.carResources = carResources;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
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

    public boolean isDelete() {
        return isDelete;
    }

    /**
     * The parameter is named delete, so the assignment targets the field isDelete directly without
     * a this qualifier.
     */
    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public boolean isHasCar() {
        return isHasCar;
    }

    public void setHasCar(boolean hasCar) {
        isHasCar = hasCar;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    /**
     * The runtime type of the result depends on what was last passed to setLiveOrderCouponDO; a
     * cast to the wrong type throws ClassCastException.
     */
    public Object getLiveOrderCouponDO() {
        return liveOrderCouponDO;
    }

    public void setLiveOrderCouponDO(Object liveOrderCouponDO) {
        this.liveOrderCouponDO = liveOrderCouponDO;
    }

    public Object getLiveOrderWithdrawDO() {
        return liveOrderWithdrawDO;
    }

    public void setLiveOrderWithdrawDO(Object liveOrderWithdrawDO) {
        this.liveOrderWithdrawDO = liveOrderWithdrawDO;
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

    /**
     * Returns the double exactly as stored, with no rounding applied here.
     */
    public double getNudePrice() {
        return nudePrice;
    }

    public void setNudePrice(double nudePrice) {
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

    public double getPayAmount() {
        return payAmount;
    }

    /**
     * Accepts any double, including negative values, NaN or infinity, since no check runs before
     * the assignment.
     */
    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public long getPayLoseTime() {
        return payLoseTime;
    }

    public void setPayLoseTime(long payLoseTime) {
        this.payLoseTime = payLoseTime;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    public long getRefundTime() {
        return refundTime;
    }

    public void setRefundTime(long refundTime) {
        this.refundTime = refundTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getReserveTime() {
        return reserveTime;
    }

    /**
     * Stores the int as given; there is no long overload, so a long argument does not compile
     * without a cast.
     */
    public void setReserveTime(int reserveTime) {
        this.reserveTime = reserveTime;
    }

    public String getSellCarBrandName() {
        return sellCarBrandName;
    }

    public void setSellCarBrandName(String sellCarBrandName) {
        this.sellCarBrandName = sellCarBrandName;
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

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public int getWithdrawStatus() {
        return withdrawStatus;
    }

    public void setWithdrawStatus(int withdrawStatus) {
        this.withdrawStatus = withdrawStatus;
    }

    public int getCarSerialId() {
        return carSerialId;
    }

    public void setCarSerialId(int carSerialId) {
        this.carSerialId = carSerialId;
    }

    public String getCarSerialFocusPic() {
        return carSerialFocusPic;
    }

    public void setCarSerialFocusPic(String carSerialFocusPic) {
        this.carSerialFocusPic = carSerialFocusPic;
    }

    /**
     * Reads the isOnLine field; under JavaBeans naming the property is onLine.
     */
    public boolean isOnLine() {
        return isOnLine;
    }

    public void setOnLine(boolean onLine) {
        isOnLine = onLine;
    }

    public double getReferPrice() {
        return referPrice;
    }

    public void setReferPrice(double referPrice) {
        this.referPrice = referPrice;
    }

    public String getWithdrawFailReason() {
        return withdrawFailReason;
    }

    public void setWithdrawFailReason(String withdrawFailReason) {
        this.withdrawFailReason = withdrawFailReason;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public int getDealerModelId() {
        return dealerModelId;
    }

    public void setDealerModelId(int dealerModelId) {
        this.dealerModelId = dealerModelId;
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

    public long getCouponTime() {
        return couponTime;
    }

    public void setCouponTime(long couponTime) {
        this.couponTime = couponTime;
    }

    public long getIncomeTime() {
        return incomeTime;
    }

    public void setIncomeTime(long incomeTime) {
        this.incomeTime = incomeTime;
    }

    public long getWithdrawTime() {
        return withdrawTime;
    }

    public void setWithdrawTime(long withdrawTime) {
        this.withdrawTime = withdrawTime;
    }

    public String getWithdrawAccountName() {
        return withdrawAccountName;
    }

    public void setWithdrawAccountName(String withdrawAccountName) {
        this.withdrawAccountName = withdrawAccountName;
    }

    public String getWithdrawAccount() {
        return withdrawAccount;
    }

    public void setWithdrawAccount(String withdrawAccount) {
        this.withdrawAccount = withdrawAccount;
    }

    public long getPayLostSecond() {
        return payLostSecond;
    }

    /**
     * Like the other setters, this one only assigns, so the value is never derived from
     * payLoseTime or any other field.
     */
    public void setPayLostSecond(long payLostSecond) {
        this.payLostSecond = payLostSecond;
    }
}
