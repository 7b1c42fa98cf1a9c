/*
 * Retries enquiries stored locally with LitePal. startSendOrderData starts a single-thread
 * scheduler that, every POLLTIME seconds (default 15), loads all CircleEnquiry rows. A row older
 * than ORDERAVALID days (default 7) is deleted unsent; any other row is submitted through
 * EnquiryPresenter. A row is deleted only when its submission succeeds, so failed rows are sent
 * again on the next run. onDestory shuts the scheduler down.
 */
package com.quavirio.carcenter.common;

import com.quavirio.carcenter.bean.CircleEnquiry;
import com.quavirio.carcenter.bean.EnquiryBack;
import com.quavirio.carcenter.presenter.EnquiryPresenter;
import com.quavirio.carcenter.utils.DateUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.SPUtils;

import org.litepal.LitePal;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class OrderManager {

    /**
     * Holds the scheduler made by the latest startSendOrderData call; onDestory shuts down only
     * this one.
     */
    private static ScheduledExecutorService scheduledExecutorService;

    private static void sendOrderData(final CircleEnquiry enquiry) {
        EnquiryPresenter presenter = new EnquiryPresenter(new EnquiryPresenter.EnquiryP() {
            @Override
            public void onEnquirySuccess(EnquiryBack o) {
                // Removing the row only on success keeps failed enquiries for the next scheduled
                // run.
                enquiry.delete();
            }

            @Override
            public void onEnquiryFail(String msg) {
            }

            @Override
            public void showProgress() {

            }

            @Override
            public void dimissProgress() {

            }
        });
        int validTime = SPUtils.get(AppConstants.Block.ORDERAVALID, 7);
        // The row's stored time is compared against now, with a limit of validTime days converted
        // by DateUtils.getDayLong; older rows are dropped without sending.
        if ((System.currentTimeMillis() - enquiry.getTime() > DateUtils.getDayLong(validTime))) {
            enquiry.delete();
        } else {
            presenter.doEnquiryAndExchange(enquiry.getSerialid(), enquiry.getCarid(), enquiry.getDealerid(), enquiry.getDealerids(), enquiry.getUsername(),
                    enquiry.getUsergender(), enquiry.getUsermobile(), enquiry.getCityid(), enquiry.getProductid(), enquiry.getSourceid(), enquiry.getChannel(),
                    enquiry.getDeviceid(), enquiry.getToken(), enquiry.getCheckcode(), enquiry.getOrdertype(), enquiry.getSourcecarid(), enquiry.getDrivingmileage(), enquiry.getBuycardate(), enquiry.getTime());
        }
    }

    public static void startSendOrderData() {
        int sendInterval = SPUtils.get(AppConstants.Block.POLLTIME, 15);
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // The first run comes one interval after start and then at fixed rate, for example at 15
        // s, 30 s, 45 s with the default.
        scheduledExecutorService.scheduleAtFixedRate(new OrderTask(), sendInterval, sendInterval, TimeUnit.SECONDS);
    }

    private static void sendAllOrderData() {
        List<CircleEnquiry> orders = LitePal.findAll(CircleEnquiry.class);
        if (!Judge.isEmpty(orders)) {
            for (CircleEnquiry enquiry : orders) {
                sendOrderData(enquiry);
            }
        }
    }

    public static void onDestory() {
        // shutdown stops further runs; a run already in progress is allowed to finish.
        if (scheduledExecutorService != null) scheduledExecutorService.shutdown();
    }

    private static class OrderTask implements Runnable {
        @Override
        public void run() {
            sendAllOrderData();
        }
    }
}
