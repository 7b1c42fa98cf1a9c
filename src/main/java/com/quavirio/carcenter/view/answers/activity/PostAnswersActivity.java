/*
 * Runs the screen for writing a question (mode 0) or a share post (mode 1), where the text can
 * hold #topic# tags, with up to 9 picked pictures, linked car series, a city and a question
 * category. The static launch helpers put extras that initView reads. initView then wires the
 * views and presenters, restores a draft when the id extra is positive and loads the categories.
 * Publishing validates the text and calls postData, which uploads pictures one by one through
 * upLoadImg and finally calls postBody. The picture lists, upload index, car list, city fields and
 * category id are fields shared by these steps and by saveDraft, which runs on back.
 */
package com.quavirio.carcenter.view.answers.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.grid.GridSpacingItemDecoration;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.model.entity.AnswersCategoryList;
import com.quavirio.carcenter.bean.city.LocationID;
import com.quavirio.carcenter.bean.PostAnswers;
import com.quavirio.carcenter.model.entity.Serial;
import com.quavirio.carcenter.bean.user.User;
import com.quavirio.carcenter.presenter.AnswersCategoryListPresenter;
import com.quavirio.carcenter.presenter.AnswersUserPresenter;
import com.quavirio.carcenter.presenter.LocationPresenter;
import com.quavirio.carcenter.presenter.PostAnswersPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.answers.adapter.PostAnswersAdapter;
import com.quavirio.carcenter.bean.qa.PostAnswersModel;
import com.quavirio.carcenter.view.car.CarSelectFragment;
import com.quavirio.carcenter.view.selectcity.SelectCityFragment;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.widget.mapview.MapUtils;
import com.quavirio.carcenter.bean.CityEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.utils.DensityUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.utils.LogUtils;
import com.quavirio.xframe.utils.PermissionGen;
import com.quavirio.xframe.utils.PermissionUtils;
import com.quavirio.xframe.utils.PicassoUtils;
import com.quavirio.carcenter.utils.PictureUtil;
import com.quavirio.xframe.view.BottomDiaLog;
import com.quavirio.carcenter.widget.CommAlertDialog;
import com.youth.xframe.widget.FlowLayout;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseActivity;
import com.quavirio.xframe.view.XBaseFragment;
import com.quavirio.xframe.view.XImageView;
import com.youth.xframe.widget.loadingview.XLoadingView;
import com.quavirio.carcenter.widget.XScrollView;
import com.quavirio.xframe.view.XTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.iwf.photopicker.PhotoPicker;

/**
 * Implements the grid's item and child click listeners for the picture cells, the touch listener
 * for the editor and the layout-change listener that detects the soft keyboard.
 */
@NBSInstrumented
public class PostAnswersActivity extends XBaseActivity implements BaseUltimateViewAdapter.OnItemChildClickListener, BaseUltimateViewAdapter.OnItemClickListener, View.OnTouchListener, View.OnLayoutChangeListener, TraceFieldInterface {

    /**
     * Source codes that callers pass as the "source" extra. initView and postBody turn most of
     * them into a From label for analytics. Codes with no branch there, such as NO,
     * ZHUANJIATUAN_LIST and LIST_CHEGUWEN, add no label.
     */
    public static final int NO = 0;// 不来自特殊页面
    public static final int TUIJIAN = 1;// 来自推荐页
    public static final int ZUIXIN = 2;// 来自最新页
    public static final int MAICHE = 3;// 来自买车页
    public static final int YONGCHE = 4;// 来自用车页
    public static final int TUIJIAN_ZHUANJIA = 5;// 来自专家卡片
    public static final int ZHUANJIATUAN_LIST = 6;
    public static final int ZHUANJIA_HOME = 7;// 来自专家个人主页
    public static final int ZONGSHUYE = 8;// 综述页
    public static final int HUATILIEBIAO = 9;// 话题列表页
    public static final int ZONGSHUYE_JIEPING = 11;// 综述页截屏
    public static final int SEARCH = 12;// 问答搜索
    public static final int CARCOIN_NEW_USER = 13;//赚取积分页新手任务”去提问“提交点击
    public static final int CARCOIN_DAILY = 14;//赚取积分页日常奖励”去提问“提交点击
    public static final int SEARCH_EMPTY = 15;//问答搜索空页面”去提问“提交
    public static final int SEARCH_GO = 16;//问答搜索页”去提问“提交
    /**
     * IMAGE and VIDEO are share type values read from the shareType extra, not source codes. IMAGE
     * has the same value 2 as ZUIXIN, so the two groups must only be compared against their own
     * extras.
     */
    public static final int IMAGE = 2;//分享类型：文章
    public static final int VIDEO = 1;//分享类型：视频
    public static final int ZERORETURN = 10;//0解答页
    public static final int COMPARE = 17;//车型对比
    public static final int TUIJIAN_CHEGUWEN = 18;//推荐页车顾问卡片
    public static final int LIST_CHEGUWEN = 19;

