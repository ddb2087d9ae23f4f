/*
 * Asks the activity to refresh its offers whenever the offers library reports that the offers
 * screen has closed.
 */
package com.application.ledshow;

import cn.waps.AppListener;

class OffersCloseListener extends AppListener {
    final MainActivity activity;
    OffersCloseListener(MainActivity main) {
        super();
        activity = main;
    }

    @Override
    public void onOffersClose() {
        activity.refreshOffers();
    }
}
