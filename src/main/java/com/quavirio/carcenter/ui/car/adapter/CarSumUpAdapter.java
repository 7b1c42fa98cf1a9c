/*
 * Binds a list of car trims into rows that each show a section header, prices, transmission text,
 * a compare-state button and, for new-energy trims, subsidy details. The last row also hosts two
 * extra sections: a broker panel fed by setNormalBrokerData and a three-card also-see panel fed by
 * setAlsoSeeList. Both setters replace the side data and redraw every row, and bindData decides
 * per row which parts are visible. When setAlsoSeeList finds no trims, it appends a blank CarType
 * and sets isEmpty. That leaves a single row whose car content is hidden but whose last-row
 * sections can still appear.
 */
package com.quavirio.carcenter.ui.car.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.BrokerBean;
import com.quavirio.carcenter.bean.car.AlsoSeeBean;
import com.quavirio.carcenter.bean.car.CarType;
import com.quavirio.carcenter.utils.FormatUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.image.GlideCircleTransform;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.imageload.XImage;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class CarSumUpAdapter extends XRecyclerViewAdapter<CarType> {

    /**
     * Feeds the also-see panel, which is shown only when this list holds exactly three entries.
     */
    private List<AlsoSeeBean> mAlsoSeeList;
    /**
     * Becomes true when setAlsoSeeList runs on an empty trim list; every row then hides its car
     * content and shows only the last-row sections.
     */
    private boolean isEmpty = false;
    /**
     * Entries at index 1 and 2 fill the two broker cards; index 0 is never read in this adapter.
     */
    private List<BrokerBean> mNormalBrokerList;

    public CarSumUpAdapter(@NonNull RecyclerView mRecyclerView, List<CarType> dataLists) {
        super(mRecyclerView, dataLists, R.layout.item_cartype);
        // The fields have no initializer, so both lists start empty here; binding before the
        // setters run then finds no brokers and no also-see cards rather than a null list.
        if (mAlsoSeeList == null) {
            mAlsoSeeList = new ArrayList<>();
        }
        if (mNormalBrokerList == null) {
            mNormalBrokerList = new ArrayList<>();
        }
    }

    /**
     * Stores the given list reference instead of copying it, then redraws all rows so the last row
     * reads the new data.
     */
    public void setNormalBrokerData(List<BrokerBean> normalBrokerList) {
        mNormalBrokerList = normalBrokerList;
        notifyDataSetChanged();
    }

    @Override
    protected void bindData(XViewHolder holder, CarType carType, int position) {
        // Only the last position hosts the broker and also-see sections; with the blank
        // placeholder row, position 0 is also the last one.
        boolean isLastItem = position == getDataCount() - 1;

        if (isLastItem) {
            bindBrokerData(holder, carType, position);
        } else {
            // Rows are recycled, so every non-last row must hide the broker panel explicitly, or a
            // view last bound as the final row would keep showing it.
            holder.getView(R.id.ll_broker).setVisibility(View.GONE);
        }

        if (isEmpty) {
            holder.getView(R.id.content_view).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.content_view).setVisibility(View.VISIBLE);
            // Trims are grouped by key: a header shows on the first row and wherever the key
            // differs from the previous row's key. For example, keys A, A, B give headers at
            // positions 0 and 2 only.
            if (position == 0) {
                holder.setVisible(R.id.tv_car_params, true);
                holder.setText(R.id.tv_car_params, carType.getKey());
            } else {
                if (Judge.isEmpty(getItem(position - 1)) ||
                        !getItem(position - 1).getKey().equals(carType.getKey())) {
                    holder.setVisible(R.id.tv_car_params, true);
                    holder.setText(R.id.tv_car_params, carType.getKey());
                } else {
                    holder.setVisible(R.id.tv_car_params, false);
                }
            }

            // Queries the local LitePal store for a saved CarType with the same carid. A match
            // means the trim is already in the compare list, so the button shows the joined label
            // in grey instead of the add label in blue.
            boolean isSave = LitePal.isExist(CarType.class, "carid = ?", carType.getCarid() + "");
            TextView mTvCompare = ((TextView) holder.getView(R.id.tv_compare_btn));
            if (isSave) {
                mTvCompare.setText("已加入");
                holder.getView(R.id.rl_compare_btn).setClickable(false);
                mTvCompare.setTextColor(Color.parseColor("#999999"));
            } else {
                mTvCompare.setText("加入对比");
                holder.getView(R.id.rl_compare_btn).setClickable(false);
                mTvCompare.setTextColor(Color.parseColor("#2896fe"));
            }
            holder.setText(R.id.xtv_name, carType.getName());
            // A price at or below zero counts as missing and shows the no-quote text instead of a
            // formatted amount.
            if (carType.getDealerMinPrice() > 0) {
                holder.setText(R.id.xtv_price, FormatUtils.formatDouble(carType.getDealerMinPrice()) + "万起");
            } else {
                holder.setText(R.id.xtv_price, "暂无报价");
            }
            if (carType.getReferPrice() > 0) {
                holder.setText(R.id.xtv_dealer_price, "指导价：" + FormatUtils.formatDouble(carType.getReferPrice()) + "万");
            } else {
                holder.setText(R.id.xtv_dealer_price, "指导价：暂无");
            }

            // Builds the transmission label from the gear count and the transmission type. A gear
            // count of "6" with type "AT" and a fuel type other than 4 gives "6挡AT". A non-integer
            // count, or fuel type 4, shows only the type. With no type, only an integer gear count
            // is shown; otherwise the label is cleared.
            TextView type = (TextView) holder.getView(R.id.xtv_type);
            if (!Judge.isEmpty(carType.getUnderPanForwardGearNum())) {
                if (!Judge.isEmpty(carType.getUnderPanTransMissionType())) {
                    if (Judge.isIntNum(carType.getUnderPanForwardGearNum()) && carType.getFuelType() != 4) {
                        type.setText(carType.getUnderPanForwardGearNum() + "挡" + carType.getUnderPanTransMissionType());
                    } else {
                        type.setText(carType.getUnderPanTransMissionType());
                    }
                } else {
                    if (Judge.isIntNum(carType.getUnderPanForwardGearNum())) {
                        type.setText(carType.getUnderPanForwardGearNum() + "挡");
                    } else {
                        type.setText("");
                    }
                }
            } else {
                if (!Judge.isEmpty(carType.getUnderPanTransMissionType())) {
                    type.setText(carType.getUnderPanTransMissionType());
                } else {
                    type.setText("");
                }
            }

            // Only new-energy type 1 shows the policy block. Its text joins up to three parts, and
            // the light-grey " | " separator is added only when some text already precedes it.
            if (carType.getNewEnergyType() == 1) {
                holder.setVisible(R.id.rl_policy, true);

                //国家补贴
                StringBuffer mStringBuffe = new StringBuffer();
                if (!Judge.isEmpty(carType.getCountrySubsidy()) && carType.getCountrySubsidy() != 0) {
                    // The subsidy is divided by 10000 so that it prints in units of 万.
                    mStringBuffe.append("国家补贴" + carType.getCountrySubsidy() / 10000 + "万");
                }
                if (!Judge.isEmpty(carType.getLocalSubsidy()) && carType.getLocalSubsidy() != 0) {
                    if (mStringBuffe.length() != 0) {
                        mStringBuffe.append("<font color=\"#f3f3f3\"> | </font>");
                    }
                    mStringBuffe.append("地方补贴" + carType.getLocalSubsidy() / 10000 + "万");
                }
                if (!Judge.isEmpty(carType.getPurchaseTaxrelief())) {
                    if (mStringBuffe.length() != 0) {
                        mStringBuffe.append("<font color=\"#f3f3f3\"> | </font>");
                    }
                    // The tax-relief text is appended unchanged in orange, so its wording also
                    // feeds the visibility check below.
                    mStringBuffe.append("<font color=\"#FFAA2E\">" + carType.getPurchaseTaxrelief() + "</font>");
                }


                // The block becomes INVISIBLE, keeping its space, when nothing was appended or
                // when the joined HTML contains 无 anywhere, including inside the tax-relief text.
                if (!Judge.isEmpty(mStringBuffe.toString()) && !mStringBuffe.toString().contains("无")) {
                    holder.getView(R.id.tv_policy).setVisibility(View.VISIBLE);
                    TextView tvPolicy = (TextView) holder.getView(R.id.tv_policy);
                    tvPolicy.setText(Html.fromHtml(mStringBuffe.toString()));
                } else {
                    holder.getView(R.id.tv_policy).setVisibility(View.INVISIBLE);
                }
                // This always evaluates to true, because the branch only runs for new-energy type
                // 1.
                holder.setVisible(R.id.iv_policy, carType.getNewEnergyType() == 1 ? true : false);
            } else {
                holder.setVisible(R.id.rl_policy, false);
            }

            // These click targets are bound only when car content is visible, so the placeholder
            // row registers none of them.
            holder.bindChildClick(R.id.rl_calculate_btn);
            holder.bindChildClick(R.id.rl_compare_btn);
            holder.bindChildClick(R.id.rl_enquiry_btn);
            holder.bindChildClick(R.id.item_content);
        }
        // Runs for every row, including the placeholder, and hides the also-see panel on any row
        // that is not last.
        bindAlsoSee(holder, isLastItem);
        // These child clicks are bound on every row, even where their views are hidden.
        holder.bindChildClick(R.id.ll_broker);
        holder.bindChildClick(R.id.ll1);
        holder.bindChildClick(R.id.ll2);
        holder.bindChildClick(R.id.ll3);
    }

    private void bindBrokerData(XViewHolder holder, CarType carType, int position) {

        // At least two brokers are needed because the first card reads index 1. With a list of
        // two, card one shows and card two is hidden.
        if (!Judge.isEmpty(mNormalBrokerList) && mNormalBrokerList.size() > 1) {
            holder.getView(R.id.ll_broker).setVisibility(View.VISIBLE);
            holder.bindChildClick(R.id.ll_more_broker);
            holder.bindChildClick(R.id.rl_broker_1);
            BrokerBean broker_1 = mNormalBrokerList.get(1);
            XImage.getInstance().load((ImageView) holder.getView(R.id.iv_broker_1), broker_1.getAvatar(), R.drawable.ic_broker_head, new GlideCircleTransform(getContext()));
            holder.setText(R.id.iv_broker_name1, broker_1.getName());
            holder.setVisible(R.id.tv_experience1, broker_1.getWorkYear() > 0);
            holder.setText(R.id.tv_experience1, broker_1.getWorkYear() + "年经验");
            holder.setVisible(R.id.tv_server_num1, broker_1.getServiceCount() > 0);
            holder.setText(R.id.tv_server_num1, "服务" + broker_1.getServiceCount() + "人");
            holder.setText(R.id.tv_broker_local_1, broker_1.getDealerFullName());
            TextView tv_type1 = (TextView) holder.getView(R.id.tv_type1);
            // Business model ids 1, 3 and 2 map to fixed tags, and only id 1 uses the red colour;
            // any other id hides the tag.
            if (broker_1.getBusinessModelId() == 1) {
                tv_type1.setVisibility(View.VISIBLE);
                tv_type1.setText("[4S]");
                tv_type1.setTextColor(getContext().getResources().getColor(R.color.color_ff3131));
            } else if (broker_1.getBusinessModelId() == 3) {
                tv_type1.setVisibility(View.VISIBLE);
                tv_type1.setText("[综合]");
                tv_type1.setTextColor(getContext().getResources().getColor(R.color.color_333333));
            } else if (broker_1.getBusinessModelId() == 2) {
                tv_type1.setVisibility(View.VISIBLE);
                tv_type1.setText("[特许]");
                tv_type1.setTextColor(getContext().getResources().getColor(R.color.color_333333));
            } else {
                tv_type1.setVisibility(View.GONE);
            }

            // The second card needs a third entry at index 2; otherwise it is hidden so that a
            // recycled view cannot keep showing an old broker.
            if (mNormalBrokerList.size() > 2) {
                holder.getView(R.id.rl_broker_2).setVisibility(View.VISIBLE);
                holder.bindChildClick(R.id.rl_broker_2);
                BrokerBean broker_2 = mNormalBrokerList.get(2);
                XImage.getInstance().load((ImageView) holder.getView(R.id.iv_broker_2), broker_2.getAvatar(), R.drawable.ic_broker_head, new GlideCircleTransform(getContext()));
                holder.setText(R.id.iv_broker_name2, broker_2.getName());
                holder.setVisible(R.id.tv_experience2, broker_2.getWorkYear() > 0);
                holder.setText(R.id.tv_experience2, broker_2.getWorkYear() + "年经验");
                holder.setVisible(R.id.tv_server_num2, broker_2.getServiceCount() > 0);
                holder.setText(R.id.tv_server_num2, "服务" + broker_2.getServiceCount() + "人");
                holder.setText(R.id.tv_broker_local_2, broker_2.getDealerFullName());
                TextView tv_type2 = (TextView) holder.getView(R.id.tv_type2);
                if (broker_2.getBusinessModelId() == 1) {
                    tv_type2.setVisibility(View.VISIBLE);
                    tv_type2.setText("[4S]");
                    tv_type2.setTextColor(getContext().getResources().getColor(R.color.color_ff3131));
                } else if (broker_2.getBusinessModelId() == 3) {
                    tv_type2.setVisibility(View.VISIBLE);
                    tv_type2.setText("[综合]");
                    tv_type2.setTextColor(getContext().getResources().getColor(R.color.color_333333));
                } else if (broker_2.getBusinessModelId() == 2) {
                    tv_type2.setVisibility(View.VISIBLE);
                    tv_type2.setText("[特许]");
                    tv_type2.setTextColor(getContext().getResources().getColor(R.color.color_333333));
                } else {
                    tv_type2.setVisibility(View.GONE);
                }
            } else {
                holder.getView(R.id.rl_broker_2).setVisibility(View.GONE);
            }
        } else {
            holder.getView(R.id.ll_broker).setVisibility(View.GONE);
        }

    }

    private void bindAlsoSee(XViewHolder holder, boolean isLastItem) {

        // The panel needs exactly three entries because the cards read indices 0 to 2 directly;
        // any other count, or any non-last row, hides it.
        if (isLastItem && mAlsoSeeList.size() == 3) {
            holder.getView(R.id.ll_alsosee).setVisibility(View.VISIBLE);
            XImage.getInstance().load((ImageView) holder.getView(R.id.iv1), mAlsoSeeList.get(0).getBottomPicUrl(), R.drawable.zhanwei_full);
            XImage.getInstance().load((ImageView) holder.getView(R.id.iv2), mAlsoSeeList.get(1).getBottomPicUrl(), R.drawable.zhanwei_full);
            XImage.getInstance().load((ImageView) holder.getView(R.id.iv3), mAlsoSeeList.get(2).getBottomPicUrl(), R.drawable.zhanwei_full);
            // A percent of zero hides the caption instead of printing "0%".
            if (mAlsoSeeList.get(0).getPercent() == 0) {
                holder.getView(R.id.tv1).setVisibility(View.GONE);
            } else {
                holder.setText(R.id.tv1, mAlsoSeeList.get(0).getPercent() + "%的人看了");
                holder.getView(R.id.tv1).setVisibility(View.VISIBLE);
            }
            if (mAlsoSeeList.get(1).getPercent() == 0) {
                holder.getView(R.id.tv2).setVisibility(View.GONE);
            } else {
                holder.setText(R.id.tv2, mAlsoSeeList.get(1).getPercent() + "%的人看了");
                holder.getView(R.id.tv2).setVisibility(View.VISIBLE);
            }
            if (mAlsoSeeList.get(2).getPercent() == 0) {
                holder.getView(R.id.tv3).setVisibility(View.GONE);
            } else {
                holder.setText(R.id.tv3, mAlsoSeeList.get(2).getPercent() + "%的人看了");
                holder.getView(R.id.tv3).setVisibility(View.VISIBLE);
            }

            holder.setText(R.id.tv_name1, mAlsoSeeList.get(0).getSerialName());
            holder.setText(R.id.tv_name2, mAlsoSeeList.get(1).getSerialName());
            holder.setText(R.id.tv_name3, mAlsoSeeList.get(2).getSerialName());

            // An empty description and the literal 暂无 both fall back to the no-quote text.
            if (Judge.isEmpty(mAlsoSeeList.get(0).getManufacturerPriceDesc())
                    || mAlsoSeeList.get(0).getManufacturerPriceDesc().equals("暂无")) {
                holder.setText(R.id.tv_price1, "暂无报价");
            } else {
                holder.setText(R.id.tv_price1, mAlsoSeeList.get(0).getManufacturerPriceDesc());
            }

            if (Judge.isEmpty(mAlsoSeeList.get(1).getManufacturerPriceDesc())
                    || mAlsoSeeList.get(1).getManufacturerPriceDesc().equals("暂无")) {
                holder.setText(R.id.tv_price2, "暂无报价");
            } else {
                holder.setText(R.id.tv_price2, mAlsoSeeList.get(1).getManufacturerPriceDesc());
            }

            if (Judge.isEmpty(mAlsoSeeList.get(2).getManufacturerPriceDesc())
                    || mAlsoSeeList.get(2).getManufacturerPriceDesc().equals("暂无")) {
                holder.setText(R.id.tv_price3, "暂无报价");
            } else {
                holder.setText(R.id.tv_price3, mAlsoSeeList.get(2).getManufacturerPriceDesc());
            }
            holder.bindChildClick(R.id.ll1);
            holder.bindChildClick(R.id.ll2);
            holder.bindChildClick(R.id.ll3);
        } else {
            holder.getView(R.id.ll_alsosee).setVisibility(View.GONE);
        }
    }

    /**
     * Copies the entries into the existing list, so the caller keeps its own list. Passing null
     * makes addAll throw a NullPointerException.
     */
    public void setAlsoSeeList(List<AlsoSeeBean> alsoSeeList) {
        mAlsoSeeList.clear();
        mAlsoSeeList.addAll(alsoSeeList);

        // An empty trim list gets one blank CarType so there is a last row to carry the also-see
        // and broker sections; isEmpty then hides that row's car content.
        if (getDataCount() == 0) {
            getDataLists().add(new CarType());
            isEmpty = true;
        } else {
            isEmpty = false;
        }
        notifyDataSetChanged();
    }

}
