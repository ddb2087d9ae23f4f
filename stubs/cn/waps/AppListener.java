/*
 * Stand-in for the offers-wall ad SDK's listener class (the real SDK cannot be had here).
 * Only the member the app overrides is present.
 */
package cn.waps;

public class AppListener {
    /** Called when the offers wall is closed. */
    public void onOffersClose() {
    }
}
