package com.quavirio.carcenter.ui.news;

import static com.quavirio.carcenter.ui.news.NewsTests.find;
import static com.quavirio.carcenter.ui.news.NewsTests.home;
import static com.quavirio.carcenter.ui.news.NewsTests.next;
import static com.quavirio.carcenter.ui.news.NewsTests.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import com.quavirio.carcenter.MainActivity;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.ui.news.adapters.VideoTagFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** Jobs 8 and 9: videos by tag from tab 0, and a video's page with its cars and comments. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    @Test
    public void videoTagOpensTheVideosOfThatTag() {
        MainActivity main = home("视频");
        shows(main, "新车到店实拍");
        ((View) shows(main, "=试驾").getParent()).performClick();
        Activity tags = next(main);
        assertEquals(VideoTagFragment.class.getName(), tags.getIntent().getStringExtra("class_name"));
        android.support.v4.view.ViewPager vp = tags.findViewById(R.id.vp_video_tags);
        shows(() -> NewsTests.page(vp), "试驾视频：新款紧凑SUV");
        assertNull(find(NewsTests.page(vp), "新车到店实拍"));
    }

    @Test
    public void videoPageShowsTitleCarsAndComments() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        VideoDetailActivity.open(main, 501);
        Activity video = next(main);
        shows(video, "试驾视频：新款紧凑SUV");
        shows(video, "星途SUV");
        shows(video, "视频拍得清楚");
    }
}