    public NBSTraceUnit _nbs_trace;
    /**
     * Holds the categories from the last successful load, with the 其他 entry removed in mode NO.
     * The category click listener indexes this list by each view's integer tag, so the list and
     * the tags must stay in step.
     */
    private ArrayList<AnswersCategoryList> categoryLists;
    private FlowLayout flowlayout;
    /**
     * Opens question mode (type 0) without waiting for a result. initView reads a positive id as
     * the key of a saved draft. A non-null user names the person being asked and shows the banner
     * above the editor.
     */
    public static void lauch(Context context, int id, User user, @sourceType int sourceType) {
        Intent intent = new Intent(context, PostAnswersActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("bean", user);
        intent.putExtra("source", sourceType);
        intent.putExtra("type", 0);
        context.startActivity(intent);
    }

    /**
     * Same as the launcher above, but also passes topic, which initView puts into the editor with
     * the cursor at its end.
     */
    public static void lauch(Context context, int id, User user, String topic, @sourceType int sourceType) {
        Intent intent = new Intent(context, PostAnswersActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("topic", topic);
        intent.putExtra("bean", user);
        intent.putExtra("source", sourceType);
        intent.putExtra("type", 0);
        context.startActivity(intent);
    }

    /**
     * Starts the screen from a fragment for a result. A successful post sets the activity's result
     * code to this same requestCode before finishing.
     */
    public static void lauchForResult(XBaseFragment context, int id, User user, int requestCode, @sourceType int sourceType) {
        Intent intent = new Intent(context.getActivity(), PostAnswersActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("bean", user);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("source", sourceType);
        intent.putExtra("type", 0);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Also passes a series, which initView shows as the first car chip when no draft is loaded.
     */
    public static void lauchForResult(XBaseFragment context, int id, User user, Serial serial, int requestCode, @sourceType int sourceType) {
        Intent intent = new Intent(context.getActivity(), PostAnswersActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("bean", user);
        intent.putExtra("serial", serial);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("source", sourceType);
        intent.putExtra("type", 0);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Also passes one picture entry. initView places it at the head of both picture lists, ahead
     * of the add tile.
     */
    public static void lauchForResult(XBaseFragment context, int id, User user, Serial serial, type postImage, int requestCode, @sourceType int sourceType) {
        Intent intent = new Intent(context.getActivity(), PostAnswersActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("bean", user);
        intent.putExtra("serial", serial);
        intent.putExtra("img", postImage);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("source", sourceType);
        intent.putExtra("type", 0);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Context variant of the result launcher. The cast requires context to be an XBaseActivity;
     * any other Context throws ClassCastException.
     */
    public static void lauchForResult(Context context, int id, User user, int requestCode, @sourceType int sourceType) {
        Intent intent = new Intent(context, PostAnswersActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("bean", user);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("source", sourceType);
        intent.putExtra("type", 0);
        ((XBaseActivity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Combines the result launch with an initial topic for the editor.
     */
    public static void lauchForResult(Context context, int id, User user, String topic, int requestCode, @sourceType int sourceType) {
        Intent intent = new Intent(context, PostAnswersActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("bean", user);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("source", sourceType);
        intent.putExtra("topic", topic);
        intent.putExtra("type", 0);
        ((XBaseActivity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Opens share mode (type 1) with the item to share. The user id is stored under the same id
     * extra that initView reads in its draft check. lauchAsk and lauchShare put identical extras.
     */
    public static void lauchAsk(Context context, String shareImg, String shareTitle, String shareId, int shareUserId, @shareType int type) {
        Intent intent = new Intent(context, PostAnswersActivity.class);
        intent.putExtra("shareImg", shareImg);
        intent.putExtra("shareTitle", shareTitle);
        intent.putExtra("shareId", shareId);
        intent.putExtra("type", 1);
        intent.putExtra("id", shareUserId);
        intent.putExtra("shareType", type);
        ((XBaseActivity) context).startActivity(intent);
    }

    public static void lauchShare(Context context, String shareImg, String shareTitle, String shareId, int shareUserId, @shareType int type) {
        Intent intent = new Intent(context, PostAnswersActivity.class);
        intent.putExtra("shareImg", shareImg);
        intent.putExtra("shareTitle", shareTitle);
        intent.putExtra("shareId", shareId);
        intent.putExtra("type", 1);
        intent.putExtra("id", shareUserId);
        intent.putExtra("shareType", type);
        ((XBaseActivity) context).startActivity(intent);
    }

    /**
     * Share launcher that also passes topicTitle as the editor's initial text.
     */
    public static void lauchShare(Context context, String shareImg, String shareTitle, String shareId, int shareUserId, String topicTitle, @shareType int type) {
        Intent intent = new Intent(context, PostAnswersActivity.class);
        intent.putExtra("shareImg", shareImg);
        intent.putExtra("shareTitle", shareTitle);
        intent.putExtra("shareId", shareId);
        intent.putExtra("type", 1);
        intent.putExtra("topic", topicTitle);
        intent.putExtra("id", shareUserId);
        intent.putExtra("shareType", type);
        ((XBaseActivity) context).startActivity(intent);
    }

    /**
     * Root layout that is watched for layout changes to detect the keyboard. It is also wrapped by
     * the loading view.
     */
    private RelativeLayout activityRootView;
    /**
     * Selected category id, sent with the post and stored in drafts; -1 means no category is
     * selected.
     */
    private int QustionTypeId = -1;
    /**
     * Click handler for category tags. Tapping the selected tag clears the choice. Tapping another
     * tag first deselects the previous one, found by its index tag in the same parent, then
     * selects the tapped one.
     */
    View.OnClickListener qutestionType = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // Each category view's tag is its index into categoryLists.
            int i = (Integer) v.getTag();
            if (v.isSelected()) {
                // Deselect path: the category id and the remembered index both return to -1.
                QustionTypeId = -1;
                i = -1;
                ((XTextView) v).setTextColor(ContextCompat.getColor(PostAnswersActivity.this, R.color.color_333333));
            } else {
                // The old view is looked up in the shared parent by its index tag, so tags must be
                // unique within that parent.
                if (selectQuestionTvIndex >= 0 && v.getParent() instanceof ViewGroup) {
                    View old = ((ViewGroup) v.getParent()).findViewWithTag(selectQuestionTvIndex);
                    if (old instanceof XTextView) {
                        old.setSelected(false);
                        ((XTextView) old).setTextColor(ContextCompat.getColor(PostAnswersActivity.this, R.color.color_333333));
                    }
                }
                // Example: tag 1 reads categoryLists.get(1) and stores that entry's id.
                QustionTypeId = categoryLists.get(i).getId();
                ((XTextView) v).setTextColor(ContextCompat.getColor(PostAnswersActivity.this, R.color.color_2896fe));
            }
            selectQuestionTvIndex = i;
            // The selected state is toggled only after the branch, so the isSelected check above
            // sees the state from before this click.
            v.setSelected(!v.isSelected());
            NBSEventTraceEngine.onClickEventExit();
        }
    };
    /**
     * Index tag of the selected category view, or -1 when none is selected.
     */
    private int selectQuestionTvIndex = -1;
    /**
     * Draft loaded in initView, or null when the id extra was not positive. Category preselection
     * depends on whether this is null.
     */
    private PostAnswersModel postAnswersModel;
    private XTextView city;
    private RelativeLayout moreLayout;
    private XActionBar mActionBar;
    private PostAnswersPresenter postAnswersPresenter;
    private XScrollView mContent;
    private RelativeLayout mRlShare;
    private ImageView mIvPic;
    private TextView mTvShare;
    private ImageView mIvDelete;
    private RelativeLayout root;

    /**
     * Pixel threshold for keyboard detection, one fifth of the display height.
     */
    private int keyHeight;
    /**
     * Set to 1 when a picture upload fails; saveDraft copies it into the stored draft.
     */
    private int failType = 0;
    /**
     * True while onLayoutChange last saw the layout shrink by more than keyHeight.
     */
    private boolean isShowKeyboard = false;
    private XLoadingView loadingView;
    private int id;
    /**
     * 0 for question mode and 1 for share mode, taken from the type extra. The share card's delete
     * button also sets it to 1.
     */
    private int mType = NO;
    private String shareImg;
    private String shareTitle;
    private String shareId;
    private int sourceType;
    private User bean;
    /**
     * Once true, later location results no longer overwrite the city. It is set when a draft is
     * loaded or when the city picker is opened.
     */
    private boolean isOpenSelectCity = false;
    private int requestCode;
    /**
     * Display name of the chosen city, sent only for analytics and saved in drafts.
     */
    private String CityName = "";
    /**
     * Set by postData. It is cleared on a non-null success, in postFail and in uploadFail.
     */
    private boolean isPosting = false;
    /**
     * Picture entry passed at launch under the img extra, or null.
     */
    private type mImgSerial;

    @Override
    public int getLayout() {
        return R.layout.activity_postanswers;
    }

    @Override
    public void initView() {
        // Reads the extras, wires views and presenters, restores a draft when id is positive and
        // starts the category load. The order matters: flowlayout and city are assigned before the
        // draft code uses them, and setRelationCarType runs after any restored chips so the add
        // chip ends up last.
        super.initView();
        shareImg = getIntent().getStringExtra("shareImg");
        shareTitle = getIntent().getStringExtra("shareTitle");
        shareId = getIntent().getStringExtra("shareId");
        // Defaults to 2, the IMAGE share type, when the extra is missing.
        mShareType = getIntent().getIntExtra("shareType", 2);
        mType = getIntent().getIntExtra("type", 0);
        requestCode = getIntent().getIntExtra("requestCode", 0);
        sourceType = getIntent().getIntExtra("source", 0);
        // Turns the source code into a From label for the page-view event. Codes with no branch
        // leave the map empty, and then no event is sent.
        HashMap<String, String> map = new HashMap<>();
        if (sourceType == TUIJIAN) {
            map.put("From", "推荐页");
        } else if (sourceType == ZUIXIN) {
            map.put("From", "最新页");
        } else if (sourceType == MAICHE) {
            map.put("From", "买车页");
        } else if (sourceType == YONGCHE) {
            map.put("From", "用车页");
        } else if (sourceType == TUIJIAN_ZHUANJIA) {
            map.put("From", "专家卡片");
        }  else if (sourceType == ZHUANJIA_HOME) {
            map.put("From", "专家个人主页");
        } else if (sourceType == ZONGSHUYE) {
            map.put("From", "车型综述页问答");
        } else if (sourceType == HUATILIEBIAO) {
            map.put("From", "话题列表页");
        }
        else if (sourceType == ZONGSHUYE_JIEPING) {
            map.put("From", "综述页截屏");
        }
        else if (sourceType == SEARCH) {
            map.put("From", "问答搜索");
        }
        else if (sourceType == CARCOIN_NEW_USER) {
            map.put("From", "赚取积分页新手任务”去提问“提交点击");
        }
        else if (sourceType == CARCOIN_DAILY) {
            map.put("From", "赚取积分页日常奖励”去提问“提交点击");
        }
        else if (sourceType == SEARCH_EMPTY) {
            map.put("From", "问答搜索空页面”去提问“提交");
        }
        else if (sourceType == SEARCH_GO) {
            map.put("From", "问答搜索页”去提问“提交");
        }
        else if (sourceType == ZERORETURN) {
            map.put("From", "0解答页");
        }
        else if (sourceType == COMPARE) {
            map.put("From", "车型对比");
        }

        mContent = (XScrollView) findViewById(R.id.content);
        // Any scroll of the content schedules hiding the keyboard after a short delay.
        mContent.setScrollViewListener(new XScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(XScrollView scrollView, int x, int y, int oldx, int oldy) {
                scheduleHideKeyboard();
            }
        });
        //在输入文字的时候，会在界面弹出一个键盘，这个Listener就是为了监听到键盘的弹出和收回的动作
        activityRootView = (RelativeLayout) findViewById(R.id.root);
        // Wrapping the root lets the category load switch between loading, content and error
        // states.
        loadingView = XLoadingView.wrap(activityRootView);
        //获取window的宽高
        keyHeight = getWindowManager().getDefaultDisplay().getHeight();
        // Example: a display 1920 pixels tall gives a threshold of 384 pixels.
        keyHeight = keyHeight / 5;
        moreLayout = (RelativeLayout) findViewById(R.id.moreLayout);
        if (map.size() > 0) {
            XEvent.onEvent(this, "QA_PostPage_Viewed", map);
        }
        XImageView huati = (XImageView) findViewById(R.id.huati);
        huati.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                XEvent.onEvent(getContext(), "QA_PostPage_TopicButton_Clicked");
                // 500 is the request code that onActivityResult matches in order to append the
                // chosen topic text.
                TopicSelectActivity.openforTopic(PostAnswersActivity.this, 500);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // Callbacks for the final post request. A non-null result finishes the screen; a null
        // result or most failures open the retry dialog.
        postAnswersPresenter = new PostAnswersPresenter(new PostAnswersPresenter.LoginP() {
            @Override
            public void onSuccess(final PostAnswers info) {
                // UI work is wrapped in runOnUiThread so it runs on the main thread whatever
                // thread delivers the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (info != null) {
                            isPosting = false;
                            hideProgressDialog();
                            Toast.makeText(PostAnswersActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            // The result code is the caller's request code, so callers can match
                            // the same number on both sides.
                            PostAnswersActivity.this.setResult(requestCode, intent);
                            // A positive id means the post began as a draft, and that draft is
                            // deleted once the post succeeds.
                            if (id > 0) {
                                PostAnswersModel.delete(PostAnswersModel.class, id);
                            }
                            finish();
                        } else {
                            postFail();
                        }
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                // The duplicate-question message only hides progress and shows a toast. Every
                // other message goes through postFail and its retry dialog.
                if (msg.equals("请不要重复进行提问")) {
                    hideProgressDialog();
                    ToastUtil.ShowToast("请不要重复发布内容");
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            postFail();
                        }
                    });
                }

            }

            @Override
            public void showProgress() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void dimissProgress() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
        root = (RelativeLayout) findViewById(R.id.root);
        //分享跳转显示
        mRlShare = (RelativeLayout) findViewById(R.id.rl_share);
        mIvPic = (ImageView) findViewById(R.id.iv_share);
        mTvShare = (TextView) findViewById(R.id.tv_share);
        mIvDelete = (ImageView) findViewById(R.id.iv_delete);
        // The share card is shown only when image, title and id are all non-empty; otherwise it
        // stays hidden.
        if (!Judge.isEmpty(shareImg) && !Judge.isEmpty(shareTitle) && !Judge.isEmpty(shareId)) {
            mRlShare.setVisibility(View.VISIBLE);
            PicassoUtils.loadSquareImg(getContext(), shareImg, mIvPic);
            mTvShare.setText(shareTitle);
            mIvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Removing the card empties the share fields. postBody then leaves distribute
                    // empty because its non-empty check fails.
                    mType = 1;
                    shareId = "";
                    shareImg = "";
                    shareTitle = "";
                    mRlShare.setVisibility(View.GONE);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

        } else {
            mRlShare.setVisibility(View.GONE);
        }

        mActionBar = (XActionBar) findViewById(R.id.actionBar);
        // The back arrow, like the hardware back key, goes through saveDraft, which may offer to
        // keep a draft before finishing.
        mActionBar.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {//在此保存草稿
                NBSEventTraceEngine.onClickEventEnter(v, this);
                saveDraft(false);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        mActionBar.setRightOne("发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Validation order: empty text is rejected first. Then the trimmed length is
                // checked against 10 plus the number of newline characters, and against 500.
                String content = editText.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(PostAnswersActivity.this, "内容不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    String tmp = content;
                    String newline = "\n";
                    int total = 0;
                    // Each pass drops one leading character and counts the passes that start with
                    // a newline, so total ends as the number of newline characters. For "ab\ncd"
                    // it is 1.
                    while (tmp != null && tmp.length() >= newline.length()) {
                        if (tmp.indexOf(newline) == 0) {
                            total++;
                        }
                        tmp = tmp.substring(1);
                    }
                    // Example: nine letters around one newline trim to length 10 with total 1.
                    // Since 10 is less than 11, the minimum-length toast is shown.
                    if (content.trim().length() < 10 + total) {
                        Toast.makeText(PostAnswersActivity.this, "不得少于10个字喔～", Toast.LENGTH_SHORT).show();
                    } else if (content.trim().length() > 500) {
                        Toast.makeText(PostAnswersActivity.this, "不得多于500个字喔～", Toast.LENGTH_SHORT).show();
                    } else {
                        postData();
                    }

                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // A positive id is later treated as a draft key, both for loading here and for updating or
        // deleting that draft.
        id = getIntent().getIntExtra("id", 0);
        bean = (User) getIntent().getSerializableExtra("bean");
        final LinearLayout tiwen_des = (LinearLayout) findViewById(R.id.tiwen_des);
        if (bean != null) {
            tiwen_des.setVisibility(View.VISIBLE);
            XTextView zhuanjia_tiwen = (XTextView) findViewById(R.id.zhuanjia_tiwen);
            String newStr = bean.getName();
            // Names longer than 11 characters are cut to 11 characters plus an ellipsis.
            if (!TextUtils.isEmpty(newStr) && newStr.length() > 11) {
                newStr = newStr.substring(0, 11) + "...";
            }
            // User types 1, 2 and 3 choose the banner wording; any other type hides the banner.
            if (bean.getType() == 1) {
                zhuanjia_tiwen.setText("正在向标兵 " + newStr + " 提问");
            } else if (bean.getType() == 2) {
                zhuanjia_tiwen.setText("正在向专家 " + newStr + " 提问");
            } else if (bean.getType() == 3) {
                zhuanjia_tiwen.setText("正在向车顾问 " + newStr + " 提问");
            } else {
                tiwen_des.setVisibility(View.GONE);
            }
        } else {
            tiwen_des.setVisibility(View.GONE);
        }

        // Resolves coordinates into a city. Only onLocationSuccess does any work.
        mLocationPresenter = new LocationPresenter(new LocationPresenter.LocationP() {
            @Override
            public void showProgress() {

            }

            @Override
            public void dimissProgress() {

            }

            @Override
            public void onLocationSuccess(final LocationID lid) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A location result that arrives late is ignored once the user or a draft
                        // has set the city.
                        if (!isOpenSelectCity) {
                            city.setTextColor(ContextCompat.getColor(PostAnswersActivity.this, R.color.color_333333));
                            city.setText(lid.getName());
                            CityName = lid.getName();
                            // The numeric city id is kept as a string because postBody and the
                            // draft both send it that way.
                            cityId = String.valueOf(lid.getId());
                        }
                    }
                });

            }

            @Override
            public void onLocationFail(String msg) {

            }
        });
        localImglist.clear();
        mImgSerial = (type) getIntent().getSerializableExtra("img");

        // A picture passed at launch goes into both lists before the add tile is appended below.
        if (!Judge.isEmpty(mImgSerial)) {
            localImgAll.add(mImgSerial);
            localImglist.add(mImgSerial);
        }

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.measure(0, 0);
        // Five-column grid with a spacing of 10 between cells.
        recyclerView.setLayoutManager(new ScrollGridLayoutManager(this, 5));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(5, 10, true));
        adapter = new PostAnswersAdapter();
        adapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Type 101 marks the add-picture tile and is kept last in localImgAll. onItemClick opens
        // the picker only when that tile is tapped.
        localImgAll.add(new type("", 101));
        adapter.bindData(true, localImgAll);
        editText = (EditText) findViewById(R.id.editText);
        // Mode 1 gets the share title and hint; every other mode gets the question wording.
        if (mType == 1) {
            mActionBar.setTitle("分享");
            editText.setHint("图文并茂地发表你的想法...");
        } else {
            mActionBar.setTitle("提问");
            editText.setHint("请详细描述问题,我们将全力为您解答");
        }
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int starttxt,
                                      int before, int count) {
                StringBuffer sb = new StringBuffer(s);
                // setText would call onTextChanged again, so the watcher removes itself first and
                // adds itself back at the end to avoid endless recursion.
                editText.removeTextChangedListener(this);//必须 先移除
                // Matches #...# topics of 3 to 10 characters that contain no whitespace, '*', '@',
                // '#' or '^'. For "see #abc# now" the colored span covers "#abc#" at offsets 4 to
                // 9.
                Pattern pattern = Pattern.compile("#(([^\\s\\*@#\\^]){3,10})#");
                Matcher matcher = pattern.matcher(s);
                SpannableStringBuilder buffer = new SpannableStringBuilder();
                int position = 0;
                String url;
                int start;
                int end;
                SpannableString spanableInfo2;
                boolean isUrlArr = false;
                while (matcher.find()) {
                    isUrlArr = true;
                    url = matcher.group(0);
                    start = matcher.start();
                    end = matcher.end();//给颜色
                    // Copies the plain text between matches, then appends the colored match and
                    // moves position to the end of the match.
                    buffer.append(s.subSequence(position, start));
                    spanableInfo2 = new SpannableString(url);
                    ForegroundColorSpan yellowSpan = new ForegroundColorSpan(ContextCompat.getColor(PostAnswersActivity.this, R.color.color_2896fe));
                    spanableInfo2.setSpan(yellowSpan, 0, spanableInfo2.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    buffer.append(spanableInfo2);
                    position = end;
                }
                // Appends whatever follows the last match; with no match this is the whole text.
                buffer.append(sb.subSequence(position, sb.length()));
                // setText resets the cursor, so its position is saved here and restored below.
                int index = editText.getSelectionStart();
                // Text with no match is set back as a plain string, which also drops color spans
                // from earlier matches that have since been broken.
                if (isUrlArr) {
                    editText.setText(buffer);
                } else {
                    editText.setText(s.toString());
                }
                // 重新设置一下光标
                editText.setSelection(index);
                editText.addTextChangedListener(this);//必须 再加入
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        String topic = getIntent().getStringExtra("topic");
        if (!TextUtils.isEmpty(topic)) {
            // The launch topic goes through the watcher like typed text, so a valid #tag# is
            // colored at once.
            editText.setText(topic);
            editText.setSelection(topic.length());
        }
        editText.setOnTouchListener(this);
        flowlayout = (FlowLayout) findViewById(R.id.flowlayout);
        city = (XTextView) findViewById(R.id.city);
        // A positive id loads a draft. Text, pictures, city and cars are restored, and the
        // automatic location lookup in the else branch is skipped.
        if (id > 0) {
            isOpenSelectCity = true;
            postAnswersModel = PostAnswersModel.getData(PostAnswersModel.class, id);
            if (postAnswersModel != null) {
                editText.setText(postAnswersModel.content);
                editText.setSelection(editText.getText().toString().length());
                // Parsing happens before the lists are cleared, which removes the launch picture
                // and the add tile that were added above.
                List<type> localImgAllLocal = JSON.parseArray(postAnswersModel.localImgAll, type.class);
                localImglist.clear();
                localImgAll.clear();
                // The city is restored only when both name and id are present and the id is not
                // "0".
                if (!TextUtils.isEmpty(postAnswersModel.cityName) && !TextUtils.isEmpty(postAnswersModel.cityId) && !"0".equals(postAnswersModel.cityId)) {
                    city.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
                    city.setText(postAnswersModel.cityName);
                    cityId = postAnswersModel.cityId;
                    CityName = postAnswersModel.cityName;
                }
                List<type> localImgLocal = JSON.parseArray(postAnswersModel.localImgUrl, type.class);
                if (localImgLocal != null && localImgLocal.size() > 0)
                    localImglist.addAll(localImgLocal);

                if (localImgAllLocal != null && localImgAllLocal.size() > 0)
                    localImgAll.addAll(localImgAllLocal);
                // saveDraft strips the tile only when the list has fewer than 9 entries. A draft
                // of 8 pictures therefore arrives with the tile and 9 entries and gets no second
                // tile.
                if (localImgAll.size() < 9)
                    localImgAll.add(new type("", 101));
                adapter.bindData(true, localImgAll);
                ArrayList<Serial> carSerialLocal = new ArrayList<>();
                carSerialLocal.clear();
                List<Serial> carSerialLocaltemp = JSON.parseArray(postAnswersModel.car, Serial.class);
                if (!Judge.isEmpty(carSerialLocaltemp)) {
                    carSerialLocal.addAll(carSerialLocaltemp);
                }
                if (carSerialLocal != null && carSerialLocal.size() > 0) {
                    // carSerial starts empty on this path, so index i here points to the same
                    // series in both lists.
                    carSerial.addAll(carSerialLocal);
                    flowlayout.removeAllViews();
                    for (int i = 0; i < carSerialLocal.size(); i++) {
                        View view = View.inflate(this, R.layout.item_postanswers_select_cartype, null);
                        XImageView delView = (XImageView) view.findViewById(R.id.del);
                        XTextView name = (XTextView) view.findViewById(R.id.name);
                        name.setText(carSerialLocal.get(i).getShowname());
                        // Each chip's name view carries a CarSerial tag; CarTypeOnClick passes it
                        // to delCar, which matches by series id.
                        CarSerial carSerialClass = new CarSerial();
                        carSerialClass.position = i;
                        carSerialClass.serial = carSerial.get(i);
                        name.setTag(carSerialClass);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        view.setLayoutParams(lp);
                        name.setOnClickListener(CarTypeOnClick);
                        flowlayout.addView(view);
                    }
                }
            }

        } else {
            // Collects the missing location permissions and requests them under code 400; call1
            // resumes the lookup once they are granted.
            ArrayList<String> listPermission = new ArrayList<>();
            if (!PermissionUtils.checkPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                listPermission.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (!PermissionUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                listPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (listPermission.size() > 0)
                permissionReq(400, listPermission.toArray(new String[listPermission.size()]));
            else
                getLocalCity();
            // The serial extra becomes a chip only outside the draft path. Its tag has no position
            // set, which delCar does not need.
            Serial serial = (Serial) getIntent().getSerializableExtra("serial");
            if (serial != null) {
                carSerial.add(serial);
                View view = View.inflate(this, R.layout.item_postanswers_select_cartype, null);
                XImageView delView = (XImageView) view.findViewById(R.id.del);
                XTextView name = (XTextView) view.findViewById(R.id.name);
                name.setText(serial.getShowname());
                CarSerial carSerial = new CarSerial();
                carSerial.serial = serial;
                name.setTag(carSerial);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(lp);
                name.setOnClickListener(CarTypeOnClick);
                flowlayout.addView(view);
            }
        }

        // Loads the category list, edits it by mode, builds one tag view per entry and fills
        // categoryLists.
        AnswersCategoryListPresenter answersCategoryListPresenter = new AnswersCategoryListPresenter(new AnswersCategoryListPresenter.LoginP() {


            @Override
            public void showProgress() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingView.showLoading();
                    }
                });
            }

            @Override
            public void dimissProgress() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onSuccess(final ArrayList<AnswersCategoryList> info) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // With 2 or fewer categories, share mode appends a 其他 entry with id 0.
                        // With 3 or more, any mode other than share removes the entry at index 2;
                        // for example, four categories in question mode become three.
                        if (!Judge.isEmpty(info)) {
                            if (info.size() < 3) {
                                if (mType == 1) {
                                    AnswersCategoryList answersCategoryList = new AnswersCategoryList();
                                    answersCategoryList.setId(0);
                                    answersCategoryList.setName("其他");
                                    info.add(answersCategoryList);
                                }
                            } else {
                                if (mType != 1) {
                                    info.remove(2);
                                }
                            }
                        }

                        loadingView.showContent();
                        int other = -1;
                        if (info != null && info.size() > 0) {

                            for (int i = 0; i < info.size(); i++) {


                                XTextView tvView = new XTextView(PostAnswersActivity.this);
                                tvView.setText(info.get(i).getName());
                                // Once 其他 has been skipped, each later view is tagged i - 1, so
                                // tags match info after that entry is removed below. Example: with
                                // 其他 at index 1, the entry at index 2 is tagged 1.
                                tvView.setTag(other >= 0 ? i - 1 : i);
                                tvView.setPadding(DensityUtil.dip2px(PostAnswersActivity.this, 7), DensityUtil.dip2px(PostAnswersActivity.this, 3), DensityUtil.dip2px(PostAnswersActivity.this, 7), DensityUtil.dip2px(PostAnswersActivity.this, 3));
                                tvView.setBackgroundResource(R.drawable.selecter_postanswers_type);
                                // New posts preselect the 买车 category. Drafts instead preselect
                                // the saved questionId, and every other view is explicitly
                                // unselected.
                                if (postAnswersModel == null) {
                                    if ("买车".equals(info.get(i).getName())) {
                                        tvView.setSelected(true);
                                        tvView.setTextColor(ContextCompat.getColor(PostAnswersActivity.this, R.color.color_2896fe));
                                        QustionTypeId = info.get(i).getId();
                                        selectQuestionTvIndex = (Integer) tvView.getTag();
                                    } else if (mType == NO && "其他".equals(info.get(i).getName())) {
                                        other = i;
                                        continue;
                                    }
                                } else {
                                    if ("其他".equals(info.get(i).getName()) && mType == NO) {
                                        other = i;
                                        continue;
                                    }
                                    if (postAnswersModel != null && postAnswersModel.questionId == info.get(i).getId()) {
                                        tvView.setSelected(true);
                                        tvView.setTextColor(ContextCompat.getColor(PostAnswersActivity.this, R.color.color_2896fe));
                                        QustionTypeId = postAnswersModel.questionId;
                                        selectQuestionTvIndex = (Integer) tvView.getTag();
                                    } else {
                                        tvView.setSelected(false);
                                        tvView.setTextColor(ContextCompat.getColor(PostAnswersActivity.this, R.color.color_333333));
                                    }
                                }
                                tvView.setOnClickListener(qutestionType);
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                // Every tag after the first gets a 10 dp left margin.
                                if (i > 0)
                                    lp.leftMargin = DensityUtil.dip2px(PostAnswersActivity.this, 10);
                                tvView.setLayoutParams(lp);

                            }
                            if (mType == NO) {
                                // Removing 其他 after the loop keeps the indexes used by the loop
                                // valid while it runs.
                                if (other >= 0) {
                                    info.remove(other);
                                }
                            }
                        }
                        categoryLists = info;

                    }
                });
            }

            @Override
            public void onFailure(final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the background is set to white and the error state with a
                        // retry button is shown.
                        activityRootView.setBackgroundColor(ContextCompat.getColor(PostAnswersActivity.this, R.color.color_ffffff));
                        loadingView.showError("网络异常,请稍后再试");
                    }
                });


            }
        });

        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Retry repeats the same request; its callbacks rebuild the tags and replace
                // categoryLists.
                answersCategoryListPresenter.getAnswersCategoryList();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Adds the trailing add-car chip after any restored or launch-supplied chips.
        setRelationCarType();
        answersCategoryListPresenter.getAnswersCategoryList();
        city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Opening the picker blocks a slower location result from overwriting the user's
                // choice.
                isOpenSelectCity = true;
                SelectCityFragment.openforResultForAsk(PostAnswersActivity.this);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Denied location permission leaves the city unset.
     */
    @PermissionGen.PermissionFail(requestCode = 400)
    public void failure1() {

    }

    @PermissionGen.PermissionSuccess(requestCode = 400)
    public void call1() {
        // Location permission granted under code 400 resumes the lookup.
        getLocalCity();
    }

    private void getLocalCity() {
        // Asks for one location fix and passes longitude and then latitude to mLocationPresenter,
        // whose success callback fills the city.
        MapUtils.getLocalInfo(getContext(), new MapUtils.MapListener() {
            @Override
            public void Listener(BDLocation bdLocation, LocationClient mLocClient) {
                if (mLocClient != null && bdLocation != null) {
                    mLocationPresenter.getId(bdLocation.getLongitude(), bdLocation.getLatitude());
                }
                mLocClient.stop();
            }
        });
    }

    /**
     * Appends the "+关联车型" chip with its delete icon hidden and compound drawables cleared. Callers
     * add it after the car chips so it stays last in the row.
     */
    private void setRelationCarType() {
        View view = View.inflate(this, R.layout.item_postanswers_select_cartype, null);
        final XTextView name = (XTextView) view.findViewById(R.id.name);
        name.setPadding(DensityUtil.dip2px(this, 7), DensityUtil.dip2px(this, 3), DensityUtil.dip2px(this, 7), DensityUtil.dip2px(this, 3));
        name.setText("+关联车型");
        name.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
        name.setCompoundDrawables(null, null, null, null);
        XImageView delView = (XImageView) view.findViewById(R.id.del);
        delView.setVisibility(View.GONE);
        name.setBackgroundResource(R.drawable.selecter_postanswers_type_nor);
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // With 5 linked series a toast is shown; otherwise the car picker opens with
                // request code 300.
                if (carSerial != null && carSerial.size() >= 5) {
                    Toast.makeText(PostAnswersActivity.this, "最多关联5个车型", Toast.LENGTH_SHORT).show();
                } else {
                    CarSelectFragment.openForSerial(PostAnswersActivity.this, 300);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        flowlayout.addView(view);
    }

    @Override
    public void onItemClick(BaseUltimateViewAdapter baseUltimateViewAdapter, BaseUltimateViewAdapter.ViewHolder viewHolder, View view, int i) {
        // Only a tap on the last cell, and only when that cell is the add tile, leads to the
        // picker. Missing camera or storage permissions are first requested under code 300, whose
        // success handler call() opens the picker.
        if (localImgAll.size() > 0 && i == localImgAll.size() - 1 && localImgAll.get(localImgAll.size() - 1).type == 101) {
            ArrayList<String> list = new ArrayList<>();
            if (!PermissionUtils.checkPermission(this, Manifest.permission.CAMERA)) {
                list.add(Manifest.permission.CAMERA);
            }
            if (!PermissionUtils.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (list.size() > 0) {
                permissionReq(300, list.toArray(new String[list.size()]));
            } else
                selectImg();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        XEvent.getInstance().onResume();
        // The keyboard listener is attached here, after the view tree exists.
        activityRootView.addOnLayoutChangeListener(this);


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sends a different page code for each mode; any other mode reports nothing on pause.
        if (mType == NO) {
            XEvent.getInstance().onPause("48", "", "");
        } else if (mType == 1) {
            XEvent.getInstance().onPause("50", "", "");

        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // When the bottom edge rises by more than keyHeight the keyboard is taken as open and
        // moreLayout is shown; a drop of the same size hides it. Zero bottoms, as on the first
        // layout pass, are ignored.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
            moreLayout.setVisibility(View.VISIBLE);
            isShowKeyboard = true;
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
            moreLayout.setVisibility(View.GONE);
            isShowKeyboard = false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is consumed here so the draft prompt replaces the default finish.
                saveDraft(false);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void postData() {
        // Resets the per-post state before starting. With no local pictures the body is sent at
        // once; otherwise uploads start at index 0 and postBody follows the last one.
        isPosting = true;
        showProgressDialog();
        netImglist.clear();
        postImgIndex = 0;
        if (localImglist.size() <= 0) {
            postBody();
        } else {
            upLoadImg(localImglist.get(0).url);
        }

    }

    public void postBody() {
        // Builds the request from the uploaded paths, the car list, the city, the share data and
        // the mode, and records the submit event.
        StringBuffer sbf = new StringBuffer();
        int i;
        // Example: uploaded paths a and b become "a,b"; no uploads give an empty string.
        for (i = 0; i < netImglist.size(); i++) {
            sbf.append(netImglist.get(i));
            if (i < netImglist.size() - 1) {
                sbf.append(",");
            }
        }
        StringBuffer car = new StringBuffer();
        // Car series ids are joined the same way, in chip order.
        for (i = 0; i < carSerial.size(); i++) {
            car.append(carSerial.get(i).getId());
            if (i < carSerial.size() - 1) {
                car.append(",");
            }
        }


        HashMap<String, String> map = new HashMap<>();

        // Same label mapping as in initView, plus TUIJIAN_CHEGUWEN.
        if (sourceType == TUIJIAN) {
            map.put("From", "推荐页");
        } else if (sourceType == ZUIXIN) {
            map.put("From", "最新页");
        } else if (sourceType == MAICHE) {
            map.put("From", "买车页");
        } else if (sourceType == YONGCHE) {
            map.put("From", "用车页");
        } else if (sourceType == TUIJIAN_ZHUANJIA) {
            map.put("From", "专家卡片");
        }  else if (sourceType == ZHUANJIA_HOME) {
            map.put("From", "专家个人主页");
        } else if (sourceType == ZONGSHUYE) {
            map.put("From", "车型综述页问答");
        } else if (sourceType == HUATILIEBIAO) {
            map.put("From", "话题列表页");
        }
        else if (sourceType == ZONGSHUYE_JIEPING) {
            map.put("From", "综述页截屏");
        }
        else if (sourceType == SEARCH) {
            map.put("From", "问答搜索");
        }
        else if (sourceType == CARCOIN_NEW_USER) {
            map.put("From", "赚取积分页新手任务”去提问“提交点击");
        }
        else if (sourceType == CARCOIN_DAILY) {
            map.put("From", "赚取积分页日常奖励”去提问“提交点击");
        }
        else if (sourceType == SEARCH_EMPTY) {
            map.put("From", "问答搜索空页面”去提问“提交");
        }
        else if (sourceType == SEARCH_GO) {
            map.put("From", "问答搜索页”去提问“提交");
        }
        else if (sourceType == ZERORETURN) {
            map.put("From", "0解答页");
        }
        else if (sourceType == COMPARE) {
            map.put("From", "车型对比");
        }
        else if (sourceType == TUIJIAN_CHEGUWEN) {
            map.put("From", "推荐页车顾问卡片");
        }
        // The picture and car counts are sent as strings.
        map.put("Picture", "" + localImglist.size());
        map.put("Num_SubBrand", "" + carSerial.size());
        StringBuffer sb = new StringBuffer();
        for (i = 0; i < carSerial.size(); i++) {
            sb.append(carSerial.get(i).getName());
            if (i != carSerial.size() - 1) {
                sb.append(",");
            }
        }
        map.put("SubBrand", sb.toString());
        // A city id that is empty or "0" is reported as no city added.
        if ("0".equals(cityId) || TextUtils.isEmpty(cityId)) {
            map.put("City", "未添加");
        } else {
            map.put("City", CityName);
        }
        if (bean != null) {
            map.put("Target", "提问专家");
        } else {
            map.put("Target", "普通提问");
        }


        String distribute = "";
        String type = "";
        // In share mode the shared item is wrapped as {type:"distribute", data:[item]}. The JSON
        // is sent only when id, image and title are all non-empty; otherwise distribute stays
        // empty.
        if (mType == 1) {
            shareObj share = new shareObj();
            shareDataObj sharedataobj = new shareDataObj();
            sharedataobj.id = shareId;
            sharedataobj.image = shareImg;
            sharedataobj.text = shareTitle;
            // IMAGE maps to "article" and VIDEO to "video"; any other share type sends an empty
            // type.
            if (mShareType == IMAGE) {
                sharedataobj.type = "article";
                map.put("Shared", "文章");
            } else if (mShareType == VIDEO) {
                sharedataobj.type = "video";
                map.put("Shared", "视频");
            } else {
                sharedataobj.type = "";
                map.put("Shared", "空");
            }
            share.data.add(sharedataobj);
            if (!TextUtils.isEmpty(shareId) && !TextUtils.isEmpty(shareImg) && !TextUtils.isEmpty(shareTitle)) {
                distribute = JSON.toJSONString(share);
            }
        }
        // type is "0" for questions and "1" for shares. Any other mType leaves it empty and sends
        // no submit event.
        if (mType == NO) {
            type = "0";
            XEvent.onEvent(this, "QA_PostPage_SubmitButton_Clicked", map);
        }
        if (mType == 1) {
            type = "1";
            XEvent.onEvent(this, "QA_SharedPage_SubmitButton_Clicked", map);
        }
        // Arguments, in order: category id, raw editor text, comma-joined picture paths, an empty
        // string, comma-joined car ids, city id, current user id, the asked user's id or empty,
        // share JSON and mode.
        postAnswersPresenter.postAnswers(QustionTypeId, editText.getText().toString(), sbf.toString(), "", car.toString(), cityId, String.valueOf(LoginUtil.getInstance(this).getUid()), bean != null ? String.valueOf(bean.getUid()) : "", distribute, type);

    }

    /**
     * Index in localImglist of the picture being uploaded. postData and postFail reset it, and
     * uploadFail sets it.
     */
    int postImgIndex = 0;

    private void upLoadImg(final String url) {
        // Compresses the picture to a temporary file, uploads it, and on success chains to the
        // next picture or to postBody. Uploads never run in parallel, because the next one starts
        // only from the previous one's success callback.
        final String target = PictureUtil.compressImage(url, PictureUtil.getTargetPath(url), 1000);
        AnswersUserPresenter answersUserPresenter = new AnswersUserPresenter(new AnswersUserPresenter.AnswersUploadImgP() {
            @Override
            public void showProgress() {

            }

            @Override
            public void dimissProgress() {

            }

            @Override
            public void onSuccess(final XNetEntity info) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The index moves on before the check, so after the last of three uploads
                        // it equals 3 and postBody runs.
                        postImgIndex++;
                        // The temporary compressed file is deleted whether or not the server
                        // returned data.
                        PictureUtil.delTargetPath(target);
                        if (info != null) {
                            // Server paths are added in upload order, which postBody keeps when
                            // joining them.
                            netImglist.add(info.getData());
                            if (localImglist.size() == postImgIndex) {
                                postBody();
                            } else {
                                upLoadImg(localImglist.get(postImgIndex).url);
                            }
                        } else {
                            uploadFail(url);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PictureUtil.delTargetPath(target);
                        uploadFail(url);
                    }
                });
            }
        });
        answersUserPresenter.postAnswersUpLoadImg(target);
    }

    /**
     * Marks the post as failed (failType 1, which a saved draft keeps) and points the upload
     * index at the failed picture. The failed picture stays in localImglist and is inserted at the head only if
     * equals finds no matching entry. The retry button uploads that url again.
     */
    private void uploadFail(final String url) {
        failType = 1;
        isPosting = false;
        type t = new type(url, 100);
        postImgIndex = localImglist.indexOf(t);
        if (postImgIndex < 0) {
            localImglist.add(0, t);
            postImgIndex = 0;
        }


        hideProgressDialog();
        CommAlertDialog.Builder commAlertDialog = new CommAlertDialog.Builder(PostAnswersActivity.this);
        commAlertDialog.setTitle("当前内容发送失败");
        commAlertDialog.setNotice("是否重新发送");
        commAlertDialog.setPositiveButton("重新发送", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                upLoadImg(url);
            }
        });

        commAlertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        commAlertDialog.show();
    }

    public void postFail() {
        // Resets the upload index so a retry through postData starts again from the first picture
        // with netImglist cleared.
        isPosting = false;
        postImgIndex = 0;
        hideProgressDialog();
        CommAlertDialog.Builder commAlertDialog = new CommAlertDialog.Builder(PostAnswersActivity.this);
        commAlertDialog.setTitle("当前内容发送失败");
        commAlertDialog.setNotice("是否重新发送");
        commAlertDialog.setPositiveButton("重新发送", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HashMap<String, String> map = new HashMap<>();
                map.put("Action", "重新发送");
                // Both dialog buttons record the chosen action under the same event name.
                XEvent.onEvent(PostAnswersActivity.this, "QA_PostFailAlert_Clicked", map);
                postData();
            }
        });

        commAlertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                HashMap<String, String> map = new HashMap<>();
                map.put("Action", "取消");
                XEvent.onEvent(PostAnswersActivity.this, "QA_PostFailAlert_Clicked", map);
            }
        });
        commAlertDialog.show();
    }

    @Override
    public void bindListener() {

    }

    private EditText editText;
    private RecyclerView recyclerView;
    private PostAnswersAdapter adapter;
    /**
     * Pictures to upload; only type 100 entries belong here.
     */
    ArrayList<type> localImglist = new ArrayList<>();
    /**
     * Grid contents: the same pictures, plus the add tile at the end while there are fewer than 9.
     */
    ArrayList<type> localImgAll = new ArrayList<>();
    /**
     * Server paths gathered during the current post, in upload order.
     */
    ArrayList<String> netImglist = new ArrayList<>();
    /**
     * An empty value or "0" means no city.
     */
    String cityId = "";

    /*************
     * Activity 的回调
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker result replaces both lists with the picked photos.
        if (resultCode == RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE) {//选中图片
            if (data != null) {
                ArrayList<String> photos
                        = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                localImglist.clear();
                localImgAll.clear();
                if (photos != null && photos.size() > 0) {
                    // With fewer than 9 photos the tile goes in first, and each photo is then
                    // inserted in front of it.
                    if (photos.size() < 9) {

                        localImgAll.add(new type("", 101));
                    }
                    for (int i = 0; i < photos.size(); i++) {
                        localImglist.add(localImglist.size(), new type(photos.get(i), 100));
                        // Example with two photos: [tile] becomes [p0, tile] and then [p0, p1,
                        // tile]. With 9 photos there is no tile, so each photo is appended.
                        localImgAll.add(localImgAll.size() > 0 && photos.size() < 9 ? localImgAll.size() - 1 : localImgAll.size(), new type(photos.get(i), 100));
                    }
                    adapter.bindData(true, localImgAll);
                }
            }

        } else if (resultCode == 9999 && resultCode == 9999) {//选中城市
            if (data != null) {
                CityEntity cityName = (CityEntity) data.getSerializableExtra("city_name");
                if (!Judge.isEmpty(cityName)) {
                    // A city id of -1 restores the prompt and clears the stored city.
                    if (cityName.getCityId() == -1) {
                        city.setTextColor(ContextCompat.getColor(this, R.color.color_2896fe));
                        city.setText("你在哪里?");
                        CityName = "";
                        cityId = "";
                    } else {
                        city.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
                        CityName = cityName.getCityName();
                        city.setText(cityName.getCityName());
                        cityId = String.valueOf(cityName.getCityId());
                    }

                }

            }
        } else if (resultCode == 300 && requestCode == 300) {
            if (data != null) { //选中车型自动关联
                Serial serial = (Serial) data.getSerializableExtra("data");
                if (serial != null) {
                    // A series whose id is already linked is rejected with a toast. Otherwise it
                    // is appended, and all chips are rebuilt followed by the add chip.
                    if (carSerial == null || carSerial.size() < 5) {
                        for (int i = 0; i < carSerial.size(); i++) {
                            if (serial.getId() == carSerial.get(i).getId()) {
                                Toast.makeText(this, "您已关联该车型", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        flowlayout.removeAllViews();
                        carSerial.add(serial);
                        for (int i = 0; i < carSerial.size(); i++) {
                            View view = View.inflate(this, R.layout.item_postanswers_select_cartype, null);
                            XImageView delView = (XImageView) view.findViewById(R.id.del);
                            XTextView name = (XTextView) view.findViewById(R.id.name);
                            name.setText(carSerial.get(i).getShowname());
                            CarSerial carSerialClass = new CarSerial();
                            carSerialClass.position = i;
                            carSerialClass.serial = carSerial.get(i);
                            name.setTag(carSerialClass);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            view.setLayoutParams(lp);
                            name.setOnClickListener(CarTypeOnClick);
                            flowlayout.addView(view);

                        }
                        setRelationCarType();
                    } else {
                        Toast.makeText(this, "最多关联5个车型", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        } else if (resultCode == 500 && requestCode == 500) {
            if (data != null) {
                // The topic text is appended to the end of the editor, which runs the highlighting
                // watcher. The keyboard is then reopened after a delay.
                editText.append(data.getStringExtra("data"));
                scheduleShowKeyboard();
            }
        }
    }

    public void scheduleShowKeyboard() {
        // The Timer fires once on its own thread after 200 ms and cancels itself so that thread
        // ends. It returns to the main thread through editText.post before touching the keyboard.
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                timer.cancel();
                editText.post(new Runnable() {
                    @Override
                    public void run() {
                        showKeyboard();
                    }
                });
            }
        };
        timer.schedule(task, 200);
    }

    public void showKeyboard() {
        if (editText != null) {
            // The editor is made focusable and given focus before the keyboard is requested, so
            // the input goes to the editor.
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(editText, 0);
        }
    }

    public void scheduleHideKeyboard() {
        // Same delay and thread switch as scheduleShowKeyboard; used by the scroll listener so
        // that scrolling closes the keyboard.
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                timer.cancel();
                editText.post(new Runnable() {
                    @Override
                    public void run() {
                        hideKeyBoard();
                    }
                });
            }
        };
        timer.schedule(task, 200);
    }

    public void hideKeyBoard() {
        // Hides the keyboard using the editor's window token.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /********************
     * 关联车型
     ******************/
    private ArrayList<Serial> carSerial = new ArrayList<>();
    /**
     * Tapping a car chip removes that series and rebuilds the row, ending with the add chip. A
     * view without a CarSerial tag only triggers the rebuild.
     */
    View.OnClickListener CarTypeOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            CarSerial datacarSerial = (CarSerial) v.getTag();
            if (datacarSerial != null) {
                delCar(datacarSerial);
            }
            flowlayout.removeAllViews();
            for (int i = 0; i < carSerial.size(); i++) {
                View view = View.inflate(PostAnswersActivity.this, R.layout.item_postanswers_select_cartype, null);
                XImageView delView = (XImageView) view.findViewById(R.id.del);
                XTextView name = (XTextView) view.findViewById(R.id.name);
                name.setText(carSerial.get(i).getShowname());
                CarSerial carSerialClass = new CarSerial();
                carSerialClass.position = i;
                carSerialClass.serial = carSerial.get(i);
                name.setTag(carSerialClass);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(lp);
                name.setOnClickListener(CarTypeOnClick);
                flowlayout.addView(view);

            }
            setRelationCarType();
            NBSEventTraceEngine.onClickEventExit();
        }
    };
    private LocationPresenter mLocationPresenter;

    private void delCar(CarSerial carSerial) {
        // Matches by series id rather than by the tag's position and removes the first match; with
        // no match the list is left unchanged.
        int index = -1;
        for (int i = 0; i < this.carSerial.size(); i++) {
            if (carSerial.serial.getId() == this.carSerial.get(i).getId()) {
                index = i;
                break;
            }
        }


        if (index >= 0) {
            this.carSerial.remove(index);
        }
    }

    @Override
    public void onItemChildClick(final BaseUltimateViewAdapter baseUltimateViewAdapter, BaseUltimateViewAdapter.ViewHolder viewHolder, View view, int i) {
        // The del child removes a picture; the img child opens a preview of all local pictures.
        switch (view.getId()) {
            case R.id.del:
                if (i >= 0) {
                    // After the adapter removes the cell, both lists are rebuilt from its data.
                    // localImglist leaves out a trailing tile; localImgAll, and the adapter, get a
                    // tile appended when the last entry is not one. Example: deleting one of 9
                    // pictures leaves 8 and brings the tile back.
                    adapter.removeItem(i);
                    localImglist.clear();
                    localImgAll.clear();
                    localImglist.addAll(adapter.getData());
                    if (localImglist.size() > 0 && localImglist.get(localImglist.size() - 1).type == 101) {
                        localImglist.remove(localImglist.size() - 1);
                    }

                    localImgAll.addAll(adapter.getData());
                    if (localImgAll.size() == 0 || localImgAll.get(localImgAll.size() - 1).type != 101) {
                        type t = new type("", 101);
                        localImgAll.add(t);
                        adapter.addItem(t);
                    }
                }
                break;
            case R.id.img:
                ArrayList<String> list = new ArrayList<String>();
                for (type t : localImglist) {
                    list.add(t.url);
                }
                // Position i indexes localImglist, which lines up with the picture cells because
                // the tile sits last in the grid.
                AnswerPictureBrowsActivity.lauch(this, list, i, "发布页", false);
                break;
        }
    }

    /*****************
     * 草稿箱
     *******************/
    private void saveDraft(boolean isVote) {
        // Empty text with no pictures finishes at once. Otherwise a bottom dialog offers to save
        // or discard, and both choices finish the screen. When isVote is true,
        // PostOtherAnswersActivity is opened before finishing.
        final String editContent = editText.getText().toString();
        if (TextUtils.isEmpty(editContent) && localImglist.size() <= 0) {
            if (isVote) {
                PostOtherAnswersActivity.lauch(this, 0, sourceType);
            }
            finish();
        } else {
            BottomDiaLog dialog = new BottomDiaLog(PostAnswersActivity.this, "",
                    Arrays.asList("保存草稿箱", "不保存"),
                    new BottomDiaLog.OnActionItemClickListener() {
                        @Override
                        public void onItemClick(final BottomDiaLog dialog, int position) {
                            if (position == 0) {
                                PostAnswersModel model = new PostAnswersModel();
                                // Strips the trailing tile when there are fewer than 9 entries;
                                // initView adds it back when the draft is loaded.
                                if (localImgAll.size() > 0 && localImgAll.size() < 9 && localImgAll.get(localImgAll.size() - 1).type == 101)//去掉末尾的添加图片项
                                    localImgAll.remove(localImgAll.size() - 1);
                                model.localImgUrl = JSON.toJSONString(localImglist);
                                model.netImgUrl = JSON.toJSONString(netImglist);
                                model.localImgAll = JSON.toJSONString(localImgAll);
                                model.source = sourceType;
                                model.special = bean != null ? JSON.toJSONString(bean) : "";
                                model.cityName = CityName;
                                model.cityId = cityId;
                                model.avatar = LoginUtil.getInstance(PostAnswersActivity.this).getIcon() + "";
                                model.name = LoginUtil.getInstance(PostAnswersActivity.this).getUname();
                                model.questionId = QustionTypeId;
                                // Question drafts get type 0. Share drafts get type 3 along with
                                // the share fields.
                                if (mType == NO) {
                                    model.type = 0;
                                } else {
                                    model.type = 3;
                                    model.shareType = mShareType;
                                    model.img = shareImg;
                                    model.title = shareTitle;
                                    model.shareId = shareId;
                                }

                                // A failed picture upload is recorded in the draft through
                                // failType.
                                model.failType = failType;
                                model.uid = String.valueOf(LoginUtil.getInstance(PostAnswersActivity.this).getUid());
                                // The car list is stored as JSON and parsed back as Serial entries
                                // when the draft is loaded.
                                model.car = JSON.toJSON(carSerial).toString();
                                model.content = editContent;
                                // An id of 0 inserts a new draft; a positive id updates the draft
                                // that was loaded at start.
                                if (id == 0) {//草稿箱无ID
                                    model.saveData();
                                } else {//草稿箱有ID
                                    model.update(id);
                                }
                                Toast.makeText(PostAnswersActivity.this, "已保存到草稿箱!", Toast.LENGTH_SHORT).show();
                            }
                            dialog.dismiss();
                            if (isVote) {
                                PostOtherAnswersActivity.lauch(PostAnswersActivity.this, 0, sourceType);
                            }
                            finish();
                        }
                    });
            dialog.show();
        }
    }


    /**
     * Tag object attached to each car chip. position is set only on rebuilt chips, and serial is
     * what delCar matches by id.
     */
    public class CarSerial {
        public Serial serial;
        public int position;

        @Override
        public String toString() {
            return "CarSerial{" +
                    "serial=" + serial +
                    ", position=" + position +
                    '}';
        }
    }


    @PermissionGen.PermissionFail(requestCode = 300)
    public void failure() {

    }

    /**
     * Picture permissions granted under code 300 open the picker.
     */
    @PermissionGen.PermissionSuccess(requestCode = 300)
    public void call() {
        selectImg();
    }

    private void selectImg() {
        // Only type 100 entries are passed as preselected, so the add tile is left out. The picker
        // allows 9 photos with camera, no GIFs and no preview, and its result replaces both lists.
        ArrayList<String> photos = new ArrayList<>();
        for (int i = 0; i < localImglist.size(); i++) {
            if (localImglist.get(i).type == 100) {
                photos.add(localImglist.get(i).url);
            }
        }
        LogUtils.i("photos:" + photos);
        PhotoPicker.builder()
                .setPhotoCount(9)
                .setShowCamera(true)
                .setShowGif(false)
                .setSelected(photos)
                .setPreviewEnabled(false)
                .start(this, PhotoPicker.REQUEST_CODE);
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // These lifecycle hooks tell the tracing engine about each event and then call super.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Picture entry that drafts store through fastjson; the no-arg constructor lets
     * JSON.parseArray build instances. equals and hashCode both use url and type, which the
     * indexOf check in uploadFail relies on, so url must be non-null.
     */
    public static class type implements Serializable {
        private static final long serialVersionUID = -5669161103088715048L;
        public String url;
        public int type;

        public type() {

        }

        public type(String url, int type) {
            this.url = url;
            this.type = type;

        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof type) {
                type y = (type) obj;
                // Two entries are equal when both type and url match; this is what lets the
                // indexOf check in uploadFail find an existing picture.
                return y.type == type && y.url.equals(url);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Agrees with equals: equal entries share url and type, so their sums match.
            return url.hashCode() + type;
        }
    }

    /******************
     * 可禁止纵向滚动的GridLayoutManager
     *************************/
    public class ScrollGridLayoutManager extends GridLayoutManager {
        /**
         * When false, canScrollVertically returns false even if the grid could scroll, so the grid
         * does not scroll by itself inside the outer scroll view.
         */
        private boolean isScrollEnabled = true;

        public ScrollGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        public ScrollGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        public ScrollGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
            super(context, spanCount, orientation, reverseLayout);
        }

        public void setScrollEnabled(boolean flag) {
            this.isScrollEnabled = flag;
        }

        @Override
        public boolean canScrollVertically() {
            return isScrollEnabled && super.canScrollVertically();
        }
    }

    /*****************
     * EditText可纵向滚动时禁止父布局拦截触摸事件
     **************************/
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While the editor holds more text than it can show, the parent is asked not to intercept
        // touches, so drags scroll the editor. On ACTION_UP interception is allowed again.
        // Returning false leaves normal editor handling in place.
        if (v.getId() == R.id.editText) {
            if (canVerticalScroll(editText)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;

    }

    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // Equal content and visible heights mean there is nothing to scroll.
        if (scrollDifference == 0) {
            return false;
        }

        // Example: content of 600 against 400 visible gives a difference of 200, and any scrollY
        // from 0 to 200 passes one of the two tests, so the result is true. If the content is
        // shorter, the difference is negative and scrollY 0 gives false.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    /***********
     * ~发布帖子
     *****************/
    public static class shareObj implements Serializable {
        private static final long serialVersionUID = -6664904819260261302L;
        /**
         * Fixed type value written at the top of the distribute JSON.
         */
        public String type = "distribute";
        public ArrayList<shareDataObj> data = new ArrayList<>();

    }

    //来源页面
    @IntDef({HUATILIEBIAO, ZUIXIN, MAICHE, YONGCHE, TUIJIAN, ZERORETURN, SEARCH_EMPTY, SEARCH_GO, ZONGSHUYE_JIEPING,
            ZONGSHUYE, TUIJIAN_ZHUANJIA, ZHUANJIATUAN_LIST, ZHUANJIA_HOME, SEARCH, CARCOIN_NEW_USER, CARCOIN_DAILY , COMPARE,TUIJIAN_CHEGUWEN,LIST_CHEGUWEN})
    public @interface sourceType {
    }


    //分享数据类型
    @IntDef({IMAGE, VIDEO})
    public @interface shareType {
    }

    /**
     * Share type from the extra. Only IMAGE and VIDEO map to a type string in postBody; saveDraft
     * stores the value for share drafts.
     */
    private int mShareType = 2;

    /**
     * One shared item. postBody fills id, image and text from the share extras and sets type to
     * "article", "video" or an empty string.
     */
    public static class shareDataObj implements Serializable {
        private static final long serialVersionUID = -7115021286412298073L;
        public String type;
        public String id;
        public String text;
        public String image;
    }

}
