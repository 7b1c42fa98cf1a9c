/*
 * Shows the extra costs around a car purchase (purchase tax, compulsory insurance, vehicle tax,
 * plate fee and a list of optional commercial insurance items) and lets the user change them,
 * writing every change back into one CalculatorExtraEntity. setData must run before the user
 * touches any control, because every checkbox listener, dialog item and fee commit writes into
 * that entity and then calls its updateAllData. After each change the view posts a NumChangeEvent
 * carrying that same entity on the default EventBus. ChangeEditEvent marks when plate-fee editing
 * starts and ends. Checkbox listeners enforce dependencies between items, and two preset buttons
 * check either all items or a basic trio, with their highlight following whether the boxes still
 * match a preset.
 */
package com.quavirio.carcenter.view.tabfive.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.CalculatorExtraEntity;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.event.ChangeEditEvent;
import com.quavirio.xframe.utils.NumberUtils;
import com.quavirio.carcenter.utils.UIUtils;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

/**
 * Child views are looked up once in findView and held in the fields below. Most insurance items
 * come as a group: a value TextView, a CheckBox, a clickable LinearLayout row, and sometimes a
 * title TextView plus a RelativeLayout that opens a choice dialog.
 */
public class CalculatorExtraPriceView extends LinearLayout {
    private TextView mTvGouzhishui;//购置税
    private TextView mTvJiaoqiangxian;//交强险
    /**
     * Each mRl* row that has a dialog field opens that dialog when tapped. mRlShangpai and
     * mRlShangyebaoxian have their own handlers in the constructor, and mRlLast has no click
     * handler.
     */
    private RelativeLayout mRlJiaoqiangxian;
    private TextView mTvChechuan;//车船税
    private RelativeLayout mRlChechuan;
    private TextView mTvShangpai;//上牌服务费
    private RelativeLayout mRlShangpai;
    /**
     * Hidden by default and shown in place of mTvShangpai while the fee is typed. Its value is
     * committed into mData when editing ends, either through the editor action or through losing
     * focus.
     */
    private EditText mEtShangpai;
    private TextView mTvShangyebaoxian;//商业保险
    private RelativeLayout mRlShangyebaoxian;
    /**
     * Arrow beside the commercial insurance total, rotated about the X axis when the list below it
     * opens or closes.
     */
    private ImageView mIvShangyebaoxian;
    /**
     * Preset buttons. Their background and text colour act as a highlight that checkBaoxinSet and
     * checkBaoxinSetBad keep in step with the checkboxes.
     */
    private Button mBtnFull;
    private Button mBtnBasic;
    private TextView mTvDisanzhe;//第三者责任险
    private RelativeLayout mRlDisanzhe;
    private CheckBox mCbDisanzhe;
    /**
     * Tapping a mLl* row toggles its checkbox. Calling setEnabled(false) on a row stops it from
     * reacting to taps, which is how dependent items are locked.
     */
    private LinearLayout mLlDisanzhe;
    private TextView mTvSunshi;//车辆损失险
    private CheckBox mCbSunshi;
    private LinearLayout mLlSunshi;
    private TextView mTvBujimianpei;//不计免赔
    private CheckBox mCbBujimianpei;
    private LinearLayout mLlBujimianpei;
    /**
     * Title labels turn grey (color_c1c1c1) while their item is locked and go back to color_858585
     * when it is unlocked.
     */
    private TextView mTvTitleBujimianpei;
    private TextView mTvDaoqiang;//全车盗抢险
    private CheckBox mCbDaoqiang;
    private LinearLayout mLlDaoqiang;
    private TextView mTvTitleDaoqiang;
    private TextView mTvBoli;//玻璃单独破碎险
    private RelativeLayout mRlBoli;
    private CheckBox mCbBoli;
    private LinearLayout mLlBoli;
    private TextView mTvTitleBoli;
    private TextView mTvZiran;//自燃损失险
    private CheckBox mCbZiran;
    private LinearLayout mLlZiran;
    private TextView mTvSiji;//司机责任险
    private RelativeLayout mRlSiji;
    private CheckBox mCbSiji;
    private LinearLayout mLlSiji;
    private TextView mTvChengke;//乘客责任险
    private RelativeLayout mRlChengke;
    private CheckBox mCbChengke;
    private LinearLayout mLlChengke;
    private TextView mTvHuahen;//划痕险
    private RelativeLayout mRlHuahen;
    private CheckBox mCbHuahen;
    private LinearLayout mLlHuahen;
    private TextView mTvTitleHuahen;
    private TextView mTvFadongji;//发动机涉水损失险
    private CheckBox mCbFadongji;
    private LinearLayout mLlFadongji;
    private TextView mTvTitleFadongji;
    /**
     * Text of the bottom row inside mRlLast, filled either from the entity's local string in
     * setData or directly through setString.
     */
    private TextView mTvLast;
    /**
     * These middle labels show the chosen tier of an item. Only setData writes them, from the
     * entity's type codes.
     */
    private TextView mTvMiddleBoli;//玻璃单独破碎
    private TextView mTvMiddleDisanzhe;//第三者责任险
    private TextView mTvMiddleChengke;//乘客责任险
    private TextView mTvMiddleHuahen;//划痕险
    private TextView mTvMiddleSiji;//司机座位险

    /**
     * The entity this view shows and edits. Every listener dereferences it, so it has to be set
     * through setData first. clearData sets it back to null.
     */
    private CalculatorExtraEntity mData;
    /**
     * Bottom dialogs built once in initDialog and reused on every show. destroyDialog dismisses
     * them and drops the references.
     */
    private Dialog mDialogJiaoqiangxian;
    private Dialog mDialogChechuan;
    private Dialog mDialogDisanzhe;
    private Dialog mDialogBoli;
    private Dialog mDialogHuahen;
    private Dialog mDialogSiji;
    private Dialog mDialogChengke;

    private RelativeLayout mRlLast;
    /**
     * Container of the commercial insurance items. It starts collapsed and is toggled by tapping
     * mRlShangyebaoxian.
     */
    private LinearLayout mLlBaoxian;
    /**
     * Kept from the constructor because each load* method inflates its dialog layout with it.
     */
    private LayoutInflater mInflater;

    /**
     * Only chains to LinearLayout and inflates nothing, so the fields stay null. When the view is
     * inflated from XML, LayoutInflater calls the two-argument constructor below, which does the
     * full setup.
     */
    public CalculatorExtraPriceView(Context context) {
        super(context);
    }

