/*
 * Runs a three-row sort selector. Tapping a row colours its text with the highlight colour and
 * shows its icon, and greys and hides the other two rows, before calling the OnItemClick listener.
 * The listener receives the row's position (0, 1 or 2) and a fixed text key for that row. The
 * selection is kept only in the views themselves, not in a field, so nothing here reports or
 * restores a current choice. The listener is called without a null check and must be set before
 * the first tap.
 */
package com.quavirio.carcenter.widget.filter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavirio.carcenter.R;

public class RankViewForFilter extends LinearLayout {
    @BindView(R.id.iv3)
    ImageView mIv3;
    @BindView(R.id.iv2)
    ImageView mIv2;
    @BindView(R.id.iv1)
    ImageView mIv1;
    @BindView(R.id.tv3)
    TextView mTv3;
    @BindView(R.id.rl3)
    RelativeLayout mRl3;
    @BindView(R.id.rl2)
    RelativeLayout mRl2;
    @BindView(R.id.tv1)
    TextView mTv1;
    @BindView(R.id.rl1)
    RelativeLayout mRl1;
    @BindView(R.id.tv2)
    TextView mTv2;

    private OnItemClick mListener;
    public void setListener(OnItemClick listener) {
        this.mListener = listener;
    }

    /**
     * position and key are fixed per row: rl1 gives 0, rl2 gives 1 and rl3 gives 2, each with its
     * own label string.
     */
    public interface OnItemClick {
        void onItemClick(int position, String key);
    }

    public RankViewForFilter(Context context) {
        super(context);
        init(context);
    }

    public RankViewForFilter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RankViewForFilter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_rank_filter, this);
        // Binding must follow inflate, since it looks up the row views that the click listeners
        // below are attached to.
        ButterKnife.bind(this);

        mRl1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler sets all three rows, not just the tapped one, so no earlier
                // highlight can survive a tap.
                mTv1.setTextColor(Color.parseColor("#4690ff"));
                mTv2.setTextColor(Color.parseColor("#666666"));
                mTv3.setTextColor(Color.parseColor("#666666"));

                mIv1.setVisibility(VISIBLE);
                mIv2.setVisibility(GONE);
                mIv3.setVisibility(GONE);

                mListener.onItemClick(0, "最畅销");
            }
        });

        mRl2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mTv1.setTextColor(Color.parseColor("#666666"));
                mTv2.setTextColor(Color.parseColor("#4690ff"));
                mTv3.setTextColor(Color.parseColor("#666666"));

                mIv1.setVisibility(GONE);
                mIv2.setVisibility(VISIBLE);
                mIv3.setVisibility(GONE);

                mListener.onItemClick(1, "价格最低");
            }
        });
        mRl3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mTv1.setTextColor(Color.parseColor("#666666"));
                mTv2.setTextColor(Color.parseColor("#666666"));
                mTv3.setTextColor(Color.parseColor("#4690ff"));

                mIv1.setVisibility(GONE);
                mIv2.setVisibility(GONE);
                mIv3.setVisibility(VISIBLE);

                mListener.onItemClick(2, "价格最高");
            }
        });
    }
}
