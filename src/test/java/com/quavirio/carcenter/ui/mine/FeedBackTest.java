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
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.quavirio.carcenter.MainActivity;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.param.WebBean;
import com.quavirio.carcenter.ui.mine.fragments.FeedBackFragment;
import com.quavirio.carcenter.utils.DeviceInfoUtil;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.widget.XActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;

/** Job 65: feedback is sent and its history shows what the service answered. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {

    @Test
    public void feedbackIsStoredAndTheHistoryShowsTheReply() {
        MainActivity main = main();
        RouteManager.getInstance(main).route(WebBean.getWebPage("xycar://feedback"));
        FragmentActivity form = next(main);
        assertTrue(page(form) instanceof FeedBackFragment);
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入问题", toast());

        String device = DeviceInfoUtil.getDeviceId();
        Mine.idle();
        ((EditText) form.findViewById(R.id.editText)).setText("列表加载有点慢");
        form.findViewById(R.id.btn_submit).performClick();
        assertTrue(until(form::isFinishing));
        assertEquals("列表加载有点慢", Store.str(Store.find("feedbacks", "deviceId", device), "content"));

        JSONObject reply = new JSONObject();
        reply.put("deviceId", device);
        reply.put("content", "已优化，请更新版本");
        reply.put("dateTime", System.currentTimeMillis());
        reply.put("dataType", 2);
        Store.insert("feedbacks", "id", reply);
        ((XActionBar) form.findViewById(R.id.xab)).getmRightOne().performClick();
        FragmentActivity history = next(form);
        RecyclerView rv = history.findViewById(R.id.rv_history);
        assertTrue(until(() -> rv.getAdapter().getItemCount() == 2));
        assertTrue(rv.getAdapter().getItemViewType(0) != rv.getAdapter().getItemViewType(1));
    }
}
