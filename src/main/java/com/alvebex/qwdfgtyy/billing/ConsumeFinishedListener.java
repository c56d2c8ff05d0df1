package com.alvebex.qwdfgtyy.billing;

/**
 * Callback interface for listeners to be notified that an asynchronous consume
 * operation complete.
 */
public interface ConsumeFinishedListener {
    /**
     * Called to notify that a consume operation finished.
     *
     * @param result The result of the consume operation.[消费结果]
     */
    void onConsumeFinished(IabResult result);
}
