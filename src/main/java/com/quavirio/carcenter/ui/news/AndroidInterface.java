/*
 * Connects a page shown in an AgentWeb view to the native screen. The page calls getAppShareInfo
 * with a JSON menu description. That JSON is parsed into mLogic on the main thread, and
 * initActionBar turns it into right-side action-bar buttons whose clicks run topMenuLogic, which
 * either hands the link to RouteManager or loads it in the same web view. The page calls
 * getPayInfoForApp to start a payment. mLogic is the only state these paths share; it stays null,
 * and no buttons are set up here, until the page has sent its menu at least once.
 */
package com.quavirio.carcenter.ui.news;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.just.agentweb.AgentWeb;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.WebViewMenuLogic;
import com.quavirio.carcenter.bean.param.ShareBean;
import com.quavirio.carcenter.bean.param.WebBean;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.PayUtil;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.widget.ShareDialog;
import com.quavirio.carcenter.widget.TopMenu;
import com.quavirio.carcenter.widget.XActionBar;
import com.youth.xframe.utils.XDensityUtils;

import java.lang.ref.WeakReference;

public class AndroidInterface {

    private AgentWeb agent;
    private WebViewMenuLogic mLogic;
    private ActivityHelper helper;
    private XActionBar mActionBar;
    /**
     * A weak reference does not keep the activity reachable, so get() returns null once the
     * activity has been collected.
     */
    private WeakReference<Activity> weakReference;

    public AndroidInterface(AgentWeb agentWeb, XActionBar actionBar, ActivityHelper helper, Activity activity) {
        this.agent = agentWeb;
        this.helper = helper;
        this.mActionBar = actionBar;
        weakReference = new WeakReference<>(activity);
    }

    private Handler deliver = new Handler(Looper.getMainLooper());

