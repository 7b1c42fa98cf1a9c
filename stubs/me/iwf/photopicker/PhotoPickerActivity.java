// Replacement for PhotoPicker's picker screen (library not served): lists the image files found
// in the media store and the Pictures/DCIM folders; with a count of 1 a tap returns that path,
// else the checked paths (up to the count) return with the done button.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;

public class PhotoPickerActivity extends Activity {
    private final ArrayList<String> mPaths = new ArrayList<>();
    private ListView mList;
    private int mMax;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMax = getIntent().getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, 9);
        boolean gif = getIntent().getBooleanExtra(PhotoPicker.EXTRA_SHOW_GIF, false);
        Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (c != null) {
            while (c.moveToNext()) add(c.getString(0), gif);
            c.close();
        }
        scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), gif);
        scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), gif);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> chosen = new ArrayList<>();
                for (int i = 0; i < mPaths.size(); i++) {
                    if (mList.isItemChecked(i)) chosen.add(mPaths.get(i));
                }
                finishWith(chosen);
            }
        });
        mList = new ListView(this);
        mList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, mPaths));
        mList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        ArrayList<String> selected = getIntent().getStringArrayListExtra(PhotoPicker.EXTRA_ORIGINAL_PHOTOS);
        for (int i = 0; selected != null && i < mPaths.size(); i++) {
            mList.setItemChecked(i, selected.contains(mPaths.get(i)));
        }
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mMax == 1) {
                    ArrayList<String> chosen = new ArrayList<>();
                    chosen.add(mPaths.get(position));
                    finishWith(chosen);
                } else if (mList.getCheckedItemCount() > mMax) {
                    mList.setItemChecked(position, false);
                }
            }
        });
        root.addView(done);
        root.addView(mList, new LinearLayout.LayoutParams(-1, 0, 1f));
        setContentView(root);
    }

    private void finishWith(ArrayList<String> paths) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, paths));
        finish();
    }

    private void scan(File dir, boolean gif) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) scan(f, gif);
            else add(f.getAbsolutePath(), gif);
        }
    }

    private void add(String path, boolean gif) {
        String p = path == null ? "" : path.toLowerCase();
        boolean image = p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".png") || p.endsWith(".webp")
                || (gif && p.endsWith(".gif"));
        if (image && !mPaths.contains(path)) mPaths.add(path);
    }
}
