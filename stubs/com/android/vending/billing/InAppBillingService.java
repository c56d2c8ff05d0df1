package com.android.vending.billing;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Stands in for the store's in-app billing service, which the app's IabHelper talks to. It answers
 * unpaid: the purchase flow always ends without a purchase (cancelled by the user), and the owned
 * items are only those a test records itself with recordPurchase.
 */
public final class InAppBillingService {
    private static final ArrayList<String[]> purchases = new ArrayList<String[]>();

    /** For a test's own use only: records a purchase as {item type, purchase JSON, signature}. */
    public static synchronized void recordPurchase(String itemType, String purchaseData, String signature) {
        purchases.add(new String[]{itemType, purchaseData, signature});
    }

    /** The owned items of the type, as parallel lists of purchase JSON and signatures. */
    public final Bundle getPurchases(String itemType) {
        ArrayList<String> data = new ArrayList<String>();
        ArrayList<String> signatures = new ArrayList<String>();
        synchronized (InAppBillingService.class) {
            for (String[] purchase : purchases) {
                if (purchase[0].equals(itemType)) {
                    data.add(purchase[1]);
                    signatures.add(purchase[2]);
                }
            }
        }
        Bundle owned = new Bundle();
        owned.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        owned.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return owned;
    }

    /** The purchase flow: no payment can be made here, so it ends cancelled (code 1) with no purchase data. */
    public final Bundle buy(String sku, String itemType) {
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", 1);
        return result;
    }
}
