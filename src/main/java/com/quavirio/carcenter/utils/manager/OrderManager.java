/*
 * Resends stored CircleEnquiry rows on a timer. Each tick loads every row and sends it through
 * Model. A row is deleted once its send succeeds, or without sending once it is older than the
 * allowed number of days. Both timing values come from the ConfigManager switch map, and
 * startSendOrderData must run before onDestory has an executor to stop.
 */
package com.quavirio.carcenter.utils.manager;

import com.quavirio.carcenter.bean.CircleEnquiry;
import com.quavirio.carcenter.http.Model;
import com.quavirio.carcenter.utils.DateUtils;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.litepal.LitePal;

/**
 * 预约车辆管理器
 */
public class OrderManager {

    private static ScheduledExecutorService scheduledExecutorService;

    /**
     * 发送预约数据
     */
    private static void sendOrderData(final CircleEnquiry enquiry){

        Model model = new Model();

        // Read again for every row, so a changed switch applies on the next tick; the default is 7
        // days. Example: with the default, a row stored 8 days ago is deleted without being sent.
        int validTime = ConfigManager.getInstance().getSwitchInt("orderavalid", 7);
        //如果时间大于设置的时间，数据就进行删除
        if((System.currentTimeMillis() - enquiry.getTime()) > DateUtils.getDayLong(validTime)){
            enquiry.delete();
        }else {
            // A failed send keeps the row, so it is sent again on the next tick; only onSuccess
            // removes it.
            model.getEnquiryAndExchange(
                    enquiry.getSerialid(),
                    enquiry.getCarid(),
                    enquiry.getDealerid(),
                    enquiry.getDealerids(),
                    enquiry.getUsername(),
                    enquiry.getUsergender(),
                    enquiry.getUsermobile(),
                    enquiry.getCityid(),
                    enquiry.getProductid(),
                    enquiry.getSourceid(),
                    enquiry.getChannel(),
                    enquiry.getDeviceid(),
                    enquiry.getToken(),
                    enquiry.getCheckcode(),
                    enquiry.getOrdertype(),
                    enquiry.getSourcecarid(),
                    enquiry.getDrivingmileage(),
                    enquiry.getBuycardate(),
                    enquiry.getTime(),
                    new HttpCallBack<String>(){

                        @Override
                        public void onFailed(String errorMsg) {
                        }

                        @Override
                        public void onSuccess(String data) {
                            super.onSuccess(data);
                            enquiry.delete();
                        }
                    });
        }
    }

    /**
     * 开始周期发送
     */
    public static void startSendOrderData(){
        // The interval is in seconds, defaults to 15 and is read only here; the first run waits
        // one full interval.
        int sendInterval = ConfigManager.getInstance().getSwitchInt("polltime", 15);

        // A single-thread executor with a fixed-rate schedule runs ticks one after another, so two
        // ticks never process rows at the same time.
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(new OrderTask(),sendInterval,sendInterval, TimeUnit.SECONDS);
    }

    /**
     * 发送全部数据
     */
    private static void sendAllOrderData(){

        //数据库获取数据
        List<CircleEnquiry> all = LitePal.findAll(CircleEnquiry.class);

        //中断判断
        if (Judge.isEmpty(all)){
            return;
        }

        //遍历
        for (CircleEnquiry enquiry : all) {
            sendOrderData(enquiry);
        }
    }

    /**
     * 任务
     */
    private static class OrderTask implements Runnable{

        @Override
        public void run() {
            sendAllOrderData();
        }
    }

    /**
     * 销毁线程
     */
    public static void onDestory(){
        if (scheduledExecutorService != null) {
            // shutdown stops future ticks but lets a tick that is already running finish.
            scheduledExecutorService.shutdown();
        }
    }


}
