/*
 * Carries one enquiry as a flat record of 19 values: the car and dealer it targets, the user's
 * name, gender, mobile and city, the traffic source, channel and device, a token and check code,
 * the order type, and for a used car its id, mileage and plate date, plus a time value. It is
 * filled through the all-argument constructor and then read or changed through plain getters and
 * setters. None of these checks its input. It extends BaseEntity.
 */
package com.quavirio.carcenter.bean;

public class CircleEnquiry extends BaseEntity {

    /**
     * The field initializers, such as 201 for cityid and "" for the strings, run before the
     * constructor body, and the constructor then overwrites each of them. Since that is the only
     * constructor, none of these defaults survives into a built object.
     */
    private int serialid=0;//车型id
    private int carid=0;//车型car_id
    private int dealerid=0;//经销商 dealer_id
    /**
     * Held as one String, unlike the single int dealerid. Nothing here parses or splits it, so its
     * format is up to whoever fills and reads it.
     */
    private String dealerids="";//多选抓取经销商 dealer_ids
    private String username="";//用户名  user_name
    private String usergender="";//用户性别
    private String usermobile="";//用户手机 user_mobile
    private int cityid=201;//用户所在城市 city_id
    private int productid=0;//产品真是id product_id
    private int sourceid=0;//流量来源 source_id
    private String channel="";//渠道 channel
    private String deviceid="";//设备号 device_id
    private String token="";
    private String checkcode="";//验证码 check_code
    private int ordertype=0;//订单类型
    private int sourcecarid=0;//二手车的id
    private int drivingmileage=0;//行驶里程
    private String buycardate="";//上牌时间
    /**
     * The only long field, so a value above 2147483647 is kept whole here, which no int field
     * could do.
     */
    private long time=0;//时间

    /**
     * Once this constructor is declared, Java supplies no no-argument one, so every instance needs
     * all 19 arguments in this exact order. Passing null for a String parameter stores null, not
     * the "" default.
     */
    public CircleEnquiry(int serialid, int carid, int dealerid, String dealerids, String username, String usergender, String usermobile, int cityid, int productid, int sourceid, String channel, String deviceid, String token, String checkcode, int ordertype, int sourcecarid, int drivingmileage, String buycardate, long time) {
        this.serialid = serialid;
        this.carid = carid;
        this.dealerid = dealerid;
        this.dealerids = dealerids;
        this.username = username;
        this.usergender = usergender;
        this.usermobile = usermobile;
        this.cityid = cityid;
        this.productid = productid;
        this.sourceid = sourceid;
        this.channel = channel;
        this.deviceid = deviceid;
        this.token = token;
        this.checkcode = checkcode;
        this.ordertype = ordertype;
        this.sourcecarid = sourcecarid;
        this.drivingmileage = drivingmileage;
        this.buycardate = buycardate;
        this.time = time;
    }

    public int getSerialid() {
        return serialid;
    }

    public void setSerialid(int serialid) {
        this.serialid = serialid;
    }

    public int getCarid() {
        return carid;
    }

    public void setCarid(int carid) {
        this.carid = carid;
    }

    public int getDealerid() {
        return dealerid;
    }

    public void setDealerid(int dealerid) {
        this.dealerid = dealerid;
    }

    public String getDealerids() {
        return dealerids;
    }

    /**
     * Stores the string exactly as given. Nothing keeps it consistent with dealerid.
     */
    public void setDealerids(String dealerids) {
        this.dealerids = dealerids;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsergender() {
        return usergender;
    }

    public void setUsergender(String usergender) {
        this.usergender = usergender;
    }

    public String getUsermobile() {
        return usermobile;
    }

    /**
     * Accepts any string, including null or an unformatted number, with no validation.
     */
    public void setUsermobile(String usermobile) {
        this.usermobile = usermobile;
    }

    public int getCityid() {
        return cityid;
    }

    /**
     * Replaces the city with no range check, so 0 or a negative id is stored as is.
     */
    public void setCityid(int cityid) {
        this.cityid = cityid;
    }

    public int getProductid() {
        return productid;
    }

    public void setProductid(int productid) {
        this.productid = productid;
    }

    public int getSourceid() {
        return sourceid;
    }

    public void setSourceid(int sourceid) {
        this.sourceid = sourceid;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCheckcode() {
        return checkcode;
    }

    public void setCheckcode(String checkcode) {
        this.checkcode = checkcode;
    }

    public int getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(int ordertype) {
        this.ordertype = ordertype;
    }

    public int getSourcecarid() {
        return sourcecarid;
    }

    public void setSourcecarid(int sourcecarid) {
        this.sourcecarid = sourcecarid;
    }

    public int getDrivingmileage() {
        return drivingmileage;
    }

    public void setDrivingmileage(int drivingmileage) {
        this.drivingmileage = drivingmileage;
    }

    public String getBuycardate() {
        return buycardate;
    }

    public void setBuycardate(String buycardate) {
        this.buycardate = buycardate;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
