package com.quavirio.carcenter.utils.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.quavirio.carcenter.MainActivity;
import com.quavirio.carcenter.bean.param.ShareBean;
import com.quavirio.carcenter.bean.param.WebBean;
import com.quavirio.carcenter.common.WebActivity;
import com.quavirio.carcenter.event.LoginBean;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.car.CalculatorFragment;
import com.quavirio.carcenter.ui.car.CarSalesRankFragment;
import com.quavirio.carcenter.ui.car.NewCarsFragment;
import com.quavirio.carcenter.ui.car.SerialMainFragment;
import com.quavirio.carcenter.ui.car.compare.CompareListFragment;
import com.quavirio.carcenter.ui.dealer.CarDepreciateRankFragment;
import com.quavirio.carcenter.ui.dealer.EnquiryFragment;
import com.quavirio.carcenter.ui.im.IMActivity;
import com.quavirio.carcenter.ui.live.LiveReplyAcitvity;
import com.quavirio.carcenter.ui.live.LiveShowAcitvity;
import com.quavirio.carcenter.ui.mine.fragments.CarCoinFragment;
import com.quavirio.carcenter.ui.mine.fragments.FeedBackFragment;
import com.quavirio.carcenter.ui.mine.fragments.MyAnswerNoticeFragment;
import com.quavirio.carcenter.ui.mine.fragments.MyReplyFragment;
import com.quavirio.carcenter.ui.news.CommentFragment;
import com.quavirio.carcenter.ui.news.NewsDetailActivity;
import com.quavirio.carcenter.ui.news.VideoDetailActivity;
import com.quavirio.carcenter.ui.qa.fragment.AnswerDetailFragment;
import com.quavirio.carcenter.ui.qa.fragment.AnswerZeroFragment;
import com.quavirio.carcenter.ui.qa.fragment.DealerHomeFragment;
import com.quavirio.carcenter.ui.qa.fragment.PostAnswerFragment;
import com.quavirio.carcenter.ui.qa.fragment.PostVoteFragment;
import com.quavirio.carcenter.ui.qa.fragment.TaHomePageFragment;
import com.quavirio.carcenter.ui.usedcar.UsedCarFragment;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.SPUtils;
import com.quavirio.carcenter.widget.ShareDialog;
import com.quavirio.carcenter.widget.photoviewer.ImagePagerActivity;
import com.quavirio.carcenter.widget.photoviewer.PictureConfig;
import com.quavirio.carcenter.widget.share.ShareCallBack;
import com.youth.xframe.widget.XToast;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class RouteManager {
    /**
     * Taken from the helper at construction; used to start the dialer and image viewer and to log
     * events.
     */
    private Context context;

    /**
     * Builds a new manager on every call rather than returning a shared one, so fields set by one
     * routing, such as the share values and the source label, never carry over into a manager made
     * by another call.
     */
    public static RouteManager getInstance(ActivityHelper helper) {
        return new RouteManager(helper);
    }

    private RouteManager(ActivityHelper helper) {
        this.helper = helper;
        context = helper.getContext();
    }

    /**
     * Kind of the last routed address; the scheme checks in route override the bean's own type,
     * and route's switch branches on this value.
     */
    private int mType;
    private String mUrl;
    /**
     * Source label passed to tracking events and some screens; the share branch rewrites it to one
     * of two labels that also name the share dialog's origin.
     */
    private String mFrom = "普通文章详情页";
    /**
     * Dialog built by the most recent share command; each share command replaces it.
     */
    private ShareDialog shareDialog;

    public static String UrlPage(String strURL) {
        String strPage = null;
        Uri uri = Uri.parse(strURL);
        strPage = uri.getAuthority();
        return strPage;
    }

    /**
     * Picks the home page for a user id: the dealer page opens only when the stored LIVE_OPEN flag
     * is 1 and channelType is 3; every other combination, including the flag being off, opens
     * TaHomePageFragment.
     */
    public static void openTaHome(ActivityHelper helper, String realid, int channelType) {
        if (SPUtils.get("LIVE_OPEN", 0) == 1) {
            if (channelType == 3)
                DealerHomeFragment.open(helper, realid);
            else
                TaHomePageFragment.open(helper, realid);
        } else {
            TaHomePageFragment.open(helper, realid);
        }
    }

    public static HashMap<String, String> getIntentParamsMap(String url) {
        return handleIntentSchema(url);
    }

    /**
     * Parses the query after the first ? into a map. Pairs are split on & and then on their first
     * =, so a value may itself hold = or ?. Pairs without =, or with an empty key, are skipped,
     * and keys are lower-cased, so NewsId and newsid are one key and the later pair wins. A null
     * or empty url, or a ? at the very end, gives an empty map, never null. Example: a?B=1&c=&=x&d
     * gives {b=1, c=}.
     */
    private static HashMap<String, String> handleIntentSchema(String url) {
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(url)) {
            int idx;
            if ((idx = url.indexOf("?")) != -1
                    && idx < url.length() - 1) {
                String msg = url.substring(idx + 1);
                for (String kv : msg.split("&")) {
                    int idx1;
                    if ((idx1 = kv.indexOf("=")) != -1) {
                        String k = kv.substring(0, idx1);
                        String v = kv.substring(idx1 + 1);
                        if (!TextUtils.isEmpty(k)) {
                            try {
                                if (TextUtils.isEmpty(v)) v = "";
                                else
                                    v = v.replaceAll("___", "&");
                                // Values that Judge.isUrlEncoded reports as encoded are decoded
                                // again as UTF-8; because put sits inside the try, a decoding
                                // exception drops only that pair.
                                if (Judge.isUrlEncoded(v)) {
                                    v = URLDecoder.decode(v, "UTF-8");
                                }
                                map.put(k.toLowerCase(), v);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        return map;
    }

    /**
     * Screen host through which the branches open fragments and activities or finish the current
     * screen.
     */
    private ActivityHelper helper;

    /**
     * A page of the older screens: a local page opens in their web view, any other goes the way
     * of route(WebBean) by its address.
     */
    public void route(com.quavirio.carcenter.common.WebBean param) {
        if (param.getType() == com.quavirio.carcenter.common.WebBean.TYPE_LOCAL_FILE
                || param.getType() == com.quavirio.carcenter.common.WebBean.TYPE_LOCAL_FILE_WITH_REQ) {
            param.jump(helper);
        } else {
            // Other types are rebuilt as a web page bean from the address and source and then pass
            // through the scheme checks of route(WebBean), so an xycar address given here still
            // runs as a command.
            route(WebBean.getWebPage(param.getUrl(), param.getFrom()));
        }
    }

    public void route(WebBean param) {
        this.param = param;
        if (!Judge.isEmpty(param)) {
            mUrl = param.getUrl();
            mType = param.getType();
            if (mUrl.startsWith("www")) {
                mUrl = "http://" + mUrl;
            }
            if (mUrl.startsWith("xycar://"))
                mType = WebBean.TYPE_PROTOCOL;

            if (mUrl.startsWith("http://") || mUrl.startsWith("https://"))
                mType = WebBean.TYPE_WEB;

            mFrom = param.getFrom();
        }

        // Local copy, so the decode below changes only what the command branch parses and not the
        // stored address that ShareBean and the web branch use.
        String url = mUrl;
        switch (mType) {
            case WebBean.TYPE_PROTOCOL://呼叫内部功能
                try {
                    // The whole address is decoded first; if decoding throws, the raw address is
                    // used as it is. Values are decoded again per pair in handleIntentSchema only
                    // when they still look encoded.
                    url = URLDecoder.decode(url, "utf-8");
                } catch (Exception e) {
                }
                // The authority is the command name and is compared case-sensitively below, while
                // query keys were lower-cased, which is why params are always read by lower-case
                // names.
                String req = UrlPage(url);
                HashMap<String, String> params = getIntentParamsMap(url);
                switch (req) {
                    // inputbox and docomment open the comment screen ready for writing; doreply
                    // does the same but tags the event with a different source, and allcomment
                    // opens it with false as the last argument.
                    case "inputbox":
                    case "docomment":
                        XEvent.onEvent(context, "NewsPage_CommentButton_Clicked", HashMapUtil.getHashMapStr("From", "底部评论框"));
                        if (!Judge.isEmpty(params.get("newsid"))) {
                            String mNewsId = params.get("newsid");
                            CommentFragment.open(helper, 1, mNewsId, true);
                        }
                        break;
                    case "doreply":
                        XEvent.onEvent(context, "NewsPage_CommentButton_Clicked", HashMapUtil.getHashMapStr("From", "评论列表"));
                        if (!Judge.isEmpty(params.get("newsid"))) {
                            String mNewsId = params.get("newsid");
                            CommentFragment.open(helper, 1, mNewsId, true);
                        }
                        break;
                    case "allcomment":
                        XEvent.onEvent(context, "NewsPage_AllCommentButton_Clicked");
                        if (!Judge.isEmpty(params.get("newsid"))) {
                            String mNewsId = params.get("newsid");
                            CommentFragment.open(helper, 1, mNewsId, false);
                        }
                        break;
                    case "submitorder":
                        // An enquiry needs both ids present and numeric; otherwise nothing opens
                        // and no event is logged. shortname may be absent, in which case null is
                        // passed on.
                        if (!Judge.isEmpty(params.get("dealerid")) && !Judge.isEmpty(params.get("carid"))
                                && Judge.isIntNum(params.get("dealerid")) && Judge.isIntNum(params.get("carid"))) {
                            String from = "";
                            if (!Judge.isEmpty(params.get("xyfrom")))
                                from = params.get("xyfrom");
                            int dealerid = Integer.parseInt(params.get("dealerid"));
                            int carid = Integer.parseInt(params.get("carid"));
                            String shortName = params.get("shortname");
                            EnquiryFragment.open(helper, carid, dealerid, shortName, "DealerPage_PromotionPage_Enquiry_Submitted", from);
                            XEvent.onEvent(context, "DealerPage_PromotionPage_EnquiryButton_Clicked");
                        }
                        break;
                    case "carserial":
                        XEvent.onEvent(context, "NewsPage_RelatedCar_Clicked");
                        // urlspell and serialname must be present, but only serialid is passed on.
                        if (!Judge.isEmpty(params.get("urlspell")) && !Judge.isEmpty(params.get("serialname")) && !Judge.isEmpty(params.get("serialid"))) {
                            SerialMainFragment.open(helper, Integer.parseInt(params.get("serialid")));
                        }
                        break;
                    case "newsimages":
                        XEvent.onEvent(context, "NewsPage_Image_Viewed");
                        if (!Judge.isEmpty(params.get("index")) && !Judge.isEmpty(params.get("piclist"))) {
                            int index = Integer.parseInt(params.get("index"));
                            // A negative index is clamped to 0, and the picture list is split on
                            // commas, so index=-2&piclist=a.jpg,b.jpg opens two pictures at the
                            // first one.
                            if (index < 0)
                                index = 0;
                            String pics = params.get("piclist");
                            String[] picarray = pics.split(",");

                            ArrayList<String> ps = new ArrayList<>();
                            Collections.addAll(ps, picarray);
                            PictureConfig.Builder builder = new PictureConfig.Builder();
                            builder.setListData(ps);
                            builder.setPosition(index);
                            ImagePagerActivity.startActivity(context, builder.build());
                        }
                        break;
                    case "newsdetail":
                        if (!Judge.isEmpty(params.get("newsid")) && Judge.isIntNum(params.get("newsid"))) {
                            int newsid = Integer.parseInt(params.get("newsid"));
                            // Only a positive id opens the article; newsid=0 logs nothing and
                            // opens nothing.
                            if (newsid > 0) {
                                XEvent.onEvent("NewsPage_Viewed", HashMapUtil.getHashMapStr("From", mFrom));
                                NewsDetailActivity.open(helper.getContext(), newsid + "");
                            }
                        }
                        break;
                    case "videodetail":
                        if (!Judge.isEmpty(params.get("videoid")) && Judge.isIntNum(params.get("videoid"))) {
                            int videoType = 0;
                            if (!Judge.isEmpty(params.get("videotype")) && Judge.isIntNum(params.get("videotype")))
                                videoType = Integer.parseInt(params.get("videotype"));
                            int videoid = Integer.parseInt(params.get("videoid"));
                            // Only videotype 0, or a missing or non-numeric videotype, opens the
                            // video screen; any other type does nothing.
                            if(videoType==0)
                                VideoDetailActivity.open(context,videoid);
                        }
                        break;
                    case "topic":
                        if (!Judge.isEmpty(params.get("topicid"))) {
                            String topicId = params.get("topicid");
                            AnswerDetailFragment.open(helper, topicId, 0);
                        }
                        break;
                    // Tab commands post a tab index to MainActivity (tab1 to 0, tab2 to 1, tab3 to
                    // 2, tab5 to 3). If the current screen is not MainActivity, compared by simple
                    // class name, it is finished after the post.
                    case "tab1":
                        MainActivity.JumpEvent.post(0);
                        if (!helper.getContext().getClass().getSimpleName().equals(MainActivity.class.getSimpleName())) {
                            helper.finish();
                        }
                        break;
                    case "tab2":
                        MainActivity.JumpEvent.post(1);
                        if (!helper.getContext().getClass().getSimpleName().equals(MainActivity.class.getSimpleName())) {
                            helper.finish();
                        }
                        break;
                    case "tab3":
                        MainActivity.JumpEvent.post(2);
                        if (!helper.getContext().getClass().getSimpleName().equals(MainActivity.class.getSimpleName())) {
                            helper.finish();
                        }
                        break;
                    case "tab5":
                        MainActivity.JumpEvent.post(3);
                        if (!helper.getContext().getClass().getSimpleName().equals(MainActivity.class.getSimpleName())) {
                            helper.finish();
                        }
                        break;
                    case "qa_notification":
                        MyAnswerNoticeFragment.open(helper);
                        break;
                    case "qa_message":
                        MyReplyFragment.open(helper);
                        break;
                    case "nonres":
                        AnswerZeroFragment.open(helper);
                        break;
                    // A car id takes precedence over a serial id: carid=0&serialid=55 opens the
                    // serial enquiry, and with neither positive the generic enquiry opens. xyfrom
                    // defaults to an empty string.
                    case "sendsubmitorder":
                        int carid = 0, serialid = 0;
                        String from = "";
                        if (!Judge.isEmpty(params.get("xyfrom")))
                            from = params.get("xyfrom");
                        if (!Judge.isEmpty(params.get("carid")))
                            carid = Integer.parseInt(params.get("carid"));
                        if (!Judge.isEmpty(params.get("serialid")))
                            serialid = Integer.parseInt(params.get("serialid"));

                        if (carid > 0) {
                            EnquiryFragment.open(helper, carid, "", from);
                        } else if (serialid > 0) {
                            EnquiryFragment.openSerial(helper, serialid, "", from);
                        } else {
                            EnquiryFragment.open(helper, "", from);
                        }
                        break;
                    // qatype selects the post screen and defaults to 0 when absent; values other
                    // than 0, 1 and 2 open nothing.
                    case "askqa":
                        int type = 0;//0：提问；1：我要上榜；2：求助有车友
                        if (!Judge.isEmpty(params.get("qatype")))
                            type = Integer.parseInt(params.get("qatype"));
                        switch (type) {
                            case 0://提问
                                PostAnswerFragment.open(helper, 0, null, 15);
                                break;
                            case 1://我要上榜
                                PostVoteFragment.open(helper, 0, 2);
                                break;
                            case 2://求助有车友
                                PostAnswerFragment.openShare(helper, "", "", "",0,0);
                                break;
                            default:
                                break;
                        }
                        break;
                    case "carnews":
                        // Same handling as tab1: posts tab index 0 and finishes a screen that is
                        // not MainActivity.
                        MainActivity.JumpEvent.post(0);
                        if (!helper.getContext().getClass().getSimpleName().equals(MainActivity.class.getSimpleName())) {
                            helper.finish();
                        }
                        break;
                    case "feedback":
                        FeedBackFragment.open(helper);
                        break;
                    // Opens the url parameter in WebActivity, titled by the title parameter or a
                    // default title when that is empty.
                    case "web":
                        if (!Judge.isEmpty(params.get("url"))) {
                            String mUrl = params.get("url");
                            String mTitle = params.get("title");
                            if (Judge.isEmpty(mTitle))
                                mTitle = "详情";
                            WebBean bean = WebBean.getWebPage(mUrl);
                            bean.setTitle(mTitle);
                            WebActivity.open(helper, bean);
                        }
                        break;
                    // redirecturl stays null when absent; it travels to LoginUtil in a login bean
                    // tagged LOGIN_FOR_H5, together with the h5 tag.
                    case "autopricelogin":
                        String redirecturl = null;
                        if (!Judge.isEmpty(params.get("redirecturl")))
                            redirecturl = params.get("redirecturl");
                        LoginBean aLoginBean = LoginBean.getNullLoginBean(LoginBean.LOGIN_FOR_H5);
                        aLoginBean.setParam(redirecturl);
                        LoginUtil.getInstance(context).proceedOrLogin(helper, "h5", aLoginBean);
                        break;
                    case "share":
                        // A share needs img_url, platform and link; title, desc, width, height and
                        // callback are optional. They are stored in fields because the dialog
                        // listeners below read them later, when the share finishes or the answer
                        // button is tapped.
                        if (!Judge.isEmpty(params.get("img_url")) && !Judge.isEmpty(params.get("platform")) && !Judge.isEmpty(params.get("link"))) {
                            title = params.get("title");
                            desc = params.get("desc");
                            link = params.get("link");
                            img_url = params.get("img_url");
                            img_width = params.get("img_width");
                            img_height = params.get("img_height");
                            platform = params.get("platform");
                            mCurrentCallBack = params.get("callback");

                            // The platform value picks one channel: 0 moments, 1 Wechat friends, 2
                            // QQ zone, 3 QQ, 4 Weibo. The value 7 becomes the six-character string
                            // 012346, and any unlisted value keeps the Wechat default with no
                            // point name.
                            String pointName = null;
                            String plat = Wechat.NAME;
                            switch (platform) {
                                case "0":
                                    pointName = "页面中朋友圈按钮";
                                    plat = WechatMoments.NAME;
                                    break;
                                case "1":
                                    pointName = "页面中微信好友按钮";
                                    plat = Wechat.NAME;
                                    break;
                                case "2":
                                    pointName = "页面中QQ空间按钮";
                                    plat = QZone.NAME;
                                    break;
                                case "3":
                                    pointName = "页面中QQ好友按钮";
                                    plat = QQ.NAME;
                                    break;
                                case "4":
                                    pointName = "页面中新浪微博按钮";
                                    plat = SinaWeibo.NAME;
                                    break;
                                case "7":
                                    platform = "012346";
                                    break;

                            }
                            // The share bean is built from the routed address held in the mUrl
                            // field, while link is kept for the answer button.
                            ShareBean shareBean = ShareBean.getShareBean(mUrl);
                            shareBean.setListener(new ShareCallBack() {
                                @Override
                                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                    XToast.success("分享成功");
                                    // On success the page's callback, when one was given and the
                                    // bean has a web view, runs as JavaScript in that web view.
                                    if (!Judge.isEmpty(mCurrentCallBack) && !Judge.isEmpty(param.getAgentWeb()))
                                        param.getAgentWeb().getJsAccessEntrace().callJs(mCurrentCallBack);
                                }

                                @Override
                                public void onError(Platform platform, int i, Throwable throwable) {
                                    XToast.success("分享失败");
                                }

                                @Override
                                public void onCancel(Platform platform, int i) {
                                    XToast.success("取消分享");
                                }

                                @Override
                                public void onClick(String sharePlatformType, int type) {

                                }
                            });

                            shareDialog = new ShareDialog(helper.getContext(), shareBean);
                            // Only a source equal to the article-detail label adds the answer
                            // button. Both paths then overwrite mFrom with the label used for the
                            // dialog and events, so the earlier source is gone after a share.
                            if (!Judge.isEmpty(mFrom) && mFrom.equals("文章详情")) {
                                shareDialog.setShowAnswer(true);
                                shareDialog.setAnswerClick(new ShareDialog.OnShareAnswerClickListener() {
                                    @Override
                                    public void onAnswerClick() {
                                        // Reads newsId from link with its original case, unlike
                                        // the lower-cased command keys; when it is missing, id 0
                                        // is sent.
                                        Uri mUri = Uri.parse(link);
                                        int id = 0;
                                        if (!Judge.isEmpty(mUri.getQueryParameter("newsId")))
                                            id = Integer.valueOf(mUri.getQueryParameter("newsId"));
                                        PostAnswerFragment.openShare(helper, img_url, title, id + "", 0, 2);
                                    }
                                });
                                mFrom = "普通文章详情页";
                            } else {
                                shareDialog.setShowAnswer(false);
                                mFrom = "其他网页";
                            }
                            // A platform string longer than one character, such as 012346 from 7,
                            // shows the full dialog. A single character shares straight to the
                            // chosen channel and logs both the button event and the channel event;
                            // for example, platform=3 shares to QQ directly.
                            if (platform.length() > 1) {
                                shareDialog.show(mFrom);
                            } else {
                                XEvent.onEvent(context, "NewsPage_ShareButton_Clicked",
                                        HashMapUtil.getHashMapStr("From", pointName));
                                shareDialog.doShare(plat);
                                XEvent.onEvent(context, "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMapStr("From#Channel", mFrom, "浏览器"));
                            }
                        }
                        break;
                    case "activitylist":
                        break;
                    case "coinDetail":
                        CarCoinFragment.open(helper);
                        break;
                    case "carLive":
                        // liveid is required; liveroomtype 0 or missing opens the live show, and
                        // any other value opens the replay screen.
                        if (!Judge.isEmpty(params.get("liveid"))) {
                            int liveType = 0;
                            if (!Judge.isEmpty(params.get("liveroomtype")))
                                liveType = Integer.parseInt(params.get("liveroomtype"));
                            int liveId = Integer.parseInt(params.get("liveid"));
                            if (liveType == 0)
                                LiveShowAcitvity.openLiveShow(helper, liveId, "直播焦点图");
                            else
                                LiveReplyAcitvity.openReply(helper, liveId, "直播焦点图");
                        }
                        break;
                    case "tel":
                        String mPhoneNum = params.get("phone");
                        // The dial intent only fills in the number for the user; the new-task flag
                        // lets it start from a context that is not an Activity.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mPhoneNum));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        break;
                    case "secondHandCar":
                        UsedCarFragment.open(helper);
                        break;
                    case "secondHandCarDetail":
                        String carId = params.get("carid");
                        if (!Judge.isEmpty(carId) && Judge.isIntNum(carId)) {
                            Integer.parseInt(carId);
                        }
                        break;
                    // Each of these shortcuts opens its screen and then logs its own FrontPage
                    // event; comparison list and calculator also receive the current source label.
                    case "salerank":
                        CarSalesRankFragment.open(helper);
                        XEvent.onEvent("FrontPage_Xiaoliang_Clicked");
                        break;
                    case "chat":
                        // A token is required to open the chat, otherwise a warning toast shows.
                        // serialids defaults to 0 and xyfromid to page id 0, and the source comes
                        // from the routed bean rather than from mFrom.
                        String token = params.get("token");
                        final String xyfromid = params.get("xyfromid");
                        String serialIds = params.get("serialids");
                        int pageId = 0;
                        if (!Judge.isEmpty(xyfromid))
                            pageId = Integer.parseInt(xyfromid);
                        if (!Judge.isEmpty(token)) {
                            IMActivity.lauch(helper.getContext(), token, Judge.isEmpty(serialIds) ? "0" : serialIds, param.getFrom(),pageId);
                        } else {
                            XToast.warning("缺少token");
                        }
                        break;
                    case "newCars":
                        NewCarsFragment.open(helper);
                        XEvent.onEvent("FrontPage_ListedCar_Clicked");
                        break;
                    case "reduceRank":
                        CarDepreciateRankFragment.open(helper);
                        XEvent.onEvent("FrontPage_Jiangjia_Clicked");
                        break;
                    case "comparisonList":
                        CompareListFragment.open(helper, mFrom);
                        XEvent.onEvent("FrontPage_CarComparison_Clicked");
                        break;
                    case "carCalcuate":
                        CalculatorFragment.open(helper, mFrom);
                        XEvent.onEvent("FrontPage_CarCalculator_Clicked");
                        break;
                    case "apppay":
                        // Calls getPayInfoForApp with the paytype value and 1 in the bean's web
                        // view; without a web view nothing happens.
                        if (!Judge.isEmpty(param.getAgentWeb()))
                            param.getAgentWeb().getJsAccessEntrace().callJs("javascript:getPayInfoForApp(" + params.get("paytype") + ",1)");
                        break;
                }
                break;
            // A web address opens in WebActivity under the bean's title, or a default title when
            // the bean has none; the event is logged even when the address is empty.
            case WebBean.TYPE_WEB://打开外部链接
                XEvent.onEvent("NewsPage_BottomAD_Clicked");
                if (!Judge.isEmpty(this.mUrl)) {
                    String mUrl = this.mUrl;
                    String mTitle = param.getTitle();
                    if (Judge.isEmpty(mTitle))
                        mTitle = "详情";
                    WebBean bean = WebBean.getWebPage(mUrl);
                    bean.setTitle(mTitle);
                    WebActivity.open(helper, bean);
                }
                break;
        }
    }

    /**
     * Share values from the last share command; the dialog listeners read them after route has
     * returned.
     */
    private String title;
    private String desc;
    private String link;
    private String img_url;
    private String img_width;
    private String img_height;
    private String platform;
    private String mCurrentCallBack;//点击按钮的返回回调

    private int mId;
    /**
     * Last routed bean; the share callback and the chat and apppay branches read its web view or
     * source from here.
     */
    private WebBean param;
}
