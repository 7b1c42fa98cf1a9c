/*
 * onCreateView reads the mode, maximum, camera cell and preselected paths from the arguments, then
 * loads the media store once into mImages and mFolders. The grid adapter reads mImages and
 * mSelected directly, so each change to either is followed by notifyDataSetChanged. Choosing a
 * folder only refills mImages from that folder's list, and marks in mSelected survive the switch.
 * Every way out goes through the host MultiImageSelectorActivity's onSelected, reached by casting
 * getActivity. The camera's target file and URI are kept across recreation through the saved
 * state.
 */
package com.quavirio.carcenter.widget.photopick;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.utils.FileUtils;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's pictures, newest first, in a grid: one tap returns a picture in single mode; in
 * multi mode taps mark up to the maximum and "完成" returns them. With the camera on, the first cell
 * takes a photo that comes back as the pick; the bottom bar lists the folders to show one of.
 */
public class MultiImageSelectorFragment extends Fragment {

    /**
     * Bound by ButterKnife.bind in onCreateView; these are null before it runs.
     */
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

    /**
     * The request code of the camera intent; onActivityResult ignores any result carrying another
     * code.
     */
    private static final int REQUEST_CAMERA = 12345;

    /**
     * Paths of the folder being shown, in grid order after the camera cell; the grid's
     * ArrayAdapter wraps this very list.
     */
    private final List<String> mImages = new ArrayList<>();
    /**
     * Marked paths in tap order; this same list object is handed to onSelected.
     */
    private final ArrayList<String> mSelected = new ArrayList<>();
    /** 全部图片 first, then each folder that holds pictures. */
    private final List<ImageSelectorFolder> mFolders = new ArrayList<>();
    /**
     * Copied from the arguments so that onActivityResult, which runs outside onCreateView, knows
     * the mode.
     */
    private boolean mMulti;
    /** The photo the camera is asked to write, and where it is handed to the camera. */
    private File mTmpFile;
    private Uri mOutput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera can run while this fragment is destroyed and rebuilt; restoring the file and
        // URI lets onActivityResult still find the photo.
        if (savedInstanceState != null) {
            String tmp = savedInstanceState.getString("tmp_file");
            mTmpFile = tmp == null ? null : new File(tmp);
            mOutput = savedInstanceState.getParcelable("output");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mTmpFile != null) {
            outState.putString("tmp_file", mTmpFile.getAbsolutePath());
        }
        // The URI is saved even when it is null, and getParcelable then gives null back.
        outState.putParcelable("output", mOutput);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_multi_image, container, false);
        ButterKnife.bind(this, view);
        final boolean multi = mMulti = getArguments().getBoolean(MultiImageSelector.EXTRA_MULTI, true);
        // first is the number of cells before the pictures, 1 with the camera cell and 0 without;
        // every grid position is shifted by it.
        final int first = getArguments().getBoolean(MultiImageSelector.EXTRA_CAMERA, true) ? 1 : 0;
        final int max = getArguments().getInt(MultiImageSelector.EXTRA_MAX, 9);
        ArrayList<String> origin = getArguments().getStringArrayList(MultiImageSelector.EXTRA_ORIGIN);
        // Preselected paths are marked even if the media store does not list them, and they still
        // count toward max.
        if (origin != null) {
            mSelected.addAll(origin);
        }
        // This must run before the adapter is set, because the adapter wraps mImages as filled
        // here.
        loadImages();
        mGridView.setAdapter(new ArrayAdapter<String>(getContext(), 0, mImages) {
            @Override
            public int getCount() {
                // One extra cell for the camera: with 30 pictures and the camera on, the grid has
                // 31 cells.
                return super.getCount() + first;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (position < first) {
                    // The camera cell is built fresh on each call and is a TextView, so it is
                    // never reused as an ImageView below.
                    TextView camera = new TextView(getContext());
                    camera.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mGridView.getColumnWidth()));
                    camera.setGravity(Gravity.CENTER);
                    camera.setBackgroundColor(Color.LTGRAY);
                    camera.setTextColor(Color.DKGRAY);
                    camera.setText("拍照");
                    return camera;
                }
                // From here position indexes mImages: with the camera on, grid cell 5 is picture
                // 4.
                position -= first;
                ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
                // Layout params are set only on a new view; a recycled ImageView keeps the square
                // size, one column width high, that it already has.
                if (iv != convertView) {
                    iv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mGridView.getColumnWidth()));
                }
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Marked pictures are drawn at half opacity, the only mark of selection in the
                // grid.
                iv.setAlpha(mSelected.contains(mImages.get(position)) ? 0.5f : 1f);
                XImage.getInstance().load(iv, mImages.get(position));
                return iv;
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (position < first) {
                    // In multi mode the camera opens only while there is room for one more pick;
                    // in single mode it always opens.
                    if (!multi || mSelected.size() < max) {
                        showCameraAction();
                    }
                    return;
                }
                String path = mImages.get(position - first);
                // Single mode returns at once with just this path, replacing any preselected ones.
                if (!multi) {
                    mSelected.clear();
                    mSelected.add(path);
                    ((MultiImageSelectorActivity) getActivity()).onSelected(mSelected);
                    return;
                }
                // Tapping a marked picture unmarks it; a tap on an unmarked picture once max is
                // reached does nothing.
                if (mSelected.contains(path)) {
                    mSelected.remove(path);
                } else if (mSelected.size() < max) {
                    mSelected.add(path);
                }
                // For example, 3 picks out of 9 give 完成(3/9).
                mTvFinish.setText("完成(" + mSelected.size() + "/" + max + ")");
                ((ArrayAdapter) mGridView.getAdapter()).notifyDataSetChanged();
            }
        });
        // Single mode hides the finish button, because a tap already returns.
        mTvFinish.setVisibility(multi ? View.VISIBLE : View.GONE);
        mTvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MultiImageSelectorActivity) getActivity()).onSelected(mSelected);
            }
        });
        mLlPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFolders();
            }
        });
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes without a result, so the caller gets RESULT_CANCELED and no paths.
                getActivity().finish();
            }
        });
        return view;
    }

    private void loadImages() {
        // 全部图片 is added first so it sits at index 0 of the popup list.
        ImageSelectorFolder all = new ImageSelectorFolder();
        all.name = "全部图片";
        all.imageSelectorImages = new ArrayList<>();
        mFolders.add(all);
        // Only the DATA column, the file path, is read, newest DATE_ADDED first, so each folder's
        // list is also newest first.
        Cursor c = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // Without a cursor the grid stays empty and the folder list holds only 全部图片, with no
        // cover.
        if (c == null) {
            return;
        }
        while (c.moveToNext()) {
            ImageSelectorImage image = new ImageSelectorImage(c.getString(0));
            mImages.add(image.path);
            ImageSelectorFolder folder = new ImageSelectorFolder();
            folder.path = new File(image.path).getParent();
            // indexOf looks up this probe, which has only its path set, by equals. A hit reuses
            // the stored folder; a miss makes the probe a new folder whose cover is its first,
            // newest picture.
            int at = mFolders.indexOf(folder);
            if (at < 0) {
                folder.name = new File(folder.path).getName();
                folder.cover = image;
                folder.imageSelectorImages = new ArrayList<>();
                mFolders.add(folder);
            } else {
                folder = mFolders.get(at);
            }
            folder.imageSelectorImages.add(image);
            // Every picture also goes into 全部图片, so its count is the total.
            all.imageSelectorImages.add(image);
        }
        c.close();
        // The newest picture becomes the cover of 全部图片; the cover is null when the store had none.
        all.cover = all.imageSelectorImages.isEmpty() ? null : all.imageSelectorImages.get(0);
    }

    /** Lists the folders above the bar; the one chosen fills the grid and names the bar. */
    private void showFolders() {
        final ListPopupWindow popup = new ListPopupWindow(getContext());
        popup.setAnchorView(mLlPopup);
        popup.setModal(true);
        // The popup wraps mFolders directly, so it shows the folders in load order with 全部图片 on
        // top.
        popup.setAdapter(new ArrayAdapter<ImageSelectorFolder>(getContext(), 0, mFolders) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.item_image_folder, parent, false);
                ImageSelectorFolder folder = getItem(position);
                ((TextView) row.findViewById(R.id.tv_name)).setText(folder.name);
                ((TextView) row.findViewById(R.id.tv_count)).setText(folder.imageSelectorImages.size() + "张");
                // Only 全部图片 can lack a cover, when no pictures were found.
                if (folder.cover != null) {
                    XImage.getInstance().load((ImageView) row.findViewById(R.id.iv_cover), folder.cover.path);
                }
                return row;
            }
        });
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageSelectorFolder folder = mFolders.get(position);
                // mSelected is left as it is, so a picture marked in one folder stays marked and
                // greyed in another.
                mImages.clear();
                for (ImageSelectorImage image : folder.imageSelectorImages) {
                    mImages.add(image.path);
                }
                mTvFolder.setText(folder.name);
                ((ArrayAdapter) mGridView.getAdapter()).notifyDataSetChanged();
                popup.dismiss();
            }
        });
        popup.show();
    }

    private void showCameraAction() {
        // Storage write permission is requested only on API 24 through 28; other versions ask for
        // read and camera only.
        String[] permissions = Build.VERSION.SDK_INT >= 24 && Build.VERSION.SDK_INT < 29
                ? new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // The answer comes back through the host activity, which forwards it to XPermission;
        // XPermission then calls one of the two methods below.
        XPermission.requestPermissions(getContext(), 100, permissions, new XPermission.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // If no app can take the capture intent, a toast is shown and nothing else
                // happens.
                if (cameraIntent.resolveActivity(getContext().getPackageManager()) == null) {
                    XToast.error("没有系统相机");
                    return;
                }
                if (Build.VERSION.SDK_INT < 24) {
                    try {
                        mTmpFile = FileUtils.createTmpFile(getContext());
                    } catch (IOException e) {
                        XToast.error("图片错误");
                        return;
                    }
                    mOutput = Uri.fromFile(mTmpFile);
                } else {
                    // From 7.0 a file:// output may not leave the app, and the media store takes no path
                    // from it: the store names the picture the camera writes.
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
                    // Inserting a row with only a display name makes the media store reserve a
                    // picture and return its content URI. Reading back its DATA column gives the
                    // path kept in mTmpFile.
                    mOutput = getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    Cursor c = getContext().getContentResolver().query(mOutput, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                    c.moveToFirst();
                    mTmpFile = new File(c.getString(0));
                    c.close();
                }
                // With EXTRA_OUTPUT the camera writes the full photo to mOutput instead of
                // returning a thumbnail in the result.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mOutput);
                startActivityForResult(cameraIntent, REQUEST_CAMERA);
            }

            @Override
            public void onPermissionDenied() {
                // On denial, XPermission's tips dialog is shown and no camera opens.
                XPermission.showTipsDialog(getContext());
            }
        });
    }

    /** The photo taken comes back as the pick (after those marked in multi mode); a cancelled one is dropped. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with another request code, or with no target file, leave the picks untouched.
        if (requestCode != REQUEST_CAMERA || mTmpFile == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            // Single mode drops preselected paths so only the new photo returns; multi mode
            // appends it, since the camera opened only with room below max.
            if (!mMulti) {
                mSelected.clear();
            }
            mSelected.add(mTmpFile.getAbsolutePath());
            ((MultiImageSelectorActivity) getActivity()).onSelected(mSelected);
        } else if (Build.VERSION.SDK_INT < 24) {
            mTmpFile.delete();
        } else {
            getContext().getContentResolver().delete(mOutput, null, null);
        }
    }
}
