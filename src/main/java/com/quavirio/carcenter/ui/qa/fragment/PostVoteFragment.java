/*
 * A vote composer screen with two modes: a car vote (titleType 0), where the user picks up to five
 * car serials as rows in mCarTypeLayout, and an option vote (titleType 1), where the user types up
 * to five text options as rows in mTopicTypeLayout. onPre reads the arguments and initView builds
 * the editor, the key grid and the rows, either from a saved PostAnswersModel draft (id > 0) or
 * from serials passed in. The send button validates the input, and postData serializes the rows
 * into an AttachsClass JSON payload for PostVotePresenter. The presenter answers through the
 * onVotePost* callbacks. Leaving the screen goes through saveDraft, which can store the same state
 * back as a draft.
 */
package com.quavirio.carcenter.ui.qa.fragment;

import android.Manifest;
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
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.CityEntity;
import com.quavirio.carcenter.bean.PostAnswers;
import com.quavirio.carcenter.bean.PostVoteBean;
import com.quavirio.carcenter.bean.car.Serial;
import com.quavirio.carcenter.bean.qa.PostAnswersModel;
import com.quavirio.carcenter.presenter.PostVotePresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.ui.car.SelectAllCarAcitivity;
import com.quavirio.carcenter.ui.city.SelectCityActivity;
import com.quavirio.carcenter.ui.qa.adapter.VoteKeyAdapter;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.widget.BottomDiaLog;
import com.quavirio.carcenter.widget.CommAlertDialog;
import com.quavirio.carcenter.widget.XNoScrollGridView;
import com.youth.xframe.utils.log.XLog;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements the presenter's callback interface so it can receive key and post results, and
 * listens to layout changes of mRoot to tell when the soft keyboard shows or hides.
 */
public class PostVoteFragment extends BaseFragment<PostVotePresenter> implements PostVotePresenter.Inter, View.OnLayoutChangeListener {

    private static final String TAG = "PostVoteFragment";
    @BindView(R.id.root) LinearLayout mRoot;
    @BindView(R.id.xnsgv) XNoScrollGridView mVoteKeyGridView;
    @BindView(R.id.back) ImageView mBack;
    @BindView(R.id.title) TextView mCarVoteTv;
    @BindView(R.id.title2) TextView mPonitVoiteTv;
    @BindView(R.id.title_swtch) LinearLayout mTitleSwtch;
    @BindView(R.id.editText) EditText mEditText;
    @BindView(R.id.type_title) TextView mTypeTitle;
    @BindView(R.id.type_title_two) TextView mTypeTitleTwo;
    @BindView(R.id.car_type_layout) LinearLayout mCarTypeLayout;
    @BindView(R.id.topic_type_layout) LinearLayout mTopicTypeLayout;
    @BindView(R.id.send) TextView mSend;
    @BindView(R.id.huati) ImageView mHuati;
    @BindView(R.id.city) TextView mCity;
    @BindView(R.id.content) ScrollView mContent;
    @BindView(R.id.effective_time) TextView mEffectiveTime;

    @BindView(R.id.effective_time_layout) LinearLayout mEffectiveTimeLayout;
    private VoteKeyAdapter mKeyAdapter;
    @BindView(R.id.rl_key)
    RelativeLayout mRlKey;
    @BindView(R.id.moreLayout)
    RelativeLayout mMoreLayout;

    /**
     * Read from the "requestCode" argument, which only the serial-list openForResult puts in, so
     * it stays 0 otherwise; it is handed back through setResult after a successful post.
     */
    private int requestCode;
    /**
     * Only used to pick the analytics "From" label in postData and stored as the draft's source.
     */
    private int sourceType; // 发布来源
    private boolean isPosting;
    private String topicString;
    /**
     * Never changed in this class; it is copied into saved drafts as is.
     */
    private int failType = 0;
    /**
     * The selected serials, kept in step with the car rows: the picker adds to it and a row's
     * delete button removes from it. onPre replaces a null with an empty list, so later code can
     * use it without a null check.
     */
    private List<Serial> carSerialList;
    /**
     * Drafts store this mode as type 1 for a car vote and 2 for an option vote.
     */
    private int titleType = 0; // 0 车型投票,1 观点投票

    /**
     * Set once a draft city is loaded or the city picker is opened, so a location permission grant
     * that arrives later does not overwrite that city.
     */
    private boolean isOpenSelectCity = false;

    /**
     * Expiry in days; the dialog only offers 3, 7 or 15. It is sent as the attachment's expire
     * value and as the analytics "Time" value.
     */
    private int effective_time = 7;
    private PostAnswersModel postAnswersModel;
    /**
     * Draft id from the arguments, 0 when absent. A positive id loads that draft in initCarTypes,
     * makes saveDraft update it instead of creating a new one, and causes it to be deleted after a
     * successful post.
     */
    private int id;
    /**
     * An empty string means no city; it is passed as is to postVoteData.
     */
    private String cityId = "";
    /**
     * When empty, analytics reports a placeholder label instead of a city.
     */
    private String CityName = "";
    private String QustionTypeName = "买车";
    /**
     * Built on first use and then reused for every later tap.
     */
    private BottomDiaLog effectTimeDialog;
    /**
     * 软键盘显示的高度
     */
    private int keyHeight;
    /**
     * Kept up to date by the editor's focus listener; while false, onLayoutChange always hides
     * mMoreLayout.
     */
    private boolean editTextHasFocus = false;


