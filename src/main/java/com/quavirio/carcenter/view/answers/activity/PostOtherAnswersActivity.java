/*
 * Screen for composing and publishing a vote post in one of two modes: a car vote, whose options
 * are chosen car series or models, or an opinion vote, whose options are typed text. Intent extras
 * seed the starting cars, a prefilled topic, the caller's source code and an optional draft id. A
 * draft restores body, mode, expiry, city and cars or options from PostAnswersModel. Car, topic
 * and city pickers report back through onActivityResult, while location, the category list and
 * keyword tags arrive through presenter callbacks moved onto the UI thread. Send validates the
 * input, and postData turns carSerial or the option rows into a JSON attachment for
 * postAnswersPresenter; back goes through saveDraft.
 */
package com.quavirio.carcenter.view.answers.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.model.entity.AnswersCategoryList;
import com.quavirio.carcenter.model.entity.CarType;
import com.quavirio.carcenter.bean.city.LocationID;
import com.quavirio.carcenter.bean.PostAnswers;
import com.quavirio.carcenter.model.entity.Serial;
import com.quavirio.carcenter.net.presenter.QaPresenter;
import com.quavirio.carcenter.presenter.AnswersCategoryListPresenter;
import com.quavirio.carcenter.presenter.LocationPresenter;
import com.quavirio.carcenter.presenter.PostAnswersPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.answers.adapter.KeyAdapter;
import com.quavirio.carcenter.bean.PostVoteBean;
import com.quavirio.carcenter.bean.qa.PostAnswersModel;
import com.quavirio.carcenter.view.car.CarSelectFragment;
import com.quavirio.carcenter.view.selectcity.SelectCityFragment;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.widget.mapview.MapUtils;
import com.quavirio.carcenter.bean.CityEntity;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.utils.DensityUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.utils.PermissionGen;
import com.quavirio.xframe.utils.PermissionUtils;
import com.quavirio.xframe.view.BottomDiaLog;
import com.quavirio.carcenter.widget.CommAlertDialog;
import com.quavirio.xframe.view.XBaseActivity;
import com.quavirio.xframe.view.XBaseFragment;
import com.quavirio.xframe.view.XImageView;
import com.youth.xframe.widget.loadingview.XLoadingView;
import com.quavirio.carcenter.widget.XNoScrollGridView;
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

/**
 * Implements OnLayoutChangeListener to infer the soft keyboard's state from changes in the root
 * layout's bottom edge, and QaReponse to receive the keyword tags requested by
 * presenter.getPostKey. The tracing annotation and interface pair with the NBS calls made in every
 * click handler and lifecycle override.
 */
