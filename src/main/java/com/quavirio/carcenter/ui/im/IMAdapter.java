/*
 * Renders a chat conversation in which every Message must carry TextMessage content whose extra
 * JSON parses into an IMMessage. Its link type selects both the row layout in getItemLayoutResId
 * and the matching branch in bindData, which parse that JSON separately. Rows cover text bubbles,
 * image cards, a lead form and its submitted copy, photos, and single or multiple car offers.
 * Shared state is the agent info used for left-side avatars, the listener that receives every tap,
 * and ImCheck rows stored with LitePal that record which single-car offers were already enquired.
 * Multi-car rows delegate to the inner CarAdapter.
 */
package com.quavirio.carcenter.ui.im;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.AgentInfo;
import com.quavirio.carcenter.bean.ImCheck;
import com.quavirio.carcenter.bean.SerialEntity;
import com.quavirio.carcenter.bean.car.Serial;
import com.quavirio.carcenter.utils.DateUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.image.GlideCircleTransform;
import com.quavirio.carcenter.widget.XHorizontalListView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.NumberUtils;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.widget.XToast;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class IMAdapter extends XRecyclerViewAdapter<Message> {
    /**
     * Receives every tap handled by bound rows. The click handlers call it without a null check,
     * so it must be set before the list takes input.
     */
    private OnChatItemClick mListener;
    /**
     * Supplies the avatar for left-side messages. When this is null or its photo URL is empty,
     * this adapter sets no avatar for those rows.
     */
    private AgentInfo mAgentInfo;


    /**
     * Starts from a new empty list, so no rows appear until messages are added to the adapter's
     * data.
     */
    public IMAdapter(@NonNull RecyclerView recyclerView) {
        super(recyclerView, new ArrayList<Message>());

    }

    public OnChatItemClick getListener() {
        return mListener;
    }

    public void setListener(OnChatItemClick listener) {
        this.mListener = listener;
    }

    /**
     * Rebinds every row so that left-side avatars pick up the new agent photo.
     */
    public void setAgentInfo(AgentInfo agentInfo) {
        this.mAgentInfo = agentInfo;
        notifyDataSetChanged();
    }

    @Override
    public int getItemLayoutResId(Message data, int position) {
        // The extra is parsed on every call. The layout picked here must match the case in
        // bindData, which looks up view ids that only that layout provides. Content that is not a
        // TextMessage fails at the cast. Example: link type 6 with direction value 2 gives
        // item_im_left_photo, and any other direction gives item_im_right_photo. Unknown types get
        // item_im_none, which bindData leaves untouched.
        IMMessage sm = JSONObject.parseObject(((TextMessage) data.getContent()).getExtra(), IMMessage.class);
        int result;
        switch (sm.getLinkType()) {
            case 0:
                result = data.getMessageDirection().getValue() == 2 ? R.layout.item_im_left : R.layout.item_im_right;
                break;
            case 1:
                result = R.layout.item_im_left_img;
                break;
            case 3:
                result = R.layout.item_im_car;
                break;
            case 4:
                result = R.layout.item_im_car_submit;
                break;
            case 6:
                result = data.getMessageDirection().getValue() == 2 ? R.layout.item_im_left_photo : R.layout.item_im_right_photo;
                break;
            case 101:
                result = R.layout.item_im_single_car;
                break;
            case 102:
                result = R.layout.item_im_multi_car;
                break;
            default:
                result = R.layout.item_im_none;
                break;
        }

        return result;
    }

    @Override
    protected void bindData(final XViewHolder holder, final Message data, final int position) {

        // Parsed again here rather than shared with getItemLayoutResId. It is final because the
        // click handlers and the image callback below read it after this method returns.
        final IMMessage sm = JSONObject.parseObject(((TextMessage) data.getContent()).getExtra(), IMMessage.class);
        switch (sm.getLinkType()) {
            case 0:
                // Direction value 2 fills the left bubble with the agent's avatar. Any other value
                // fills the right bubble with the logged-in user's icon, matching the layout
                // chosen for the same value.
                if (data.getMessageDirection().getValue() == 2) {
                    holder.setText(R.id.tv_content_left, ((TextMessage) data.getContent()).getContent());
                    if (mAgentInfo != null && !Judge.isEmpty(mAgentInfo.getPhotoUrl()))
                        holder.setImageUrl(R.id.civ_avatar_left, mAgentInfo.getPhotoUrl(), R.drawable.img_im_avatar, new GlideCircleTransform(getContext()));
                } else {
                    holder.setText(R.id.tv_content_right, ((TextMessage) data.getContent()).getContent());
                    holder.setImageUrl(R.id.civ_avatar_right, LoginUtil.getInstance(getContext()).getIcon(), R.drawable.img_im_avatar, new GlideCircleTransform(getContext()));

                }
                setTime(holder, data, position);
                break;
            case 1:
                // The image card's fields sit in a second JSON string nested inside the extra.
                final IMMessageImg img = JSONObject.parseObject(sm.getLinkMessageModel(), IMMessageImg.class);
                holder.setText(R.id.tv_img_title, img.getTitle());
                holder.setText(R.id.tv_img_content, img.getIntroduction());
                XImage.getInstance().load(holder.<ImageView>getView(R.id.iv_img), img.getImageUrl());
                holder.getView(R.id.ll_img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onImageClick(img.getLinkUrl(), img.getLinkTypeName());
                    }
                });
                setTime(holder, data, position);
                break;
            case 3:
                // A recycled form row would otherwise show another message's entries, so each bind
                // clears the texts and the id tags on the city and car fields.
                holder.setText(R.id.et_name, "");
                holder.setText(R.id.et_phone, "");
                holder.setText(R.id.tv_city, "");
                holder.setText(R.id.tv_car, "");
                holder.getView(R.id.tv_city).setTag(null);
                holder.getView(R.id.tv_car).setTag(null);
                holder.getView(R.id.rl_city).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener receives the TextView itself. It has to set the visible
                        // name and a tag whose string form is an integer id, because submit parses
                        // that tag with Integer.parseInt.
                        mListener.onCityClick(holder.<TextView>getView(R.id.tv_city));
                    }
                });
                holder.getView(R.id.rl_car).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onCarClick(holder.<TextView>getView(R.id.tv_car));
                    }
                });
                holder.getView(R.id.bt).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checks run in the order name, phone, city, car, and only the first
                        // failure shows a toast. A city or car counts as chosen by its tag, not by
                        // its text.
                        if (Judge.isEmpty(holder.<EditText>getView(R.id.et_name).getText().toString())) {
                            XToast.error("请填写您的姓名");
                        } else if (Judge.isEmpty(holder.<EditText>getView(R.id.et_phone).getText().toString())) {
                            XToast.error("请填写您的电话");
                        } else if (Judge.isEmpty(holder.getView(R.id.tv_city).getTag())) {
                            XToast.error("请选择您的购车城市");
                        } else if (Judge.isEmpty(holder.getView(R.id.tv_car).getTag())) {
                            XToast.error("请选择您的意向车型");
                        } else {
                            IntentCar ic = new IntentCar();
                            ic.setUsername(holder.<EditText>getView(R.id.et_name).getText().toString());
                            ic.setUsermobile(holder.<EditText>getView(R.id.et_phone).getText().toString());
                            ic.setCityid(Integer.parseInt(holder.getView(R.id.tv_city).getTag().toString()));
                            ic.setCityname(holder.<TextView>getView(R.id.tv_city).getText().toString());
                            ic.setCarid(Integer.parseInt(holder.getView(R.id.tv_car).getTag().toString()));
                            ic.setCarname(holder.<TextView>getView(R.id.tv_car).getText().toString());
                            // The extra argument is always null from this call.
                            mListener.onSubmitClick(ic, data.getMessageId(), position, null);
                        }
                    }
                });
                break;
            case 4:
                // Shows the submitted form stored as JSON in clew. An empty clew blanks all four
                // fields so a recycled row keeps no earlier values.
                if (!Judge.isEmpty(sm.getClew())) {
                    final IntentCar car = JSONObject.parseObject(sm.getClew(), IntentCar.class);
                    holder.setText(R.id.tv_name, car.getUsername());
                    holder.setText(R.id.tv_phone, car.getUsermobile());
                    holder.setText(R.id.tv_car, car.getCarname());
                    holder.setText(R.id.tv_city, car.getCityname());
                } else {
                    holder.setText(R.id.tv_name, "");
                    holder.setText(R.id.tv_phone, "");
                    holder.setText(R.id.tv_car, "");
                    holder.setText(R.id.tv_city, "");
                }
                break;
            case 6:
                setTime(holder, data, position);
                if (data.getMessageDirection().getValue() == 2) {
                    if (mAgentInfo != null && !Judge.isEmpty(mAgentInfo.getPhotoUrl()))
                        holder.setImageUrl(R.id.iv_avatar, mAgentInfo.getPhotoUrl(), R.drawable.img_im_avatar, new GlideCircleTransform(getContext()));
                } else {
                    holder.setImageUrl(R.id.iv_avatar, LoginUtil.getInstance(getContext()).getIcon(), R.drawable.img_im_avatar, new GlideCircleTransform(getContext()));
                }

                // Tags the row with this message before the asynchronous load, so the callback can
                // tell whether the row was rebound in the meantime.
                holder.itemView.setTag(R.id.rl_horizontal, data);
                Glide.with(getContext()).asBitmap().load(sm.getImageUrl()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Identity check: if the holder now shows a different message, the late
                        // bitmap is dropped instead of overwriting that row.
                        if (holder.itemView.getTag(R.id.rl_horizontal) != data) {
                            return;
                        }
                        // The bitmap is decoded only to read its shape. Wider than tall, such as
                        // 800x600, uses the horizontal frame. Anything else, including a square
                        // 600x600, uses the vertical one. The URL is then loaded again into the
                        // chosen view.
                        if (resource.getWidth() > resource.getHeight()) {
                            holder.getView(R.id.rl_horizontal).setVisibility(View.VISIBLE);
                            holder.getView(R.id.rl_vertical).setVisibility(View.GONE);
                            holder.setImageUrl(R.id.iv_horizontal, sm.getImageUrl(), R.drawable.zhanwei_full);
                        } else {
                            holder.getView(R.id.rl_horizontal).setVisibility(View.GONE);
                            holder.getView(R.id.rl_vertical).setVisibility(View.VISIBLE);
                            holder.setImageUrl(R.id.iv_vertical, sm.getImageUrl(), R.drawable.zhanwei_full);
                        }
                    }
                });

                // Both frames get the same handler because either one may be the visible frame.
                // Each passes on the bound image URL.
                holder.getView(R.id.rl_vertical).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onPicClick(sm.getImageUrl());
                    }
                });
                holder.getView(R.id.rl_horizontal).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onPicClick(sm.getImageUrl());
                    }
                });
                break;
            case 101:

                // The series JSON is stored in clew. Its image URL template has the {0}x{1}
                // placeholder replaced so that a 200x200 image is requested.
                final Serial serial = JSONObject.parseObject(sm.getClew(), Serial.class);
                holder.setText(R.id.tv_title, "咨询" + serial.getName() + "的最新优惠价");
                holder.setImageUrl(R.id.iv, serial.getDynamicbottomurl().replace("{0}x{1}", "200x200"), R.drawable.zhanwei_full);
                holder.setText(R.id.tv_name, serial.getName());
                // The minimum and maximum dealer prices are each formatted by
                // NumberUtils.numberFormat2Decimal, joined by a dash and followed by 万.
                holder.setText(R.id.tv_price, NumberUtils.numberFormat2Decimal(serial.getDealerminprice()) + " - " + NumberUtils.numberFormat2Decimal(serial.getDealermaxprice()) + "万");
                // A stored ImCheck row with this message id marks the offer as already enquired:
                // grey text and a disabled button. Both branches set text, color, clickable and
                // enabled, because recycled rows keep old values.
                if (LitePal.isExist(ImCheck.class, "msgId = ?", data.getMessageId() + "")) {
                    holder.setText(R.id.tv_enquiry, "已咨询");
                    holder.setTextColor(R.id.tv_enquiry, Color.parseColor("#a4a4a4"));
                    holder.getView(R.id.tv_enquiry).setClickable(false);
                    holder.getView(R.id.tv_enquiry).setEnabled(false);
                } else {
                    holder.setTextColor(R.id.tv_enquiry, Color.parseColor("#ffffff"));
                    holder.setText(R.id.tv_enquiry, "咨询优惠");
                    holder.getView(R.id.tv_enquiry).setClickable(true);
                    holder.getView(R.id.tv_enquiry).setEnabled(true);
                }


                // After the listener is told, a check row is saved and the whole list is rebound.
                // The row then redraws in the disabled state and stays that way on later binds; a
                // disabled view delivers no further clicks.
                holder.getView(R.id.tv_enquiry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onEnquiryClick(serial.getName());
                        new ImCheck(data.getMessageId(), 1).save();
                        notifyDataSetChanged();
                    }
                });
                break;
            case 102:
                // The list's parent is passed to setNestedpParent. A fresh CarAdapter is then
                // built on every bind from the JSON array in clew.
                XHorizontalListView xlv = holder.getView(R.id.xlv);
                xlv.setNestedpParent((ViewGroup) xlv.getParent());
                List<SerialEntity> list = JSONObject.parseArray(sm.getClew(), SerialEntity.class);
                xlv.setAdapter(new CarAdapter(list));
                break;
            default:
                break;
        }
    }

    // The time is shown for the first message, or when more than three minutes passed since the previous one
    private void setTime(XViewHolder holder, Message data, int position) {
        // Any later position is compared with the message just before it in the data list. A
        // negative position simply hides the label.
        if (position != 0) {
            if (position <= 0) {
                holder.getView(R.id.tv_time).setVisibility(View.GONE);
                return;
            }
            if (!Judge.isEmpty(getDataLists().get(position - 1))) {
                IMMessage imMessage = JSONObject.parseObject(((TextMessage) data.getContent()).getExtra(), IMMessage.class);
                long curr = imMessage.getSendTime();
                // The gap is this message's send time from its extra minus the previous message's
                // own sent time. The comparison is strict, so a gap exactly equal to
                // DateUtils.getMinuteLong(3) hides the label.
                if (curr - getDataLists().get(position - 1).getSentTime() > DateUtils.getMinuteLong(3)) {
                    // If the formatted time is empty, the label is hidden instead of being shown
                    // blank.
                    if (Judge.isEmpty(DateUtils.getIMTimeNew(JSONObject.parseObject(((TextMessage) data.getContent()).getExtra(), IMMessage.class).getSendTime()))) {
                        holder.getView(R.id.tv_time).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.tv_time).setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_time, DateUtils.getIMTimeNew(JSONObject.parseObject(((TextMessage) data.getContent()).getExtra(), IMMessage.class).getSendTime()));
                    }
                } else {
                    holder.getView(R.id.tv_time).setVisibility(View.GONE);
                }
            } else {
                holder.getView(R.id.tv_time).setVisibility(View.GONE);
            }

        } else {
            // The first row needs no comparison. It shows its label whenever the formatted send
            // time is non-empty.
            if (Judge.isEmpty(DateUtils.getIMTimeNew(JSONObject.parseObject(((TextMessage) data.getContent()).getExtra(), IMMessage.class).getSendTime()))) {
                holder.getView(R.id.tv_time).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.tv_time).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_time, DateUtils.getIMTimeNew(JSONObject.parseObject(((TextMessage) data.getContent()).getExtra(), IMMessage.class).getSendTime()));

            }

        }
    }

    /**
     * Row adapter for the horizontal car list. It copies the given entries into its own list, so
     * later changes to the passed list do not reach it.
     */
    public class CarAdapter extends BaseAdapter {
        private List<SerialEntity> mData = new ArrayList<>();

        public CarAdapter(List<SerialEntity> data) {
            mData.addAll(data);
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are the entries' hash codes.
            return mData.get(position).hashCode();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call without using convertView. The tap handler
            // captures position so the outer listener receives that entry's series name.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_im_multi_car_in, null);
            ((TextView) view.findViewById(R.id.tv_name)).setText(mData.get(position).getSerialName());
            ((TextView) view.findViewById(R.id.tv_price)).setText(NumberUtils.numberFormat2Decimal(mData.get(position).getMinPrice()) + " - " + NumberUtils.numberFormat2Decimal(mData.get(position).getMaxPrice()) + "万");
            XImage.getInstance().load((ImageView) view.findViewById(R.id.iv), mData.get(position).getBottomImgUrl());
            view.findViewById(R.id.tv_enquiry).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onEnquiryClick(mData.get(position).getSerialName());
                }
            });
            return view;
        }
    }

    /**
     * Callbacks the adapter's owner implements. onSubmitClick gets the validated form plus the
     * message id and position. onCityClick and onCarClick get the field to fill, and
     * onEnquiryClick gets a series name.
     */
    public interface OnChatItemClick {
        void onSubmitClick(IntentCar ic, int msgId, int position, String extra);

        void onPicClick(String url);

        void onEnquiryClick(String srcGroup);

        void onCityClick(TextView name);

        void onCarClick(TextView name);

        void onImageClick(String url, String title);
    }
}
