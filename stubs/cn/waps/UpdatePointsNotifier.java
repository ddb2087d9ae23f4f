/*
 * Stand-in for the offers-wall ad SDK's points callback (the real SDK cannot be had here).
 */
package cn.waps;

public interface UpdatePointsNotifier {
    void getUpdatePoints(String currencyName, int pointTotal);

    void getUpdatePointsFailed(String error);
}
