/*
 * Bridges a web page into the native title bar. The page calls getAppShareInfo from JavaScript
 * with a JSON menu description. That JSON is parsed into WebViewMenuLogic on the main thread and
 * used to show, hide and wire the right-hand title bar buttons. Button taps go through
 * topMenuLogic, which either routes the URL through RouteManager or loads it in the same AgentWeb.
 * Click listeners re-read the stored menu when tapped, so a later call from the page changes what
 * the existing buttons do.
 */
package com.quavirio.carcenter.view.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.just.library.AgentWeb;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.common.WebBean;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.widget.XActionBar;

import java.lang.ref.WeakReference;

/**
 * 根据网页传来的菜单配置设置标题栏右侧按钮
 */

public class AndroidInterface {
    /**
     * JavaScript bridge calls arrive off the main thread, so UI work is posted to this main-looper
     * handler.
     */
    private Handler deliver = new Handler(Looper.getMainLooper());
    /**
     * The last menu parsed from the page; null until the page calls getAppShareInfo.
     */
    private WebViewMenuLogic mLogic;
    private AgentWeb agent;
    private ActivityHelper helper;
    private XActionBar mActionBar;
    private WeakReference<Activity> weakReference;

    public AndroidInterface(AgentWeb agent, XActionBar actionBar, ActivityHelper helper, Activity activity) {
        this.agent = agent;
        this.helper = helper;
        this.mActionBar = actionBar;
        this.weakReference = new WeakReference<>(activity);
    }

    /**
     * A hideMenu of 0 shows the menus; any other value uses the two-argument setVisible. A single
     * head menu fills the setRightTwo slot with its icon, or with its title when the icon is
     * empty. For example, a single menu plus a two-entry more-list keeps the single menu and then
     * calls only setVisible(false, true, true).
     */
    private void initActionBar() {
        if (Judge.isEmpty(mLogic)) {
            return;
        }
        if (mLogic.getHideMenu() == 0) {
            if (!Judge.isEmpty(mLogic.getHeadMenuSigle())) {
                if (!Judge.isEmpty(mLogic.getHeadMenuSigle().getIcon())) {
                    mActionBar.setVisible(false, false, true);
                    // The listener looks up the menu in mLogic at tap time instead of capturing
                    // the bean now.
                    mActionBar.setRightTwo(mLogic.getHeadMenuSigle().getIcon(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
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
                mActionBar.setVisible(false, false, false);
            }

            if (!Judge.isEmpty(mLogic.getHeadMenuMore())) {

                // The more-list is wired only when it has fewer than three entries and there is no
                // single menu. Entry 0 goes to setRightTwo, and entry 1, if present, goes to
                // setRightOne.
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
                    mActionBar.setVisible(false, true, true);
                }
            } else if (Judge.isEmpty(mLogic.getHeadMenuSigle())) {
                // Reached only when both the more-list and the single menu are empty. When only
                // the single menu exists, its earlier setVisible call stands.
                mActionBar.setVisible(false, true, false);
            }

        } else {
            mActionBar.setVisible(false, false);
        }
    }

    /**
     * Does nothing for a missing bean or an empty URL. jumpType 1 always routes the URL as a web
     * page through RouteManager. Other jump types route only URLs beginning with xycar and load
     * any other URL in the current AgentWeb. For example, jumpType 0 with an https URL loads it in
     * the current web view.
     */
    private void topMenuLogic(final WebViewMenuLogic.HeadMenuSigleBean bean) {
        if (Judge.isEmpty(bean) || Judge.isEmpty(bean.getUrl())) {
            return;
        }
        if (bean.getJumpType() == 1) {
            RouteManager.getInstance(helper).route(WebBean.getWebPage(bean.getUrl()));
        } else {
            if (bean.getUrl().startsWith("xycar")) {
                RouteManager.getInstance(helper).route(WebBean.getWebPage(bean.getUrl()));
            } else {
                agent.getLoader().loadUrl(bean.getUrl());
            }
        }
    }

    /**
     * Exposed to the page's JavaScript. Parsing and title bar updates are posted to the main
     * thread because this call does not arrive there.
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
}
