/*
 * Collects a target price, a name and a phone number in a full-width dialog pinned to the top of
 * the screen, checks them, and passes them to a listener. The constructor inflates the layout,
 * sizes the window and calls initView, which finds the views and fills name and phone from
 * SPUtils. The type chosen at construction shows or hides the price row and decides whether the
 * price is checked. Pressing submit runs judgeDataValid. Only on success does it call the
 * listener, log mFrom as an event and dismiss. A valid submit saves name and phone back, so the
 * next dialog starts filled in.
 */
package com.quavirio.carcenter.ui.usedcar;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.utils.FormatUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.SPUtils;
import com.youth.xframe.widget.XToast;

public class UsedCarDialog extends Dialog implements View.OnClickListener {

  /**
   * 砍价
   */
  public static final int TYPE_CUT_PRICE = 0;
  /**
   * 预约
   */
  public static final int TYPE_PREORDER = 1;

  /**
   * Marker annotation with no members, used to tag the type argument and mType. Any int still
   * compiles, and values other than the two constants fall to the default branch in initView,
   * leaving the layout's own visibility.
   */
  public @interface type {

  }

  private Context mContext;
  @type
  private int mType = 0;//当前对话框类型 0：砍价 ，1:预约


  private TextView mTvTitle;
  private TextView mTvClose;
  private TextView mTvPrice;
  private View mPriceContainer;
  private EditText mEtPrice;
  private EditText mEtName;
  private EditText mEtPhone;
  private Button mBtSubmit;
  private TextView mTvName;
  /**
   * Raw string from setTitlePrice. It is shown in mTvPrice and is also the ceiling that
   * judgeDataValid compares the entered price against.
   */
  private String mTitlePrice;
  /**
   * Event name logged by XEvent only after a submit that passes validation.
   */
  private String mFrom;

  public interface onSubmitListener {

    /**
     * Each argument is the matching EditText text turned into a String. In preorder mode the price
     * field is hidden and not checked, so price carries whatever text it holds.
     */
    void onSubmit(String price, String name, String phone);
  }

  private onSubmitListener onSubmitListener;

  public UsedCarDialog(@NonNull Context context, @type int type, String from) {
    super(context, R.style.DialogUsedCar);
    mContext = context;
    mFrom = from;
    mType = type;

    View content = LayoutInflater.from(mContext).inflate(R.layout.dialog_usedcar_price, null);

    //获得dialog的window窗口
    Window window = getWindow();
    //设置dialog在屏幕顶部
    window.setGravity(Gravity.TOP);
    //获得窗口管理器
    WindowManager windowManager = window.getWindowManager();
    //得到屏幕的宽度
    Display display = windowManager.getDefaultDisplay();
    //设置dialog的宽度为当前手机屏幕的宽度
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    // Pixel width of the default display, applied before the content is set. show() later switches
    // the width to MATCH_PARENT.
    lp.width = display.getWidth();
    //将属性设置给窗体
    getWindow().setAttributes(lp);

    setContentView(content);
    setCancelable(true);
    setCanceledOnTouchOutside(true);//设置可取消
    initView(content);
  }


  public void setOnSubmitListener(UsedCarDialog.onSubmitListener onSubmitListener) {
    this.onSubmitListener = onSubmitListener;
  }

  @Override
  public void show() {
    // The layout attributes are applied again after super.show(), and the decor view's padding is
    // cleared, so the dialog spans the full width at the top with its content height.
    super.show();
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    lp.gravity = Gravity.TOP;
    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    getWindow().getDecorView().setPadding(0, 0, 0, 0);
    getWindow().setAttributes(lp);
  }

