/*
 * Supplies configuration JSON per numeric type from three sources tried in order: a
 * shared-preferences copy kept for one minute, the LitePal ConfigItem table, and a bundled asset
 * file. update replaces the table contents in the background. A read that hits the table refreshes
 * the preference copy and its timestamp. A separate switch map is stored as one JSON string in
 * preferences and read by key, either as text or as an int.
 */
package com.quavirio.carcenter.utils.manager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.bean.ConfigItem;
import com.quavirio.carcenter.common.APPConstants;
import com.quavirio.carcenter.common.SPConstants;
import com.quavirio.carcenter.utils.DateUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.SPUtils;
import com.youth.xframe.utils.XOutdatedUtils;
import com.youth.xframe.utils.log.XLog;

import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.callback.SaveCallback;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

/**
 * 配置管理器
 */
public class ConfigManager {

    public static ConfigManager instance;

    //单例模式
    public static ConfigManager getInstance() {
        // Created on the first call and reused afterwards.
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

//----------------------------------------------------------------------------------------------------------保存配置模块
    /**
     * 保存配置->
     */
     public void update(final List<ConfigItem> configItems) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The save is chained inside the delete callback so that it starts only after the
                // delete has finished; otherwise the pending delete could remove the newly saved
                // rows.
                LitePal.deleteAllAsync(ConfigItem.class).listen(new UpdateOrDeleteCallback() {
                    @Override
                    public void onFinish(int rowsAffected) {
                        //其中rowsAffected表示删除的行数。
                        LitePal.saveAllAsync(configItems).listen(new SaveCallback() {
                            @Override
                            public void onFinish(boolean success) {
                                XLog.i("saveAllAsync(configItems)", success);
                            }
                        });
                    }
                });
            }
        }).start();
     }


//----------------------------------------------------------------------------------------------------------获取某个类型的配置-------调用下方的getConfig就可以
    /**
     * 配置类型
     */
    public @interface configType{}

    /**
     * Each value selects the preference keys config_item_<type> and config_time_<type> and the
     * asset file configs/config<type>.json used in getConfig.
     */
    public static final int CONFIG_MASTER = 1;//首页
    public static final int CONFIG_PARAMS = 2;//参配
    public static final int CONFIG_SELECTCAR_NEWCAR = 3;//选车：新车
    public static final int CONFIG_USEDCAR = 4;//看车：二手车
    public static final int CONFIG_CONDITIONS = 5;//看车：条件选车
    public static final int CONFIG_CANDYS = 6;//看车：糖果选车
    public static final int CONFIG_SELECTCAR_SUV = 7;//选车：车规
    public static final int CONFIG_SELECTCAR_NEWENERGY = 8;//选车：新能源
    public static final int CONFIG_HOMEPAGE_TAB = 9;//首页tab


    //首页->获取配置
    public String getConfig(@configType int type){

        /*
        * 在此需要判断当前sp的时间戳是否已经过期，过期的时候需要清空sp中的数据
        * */
        long aLong = SPUtils.get("config_time_"+type,0L);
        long currentTimeMillis = System.currentTimeMillis();
        // With no stored timestamp the default 0 counts as expired. Expiry only blanks the cached
        // item, and the timestamp is rewritten only on a table hit, so while the table has no row
        // for the type, every call goes to the asset file.
        if ((currentTimeMillis - aLong) > DateUtils.getMinuteLong(1)){//一分钟
            SPUtils.save("config_item_" + type,"");
        }

        //从sp中获取
        String json = SPUtils.get("config_item_" + type);
        String jsonItem;

        if (!Judge.isEmpty(json)){
            jsonItem = json;
            XLog.i("当前配置来自于sp");
        }else {
            //从数据库中获取
            ConfigItem first = LitePal.where("type = ?", type + "").findFirst(ConfigItem.class);
            if (!Judge.isEmpty(first) && !Judge.isEmpty(first.getJson())) {
                jsonItem = first.getJson();
                // Caching the row here starts a new one-minute window for this type.
                SPUtils.save("config_item_"+type,jsonItem);
                SPUtils.save("config_time_"+type,System.currentTimeMillis());
                XLog.i("当前配置来自于db");
            } else {
                //如果数据库中没有就从json中获取
                jsonItem = getFromJsonLocal("configs/config" + type + ".json");
            }
        }
        return jsonItem;
    }

//----------------------------------------------------------------------------------------------------------开关值------------------------------------------------
    /**
     * 更新开关配置
     */
    public void updateSwitch(String value){
        if(!Judge.isEmpty(value)) {
            // The raw switch JSON must be stored first, because the two getSwitchInt calls below
            // read it back from preferences. An empty value leaves the previous switches in place.
            SPUtils.save("config_switch",value);
            // Missing or non-numeric entries are stored as 0.
            SPUtils.save(SPConstants.LIVE_OPEN, getSwitchInt(APPConstants.Block.LIVE_OPEN, 0));
            SPUtils.save(SPConstants.VIDEO_OPEN, getSwitchInt(APPConstants.Block.VIDEO_OPEN, 0));
        }
    }

    /**
     * 获取开关配置
     */
    public String getSwitch(String switchMarker){
        // Returns an empty string when no switches are stored or the key is absent; present values
        // are converted to text, so a number 20 becomes "20".
        String found = "";
        String aswitch = SPUtils.get("config_switch");
        if(!Judge.isEmpty(aswitch)) {
            JSONObject object = JSON.parseObject(aswitch);
            //查找是否包含key
            if(object.containsKey(switchMarker))
                found =  object.get(switchMarker).toString();
        }
        return found;
    }

    /**
     * 获取开关标记
     */
    public int getSwitchInt(String switchMarker,int defValue){
        String aswitch = getSwitch(switchMarker);
        int result = defValue;
        // Only text that Judge.isNum accepts is parsed; for example, "15" gives 15, while "" or
        // "abc" give defValue.
        if(Judge.isNum(aswitch)){
            result = Integer.parseInt(aswitch);
        }
        return result;
    }

//----------------------------------------------------------------------------------------------------------获取配置模块（得到json之后还要解析，可以在调用地解析）
    /**
     * 从assets获取当前配置
     */
    private String getFromJsonLocal(String fileName){
        XLog.i("当前配置来自于assets");
        return XOutdatedUtils.getJsonFromAssetsToObj(AutoApplication.getContext(),fileName);
    }


}