    /**
     * The order of steps matters. The layout must be inflated into this view before findView can
     * find its children, and initEditText, initCheckBox and initDialog all attach listeners to the
     * fields that findView fills.
     */
    public CalculatorExtraPriceView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.layout_calculator_extra, this, true);
        findView();
        initEditText(context);
        initCheckBox();
        initDialog();

        // The fee edit box and the insurance list start hidden, so the plate fee shows as plain
        // text and the list stays collapsed until the user taps their rows.
        mEtShangpai.setVisibility(GONE);
        mLlBaoxian.setVisibility(GONE);
        // Swapping the text for the edit box and requesting focus fires the focus listener set in
        // initEditText. That listener posts ChangeEditEvent(true) and toggles the soft keyboard.
        mRlShangpai.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvShangpai.setVisibility(GONE);
                mEtShangpai.setVisibility(VISIBLE);
                mEtShangpai.requestFocus();
            }
        });
        mRlShangyebaoxian.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list's own visibility is the toggle state. When the list opens, the arrow
                // turns to 180 degrees about the X axis over 500 ms, and when it closes the arrow
                // turns back to 0.
                if (mLlBaoxian.getVisibility() == GONE) {
                    mLlBaoxian.setVisibility(VISIBLE);
                    mIvShangyebaoxian.animate().rotationX(180).setDuration(500).start();
                } else {
                    mLlBaoxian.setVisibility(GONE);
                    mIvShangyebaoxian.animate().rotationX(0).setDuration(500).start();
                }
            }
        });
        // These rows only show their prebuilt dialog. The choice itself is handled by the item
        // listeners set up in the load* methods.
        mRlJiaoqiangxian.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogJiaoqiangxian.show();
            }
        });
        mRlChechuan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogChechuan.show();
            }
        });
        mRlDisanzhe.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogDisanzhe.show();
            }
        });
        mRlBoli.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogBoli.show();
            }
        });
        mRlHuahen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogHuahen.show();
            }
        });
        mRlSiji.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogSiji.show();
            }
        });
        mRlChengke.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogChengke.show();
            }
        });
    }

    /**
     * Returns the same entity instance the listeners change. It is null before setData and after
     * clearData.
     */
    public CalculatorExtraEntity getData() {
        return mData;
    }

    /**
     * Gives callers the plate-fee edit box itself. Clearing its focus from outside runs the same
     * commit as losing focus does in the focus listener.
     */
    public EditText getShangpaiEt() {
        return mEtShangpai;
    }

    /**
     * Dismisses each of the seven dialogs and nulls its field. The null checks make a second call
     * do nothing.
     */
    public void destroyDialog() {
        if (mDialogJiaoqiangxian != null) {
            mDialogJiaoqiangxian.dismiss();
            mDialogJiaoqiangxian = null;
        }
        if (mDialogChechuan != null) {
            mDialogChechuan.dismiss();
            mDialogChechuan = null;
        }
        if (mDialogDisanzhe != null) {
            mDialogDisanzhe.dismiss();
            mDialogDisanzhe = null;
        }
        if (mDialogBoli != null) {
            mDialogBoli.dismiss();
            mDialogBoli = null;
        }
        if (mDialogChengke != null) {
            mDialogChengke.dismiss();
            mDialogChengke = null;
        }
        if (mDialogSiji != null) {
            mDialogSiji.dismiss();
            mDialogSiji = null;
        }
        if (mDialogHuahen != null) {
            mDialogHuahen.dismiss();
            mDialogHuahen = null;
        }
    }

    /**
     * mData is assigned first because the setChecked calls below fire the checkbox listeners, and
     * those listeners read and write mData.
     */
    public void setData(CalculatorExtraEntity data) {
        mData = data;
        mTvGouzhishui.setText(getFormatText(mData.getGouzhishui()));
        mTvJiaoqiangxian.setText(getFormatText(mData.getJiaoqiangxian()));//交强险
        mTvChengke.setText(getFormatText(mData.getChengke()));
        mTvChechuan.setText(getFormatText(mData.getChechuan()));//车船税
        mTvShangpai.setText(getFormatText(mData.getShangpai()));//上牌服务费
        // Concatenating with a string turns the int into plain digits, so the edit box starts with
        // the unformatted number while the TextView above shows the formatted price.
        mEtShangpai.setText("" + mData.getShangpai());
        mTvShangyebaoxian.setText(getFormatText(mData.getShangyebaoxian()));//商业保险
        mTvSunshi.setText(getFormatText(mData.getCheliang()));//车辆损失险
        mTvBujimianpei.setText(getFormatText(mData.getBujimianpei()));//不计免赔
        mTvDaoqiang.setText(getFormatText(mData.getQuanche()));//全车盗抢险
        mTvBoli.setText(getFormatText(mData.getBoli()));//玻璃单独破碎险
        mTvZiran.setText(getFormatText(mData.getZiran()));//自燃损失险
        mTvDisanzhe.setText(getFormatText(mData.getDisanzhe()));//第三者责任险
        mTvSiji.setText(getFormatText(mData.getSiji()));//司机座位险
        mTvHuahen.setText(getFormatText(mData.getHuahen()));
        mTvFadongji.setText(getFormatText(mData.getFadongji()));//发动机涉水险

        // setChecked notifies a listener only when the state actually changes, and each
        // notification writes back into mData and posts an event. Because mCbSunshi is set before
        // the four items it gates, take data whose damage flag is off and whose theft flag is on:
        // the Sunshi listener unchecks mCbDaoqiang, that box's listener clears the theft flag, and
        // the later isbQuanche read then returns false, so both boxes end up off.
        mCbDisanzhe.setChecked(mData.isbDisanzhe());
        mCbSunshi.setChecked(mData.isbCheliang());
        mCbBujimianpei.setChecked(mData.isbBujimianpei());
        mCbDaoqiang.setChecked(mData.isbQuanche());
        mCbBoli.setChecked(mData.isbBoli());
        mCbZiran.setChecked(mData.isbZiran());
        mCbSiji.setChecked(mData.isbSiji());
        mCbChengke.setChecked(mData.isbChengke());
        mCbHuahen.setChecked(mData.isbHuahen());
        mCbFadongji.setChecked(mData.isbFadongji());

        // Codes 1 to 5 each pick one of five labels. Any other code leaves the previous text in
        // place.
        if (mData.getTypeDisanzhe() == 1) {//第三者责任险
            mTvMiddleDisanzhe.setText(getResources().getString(R.string.extra_disanzhe1));
        } else if (mData.getTypeDisanzhe() == 2) {
            mTvMiddleDisanzhe.setText(getResources().getString(R.string.extra_disanzhe2));
        } else if (mData.getTypeDisanzhe() == 3) {
            mTvMiddleDisanzhe.setText(getResources().getString(R.string.extra_disanzhe3));
        } else if (mData.getTypeDisanzhe() == 4) {
            mTvMiddleDisanzhe.setText(getResources().getString(R.string.extra_disanzhe4));
        } else if (mData.getTypeDisanzhe() == 5) {
            mTvMiddleDisanzhe.setText(getResources().getString(R.string.extra_disanzhe5));
        }
        // Any code other than 1 shows the second glass label, so 0 or an unexpected code also
        // lands here.
        if (mData.getTypeBoli() == 1) {//玻璃险
            mTvMiddleBoli.setText(getResources().getString(R.string.extra_boli1));
        } else {
            mTvMiddleBoli.setText(getResources().getString(R.string.extra_boli2));
        }
        if (mData.getTypeSiji() == 1) {//司机座位险
            mTvMiddleSiji.setText(getResources().getString(R.string.extra_siji1));
        } else if (mData.getTypeSiji() == 2) {
            mTvMiddleSiji.setText(getResources().getString(R.string.extra_siji2));
        } else if (mData.getTypeSiji() == 3) {
            mTvMiddleSiji.setText(getResources().getString(R.string.extra_siji3));
        } else if (mData.getTypeSiji() == 4) {
            mTvMiddleSiji.setText(getResources().getString(R.string.extra_siji4));
        } else if (mData.getTypeSiji() == 5) {
            mTvMiddleSiji.setText(getResources().getString(R.string.extra_siji5));
        }
        // The passenger row reuses the five driver labels. This matches loadChengke, which
        // inflates the driver dialog layout for its choices.
        if (mData.getTypeChengke() == 1) {//乘客座位险
            mTvMiddleChengke.setText(getResources().getString(R.string.extra_siji1));
        } else if (mData.getTypeChengke() == 2) {
            mTvMiddleChengke.setText(getResources().getString(R.string.extra_siji2));
        } else if (mData.getTypeChengke() == 3) {
            mTvMiddleChengke.setText(getResources().getString(R.string.extra_siji3));
        } else if (mData.getTypeChengke() == 4) {
            mTvMiddleChengke.setText(getResources().getString(R.string.extra_siji4));
        } else if (mData.getTypeChengke() == 5) {
            mTvMiddleChengke.setText(getResources().getString(R.string.extra_siji5));
        }
        // Only four scratch tiers exist, so a code outside 1 to 4 keeps the old label.
        if (mData.getTypeHuahen() == 1) {//划痕险
            mTvMiddleHuahen.setText(getResources().getString(R.string.extra_huahen1));
        } else if (mData.getTypeHuahen() == 2) {
            mTvMiddleHuahen.setText(getResources().getString(R.string.extra_huahen2));
        } else if (mData.getTypeHuahen() == 3) {
            mTvMiddleHuahen.setText(getResources().getString(R.string.extra_huahen3));
        } else if (mData.getTypeHuahen() == 4) {
            mTvMiddleHuahen.setText(getResources().getString(R.string.extra_huahen4));
        }

        // An empty local string hides the bottom row, and any other text is shown in it. equals is
        // called on getLocal's result, so that result must not be null.
        if (mData.getLocal().equals("")) {
            mRlLast.setVisibility(GONE);
        } else {
            mRlLast.setVisibility(VISIBLE);
            mTvLast.setText(mData.getLocal());
        }


    }

    /**
     * Only drops the entity reference. No view is reset, so the screen keeps showing the last
     * values until setData runs again.
     */
    public void clearData() {
        mData = null;
    }

    /**
     * Rounds the price to zero decimal places with NumberUtils.getRoundDouble, wraps the resulting
     * double in a BigDecimal, and lets NumberUtils.formatPrice build the text. The exact text
     * format comes from that helper.
     */
    private String getFormatText(int price) {
        return NumberUtils.formatPrice(new BigDecimal(NumberUtils.getRoundDouble(price, 0).doubleValue()));
    }

    /**
     * Shows the bottom row with any given text, independent of mData. setNullString hides the row
     * again without clearing the text.
     */
    public void setString(String s) {
        mRlLast.setVisibility(VISIBLE);
        mTvLast.setText(s);
    }

    public void setNullString() {
        mRlLast.setVisibility(GONE);
    }

    /**
     * Every id must exist in layout_calculator_extra with the view type it is cast to. A missing
     * id leaves the field null, and a view of another type throws ClassCastException here.
     */
    private void findView() {
        mTvGouzhishui = (TextView) findViewById(R.id.tv_gouzhishui);
        mTvJiaoqiangxian = (TextView) findViewById(R.id.tv_jiaoqiangxian);
        mRlJiaoqiangxian = (RelativeLayout) findViewById(R.id.rl_jiaoqiangxian);
        mTvChechuan = (TextView) findViewById(R.id.tv_chechuan);
        mRlChechuan = (RelativeLayout) findViewById(R.id.rl_chechuan);
        mTvShangpai = (TextView) findViewById(R.id.tv_shangpai);
        mRlShangpai = (RelativeLayout) findViewById(R.id.rl_shangpai);
        mEtShangpai = (EditText) findViewById(R.id.et_shangpai);
        mTvShangyebaoxian = (TextView) findViewById(R.id.tv_shangyebaoxian);
        mRlShangyebaoxian = (RelativeLayout) findViewById(R.id.rl_shangyebaoxian);
        mIvShangyebaoxian = (ImageView) findViewById(R.id.iv_shangyebaoxian);
        mLlBaoxian = (LinearLayout) findViewById(R.id.ll_baoxian);

        mBtnFull = (Button) findViewById(R.id.bt_full);
        mBtnBasic = (Button) findViewById(R.id.bt_basic);

        mTvDisanzhe = (TextView) findViewById(R.id.tv_disanzhe);
        mRlDisanzhe = (RelativeLayout) findViewById(R.id.rl_disanzhe);
        mCbDisanzhe = (CheckBox) findViewById(R.id.cb_disanzhe);
        mLlDisanzhe = (LinearLayout) findViewById(R.id.ll_disanzhe);
        mTvSunshi = (TextView) findViewById(R.id.tv_sunshixian);
        mCbSunshi = (CheckBox) findViewById(R.id.cb_sunshixian);
        mLlSunshi = (LinearLayout) findViewById(R.id.ll_sunshixian);
        mTvBujimianpei = (TextView) findViewById(R.id.tv_bujimianpei);
        mCbBujimianpei = (CheckBox) findViewById(R.id.cb_bujimianpei);
        mLlBujimianpei = (LinearLayout) findViewById(R.id.ll_bujimianpei);
        mTvTitleBujimianpei = (TextView) findViewById(R.id.tv_title_bujimianpei);
        mTvDaoqiang = (TextView) findViewById(R.id.tv_daoqiang);
        mCbDaoqiang = (CheckBox) findViewById(R.id.cb_daoqiang);
        mLlDaoqiang = (LinearLayout) findViewById(R.id.ll_daoqiang);
        mTvTitleDaoqiang = (TextView) findViewById(R.id.tv_title_daoqiang);
        mTvBoli = (TextView) findViewById(R.id.tv_boli);
        mRlBoli = (RelativeLayout) findViewById(R.id.rl_boli);
        mCbBoli = (CheckBox) findViewById(R.id.cb_boli);
        mLlBoli = (LinearLayout) findViewById(R.id.ll_boli);
        mTvTitleBoli = (TextView) findViewById(R.id.tv_title_boli);
        mTvZiran = (TextView) findViewById(R.id.tv_ziran);
        mCbZiran = (CheckBox) findViewById(R.id.cb_ziran);
        mLlZiran = (LinearLayout) findViewById(R.id.ll_ziran);
        mTvSiji = (TextView) findViewById(R.id.tv_siji);
        mRlSiji = (RelativeLayout) findViewById(R.id.rl_siji);
        mCbSiji = (CheckBox) findViewById(R.id.cb_siji);
        mLlSiji = (LinearLayout) findViewById(R.id.ll_siji);
        mTvChengke = (TextView) findViewById(R.id.tv_chengke);
        mRlChengke = (RelativeLayout) findViewById(R.id.rl_chengke);
        mCbChengke = (CheckBox) findViewById(R.id.cb_chengke);
        mLlChengke = (LinearLayout) findViewById(R.id.ll_chengke);
        mTvHuahen = (TextView) findViewById(R.id.tv_huahen);
        mRlHuahen = (RelativeLayout) findViewById(R.id.rl_huahen);
        mCbHuahen = (CheckBox) findViewById(R.id.cb_huahen);
        mLlHuahen = (LinearLayout) findViewById(R.id.ll_huahen);
        mTvTitleHuahen = (TextView) findViewById(R.id.tv_title_huahen);
        mTvFadongji = (TextView) findViewById(R.id.tv_fadongji);
        mCbFadongji = (CheckBox) findViewById(R.id.cb_fadongji);
        mLlFadongji = (LinearLayout) findViewById(R.id.ll_fadongji);
        mTvTitleFadongji = (TextView) findViewById(R.id.tv_title_fadongji);
        mTvLast = (TextView) findViewById(R.id.tv_last);
        mRlLast = (RelativeLayout) findViewById(R.id.rl_last);

        mTvMiddleBoli = (TextView) findViewById(R.id.tv_middle_boli);
        mTvMiddleDisanzhe = (TextView) findViewById(R.id.tv_middle_disanzhe);
        mTvMiddleChengke = (TextView) findViewById(R.id.tv_middle_chengke);
        mTvMiddleHuahen = (TextView) findViewById(R.id.tv_middle_huahen);
        mTvMiddleSiji = (TextView) findViewById(R.id.tv_middle_siji);
    }

    private void initEditText(final Context context) {
        // Keeps the fee text a normalised number while it is typed. Calling setText inside
        // onTextChanged re-enters this watcher, so each rule below applies again until the text is
        // stable.
        mEtShangpai.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An emptied box is refilled with 0 and the cursor is moved to the end, so the
                // field never stays blank while it is being edited.
                if (s.toString().equals("")) {
                    mEtShangpai.setText("0");
                    mEtShangpai.setSelection(mEtShangpai.getText().length());
                } else if (s.toString().length() > 1
                        && s.toString().subSequence(0, 1).equals("0")) {
                    // A leading zero is dropped when more digits follow. Traced through re-entry,
                    // 005 becomes 05 and then 5, while a lone 0 stops the loop because its length
                    // is 1.
                    mEtShangpai.setText(s.toString().subSequence(1, s.length()));
                    mEtShangpai.setSelection(mEtShangpai.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Commits the typed fee when the keyboard's action key is pressed, then switches back from
        // the edit box to the formatted text.
        mEtShangpai.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Send, Done and Go all commit. Any other action id passes through without
                // changes.
                if (i == EditorInfo.IME_ACTION_SEND || i == EditorInfo.IME_ACTION_DONE
                        || i == EditorInfo.IME_ACTION_GO) {
                    // Only the emptiness test uses the trimmed text. Integer.parseInt gets the
                    // untrimmed string and throws NumberFormatException for anything that is not a
                    // plain int, including values above Integer.MAX_VALUE.
                    if (TextUtils.isEmpty(mEtShangpai.getText().toString().trim())) {
                        mTvShangpai.setText("");
                    } else {
                        mTvShangpai.setText(getFormatText(Integer.parseInt(mEtShangpai.getText().toString())));
                        // The entity is changed before the event is posted, so subscribers read
                        // the new fee from it. mData must be set by this point.
                        mData.setShangpai(Integer.parseInt(mEtShangpai.getText().toString()));
                        NumChangeEvent.post(mData);
                    }
                    // Editing-ended state is announced first. The box is then hidden and
                    // unfocused, and the formatted TextView takes its place again.
                    ChangeEditEvent.post(false);
                    mEtShangpai.setVisibility(GONE);
                    mEtShangpai.clearFocus();
                    mTvShangpai.setVisibility(VISIBLE);
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // for that key still runs.
                return false;
            }
        });
        // Focus is the switch between editing and showing. Gaining it starts an edit, and losing
        // it commits the value exactly as the editor action does.
        mEtShangpai.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus normally arrives here from the requestFocus in the mRlShangpai click
                // handler. The edit is announced with ChangeEditEvent(true) and the soft keyboard
                // is toggled.
                if (hasFocus) {
                    ChangeEditEvent.post(true);
                    UIUtils.toggleSoftInput(context);//显示键盘
                } else {
                    // Focus is lost when the user taps elsewhere, when clearFocus is called from
                    // outside through getShangpaiEt, or when the editor action hides the box. The
                    // same empty-or-parse commit then runs, with the same NumberFormatException
                    // rule.
                    if (TextUtils.isEmpty(mEtShangpai.getText().toString().trim())) {
                        mTvShangpai.setText("");
                    } else {
                        mTvShangpai.setText(getFormatText(Integer.parseInt(mEtShangpai.getText().toString())));
                        mData.setShangpai(Integer.parseInt(mEtShangpai.getText().toString()));
                        NumChangeEvent.post(mData);
                    }
                    ChangeEditEvent.post(false);
                    mEtShangpai.setVisibility(GONE);
                    mEtShangpai.clearFocus();
                    mTvShangpai.setVisibility(VISIBLE);
                }
            }
        });
    }

    /**
     * Wires the preset buttons and each item's checkbox and row. The listeners keep the
     * dependencies between items, mirror each flag into mData, refresh the preset highlight and
     * post a NumChangeEvent.
     */
    private void initCheckBox() {
        // Full preset. Each setChecked below that changes a state fires that item's listener, so
        // several events may be posted before the final highlight is set.
        mBtnFull.setOnClickListener(new OnClickListener() {//全险
            @Override
            public void onClick(View v) {
                // Disanzhe and Sunshi are checked before Bujimianpei, because either of their
                // listeners unchecks Bujimianpei while the other box is still off.
                mCbDisanzhe.setChecked(true);
                mCbSunshi.setChecked(true);
                mCbBujimianpei.setChecked(true);
                mCbDaoqiang.setChecked(true);
                mCbBoli.setChecked(true);
                mCbZiran.setChecked(true);
                mCbSiji.setChecked(true);
                mCbChengke.setChecked(true);
                mCbHuahen.setChecked(true);
                mCbFadongji.setChecked(true);
                // The item listeners ran checkBaoxinSetBad for each change, and that method can
                // only clear highlights. This final call sets the Full highlight now that all ten
                // boxes are on.
                checkBaoxinSet();
                // Records the preset choice through XEvent under a fixed event name, with the
                // preset's label as the value.
                XEvent.onEvent(getContext(), "CarCalculator_InsurancePackage_Clicked", HashMapUtil.getHashMap("InsurancePackage", "全险"));
            }
        });
        // These defaults are applied before any OnCheckedChangeListener is attached below, so no
        // listener runs and the still-null mData is never touched. checkBaoxinSet then highlights
        // Full, matching the ten checked boxes.
        mCbDisanzhe.setChecked(true);
        mCbSunshi.setChecked(true);
        mCbBujimianpei.setChecked(true);
        mCbDaoqiang.setChecked(true);
        mCbBoli.setChecked(true);
        mCbZiran.setChecked(true);
        mCbSiji.setChecked(true);
        mCbChengke.setChecked(true);
        mCbHuahen.setChecked(true);
        mCbFadongji.setChecked(true);
        checkBaoxinSet();
        // Basic preset: the first three boxes on and the other seven off, followed by the same
        // highlight refresh and analytics call as Full.
        mBtnBasic.setOnClickListener(new OnClickListener() {//基本险
            @Override
            public void onClick(View v) {
                // Bujimianpei can stay checked here because Disanzhe and Sunshi are set to true
                // first, so neither of their listeners unchecks it.
                mCbDisanzhe.setChecked(true);
                mCbSunshi.setChecked(true);
                mCbBujimianpei.setChecked(true);
                mCbDaoqiang.setChecked(false);
                mCbBoli.setChecked(false);
                mCbZiran.setChecked(false);
                mCbSiji.setChecked(false);
                mCbChengke.setChecked(false);
                mCbHuahen.setChecked(false);
                mCbFadongji.setChecked(false);
                checkBaoxinSet();
                XEvent.onEvent(getContext(), "CarCalculator_InsurancePackage_Clicked", HashMapUtil.getHashMap("InsurancePackage", "基本险"));
            }
        });

        // Third-party item. Besides its own flag, it decides whether non-deductible is available.
        mCbDisanzhe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {//第三者
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mData.setbDisanzhe(isChecked);
                // Non-deductible is allowed only while both third-party and damage are checked.
                // Otherwise it is disabled, unchecked and its title greyed, and tapping its row
                // then does nothing.
                if ((mCbSunshi.isChecked()) && isChecked) {
                    mCbBujimianpei.setEnabled(true);
                    mLlBujimianpei.setEnabled(true);
                    mTvTitleBujimianpei.setTextColor(getResources().getColor(R.color.color_858585));
                } else {
                    mCbBujimianpei.setEnabled(false);
                    // If the box was on, unchecking it fires the Bujimianpei listener, which
                    // clears that flag in mData and posts its own event before this listener posts
                    // one.
                    mCbBujimianpei.setChecked(false);
                    mLlBujimianpei.setEnabled(false);
                    mTvTitleBujimianpei.setTextColor(getResources().getColor(R.color.color_c1c1c1));
                }
                // Every checkbox listener keeps this order: write the flag, call updateAllData,
                // refresh the preset highlight, then post NumChangeEvent, so subscribers only
                // receive the entity after updateAllData.
                mData.updateAllData();
                checkBaoxinSetBad();
                NumChangeEvent.post(mData);
            }
        });
        // Tapping the row flips the checkbox, which then runs the checkbox listener above.
        mLlDisanzhe.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCbDisanzhe.setChecked(!mCbDisanzhe.isChecked());
            }
        });

        // Damage item. It gates theft, glass, engine water and scratch, and it shares the
        // non-deductible rule with third-party.
        mCbSunshi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {//损失
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mData.setbCheliang(isChecked);
                // Turning damage off disables and unchecks the four dependent items and greys
                // their titles. Each box that was on fires its own listener, which clears its flag
                // in mData and posts an event.
                if (!isChecked) {
                    mCbDaoqiang.setEnabled(false);
                    mCbDaoqiang.setChecked(false);
                    mLlDaoqiang.setEnabled(false);
                    mCbBoli.setEnabled(false);
                    mCbBoli.setChecked(false);
                    mLlBoli.setEnabled(false);
                    mCbFadongji.setEnabled(false);
                    mCbFadongji.setChecked(false);
                    mLlFadongji.setEnabled(false);
                    mCbHuahen.setEnabled(false);
                    mCbHuahen.setChecked(false);
                    mLlHuahen.setEnabled(false);

                    mTvTitleBoli.setTextColor(getResources().getColor(R.color.color_c1c1c1));
                    mTvTitleFadongji.setTextColor(getResources().getColor(R.color.color_c1c1c1));
                    mTvTitleHuahen.setTextColor(getResources().getColor(R.color.color_c1c1c1));
                    mTvTitleDaoqiang.setTextColor(getResources().getColor(R.color.color_c1c1c1));
                } else {
                    // Turning damage back on only unlocks the four items and restores their title
                    // colours. It does not check them again.
                    mCbDaoqiang.setEnabled(true);
                    mCbBoli.setEnabled(true);
                    mCbFadongji.setEnabled(true);
                    mCbHuahen.setEnabled(true);
                    mLlDaoqiang.setEnabled(true);
                    mLlBoli.setEnabled(true);
                    mLlFadongji.setEnabled(true);
                    mLlHuahen.setEnabled(true);

                    mTvTitleBoli.setTextColor(getResources().getColor(R.color.color_858585));
                    mTvTitleFadongji.setTextColor(getResources().getColor(R.color.color_858585));
                    mTvTitleHuahen.setTextColor(getResources().getColor(R.color.color_858585));
                    mTvTitleDaoqiang.setTextColor(getResources().getColor(R.color.color_858585));
                }
                // Same non-deductible rule as in the third-party listener, evaluated with this
                // box's new state.
                if ((mCbDisanzhe.isChecked()) && isChecked) {
                    mCbBujimianpei.setEnabled(true);
                    mLlBujimianpei.setEnabled(true);
                    mTvTitleBujimianpei.setTextColor(getResources().getColor(R.color.color_858585));
                } else {
                    mCbBujimianpei.setEnabled(false);
                    // The flag is also cleared directly, because setChecked(false) fires no
                    // listener when the box is already unchecked, and mData could otherwise keep a
                    // stale true.
                    mData.setbBujimianpei(false);
                    mCbBujimianpei.setChecked(false);
                    mLlBujimianpei.setEnabled(false);
                    mTvTitleBujimianpei.setTextColor(getResources().getColor(R.color.color_c1c1c1));
                }
                mData.updateAllData();
                checkBaoxinSetBad();
                NumChangeEvent.post(mData);
            }
        });
        mLlSunshi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCbSunshi.setChecked(!mCbSunshi.isChecked());
            }
        });

        // Non-deductible only records its own flag. It is locked or unlocked by the third-party
        // and damage listeners.
        mCbBujimianpei.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {//不计免赔
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mData.setbBujimianpei(isChecked);
                mData.updateAllData();
                checkBaoxinSetBad();
                NumChangeEvent.post(mData);
            }
        });

        mLlBujimianpei.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCbBujimianpei.setChecked(!mCbBujimianpei.isChecked());
            }
        });

        // Theft item. Only its flag is recorded here, and the damage listener locks and clears it.
        mCbDaoqiang.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {//全车盗抢
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mData.setbQuanche(isChecked);
                mData.updateAllData();
                checkBaoxinSetBad();
                NumChangeEvent.post(mData);
            }
        });

        mLlDaoqiang.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCbDaoqiang.setChecked(!mCbDaoqiang.isChecked());
            }
        });

        // Glass item. The on/off state lives here, while the glass tier is picked separately in
        // the glass dialog.
        mCbBoli.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {//玻璃
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mData.setbBoli(isChecked);
                mData.updateAllData();
                checkBaoxinSetBad();
                NumChangeEvent.post(mData);
            }
        });

        mLlBoli.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCbBoli.setChecked(!mCbBoli.isChecked());
            }
        });

        // Self-ignition, like the driver and passenger items, is never locked by another box, so
        // its row always toggles.
        mCbZiran.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {//自燃
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mData.setbZiran(isChecked);
                mData.updateAllData();
                checkBaoxinSetBad();
                NumChangeEvent.post(mData);
            }
        });

        mLlZiran.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCbZiran.setChecked(!mCbZiran.isChecked());
            }
        });

        // Driver item. The on/off flag is set here, and the seat tier comes from the driver
        // dialog.
        mCbSiji.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {//司机座位
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mData.setbSiji(isChecked);
                mData.updateAllData();
                checkBaoxinSetBad();
                NumChangeEvent.post(mData);
            }
        });

        mLlSiji.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCbSiji.setChecked(!mCbSiji.isChecked());
            }
        });

        // Passenger item. The on/off flag is set here, and the tier comes from the passenger
        // dialog, which uses the driver layout.
        mCbChengke.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {//乘客座位
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mData.setbChengke(isChecked);
                mData.updateAllData();
                checkBaoxinSetBad();
                NumChangeEvent.post(mData);
            }
        });

        mLlChengke.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCbChengke.setChecked(!mCbChengke.isChecked());
            }
        });

        // Scratch item, locked and cleared together with the other damage-dependent items.
        mCbHuahen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {//划痕
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mData.setbHuahen(isChecked);
                mData.updateAllData();
                checkBaoxinSetBad();
                NumChangeEvent.post(mData);
            }
        });

        mLlHuahen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCbHuahen.setChecked(!mCbHuahen.isChecked());
            }
        });

        // Engine water item, also gated by damage.
        mCbFadongji.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {//发动机
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mData.setbFadongji(isChecked);
                mData.updateAllData();
                checkBaoxinSetBad();
                NumChangeEvent.post(mData);
            }
        });

        mLlFadongji.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCbFadongji.setChecked(!mCbFadongji.isChecked());
            }
        });
    }

    /**
     * Sets the preset highlight from scratch. Full is highlighted when all ten boxes are on, Basic
     * when exactly the basic trio is on, and neither otherwise.
     */
    private void checkBaoxinSet() {
        if (mCbHuahen.isChecked() && mCbFadongji.isChecked() && mCbBoli.isChecked() && mCbDaoqiang.isChecked()
                && mCbBujimianpei.isChecked() && mCbChengke.isChecked() && mCbDisanzhe.isChecked() && mCbSiji.isChecked()
                && mCbSunshi.isChecked() && mCbZiran.isChecked()) {//全选
            mBtnFull.setBackgroundResource(R.drawable.shape_baoxian_btn_check);
            mBtnBasic.setBackgroundResource(R.drawable.shape_baoxian_btn);
            mBtnFull.setTextColor(getResources().getColor(R.color.color_2896fe));
            mBtnBasic.setTextColor(getResources().getColor(R.color.color_333333));
        } else if (!mCbHuahen.isChecked() && !mCbFadongji.isChecked() && !mCbBoli.isChecked() && !mCbDaoqiang.isChecked()
                && mCbBujimianpei.isChecked() && !mCbChengke.isChecked() && mCbDisanzhe.isChecked() && !mCbSiji.isChecked()
                && mCbSunshi.isChecked() && !mCbZiran.isChecked()) {
            // Basic means exactly third-party, damage and non-deductible on, and the other seven
            // off.
            mBtnFull.setBackgroundResource(R.drawable.shape_baoxian_btn);
            mBtnBasic.setBackgroundResource(R.drawable.shape_baoxian_btn_check);
            mBtnFull.setTextColor(getResources().getColor(R.color.color_333333));
            mBtnBasic.setTextColor(getResources().getColor(R.color.color_2896fe));
        } else {
            // Any other mix leaves both buttons unhighlighted.
            mBtnFull.setBackgroundResource(R.drawable.shape_baoxian_btn);
            mBtnBasic.setBackgroundResource(R.drawable.shape_baoxian_btn);
            mBtnFull.setTextColor(getResources().getColor(R.color.color_333333));
            mBtnBasic.setTextColor(getResources().getColor(R.color.color_333333));
        }
    }

    /**
     * Only ever removes the highlight; it never adds one. The outer test holds whenever at least
     * one box is off, and the inner test holds whenever the boxes differ from the basic trio, so
     * both buttons go plain only when neither preset matches. Reaching a preset state by ticking
     * boxes one by one leaves the buttons as they were.
     */
    private void checkBaoxinSetBad() {
        if ((!mCbHuahen.isChecked() || !mCbFadongji.isChecked() || !mCbBoli.isChecked() || !mCbDaoqiang.isChecked()
                || !mCbBujimianpei.isChecked() || !mCbChengke.isChecked() || !mCbDisanzhe.isChecked() || !mCbSiji.isChecked()
                || !mCbSunshi.isChecked() || !mCbZiran.isChecked())) {
            // Example: after Basic, ticking theft makes mCbDaoqiang checked, so this test is true
            // and both buttons lose their highlight.
            if ((mCbHuahen.isChecked() || mCbFadongji.isChecked() || mCbBoli.isChecked() || mCbDaoqiang.isChecked()
                    || !mCbBujimianpei.isChecked() || mCbChengke.isChecked() || !mCbDisanzhe.isChecked() || mCbSiji.isChecked()
                    || !mCbSunshi.isChecked() || mCbZiran.isChecked())) {
                mBtnFull.setBackgroundResource(R.drawable.shape_baoxian_btn);
                mBtnBasic.setBackgroundResource(R.drawable.shape_baoxian_btn);
                mBtnFull.setTextColor(getResources().getColor(R.color.color_333333));
                mBtnBasic.setTextColor(getResources().getColor(R.color.color_333333));
            }
        }
    }

    /**
     * Builds all seven dialogs once, during construction. Each one keeps listeners that reference
     * this view's fields and is shown later by a row click.
     */
    private void initDialog() {
        loadJiaoqiangxian();
        loadChechuan();
        loadDisanzhe();
        loadBoli();
        loadHuahen();
        loadSiji();
        loadChengke();
    }

    /**
     * Two-choice dialog for the compulsory insurance type. There is no middle label for this
     * choice in setData.
     */
    private void loadJiaoqiangxian() {
        // A plain Dialog styled with the Design library's bottom sheet theme, then positioned by
        // setDialogWindow.
        mDialogJiaoqiangxian = new Dialog(getContext(), R.style.Theme_Design_BottomSheetDialog);
        View view = mInflater.inflate(R.layout.dialog_jiaoqiangxian, null);
        view.findViewById(R.id.item1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing an item writes its code, calls updateAllData, closes the dialog and
                // then posts the change, so subscribers see a closed dialog and an updated entity.
                mData.setTypeJiaoqiangxian(1);
                mData.updateAllData();
                mDialogJiaoqiangxian.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        view.findViewById(R.id.item2).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mData.setTypeJiaoqiangxian(2);
                mData.updateAllData();
                mDialogJiaoqiangxian.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        // item0 only closes the dialog and leaves mData unchanged.
        view.findViewById(R.id.item0).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogJiaoqiangxian.dismiss();
            }
        });
        mDialogJiaoqiangxian.setContentView(view);
        setDialogWindow(mDialogJiaoqiangxian);
    }

    /**
     * Seven-choice dialog. Each itemN sets vehicle tax code N, from 1 to 7, and item0 cancels.
     */
    private void loadChechuan() {
        mDialogChechuan = new Dialog(getContext(), R.style.Theme_Design_BottomSheetDialog);
        View view = mInflater.inflate(R.layout.dialog_chechuan, null);
        view.findViewById(R.id.item0).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogChechuan.dismiss();
            }
        });
        view.findViewById(R.id.item1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mData.setTypeChechuan(1);
                mData.updateAllData();
                mDialogChechuan.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        view.findViewById(R.id.item2).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mData.setTypeChechuan(2);
                mData.updateAllData();
                mDialogChechuan.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        view.findViewById(R.id.item3).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mData.setTypeChechuan(3);
                mData.updateAllData();
                mDialogChechuan.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        view.findViewById(R.id.item4).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mData.setTypeChechuan(4);
                mData.updateAllData();
                mDialogChechuan.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        view.findViewById(R.id.item5).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mData.setTypeChechuan(5);
                mData.updateAllData();
                mDialogChechuan.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        view.findViewById(R.id.item6).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mData.setTypeChechuan(6);
                mData.updateAllData();
                mDialogChechuan.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        view.findViewById(R.id.item7).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mData.setTypeChechuan(7);
                mData.updateAllData();
                mDialogChechuan.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        mDialogChechuan.setContentView(view);
        setDialogWindow(mDialogChechuan);
    }

    /**
     * Codes 1 to 5 match the five labels setData shows in mTvMiddleDisanzhe. That label only
     * changes when setData runs again.
     */
    private void loadDisanzhe() {
        mDialogDisanzhe = new Dialog(getContext(), R.style.Theme_Design_BottomSheetDialog);
        View view = mInflater.inflate(R.layout.dialog_disanzhe, null);
        view.findViewById(R.id.item1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mData.setTypeDisanzhe(1);
                mData.updateAllData();
                mDialogDisanzhe.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        view.findViewById(R.id.item2).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mData.setTypeDisanzhe(2);
                mData.updateAllData();
                mDialogDisanzhe.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        view.findViewById(R.id.item3).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mData.setTypeDisanzhe(3);
                mData.updateAllData();
                mDialogDisanzhe.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        view.findViewById(R.id.item4).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mData.setTypeDisanzhe(4);
                mData.updateAllData();
                mDialogDisanzhe.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        view.findViewById(R.id.item5).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mData.setTypeDisanzhe(5);
                mData.updateAllData();
                mDialogDisanzhe.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        view.findViewById(R.id.item0).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogDisanzhe.dismiss();
            }
        });
        mDialogDisanzhe.setContentView(view);
        setDialogWindow(mDialogDisanzhe);
    }

    /**
     * Two glass tiers, 1 and 2. setData shows the first glass label for 1 and the second for every
     * other code.
     */
    private void loadBoli() {
        mDialogBoli = new Dialog(getContext(), R.style.Theme_Design_BottomSheetDialog);
        View view = mInflater.inflate(R.layout.dialog_boli, null);
        view.findViewById(R.id.item1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mData.setTypeBoli(1);
                mData.updateAllData();
                mDialogBoli.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        view.findViewById(R.id.item2).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mData.setTypeBoli(2);
                mData.updateAllData();
                mDialogBoli.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        view.findViewById(R.id.item0).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogBoli.dismiss();
            }
        });
        mDialogBoli.setContentView(view);
        setDialogWindow(mDialogBoli);
    }

    /**
     * Four scratch tiers, codes 1 to 4, matching the four scratch labels in setData.
     */
    private void loadHuahen() {
        mDialogHuahen = new Dialog(getContext(), R.style.Theme_Design_BottomSheetDialog);
        View view = mInflater.inflate(R.layout.dialog_huahen, null);
        view.findViewById(R.id.item1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mData.setTypeHuahen(1);
                mData.updateAllData();
                mDialogHuahen.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        view.findViewById(R.id.item2).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mData.setTypeHuahen(2);
                mData.updateAllData();
                mDialogHuahen.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        view.findViewById(R.id.item3).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mData.setTypeHuahen(3);
                mData.updateAllData();
                mDialogHuahen.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        view.findViewById(R.id.item4).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mData.setTypeHuahen(4);
                mData.updateAllData();
                mDialogHuahen.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        view.findViewById(R.id.item0).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogHuahen.dismiss();
            }
        });
        mDialogHuahen.setContentView(view);
        setDialogWindow(mDialogHuahen);
    }

    /**
     * Five driver seat tiers, codes 1 to 5. Like the other choice dialogs, it changes mData only
     * through an item tap.
     */
    private void loadSiji() {
        mDialogSiji = new Dialog(getContext(), R.style.Theme_Design_BottomSheetDialog);
        View view = mInflater.inflate(R.layout.dialog_siji, null);
        view.findViewById(R.id.item1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mData.setTypeSiji(1);
                mData.updateAllData();
                mDialogSiji.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        view.findViewById(R.id.item2).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mData.setTypeSiji(2);
                mData.updateAllData();
                mDialogSiji.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        view.findViewById(R.id.item3).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mData.setTypeSiji(3);
                mData.updateAllData();
                mDialogSiji.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        view.findViewById(R.id.item4).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mData.setTypeSiji(4);
                mData.updateAllData();
                mDialogSiji.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        view.findViewById(R.id.item5).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mData.setTypeSiji(5);
                mData.updateAllData();
                mDialogSiji.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        view.findViewById(R.id.item0).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogSiji.dismiss();
            }
        });
        mDialogSiji.setContentView(view);
        setDialogWindow(mDialogSiji);
    }

    /**
     * Inflates dialog_siji, the driver layout, so the same five items set the passenger code
     * instead.
     */
    private void loadChengke() {
        mDialogChengke = new Dialog(getContext(), R.style.Theme_Design_BottomSheetDialog);
        View view = mInflater.inflate(R.layout.dialog_siji, null);
        view.findViewById(R.id.item1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mData.setTypeChengke(1);
                mData.updateAllData();
                mDialogChengke.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        view.findViewById(R.id.item2).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mData.setTypeChengke(2);
                mData.updateAllData();
                mDialogChengke.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        view.findViewById(R.id.item3).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mData.setTypeChengke(3);
                mData.updateAllData();
                mDialogChengke.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        view.findViewById(R.id.item4).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mData.setTypeChengke(4);
                mData.updateAllData();
                mDialogChengke.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        view.findViewById(R.id.item5).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mData.setTypeChengke(5);
                mData.updateAllData();
                mDialogChengke.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        view.findViewById(R.id.item0).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogChengke.dismiss();
            }
        });
        mDialogChengke.setContentView(view);
        setDialogWindow(mDialogChengke);
    }

    /**
     * Pins the dialog window to the bottom of the screen and stretches it to the screen width
     * reported by UIUtils. The height stays whatever the layout and theme give.
     */
    private void setDialogWindow(Dialog dialog) {
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = UIUtils.getScreenWidth(getContext());
        dialogWindow.setAttributes(lp);
    }

    /**
     * Event object for the default EventBus. It holds the entity reference itself, not a copy, so
     * subscribers read, and can change, the same object this view edits.
     */
    public static class NumChangeEvent {
        private CalculatorExtraEntity data;

        /**
         * Wraps the entity in a new event and posts it on EventBus.getDefault(), so only
         * subscribers registered on that default bus receive it.
         */
        public static void post(CalculatorExtraEntity data) {
            EventBus.getDefault().post(new NumChangeEvent(data));
        }

        public NumChangeEvent(CalculatorExtraEntity data) {
            this.data = data;
        }

        public CalculatorExtraEntity getData() {
            return data;
        }

        /**
         * Replaces the carried entity reference on an existing event.
         */
        public void setmData(CalculatorExtraEntity data) {
            this.data = data;
        }
    }
}
