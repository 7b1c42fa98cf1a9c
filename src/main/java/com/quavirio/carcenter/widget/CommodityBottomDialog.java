/*
 * Shows a bottom-sheet dialog where the user picks one car variant from a commodity and then one
 * of that variant's colors, and hands the choice to a confirm listener. setData must supply the
 * CommodityBean before the dialog is first shown, because onCreate builds the views and initDate
 * copies the variant list and prices from it only once. Clicking a variant fills the header texts
 * and rebuilds the color tags. The confirm button checks the shared static brand and color, clears
 * all highlight flags, and calls the listener. Both the variant list and the color tags mark
 * selection with a background flag: 1 means highlighted and 2 means plain.
 */
package com.quavirio.carcenter.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.ColorBean;
import com.quavirio.carcenter.bean.CommodityBean;
import com.quavirio.carcenter.bean.SerialCarBean;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.utils.NumberUtils;
import com.youth.xframe.widget.XToast;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class CommodityBottomDialog extends Dialog{

  private ListView lv_car_brand;
  private ImageView iv_close;
  private TagFlowLayout mFlowlayout;
  private TextView tv_serial_name;
  private TextView tv_price_intent;
  private TextView tv_nudePrice;
  private TextView tv_referPrice;
  private LinearLayout ll_color;
  private TextView tv_ok;


  private Context mContext;
  /**
   * These are static, so every instance of this dialog shares them. A variant click sets brand and
   * confirm only checks it for emptiness. Both are reset to null after a successful confirm.
   */
  public static String brand;
  public static String color;
  /**
   * initDate reads this during onCreate, and variant clicks read its refer price, so it must be
   * set before the dialog is shown.
   */
  private CommodityBean mCommodityBean;
  /**
   * Holds the variants shown by the ListView adapter. It is filled once by initDate and indexed by
   * the click position.
   */
  private ArrayList<SerialCarBean> arrayList;
  private CommodityBottomAdapter mCommodityBottomAdapter;
  /**
   * mCurrentPosition, sellId, time and isHasCar hold the values of the last clicked variant until
   * confirm passes them on.
   */
  private int mCurrentPosition;
  private int sellId;
  private String time;
  private boolean isHasCar;
  private OnConfirmListener onConfirmListener;
  private TagAdapter mAdapter;
  /**
   * Backs the tag adapter. It is cleared and refilled from the chosen variant's color string on
   * each variant click.
   */
  private ArrayList<ColorBean> colors;

  public CommodityBottomDialog(Context context) {
    super(context, R.style.Dialog);
    mContext = context;
    arrayList = new ArrayList<>();
    colors = new ArrayList<>();

  }

  public void setData(CommodityBean commodityBean) {
    this.mCommodityBean = commodityBean;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The window spans the full display width and three quarters of its height, anchored at the
    // bottom. For example, a 1920 px tall display gives a height of 1440.
    View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_commodity_detail, null);
    setContentView(view);
    Window dialogWindow = getWindow();
    WindowManager windowManager = dialogWindow.getWindowManager();
    Display d = windowManager.getDefaultDisplay();
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    lp.width = (int) (d.getWidth());
    lp.height = d.getHeight() * 3 / 4;
    dialogWindow.setAttributes(lp);
    dialogWindow.setGravity(Gravity.BOTTOM);
    initView(view);
  }

  private void initView(View view) {
    lv_car_brand = view.findViewById(R.id.lv_car_brand);
    // The adapter starts with the empty list. initDate fills the list and notifies the adapter at
    // the end of initView.
    mCommodityBottomAdapter = new CommodityBottomAdapter(arrayList);
    lv_car_brand.setAdapter(mCommodityBottomAdapter);
    tv_serial_name = view.findViewById(R.id.tv_serial_name);
    tv_price_intent = view.findViewById(R.id.tv_price_intent);
    tv_nudePrice = view.findViewById(R.id.tv_nudePrice);
    tv_referPrice = view.findViewById(R.id.tv_referPrice);
    ll_color =  view.findViewById(R.id.ll_color);
    mFlowlayout =  view.findViewById(R.id.flowlayout);
    iv_close = view.findViewById(R.id.iv_close);
    tv_ok = view.findViewById(R.id.tv_ok);

    // Allows at most one color tag to be selected at a time.
    mFlowlayout.setMaxSelectCount(1);
    mFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
      @Override
      public boolean onTagClick(View view, int position, FlowLayout parent) {
        // The tapped tag gets flag 1 and becomes the static color. Any other tag at 1 drops to 2,
        // and tags with other values are left alone. Returning true consumes the tap.
        for (int i = 0; i < colors.size(); i++) {
          if (position == i) {
            colors.get(i).setBackground(1);
            color = colors.get(i).getColor();
          } else {
            if (colors.get(i).getBackground() == 1) {
              colors.get(i).setBackground(2);
            }
          }
        }
        mAdapter.notifyDataChanged();
        return true;
      }
    });

    iv_close.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });

    tv_ok.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Confirm requires a brand, then a color, otherwise it shows an error toast. With no
        // listener set, nothing happens. Flags are reset to 2 so the lists show no highlight next
        // time. The dialog itself is not dismissed here.
        if (!Judge.isEmpty(brand)) {
          if (!Judge.isEmpty(color)) {
            if (!Judge.isEmpty(onConfirmListener)) {
              for (int i = 0; i < colors.size(); i++) {
                colors.get(i).setBackground(2);
              }
              for (int i = 0; i < arrayList.size(); i++) {
                arrayList.get(i).setBackground(2);
              }
              mAdapter.notifyDataChanged();
              mCommodityBottomAdapter.notifyDataSetChanged();
              // The serial name and prices are passed as the displayed texts, including their
              // label prefixes, not as raw numbers.
              onConfirmListener.okListener(tv_serial_name.getText().toString(), color, tv_nudePrice.getText().toString(), tv_referPrice.getText().toString(), sellId, isHasCar, time);
              brand = null;
              color = null;
            }
          } else {
            XToast.error("请选择颜色");
          }
        } else {
          XToast.error("请选择车款");
        }
      }
    });


    mCommodityBottomAdapter.setOnItemClick(new CommodityBottomAdapter.OnItemClick() {
      @Override
      public void onItemClick(int position) {
        // The color row appears only after a variant has been chosen.
        ll_color.setVisibility(View.VISIBLE);
        for (int i = 0; i < arrayList.size(); i++) {
          if (position == i) {
            arrayList.get(i).setBackground(1);
            brand = arrayList.get(i).getBrandName();
          } else {
            if (arrayList.get(i).getBackground() == 1) {
              arrayList.get(i).setBackground(2);
            }
          }
        }
        SerialCarBean serialCarBean = arrayList.get(position);
        // The label joins series, year and car name, then adds an in-stock or reservation suffix
        // depending on isIsHasCar.
        if (serialCarBean.isIsHasCar()) {
          tv_serial_name.setText(serialCarBean.getSerialName() + " " + serialCarBean.getCarYear() + "款 " + serialCarBean.getCarName() + " (有现车) ");
        } else {
          tv_serial_name.setText(serialCarBean.getSerialName() + " " + serialCarBean.getCarYear() + "款 " + serialCarBean.getCarName() + " (需预定) ");
        }

        // Reserve-time codes 1 to 4 map to fixed waiting-period labels. Any other code gets the
        // fallback label.
        switch (serialCarBean.getReserveTime()) {
          case 1:
            time = "(一周内)";
            break;
          case 2:
            time = "(两周内)";
            break;
          case 3:
            time = "(一个月内)";
            break;
          case 4:
            time = "(两个月内)";
            break;
          default:
            time = "(以实际到店为准)";
            break;
        }
        isHasCar = serialCarBean.isIsHasCar();
        sellId = serialCarBean.getSellId();

        tv_nudePrice.setText("直播价：" + NumberUtils.numberFormat2Decimal(serialCarBean.getNudePrice()) + "万");
        // The guide price comes from the commodity, not the variant. Both prices are formatted to
        // two decimals.
        tv_referPrice.setText("指导价：" + NumberUtils.numberFormat2Decimal(mCommodityBean.getReferPrice()) + "万");
        // Clears the color so a color picked for the previous variant cannot be confirmed with
        // this one.
        color = null;
        mCommodityBottomAdapter.notifyDataSetChanged();

        mCurrentPosition = position;
        // Clearing first is required because getCurrentColors appends to colors.
        colors.clear();
        getCurrentColors(mCurrentPosition);
        mAdapter.notifyDataChanged();
      }
    });
    initDate();
  }

  /**
   * Splits the variant's comma-separated color string into unselected tags appended to colors. For
   * example, "red,blue" gives two tags. An empty string yields one empty tag. The caller ignores
   * the return value.
   */
  private ArrayList<ColorBean> getCurrentColors(int position) {
    String[] split = arrayList.get(position).getCarColor().split(",");
    for (int i = 0; i < split.length; i++) {
      colors.add(new ColorBean(split[i], 2));
    }
    return colors;
  }

  private void initDate() {
    // Shows the first variant's series name plus the commodity's intent price and starting prices,
    // marked with a "from" suffix, until a variant is clicked.
    if (!Judge.isEmpty(mCommodityBean)) {
      if (!Judge.isEmpty(mCommodityBean.getSellCarList())) {
        tv_serial_name.setText(mCommodityBean.getSellCarList().get(0).getSerialName());
      }
      tv_price_intent.setText("¥" + NumberUtils.numberFormat2Decimal(mCommodityBean.getIntentPrice()));
      tv_nudePrice.setText("直播价：" + NumberUtils.numberFormat2Decimal(mCommodityBean.getNudePrice()) + "万起");
      tv_referPrice.setText("指导价：" + NumberUtils.numberFormat2Decimal(mCommodityBean.getReferPrice()) + "万起");
      if (!Judge.isEmpty(mCommodityBean.getSellCarList())) {
        arrayList.addAll(mCommodityBean.getSellCarList());
        mCommodityBottomAdapter.notifyDataSetChanged();
      }
    }

    // mAdapter is created only here, after the tag and confirm listeners that call it are
    // registered, so those listeners depend on initDate having run.
    mAdapter = new TagAdapter<ColorBean>(colors) {

      @Override
      public View getView(FlowLayout parent, int position, ColorBean colorBean) {
        TextView tv_car_name = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.tv_commodity_bottom_item, mFlowlayout, false);
        tv_car_name.setText(colorBean.getColor());
        // Flag 1 draws the highlighted drawable with white text. Any other value draws the gray
        // drawable with dark text.
        if (colorBean.getBackground() == 1) {
          tv_car_name.setBackgroundResource(R.drawable.shape_commodity_bottom_item);
          tv_car_name.setTextColor(Color.parseColor("#ffffff"));
        } else {
          tv_car_name.setBackgroundResource(R.drawable.shape_commodity_bottom_item_gray);
          tv_car_name.setTextColor(Color.parseColor("#333333"));
        }
        return tv_car_name;
      }
    };

    mFlowlayout.setAdapter(mAdapter);
  }


  public interface OnConfirmListener {
    void okListener(String serialName, String color, String nudePrice, String referPrice, int sellId, boolean isHasCar, String time);
  }

  public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
    this.onConfirmListener = onConfirmListener;
  }
}