    /**
     * Opens the composer with a draft id (0 for a new vote) and the source used for analytics.
     */
    public static void open(ActivityHelper activity, int id, @PostAnswerFragment.sourceType int source) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("id", id);
        mBundle.putInt("source", source);
        XFragmentContainerActivity.open(activity, PostVoteFragment.class.getName(), mBundle, 0);
    }

    /**
     * Like open, but started for a result; the request code is not put into the bundle, so the
     * fragment's own requestCode stays 0.
     */
    public static void openForResult(ActivityHelper activity, int id, int requestCode, @PostAnswerFragment.sourceType int source) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("id", id);
        mBundle.putInt("source", source);
        XFragmentContainerActivity.openForResult(activity, PostVoteFragment.class.getName(), mBundle, requestCode, 0);
    }

    /**
     * Also passes a topic string, which initEditText puts into the editor with the cursor at its
     * end.
     */
    public static void open(ActivityHelper activity, int id, String topic, @PostAnswerFragment.sourceType int source) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("id", id);
        mBundle.putString("topic", topic);
        mBundle.putInt("source", source);
        XFragmentContainerActivity.open(activity, PostVoteFragment.class.getName(), mBundle, 0);
    }

    /**
     * Preselects serials for a new car vote; no id is passed, so the new-vote branch runs and
     * keeps at most the first five. The cast to Serializable throws if the list implementation is
     * not serializable.
     */
    public static void openForResult(ActivityHelper activity, List<Serial> serialList, int requestCode, @PostAnswerFragment.sourceType int source) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("requestCode", requestCode);
        mBundle.putSerializable("serial", (Serializable) serialList);
        mBundle.putInt("source", source);
        XFragmentContainerActivity.openForResult(activity, PostVoteFragment.class.getName(), mBundle, requestCode, 0);
    }

    @Override
    public PostVotePresenter getPresenter() {
        return new PostVotePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_post_vote;
    }

    /**
     * initCarTypes depends on onPre having set id and carSerialList. initVoteKey only starts an
     * asynchronous load, so the key grid fills in later through onVoteKeySuccess.
     */
    @Override
    public void initView(View view) {
        initEditText();
        initVoteKey();
        initCarTypes();
        clickCarVote();
    }

    /**
     * Builds the row layouts. For a draft it restores the text, mode, expiry, city and rows. For a
     * new vote it asks for location access to fill in the city, adds two blank option rows and
     * adds a row for each passed-in serial. In both branches each layout gets a trailing add
     * button only while it has fewer than five rows.
     */
    private void initCarTypes() {
        if (id > 0) {
            isOpenSelectCity = true;
            postAnswersModel = PostAnswersModel.getData(PostAnswersModel.class, id);
            if (postAnswersModel != null) {
                mEditText.setText(postAnswersModel.content);
                // The draft type is the reverse of saveDraft's mapping: 1 gives car mode, any
                // other value gives option mode.
                titleType = (postAnswersModel.type == 1 ? 0 : 1);
                if (titleType == 0) {
                    clickCarVote();
                } else {
                    clickPointVote();
                }
                effective_time = postAnswersModel.effective_time;
                mEffectiveTime.setText(effective_time + "天");
                // A city is restored only when both its name and id are non-empty and the id is
                // not "0"; otherwise the city label keeps its default look.
                if (!TextUtils.isEmpty(postAnswersModel.cityName) && !TextUtils.isEmpty(postAnswersModel.cityId) && !"0".equals(postAnswersModel.cityId)) {
                    mCity.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
                    mCity.setText(postAnswersModel.cityName);
                    CityName = postAnswersModel.cityName;
                    cityId = postAnswersModel.cityId;
                }

                if (!TextUtils.isEmpty(postAnswersModel.cityName) && !TextUtils.isEmpty(postAnswersModel.cityId) && !"0".equals(postAnswersModel.cityId)) {
                    mCity.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
                    mCity.setText(postAnswersModel.cityName);
                    cityId = postAnswersModel.cityId;
                }

                if (titleType == 0) {
                    ArrayList<Serial> carSerialLocal = new ArrayList<Serial>();
                    // Judge.isEmpty guards against a null or empty parse result, so a car draft
                    // with no serials gets only the add button.
                    List<Serial> serials = JSON.parseArray(postAnswersModel.car, Serial.class);
                    if (!Judge.isEmpty(serials)) {
                        carSerialLocal.addAll(serials);
                    }
                    if (carSerialLocal != null && carSerialLocal.size() > 0) {
                        carSerialList.addAll(carSerialLocal);
                        for (int i = 0; i < carSerialList.size(); i++) {
                            getAddCarTypeView(carSerialList.get(i));
                        }
                    }

                    // The add button appears only while fewer than five serials are shown. For
                    // example, a draft with 5 serials gets no button and a draft with 3 gets one.
                    if (carSerialList == null || (carSerialList != null && carSerialList.size() < 5)) {
                        mCarTypeLayout.addView(getAddCarView());
                    }

                    // Two blank option rows and their add button are prepared as well, so
                    // switching to option mode finds a ready layout.
                    getAddTopicTypeView(null);
                    getAddTopicTypeView(null);
                    mTopicTypeLayout.addView(getAddTopicTypeBtn());
                } else {
                    // A null parse result becomes an empty list, so the padding loop below always
                    // runs on a real list.
                    List<String> topic = JSON.parseArray(postAnswersModel.option, String.class);
                    if (topic == null) {
                        topic = new ArrayList<>();
                    }
                    if (topic != null && topic.size() > 0) {
                        for (int i = 0; i < topic.size(); i++) {
                            getAddTopicTypeView(topic.get(i));
                        }
                    }

                    // For example, a draft with one option adds one blank row here (i runs from 1
                    // to 1), so the user always sees at least two option fields.
                    if (topic == null || (topic != null && topic.size() < 5)) {
                        for (int i = topic.size(); i < 2; i++) {
                            getAddTopicTypeView(null);
                        }
                        mTopicTypeLayout.addView(getAddTopicTypeBtn());
                    }

                    mCarTypeLayout.addView(getAddCarView());
                }
            }

        } else {

            mEffectiveTime.setText(effective_time + "天");
            String[] localPermission = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
            // Request code 100 is only passed to XPermission. On a grant the city is filled from
            // getCity() unless the user has already chosen one.
            XPermission.requestPermissions(getContext(), 100, localPermission, new XPermission.OnPermissionListener() {
                @Override
                public void onPermissionGranted() {
                    if (!isOpenSelectCity) {
                        mCity.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
                        mCity.setText(getCity().getCityName());
                        CityName = getCity().getCityName();
                        cityId = getCity().getCityId() + "";
                    }
                }

                @Override
                public void onPermissionDenied() {
                    // On denial only a tips dialog is shown and the city stays unset.
                    XPermission.showTipsDialog(getContext());
                }
            });
            getAddTopicTypeView(null);
            getAddTopicTypeView(null);
            if (carSerialList.size() > 0) {
                // Passed-in serials beyond the fifth are dropped.
                if (carSerialList.size() > 5) {
                    // For example, 7 passed-in serials become the first 5, and then the size check
                    // below adds no add button.
                    carSerialList = new ArrayList<>(carSerialList.subList(0, 5));
                }
                for (int i = 0; i < carSerialList.size(); i++) {
                    getAddCarTypeView(carSerialList.get(i));
                }
                if (carSerialList == null || (carSerialList != null && carSerialList.size() < 5)) {
                    mCarTypeLayout.addView(getAddCarView());
                }
            } else {
                // Passing the child count as the index appends the add button at the end.
                mCarTypeLayout.addView(getAddCarView(), (mCarTypeLayout.getChildCount()));
            }

            // Appended after the two blank option rows, so the button is the last child.
            mTopicTypeLayout.addView(getAddTopicTypeBtn(), (mTopicTypeLayout.getChildCount()));
        }
    }

    /**
     * The adapter starts empty; presenter.getPostKeyData answers through onVoteKeySuccess or
     * onVoteKeyFailed.
     */
    private void initVoteKey() {
        mKeyAdapter = new VoteKeyAdapter();
        mVoteKeyGridView.setAdapter(mKeyAdapter);
        presenter.getPostKeyData();
    }

    private void initEditText() {
        // The prefill runs before the watcher is attached, so highlighting starts with the first
        // edit.
        if (!Judge.isEmpty(topicString)) {
            mEditText.setText(topicString);
            mEditText.setSelection(topicString.length());
        }
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int starttex, int before, int count) {

                StringBuffer sb = new StringBuffer(s); // 原始文本
                mEditText.removeTextChangedListener(this);

                // 匹配 #话题# 格式的文字并高亮
                Pattern pattern = Pattern.compile("#(([^\\s\\*@#\\^]){3,10})#");

                Matcher matcher = pattern.matcher(s);
                SpannableStringBuilder buffer = new SpannableStringBuilder();

                int position = 0;
                boolean isUrlArr = false;
                // position marks the end of the last match. The plain text between matches is
                // copied first and then the highlighted match is appended, so the order of the
                // text is kept.
                while (matcher.find()) {
                    isUrlArr = true;
                    String url = matcher.group(0);
                    int start = matcher.start(); // 找到符合匹配的位置
                    int end = matcher.end();
                    buffer.append(s.subSequence(position, start));
                    SpannableString spannableInfo = new SpannableString(url);
                    ForegroundColorSpan yellowSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_2896fe));
                    spannableInfo.setSpan(yellowSpan, 0, spannableInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    buffer.append(spannableInfo);
                    position = end;
                }

                // Appends the text after the last match, or the whole text when nothing matched.
                buffer.append(sb.subSequence(position, sb.length()));

                // setText resets the selection, so the cursor index is read first and restored
                // afterwards; the rebuilt text has the same length, so the index stays valid.
                int index = mEditText.getSelectionStart(); // 获取光标所在位置

                if (isUrlArr) {
                    mEditText.setText(buffer);
                } else {
                    // With no match the plain string is set, which also clears spans left over
                    // from a tag that has just been broken.
                    mEditText.setText(s.toString());
                }

                mEditText.setSelection(index);
                mEditText.addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                editTextHasFocus = hasFocus;
            }
        });
    }

    @Override
    protected void onPre() {
        // Without arguments every field keeps its default, which means a new car vote with no
        // preset serials.
        if (!Judge.isEmpty(getArguments())) {
            requestCode = getArguments().getInt("requestCode", 0);
            sourceType = getArguments().getInt("source", 0);
            topicString = getArguments().getString("topic");
            id = getArguments().getInt("id");
            // An unchecked cast; a missing "serial" key gives null, which is replaced by an empty
            // list below.
            carSerialList = (List<Serial>) getArguments().getSerializable("serial");
        }

        if (carSerialList == null) {
            carSerialList = new ArrayList<>();
        }
        // For example, a 1920 px tall display gives keyHeight = 640.
        int screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
        keyHeight = screenHeight / 3;//弹起高度为屏幕高度的1/3
    }

    /**
     * Switches to option mode: hides the key grid and car rows, shows the option rows and sets
     * their heading and minimum hint. Car rows and carSerialList are left as they are.
     */
    private void clickPointVote() {
        titleType = 1;
        mCarVoteTv.setTextSize(14);
        mCarVoteTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_9a9a9a));
        mPonitVoiteTv.setTextSize(17);
        mPonitVoiteTv.setTextColor(0xFF000000);
        mVoteKeyGridView.setVisibility(View.GONE);
        mRlKey.setVisibility(View.GONE);
        mCarTypeLayout.setVisibility(View.GONE);
        mTopicTypeLayout.setVisibility(View.VISIBLE);
        mTypeTitle.setText("选项");
        mTypeTitleTwo.setText("至少2个选项");
    }

    /**
     * Switches to car mode and mirrors clickPointVote. The option rows are only hidden, so their
     * text survives a round trip between modes.
     */
    private void clickCarVote() {
        titleType = 0;
        mCarVoteTv.setTextSize(17);
        mCarVoteTv.setTextColor(0xFF000000);
        mPonitVoiteTv.setTextSize(14);
        mPonitVoiteTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_9a9a9a));

        mVoteKeyGridView.setVisibility(View.VISIBLE);
        mRlKey.setVisibility(View.VISIBLE);
        mCarTypeLayout.setVisibility(View.VISIBLE);
        mTopicTypeLayout.setVisibility(View.GONE);
        mTypeTitle.setText("参选车型");
        mTypeTitleTwo.setText("至少2辆");
    }

    @OnClick({R.id.title, R.id.send, R.id.city, R.id.huati, R.id.back, R.id.title2, R.id.effective_time_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            // Logs which segment was viewed before switching.
            case R.id.title:
                HashMap<String, String> map = new HashMap<>();
                map.put("Segment", "车型投票");
                XEvent.onEvent(getActivity(), "QA_VotePage_Segment_Viewed", map);
                clickCarVote();
                break;
            case R.id.send:
                String content = mEditText.getText().toString();
                // An empty text is allowed only in car mode: the default prompt is used and also
                // written into the editor, because postData sends the editor's text, not this
                // local variable.
                if (TextUtils.isEmpty(content)) {

                    if (titleType == 0) {
                        content = "朋友们，快来帮我投个票吧~";
                        mEditText.setText("朋友们，快来帮我投个票吧~");
                    } else {
                        XToast.normal("内容不能为空");
                        return;
                    }

                }
                // Counts the newline characters by sliding a one-character window over the text.
                // For example, "ab\ncd\nef" gives total = 2.
                String newline = "\n";
                int total = 0;
                String tmp = content;
                while (tmp != null && tmp.length() >= newline.length()) {
                    if (tmp.indexOf(newline) == 0) {
                        total++;
                    }
                    tmp = tmp.substring(1);
                }

                // Newlines do not count toward the 10-character minimum. For example, a trimmed
                // length of 12 with 3 inner newlines fails, because 12 < 13.
                if (content.trim().length() < (total + 10)) {
                    XToast.normal("不得少于10个字喔～");
                    return;
                }

                if (content.trim().length() > 500) {
                    XToast.normal("不得多于500个字喔～");
                    return;
                }

                // Car mode needs two serials; the picker caps the list at five.
                if (titleType == 0 && carSerialList.size() < 2) {
                    XToast.normal("请最少选择2个车型");
                    return;
                }

                // Counts option rows that hold more than spaces, skips the add button row and
                // stops at 2, which is all the check needs.
                if (titleType == 1) {
                    int count = 0;
                    for (int i = 0; i < mTopicTypeLayout.getChildCount(); i++) {
                        View view = mTopicTypeLayout.getChildAt(i);
                        if (!"btn".equals(view.getTag())) {
                            EditText et = view.findViewById(R.id.content);
                            if (!TextUtils.isEmpty(et.getText().toString()) && et.getText().toString().replace(" ", "").length() > 0) {
                                count++;
                                if (count >= 2) {
                                    break;
                                }
                            }
                        }
                    }

                    if (count < 2) {
                        XToast.normal("请至少填写2个观点");
                        return;
                    }

                }

                // Valid input goes straight to postData; its result comes back through
                // onVotePostSuccess or onVotePostFailed.
                postData();

                break;
            case R.id.city:
                // Set before the picker opens, so a late permission grant cannot replace the city
                // the user is choosing; the choice comes back through onActivityResult.
                isOpenSelectCity = true;
                SelectCityActivity.openforResultForAsk(PostVoteFragment.this);
                break;
            case R.id.huati:
                // A chosen topic comes back through onActivityResult as a "data" string under
                // request code 1 and is appended to the editor.
                TopicSelectFragment.openForTopic(PostVoteFragment.this, 1);
                break;
            case R.id.back:
                // The toolbar back button uses the same path as system back: saveDraft either
                // finishes at once or asks whether to save.
                saveDraft();
                break;
            case R.id.title2:
                HashMap<String, String> mapVote = new HashMap<>();
                mapVote.put("Segment", "观点投票");
                XEvent.onEvent(getActivity(), "QA_VotePage_Segment_Viewed", mapVote);
                clickPointVote();
                break;
            case R.id.effective_time_layout:
                if (effectTimeDialog == null) {

                    // Dialog positions 0, 1 and 2 map to 3, 7 and 15 days; any other position
                    // leaves effective_time as it was but still refreshes the label.
                    effectTimeDialog = new BottomDiaLog(getContext(), null, Arrays.asList("3天", "7天", "15天"), new BottomDiaLog.OnActionItemClickListener() {
                        @Override
                        public void onItemClick(BottomDiaLog dialog, int position) {
                            switch (position) {
                                case 0:
                                    effective_time = 3;
                                    break;
                                case 1:
                                    effective_time = 7;
                                    break;
                                case 2:
                                    effective_time = 15;
                                    break;
                                default:
                                    break;
                            }
                            mEffectiveTime.setText(effective_time + "天");
                            dialog.dismiss();

                        }
                    });

                }
                effectTimeDialog.show();
                break;
        }
    }

    @Override
    public void onVoteKeySuccess(String info) {
        if (!Judge.isEmpty(info)) {
            PostVoteBean mPostVoteBean = JSON.parseObject(info, PostVoteBean.class);
            if (!Judge.isEmpty(mPostVoteBean)) {
                List<String> keyList = mPostVoteBean.getContent();
                if (keyList.size() > 9) {
                    keyList = keyList.subList(0, 9);
                }
                mKeyAdapter.setList(keyList, getContext());
                mKeyAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onVoteKeyFailed(String error) {
        XLog.d(TAG, "获取投票关键字失败：" + error);
    }

    @Override
    public void onVotePostSuccess(PostAnswers postAnswers) {
        if (postAnswers != null) {
            isPosting = false;
            hideProgressDialog();
            XToast.normal("发布成功");
            Intent intent = new Intent();
            //setResult，将执行结果返回原始的activity，也可以带回携带参数
            getActivity().setResult(requestCode, intent);
            // The draft this post was opened from is deleted once the post succeeds.
            if (id > 0) {
                PostAnswersModel.delete(PostAnswersModel.class, id);
            }
            if (titleType == 0) {

            }
            Intent mIntent = new Intent();
            mIntent.putExtra("status", "success");
            getActivity().setResult(400,mIntent);
            finish();
        } else {
            postFail();
        }
    }

    @Override
    public void onVotePostFailed(String error) {
        // This one server message only gets a toast and no retry; every other error goes to the
        // retry dialog in postFail.
        if (error.equals("请不要重复进行提问")) {
            hideProgressDialog();
            XToast.normal("请不要重复发布内容");
        } else {
            postFail();
        }

    }

    /**
     * Creates the "add car" row. A tap opens the serial picker, whose choice comes back through
     * onActivityResult.
     */
    private View getAddCarView() {
        View view = View.inflate(getContext(), R.layout.view_vote_add_btn, null);
        LinearLayout addBtn = view.findViewById(R.id.add);
        TextView txt = view.findViewById(R.id.add_txt);
        txt.setText("添加车型");
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectAllCarAcitivity.openForSerial(PostVoteFragment.this);

            }
        });
        return view;
    }

    /**
     * Creates a row for one serial and places it so that the layout never shows more than five
     * rows. When the layout already holds four rows plus the button (5 children), the new row
     * replaces the button and hides its divider. Otherwise it goes before a trailing button, or at
     * the end when there is none.
     */
    private View getAddCarTypeView(final Serial data) {
        View view = View.inflate(getContext(), R.layout.view_car_vote_type, null);
        TextView carName = view.findViewById(R.id.car_name);
        carName.setText(data.getShowname());
        ImageView del = view.findViewById(R.id.del);
        View line = view.findViewById(R.id.line);

        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a delete from a full layout, 4 children remain and the last one is a row,
                // not the button. That row gets its divider back and the add button is re-added,
                // so the user can add a fifth serial again.
                mCarTypeLayout.removeView(view);
                // Keeps carSerialList in step with the rows, because postData and the send check
                // read the list and not the views.
                carSerialList.remove(data);
                if (mCarTypeLayout.getChildCount() == 4 && !"btn".equals(mCarTypeLayout.getChildAt(3).getTag())) {
                    mCarTypeLayout.getChildAt(3).findViewById(R.id.line).setVisibility(View.VISIBLE);
                    mCarTypeLayout.addView(getAddCarView());
                }
            }
        });


        if (mCarTypeLayout.getChildCount() == 5) {
            mCarTypeLayout.removeViewAt(4);
            mCarTypeLayout.addView(view);
            line.setVisibility(View.GONE);
        } else {
            // Inserts just before the trailing add button, or appends when there is no button yet,
            // so rows can be built before the button exists.
            int last = mCarTypeLayout.getChildCount() - 1;
            mCarTypeLayout.addView(view, (last >= 0 && "btn".equals(mCarTypeLayout.getChildAt(last).getTag())) ? last : last + 1);
        }
        return view;

    }

    /**
     * Creates an option row, with optional prefilled text, using the same five-row placement and
     * delete rules as getAddCarTypeView. No list is kept here: postData and saveDraft read the
     * option texts straight from the views.
     */
    private View getAddTopicTypeView(String text) {
        View view = View.inflate(getContext(), R.layout.view_topic_vote_type, null);
        if (!TextUtils.isEmpty(text)) {
            EditText content = view.findViewById(R.id.content);
            content.setText(text);
        }


        ImageView del = view.findViewById(R.id.del);
        View line = view.findViewById(R.id.line);

        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTopicTypeLayout.removeView(view);
                if (mTopicTypeLayout.getChildCount() == 4 && !"btn".equals(mTopicTypeLayout.getChildAt(3).getTag())) {
                    mTopicTypeLayout.getChildAt(3).findViewById(R.id.line).setVisibility(View.VISIBLE);
                    mTopicTypeLayout.addView(getAddTopicTypeBtn());
                }
            }
        });


        if (mTopicTypeLayout.getChildCount() == 5) {
            mTopicTypeLayout.removeViewAt(4);
            mTopicTypeLayout.addView(view);
            line.setVisibility(View.GONE);
        } else {
            int last = mTopicTypeLayout.getChildCount() - 1;
            mTopicTypeLayout.addView(view, (last >= 0 && "btn".equals(mTopicTypeLayout.getChildAt(last).getTag())) ? last : last + 1);
        }
        return view;

    }

    /**
     * Creates the "add option" row; each tap adds a blank option, and the fifth one replaces this
     * button.
     */
    private View getAddTopicTypeBtn() {
        View view = View.inflate(getContext(), R.layout.view_vote_add_btn, null);
        LinearLayout addBtn = view.findViewById(R.id.add);
        TextView txt = view.findViewById(R.id.add_txt);
        txt.setText("添加选项");
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAddTopicTypeView(null);
            }
        });
        return view;
    }


    /**
     * Builds the request. The analytics "From" label depends on sourceType, and values with no
     * branch, such as 6, leave it out. Option mode sends each non-empty option in layout order
     * with type "text". Car mode sends each serial with its show name and id, typed "car" when
     * getObjType() is 0 and "series" otherwise. For example, one option "A" with 7 days gives type
     * "vote", data [{text "A", type "text"}], expire "7".
     */
    private void postData() {
        HashMap<String, String> map = new HashMap<>();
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
        } else if (sourceType == 17) {
            map.put("From", "车型对比页");
        } else if (sourceType == 10) {
            map.put("From", "0解答页");
        }
        AttachsClass attachsClass = new AttachsClass();
        attachsClass.expire = effective_time + "";

        if (titleType == 1) {

            for (int i = 0; i < mTopicTypeLayout.getChildCount(); i++) {
                if (!"btn".equals(mTopicTypeLayout.getChildAt(i).getTag())) {
                    DataClass dataClass = new DataClass();
                    EditText content = mTopicTypeLayout.getChildAt(i).findViewById(R.id.content);
                    dataClass.text = content.getText().toString();
                    dataClass.type = "text";
                    // Empty option fields are left out of the payload, so only filled options are
                    // counted in Num_View.
                    if (!Judge.isEmpty(dataClass.text)) {
                        attachsClass.data.add(dataClass);
                    }

                }
            }
            map.put("Num_View", String.valueOf(attachsClass.data.size()));
        } else {
            int SubBrand = 0;
            int Model = 0;
            for (int i = 0; i < carSerialList.size(); i++) {
                DataClass dataClass = new DataClass();
                dataClass.text = carSerialList.get(i).getShowname();
                // Serials added through the picker have objType set to 1, so they are sent as
                // "series" and counted in SubBrand.
                if (carSerialList.get(i).getObjType() == 0) {
                    dataClass.type = "car"; //车型类型
                    Model++;
                } else {
                    dataClass.type = "series";
                    SubBrand++;
                }
                dataClass.id = carSerialList.get(i).getId() + "";
                attachsClass.data.add(dataClass);
            }
            map.put("Num_Car", String.valueOf(carSerialList.size()));
            map.put("SubBrand", String.valueOf(SubBrand));
            map.put("Model", String.valueOf(Model));

        }

        map.put("Time", effective_time + "");
        map.put("Type", QustionTypeName);
        map.put("City", TextUtils.isEmpty(CityName) ? "未添加" : CityName);
        XEvent.onEvent(getActivity(), "QA_VotePage_SubmitButton_Clicked", map);
        String gsonAttachs = JSON.toJSONString(attachsClass);
        String tags = mKeyAdapter.getTags();
        if (!Judge.isEmpty(tags)){
            // Strips brackets and double quotes; for example, a value of ["a","b"] becomes a,b.
            tags = tags.replace("[", "").replace("]", "").replaceAll("\"", "");
        }
        // The editor text is sent, which already holds the default prompt if send put it there.
        // The city id may be an empty string, and the uid comes from LoginUtil.
        presenter.postVoteData(mEditText.getText().toString(), "", gsonAttachs, "", cityId, String.valueOf(LoginUtil.getInstance().getUid()), "", "", "",tags );
    }

    /**
     * Offers a retry. "Resend" calls postData again without running the send checks, which is fine
     * because the inputs have not changed. "Cancel" only logs the choice and leaves the screen
     * open with its content.
     */
    public void postFail() {
        isPosting = false;
        hideProgressDialog();
        CommAlertDialog.Builder commAlertDialog = new CommAlertDialog.Builder(getContext());
        commAlertDialog.setTitle("当前内容发送失败");
        commAlertDialog.setNotice("是否重新发送");
        commAlertDialog.setPositiveButton("重新发送", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HashMap<String, String> map = new HashMap<>();
                map.put("Action", "重新发送");
                XEvent.onEvent(getContext(), "QA_PostFailAlert_Clicked", map);
                postData();
            }
        });
        commAlertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HashMap<String, String> map = new HashMap<>();
                map.put("Action", "取消");
                XEvent.onEvent(getContext(), "QA_PostFailAlert_Clicked", map);

            }
        });
        commAlertDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent, as a cancelled picker returns, is ignored.
        if (!Judge.isEmpty(data)) {
            switch (requestCode) {
                case 1:
                    if (!Judge.isEmpty(data.getStringExtra("data"))) {
                        String topic = data.getStringExtra("data");
                        mEditText.append(topic);
                    }
                    break;
                case 1357:
                    Serial mSerial = (Serial) data.getSerializableExtra("data");
                    if (mSerial != null) {
                        // Enforces the five-serial cap here too, because the picker could return
                        // after the list was already full.
                        if (carSerialList != null && carSerialList.size() >= 5) {
                            XToast.normal("最多关联5个车型");
                            break;
                        }
                        boolean isContaionYouId = false;
                        // Duplicates are found by comparing serial ids, so the same serial cannot
                        // be added twice.
                        for (int i = 0; i < carSerialList.size(); i++) {
                            if (mSerial.getId() == carSerialList.get(i).getId()) {
                                isContaionYouId = true;
                                XToast.normal("您已关联该车型");
                                break;
                            }
                        }
                        if (!isContaionYouId) {
                            // Marks picker results so postData sends them as "series".
                            mSerial.setObjType(1);
                            carSerialList.add(mSerial);
                            getAddCarTypeView(mSerial);
                        }
                    }
                    break;
                case 9999:
                    CityEntity cityName = (CityEntity) data.getSerializableExtra("city_name");
                    if (!Judge.isEmpty(cityName)) {
                        // A city id of -1 clears the selection: the label returns to its prompt
                        // text and color, and both city fields become empty.
                        if (cityName.getCityId() == -1) {
                            mCity.setTextColor(ContextCompat.getColor(getContext(), R.color.color_2896fe));
                            mCity.setText("你在哪里?");
                            CityName = "";
                            cityId = "";
                        } else {
                            mCity.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
                            CityName = cityName.getCityName();
                            mCity.setText(cityName.getCityName());
                            cityId = String.valueOf(cityName.getCityId());
                        }
                    }
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        saveDraft();
    }

    /**
     * Finishes at once when there is nothing to keep: the editor is empty and, in car mode, the
     * car layout holds at most one child (the add button), or in option mode no option has text.
     * For example, car mode with one serial row has 2 children, so the save prompt is shown.
     */
    private void saveDraft() {
        String editContent = mEditText.getText().toString();
        int count = 0;

        for (int i = 0; i < mTopicTypeLayout.getChildCount(); i++) {
            View view = mTopicTypeLayout.getChildAt(i);
            if (!"btn".equals(view.getTag())) {
                EditText et = view.findViewById(R.id.content);
                if (!TextUtils.isEmpty(et.getText().toString()) && et.getText().toString().replace(" ", "").length() > 0) {
                    count++;
                    if (count >= 2) {
                        break;
                    }
                }
            }
        }

        if (TextUtils.isEmpty(editContent) && (titleType == 0 ? !(mCarTypeLayout.getChildCount() > 1) : true) && (titleType == 1 ? !(count > 0) : true)) {
            finish();
        } else {
            // Both choices finish the screen; only position 0 writes the draft first.
            BottomDiaLog dialog = new BottomDiaLog(getContext(), "", Arrays.asList("保存草稿箱", "不保存"), new BottomDiaLog.OnActionItemClickListener() {
                @Override
                public void onItemClick(BottomDiaLog dialog, int position) {
                    if (position == 0) {
                        PostAnswersModel model = new PostAnswersModel();
                        model.cityName = CityName;
                        model.cityId = cityId;
                        model.avatar = LoginUtil.getInstance().getIcon() + "";
                        model.name = LoginUtil.getInstance().getUname();
                        model.questionName = QustionTypeName;
                        model.failType = failType;
                        model.source = sourceType;
                        model.effective_time = effective_time;
                        model.uid = String.valueOf(LoginUtil.getInstance().getUid());

                        // Car mode stores carSerialList as JSON. Option mode stores only options
                        // with more than spaces, and leaves the option field unset when there are
                        // none.
                        if (titleType == 0) {
                            model.car = JSON.toJSONString(carSerialList);
                        } else {
                            ArrayList<String> list = new ArrayList<>();
                            for (int i = 0; i < mTopicTypeLayout.getChildCount(); i++) {
                                View view = mTopicTypeLayout.getChildAt(i);

                                if (view.getTag() == null || (view.getTag() != null && !"btn".equals(view.getTag()))) {
                                    EditText content = view.findViewById(R.id.content);
                                    if (!TextUtils.isEmpty(content.getText().toString()) && content.getText().toString().replace(" ", "").length() > 0) {
                                        list.add(content.getText().toString());
                                    }
                                }
                            }

                            if (list != null && list.size() > 0) {
                                model.option = JSON.toJSONString(list);
                            }

                        }

                        // Stored as 1 for car and 2 for option, which initCarTypes maps back to
                        // modes 0 and 1.
                        model.type = (titleType == 0 ? 1 : 2);

                        // An empty editor is saved with the default prompt, matching what send
                        // would post.
                        if (Judge.isEmpty(editContent)) {
                            model.content = "朋友们，快来帮我投个票吧~";
                        } else {
                            model.content = editContent;
                        }
                        // id 0 means the screen was not opened from a draft, so a new draft is
                        // created; otherwise the loaded draft is overwritten.
                        if (id == 0) {
                            model.saveData();
                        } else {
                            model.update(id);
                        }
                        XToast.normal("已保存到草稿箱!");
                    }
                    dialog.dismiss();
                    finish();

                }
            });
            dialog.show();
        }
    }


    /**
     * One entry of the vote payload. id is set only for car entries; option entries leave it null.
     */
    public static class DataClass {
        public String text;
        public String type;
        public String id;
    }

    /**
     * The vote payload that postData serializes to JSON. expire holds the number of days as a
     * string, and the empty default is always replaced before sending.
     */
    public static class AttachsClass {
        public String type = "vote";
        public ArrayList<DataClass> data = new ArrayList<>();
        public String expire = "";
    }

    @Override
    public void onResume() {
        super.onResume();
        XEvent.getInstance().onResume();
        // Registered on each resume; onLayoutChange uses it to detect the keyboard.
        mRoot.addOnLayoutChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the mode that is active when the screen pauses.
        XEvent.getInstance().onPause("49", "tab", titleType == 0 ? "车型投票" : "观点投票");
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if(editTextHasFocus){
            if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {  //监听底部区域高度变化
                mMoreLayout.setVisibility(View.VISIBLE);
            } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight){
                mMoreLayout.setVisibility(View.GONE);
            }
        }else{
            mMoreLayout.setVisibility(View.GONE);
        }
    }
}
