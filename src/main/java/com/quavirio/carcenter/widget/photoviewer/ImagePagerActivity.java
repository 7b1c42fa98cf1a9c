/*
 * The launch helpers put the url list and start index in the intent. onCreate builds a
 * FragmentStatePagerAdapter that makes one ImageDetailFragment per url, each with a tap listener
 * that finishes the activity. A page listener keeps the indicator text in step with the page
 * shown.
 */
package com.quavirio.carcenter.widget.photoviewer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.quavirio.carcenter.R;

import java.util.ArrayList;

/**
 * Full-screen pictures, paged, with "n/total" over them; a tap closes the pager.
 */
public class ImagePagerActivity extends FragmentActivity {

    private static final String EXTRA_URLS = "image_urls";
    private static final String EXTRA_INDEX = "image_index";

    public static void startActivity(Context context, ArrayList<String> urls, int position) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putStringArrayListExtra(EXTRA_URLS, urls);
        intent.putExtra(EXTRA_INDEX, position);
        // A context that is not an Activity has no task to start in, so NEW_TASK is required.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivity(Context context, PictureConfig config) {
        // PictureConfig's list and position go through the same extras as the other overload.
        startActivity(context, config.list, config.position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        // urls is null when the extra is missing; getCount then gives 0 and no page is built.
        final ArrayList<String> urls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        final TextView indicator = (TextView) findViewById(R.id.indicator);
        HackyViewPager pager = (HackyViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return urls == null ? 0 : urls.size();
            }

            @Override
            public Fragment getItem(int position) {
                // A FragmentStatePagerAdapter creates a new fragment each time a page comes back
                // into range, so the tap listener is set on every one here.
                ImageDetailFragment f = ImageDetailFragment.newInstance(urls.get(position));
                f.setPhotoViewAttacher(new PhotoViewAttacher.OnViewTapListener() {
                    @Override
                    public void onViewTap(android.view.View view, float x, float y) {
                        finish();
                    }
                });
                return f;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position is zero-based: the third of ten pages shows 3/10.
                indicator.setText((position + 1) + "/" + pagerCount(urls));
            }
        });
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        pager.setCurrentItem(index);
        // onPageSelected does not fire when the start index equals the current page 0, so the
        // indicator is also written directly here.
        indicator.setText((index + 1) + "/" + pagerCount(urls));
    }

    private static int pagerCount(ArrayList<String> urls) {
        // The same null guard as getCount, used for the indicator's total.
        return urls == null ? 0 : urls.size();
    }
}
