/*
 * Carries a finished inventory query's result and inventory so that a Handler can deliver them to
 * the listener on that Handler's thread.
 */
package com.alvebex.qwdfgtyy.billing;

final class ListenerNotifier implements Runnable {
    final QueryInventoryTask task;
    private final InventoryListener listener;
    private final IabResult result;
    private final Inventory inventory;

    ListenerNotifier(QueryInventoryTask task,
            InventoryListener listener,
            IabResult result,
            Inventory inventory) {
        this.task = task;
        this.listener = listener;
        this.result = result;
        this.inventory = inventory;
    }

    /**
     * The inventory is passed as it is and is null when QueryInventoryTask's query threw.
     */
    public final void run() {
        listener.onInventoryReceived(result, inventory);
    }
}
