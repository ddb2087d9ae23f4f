/*
 * Stand-in for the offers-wall ad SDK (the real SDK cannot be had here). It answers unpaid: the
 * balance is 0 and only a test's own call to setBalanceForTest changes it. Like the real service,
 * it answers later: results reach the notifier through the main thread's queue. The wall,
 * feedback, update and more-apps pages have nothing to show.
 */
package cn.waps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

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

    public void getPoints(final UpdatePointsNotifier notifier) {
        final int points = balance;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                notifier.getUpdatePoints("points", points);
            }
        });
    }

    public void spendPoints(int amount, final UpdatePointsNotifier notifier) {
        final boolean enough = amount >= 0 && amount <= balance;
        if (enough) {
            balance -= amount;
        }
        final int points = balance;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (enough) {
                    notifier.getUpdatePoints("points", points);
                } else {
                    notifier.getUpdatePointsFailed("not enough points");
                }
            }
        });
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
