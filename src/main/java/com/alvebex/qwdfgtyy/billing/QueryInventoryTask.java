/*
 * Runs an inventory query as a Runnable, then posts the outcome through the given Handler wrapped
 * in a ListenerNotifier. The result starts as a success and is replaced by the exception's result
 * if queryInventory throws.
 */
package com.alvebex.qwdfgtyy.billing;

import android.os.Handler;

import java.util.List;

final class QueryInventoryTask implements Runnable {
    final IabHelper helper;
    /**
     * Fixed at true, so every run passes true to queryInventory.
     */
    private final boolean useCache = true;
    private final InventoryListener listener;
    private final Handler handler;
    private final List moreItemSkus;

    QueryInventoryTask(IabHelper helper, List moreItemSkus,
            InventoryListener listener, Handler handler) {
        this.helper = helper;
        this.moreItemSkus = moreItemSkus;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public final void run() {
        IabResult result = new IabResult(0, "Inventory refresh successful.");
        Inventory inv = null;
        try {
            inv = this.helper.queryInventory(useCache, moreItemSkus);
        } catch (IabException ex) {
            result = ex.getResult();
        }
        // Reached on both the success and failure paths, always before the listener is posted.
        helper.flagEndAsync();
        // After the helper is disposed, or when there is no listener, nothing is delivered. On
        // failure inv stays null.
        if (!helper.disposed && listener != null) {
            handler.post(new ListenerNotifier(this, listener, result, inv));
        }
    }
}
