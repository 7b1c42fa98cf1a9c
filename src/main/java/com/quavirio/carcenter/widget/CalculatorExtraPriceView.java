/*
 * Custom LinearLayout that inflates an itemised car-cost breakdown and lets the user adjust it,
 * keeping every number in one shared CalculatorExtraEntity, mData. setData stores the entity and
 * copies its prices, option flags and tier labels onto the views. After that, each checkbox
 * toggle, dialog choice or committed edit of the Shangpai amount writes into mData and posts a
 * NumChangeEvent on the default EventBus; checkbox toggles and dialog choices also call
 * updateAllData first. setData must run before the user touches the view, because every listener
 * uses mData. Seven bottom-anchored dialogs are built once in the constructor and released with
 * destroyDialog.
 */
package com.quavirio.carcenter.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.CalculatorExtraEntity;
import com.quavirio.carcenter.event.ChangeEditEvent;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.UIUtils;
import com.youth.xframe.utils.NumberUtils;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class CalculatorExtraPriceView extends LinearLayout {

    /**
     * Tappable rows: the shangpai row opens the inline editor, the shangyebaoxian row folds the
     * option list, seven others open their matching dialog, and mRlLast is only shown or hidden.
     */
    private RelativeLayout mRlJiaoqiangxian, mRlChechuan, mRlShangpai, mRlShangyebaoxian,
            mRlDisanzhe, mRlBoli, mRlChengke, mRlSiji, mRlHuahen, mRlLast;
    /**
     * mLlBaoxian holds the optional item list; each of the others wraps one checkbox row, and
     * tapping it flips that checkbox.
     */
    private LinearLayout mLlBaoxian, mLlDisanzhe, mLlSunshi, mLlBujimianpei, mLlDaoqiang,
            mLlBoli, mLlZiran, mLlSiji, mLlChengke, mLlHuahen, mLlFadongji;
    /**
     * Amount labels that setData fills through getFormatText; mTvShow is the expand/collapse
     * indicator for mLlBaoxian, and mTvLast holds the text of mRlLast.
     */
    private TextView mTvShow, mTvGouzhishui, mTvJiaoqiangxian, mTvChechuan, mTvShangpai,
            mTvShangyebaoxian, mTvDisanzhe, mTvSunshi, mTvBujimianpei, mTvDaoqiang,
            mTvBoli, mTvZiran, mTvSiji, mTvChengke, mTvHuahen, mTvFadongji, mTvLast;
    /**
     * Titles that turn grey while a prerequisite disables their checkbox, and go back to the dark
     * font when it is enabled again.
     */
    private TextView mTvTitleBujimianpei, mTvTitleDaoqiang, mTvTitleBoli, mTvTitleHuahen,mTvTitleFadongji;
    /**
     * Show the tier chosen in the matching dialog, mapped from the entity's type numbers in
     * setData.
     */
    private TextView mTvMiddleHuahen, mTvMiddleSiji, mTvMiddleChengke, mTvMiddleBoli, mTvMiddleDisanzhe;
    /**
     * Hidden by default; shown in place of mTvShangpai only while the amount is being edited.
     */
    private EditText mEtShangpai;
    /**
     * Preset buttons: Full checks all ten options and Basic only Disanzhe, Sunshi and Bujimianpei;
     * their highlight tracks whether the checkboxes match a preset.
     */
    private Button mBtnFull, mBtnBasic;
    private CheckBox mCbDisanzhe, mCbSunshi, mCbBujimianpei, mCbDaoqiang, mCbBoli, mCbZiran,
            mCbSiji, mCbChengke, mCbHuahen, mCbFadongji;
    private LayoutInflater mInflater;
    /**
     * Created once by initDialog in the constructor, shown from row taps, then dismissed and set
     * to null by destroyDialog.
     */
    private Dialog mDialogJiaoqiangxian, mDialogChechuan, mDialogDisanzhe,
            mDialogBoli, mDialogHuahen, mDialogSiji, mDialogChengke;
    /**
     * setData stores the caller's object itself, so the listeners mutate that same instance and
     * NumChangeEvent carries the same reference.
     */
    private CalculatorExtraEntity mData;//保存当前最新数据

    public CalculatorExtraPriceView(Context context) {
        super(context);
    }

    /**
     * Inflating from XML uses this constructor. It inflates layout_calculator_extra into this view
     * and then wires everything up.
     */
    public CalculatorExtraPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mInflater = LayoutInflater.from(context);
        this.mInflater.inflate(R.layout.layout_calculator_extra, this, true);
        // findView must come first, because the init methods attach listeners to the views it
        // looks up.
        findView();
        initEditText(context);
        // initCheckBox pre-checks every option before it registers listeners, so it can run here
        // while mData is still null.
        initCheckBox();
        initDialog();
        // Start with the amount shown as text and the optional item list collapsed.
        mEtShangpai.setVisibility(View.GONE);
        mLlBaoxian.setVisibility(View.GONE);
        // Swaps the label for the edit field. requestFocus then triggers the focus listener from
        // initEditText, which posts ChangeEditEvent(true) and calls UIUtils.toggleSoftInput.
        mRlShangpai.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mTvShangpai.setVisibility(View.GONE);
                mEtShangpai.setVisibility(View.VISIBLE);
                mEtShangpai.requestFocus();
            }
        });
        // Toggles the optional list and swaps the indicator drawable: btn_die_nor while expanded,
        // btn_kai_nor while collapsed.
        mRlShangyebaoxian.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLlBaoxian.getVisibility() == View.GONE) {
                    mLlBaoxian.setVisibility(View.VISIBLE);
                    mTvShow.setBackgroundResource(R.drawable.btn_die_nor);
                } else {
                    mLlBaoxian.setVisibility(View.GONE);
                    mTvShow.setBackgroundResource(R.drawable.btn_kai_nor);
                }
            }
        });
        // Each remaining row shows its prebuilt dialog. These fields must still be set, so
        // destroyDialog belongs at teardown.
        mRlJiaoqiangxian.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogJiaoqiangxian.show();
            }
        });
        mRlChechuan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogChechuan.show();
            }
        });
        mRlDisanzhe.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogDisanzhe.show();
            }
        });
        mRlBoli.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogBoli.show();
            }
        });
        mRlHuahen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogHuahen.show();
            }
        });
        mRlSiji.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogSiji.show();
            }
        });
        mRlChengke.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogChengke.show();
            }
        });
    }

    /**
     * Returns the entity that setData stored and the listeners have changed since, or null before
     * setData and after clearData.
     */
    public CalculatorExtraEntity getData() {
        return mData;
    }

    public EditText getShangpaiEt() {
        return mEtShangpai;
    }

    /**
     * Dismisses and nulls each of the seven dialogs; the null checks let repeated calls pass
     * without effect.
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
     * 更新界面数据
     *
     * @param data 最新的计算结果
     */
    public void setData(CalculatorExtraEntity data) {
        // Stored before any setChecked below, because each state change runs the initCheckBox
        // listener, which reads and writes mData.
        this.mData = data;
        mTvGouzhishui.setText(getFormatText(mData.getGouzhishui()));
        mTvJiaoqiangxian.setText(getFormatText(mData.getJiaoqiangxian()));
        mTvChechuan.setText(getFormatText(mData.getChechuan()));
        mTvShangpai.setText(getFormatText(mData.getShangpai()));
        // The editor gets the plain number, e.g. 500 becomes "500". The TextWatcher runs but
        // leaves such text unchanged, since an int string starts with "0" only when it is "0"
        // itself.
        mEtShangpai.setText(mData.getShangpai() + "");
        mTvShangyebaoxian.setText(getFormatText(mData.getShangyebaoxian()));
        mTvDisanzhe.setText(getFormatText(mData.getDisanzhe()));
        mTvSunshi.setText(getFormatText(mData.getCheliang()));
        mTvBujimianpei.setText(getFormatText(mData.getBujimianpei()));
        mTvDaoqiang.setText(getFormatText(mData.getQuanche()));
        mTvBoli.setText(getFormatText(mData.getBoli()));
        mTvZiran.setText(getFormatText(mData.getZiran()));
        mTvSiji.setText(getFormatText(mData.getSiji()));
        mTvChengke.setText(getFormatText(mData.getChengke()));
        mTvHuahen.setText(getFormatText(mData.getHuahen()));
        mTvFadongji.setText(getFormatText(mData.getFadongji()));
        // setChecked calls a listener only when the state changes. The listeners that run update
        // mData, recompute and post NumChangeEvent, and they may clear dependent flags such as
        // Bujimianpei before the lines after this read them.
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
        // Values 1 to 5 pick a label; any other value leaves the previous label in place.
        if (mData.getTypeDisanzhe() == 1) {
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

        // Only 1 selects extra_boli1; every other value shows extra_boli2.
        if (mData.getTypeBoli() == 1) {
            mTvMiddleBoli.setText(getResources().getString(R.string.extra_boli1));
        } else {
            mTvMiddleBoli.setText(getResources().getString(R.string.extra_boli2));
        }

        if (mData.getTypeSiji() == 1) {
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

        // The Chengke tiers reuse the extra_siji strings, matching loadChengke, which inflates
        // dialog_siji.
        if (mData.getTypeChengke() == 1) {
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

        // Four tiers, 1 to 4, matching the four choices in the Huahen dialog.
        if (mData.getTypeHuahen() == 1) {
            mTvMiddleHuahen.setText(getResources().getString(R.string.extra_huahen1));
        } else if (mData.getTypeHuahen() == 2) {
            mTvMiddleHuahen.setText(getResources().getString(R.string.extra_huahen2));
        } else if (mData.getTypeHuahen() == 3) {
            mTvMiddleHuahen.setText(getResources().getString(R.string.extra_huahen3));
        } else if (mData.getTypeHuahen() == 4) {
            mTvMiddleHuahen.setText(getResources().getString(R.string.extra_huahen4));
        }
        // An empty local text hides the last row; any other text is shown in it.
        if (mData.getLocal().equals("")) {
            mRlLast.setVisibility(View.GONE);
        } else {
            mRlLast.setVisibility(View.VISIBLE);
            mTvLast.setText(mData.getLocal());
        }
    }

    /**
     * Until setData is called again, the listeners have no entity to write into.
     */
    public void clearData() {
        mData = null;
    }

    /**
     * Passes the price through NumberUtils.getRoundDouble with 0 as the second argument, wraps the
     * double in a BigDecimal and formats it with NumberUtils.formatPrice. Every amount label goes
     * through this.
     */
    private String getFormatText(int price) {
        return NumberUtils.formatPrice(new BigDecimal(NumberUtils.getRoundDouble(price, 0).doubleValue()));
    }

    /**
     * Shows the last row with any text, bypassing mData.getLocal(); setNullString hides it again.
     */
    public void setString(String s) {
        mRlLast.setVisibility(View.VISIBLE);
        mTvLast.setText(s);
    }

    public void setNullString() {
        mRlLast.setVisibility(View.GONE);
    }

    /**
     * Looks up every widget in the inflated layout. The casts assume each id in the layout belongs
     * to a widget of that type.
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
        mTvShow = (TextView) findViewById(R.id.tv_show);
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

    /**
     * context is captured for the focus listener, which passes it to UIUtils.toggleSoftInput.
     */
    private void initEditText(final Context context) {
        mEtShangpai.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An emptied field becomes "0", and a leading zero is dropped once there are more
                // characters. setText here re-enters this watcher, so "007" becomes "07" and then
                // "7". Moving the selection to the end keeps the cursor after the last digit.
                if (s.toString().equals("")) {
                    mEtShangpai.setText("0");
                    mEtShangpai.setSelection(mEtShangpai.getText().length());
                } else if (s.toString().length() > 1) {
                    if (s.toString().subSequence(0, 1).equals("0")) {
                        mEtShangpai.setText(s.toString().subSequence(1, s.length()));
                        mEtShangpai.setSelection(mEtShangpai.getText().length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Codes 2, 4 and 6 are EditorInfo.IME_ACTION_GO, IME_ACTION_SEND and IME_ACTION_DONE; any
        // of them commits the value.
        mEtShangpai.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == 4 || i == 6 || i == 2) {
                    // Commit step: unless the field is blank, show the formatted amount, store it
                    // in mData and post NumChangeEvent. This path does not call updateAllData.
                    if (TextUtils.isEmpty(mEtShangpai.getText().toString().trim())) {
                        mTvShangpai.setText("");
                    } else {
                        // The text is parsed as an int, e.g. "1200" becomes 1200, and the same
                        // number is both formatted for the label and stored.
                        mTvShangpai.setText(getFormatText(Integer.parseInt(mEtShangpai.getText().toString())));
                        mData.setShangpai(Integer.parseInt(mEtShangpai.getText().toString()));
                        NumChangeEvent.post(mData);
                    }
                    // Then leave edit mode: post false on ChangeEditEvent and show the label in
                    // place of the editor.
                    ChangeEditEvent.post(false);
                    mEtShangpai.setVisibility(GONE);
                    mEtShangpai.clearFocus();
                    mTvShangpai.setVisibility(VISIBLE);
                }
                // Returning false leaves the action unconsumed, so the default editor action
                // handling still runs.
                return false;
            }
        });
        // Gaining focus, as after the row tap, posts true and toggles the soft keyboard. Losing
        // focus commits the value in the same way as the editor action, so tapping elsewhere also
        // saves it.
        mEtShangpai.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    ChangeEditEvent.post(true);
                    UIUtils.toggleSoftInput(context);
                } else {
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
     * Wires the two presets and the ten option checkboxes. Each checkbox listener follows the same
     * sequence: set its flag in mData, call updateAllData, clear a stale preset highlight with
     * checkBaoxinSetBad, then post NumChangeEvent so subscribers get the recomputed entity.
     */
    private void initCheckBox() {
        // Checks Disanzhe and Sunshi first, so their listeners re-enable the dependent rows before
        // those rows are checked. Each change runs its own listener and posts its own event;
        // checkBaoxinSet then sets the final highlight, and XEvent logs which package was picked.
        mBtnFull.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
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
                XEvent.onEvent(CalculatorExtraPriceView.this.getContext(), "CarCalculator_InsurancePackage_Clicked", HashMapUtil.getHashMapStr("InsurancePackage", "全险"));
            }
        });
        // Initial state: every option is checked before any listener exists, so mData, still null
        // here, is not touched and no event is posted. checkBaoxinSet then highlights Full, since
        // all ten boxes are checked.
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
        // Keeps the three core options and unchecks the other seven. Disanzhe and Sunshi are again
        // checked before Bujimianpei, so Bujimianpei is enabled when it gets checked, and the
        // closing checkBaoxinSet highlights Basic.
        mBtnBasic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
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
                XEvent.onEvent(CalculatorExtraPriceView.this.getContext(), "CarCalculator_InsurancePackage_Clicked", HashMapUtil.getHashMapStr("InsurancePackage", "基本险"));
            }
        });
        mCbDisanzhe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mData.setbDisanzhe(b);
                // The excess waiver needs vehicle damage cover too. Unchecking here also unchecks
                // Bujimianpei, and its listener updates mData and posts its own event.
                if (mCbSunshi.isChecked() && b) {
                    mCbBujimianpei.setEnabled(true);
                    mLlBujimianpei.setEnabled(true);
                    mTvTitleBujimianpei.setTextColor(getResources().getColor(R.color.colorDarkGrayFont));
                } else {
                    mCbBujimianpei.setEnabled(false);
                    mCbBujimianpei.setChecked(false);
                    mLlBujimianpei.setEnabled(false);
                    mTvTitleBujimianpei.setTextColor(Color.parseColor("#c1c1c1"));
                }
                // Recompute after the flags change, reset the preset highlight if it no longer
                // matches, and only then post, so subscribers see the final values.
                mData.updateAllData();
                checkBaoxinSetBad();
                NumChangeEvent.post(mData);
            }
        });
        // Tapping anywhere on the row flips the checkbox. Once setEnabled(false) disables a row,
        // taps on it no longer reach its listener.
        mLlDisanzhe.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mCbDisanzhe.setChecked(!mCbDisanzhe.isChecked());
            }
        });
        // Sunshi is the prerequisite for Daoqiang, Boli, Fadongji and Huahen. Unchecking it
        // disables and unchecks all four, and each of those listeners clears its own flag in
        // mData. Checking Sunshi again only re-enables them; they stay unchecked until the user or
        // a preset checks them.
        mCbSunshi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mData.setbCheliang(b);
                if (!b) {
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

                    mTvTitleBoli.setTextColor(getResources().getColor(R.color.colorLightGray));
                    mTvTitleFadongji.setTextColor(getResources().getColor(R.color.colorLightGray));
                    mTvTitleHuahen.setTextColor(getResources().getColor(R.color.colorLightGray));
                    mTvTitleDaoqiang.setTextColor(getResources().getColor(R.color.colorLightGray));
                } else {
                    mCbDaoqiang.setEnabled(true);
                    mCbBoli.setEnabled(true);
                    mCbFadongji.setEnabled(true);
                    mCbHuahen.setEnabled(true);

                    mLlDaoqiang.setEnabled(true);
                    mLlBoli.setEnabled(true);
                    mLlFadongji.setEnabled(true);
                    mLlHuahen.setEnabled(true);

                    mTvTitleBoli.setTextColor(getResources().getColor(R.color.colorDarkGrayFont));
                    mTvTitleFadongji.setTextColor(getResources().getColor(R.color.colorDarkGrayFont));
                    mTvTitleHuahen.setTextColor(getResources().getColor(R.color.colorDarkGrayFont));
                    mTvTitleDaoqiang.setTextColor(getResources().getColor(R.color.colorDarkGrayFont));
                }
                // Bujimianpei needs both Sunshi and Disanzhe. The flag is also cleared in mData
                // directly, because setChecked(false) runs no listener when the box is already
                // unchecked.
                if (mCbDisanzhe.isChecked() && b) {
                    mCbBujimianpei.setEnabled(true);
                    mLlBujimianpei.setEnabled(true);
                    mTvTitleBujimianpei.setTextColor(getResources().getColor(R.color.colorDarkGrayFont));
                } else {
                    mCbBujimianpei.setEnabled(false);
                    mData.setbBujimianpei(false);
                    mCbBujimianpei.setChecked(false);
                    mLlBujimianpei.setEnabled(false);
                    mTvTitleBujimianpei.setTextColor(getResources().getColor(R.color.colorLightGray));
                }
                mData.updateAllData();
                checkBaoxinSetBad();
                NumChangeEvent.post(mData);
            }
        });
        mLlSunshi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mCbSunshi.setChecked(!mCbSunshi.isChecked());
            }
        });
        // The dependent options' listeners update only their own flag; the enable rules live in
        // the Disanzhe and Sunshi listeners.
        mCbBujimianpei.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mData.setbBujimianpei(b);
                mData.updateAllData();
                checkBaoxinSetBad();
                NumChangeEvent.post(mData);
            }
        });
        mLlBujimianpei.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mCbBujimianpei.setChecked(!mCbBujimianpei.isChecked());
            }
        });
        mCbDaoqiang.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mData.setbQuanche(b);
                mData.updateAllData();
                checkBaoxinSetBad();
                NumChangeEvent.post(mData);
            }
        });
        mLlDaoqiang.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mCbDaoqiang.setChecked(!mCbDaoqiang.isChecked());
            }
        });
        mCbBoli.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mData.setbBoli(b);
                mData.updateAllData();
                checkBaoxinSetBad();
                NumChangeEvent.post(mData);
            }
        });
        mLlBoli.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mCbBoli.setChecked(!mCbBoli.isChecked());
            }
        });
        // Ziran, Siji and Chengke have no prerequisite here, so they stay enabled whatever state
        // Sunshi is in.
        mCbZiran.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mData.setbZiran(b);
                mData.updateAllData();
                checkBaoxinSetBad();
                NumChangeEvent.post(mData);
            }
        });
        mLlZiran.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mCbZiran.setChecked(!mCbZiran.isChecked());
            }
        });
        mCbSiji.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mData.setbSiji(b);
                mData.updateAllData();
                checkBaoxinSetBad();
                NumChangeEvent.post(mData);
            }
        });
        mLlSiji.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mCbSiji.setChecked(!mCbSiji.isChecked());
            }
        });
        mCbChengke.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mData.setbChengke(b);
                mData.updateAllData();
                checkBaoxinSetBad();
                NumChangeEvent.post(mData);
            }
        });
        mLlChengke.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mCbChengke.setChecked(!mCbChengke.isChecked());
            }
        });
        mCbHuahen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mData.setbHuahen(b);
                mData.updateAllData();
                checkBaoxinSetBad();
                NumChangeEvent.post(mData);
            }
        });
        mLlHuahen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mCbHuahen.setChecked(!mCbHuahen.isChecked());
            }
        });
        mCbFadongji.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mData.setbFadongji(b);
                mData.updateAllData();
                checkBaoxinSetBad();
                NumChangeEvent.post(mData);
            }
        });
        mLlFadongji.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mCbFadongji.setChecked(!mCbFadongji.isChecked());
            }
        });
    }

    /**
     * 设置合适的标签
     */
    private void checkBaoxinSet() {
        // Highlights Full when all ten boxes are checked, and Basic when exactly Disanzhe, Sunshi
        // and Bujimianpei are checked. Otherwise neither is highlighted. The presets call this
        // after their chain of listener runs has settled.
        if (mCbHuahen.isChecked() && mCbFadongji.isChecked() && mCbBoli.isChecked() && mCbDaoqiang.isChecked() && mCbBujimianpei.isChecked() && mCbChengke.isChecked() && mCbDisanzhe.isChecked() && mCbSiji.isChecked() && mCbSunshi.isChecked() && mCbZiran.isChecked()) {
            mBtnFull.setBackgroundResource(R.drawable.shape_baoxian_btn_check);
            mBtnBasic.setBackgroundResource(R.drawable.shape_baoxian_btn);
            mBtnFull.setTextColor(getResources().getColor(R.color.color_2896fe));
            mBtnBasic.setTextColor(getResources().getColor(R.color.colorBlackFont));
        } else if (!mCbHuahen.isChecked() && !mCbFadongji.isChecked() && !mCbBoli.isChecked() && !mCbDaoqiang.isChecked() && mCbBujimianpei.isChecked() && !mCbChengke.isChecked() && mCbDisanzhe.isChecked() && !mCbSiji.isChecked() && mCbSunshi.isChecked() && !mCbZiran.isChecked()) {
            mBtnFull.setBackgroundResource(R.drawable.shape_baoxian_btn);
            mBtnBasic.setBackgroundResource(R.drawable.shape_baoxian_btn_check);
            mBtnFull.setTextColor(getResources().getColor(R.color.colorBlackFont));
            mBtnBasic.setTextColor(getResources().getColor(R.color.color_2896fe));
        } else {
            mBtnFull.setBackgroundResource(R.drawable.shape_baoxian_btn);
            mBtnBasic.setBackgroundResource(R.drawable.shape_baoxian_btn);
            mBtnFull.setTextColor(getResources().getColor(R.color.colorBlackFont));
            mBtnBasic.setTextColor(getResources().getColor(R.color.colorBlackFont));
        }
    }

    /**
     * 设置不合适的标签
     */
    private void checkBaoxinSetBad() {
        // Only ever clears highlights. When the boxes match neither preset, both buttons turn
        // plain; a match leaves the current highlight as it is. Example: from Full, unchecking
        // Ziran fails the all-checked test, and Huahen is still checked, so both buttons turn
        // plain.
        if (!mCbHuahen.isChecked() || !mCbFadongji.isChecked() || !mCbBoli.isChecked() || !mCbDaoqiang.isChecked() || !mCbBujimianpei.isChecked() || !mCbChengke.isChecked() || !mCbDisanzhe.isChecked() || !mCbSiji.isChecked() || !mCbSunshi.isChecked() || !mCbZiran.isChecked()) {
            if (mCbHuahen.isChecked() || mCbFadongji.isChecked() || mCbBoli.isChecked() || mCbDaoqiang.isChecked() || !mCbBujimianpei.isChecked() || mCbChengke.isChecked() || !mCbDisanzhe.isChecked() || mCbSiji.isChecked() || !mCbSunshi.isChecked() || mCbZiran.isChecked()) {
                mBtnFull.setBackgroundResource(R.drawable.shape_baoxian_btn);
                mBtnBasic.setBackgroundResource(R.drawable.shape_baoxian_btn);
                mBtnFull.setTextColor(getResources().getColor(R.color.colorBlackFont));
                mBtnBasic.setTextColor(getResources().getColor(R.color.colorBlackFont));
            }
        }
    }

    /**
     * Builds each dialog once. Each choice handler sets a type number in mData, recomputes,
     * dismisses and posts; item0 only dismisses.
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
     * Two choices set the type to 1 or 2. setData has no label for this type and shows only the
     * resulting amount.
     */
    private void loadJiaoqiangxian() {
        // The bottom-sheet theme styles a plain Dialog, and setDialogWindow then pins it to the
        // bottom edge at full screen width.
        mDialogJiaoqiangxian = new Dialog(getContext(), R.style.Theme_Design_BottomSheetDialog);
        View view = mInflater.inflate(R.layout.dialog_jiaoqiangxian, null);
        view.findViewById(R.id.item1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mData.setTypeJiaoqiangxian(1);
                // updateAllData runs before the post, so subscribers receive the recomputed
                // entity, not just the new type.
                mData.updateAllData();
                mDialogJiaoqiangxian.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        view.findViewById(R.id.item2).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mData.setTypeJiaoqiangxian(2);
                mData.updateAllData();
                mDialogJiaoqiangxian.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        view.findViewById(R.id.item0).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogJiaoqiangxian.dismiss();
            }
        });
        mDialogJiaoqiangxian.setContentView(view);
        setDialogWindow(mDialogJiaoqiangxian);
    }

    /**
     * Seven choices, item1 to item7, map to setTypeChechuan(1) to setTypeChechuan(7).
     */
    private void loadChechuan() {
        mDialogChechuan = new Dialog(getContext(), R.style.Theme_Design_BottomSheetDialog);
        View view = mInflater.inflate(R.layout.dialog_chechuan, null);
        view.findViewById(R.id.item0).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogChechuan.dismiss();
            }
        });
        view.findViewById(R.id.item1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mData.setTypeChechuan(1);
                mData.updateAllData();
                mDialogChechuan.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        view.findViewById(R.id.item2).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mData.setTypeChechuan(2);
                mData.updateAllData();
                mDialogChechuan.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        view.findViewById(R.id.item3).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mData.setTypeChechuan(3);
                mData.updateAllData();
                mDialogChechuan.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        view.findViewById(R.id.item4).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mData.setTypeChechuan(4);
                mData.updateAllData();
                mDialogChechuan.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        view.findViewById(R.id.item5).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mData.setTypeChechuan(5);
                mData.updateAllData();
                mDialogChechuan.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        view.findViewById(R.id.item6).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mData.setTypeChechuan(6);
                mData.updateAllData();
                mDialogChechuan.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        view.findViewById(R.id.item7).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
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
     * Five tiers, the same 1 to 5 that setData maps to extra_disanzhe1 to extra_disanzhe5.
     */
    private void loadDisanzhe() {
        mDialogDisanzhe = new Dialog(getContext(), R.style.Theme_Design_BottomSheetDialog);
        View view = mInflater.inflate(R.layout.dialog_disanzhe, null);
        view.findViewById(R.id.item1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mData.setTypeDisanzhe(1);
                mData.updateAllData();
                mDialogDisanzhe.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        view.findViewById(R.id.item2).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mData.setTypeDisanzhe(2);
                mData.updateAllData();
                mDialogDisanzhe.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        view.findViewById(R.id.item3).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mData.setTypeDisanzhe(3);
                mData.updateAllData();
                mDialogDisanzhe.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        view.findViewById(R.id.item4).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mData.setTypeDisanzhe(4);
                mData.updateAllData();
                mDialogDisanzhe.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        view.findViewById(R.id.item5).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mData.setTypeDisanzhe(5);
                mData.updateAllData();
                mDialogDisanzhe.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        view.findViewById(R.id.item0).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogDisanzhe.dismiss();
            }
        });
        mDialogDisanzhe.setContentView(view);
        setDialogWindow(mDialogDisanzhe);
    }

    /**
     * Two choices; setData shows extra_boli1 for type 1 and extra_boli2 for anything else.
     */
    private void loadBoli() {
        mDialogBoli = new Dialog(getContext(), R.style.Theme_Design_BottomSheetDialog);
        View view = mInflater.inflate(R.layout.dialog_boli, null);
        view.findViewById(R.id.item1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mData.setTypeBoli(1);
                mData.updateAllData();
                mDialogBoli.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        view.findViewById(R.id.item2).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mData.setTypeBoli(2);
                mData.updateAllData();
                mDialogBoli.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        view.findViewById(R.id.item0).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogBoli.dismiss();
            }
        });
        mDialogBoli.setContentView(view);
        setDialogWindow(mDialogBoli);
    }

    /**
     * Four tiers; setData labels types 1 to 4 with extra_huahen1 to extra_huahen4.
     */
    private void loadHuahen() {
        mDialogHuahen = new Dialog(getContext(), R.style.Theme_Design_BottomSheetDialog);
        View view = mInflater.inflate(R.layout.dialog_huahen, null);
        view.findViewById(R.id.item1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mData.setTypeHuahen(1);
                mData.updateAllData();
                mDialogHuahen.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        view.findViewById(R.id.item2).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mData.setTypeHuahen(2);
                mData.updateAllData();
                mDialogHuahen.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        view.findViewById(R.id.item3).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mData.setTypeHuahen(3);
                mData.updateAllData();
                mDialogHuahen.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        view.findViewById(R.id.item4).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mData.setTypeHuahen(4);
                mData.updateAllData();
                mDialogHuahen.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        view.findViewById(R.id.item0).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogHuahen.dismiss();
            }
        });
        mDialogHuahen.setContentView(view);
        setDialogWindow(mDialogHuahen);
    }

    /**
     * Five tiers, which setData labels with extra_siji1 to extra_siji5.
     */
    private void loadSiji() {
        mDialogSiji = new Dialog(getContext(), R.style.Theme_Design_BottomSheetDialog);
        View view = mInflater.inflate(R.layout.dialog_siji, null);
        view.findViewById(R.id.item1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mData.setTypeSiji(1);
                mData.updateAllData();
                mDialogSiji.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        view.findViewById(R.id.item2).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mData.setTypeSiji(2);
                mData.updateAllData();
                mDialogSiji.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        view.findViewById(R.id.item3).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mData.setTypeSiji(3);
                mData.updateAllData();
                mDialogSiji.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        view.findViewById(R.id.item4).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mData.setTypeSiji(4);
                mData.updateAllData();
                mDialogSiji.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        view.findViewById(R.id.item5).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mData.setTypeSiji(5);
                mData.updateAllData();
                mDialogSiji.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        view.findViewById(R.id.item0).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogSiji.dismiss();
            }
        });
        mDialogSiji.setContentView(view);
        setDialogWindow(mDialogSiji);
    }

    private void loadChengke() {
        mDialogChengke = new Dialog(getContext(), R.style.Theme_Design_BottomSheetDialog);
        // Uses the dialog_siji layout, so the item ids and labels match the Siji dialog, but this
        // dialog has its own inflated view and handlers that set the Chengke type.
        View view = mInflater.inflate(R.layout.dialog_siji, null);
        view.findViewById(R.id.item1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mData.setTypeChengke(1);
                mData.updateAllData();
                mDialogChengke.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        view.findViewById(R.id.item2).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mData.setTypeChengke(2);
                mData.updateAllData();
                mDialogChengke.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        view.findViewById(R.id.item3).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mData.setTypeChengke(3);
                mData.updateAllData();
                mDialogChengke.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        view.findViewById(R.id.item4).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mData.setTypeChengke(4);
                mData.updateAllData();
                mDialogChengke.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        view.findViewById(R.id.item5).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mData.setTypeChengke(5);
                mData.updateAllData();
                mDialogChengke.dismiss();
                NumChangeEvent.post(mData);
            }
        });
        view.findViewById(R.id.item0).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogChengke.dismiss();
            }
        });
        mDialogChengke.setContentView(view);
        setDialogWindow(mDialogChengke);
    }

    /**
     * Bottom gravity plus a width of UIUtils.getScreenWidth makes the dialog span the screen along
     * its lower edge. It edits the window's current attributes instead of building new ones, so
     * other attributes are kept.
     */
    private void setDialogWindow(Dialog dialog) {
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = UIUtils.getScreenWidth(getContext());
        dialogWindow.setAttributes(lp);
    }

    /**
     * EventBus message carrying the entity after a change; post wraps it and sends it on
     * EventBus.getDefault(). The constructor stores the reference, so every event from this view
     * carries the same mData object, and later edits show through earlier events too.
     */
    public static class NumChangeEvent {
        private CalculatorExtraEntity data;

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
         * Replaces only the carried reference; the view's own mData is unaffected.
         */
        public void setmData(CalculatorExtraEntity data) {
            this.data = data;
        }
    }

}
