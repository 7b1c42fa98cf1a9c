/*
 * Runs the main screen's background requests: fetching and refreshing a rongToken, remote config,
 * ads, content blocks, a city-based popup ad and push tags. Token and popup-ad answers reach the
 * view through handler. Config, ads, blocks and tags are written to managers, preferences or the
 * push SDK and never reach the view. Most failures are dropped. The exceptions are a failed token
 * fetch, which fires RefreshTokenEvent, and a failed popup-ad request, which reaches
 * onToastAdFailed.
 */
package com.quavirio.carcenter.presenter;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.kymjs.rxvolley.client.HttpCallback;
import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.Config;
import com.quavirio.carcenter.bean.Block;
import com.quavirio.carcenter.bean.CarPriceBean;
import com.quavirio.carcenter.bean.ConfigItem;
import com.quavirio.carcenter.event.RefreshTokenEvent;
import com.quavirio.carcenter.http.BaseInter;
import com.quavirio.carcenter.utils.AdUtils;
import com.quavirio.carcenter.utils.DeviceInfoUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.PushUtil;
import com.quavirio.carcenter.utils.SPUtils;
import com.quavirio.carcenter.utils.manager.AdManager;
import com.quavirio.carcenter.utils.manager.ConfigManager;
import com.youth.xframe.utils.http.HttpCallBack;
import com.youth.xframe.utils.log.XLog;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MainPresenter extends BasePresenter<MainPresenter.Inter> {


    public MainPresenter(Inter view) {
        super(view);
    }


    // 获取token
    public void getRongtToken() {
        // The request carries the stored login token, user name and icon from the LoginUtil
        // singleton.
        LoginUtil loginUtil = LoginUtil.getInstance(AutoApplication.getContext());
        m.getToken(loginUtil.getToken(), loginUtil.getUname(), loginUtil.getIcon(), new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A plain substring test guards the parse. A reply without "rongToken"
                        // anywhere gives no callback at all. A reply with it is parsed as a JSON
                        // object, and its rongToken field becomes the token.
                        if (response.contains("rongToken")) {
                            v.onGetSuccess(JSONObject.parseObject(response).getString("rongToken"));
                        }
                    }
                });
            }

            @Override
            public void onFailed(String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed fetch makes no view call; instead RefreshTokenEvent is posted,
                        // leaving the next step to its listeners.
                        RefreshTokenEvent.post();
                    }
                });
            }
        });

    }

    // 刷新token
    public void refreshToken() {
        // Sends only the stored login token; success is handled as in getRongtToken but ends in
        // onRefreshSuccess.
        m.refreshToken(LoginUtil.getInstance(AutoApplication.getContext()).getToken(), new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.contains("rongToken")) {
                            v.onRefreshSuccess(JSONObject.parseObject(response).getString("rongToken"));
                        }
                    }
                });
            }

            @Override
            public void onFailed(String error) {
                // A failed refresh ends here with no view call and no event.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
    }

    public void getConfig() {
        // Uses the list form of onSuccess: the whole parsed list goes to ConfigManager in one
        // update, straight from the callback without handler, and a failure leaves ConfigManager
        // untouched by this request.
        m.getConfig(new HttpCallBack<ConfigItem>() {
            @Override
            public void onSuccess(List<ConfigItem> configItems) {
                ConfigManager.getInstance().update(configItems);
            }

            @Override
            public void onFailed(String error) {
            }
        });
    }

    public void getAds() {
        m.getAds(new HttpCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                JSONObject object = JSONObject.parseObject(response);
                // The ad string is saved only when the reply has a car-getads key; the AdUtils
                // request below runs either way.
                if (object.containsKey("car-getads")) {
                    AdManager.getInstance().save(object.getString("car-getads"));
                }

                // AdUtils.getAds is also called from onFailed, so it runs after every answer,
                // success or failure, and its result is only logged as JSON.
                AdUtils.getAds(new HttpCallback() {
                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        XLog.json(t);
                    }
                });
            }

            @Override
            public void onFailed(String error) {
                AdUtils.getAds(new HttpCallback() {
                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        XLog.json(t);
                    }
                });
            }
        });
    }

    public void getBlocks() {
        m.getBlocks(new HttpCallBack<String>() {

            @Override
            public void onSuccess(String response) {
                // An empty reply skips everything. Otherwise it is parsed as a list of Block, and
                // each block is dispatched on its piece key, with unknown keys ignored.
                if (!Judge.isEmpty(response)) {
                    List<Block> items = JSON.parseArray(response, Block.class);
                    for (Block item : items) {
                        // The appconfig key feeds the switch settings in ConfigManager, and
                        // app_video_category is stored as is under the same preference key.
                        if (item.getPiece_key().equals("appconfig")) {
                            ConfigManager.getInstance().updateSwitch(item.getPiece_value());
                        } else if ("app_video_category".equals(item.getPiece_key())) {
                            SPUtils.save("app_video_category", item.getPiece_value());
                        } else if ("applogconfig_android".equals(item.getPiece_key())) {
                            // Here the value is itself a JSON object whose entries become separate
                            // int preferences; for {"a":1,"b":0}, keys a and b are saved as 1 and
                            // 0.
                            JSONObject jsonObject = JSONObject.parseObject(item.getPiece_value());
                            for (Map.Entry<String, Object> entry : jsonObject.entrySet()) {
                                SPUtils.save(entry.getKey(), jsonObject.getIntValue(entry.getKey()));
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed(String error) {

            }
        });
    }

    public void getToastAd(int cityId) {
        // The city id is the only input; both outcomes reach the view through handler, and the
        // bean is not checked for emptiness.
        m.getToastAd(cityId, new HttpCallBack<CarPriceBean>() {
            @Override
            public void onSuccess(final CarPriceBean carPriceBean) {
                super.onSuccess(carPriceBean);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onToastAdSuccess(carPriceBean);
                    }
                });

            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        v.onToastAdFailed(error);
                    }
                });
            }
        });
    }

    public void getPushTags() {
        m.getSerialRecommendForPush(new HttpCallBack<String>() {
            @Override
            public void onSuccess(String data) {

                // A HashSet keeps tags unique, so a server tag equal to the channel or the version
                // collapses into one entry.
                Set<String> recommendSerials = new HashSet<String>();
                if (!Judge.isEmpty(data)) {
                    // 获取到服务器推荐的准备打的tag
                    List<String> serialLists = JSON.parseArray(data, String.class);
                    // Empty or missing data leaves the set empty, so only the channel and version
                    // tags are set below.
                    if (!Judge.isEmpty(serialLists)) {
                        recommendSerials.addAll(serialLists);
                    }
                }
                // 清除已有tag
                JPushInterface.setTags(v.getContext(), null, new TagAliasCallback() {
                    @Override
                    public void gotResult(int i, String s, Set<String> set) {
                        XLog.i("清除标签成功");
                    }
                });

                JPushInterface.cleanTags(v.getContext(), 0);

                // 设置我需要打的tag
                String channel = DeviceInfoUtil.getChannel(AutoApplication.getContext());
                // channel + "" turns the channel into a string; with server tags ["x","y"] the set
                // ends up holding x, y, the channel and Config.APP_VERSION.
                recommendSerials.add(channel + "");
                recommendSerials.add(Config.APP_VERSION);

                recommendSerials.addAll(recommendSerials);

                // 设置tag
                JPushInterface.setTags(v.getContext(), recommendSerials, new TagAliasCallback() {
                    @Override
                    public void gotResult(int responseCode, String alias, Set<String> tags) {
                        XLog.i("新增标签" + tags.toString());
                        XLog.i("添加标签成功");
                    }
                });

                // 设置alias
                PushUtil.setAlias();
            }

            // A failed recommendation request changes no tags and sets no alias, since both happen
            // only in onSuccess.
            @Override
            public void onFailed(String error) {

            }

        });
    }


    /**
     * The view side has two token callbacks and the popup-ad success and failure pair.
     */
    public interface Inter extends BaseInter {

        void onGetSuccess(String token);

        void onRefreshSuccess(String token);

        void onToastAdSuccess(CarPriceBean carPriceBean);

        void onToastAdFailed(String error);
    }

}