@NBSInstrumented
public class PostOtherAnswersActivity extends XBaseActivity<QaPresenter> implements View.OnLayoutChangeListener,QaPresenter.QaReponse, TraceFieldInterface {
    private XTextView send;
    private RelativeLayout moreLayout;
    private ImageView open;
    private XScrollView mContent;
    private EditText editText;
    private LinearLayout activityRootView;
    private LinearLayout topic_type_layout,car_type_layout;
    private XTextView type_title,type_title_two,car_vote,topic_vote,title,title2,city;
    /**
     * Empty means no city chosen. It is filled from the location lookup, a draft or the city
     * picker, and postData sends it as it stands.
     */
    String cityId="";
    /**
     * Selected cars for the car vote. It is the single source for the car payload in postData and
     * for the draft's car JSON, and it is kept in step with the rows in car_type_layout by the add
     * and delete handlers.
     */
    private List<Serial> carSerial;
    private XLoadingView loadingView;
    /**
     * -1 means no question category is selected; the send handler refuses to post while it stays
     * -1, and tapping a selected category resets it to -1.
     */
    private int QustionTypeId = -1;
    /**
     * Category name reported in analytics and stored in drafts. It holds this default until the
     * category list loads or the user taps a category.
     */
    private String QustionTypeName = "买车";
    /**
     * Read from the intent with a default of 0. On a successful post it is handed to setResult as
     * the result code, so callers of lauchForResult get back the same number they passed in.
     */
    private int requestCode;
    /**
     * Caller code from the intent. postData maps it to the "From" analytics label, and saveDraft
     * stores it.
     */
    private int sourceType;
    private PostAnswersPresenter postAnswersPresenter;
    /**
     * Height change, in pixels, that onLayoutChange treats as the keyboard opening or closing; set
     * to one third of the screen height in initView.
     */
    private int keyHeight;
    private ArrayList<AnswersCategoryList> categoryLists;
    private View rl_key;
    private int selectQuestionTvIndex = -1;
    private boolean editTextIsFouse = false;
    /**
     * Never reassigned in the shown code, so drafts are saved with 0 here.
     */
    private int failType = 0;
    private BottomDiaLog effectiveTimeDialog;
    /**
     * Vote lifetime in days. The dialog only offers 3, 7 or 15, but a restored draft may carry any
     * value.
     */
    private int effective_time = 7;
    /**
     * Drafts store this mode shifted by one: type 1 is a car vote (0) and type 2 an opinion vote
     * (1). saveDraft and the draft-restore code convert between the two.
     */
    private int titleType = 0;//0是车型，1是话题
    /**
     * Draft row id from the intent; 0 means a new post. A positive id loads that draft, later
     * updates it in saveDraft, and deletes it after a successful publish.
     */
    private int id;
    private PostAnswersModel postAnswersModel;
    /**
     * Once true, late location results no longer overwrite the city. It is set when a draft is
     * opened and when the city picker is tapped, so a user or draft choice wins over geolocation.
     */
    private boolean isOpenSelectCity = false;
    private String CityName = "";
    private LocationPresenter mLocationPresenter;
    /**
     * Re-entry guard for postData against double submission. It is cleared on success, on the
     * duplicate-question message, and in postFail.
     */
    private boolean isPosting = false;
    private XNoScrollGridView mGridView ;
    private KeyAdapter keyAdapter;
    /**
     * Opens the composer for a draft when id is positive, or for a new post when id is 0.
     */
    public static void lauch(Context context, int id, @PostAnswersActivity.sourceType int source) {
        Intent intent = new Intent(context, PostOtherAnswersActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    /**
     * Same as the draft/new launcher, plus a topic string that initView writes into the editor
     * with the cursor at its end.
     */
    public static void lauch(Context context, int id, String topic, @PostAnswersActivity.sourceType int source) {
        Intent intent = new Intent(context, PostOtherAnswersActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("topic", topic);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    /**
     * Starts the composer for a result from a fragment. On a successful publish the request code
     * comes back as the result code.
     */
    public static void lauchForResult(XBaseFragment context, int requestCode, @PostAnswersActivity.sourceType int source) {
        Intent intent = new Intent(context.getActivity(), PostOtherAnswersActivity.class);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("source", source);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Passes the preselected cars as a Serializable extra; onPre copies them into carSerial.
     * initView gives rows to only the first five.
     */
    public static void lauchForResult(XBaseFragment context, List<Serial> serials, int requestCode, @PostAnswersActivity.sourceType int source) {
        Intent intent = new Intent(context.getActivity(), PostOtherAnswersActivity.class);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("source", source);
        intent.putExtra("serial", (Serializable) serials);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Creates carSerial before any other code reads it and copies in the "serial" extra when Judge
     * reports it non-empty, so carSerial itself is never null afterwards.
     */
    @Override
    public void onPre() {
        carSerial = new ArrayList<>();
        List<Serial> serialList = (List<Serial>) getIntent().getSerializableExtra("serial");
        if (!Judge.isEmpty(serialList)) {
            carSerial.addAll(serialList);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        XEvent.getInstance().onResume();
        // Registers this activity as the root layout listener for keyboard detection, then asks
        // for keyword tags; the answer arrives in onQaSuccess.
        activityRootView.addOnLayoutChangeListener(this);
        presenter.getPostKey();
    }

    @Override
    protected void onPause() {
        super.onPause();
        XEvent.getInstance().onPause("49", "", "");
    }
    @Override
    public QaPresenter getPresenter() {
        return new QaPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_postotheranswers;
    }

    @Override
    public void initView() {
        super.initView();

        // Both extras default to 0 when the screen was started without them, for example by the
        // plain lauch methods, which do not set requestCode.
        requestCode = getIntent().getIntExtra("requestCode", 0);
        sourceType = getIntent().getIntExtra("source", 0);
        XImageView huati = (XImageView) findViewById(R.id.huati);
        activityRootView = (LinearLayout) findViewById(R.id.root);
        // The wrapper shows the loading and error states of the category request made at the end
        // of initView.
        loadingView = XLoadingView.wrap(activityRootView);
        mGridView = (XNoScrollGridView) findViewById(R.id.xnsgv);
        rl_key = findViewById(R.id.rl_key);
        keyAdapter = new KeyAdapter();
        mGridView.setAdapter(keyAdapter);
        huati.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                TopicSelectActivity.openforTopic(PostOtherAnswersActivity.this,500);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mContent = (XScrollView) findViewById(R.id.content);
        mContent.setScrollViewListener(new XScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(XScrollView scrollView, int x, int y, int oldx, int oldy) {
            }
        });
        // Example: on a 1920-pixel-tall screen keyHeight becomes 640, so only root height changes
        // of more than 640 pixels count as the keyboard moving.
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight(); //屏幕高度
        keyHeight = screenHeight / 3;//弹起高度为屏幕高度的1/3

        moreLayout = (RelativeLayout) findViewById(R.id.moreLayout);
        //发布
        postAnswersPresenter = new PostAnswersPresenter(new PostAnswersPresenter.LoginP() {

            // Publish callbacks. Success and most failures are moved onto the UI thread before
            // touching views; onSuccess treats a null result as a failure.
            @Override
            public void onSuccess(final PostAnswers info) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (info != null) {
                            isPosting = false;
                            hideProgressDialog();
                            Toast.makeText(PostOtherAnswersActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            // After a post, a draft opened through id is removed from local
                            // storage so it is not offered again.
                            setResult(requestCode, intent);
                            if (id > 0) {
                                //如果是草稿箱的话，删除草稿
                                PostAnswersModel.delete(PostAnswersModel.class, id);
                            }
                            // The share screen also requires a usable WeChat client on the device;
                            // the screen finishes in either case.
                            if (titleType==0&&ShareSDK.getPlatform(Wechat.NAME).isClientValid()) {//如果是话题投票就不弹出分享
                                PostShareActivity.lauch(getContext(), info.getShare_url(), info.getContent());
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

                // Only this exact server message is treated as a duplicate: it clears the guard
                // and shows a notice, without the retry dialog. Any other message leads to
                // postFail and its retry prompt.
                if (msg.equals("请不要重复进行提问")){
                    isPosting = false;
                    hideProgressDialog();
                    ToastUtil.ShowToast("请不要重复发布内容");
                }else {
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
                        showProgressDialog();
                    }
                });
            }

            @Override
            public void dimissProgress() {
                // Does nothing on the UI thread; the progress dialog is instead hidden by
                // onSuccess, the duplicate-message branch and postFail.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
        topic_type_layout = (LinearLayout) findViewById(R.id.topic_type_layout);
        car_type_layout = (LinearLayout) findViewById(R.id.car_type_layout);
        // New screens start in car-vote mode, matching titleType's initial 0.
        topic_type_layout.setVisibility(View.GONE);
        car_type_layout.setVisibility(View.VISIBLE);
        type_title = (XTextView) findViewById(R.id.type_title);
        type_title_two = (XTextView) findViewById(R.id.type_title_two);
        title = (XTextView) findViewById(R.id.title);
        title2 = (XTextView) findViewById(R.id.title2);
        // The two header titles switch modes: title selects car voting and title2 opinion voting,
        // each logging which segment was viewed.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                HashMap<String, String> map = new HashMap<>();
                map.put("Segment", "车型投票");
                XEvent.onEvent(PostOtherAnswersActivity.this, "QA_VotePage_Segment_Viewed", map);
                car_vote_click();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        title2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                HashMap<String, String> map = new HashMap<>();
                map.put("Segment", "观点投票");
                XEvent.onEvent(PostOtherAnswersActivity.this, "QA_VotePage_Segment_Viewed", map);
                topic_vote_click();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        ImageView back = (ImageView) findViewById(R.id.back);
        open = (ImageView) findViewById(R.id.open);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The on-screen back arrow and the hardware back key both go through saveDraft,
                // which may ask before closing.
                saveDraft();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        send = (XTextView) findViewById(R.id.send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Checks run in a fixed order and only the first failing one shows a toast: body
                // length against newlines, the 500 limit, category, then the option count for the
                // current mode.
                String content = editText.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    // In car mode an empty body is replaced by a default invitation text, both in
                    // the editor and in the value checked below. Opinion mode instead stops here
                    // with an "empty content" toast.
                    if (titleType==0){
                        content="朋友们，快来帮我投个票吧~";
                        editText.setText("朋友们，快来帮我投个票吧~");
                    }else {
                        Toast.makeText(PostOtherAnswersActivity.this, "内容不能为空", Toast.LENGTH_SHORT).show();
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                }
                //获取换行次数
                String newline = "\n";
                // Counts newlines by dropping one leading character per pass and counting each
                // pass where the remainder starts with "\n". Example: "ab\ncd\n" gives total 2.
                int total = 0;
                String tmp = content;
                while (tmp != null && tmp.length() >= newline.length()) {
                    if (tmp.indexOf(newline) == 0) {
                        total++;
                    }
                    tmp = tmp.substring(1);
                }

                // The minimum is 10 characters plus one per newline, measured on the trimmed text,
                // so line breaks cannot pad the length. Example: "ab\ncd\n" trims to length 5,
                // needs at least 12, and is rejected. The 500 maximum has no newline adjustment.
                if (content.trim().length() < total+10) {
                    Toast.makeText(PostOtherAnswersActivity.this, "不得少于10个字喔～", Toast.LENGTH_SHORT).show();
                } else if (content.trim().length() > 500) {
                    Toast.makeText(PostOtherAnswersActivity.this, "不得多于500个字喔～", Toast.LENGTH_SHORT).show();
                } else if (QustionTypeId == -1) {
                    Toast.makeText(PostOtherAnswersActivity.this, "请选择问题类型", Toast.LENGTH_SHORT).show();
                } else if(titleType==0&&carSerial.size()<2){//车型投票至少2个车型
                    Toast.makeText(PostOtherAnswersActivity.this, "请最少选择2个车型", Toast.LENGTH_SHORT).show();
                }else if (titleType==1){//话题投票至少2个选项
                    int count=0;
                    for (int i = 0; i < topic_type_layout.getChildCount(); i++) {
                        View view = topic_type_layout.getChildAt(i);
                        if (!"btn".equals(view.getTag())) {
                            EditText et = (EditText) view.findViewById(R.id.content);
                            if (!TextUtils.isEmpty(et.getText().toString()) && et.getText().toString().replace(" ", "").length() > 0) {
                                if (++count>=2){
                                    break;
                                }
                            }
                        }
                    }
                    if (count<2){
                        Toast.makeText(PostOtherAnswersActivity.this,"请至少填写2个观点", Toast.LENGTH_SHORT).show();
                    }else {
                       postData();
                    }
                }else {
                    postData();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        LinearLayout effective_time_layout = (LinearLayout) findViewById(R.id.effective_time_layout);
        final XTextView effective_time_tv = (XTextView) findViewById(R.id.effective_time);
        effective_time_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The dialog positions map to lifetimes: 0 gives 3 days, 1 gives 7, and any other
                // position gives 15. The label is updated together with effective_time.
                effectiveTimeDialog = new BottomDiaLog(PostOtherAnswersActivity.this, null, Arrays.asList("3天", "7天", "15天"), new BottomDiaLog.OnActionItemClickListener() {
                    @Override
                    public void onItemClick(BottomDiaLog dialog, int position) {
                        dialog.dismiss();
                        if (position == 0) {
                            effective_time = 3;
                            effective_time_tv.setText(effective_time + "天");
                        } else if (position == 1) {
                            effective_time = 7;
                            effective_time_tv.setText(effective_time + "天");
                        } else {
                            effective_time = 15;
                            effective_time_tv.setText(effective_time + "天");
                        }
                        effectiveTimeDialog.dismiss();
                    }
                });
                effectiveTimeDialog.show();
                NBSEventTraceEngine.onClickEventExit();
            }
        });


        // Read here so the draft branch below can decide between restoring a draft and starting
        // fresh.
        id = getIntent().getIntExtra("id", 0);
        //定位
        mLocationPresenter = new LocationPresenter(new LocationPresenter.LocationP() {
            @Override
            public void showProgress() {

            }

            @Override
            public void dimissProgress() {

            }

            // Results are moved to the UI thread and ignored once isOpenSelectCity is set, so a
            // slow lookup cannot replace a city the user picked or a draft supplied. Both the
            // displayed name and cityId are taken from the lookup.
            @Override
            public void onLocationSuccess(final LocationID lid) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isOpenSelectCity) {
                            city.setTextColor(ContextCompat.getColor(PostOtherAnswersActivity.this, R.color.color_333333));
                            city.setText(lid.getName());
                            CityName = lid.getName();
                            cityId = String.valueOf(lid.getId());
                        }
                    }
                });
            }

            @Override
            public void onLocationFail(String msg) {

            }
        });

        editText = (EditText) findViewById(R.id.editText);

        // Applied after the highlighting watcher is attached, so a prefilled #topic# is coloured
        // straight away.
        String topicString = getIntent().getStringExtra("topic");

        //高亮显示#话题#
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Re-renders the whole text on every change so that each #topic# span gets the
            // highlight colour.
            @Override
            public void onTextChanged(CharSequence s, int starttxt, int before, int count) {
                // The listener is detached while the text is replaced and re-attached at the end;
                // without this, setText would call back into this method without end.
                StringBuffer sb = new StringBuffer(s);
                editText.removeTextChangedListener(this);

                // Matches '#', then 3 to 10 characters that are not whitespace, '*', '@', '#' or
                // '^', then '#'. Example: "#abcd#" matches, "#ab#" is too short, and "#a b#"
                // contains a space.
                Pattern pattern = Pattern.compile("#(([^\\s\\*@#\\^]){3,10})#");
                Matcher matcher = pattern.matcher(s);
                SpannableStringBuilder buffer = new SpannableStringBuilder();
                int position = 0;
                boolean isUrlArr = false;
                // Copies the plain text between matches, then each match as a coloured span.
                // Example: for "hi #abcd# ok" the match spans 3 to 9, so "hi " is copied, "#abcd#"
                // is coloured, position becomes 9, and the final append adds " ok".
                while (matcher.find()) {
                    isUrlArr = true;
                    String url = matcher.group(0);
                    int start = matcher.start();
                    int end = matcher.end();
                    buffer.append(s.subSequence(position, start));
                    SpannableString spanableInfo2 = new SpannableString(url);
                    ForegroundColorSpan yellowSpan = new ForegroundColorSpan(ContextCompat.getColor(PostOtherAnswersActivity.this, R.color.color_2896fe));
                    spanableInfo2.setSpan(yellowSpan, 0, spanableInfo2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    buffer.append(spanableInfo2);
                    position = end;
                }
                buffer.append(sb.subSequence(position, sb.length()));
                // The cursor offset is taken before setText, which would otherwise move it, and is
                // restored afterwards. The text length is unchanged, so the offset stays in range.
                int index = editText.getSelectionStart();
                // With no match the text is reset as a plain string, which drops colour left over
                // from a topic that has just been broken.
                if (isUrlArr) {
                    editText.setText(buffer);
                } else {
                    editText.setText(s.toString());
                }
                editText.setSelection(index);
                editText.addTextChangedListener(this);


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        if (!TextUtils.isEmpty(topicString)) {
            editText.setText(topicString);
            editText.setSelection(topicString.length());
        }

        // The focus flag gates the keyboard handling in onLayoutChange, which hides moreLayout
        // whenever the editor is not focused.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                editTextIsFouse = hasFocus;
            }
        });
        // Looked up before the draft branch, which writes the restored city name into it.
        city = (XTextView) findViewById(R.id.city);

        // Draft restore. isOpenSelectCity is set first so the draft's city, or its lack of one, is
        // not replaced by geolocation; no location lookup runs on this path.
        if (id > 0) {
            isOpenSelectCity = true;
            // When no draft exists for the id, nothing below runs: neither section gets option
            // rows or an add button.
            postAnswersModel = PostAnswersModel.getData(PostAnswersModel.class, id);
            if (postAnswersModel != null) {
                editText.setText(postAnswersModel.content);
                // Stored type 1 means a car vote; every other value opens the opinion mode.
                titleType = postAnswersModel.type==1?0:1;
                if (titleType == 0) {
                    car_vote_click();
                } else {
                    topic_vote_click();
                }

                effective_time = postAnswersModel.effective_time;

                if (effective_time == 3) {
                    effective_time_tv.setText(effective_time + "天");
                } else if (effective_time == 7) {
                    effective_time_tv.setText(effective_time + "天");
                } else {
                    effective_time_tv.setText(effective_time + "天");
                }
                // A city is restored only when both name and id are present and the id is not "0";
                // otherwise the city view keeps its layout text.
                if (!TextUtils.isEmpty(postAnswersModel.cityName) && !TextUtils.isEmpty(postAnswersModel.cityId) && !"0".equals(postAnswersModel.cityId)) {
                    city.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
                    city.setText(postAnswersModel.cityName);
                    CityName = postAnswersModel.cityName;
                    cityId = postAnswersModel.cityId;
                }
                if (!TextUtils.isEmpty(postAnswersModel.cityName) && !TextUtils.isEmpty(postAnswersModel.cityId) && !"0".equals(postAnswersModel.cityId)) {
                    city.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
                    city.setText(postAnswersModel.cityName);
                    cityId = postAnswersModel.cityId;
                }
                if (titleType == 0) {
                    ArrayList<Serial> carSerialLocal = new ArrayList<>();
                    // The draft's car JSON is appended to carSerial, which may already hold cars
                    // from the intent, and each entry then gets a row.
                    List<Serial> serils = JSON.parseArray(postAnswersModel.car,Serial.class);
                    if (!Judge.isEmpty(serils)) {
                        carSerialLocal.addAll(serils);
                    }
                    if (carSerialLocal != null && carSerialLocal.size() > 0) {
                        carSerial.addAll(carSerialLocal);
                        for (int i = 0; i < carSerial.size(); i++) {
                            getAddCarTypeView(carSerial.get(i));
                        }
                    }
                    // The add button is appended only while fewer than five cars exist; carSerial
                    // is non-null here, so only the size test matters.
                    if (carSerial == null || carSerial != null && carSerial.size() < 5) {
                        car_type_layout.addView(getAddCarTypeBtn());
                    }
                    // The inactive opinion section still gets two empty options and its add
                    // button, so switching modes later finds a ready form.
                    getAddTopicTypeView(null);
                    getAddTopicTypeView(null);

                    topic_type_layout.addView(getAddTopicTypeBtn());
                } else {
                    // A missing or unparsable option list becomes an empty list, so the loops
                    // below can use size directly.
                    List<String> topic = JSON.parseArray(postAnswersModel.option,String.class);
                    if (topic==null){
                        topic=new ArrayList<>();
                    }
                    if (topic != null && topic.size() > 0) {
                        for (int i = 0; i < topic.size(); i++) {
                            getAddTopicTypeView(topic.get(i));
                        }
                    }
                    if (topic == null || topic != null && topic.size() < 5) {
                        // Pads to at least two option rows. Example: a draft with one saved option
                        // gets one extra empty row; with three saved options no row is added.
                        for (int i = topic.size(); i < 2; i++) {
                            getAddTopicTypeView(null);
                        }
                        topic_type_layout.addView(getAddTopicTypeBtn());
                    }
                    // The inactive car section gets only its add button, since opinion drafts
                    // store no cars.
                    car_type_layout.addView(getAddCarTypeBtn());
                }
            }
        } else {//新建
            // New post: the label shows the default 7 days, and geolocation may fill the city.
            effective_time_tv.setText(effective_time + "天");
            //获取定位
            ArrayList<String> listPermission = new ArrayList<>();
            // Only missing location permissions are requested. The request uses code 400, whose
            // grant is handled by call1; when both are already granted, the city is looked up at
            // once.
            if (!PermissionUtils.checkPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                listPermission.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (!PermissionUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                listPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }

            if (listPermission.size() > 0) {
                permissionReq(400, listPermission.toArray(new String[listPermission.size()]));
            } else {
                getLocalCity();
            }

            // Two empty option rows are prepared for the opinion mode because it needs at least
            // two options.
            getAddTopicTypeView(null);
            getAddTopicTypeView(null);

            // Only the first five intent cars get rows, but carSerial keeps them all. The add
            // button follows only when the list has fewer than five entries.
            if (carSerial.size() > 0) {
                for (int i = 0; i < (carSerial.size() > 5 ? 5 : carSerial.size()); i++) {
                    getAddCarTypeView(carSerial.get(i));
                }
                if (carSerial == null || carSerial != null && carSerial.size() < 5) {
                    car_type_layout.addView(getAddCarTypeBtn());
                }
            } else {
                // With no cars the add button goes at the end, and later car rows are inserted
                // before it by getAddCarTypeView.
                car_type_layout.addView(getAddCarTypeBtn(), car_type_layout.getChildCount());
            }

            // The opinion section's add button goes after the two empty rows.
            topic_type_layout.addView(getAddTopicTypeBtn(), topic_type_layout.getChildCount());

        }
        // Loads question categories. Each callback moves to the UI thread: loading shows the
        // spinner in the wrapped root, failure shows an error message, and success builds one
        // tag-style view per category.
        final AnswersCategoryListPresenter answersCategoryListPresenter = new AnswersCategoryListPresenter(new AnswersCategoryListPresenter.LoginP() {
            @Override
            public void showProgress() {
                PostOtherAnswersActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingView.showLoading();
                    }
                });
            }

            @Override
            public void dimissProgress() {
                PostOtherAnswersActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void onSuccess(final ArrayList<AnswersCategoryList> info) {

                PostOtherAnswersActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingView.showContent();

                        // With three or more categories, the one at index 2 is dropped before use.
                        // Example: four categories leave three, the old fourth now at index 2.
                        if (info.size() >= 3) {
                            info.remove(2);
                        }
                        // Kept so click handlers can find a category by the index stored as each
                        // view's tag.
                        categoryLists = info;
                        if (info != null && info.size() > 0) {
                            for (int i = 0; i < info.size(); i++) {
                                XTextView tvView = new XTextView(PostOtherAnswersActivity.this);
                                tvView.setText(info.get(i).getName());
                                tvView.setTag(i);
                                tvView.setPadding(DensityUtil.dip2px(PostOtherAnswersActivity.this, 7), DensityUtil.dip2px(PostOtherAnswersActivity.this, 3), DensityUtil.dip2px(PostOtherAnswersActivity.this, 7), DensityUtil.dip2px(PostOtherAnswersActivity.this, 3));
                                tvView.setBackgroundResource(R.drawable.selecter_postanswers_type);
                                // A new post preselects the category named "买车", taking its id. A
                                // draft preselects the category whose id equals the stored
                                // questionId and also takes its name.
                                if (postAnswersModel == null) {
                                    if ("买车".equals(info.get(i).getName())) {
                                        tvView.setSelected(true);
                                        tvView.setTextColor(ContextCompat.getColor(PostOtherAnswersActivity.this, R.color.color_2896fe));
                                        QustionTypeId = info.get(i).getId();
                                        selectQuestionTvIndex = i;
                                    }
                                } else {//草稿
                                    if (postAnswersModel != null && postAnswersModel.questionId == info.get(i).getId()) {
                                        tvView.setSelected(true);
                                        tvView.setTextColor(ContextCompat.getColor(PostOtherAnswersActivity.this, R.color.color_2896fe));
                                        QustionTypeId = postAnswersModel.questionId;
                                        QustionTypeName = info.get(i).getName();
                                        selectQuestionTvIndex = i;
                                    } else {
                                        tvView.setSelected(false);
                                        tvView.setTextColor(ContextCompat.getColor(PostOtherAnswersActivity.this, R.color.color_333333));
                                    }
                                }
                                final int index = i;
                                // Tapping toggles the tapped category: if it was selected,
                                // QustionTypeId becomes -1; otherwise it takes that category's id.
                                // The name is updated in both cases, and the selected flag is
                                // flipped last, so isSelected still shows the old state during the
                                // test.
                                tvView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        NBSEventTraceEngine.onClickEventEnter(v, this);
                                        QustionTypeName = info.get(index).getName();
                                        int tag = (int) v.getTag();
                                        if (v.isSelected()) {
                                            QustionTypeId = -1;
                                        } else {
                                            QustionTypeId = categoryLists.get(tag).getId();
                                        }
                                        selectQuestionTvIndex = tag;
                                        XTextView tv = (XTextView) v;
                                        tv.setTextColor(ContextCompat.getColor(PostOtherAnswersActivity.this, R.color.color_2896fe));
                                        v.setSelected(!v.isSelected());
                                        NBSEventTraceEngine.onClickEventExit();
                                    }
                                });
                                // Every category after the first gets a 10 dp left margin.
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                if (i > 0) {
                                    lp.leftMargin = DensityUtil.dip2px(PostOtherAnswersActivity.this, 10);
                                }
                                tvView.setLayoutParams(lp);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                PostOtherAnswersActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingView.showError("网络异常,请稍后再试");
                    }
                });
            }
        });
        // The request starts as soon as the views are set up, for both new posts and drafts; a
        // draft's preselection depends on postAnswersModel already being loaded above.
        answersCategoryListPresenter.getAnswersCategoryList();


        // Setting the flag before opening the picker keeps a pending location result from
        // overwriting the city. The choice comes back in onActivityResult's city branch.
        city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                isOpenSelectCity = true;
                SelectCityFragment.openforResultForAsk(PostOtherAnswersActivity.this);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * 新添加车型按钮
     */
    private View getAddCarTypeBtn() {
        // Builds the "add car" control. Tapping it opens the car picker with request code 300, and
        // onActivityResult adds the pick. Elsewhere the add control is told apart from rows by a
        // "btn" tag.
        View view = View.inflate(this, R.layout.view_vote_add_btn, null);
        LinearLayout xtv = (LinearLayout) view.findViewById(R.id.add);
        XTextView add_txt = (XTextView) view.findViewById(R.id.add_txt);
        add_txt.setText("添加车型");
        xtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                CarSelectFragment.openForCarWithAllCar(PostOtherAnswersActivity.this,300);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return view;
    }

    /**
     * 新添加话题类型按钮
     */
    private View getAddTopicTypeBtn() {
        // Builds the "add option" control; each tap appends an empty option row through
        // getAddTopicTypeView.
        View view = View.inflate(this, R.layout.view_vote_add_btn, null);
        LinearLayout xtv = (LinearLayout) view.findViewById(R.id.add);
        XTextView add_txt = (XTextView) view.findViewById(R.id.add_txt);
        add_txt.setText("添加选项");
        xtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                getAddTopicTypeView(null);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return view;
    }

    /**
     * 新添加车款投票字段
     */
    private View getAddCarTypeView(final Serial data) {
        // Adds a row for one car and returns it. The section holds at most five children: when it
        // already has five (four rows plus the add button), the button at index 4 is removed, the
        // row appended and its divider hidden. Otherwise the row goes before the current last
        // child, above the add button once that is in place.
        View view = View.inflate(this, R.layout.view_car_vote_type, null);
        XTextView car_name = (XTextView) view.findViewById(R.id.car_name);
        car_name.setText(data.getShowname());
        XImageView del = (XImageView) view.findViewById(R.id.del);
        final View line = view.findViewById(R.id.line);
        // Removes both the row and the car; carSerial.remove relies on Serial's equals. Example:
        // with five rows and no button, deleting one leaves four rows, so the last row's divider
        // comes back and the add button is appended again.
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                car_type_layout.removeView(view);
                carSerial.remove(data);
                if (car_type_layout.getChildCount() == 4 && !"btn".equals(car_type_layout.getChildAt(3).getTag())) {//不存在“添加车型”按钮时,需要添加
                    car_type_layout.getChildAt(3).findViewById(R.id.line).setVisibility(View.VISIBLE);
                    car_type_layout.addView(getAddCarTypeBtn());
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        if (car_type_layout.getChildCount() == 5) {
            car_type_layout.removeViewAt(4);
            car_type_layout.addView(view);
            line.setVisibility(View.GONE);
        } else {
            car_type_layout.addView(view, car_type_layout.getChildCount() - 1);
        }

        return view;
    }

    /**
     * 新添加话题投票字段
     */
    private View getAddTopicTypeView(String text) {
        // Adds an opinion option row and returns it, using the same five-child capacity rule as
        // car rows. Text is prefilled only when it is non-empty.
        View view = View.inflate(this, R.layout.view_topic_vote_type, null);
        if (!TextUtils.isEmpty(text)) {
            EditText content = (EditText) view.findViewById(R.id.content);
            content.setText(text);
        }
        XImageView del = (XImageView) view.findViewById(R.id.del);
        final View line = view.findViewById(R.id.line);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                topic_type_layout.removeView(view);
                // The re-adding step mirrors the car delete: when four children remain and the
                // fourth is a row, the add button had been removed at capacity, so its divider and
                // the button are restored.
                if (topic_type_layout.getChildCount() == 4 && !"btn".equals(topic_type_layout.getChildAt(3).getTag())) {//不存在“添加选项”按钮时,需要添加
                    topic_type_layout.getChildAt(3).findViewById(R.id.line).setVisibility(View.VISIBLE);
                    topic_type_layout.addView(getAddTopicTypeBtn());
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        if (topic_type_layout.getChildCount() == 5) {
            topic_type_layout.removeViewAt(4);
            topic_type_layout.addView(view);
            line.setVisibility(View.GONE);
        } else {
            topic_type_layout.addView(view, topic_type_layout.getChildCount() - 1);
        }

        return view;
    }

    /**
     * 观点投票点击
     */
    private void topic_vote_click() {
        // Switches to opinion mode: the header emphasis moves to title2, the keyword grid and car
        // section are hidden, and the option section is shown. Existing rows in either section are
        // kept.
        titleType = 1;
        title2.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff));
        title2.setTextSize(17);
        title.setTextColor(ContextCompat.getColor(this, R.color.color_c8ffffff));
        title.setTextSize(15);
        mGridView.setVisibility(View.GONE);
        rl_key.setVisibility(View.GONE);
        car_type_layout.setVisibility(View.GONE);
        topic_type_layout.setVisibility(View.VISIBLE);
        type_title.setText("选项");
        type_title_two.setText("至少2个选项");
    }
    private void car_vote_click(){
        // Car-vote mode: the reverse of topic_vote_click, also showing the keyword grid again.
        titleType = 0;
        title.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff));
        title.setTextSize(17);
        title2.setTextColor(ContextCompat.getColor(this, R.color.color_c8ffffff));
        title2.setTextSize(15);
        mGridView.setVisibility(View.VISIBLE);
        rl_key.setVisibility(View.VISIBLE);
        car_type_layout.setVisibility(View.VISIBLE);
        topic_type_layout.setVisibility(View.GONE);
        type_title.setText("参选车型");
        type_title_two.setText("至少2辆");
    }
    /**
     * Builds and sends the post. The isPosting guard drops calls while a send is in flight,
     * including retry taps from the failure dialog.
     */
    private void postData() {
        if (isPosting) {
            return;
        }
        isPosting = true;
        HashMap<String, String> map = new HashMap<>();
        // Source codes that are not listed leave "From" out of the analytics map.
        if (sourceType == 1) {
            map.put("From", "推荐页");
        } else if (sourceType == 2) {
            map.put("From", "最新页");
        } else if (sourceType == 3) {
            map.put("From", "买车页");
        } else if (sourceType == 4) {
            map.put("From", "用车页");
        } else if (sourceType == 5) {
            map.put("From", "专家卡片");
        } else if (sourceType == 7) {
            map.put("From", "专家个人主页");
        } else if (sourceType == 8) {
            map.put("From", "车型综述页问答");
        } else if (sourceType == 9) {
            map.put("From", "话题列表页");
        } else if (sourceType ==17) {
            map.put("From", "车型对比页");
        } else if (sourceType ==10) {
            map.put("From", "0解答页");
        }

        // expire carries the day count as a string.
        AttachsClass attachsClass=new AttachsClass();
        attachsClass.expire=""+effective_time;

            // Opinion mode sends each non-"btn" row's text with type "text", skipping texts Judge
            // reports as empty; Num_View records how many were sent.
            if (titleType==1){
                for (int i=0;i<topic_type_layout.getChildCount();i++){
                    if (!"btn".equals(topic_type_layout.getChildAt(i).getTag())) {
                        DataClass dataClass=new DataClass();
                        EditText content = (EditText) topic_type_layout.getChildAt(i).findViewById(R.id.content);
                        dataClass.text=content.getText().toString();
                        dataClass.type ="text";
                        if (!Judge.isEmpty(dataClass.text)){
                            attachsClass.data.add(dataClass);
                        }
                    }
                }
                map.put("Num_View",String.valueOf(attachsClass.data.size()));
            }else {
                // Car mode sends every carSerial entry. objType 0 becomes "car" and counts toward
                // Model; any other value becomes "series" and counts toward SubBrand. The picker
                // sets 1 for series and 0 for car models.
                int SubBrand=0;
                int Model=0;
                for (int i=0;i<carSerial.size();i++){
                    DataClass dataClass=new DataClass();
                    dataClass.text= carSerial.get(i).getShowname();
                    if (carSerial.get(i).getObjType()==0){
                        dataClass.type ="car";
                        Model++;
                    }else {
                        dataClass.type="series";
                        SubBrand++;
                    }
                    dataClass.id =""+carSerial.get(i).getId();
                    attachsClass.data.add(dataClass);
                }
                map.put("Num_Car",String.valueOf(carSerial.size()));
                map.put("SubBrand",String.valueOf(SubBrand));
                map.put("Model",String.valueOf(Model));
            }
            map.put("Time", ""+effective_time);
            map.put("Type", QustionTypeName);
            map.put("City", TextUtils.isEmpty(CityName)?"未添加":CityName);

        XEvent.onEvent(this, "QA_VotePage_SubmitButton_Clicked", map);

        // fastjson serializes the attachment object with its fixed type "vote", the expiry string
        // and one data entry per option.
        String gsonAttachs = JSON.toJSONString(attachsClass);
        // Strips brackets and double quotes from the adapter's tag string. Example: ["a","b"]
        // becomes a,b.
        String tags=keyAdapter.getTags();
        if (!Judge.isEmpty(tags)){
            tags=tags.replace("[","").replace("]","").replaceAll("\"","");
        }
        // The uid is turned into a string by appending it to an empty string. The body is read
        // again from the editor, so the default text set by the send handler is included.
        postAnswersPresenter.postAnswers2(QustionTypeId, editText.getText().toString(),"", gsonAttachs ,"", cityId, LoginUtil.getInstance(this).getUid() + "", "", "", "",tags);
    }

    @Override
    public void bindListener() {

    }

    /**
     * Handles three results: the city picker (result code 9999), the car picker (request and
     * result 300) and the topic picker (request and result 500). Any result without data is
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent Data) {
        super.onActivityResult(requestCode, resultCode, Data);

        if (resultCode == 9999 && resultCode==9999&&Data!=null) {
            CityEntity cityName=(CityEntity)Data.getSerializableExtra("city_name");
            if (!Judge.isEmpty(cityName)) {
                // A city id of -1 clears the city: the prompt text and colour return, and cityId
                // and CityName go back to empty.
                if (cityName.getCityId()==-1){//不显示
                    city.setTextColor(ContextCompat.getColor(this, R.color.color_2896fe));
                    city.setText("你在哪里?");
                    cityId = "";
                    CityName = "";
                }else {
                    city.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
                    CityName = cityName.getCityName();
                    city.setText(cityName.getCityName());
                    cityId = String.valueOf(cityName.getCityId());
                }
            }
        }else if (resultCode ==300&&requestCode==300&&Data!=null){
            // The car picker returns either a whole series ("Serial") or a specific model
            // ("CarType"). Both are checked against existing ids and the five-car limit before a
            // row is added.
            String type=Data.getStringExtra("type");
            if (type.equals("Serial")){
                Serial data = (Serial) Data.getSerializableExtra("data");
                if (data!=null){
                    if (carSerial==null||carSerial!=null&&carSerial.size()<5) {
                        for (int i=0;i<carSerial.size();i++){
                            if (data.getId()==carSerial.get(i).getId()){
                                Toast.makeText(this, "您已添加该车型", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        // Series are marked objType 1 so postData labels them "series".
                        data.setObjType(1);
                        carSerial.add(data);
                        getAddCarTypeView(data);
                    } else {
                        Toast.makeText(this, "最多关联5个车型", Toast.LENGTH_SHORT).show();
                    }
                }
            }else if (type.equals("CarType")){
                CarType carType = (CarType) Data.getSerializableExtra("data");
                    if (carSerial==null||carSerial!=null&&carSerial.size()<5) {
                        for (int i=0;i<carSerial.size();i++){
                            if (carType.getCarid()==carSerial.get(i).getId()){
                                Toast.makeText(this, "您已添加该车款", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        // A model is wrapped in a Serial with objType 0, which postData reports as
                        // "car". Its display name is built as "<serial name> <year>款 <model
                        // name>".
                        Serial data=new Serial();
                        data.setObjType(0);
                        data.setId(carType.getCarid());
                        String name = carType.getSerialname() + " " + carType.getCaryear() + "款 " + carType.getName();
                        data.setShowname(name);
                        carSerial.add(data);
                        getAddCarTypeView(data);
                    }
                    else {
                        Toast.makeText(this, "最多关联5个车型", Toast.LENGTH_SHORT).show();
                    }
            }
        }else if (resultCode==500&&requestCode==500&&Data!=null){
            // The chosen topic is appended to the body; the text watcher then highlights it. The
            // keyboard is reopened after a short delay.
            String data=Data.getStringExtra("data");
            editText.append(data);
            scheduleShowKeyboard();
        }
    }
    /**
     * 定时器模拟键盘弹出
     */
    public void scheduleShowKeyboard() {
        // The Timer fires once after 200 ms on its own thread and cancels itself. The keyboard
        // call is posted through editText so it runs on the UI thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                timer.cancel();
                editText.post(new Runnable() {
                    @Override
                    public void run() {
                        PostOtherAnswersActivity.this.showKeyboard();
                    }
                });
            }
        }, 200);
    }

    /**
     * 显示键盘
     */
    public void showKeyboard() {
        // The editor is made focusable and given focus before showSoftInput, because the input
        // method only attaches to a focused view.
        if (editText != null) {
            //设置可获得焦点
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            //请求获得焦点
            editText.requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(editText, 0);
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Compares the root's bottom edge before and after layout while the editor has focus.
        // Example with keyHeight 640: bottom moving from 1800 to 1000 shrinks it by 800, so
        // moreLayout is shown; moving back up hides it. Zero bottoms, as on the first layout, are
        // ignored. Without focus, moreLayout is hidden.
        if (editTextIsFouse) {
            if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
                //键盘弹起
                moreLayout.setVisibility(View.VISIBLE);
            } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
                //键盘关闭
                moreLayout.setVisibility(View.GONE);
            }
        } else {
            moreLayout.setVisibility(View.GONE);
        }
    }

    //权限判断
    @PermissionGen.PermissionFail(requestCode = 400)
    public void failure1() {

    }

    /**
     * Runs when the permission request with code 400 is granted and starts the city lookup; the
     * matching failure handler does nothing, so the city keeps its prompt.
     */
    @PermissionGen.PermissionSuccess(requestCode = 400)
    public void call1() {
        getLocalCity();
    }

    /**
     * Gets a location fix, asks mLocationPresenter to turn its longitude and latitude into a city
     * id, and then stops the location client.
     */
    private void getLocalCity() {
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
     * The back key is consumed, returning true so the default finish does not run, and routed to
     * saveDraft. Every other key keeps the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isUpData;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isUpData = true;
            saveDraft();
        } else {
            isUpData = super.onKeyDown(keyCode, event);

        }
        return isUpData;
    }

    /**
     * Clears the guard and progress, then offers a retry. "重新发送" calls postData again with the
     * screen's current state; "取消" only logs the choice.
     */
    public void postFail() {
        isPosting = false;
        hideProgressDialog();
        CommAlertDialog.Builder commAlertDialog = new CommAlertDialog.Builder(this);
        commAlertDialog.setTitle("当前内容发送失败");
        commAlertDialog.setNotice("是否重新发送");
        commAlertDialog.setPositiveButton("重新发送", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                HashMap<String, String> map = new HashMap<>();
                map.put("Action", "重新发送");
                XEvent.onEvent(PostOtherAnswersActivity.this, "QA_PostFailAlert_Clicked", map);
                postData();
            }
        });
        commAlertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                HashMap<String, String> map = new HashMap<>();
                map.put("Action", "取消");
                XEvent.onEvent(PostOtherAnswersActivity.this, "QA_PostFailAlert_Clicked", map);
            }
        });
        commAlertDialog.show();
    }
    public class CarSerial{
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

    /**
     * Closes the screen, first offering to save a draft when there is anything to keep.
     */
    private  void saveDraft(){
        final String editContent = editText.getText().toString();
        // Counts non-blank option rows, stopping at two, the same way the send handler does.
        int count=0;
        for (int i = 0; i < topic_type_layout.getChildCount(); i++) {
            View view = topic_type_layout.getChildAt(i);
            if (!"btn".equals(view.getTag())) {
                EditText et = (EditText) view.findViewById(R.id.content);
                if (!TextUtils.isEmpty(et.getText().toString())&&et.getText().toString().replace(" ","").length()>0) {
                    if (++count>=2){
                        break;
                    }
                }
            }
        }
        // The screen closes without asking only if the body is empty and the active mode has
        // nothing: car mode with at most one child (just the add button), or opinion mode with no
        // non-blank option. Example: an empty body in car mode with one car row gives two
        // children, so the dialog appears.
        if (TextUtils.isEmpty(editContent) && !(titleType==0&&car_type_layout.getChildCount()>1) && !(titleType==1&& count>0)) {
            finish();
        }else {
            // Position 0 saves and then closes; any other choice just closes. Both paths dismiss
            // the dialog and finish.
            BottomDiaLog dialog = new BottomDiaLog(this, "", Arrays.asList("保存草稿箱", "不保存"), new BottomDiaLog.OnActionItemClickListener() {
                @Override
                public void onItemClick(BottomDiaLog dialog, int position) {
                    if (position == 0) {
                        PostAnswersModel ma = new PostAnswersModel();
                        ma.cityName = CityName;
                        ma.cityId = cityId;
                        ma.avatar = LoginUtil.getInstance(PostOtherAnswersActivity.this).getIcon() + "";
                        ma.name = LoginUtil.getInstance(PostOtherAnswersActivity.this).getUname();
                        ma.questionId = QustionTypeId;
                        ma.questionName = QustionTypeName;
                        ma.failType = failType;
                        ma.source = sourceType;
                        ma.effective_time = effective_time;
                        ma.uid = String.valueOf(LoginUtil.getInstance(PostOtherAnswersActivity.this).getUid());
                        // Car mode stores all of carSerial as JSON. Opinion mode stores only
                        // non-blank option texts, and leaves option unset when there are none.
                        if (titleType==0){
                            ma.car=JSON.toJSONString(carSerial);
                        }else {
                            ArrayList<String> list=new ArrayList<>();
                            for (int i = 0; i < topic_type_layout.getChildCount(); i++) {
                                View view = topic_type_layout.getChildAt(i);
                                if (view.getTag()==null||view.getTag() !=null&&!"btn".equals(view.getTag())) {
                                    EditText content = (EditText) view.findViewById(R.id.content);
                                    if (!TextUtils.isEmpty(content.getText().toString())&&content.getText().toString().replace(" ","").length()>0) {
                                        list.add(content.getText().toString());
                                    }
                                }
                            }
                            if (list!=null&&list.size()>0){
                                ma.option=JSON.toJSONString(list);
                            }
                        }
                        // Mode is stored as 1 for car and 2 for opinion; draft restore maps 1 back
                        // to car mode.
                        ma.type=titleType==0?1:2;
                        // An empty body is saved as the same default text that the send handler
                        // uses for car votes.
                        if (Judge.isEmpty(editContent)){
                            ma.content="朋友们，快来帮我投个票吧~";
                        }else {
                            ma.content=editContent;
                        }
                        // Id 0 means a new draft row; otherwise the draft this screen was opened
                        // from is overwritten.
                        if (id == 0) {
                            ma.saveData();
                        } else {
                            ma.update(id);
                        }
                        Toast.makeText(PostOtherAnswersActivity.this, "已保存到草稿箱!", Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.show();
        }
    }

    /**
     * 判断EditText是否可以垂直滚动
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() -editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // Content exactly as tall as the visible area cannot scroll.
        if(scrollDifference == 0) {
            return false;
        }

        // Returns true when the content is scrolled down or can scroll further. Example: content
        // 500 and visible 300 give a difference of 200, so scrollY 0 returns true; content 200 and
        // visible 300 give -100, and scrollY 0 returns false.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }
    /**
     * 定时隐藏键盘
     */
    public void scheduleHideKeyboard() {
        // Same one-shot 200 ms timer pattern as scheduleShowKeyboard, ending in hideKeyBoard on
        // the UI thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                timer.cancel();
                editText.post(new Runnable() {
                    @Override
                    public void run() {
                        hideKeyBoard();
                    }
                });
            }
        }, 200);
    }
    /**
     * Hides the keyboard using the editor's window token.
     */
    public void hideKeyBoard(){
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Handles the keyword-tag reply from getPostKey. Only a payload whose name is "label.question"
     * and whose content list is non-empty changes the grid, and at most the first nine tags are
     * shown.
     */
    @Override
    public void onQaSuccess( final XNetEntity entity) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PostVoteBean postOtherAnswerBean = JSON.parseObject(entity.getData(), PostVoteBean.class);
                if (postOtherAnswerBean!=null&&"label.question".equals(postOtherAnswerBean.getName())) {
                    List<String> list = postOtherAnswerBean.getContent();
                    if (list!=null&&list.size()>0) {
                        // subList returns a view of the first nine entries rather than a copy.
                        if (list.size()>9) {
                            list =   list.subList(0, 9);
                        }
                        keyAdapter.setList(list,PostOtherAnswersActivity.this);
                        keyAdapter.notifyDataSetChanged();
                    }

                }
            }
        });
    }

    /**
     * On failure the tag grid keeps whatever it last showed.
     */
    @Override
    public void onQaFailure(ErrorEntity errorEntity) {

    }
    public NBSTraceUnit _nbs_trace;
    /**
     * One attachment entry: type is "text", "car" or "series"; id is filled only for car entries.
     */
    public static class DataClass{
        public String type;
        public String text;
        public String id;
    }
    /**
     * Root of the attachment JSON built in postData; type is fixed to "vote".
     */
    public static class AttachsClass{
        public String type="vote";
        public ArrayList<DataClass> data=new ArrayList<>();
        public String expire="";
    }
    /**
     * Each lifecycle override reports the event to the tracing agent before handing control to the
     * superclass.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    /**
     * Start and stop are reported to the tracing agent's application state monitor under the class
     * name.
     */
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