    /**
     * With no config, slot two becomes a share button. When hideMenu is not 0, the two-argument
     * setVisible overload is used and no button is set. Otherwise the single menu fills slot two,
     * and the list fills slots two and one or goes into an overflow menu. setRightTwo is paired
     * with setVisible(false, false, true) and setRightOne with setVisible(false, true, true).
     */
    private void initActionBar() {
        if (!Judge.isEmpty(mLogic)) {
            if (mLogic.getHideMenu() == 0) {
                if (!Judge.isEmpty(mLogic.getHeadMenuSigle())) {
                    if (!Judge.isEmpty(mLogic.getHeadMenuSigle().getIcon())) {
                        // An icon takes precedence; the title is used only when the icon is empty.
                        mActionBar.setVisible(false, false, true);
                        mActionBar.setRightTwo(mLogic.getHeadMenuSigle().getIcon(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The listener reads mLogic when clicked, not when set, so a later
                                // getAppShareInfo call changes what an existing button does.
                                topMenuLogic(mLogic.getHeadMenuSigle());
                            }
                        });
                    } else {
                        mActionBar.setVisible(false, false, true);
                        mActionBar.setRightTwo(mLogic.getHeadMenuSigle().getTitle(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                topMenuLogic(mLogic.getHeadMenuSigle());
                            }
                        });
                    }
                } else {
                    // With no single menu, slot two is hidden for now, though the list branch
                    // below may fill it again.
                    mActionBar.setVisible(false, false, false);
                }
                if (!Judge.isEmpty(mLogic.getHeadMenuMore())) {
                    // The list goes straight onto the bar only with at most two entries and no
                    // single menu. Example: no single menu and two entries puts entry 0 in slot
                    // two and entry 1 in slot one; three entries, or any list alongside a single
                    // menu, takes the overflow branch.
                    if (mLogic.getHeadMenuMore().size() < 3 && Judge.isEmpty(mLogic.getHeadMenuSigle())) {
                        if (!Judge.isEmpty(mLogic.getHeadMenuMore().get(0).getIcon())) {
                            mActionBar.setVisible(false, false, true);
                            mActionBar.setRightTwo(mLogic.getHeadMenuMore().get(0).getIcon(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    topMenuLogic(mLogic.getHeadMenuMore().get(0));
                                }
                            });
                        } else {
                            mActionBar.setVisible(false, false, true);
                            mActionBar.setRightTwo(mLogic.getHeadMenuMore().get(0).getTitle(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    topMenuLogic(mLogic.getHeadMenuMore().get(0));
                                }
                            });
                        }

                        // A one-entry list leaves slot one hidden, as set just above.
                        if (mLogic.getHeadMenuMore().size() > 1) {
                            if (!Judge.isEmpty(mLogic.getHeadMenuMore().get(1).getIcon())) {
                                mActionBar.setVisible(false, true, true);
                                mActionBar.setRightOne(mLogic.getHeadMenuMore().get(1).getIcon(), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        topMenuLogic(mLogic.getHeadMenuMore().get(1));
                                    }
                                });
                            } else {
                                mActionBar.setVisible(false, true, true);
                                mActionBar.setRightOne(mLogic.getHeadMenuMore().get(1).getTitle(), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        topMenuLogic(mLogic.getHeadMenuMore().get(1));
                                    }
                                });
                            }
                        }
                    } else {
                        // Slot one shows a fixed more icon that opens a TopMenu holding every list
                        // entry, dropped below that button with a 10 dp offset each way; a picked
                        // entry goes through topMenuLogic like a bar button.
                        mActionBar.setRightOne(R.drawable.orca_emoji_more_front_pressed, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new TopMenu(weakReference.get()).addMenuList(mLogic.getHeadMenuMore()).setOnMenuItemClickListener(new TopMenu.OnMenuItemClickListener() {
                                    @Override
                                    public void onMenuItemClick(WebViewMenuLogic.HeadMenuSigleBean bean, int position) {
                                        topMenuLogic(bean);
                                    }
                                }).showAsDropDown(mActionBar.getmRightOne(), XDensityUtils.dp2px(10), XDensityUtils.dp2px(10));
                            }
                        });
                        mActionBar.setVisible(false, true, true);
                    }
                } else {
                    // With an empty list, visibility is re-applied so slot two shows only if the
                    // single menu exists.
                    mActionBar.setVisible(false, false, !Judge.isEmpty(mLogic.getHeadMenuSigle()));
                }
            } else {
                mActionBar.setVisible(false, false);
            }
        } else {
            // With no config parsed, the bar falls back to a share button.
            mActionBar.setVisible(false, false, true);
            mActionBar.setRightTwo(R.drawable.ic_airticle_share, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares the current action-bar title, a fixed message, the web view's current
                    // URL and a fixed image; helper supplies the context for the dialog.
                    ShareDialog.showDialog(helper.getContext(), ShareBean.getShareBean(mActionBar.getTitle().getText().toString(), "来自【汽车大全】的分享，下载【汽车大全】获取更多内容！", agent.getWebCreator().getWebView().getUrl(), "http://img1.cdn.example/group1/M00/03/8D/oYYBAFlnMUaASs5LAACYkBKu6Cc050.png"));
                }
            });
        }
    }

    /**
     * The event is logged on every call, but an empty entry or one with an empty URL does nothing
     * else. jumpType 1 routes the URL as a web page; other types route only xycar links, load http
     * or https links here and ignore anything else.
     */
    public void topMenuLogic(WebViewMenuLogic.HeadMenuSigleBean bean) {
        XEvent.onEvent("NewsPage_ShareButton_Clicked");
        if (!Judge.isEmpty(bean) && !Judge.isEmpty(bean.getUrl())) {
            if (bean.getJumpType() == 1) {
                WebBean webBean = WebBean.getWebPage(bean.getUrl());
                // The current title is passed as the origin only when the bar and its title text
                // are non-empty; otherwise the WebBean keeps what getWebPage gave it.
                if (!Judge.isEmpty(mActionBar) && !Judge.isEmpty(mActionBar.getTitle().getText()))
                    webBean.setFrom(mActionBar.getTitle().getText().toString());
                RouteManager.getInstance(helper).route(webBean);
            } else {
                // In-app "xycar" links go through the router, http(s) links load in this web view
                if (bean.getUrl().startsWith("xycar")) {
                    WebBean webBean = WebBean.getWebPage(bean.getUrl());
                    if (!Judge.isEmpty(mActionBar) && !Judge.isEmpty(mActionBar.getTitle().getText()))
                        webBean.setFrom(mActionBar.getTitle().getText().toString());
                    RouteManager.getInstance(helper).route(webBean);
                } else if (URLUtil.isNetworkUrl(bean.getUrl())) {
                    agent.getUrlLoader().loadUrl(bean.getUrl());
                }
            }
        }
    }

    /**
     * Called by page script; the JSON is parsed and applied on the main thread and replaces any
     * earlier menu config in full.
     */
    @JavascriptInterface
    public void getAppShareInfo(final String mJsJson) {
        deliver.post(new Runnable() {
            @Override
            public void run() {
                mLogic = JSON.parseObject(mJsJson, WebViewMenuLogic.class);
                initActionBar();
            }
        });
    }

    /**
     * Expects an object with payType and payInfo. payType "1" starts AliPay with the activity, "2"
     * starts WechatPay, and any other value does nothing; payInfo is passed on unchanged.
     */
    @JavascriptInterface
    public void getPayInfoForApp(final String json) {
        deliver.post(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = JSON.parseObject(json);
                String mPayType = jsonObject.getString("payType");
                String info = jsonObject.getString("payInfo");
                switch (mPayType) {
                    case "1":
                        PayUtil.AliPay(weakReference.get(), info);
                        break;
                    case "2":
                        PayUtil.WechatPay(info);
                        break;
                }
            }
        });
    }

    /**
     * Returns the last parsed menu config, or null before the page has sent one.
     */
    public WebViewMenuLogic getLogic() {
        return mLogic;
    }
}
