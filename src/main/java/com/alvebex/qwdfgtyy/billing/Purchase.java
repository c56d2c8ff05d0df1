package com.alvebex.qwdfgtyy.billing;

import org.json.JSONException;
import org.json.JSONObject;

/** An owned item as the store reports it in its purchase JSON. */
public final class Purchase {
    String itemType;
    String sku;

    Purchase(String itemType, String jsonPurchaseInfo) throws JSONException {
        this.itemType = itemType;
        sku = new JSONObject(jsonPurchaseInfo).getString("productId");
    }
}
