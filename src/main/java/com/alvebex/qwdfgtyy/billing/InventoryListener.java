package com.alvebex.qwdfgtyy.billing;

/**
 * Listener that notifies when an inventory query operation completes.
 */
public interface InventoryListener {
    /**
     * Called to notify that an inventory query operation completed.
     *
     * @param result The result of the operation.
     * @param inv The inventory.
     */
    void onInventoryReceived(IabResult result, Inventory inv);

}
