package com.quavirio.carcenter.widget.photopick;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavirio.carcenter.R;
import com.youth.xframe.utils.imageload.XImage;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's pictures, newest first, in a grid: one tap returns a picture in single mode; in
 * multi mode taps mark up to the maximum and "完成" returns them.
 */
public class MultiImageSelectorFragment extends Fragment {

    @BindView(R.id.grid)
    GridView mGridView;
    @BindView(R.id.bar)
    RelativeLayout mRlBar;
    @BindView(R.id.ll_popup)
    LinearLayout mLlPopup;
    @BindView(R.id.tv_folder)
    TextView mTvFolder;
    @BindView(R.id.iv_arrow)
    ImageView mIvArrow;
    @BindView(R.id.tv_finish)
    TextView mTvFinish;
    @BindView(R.id.iv_back)
    ImageView mIvBack;

    private final List<String> mImages = new ArrayList<>();
    private final ArrayList<String> mSelected = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_multi_image, container, false);
        ButterKnife.bind(this, view);
        final boolean multi = getArguments().getBoolean(MultiImageSelector.EXTRA_MULTI, true);
        final int max = getArguments().getInt(MultiImageSelector.EXTRA_MAX, 9);
        ArrayList<String> origin = getArguments().getStringArrayList(MultiImageSelector.EXTRA_ORIGIN);
        if (origin != null) {
            mSelected.addAll(origin);
        }
        loadImages();
        mGridView.setAdapter(new ArrayAdapter<String>(getContext(), 0, mImages) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
                if (iv != convertView) {
                    iv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mGridView.getColumnWidth()));
                }
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setAlpha(mSelected.contains(mImages.get(position)) ? 0.5f : 1f);
                XImage.getInstance().load(iv, mImages.get(position));
                return iv;
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                String path = mImages.get(position);
                if (!multi) {
                    mSelected.clear();
                    mSelected.add(path);
                    ((MultiImageSelectorActivity) getActivity()).onSelected(mSelected);
                    return;
                }
                if (mSelected.contains(path)) {
                    mSelected.remove(path);
                } else if (mSelected.size() < max) {
                    mSelected.add(path);
                }
                mTvFinish.setText("完成(" + mSelected.size() + "/" + max + ")");
                ((ArrayAdapter) mGridView.getAdapter()).notifyDataSetChanged();
            }
        });
        mTvFinish.setVisibility(multi ? View.VISIBLE : View.GONE);
        mTvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MultiImageSelectorActivity) getActivity()).onSelected(mSelected);
            }
        });
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return view;
    }

    private void loadImages() {
        Cursor c = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (c == null) {
            return;
        }
        while (c.moveToNext()) {
            mImages.add(c.getString(0));
        }
        c.close();
    }
}
