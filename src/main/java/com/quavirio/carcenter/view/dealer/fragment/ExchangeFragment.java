package com.quavirio.carcenter.view.dealer.fragment;

import com.quavirio.carcenter.bean.dealer.Dealer;
import com.quavirio.carcenter.model.entity.CarType;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.view.dealer.activity.EnquiryActivity;

/**
 * A dealer card's trade-in button: the enquiry form for that car (or, with no car id, its
 * series) at that dealer; "from" names the event logged when it is sent.
 */
public class ExchangeFragment {

    public static void open(ActivityHelper helper, CarType carType, Dealer dealer, String from) {
        if (carType.getCarid() > 0) {
            EnquiryActivity.lauch(helper.getContext(), carType.getCarid(), dealer.getDealerId(), dealer.getShortName(), from);
        } else {
            EnquiryActivity.lauchSerial(helper.getContext(), carType.getSerialid(), dealer.getDealerId(), dealer.getShortName(), from);
        }
    }
}
