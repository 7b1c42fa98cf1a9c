/*
 * Requests new cars in a minimum to maximum price range for one page, passing the values straight
 * through.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.bean.car.NewCars;
import com.quavirio.xframe.net.ResponseListener;

public class NewCarsModel extends BaseModelFull<NewCars> {

    public void getCars(ResponseListener responseListener, int minprice, int maxprice, int indexPage) {
        // The lowercase parameters map to the camel-case keys minPrice, maxPrice and indexPage.
        execute(generateUrl(4016), true,
                generateBody("method#minPrice#maxPrice#indexPage", "car.getNewSeason", minprice , maxprice , indexPage),
                responseListener);
    }

}
