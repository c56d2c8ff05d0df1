package com.alvebex.qwdfgtyy.billing;

import android.os.Bundle;
import android.os.Handler;

import com.android.vending.billing.InAppBillingService;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the store's in-app billing service. A purchase counts only when Security.verifyPurchase
 * accepts its signature with the public key given here; with no key, none does.
 */
public final class IabHelper {
    static final String ITEM_TYPE_INAPP = "inapp";
    static final int VERIFICATION_FAILED = -1003;
    private static final String[] RESPONSE_DESC = {"OK", "User canceled", "Unknown", "Billing unavailable",
            "Item unavailable", "Developer error", "Error", "Item already owned", "Item not owned"};

    volatile boolean disposed = false;
    private volatile boolean asyncInProgress = false;
    private final String publicKey;
    private InAppBillingService service;

    public IabHelper(String base64PublicKey) {
        this.publicKey = base64PublicKey;
    }

    static String getResponseDesc(int code) {
        if (code >= 0 && code < RESPONSE_DESC.length) {
            return code + ":" + RESPONSE_DESC[code];
        }
        return code + (code == VERIFICATION_FAILED ? ":Purchase signature verification failed" : ":Unknown");
    }

    /** Connects to the billing service; call before the other methods. */
    public final IabResult startSetup() {
        service = new InAppBillingService();
        return new IabResult(0, "Setup successful.");
    }

    /** Buys the in-app item; the listener gets the purchase only when it verifies, else null. */
    public final void launchPurchaseFlow(String sku, PurchaseFinishedListener listener) {
        Bundle response = service.buy(sku, ITEM_TYPE_INAPP);
        int code = response.getInt("RESPONSE_CODE");
        String data = response.getString("INAPP_PURCHASE_DATA");
        String signature = response.getString("INAPP_DATA_SIGNATURE");
        if (code != 0) {
            listener.onPurchaseFinished(new IabResult(code, "Unable to buy item"), null);
        } else if (!Security.verifyPurchase(publicKey, data, signature)) {
            listener.onPurchaseFinished(new IabResult(VERIFICATION_FAILED, "Signature verification failed for sku " + sku), null);
        } else {
            try {
                listener.onPurchaseFinished(new IabResult(0, "Success"), new Purchase(ITEM_TYPE_INAPP, data));
            } catch (JSONException e) {
                listener.onPurchaseFinished(new IabResult(6, "Failed to parse purchase data."), null);
            }
        }
    }

    /** Owned in-app items whose signature verifies. The stand-in store lists no item details, so skuMap stays empty. */
    final Inventory queryInventory(boolean querySkuDetails, List moreItemSkus) throws IabException {
        Bundle owned = service.getPurchases(ITEM_TYPE_INAPP);
        ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
        Inventory inv = new Inventory();
        try {
            for (int i = 0; i < data.size(); i++) {
                if (Security.verifyPurchase(publicKey, data.get(i), signatures.get(i))) {
                    Purchase purchase = new Purchase(ITEM_TYPE_INAPP, data.get(i));
                    inv.purchaseMap.put(purchase.sku, purchase);
                }
            }
        } catch (JSONException e) {
            throw new IabException(new IabResult(6, "Failed to parse purchase data."));
        }
        return inv;
    }

    /** Queries the inventory on a worker thread; the listener runs on the calling thread's looper. */
    public final void queryInventoryAsync(InventoryListener listener) {
        if (asyncInProgress) {
            throw new IllegalStateException("Another async operation is in progress.");
        }
        asyncInProgress = true;
        new Thread(new QueryInventoryTask(this, null, listener, new Handler())).start();
    }

    final void flagEndAsync() {
        asyncInProgress = false;
    }

    /** After this no inventory result is delivered. */
    public final void dispose() {
        disposed = true;
    }
}
