/*
 * Robolectric tests drive the my-orders screens against the Store tables, always signed in as
 * 111126. One test places a reservation through the confirm screen, finds it at the top of the
 * order list, cancels it and then orders the closed card again. Another inserts an overdue unpaid
 * copy of order 1 and reads its countdown. The last changes refundStatus behind a shown card and
 * checks that withdrawing the refund is refused. Each call to orders opens a fresh list, so every
 * check reads a new adapter.
 */
package com.quavirio.carcenter.ui.mine;

import static com.quavirio.carcenter.ui.mine.Mine.main;
import static com.quavirio.carcenter.ui.mine.Mine.next;
import static com.quavirio.carcenter.ui.mine.Mine.started;
import static com.quavirio.carcenter.ui.mine.Mine.text;
import static com.quavirio.carcenter.ui.mine.Mine.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.quavirio.carcenter.MainActivity;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.OrderListBean;
import com.quavirio.carcenter.Touch;
import com.quavirio.carcenter.ui.live.ConfirmOrderFragment;
import com.quavirio.carcenter.ui.live.OrderPayFragment;
import com.quavirio.carcenter.ui.mine.fragments.MyOrderFragment;
import com.youth.xframe.adapter.XRecyclerViewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import server.Store;

/** My orders list the live reservation; cancelling closes it, a closed order is ordered again, a refund under way stays. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class OrderTest {

    /** The list of a freshly opened MyOrderFragment, once it holds rows. */
    private static RecyclerView orders(MainActivity main) {
        MyOrderFragment.open(main);
        RecyclerView rv = next(main).findViewById(R.id.rv);
        // Position 0 must be bound as well as filled, because every caller reads its itemView
        // straight away.
        assertTrue(until(() -> rv.getAdapter().getItemCount() > 1 && rv.findViewHolderForAdapterPosition(0) != null));
        return rv;
    }

    @Test
    public void aReservationIsListedUnpaidCancellingClosesItAndItCanBeOrderedAgain() {
        // the account whose token MyOrderPresenter sends
        Mine.login(111126);
        MainActivity main = main();
        ConfirmOrderFragment.open(main, 301, 11, 71, 1);
        FragmentActivity confirm = next(main);
        // A filled car name shows the screen's data has arrived, so the form fields set next are
        // not overwritten by a later bind.
        assertTrue(until(() -> ((TextView) confirm.findViewById(R.id.tv_car_name)).length() > 0));
        ((EditText) confirm.findViewById(R.id.et_user)).setText("周先生");
        ((EditText) confirm.findViewById(R.id.et_mobile)).setText("13800111127");
        ((CheckBox) confirm.findViewById(R.id.cb_agree)).setChecked(true);
        Touch.tap(confirm, R.id.tv_commit_order);
        // The mobile number is the key the test uses to find this order and, later, to count the
        // reordered rows.
        assertTrue(until(() -> Store.find("live_orders", "mobile", "13800111127") != null));
        Map<String, Object> order = Store.find("live_orders", "mobile", "13800111127");
        assertEquals(OrderPayFragment.class.getName(), started(confirm).getStringExtra("class_name"));

        // The new reservation is expected at position 0 of the list.
        RecyclerView rv = orders(main);
        View card = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("星途SUV 2018款 1.5T 豪华型", text(card, R.id.tv_car_name));
        assertEquals("星途北京店", text(card, R.id.tv_dealer_name));
        // The row count is taken before cancelling, so removing exactly one card can be checked as
        // rows - 1.
        int rows = rv.getAdapter().getItemCount();
        Touch.tap(card.findViewById(R.id.bt_cancel_order));
        Dialog ask = ShadowDialog.getLatestDialog();
        // The buttons sit in the second child of the content's first child, and index 1 is the
        // cancel button. Its text is asserted before the tap, so a changed layout fails there
        // rather than tapping the wrong button.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) ((ViewGroup) ask.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        assertEquals("取消", ((TextView) buttons.getChildAt(1)).getText().toString());
        Touch.tap(buttons.getChildAt(1));
        assertTrue(until(() -> rv.getAdapter().getItemCount() == rows - 1));
        // The cancelled order is stored with orderStatus 3.
        assertEquals(3, Store.num(order, "orderStatus"));

        RecyclerView again = orders(main);
        View closed = again.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("星途SUV 2018款 1.5T 豪华型", text(closed, R.id.tv_car_name));
        Touch.tap(closed.findViewById(R.id.bt_reorder));
        // The reorder adds a second row with the same mobile, and the top card again offers
        // cancelling.
        assertTrue(until(() -> Store.where("live_orders", "mobile", "13800111127").size() == 2
                && again.findViewHolderForAdapterPosition(0) != null
                && again.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bt_cancel_order) != null));
        // The first order stays at status 3, so reordering adds a row instead of reopening the old
        // one.
        assertEquals(3, Store.num(order, "orderStatus"));
    }

    @Test
    public void anUnpaidOrderPastItsPayDeadlineShowsNoTimeLeftToPay() {
        Mine.login(111126);
        // a reservation placed an hour ago and never paid: its 15 minutes to pay are over
        Map<String, Object> order = new java.util.HashMap<>(Store.find("live_orders", "id", 1));
        order.remove("id");
        order.put("orderStatus", 0);
        // One hour is 3,600,000 ms, well past the 900,000 ms of a 15-minute pay window.
        order.put("createTime", System.currentTimeMillis() - 60 * 60 * 1000L);
        Store.insert("live_orders", "id", order);
        View card = orders(main()).findViewHolderForAdapterPosition(0).itemView;
        // An expired window shows all zeros, not a negative time.
        assertEquals("00:00:00", text(card, R.id.countdown));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRefundThatTheServiceHasTakenOnCannotBeWithdrawnAndItsCardStays() {
        Mine.login(111126);
        RecyclerView rv = orders(main());
        List<OrderListBean> shown = ((XRecyclerViewAdapter<OrderListBean>) rv.getAdapter()).getDataLists();
        int at = 0;
        // This loop assumes order 2 is listed; if it is missing, get throws once the index runs
        // past the end of the list.
        while (shown.get(at).getId() != 2) {
            at++;
        }
        rv.scrollToPosition(at);
        // Scrolling only posts work, so idling lets the holder at that position bind before it is
        // read.
        Mine.idle();
        View review = rv.findViewHolderForAdapterPosition(at).itemView;
        // the service starts paying back while the card still shows the refund in review
        Store.find("live_orders", "id", 2).put("refundStatus", 1);
        Touch.tap(review.findViewById(R.id.bt_cancel_refund));
        assertTrue(until(() -> "退款已在处理，不能取消".equals(Mine.toast())));
        // The refused withdrawal leaves orderStatus at 5 and the card's button still shown.
        assertEquals(5, Store.num(Store.find("live_orders", "id", 2), "orderStatus"));
        assertTrue(rv.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.bt_cancel_refund).isShown());
    }
}
