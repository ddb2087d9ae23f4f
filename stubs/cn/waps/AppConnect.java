/*
 * Stand-in for the offers-wall ad SDK (the real SDK cannot be had here). It answers unpaid: the
 * balance is 0 and only a test's own call to setBalanceForTest changes it. The wall, feedback,
 * update and more-apps pages have nothing to show.
 */
package cn.waps;

import android.content.Context;

public class AppConnect {
    private static AppConnect instance;
    private static int balance = 0;
    private AppListener offersCloseListener;
    /** The page last asked for ("offers", "feedback", "update", "more"), or null. */
    public String lastPage;

    public static synchronized AppConnect getInstance(Context context) {
        if (instance == null) {
            instance = new AppConnect();
        }
        return instance;
    }

    /** For tests only: the balance the points service reports. */
    public static void setBalanceForTest(int points) {
        balance = points;
    }

    public void setOffersCloseListener(AppListener listener) {
        offersCloseListener = listener;
    }

    public void getPoints(UpdatePointsNotifier notifier) {
        if (notifier != null) {
            notifier.getUpdatePoints("points", balance);
        }
    }

    public void spendPoints(int amount, UpdatePointsNotifier notifier) {
        if (amount < 0 || amount > balance) {
            if (notifier != null) {
                notifier.getUpdatePointsFailed("not enough points");
            }
            return;
        }
        balance -= amount;
        if (notifier != null) {
            notifier.getUpdatePoints("points", balance);
        }
    }

    /** Nothing to show: the wall closes at once. */
    public void showAppOffers(Context context) {
        lastPage = "offers";
        if (offersCloseListener != null) {
            offersCloseListener.onOffersClose();
        }
    }

    public void showFeedback(Context context) {
        lastPage = "feedback";
    }

    public void checkUpdate(Context context) {
        lastPage = "update";
    }

    public void showMore(Context context) {
        lastPage = "more";
    }

    public void close() {
        offersCloseListener = null;
    }
}
