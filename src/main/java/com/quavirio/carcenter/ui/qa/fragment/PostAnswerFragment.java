/*
 * Composes and publishes a question or a share post: free text with highlighted #topic# tags, up
 * to 9 local pictures, up to 5 related car series, a city, an optional expert to ask and an
 * optional shared article or video card. The static open methods pack arguments into a Bundle that
 * onPreInitData reads back, and onPre creates the lists before initView builds the screen from
 * them. Publishing uploads the pictures one at a time through AnswerUpLoadImagePresenter, gathers
 * the returned URLs and then sends one request through PostAnswersPresenter, whose callbacks close
 * the page or offer a retry. Leaving with unsent content offers to store everything as a
 * PostAnswersModel draft, and passing that draft's id back in restores it.
 */
package com.quavirio.carcenter.ui.qa.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.CityEntity;
import com.quavirio.carcenter.bean.PostAnswers;
import com.quavirio.carcenter.bean.PostCarSerial;
import com.quavirio.carcenter.bean.car.Serial;
import com.quavirio.carcenter.bean.qa.PostAnswersModel;
import com.quavirio.carcenter.bean.qa.PostImageType;
import com.quavirio.carcenter.bean.qa.PostShare;
import com.quavirio.carcenter.bean.qa.PostShareBean;
import com.quavirio.carcenter.bean.user.User;
import com.quavirio.carcenter.presenter.AnswerUpLoadImagePresenter;
import com.quavirio.carcenter.presenter.PostAnswersPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.ui.car.SelectAllCarAcitivity;
import com.quavirio.carcenter.ui.city.SelectCityActivity;
import com.quavirio.carcenter.ui.qa.adapter.PostAnswersAdapter;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.PictureUtil;
import com.quavirio.carcenter.widget.BottomDiaLog;
import com.quavirio.carcenter.widget.CommAlertDialog;
import com.quavirio.carcenter.widget.GridSpacingItemDecoration;
import com.quavirio.carcenter.widget.ScrollGridLayoutManager;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.XScrollView;
import com.quavirio.carcenter.widget.photopick.MultiImageSelector;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.FlowLayout;
import com.youth.xframe.widget.XToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PostAnswerFragment extends BaseFragment<PostAnswersPresenter> implements AnswerUpLoadImagePresenter.Inter,
        View.OnLayoutChangeListener, View.OnTouchListener, PostAnswersPresenter.Inter {
    private static final String TAG = PostAnswerFragment.class.getSimpleName().toString();
    /**
     * Entry-point codes passed as "source". postBody and onPreInitData turn most of them into the
     * "From" label of analytics events; codes they don't map add no "From" entry.
     */
    public static final int NO = 0;
    public static final int TUIJIAN = 1;
    public static final int ZUIXIN = 2;
    public static final int MAICHE = 3;
    public static final int YONGCHE = 4;
    public static final int TUIJIAN_ZHUANJIA = 5;
    public static final int ZHUANJIATUAN_LIST = 6;
    public static final int ZHUANJIA_HOME = 7;
    public static final int ZONGSHUYE = 8;
    public static final int HUATILIEBIAO = 9;
    public static final int ZERORETURN = 10;
    public static final int SEARCH = 12;
    public static final int ZONGSHUYE_JIEPING = 11;
    public static final int TUIJIAN_CHEGUWEN = 18;
    public static final int LIST_CHEGUWEN = 19;
    public static final int COMPARE = 17;
    public static final int CARCOIN_NEW_USER = 13;
    public static final int CARCOIN_DAILY = 14;
    public static final int SEARCH_EMPTY = 15;
    public static final int SEARCH_GO = 16;


    /**
     * Compile-time check that callers of the open methods pass one of the listed entry-point
     * codes.
     */
    @IntDef({NO, TUIJIAN, ZUIXIN, MAICHE, YONGCHE, TUIJIAN_ZHUANJIA, ZHUANJIATUAN_LIST, ZHUANJIA_HOME, ZONGSHUYE, HUATILIEBIAO, ZERORETURN, ZONGSHUYE_JIEPING, CARCOIN_DAILY, CARCOIN_NEW_USER, SEARCH, SEARCH_EMPTY, SEARCH_GO, COMPARE, TUIJIAN_CHEGUWEN, LIST_CHEGUWEN})
    public @interface sourceType {
    }

    /**
     * Kind of shared content: IMAGE puts "article" in the share JSON built by postBody, and VIDEO
     * puts "video".
     */
    public static final int IMAGE = 2;
    public static final int VIDEO = 1;

    @IntDef({IMAGE, VIDEO})
    public @interface shareType {
    }

    @BindView(R.id.editText)
    EditText mEditText;
    @BindView(R.id.flowlayout)
    FlowLayout mFlowlayout;
    @BindView(R.id.moreLayout)
    RelativeLayout mMoreLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRv;
    @BindView(R.id.city)
    TextView mCity;
    @BindView(R.id.post_xab)
    XActionBar mXab;
    @BindView(R.id.post_scrollview)
    XScrollView mPostScrollview;
    @BindView(R.id.rl_share)
    RelativeLayout mRlShare;
    @BindView(R.id.tv_share)
    TextView mTvShare;
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.root)
    LinearLayout mRoot;
    /**
     * Page mode. NO posts with request type "0" and may attach the share card; TUIJIAN posts with
     * type "1", is titled as a share page and never sends the card.
     */
    private int mType = NO;
    /**
     * Starts as IMAGE. onPreInitData overwrites it from "shareType", and IMAGE is also the default
     * when the key is absent.
     */
    private int mShareType = 2;
    /**
     * Name shown in the city label after the location permission is granted.
     */
    private String currentCity;
    private PostAnswersAdapter mPicsAdapter;
    private String shareImg;
    private String shareTitle;
    private String shareId;
    private Serial mSerial;
    /**
     * CityName and cityId stay empty until a city comes back from the picker or a draft supplies
     * one. postBody treats an empty or "0" cityId as no city.
     */
    private String CityName = "";
    private String cityId = "";
    /**
     * Question type sent with the post and stored in drafts. It is -1 unless something changes it.
     */
    private int QuestionTypeId =
            -1;
    //传入专家相关
    private User userBean;
    private BottomDiaLog mBottomDiaLog;
    /**
     * Becomes 1 after a picture upload fails and is saved in the draft, so the draft shows that
     * the last send attempt failed.
     */
    private int failType = 0;
    /**
     * Request code from the arguments. On success it goes back to the caller as the result code,
     * or 0 when the page was not opened for a result.
     */
    private int requestCode;
    private AnswerUpLoadImagePresenter mAnswerUpLoadImagePresenter;
    private String topic;
    @BindView(R.id.zhuanjia_tiwen)
    TextView mZhuanjiaTiwen;
    @BindView(R.id.huati)
    ImageView mHuaTi;
    /**
     * Entry-point code from the "source" argument. It picks the analytics "From" label and is
     * saved in drafts.
     */
    private int sourceType;
    /**
     * Only the chosen pictures (type 100), in upload order. Its indices match the first entries of
     * localImgAllList.
     */
    private List<PostImageType> localImgList;
    /**
     * Adapter data: the same pictures followed by one type-101 add tile while there are fewer than
     * 9. With 9 pictures there is no tile. For example, 3 pictures give 4 entries.
     */
    private List<PostImageType> localImgAllList;
    /**
     * URLs returned by the upload server, in upload order. postBody joins them with commas. The
     * upload failure paths clear this list so a retry starts from the first picture.
     */
    private List<String> netImgList;
    /**
     * Related car series, capped at 5 by the picker entry points. Each entry is drawn as a chip in
     * mFlowlayout, and the list is joined into ids and names by postBody.
     */
    private List<Serial> carSerialList;
    private PostAnswersModel postAnswersModel;
    /**
     * Draft id. 0 means a new post: saving inserts a new draft. A positive id restores that draft,
     * is updated on save and is deleted after a successful post.
     */
    private int id;
    /**
     * Minimum change in the root view's bottom edge that onLayoutChange counts as the keyboard
     * opening or closing.
     */
    private int keyHeight;
    /**
     * Tapping a car chip removes that series by id, then redraws every remaining chip with fresh
     * position tags. The chips are cleared and rebuilt rather than patched, so tags always match
     * current list indices.
     */
    View.OnClickListener CarTypeOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PostCarSerial carSerial = (PostCarSerial) v.getTag();
            if (carSerial != null) {
                delCar(carSerial);
            }
            // Clearing also removes the "+关联车型" chip, which is why setRelationCarType runs after
            // the loop to put it back at the end.
            mFlowlayout.removeAllViews();
            for (int i = 0; i < carSerialList.size(); i++) {
                View view = View.inflate(getContext(), R.layout.item_postanswers_select_cartype, null);
                TextView name = view.findViewById(R.id.name);
                name.setText(carSerialList.get(i).getShowname());
                PostCarSerial carSerialClass = new PostCarSerial();
                carSerialClass.position = i;
                carSerialClass.serial = carSerialList.get(i);
                name.setTag(carSerialClass);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(lp);
                name.setOnClickListener(CarTypeOnClick);
                mFlowlayout.addView(view);
            }
            setRelationCarType();
        }
    };
    /**
     * Set by postData and cleared on every failure and success path. It stops a second tap on the
     * publish button from starting a parallel upload chain.
     */
    private boolean isPosting = false;
    /**
     * Index into localImgList of the picture being uploaded. It also counts completed uploads,
     * which onUpLoadSuccess compares with the list size.
     */
    private int postImgIndex = 0;

    /**
     * Plain question page. type is NO, so without share arguments no share card is shown.
     */
    public static void open(ActivityHelper helper, int id, User bean, @sourceType int source) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("id", id);
        mBundle.putSerializable("bean", bean);
        mBundle.putInt("source", source);
        mBundle.putInt("type", NO);
        XFragmentContainerActivity.open(helper, PostAnswerFragment.class.getName(), mBundle, 0);
    }

    /**
     * Same as the plain open, but with topic text that initOtherView places in the editor with the
     * cursor at its end.
     */
    public static void open(ActivityHelper helper, int id, User bean, String topic, @sourceType int source) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("id", id);
        mBundle.putString("topic", topic);
        mBundle.putSerializable("bean", bean);
        mBundle.putInt("source", source);
        mBundle.putInt("type", NO);
        XFragmentContainerActivity.open(helper, PostAnswerFragment.class.getName(), mBundle, 0);
    }

    /**
     * Opens for a result. The request code is also stored in the bundle because
     * onPostAnswerSuccess sends it back as the result code.
     */
    public static void openForResult(ActivityHelper helper, int id, User bean, int requestCode, @sourceType int source) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("id", id);
        mBundle.putInt("requestCode", requestCode);
        mBundle.putSerializable("bean", bean);
        mBundle.putInt("source", source);
        mBundle.putInt("type", NO);
        XFragmentContainerActivity.openForResult(helper, PostAnswerFragment.class.getName(), mBundle, requestCode, 0);
    }

    /**
     * serial  传入一个sirial 对象自动aitingg
     *
     * @param helper
     * @param id
     * @param bean
     * @param serial
     * @param requestCode
     */
    public static void openForResult(ActivityHelper helper, int id, User bean, Serial serial, int requestCode, @sourceType int source) {
        // The serial becomes the first related car chip, which initCarFlowAndCity adds when no
        // draft id is given.
        Bundle mBundle = new Bundle();
        mBundle.putInt("id", id);
        mBundle.putInt("requestCode", requestCode);
        mBundle.putSerializable("bean", bean);
        mBundle.putSerializable("serial", serial);
        mBundle.putInt("source", source);
        mBundle.putInt("type", NO);
        XFragmentContainerActivity.openForResult(helper, PostAnswerFragment.class.getName(), mBundle, requestCode, 0);
    }

    public static void openForResult(ActivityHelper helper, int id, User bean, Serial serial, PostImageType type, int requestCode, @sourceType int source) {
        // Also puts a PostImageType in the bundle under "img", next to the serial and request
        // code.
        Bundle mBundle = new Bundle();
        mBundle.putInt("id", id);
        mBundle.putInt("requestCode", requestCode);
        mBundle.putSerializable("bean", bean);
        mBundle.putSerializable("serial", serial);
        mBundle.putInt("source", source);
        mBundle.putParcelable("img", type);
        mBundle.putInt("type", NO);
        XFragmentContainerActivity.openForResult(helper, PostAnswerFragment.class.getName(), mBundle, requestCode, 0);
    }

    public static void openForResult(ActivityHelper helper, int id, User bean, String topic, int requestCode, @sourceType int source) {
        // Topic prefill combined with a result request.
        Bundle mBundle = new Bundle();
        mBundle.putInt("id", id);
        mBundle.putInt("requestCode", requestCode);
        mBundle.putString("topic", topic);
        mBundle.putSerializable("bean", bean);
        mBundle.putInt("source", source);
        mBundle.putInt("type", NO);
        XFragmentContainerActivity.openForResult(helper, PostAnswerFragment.class.getName(), mBundle, requestCode, 0);
    }

    public static void openAsk(ActivityHelper helper, String shareImg, String shareTitle, String shareId, int id, @shareType int shareType) {
        // The only entry that sets type to TUIJIAN, which switches the title, hint, request type
        // and submit event to the share variant.
        Bundle mBundle = new Bundle();
        mBundle.putString("shareImg", shareImg);
        mBundle.putString("shareTitle", shareTitle);
        mBundle.putString("shareId", shareId);
        mBundle.putInt("shareType", shareType);
        mBundle.putInt("id", id);
        mBundle.putInt("type", TUIJIAN);
        XFragmentContainerActivity.open(helper, PostAnswerFragment.class.getName(), mBundle, 0);
    }

    public static void openShare(ActivityHelper helper, String shareImg, String shareTitle, String shareId, int id, @shareType int shareType) {
        // Share entry in question mode (type NO). postBody attaches the article or video card as
        // JSON when all three share fields are non-empty.
        Bundle mBundle = new Bundle();
        mBundle.putString("shareImg", shareImg);
        mBundle.putString("shareTitle", shareTitle);
        mBundle.putString("shareId", shareId);
        mBundle.putInt("shareType", shareType);
        mBundle.putInt("id", id);
        mBundle.putInt("type", NO);
        XFragmentContainerActivity.open(helper, PostAnswerFragment.class.getName(), mBundle, 0);
    }

    public static void openShareForResult(ActivityHelper helper, String shareImg, String shareTitle, String shareId, int id, @shareType int shareType, int requestCode) {
        // Share card in question mode, opened for a result. The request code is passed to the
        // container but not stored in the bundle, so requestCode stays 0 here.
        Bundle mBundle = new Bundle();
        mBundle.putString("shareImg", shareImg);
        mBundle.putString("shareTitle", shareTitle);
        mBundle.putString("shareId", shareId);
        mBundle.putInt("shareType", shareType);
        mBundle.putInt("id", id);
        mBundle.putInt("type", NO);
        XFragmentContainerActivity.openForResult(helper, PostAnswerFragment.class.getName(), mBundle, requestCode, 0);
    }

    public static void openShare(ActivityHelper helper, String shareImg, String shareTitle, String shareId, int id, String topic, @shareType int shareType) {
        // Share card in question mode with topic text prefilled.
        Bundle mBundle = new Bundle();
        mBundle.putString("shareImg", shareImg);
        mBundle.putString("shareTitle", shareTitle);
        mBundle.putString("shareId", shareId);
        mBundle.putString("topic", topic);
        mBundle.putInt("shareType", shareType);
        mBundle.putInt("id", id);
        mBundle.putInt("type", NO);
        XFragmentContainerActivity.open(helper, PostAnswerFragment.class.getName(), mBundle, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_post_answer;
    }

    @Override
    public PostAnswersPresenter getPresenter() {
        return new PostAnswersPresenter(this);
    }


    /**
     * The order matters. initPicsRv must create mPicsAdapter before initCarFlowAndCity restores a
     * draft into it. The text watcher from initOtherView is already attached when the draft text
     * is set, so restored #topic# tags get highlighted.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initView(View view) {
        initActionBar();
        initPicsRv();
        initOtherView();
        initCarFlowAndCity();

    }


    private void initOtherView() {
        // Any scroll of the page closes the soft keyboard. hideKeyBoard only acts once
        // onLayoutChange has recorded that the keyboard is open.
        mPostScrollview.setScrollViewListener(new XScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(XScrollView scrollView, int x, int y, int oldx, int oldy) {
                hideKeyBoard();
            }
        });
        // The topic is written before the TextWatcher is attached below, so this first fill is not
        // recoloured until the text changes again.
        if (!TextUtils.isEmpty(topic)) {
            mEditText.setText(topic);
            mEditText.setSelection(topic.length());
        }
        // onTouch lets the editor scroll its own long text inside the outer scroll view.
        mEditText.setOnTouchListener(this);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int textStart, int before, int count) {
                // Rebuilds the whole text on every change and colours each #tag#. For example, "问
                // #保养常识# 吗" gets a span over "#保养常识#". "#ab#" is not coloured because the tag body
                // must be 3 to 10 characters with no whitespace, *, @, # or ^.
                StringBuffer sb = new StringBuffer(s);
                // The listener is detached while setText runs. Otherwise setText would call
                // onTextChanged again and recurse without end.
                mEditText.removeTextChangedListener(this);
                String regex = "#(([^\\s\\*@#\\^]){3,10})#";
                Pattern pattern = Pattern.compile(regex);
                Matcher matcher = pattern.matcher(s);
                SpannableStringBuilder buffer = new SpannableStringBuilder();
                int position = 0;
                boolean matched = false;
                while (matcher.find()) {
                    matched = true;
                    String url = matcher.group(0);
                    int start = matcher.start();
                    int end = matcher.end();
                    // Plain text between matches is copied unchanged, and position moves past each
                    // coloured match so nothing is copied twice.
                    buffer.append(s.subSequence(position, start));
                    SpannableString spanableInfo = new SpannableString(url);
                    ForegroundColorSpan yellowSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_2896fe));
                    spanableInfo.setSpan(yellowSpan, 0, spanableInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    buffer.append(spanableInfo);
                    position = end;
                }
                // Appends the text after the last match, or all of it when nothing matched.
                buffer.append(sb.subSequence(position, sb.length()));
                // The cursor is read before setText, because replacing the text moves it, and is
                // then restored below. Typing in the middle of a long question therefore keeps the
                // caret where it was.
                int index = mEditText.getSelectionStart();
                if (matched) {
                    mEditText.setText(buffer);
                } else {
                    // With no tag left, the plain string is set, which also drops colour spans
                    // from tags that were edited away.
                    mEditText.setText(s.toString());
                }
                mEditText.setSelection(index);
                mEditText.addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Shows whom the question is for when an expert User was passed. Types 1, 2 and 3 get
        // their own wording, and any other type hides the line.
        if (userBean != null) {
            mZhuanjiaTiwen.setVisibility(View.VISIBLE);
            String newStr = userBean.getName();
            // Names longer than 11 characters are cut, so a 14-character name shows its first 11
            // characters followed by "...".
            if (!Judge.isEmpty(newStr) && newStr.length() > 11) {
                newStr = newStr.substring(0, 11) + "...";
            }
            switch (userBean.getType()) {
                case 1:
                    mZhuanjiaTiwen.setText("正在向标兵 " + newStr + " 提问");
                    break;
                case 2:
                    mZhuanjiaTiwen.setText("正在向专家 " + newStr + " 提问");
                    break;
                case 3:
                    mZhuanjiaTiwen.setText("正在向车顾问 " + newStr + " 提问");
                    break;
                default:
                    mZhuanjiaTiwen.setVisibility(View.GONE);
                    break;
            }
        } else {
            mZhuanjiaTiwen.setVisibility(View.GONE);
        }

        // The share card is shown only when image, id and title are all non-empty, the same test
        // postBody uses before attaching the card JSON.
        if (Judge.isEmpty(shareImg) || Judge.isEmpty(shareId) || Judge.isEmpty(shareTitle)) {
            mRlShare.setVisibility(View.GONE);
        } else {
            mRlShare.setVisibility(View.VISIBLE);
            XImage.getInstance().load(mIvShare, shareImg);
            mTvShare.setText(shareTitle);
            // Removing the card clears all three share fields, so postBody cannot attach the card.
            // It also switches the page to TUIJIAN, which changes the request type to "1".
            mIvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mType = TUIJIAN;
                    shareId = "";
                    shareImg = "";
                    shareTitle = "";
                    mRlShare.setVisibility(View.GONE);
                }
            });
        }
        // The topic picker answers with request code 1. onActivityResult then appends the returned
        // text to the editor.
        mHuaTi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopicSelectFragment.openForTopic(PostAnswerFragment.this, 1);
            }
        });
    }

    private boolean isOpenSelectCity = false;

    /**
     * Fills cars, city and pictures either from a stored draft (id > 0) or from the arguments and
     * the device location for a new post.
     */
    private void initCarFlowAndCity() {
        if (id > 0) {
            isOpenSelectCity = true;
            // Draft fields hold JSON arrays that are parsed back into PostImageType and Serial
            // lists. A missing array leaves the matching list empty.
            postAnswersModel = PostAnswersModel.getData(PostAnswersModel.class, id);
            if (postAnswersModel != null) {
                mEditText.setText(postAnswersModel.content);
                mEditText.setSelection(mEditText.getText().toString().length());
                List<PostImageType> localImgAllLocal = JSON.parseArray(postAnswersModel.localImgAll, PostImageType.class);
                localImgList.clear();
                localImgAllList.clear();
                // A draft city is used only if it has a name and its id is neither empty nor "0".
                // Otherwise the label keeps its default text.
                if (!TextUtils.isEmpty(postAnswersModel.cityName) && !TextUtils.isEmpty(postAnswersModel.cityId) && !"0".equals(postAnswersModel.cityId)) {
                    mCity.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
                    mCity.setText(postAnswersModel.cityName);
                    cityId = postAnswersModel.cityId;
                    CityName = postAnswersModel.cityName;
                }
                List<PostImageType> localImgLocal = JSON.parseArray(postAnswersModel.localImgUrl, PostImageType.class);
                if (localImgLocal != null && localImgLocal.size() > 0) {
                    localImgList.addAll(localImgLocal);
                }
                if (localImgAllLocal != null && localImgAllLocal.size() > 0) {
                    localImgAllList.addAll(localImgAllLocal);
                }
                // The add tile is added back when the restored picture list has room, because
                // saveDraft strips it before saving.
                if (localImgAllList.size() < 9) {
                    localImgAllList.add(new PostImageType("", 101));
                }
                mPicsAdapter.setDataLists(localImgAllList);
                ArrayList<Serial> carSerialLocal = new ArrayList<>();
                carSerialLocal.clear();
                List<Serial> carSerialLocaltemp = JSON.parseArray(postAnswersModel.car, Serial.class);
                if (!Judge.isEmpty(carSerialLocaltemp)) {
                    carSerialLocal.addAll(carSerialLocaltemp);
                }
                if (carSerialLocal != null && carSerialLocal.size() > 0) {
                    carSerialList.addAll(carSerialLocal);
                    mFlowlayout.removeAllViews();
                    for (int i = 0; i < carSerialLocal.size(); i++) {
                        View view = View.inflate(getContext(), R.layout.item_postanswers_select_cartype, null);
                        TextView name = view.findViewById(R.id.name);
                        name.setText(carSerialLocal.get(i).getShowname());
                        PostCarSerial carSerialClass = new PostCarSerial();
                        carSerialClass.position = i;
                        // carSerialList was empty before the addAll above, so index i points to
                        // the same series as carSerialLocal.get(i).
                        carSerialClass.serial = carSerialList.get(i);
                        name.setTag(carSerialClass);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        view.setLayoutParams(lp);
                        name.setOnClickListener(CarTypeOnClick);
                        mFlowlayout.addView(view);
                    }
                }
                // Appends the "+关联车型" chip after the restored cars, or alone when the draft had
                // none.
                setRelationCarType();
            }
        } else {
            // Location permission fills the city label from getCity(). Only the label changes:
            // cityId and CityName stay empty until a city comes back from the picker under request
            // code 9999.
            String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
            XPermission.requestPermissions(getContext(), 100, permissions, new XPermission.OnPermissionListener() {
                @Override
                public void onPermissionGranted() {
                    currentCity = getCity().getCityName();
                    mCity.setText(currentCity);
                }

                @Override
                public void onPermissionDenied() {
                    XPermission.showTipsDialog(getContext());
                }
            });

            //添加已經选择的车型
            if (mSerial != null) {
                // The preselected series is added to the list and drawn as a chip. Its tag has no
                // position set, but delCar matches by id, so removing it still works.
                carSerialList.add(mSerial);
                View view = View.inflate(getContext(), R.layout.item_postanswers_select_cartype, null);
                TextView name = view.findViewById(R.id.name);
                name.setText(mSerial.getShowname());
                PostCarSerial carSerial = new PostCarSerial();
                carSerial.serial = mSerial;
                name.setTag(carSerial);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(lp);
                name.setOnClickListener(CarTypeOnClick);
                mFlowlayout.addView(view);
            }
            setRelationCarType();
            // The city can be picked only in this new-post branch. The picker answers through
            // onActivityResult with request code 9999.
            mCity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isOpenSelectCity = true;
                    SelectCityActivity.openforResultForAsk(PostAnswerFragment.this);
                }
            });
        }
    }

    /**
     * 初始化适配器
     */

    private void initPicsRv() {
        // A five-column grid inside the scroll view. Nested scrolling is off so the outer
        // XScrollView scrolls the grid together with the text.
        mRv.setNestedScrollingEnabled(false);
        mRv.setLayoutManager(new ScrollGridLayoutManager(getContext(), 5));
        mRv.addItemDecoration(new GridSpacingItemDecoration(5, 10, true));
        // Starts with just the add tile, so an empty post shows a single add slot.
        localImgAllList.add(new PostImageType("", 101));
        mPicsAdapter = new PostAnswersAdapter(mRv, localImgAllList);
        mRv.setAdapter(mPicsAdapter);
        mPicsAdapter.setOnItemChildClickListener(new XRecyclerViewAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(XViewHolder holder, View view, int position) {
                switch (view.getId()) {
                    case R.id.del:
                        // Removing the same position from both lists works because pictures come
                        // first in localImgAllList and the add tile is always last. Tapping delete
                        // on the tile itself does not happen, since only pictures carry that
                        // button.
                        localImgAllList.remove(position);
                        localImgList.remove(position);
                        // Equal sizes mean the list was full and had no add tile. For example,
                        // deleting one of 9 pictures leaves 8 and 8, so a tile is appended and the
                        // grid has 9 entries again.
                        if (localImgAllList.size() == localImgList.size()) {
                            localImgAllList.add(new PostImageType("", 101));
                        }
                        mPicsAdapter.notifyDataSetChanged();
                        break;
                    case R.id.add:
                        // Camera and storage access are asked for before the picker opens. A
                        // refusal shows the tips dialog instead.
                        String[] picPermissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                        XPermission.requestPermissions(getContext(), 2, picPermissions, new XPermission.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                selectPics();
                            }

                            @Override
                            public void onPermissionDenied() {
                                XPermission.showTipsDialog(getContext());
                            }
                        });

                        break;
                }
            }
        });

    }

    /**
     * Opens the multi-picker for at most 9 images. Current pictures are passed as origin so they
     * come back preselected, and the result under 13579 replaces the whole selection.
     */
    private void selectPics() {
        List<String> photos = new ArrayList<>();
        int i;
        for (i = 0; i < localImgList.size(); i++
                ) {
            if (localImgList.get(i).type == 100) {
                photos.add(localImgList.get(i).url);
            }
        }
        if (localImgList.size() == 0) {
            MultiImageSelector.create().maxCount(9).multi().start(this);
        } else {
            ArrayList<String> originPics = new ArrayList<>();
            for (i = 0; i < localImgList.size(); i++) {
                originPics.add(localImgList.get(i).url);
            }
            MultiImageSelector.create().maxCount(9).origin(originPics).multi().start(this);
        }
    }

    /**
     * Back saves or discards a draft through saveDraft. The right button checks the text before
     * publishing.
     */
    private void initActionBar() {
        mXab.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button in the action bar goes through the same draft prompt as the
                // system back key.
                saveDraft();
            }
        });
        mXab.setRightOne("发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPosting) {
                    return;
                }
                String content = mEditText.getText().toString();
                if (Judge.isEmpty(content)) {
                    XToast.normal("内容不能为空!");
                    return;
                }
                // Counts the newline characters in the text. The loop drops one leading character
                // per pass, so every position is tested once.
                int num = 0;
                String divider = "\n";
                String tmp = content;
                while (tmp != null && tmp.length() >= divider.length()) {
                    if (tmp.indexOf(divider) == 0)
                        num++;
                    tmp = tmp.substring(1);
                }
                // Newlines don't count toward the 10-character minimum. For example,
                // "ab\ncd\nefghij" has trimmed length 12 and 2 newlines, needs 12 and passes,
                // while "abcde\nfghi" (10 long, 1 newline) needs 11 and fails.
                if (content.trim().length() < 10 + num) {
                    XToast.normal("不得少于10个字喔～");
                    return;
                }
                // The 500 limit is applied to the trimmed length, including newlines.
                if (content.trim().length() > 500) {
                    XToast.normal("不得多于500个字喔～");
                    return;
                }
                postData();
            }
        });
        // The title and hint depend on the mode read in onPreInitData, which is why onPre has to
        // run before this.
        if (mType == TUIJIAN) {
            mXab.setTitle("分享");
            mEditText.setHint("图文并茂地发表你的想法...");
        } else {
            mXab.setTitle("提问");
            mEditText.setHint("请详细描述问题,我们将全力为您解答");
        }

    }

    /**
     * 点击发布
     */
    private void postData() {
        // Starts the send chain. Without pictures the post goes straight out. With pictures, each
        // upload result leads to the next upload and finally to postBody.
        isPosting = true;
        showProgressDialog();
        if (Judge.isEmpty(localImgList)) {
            postBody();
        } else {
            upLoadImg(localImgList.get(0).url);
        }
    }

    /**
     * Path of the compressed temp copy being uploaded. Both upload callbacks delete it.
     */
    private String target;


    private void upLoadImg(String url) {
        // Each picture is compressed to a temp path before upload, and the compressed path is what
        // gets sent.
        target = PictureUtil.getTargetPath(url);
        target = PictureUtil.compressImage(url, target, 1000);
        mAnswerUpLoadImagePresenter.postAnswerUpLoadImage(target);
    }

    /**
     * Resets the chain so a later attempt uploads every picture again from index 0 with an empty
     * URL list, and marks the draft as failed.
     */
    private void uploadFail(final String url) {
        failType = 1;
        postImgIndex = 0;
        netImgList.clear();
        isPosting = false;
        // The failed picture is put back at the front only if no equal entry is already in
        // localImgList.
        if (!localImgList.contains(new PostImageType(url, 100))) {
            localImgList.add(0, new PostImageType(url, 100));
        }
        hideProgressDialog();
        CommAlertDialog mCommAlertDialog = new CommAlertDialog.Builder(getContext())
                .setTitle("当前内容发送失败").setNotice("是否重新发送").setPositiveButton("重新发送", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Retry restarts the upload from the given picture. The next result is
                        // handled by the same upload callbacks.
                        upLoadImg(url);
                        dialog.dismiss();


                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();


                    }
                }).create();
        mCommAlertDialog.show();
    }


    /**
     * Builds the request: uploaded URLs and car ids joined with commas, an analytics map
     * describing the post, and the share JSON in question mode. It then calls the presenter, whose
     * callbacks decide the outcome.
     */
    private void postBody() {
        StringBuffer sbf = new StringBuffer();
        int i;
        // Comma-joins without a trailing comma. For example, URLs a, b and c become "a,b,c", and
        // an empty list becomes "".
        for (i = 0; i < netImgList.size(); i++) {
            sbf.append(netImgList.get(i));
            if (i < netImgList.size() - 1) {
                sbf.append(",");
            }
        }
        StringBuffer car = new StringBuffer();
        for (i = 0; i < carSerialList.size(); i++) {
            car.append(carSerialList.get(i).getId());
            if (i < carSerialList.size() - 1) {
                car.append(",");
            }
        }

        // The same source-to-label mapping as onPreInitData, except that TUIJIAN_CHEGUWEN also
        // gets a label here.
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
        } else if (sourceType == ZHUANJIA_HOME) {
            map.put("From", "专家个人主页");
        } else if (sourceType == ZONGSHUYE) {
            map.put("From", "车型综述页问答");
        } else if (sourceType == HUATILIEBIAO) {
            map.put("From", "话题列表页");
        } else if (sourceType == ZONGSHUYE_JIEPING) {
            map.put("From", "综述页截屏");
        } else if (sourceType == SEARCH) {
            map.put("From", "问答搜索");
        } else if (sourceType == CARCOIN_NEW_USER) {
            map.put("From", "赚取积分页新手任务”去提问“提交点击");
        } else if (sourceType == CARCOIN_DAILY) {
            map.put("From", "赚取积分页日常奖励”去提问“提交点击");
        } else if (sourceType == SEARCH_EMPTY) {
            map.put("From", "问答搜索空页面”去提问“提交");
        } else if (sourceType == SEARCH_GO) {
            map.put("From", "问答搜索页”去提问“提交");
        } else if (sourceType == ZERORETURN) {
            map.put("From", "0解答页");
        } else if (sourceType == COMPARE) {
            map.put("From", "车型对比");
        } else if (sourceType == TUIJIAN_CHEGUWEN) {
            map.put("From", "推荐页车顾问卡片");
        }
        // Analytics records how many pictures and related cars the post has, plus the car names
        // joined with commas.
        map.put("Picture", "" + localImgList.size());
        map.put("Num_SubBrand", "" + carSerialList.size());
        StringBuffer sb = new StringBuffer();
        for (i = 0; i < carSerialList.size(); i++) {
            sb.append(carSerialList.get(i).getName());
            if (i != carSerialList.size() - 1) {
                sb.append(",");
            }
        }
        map.put("SubBrand", sb.toString());

        // An empty or "0" cityId is reported as no city.
        if ("0".equals(cityId) || TextUtils.isEmpty(cityId)) {
            map.put("City", "未添加");
        } else {
            map.put("City", CityName);
        }
        if (userBean != null) {
            map.put("Target", "提问专家");
        } else {
            map.put("Target", "普通提问");
        }
        String distribute = "";
        String type = "";
        // Question mode always builds the card object, but it is serialised into distribute only
        // when id, image and title are all non-empty. Otherwise distribute stays "".
        if (mType == NO) {
            final PostShare share = new PostShare();
            PostShareBean sharedataobj = new PostShareBean();
            sharedataobj.id = shareId;
            sharedataobj.image = shareImg;
            sharedataobj.text = shareTitle;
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
            type = "0";
            XEvent.onEvent(getContext(), "QA_PostPage_SubmitButton_Clicked", map);
        }
        // The share variant sends type "1" and never includes the card JSON.
        if (mType == TUIJIAN) {
            type = "1";
            XEvent.onEvent(getContext(), "QA_SharedPage_SubmitButton_Clicked", map);
        }
        // The expert's uid is sent only when the question is addressed to an expert, otherwise "".
        // The current login uid is always sent.
        presenter.postAnswers(QuestionTypeId, mEditText.getText().toString(), sbf.toString(), "", car.toString(), cityId, String.valueOf(LoginUtil.getInstance().getUid()), userBean != null ? String.valueOf(userBean.getUid()) : "", distribute, type);

    }

    /**
     * Leaving with no text and no pictures closes the page at once. Otherwise a bottom sheet
     * offers to save a draft or to leave without saving.
     */
    private void saveDraft() {
        final String enterContent = mEditText.getText().toString();
        if (Judge.isEmpty(enterContent) && localImgList.size() <= 0) {
            finish();
            return;
        } else {
            if (mBottomDiaLog == null) {
                mBottomDiaLog = new BottomDiaLog(getContext(), "", Arrays.asList("保存草稿箱", "不保存"), new BottomDiaLog.OnActionItemClickListener() {
                    @Override
                    public void onItemClick(BottomDiaLog dialog, int position) {
                        if (position == 0) {
                            //保存草稿箱
                            PostAnswersModel model = new PostAnswersModel();
                            // Removes the trailing add tile before saving so the draft holds only
                            // pictures. Restoring appends a new tile.
                            if (localImgAllList.size() > 0 && localImgAllList.size() < 9) {
                                if (localImgAllList.get(localImgAllList.size() - 1).type == 101) {
                                    localImgAllList.remove(localImgAllList.size() - 1);
                                }
                            }
                            // Lists are stored as JSON strings so initCarFlowAndCity can parse
                            // them back with JSON.parseArray.
                            model.localImgUrl = JSON.toJSONString(localImgList);
                            model.netImgUrl = JSON.toJSONString(netImgList);
                            model.localImgAll = JSON.toJSONString(localImgAllList);
                            model.source = sourceType;
                            model.special = userBean != null ? JSON.toJSONString(userBean) : "";
                            model.cityName = CityName;
                            model.cityId = cityId;
                            model.avatar = "" + LoginUtil.getInstance().getIcon();
                            model.name = LoginUtil.getInstance().getUname();
                            model.questionId = QuestionTypeId;
                            // Mode NO is saved as type 0. Any other mode is saved as type 3,
                            // together with the share card fields.
                            if (mType == 0) {
                                model.type = 0;
                            } else {
                                model.type = 3;
                                model.shareType = mShareType;
                                model.img = shareImg;
                                model.title = shareTitle;
                                model.shareId = shareId;
                            }
                            model.failType = failType;
                            model.uid = "" + LoginUtil.getInstance().getUid();
                            model.car = JSON.toJSON(carSerialList).toString();
                            model.content = enterContent;
                            // Id 0 inserts a new draft. Any other id overwrites the draft it was
                            // opened from.
                            if (id == 0) {
                                model.saveData();
                            } else {
                                model.update(id);
                            }
                            XToast.normal("已保存到草稿箱!");
                            dialog.dismiss();
                            finish();

                        } else {
                            finish();
                        }
                    }
                });
            }
            mBottomDiaLog.show();
        }

    }

    /**
     * Reads the arguments and creates the four lists and the upload presenter. initView's helpers
     * use all of them, so this must run first.
     */
    @Override
    protected void onPre() {
        onPreInitData();
        localImgList = new ArrayList<>();
        localImgAllList = new ArrayList<>();
        netImgList = new ArrayList<>();
        carSerialList = new ArrayList<>();
        mAnswerUpLoadImagePresenter = new AnswerUpLoadImagePresenter(this);

    }

    private void onPreInitData() {
        shareImg = getArguments().getString("shareImg");
        shareTitle = getArguments().getString("shareTitle");
        shareId = getArguments().getString("shareId");
        // Missing keys fall back to IMAGE, NO, 0 and NO, and string keys come back null when
        // absent.
        mShareType = getArguments().getInt("shareType", IMAGE);
        mType = getArguments().getInt("type", NO);
        requestCode = getArguments().getInt("requestCode", 0);
        sourceType = getArguments().getInt("source", NO);
        topic = getArguments().getString("topic");
        //草稿相关
        id = getArguments().getInt("id", 0);

        //获取设置的车型
        mSerial = (Serial) getArguments().getSerializable("serial");

        userBean = (User) getArguments().getSerializable("bean");
        // Sends a page-view event only for entry points that have a label. Codes like NO or
        // LIST_CHEGUWEN send nothing.
        HashMap<String, String> map = new HashMap<>();
        switch (sourceType) {
            case TUIJIAN:
                map.put("From", "推荐页");
                break;
            case ZUIXIN:
                map.put("From", "最新页");
                break;
            case MAICHE:
                map.put("From", "买车页");
                break;
            case YONGCHE:
                map.put("From", "用车页");
                break;
            case TUIJIAN_ZHUANJIA:
                map.put("From", "专家卡片");
                break;
            case ZHUANJIA_HOME:
                map.put("From", "专家个人主页");
                break;
            case ZONGSHUYE:
                map.put("From", "车型综述页问答");
                break;
            case HUATILIEBIAO:
                map.put("From", "话题列表页");
                break;
            case ZERORETURN:
                map.put("From", "0解答页");
                break;
            case COMPARE: {
                map.put("From", "车型对比");
                break;
            }
            case ZONGSHUYE_JIEPING: {
                map.put("From", "综述页截屏");
                break;
            }
            case SEARCH: {
                map.put("From", "问答搜索");
                break;
            }

            case CARCOIN_NEW_USER: {
                map.put("From", "赚取积分页新手任务”去提问“提交点击");
                break;
            }
            case CARCOIN_DAILY: {
                map.put("From", "赚取积分页日常奖励”去提问“提交点击");
                break;
            }

            case SEARCH_EMPTY: {
                map.put("From", "问答搜索空页面”去提问“提交");
                break;
            }

            case SEARCH_GO: {
                map.put("From", "问答搜索页”去提问“提交");
                break;
            }
            default:
                break;
        }
        if (map.size() > 0) {
            XEvent.onEvent(getContext(), "QA_PostPage_Viewed", map);
        }


    }


    /**
     * One upload finished. The URL is stored, the temp file removed and the index advanced. For
     * example, with 3 pictures the third success makes postImgIndex 3 equal to the list size, and
     * postBody runs with all 3 URLs.
     */
    @Override
    public void onUpLoadSuccess(String info) {
        hideProgressDialog();
        PictureUtil.delTargetPath(target);
        postImgIndex++;
        netImgList.add(info);
        if (localImgList.size() == postImgIndex) {
            postBody();
        } else {
            upLoadImg(localImgList.get(postImgIndex).url);
        }
    }

    @Override
    public void onUpLoadFailed(String error) {
        hideProgressDialog();
        PictureUtil.delTargetPath(target);
        // Always passes the first picture's URL to uploadFail, whichever picture failed.
        uploadFail(localImgList.get(0).url);
    }

    /**
     * Handles results from the car picker (1357), city picker (9999), image picker (13579) and
     * topic picker (1). Results without data are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!Judge.isEmpty(data)) { // 有数据返回
            switch (requestCode) {
                case 1357:// 关联车型
                    Serial mSerial = (Serial) data.getSerializableExtra("data");
                    if (mSerial != null) {
                        // Both checks stop before the list changes: a sixth car is refused, and a
                        // series already present by id is refused.
                        if (carSerialList != null && carSerialList.size() >= 5) {
                            XToast.normal("最多关联5个车型");
                            break;
                        }
                        for (int i = 0; i < carSerialList.size(); i++) {
                            if (mSerial.getId() == carSerialList.get(i).getId()) {
                                XToast.normal("您已关联该车型");
                                return;
                            }
                        }
                        // Chips are redrawn from the full list so position tags stay in step with
                        // carSerialList.
                        mFlowlayout.removeAllViews();
                        carSerialList.add(mSerial);
                        for (int i = 0; i < carSerialList.size(); i++) {
                            View view = View.inflate(getContext(), R.layout.item_postanswers_select_cartype, null);
                            TextView name = view.findViewById(R.id.name);
                            name.setText(carSerialList.get(i).getShowname());
                            PostCarSerial carSerialClass = new PostCarSerial();
                            carSerialClass.position = i;
                            carSerialClass.serial = carSerialList.get(i);
                            name.setTag(carSerialClass);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            view.setLayoutParams(lp);
                            name.setOnClickListener(CarTypeOnClick);
                            mFlowlayout.addView(view);
                        }
                        setRelationCarType();
                    }
                    break;
                case 9999:// 发回的城市
                    CityEntity cityName = (CityEntity) data.getSerializableExtra("city_name");
                    if (!Judge.isEmpty(cityName)) {
                        // City id -1 clears the choice: the blue prompt comes back and both city
                        // fields are emptied, so postBody reports no city.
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
                // Only a non-empty selection replaces the pictures. An empty result keeps the
                // current ones.
                case 13579:
                    if (!Judge.isEmpty(data.getStringArrayListExtra("select_result"))) {
                        ArrayList<String> photos = data.getStringArrayListExtra("select_result");
                        localImgList.clear();
                        localImgAllList.clear();
                        // The list is rebuilt from the picker result, which replaces the whole
                        // selection because selectPics passes the current pictures as origin. The
                        // add tile goes in first and each picture is inserted just before it, so 3
                        // photos give [p1, p2, p3, add]. With 9 there is no add tile and each
                        // picture goes at the end.
                        if (photos.size() < 9) {
                            localImgAllList.add(new PostImageType("", 101));
                        }
                        for (int i = 0; i < photos.size(); i++) {
                            localImgList.add(localImgList.size(), new PostImageType(photos.get(i), 100));
                            localImgAllList.add(photos.size() < 9 ? localImgAllList.size() - 1 : localImgAllList.size(), new PostImageType(photos.get(i), 100));
                        }
                        mPicsAdapter.notifyDataSetChanged();
                    }
                    break;
                case 1:
                    if (!Judge.isEmpty(data.getStringExtra("data"))) {
                        // The appended topic goes through the TextWatcher, so a "#...#" tag
                        // becomes highlighted.
                        String topic = data.getStringExtra("data");
                        //话题添加到输入框
                        mEditText.append(topic);
                    }
                    break;
            }
        }
    }

    /**
     * While the editor can scroll its own content, the parent is asked not to intercept touches
     * until the finger lifts. Returning false lets the EditText still handle the touch for focus
     * and the caret.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {

        if (view.getId() == R.id.editText) {
            if (canVerticalScroll(mEditText)) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }

    @Override
    public void onPostAnswerSuccess(PostAnswers postAnswers) {
        hideProgressDialog();
        // An empty response is treated like a failed post and offers a retry.
        if (Judge.isEmpty(postAnswers)) {
            postFail();
        } else {
            isPosting = false;
            XToast.normal("发布成功");
            Intent mIntent = new Intent();
            mIntent.putExtra("status", "success");
            // Tells the opener the post went through. The draft it came from is removed because
            // its content is now published.
            getActivity().setResult(requestCode, mIntent);
            //发布成功，如果是从草稿箱里传过来的id有值，则把值删除
            if (id > 0) {
                PostAnswersModel.delete(PostAnswersModel.class, id);
            }
            finish();
        }


    }


    /**
     * Clears the upload state so a retry through postData uploads all pictures again before
     * posting. Cancel hides the progress dialog still showing from the request.
     */
    private void postFail() {
        isPosting = false;
        postImgIndex = 0;
        netImgList.clear();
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
                hideProgressDialog();
            }
        });
        commAlertDialog.show();
    }

    @Override
    public void onPostAnswerFailed(String error) {
        // This server message about a repeated question only shows a toast, with no retry dialog.
        // Every other error goes to postFail.
        if (error.equals("请不要重复进行提问")) {
            isPosting = false;
            hideProgressDialog();
            XToast.normal("请不要重复发布内容");
        } else {
            postFail();
        }

    }

    private boolean isShowKeyboard = false;

    /**
     * Does nothing unless onLayoutChange has marked the keyboard as open.
     */
    public void hideKeyBoard() {
        if (isShowKeyboard) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

    /**
     * Makes the editor focusable, focuses it and asks the input method to show, unless the
     * keyboard is already marked open.
     */
    public void showKeyboard() {
        if (!isShowKeyboard && mEditText != null) {
            // 设置可获得焦点
            mEditText.setFocusable(true);
            mEditText.setFocusableInTouchMode(true);
            // 请求获得焦点
            mEditText.requestFocus();
            // 调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) mEditText.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(mEditText, 0);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        XEvent.getInstance().onResume();
        // Keyboard detection depends on this root layout listener, which is attached on resume.
        mRoot.addOnLayoutChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pause event carries a different page code for question mode and share mode.
        if (mType == NO) {
            XEvent.getInstance().onPause("48", "", "");
        } else if (mType == TUIJIAN) {
            XEvent.getInstance().onPause("50", "", "");
        }
    }


    /**
     * Checks whether the editor's text is taller than its visible area and not pinned at both
     * ends. For example, 600px of text in a 400px box gives a difference of 200, so scrollY 0
     * returns true. Text shorter than the box gives a negative difference, and the result is
     * false.
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;
        if (scrollDifference == 0) {
            return false;
        }
        return (scrollY > 0) || (scrollY < scrollDifference - 1);

    }


    /**
     * Serializable holder with type "distribute" and a list of data entries.
     */
    public static class shareObj implements Serializable {
        private static final long serialVersionUID = -6664904819260261302L;
        public String type = "distribute";
        public ArrayList<shareDataObj> data = new ArrayList<>();
    }

    /**
     * One entry of shareObj: id, image, type and text of shared content.
     */
    public static class shareDataObj implements Serializable {
        private static final long serialVersionUID = -7115021286412298073L;
        public String id;
        public String image;
        public String type;
        public String text;
    }

    /**
     * 关联车型
     */
    private void setRelationCarType() {
        // Builds the "+关联车型" chip in a plain style with its own listener, and appends it last. It
        // opens the car picker unless 5 series are already linked, and the picker answers under
        // request code 1357.
        View view = View.inflate(getContext(), R.layout.item_postanswers_select_cartype, null);
        TextView name = view.findViewById(R.id.name);
        name.setPadding(XDensityUtils.dp2px(7), XDensityUtils.dp2px(3), XDensityUtils.dp2px(7), XDensityUtils.dp2px(3));
        name.setText("+关联车型");
        name.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        name.setCompoundDrawables(null, null, null, null);
        name.setBackgroundResource(R.drawable.selecter_postanswers_type_nor);
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (carSerialList != null && carSerialList.size() >= 5) {
                    XToast.normal("最多关联5个车型");
                    return;
                }
                SelectAllCarAcitivity.openForSerial(PostAnswerFragment.this);
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        mFlowlayout.addView(view);
    }

    /**
     * 在这儿处理车型
     *
     * @param carSerialClass
     */
    private void delCar(PostCarSerial carSerialClass) {
        // Removes the first series whose id matches the tapped chip. The chip's position is not
        // used, and if nothing matches the list stays unchanged.
        int index = -1;
        for (int i = 0; i < carSerialList.size(); i++) {
            if (carSerialClass.serial.getId() == carSerialList.get(i).getId()) {
                index = i;
                break;
            }

        }
        if (index >= 0) {
            carSerialList.remove(index);
        }
    }

    /**
     * After the base handling, back goes through the same draft prompt as the action bar button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        saveDraft();
    }

    /**
     * A drop in the root's bottom edge larger than keyHeight counts as the keyboard opening, and a
     * rise that large as closing. Zero bottoms are skipped so the first layout pass is ignored.
     * For example, bottom moving from 1800 to 1000 shows mMoreLayout and marks the keyboard as
     * open.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
            mMoreLayout.setVisibility(View.VISIBLE);
            isShowKeyboard = true;

        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
            mMoreLayout.setVisibility(View.GONE);
            isShowKeyboard = false;
        }
    }

}