  /**
   * 初始化View
   */
  private void initView(View content) {
    mTvClose = (TextView) content.findViewById(R.id.tv_close);
    mTvName = (TextView) content.findViewById(R.id.tv_name);
    mTvPrice = (TextView) content.findViewById(R.id.tv_price);
    mTvTitle = (TextView) content.findViewById(R.id.tv_title);
    mBtSubmit = (Button) content.findViewById(R.id.bt_submit);
    mEtName = (EditText) content.findViewById(R.id.et_name);
    mEtPrice = (EditText) content.findViewById(R.id.et_price);
    mEtPhone = (EditText) content.findViewById(R.id.et_phonenum);
    mPriceContainer = content.findViewById(R.id.ll_price_container);

    // Prefills name and phone saved by an earlier valid submit.
    if (!Judge.isEmpty(SPUtils.get("enquiry_name"))) {
      mEtName.setText(SPUtils.get("enquiry_name"));
    }
    if (!Judge.isEmpty(SPUtils.get("enquiry_mobile"))) {
      mEtPhone.setText(SPUtils.get("enquiry_mobile"));
    }
    switch (mType) {
      case TYPE_CUT_PRICE:
        mTvTitle.setText("卖家报价：");
        mTvPrice.setVisibility(View.VISIBLE);
        mPriceContainer.setVisibility(View.VISIBLE);
        break;
      case TYPE_PREORDER:
        mTvTitle.setText("您预约的车辆");
        mTvPrice.setVisibility(View.GONE);
        mPriceContainer.setVisibility(View.GONE);
        break;
      default:
        break;

    }

    mTvClose.setOnClickListener(this);
    mBtSubmit.setOnClickListener(this);
  }

  public void setTitlePrice(String price) {
    mTitlePrice = price;
    // Needs the views from initView, so call it only after construction. The text is FormatUtils'
    // rendering of the string followed by "万".
    mTvPrice.setText(FormatUtils.formatDouble(mTitlePrice) + "万");
  }

  public void setCarName(String name) {
    mTvName.setText(name);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_close:
        dismiss();
        break;
      case R.id.bt_submit:
        // With no listener set, submit does nothing at all: no validation, toast or dismiss.
        if (onSubmitListener != null) {
          if (judgeDataValid()) {
            onSubmitListener
                .onSubmit("" + mEtPrice.getText(), "" + mEtName.getText(), "" + mEtPhone.getText());
            XEvent.onEvent(getContext(), mFrom);
            dismiss();
          }
        }
        break;
      default:
        break;
    }
  }

  //判断用户输入数据是否有效
  private boolean judgeDataValid() {

    // Price checks apply only in cut-price mode and run in this order: empty, not a price, above
    // the seller price, not positive. With a title price of "12.5", "13" is refused as too high,
    // "0" as too low, and "10" passes. If mTitlePrice fails Judge.isPrice, dealer stays 0, so
    // every positive price counts as too high.
    boolean valid = false;//默认数据无效
    if (mType == TYPE_CUT_PRICE) {
      if (Judge.isEmpty(mEtPrice.getText().toString())) {
        XToast.warning("请输入心理价位");
        return valid;
      } else {
        if (Judge.isPrice(mEtPrice.getText().toString())) {
          double my = Double.parseDouble(mEtPrice.getText().toString());
          double dealer = 0;
          if (Judge.isPrice(mTitlePrice)) {
            dealer = Double.parseDouble(mTitlePrice);
          }

          if (my > dealer) {
            XToast.warning("您的价位不能高于原价");
            return valid;
          } else if (my <= 0) {
            XToast.warning("您的价位不能低于0.0001");
            return valid;
          }

        } else if (!Judge.isPrice(mEtPrice.getText().toString())) {
          XToast.warning("请输入正确的心理价位");
          return valid;
        }

      }
    }

    // Only the first failing name or phone check shows a toast. Name and phone are saved only when
    // every check passes.
    if (Judge.isEmpty(mEtName.getText().toString())) {
      XToast.warning("请输入名字");
    } else if (!Judge.checkNameChese(mEtName.getText().toString())) {
      XToast.warning("姓名要求1-6个汉字");
    } else if (Judge.isEmpty(mEtPhone.getText().toString())) {
      XToast.warning("请输入手机号码");
    } else if (!Judge.isPhoneValid(mEtPhone.getText().toString())) {
      XToast.warning("请输入正确的手机号码");
    } else {
      valid = true;
      SPUtils.save("enquiry_name", mEtName.getText().toString());
      SPUtils.save("enquiry_mobile", mEtPhone.getText().toString());
    }
    return valid;
  }

}
