package com.quavirio.carcenter.ui.mine;

import static com.quavirio.carcenter.ui.mine.Mine.main;
import static com.quavirio.carcenter.ui.mine.Mine.next;
import static com.quavirio.carcenter.ui.mine.Mine.page;
import static com.quavirio.carcenter.ui.mine.Mine.toast;
import static com.quavirio.carcenter.ui.mine.Mine.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.quavirio.carcenter.MainActivity;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.Touch;
import com.quavirio.carcenter.bean.param.WebBean;
import com.quavirio.carcenter.ui.mine.fragments.FeedBackFragment;
import com.quavirio.carcenter.utils.DeviceInfoUtil;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.widget.XActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.Store;

/** Feedback is sent and its history shows what the service answered. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class FeedBackTest {

    @Test
    public void feedbackIsStoredAndTheHistoryShowsTheReply() {
        MainActivity main = main();
        // RouteManager turns the page address into a started container activity that hosts
        // FeedBackFragment.
        RouteManager.getInstance(main).route(WebBean.getWebPage("xycar://feedback"));
        FragmentActivity form = next(main);
        assertTrue(page(form) instanceof FeedBackFragment);
        Touch.tap(form, R.id.btn_submit);
        // An empty text is refused before anything reaches the server.
        assertEquals("请输入问题", toast());

        // Feedback rows are keyed by deviceId, so the id is read here to find them later.
        String device = DeviceInfoUtil.getDeviceId();
        // Runs the posted work, so that the second tap on btn_submit is taken.
        Mine.idle();
        ((EditText) form.findViewById(R.id.editText)).setText("列表加载有点慢");
        Touch.tap(form, R.id.btn_submit);
        assertTrue(until(form::isFinishing));
        assertEquals("列表加载有点慢", Store.str(Store.find("feedbacks", "deviceId", device), "content"));

        // dateTime grows by i, which fixes the order. Only the last reply, i = 19, is a picture;
        // dataType 2 marks rows from the service.
        for (int i = 0; i < 20; i++) {
            JSONObject reply = new JSONObject();
            reply.put("deviceId", device);
            reply.put("content", i == 19 ? "http://img1.cdn.example/feedback/1.jpg" : "已优化，请更新版本");
            reply.put("isPic", i == 19);
            reply.put("dateTime", System.currentTimeMillis() + i);
            reply.put("dataType", 2);
            Store.insert("feedbacks", "id", reply);
        }
        Touch.tap(((XActionBar) form.findViewById(R.id.xab)).getmRightOne());
        FragmentActivity history = next(form);
        RecyclerView rv = history.findViewById(R.id.rv_history);
        // 21 = the user's own feedback plus the twenty replies.
        assertTrue(until(() -> rv.getAdapter().getItemCount() == 21));
        // The user's message and a service reply use different row layouts.
        assertTrue(rv.getAdapter().getItemViewType(0) != rv.getAdapter().getItemViewType(1));
        // a picture reply shows at the chat's picture size, not as a speck
        assertTrue(until(() -> rv.findViewHolderForAdapterPosition(20) != null));
        View pic = rv.findViewHolderForAdapterPosition(20).itemView.findViewById(R.id.iv_pic_left);
        float dp = history.getResources().getDisplayMetrics().density;
        // 160x120 dp in pixels, so at density 2 the expected size is 320x240.
        assertEquals(Math.round(160 * dp) + "x" + Math.round(120 * dp), pic.getWidth() + "x" + pic.getHeight());

        // with twenty replies in the list, the input row and 发送 still show below it
        ((EditText) history.findViewById(R.id.edit)).setText("更新后好了");
        Touch.tap(history, R.id.btn_send);
        assertTrue(until(() -> Store.find("feedbacks", "content", "更新后好了") != null));
    }
}
