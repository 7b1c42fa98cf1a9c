/*
 * Loads the ticket list through m and posts the outcome to the view v via handler. It takes no
 * user argument, so any identification has to come from the model.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.Ticket;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;

/**
 * The signed-in user's coupons.
 */
public class TicketsPresenter extends BasePresenter<TicketsPresenter.Inter> {

    public TicketsPresenter(Inter inter) {
        super(inter);
    }

    /**
     * Each call starts a fresh request. The presenter keeps no list, so the view replaces or
     * merges the tickets in onTicketsSuccess as it sees fit.
     */
    public void getTickets() {
        m.getTickets(new HttpCallBack<Ticket>() {
            @Override
            public void onSuccess(final List<Ticket> tickets) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onTicketsSuccess(tickets);
                    }
                });
            }

            @Override
            public void onFailed(final String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onTicketsFailure(msg);
                    }
                });
            }
        });
    }

    /**
     * A failure carries only the message from onFailed. No partial list is delivered.
     */
    public interface Inter extends BaseInter {
        void onTicketsSuccess(List<Ticket> tickets);

        void onTicketsFailure(String msg);
    }
}
