package com.android.vending.billing;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Stands in for the store's in-app billing service, which the app's IabHelper talks to. It answers
 * unpaid: the purchase flow always ends without a purchase (cancelled by the user), and nothing is
 * owned.
 */
public final class InAppBillingService {

    /** The owned items of the type, as parallel lists of purchase JSON and signatures: none. */
    public final Bundle getPurchases(String itemType) {
        Bundle owned = new Bundle();
        owned.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
        owned.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
        return owned;
    }

    /** The purchase flow: no payment can be made here, so it ends cancelled (code 1) with no purchase data. */
    public final Bundle buy(String sku, String itemType) {
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", 1);
        return result;
    }
}
