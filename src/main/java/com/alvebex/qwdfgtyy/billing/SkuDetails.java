/*
 * Parses one SKU's JSON detail string into fields and keeps the raw string for toString.
 */
package com.alvebex.qwdfgtyy.billing;

import org.json.JSONException;
import org.json.JSONObject;

public final class SkuDetails {
    String itemType;
    String productId;//[产品id]
    String type;
    String price;//[价格--如$3.65]
    String title;//[标题]
    String description;//[描述]
    String json;//[json数据串]

    public SkuDetails(String itemType, String jsonSkuDetails)
            throws JSONException {
        // Supplied by the caller and stored separately from the "type" value read from the JSON.
        this.itemType = itemType;
        json = jsonSkuDetails;
        // Throws JSONException only when the string is not a valid JSON object. For a missing key,
        // optString gives an empty string instead of throwing.
        JSONObject o = new JSONObject(json);//[json数据串]
        productId = o.optString("productId");
        type = o.optString("type");
        price = o.optString("price");
        title = o.optString("title");
        description = o.optString("description");//[描述]
    }

    public final String toString() {
        return "SkuDetails:" + json;
    }
}
