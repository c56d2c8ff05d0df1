package com.alvebex.qwdfgtyy.billing;

/**
 * Callback interface for listeners to be notified when an in-app purchase
 * finishes.
 */
public interface PurchaseFinishedListener {
    /**
     * Called to notify that an in-app purchase finished.
     *
     * @param result The result of the purchase.[购买结果]
     * @param info The purchase information (null if purchase failed).[购买信息-null表示失败]
     */
    void onPurchaseFinished(IabResult result, Purchase info);
}
