/*
 * Keeps purchases in purchaseMap, keyed by SKU, and answers lookups over them. skuMap is held
 * alongside it, but the queries shown here never read it.
 */
package com.alvebex.qwdfgtyy.billing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class Inventory { //[库存]
   
    Map skuMap = new HashMap();
    /**
     * The keys are SKU strings, as hasPurchase shows, and the values are Purchase objects, as the
     * cast in getSkusOfType shows.
     */
    Map purchaseMap = new HashMap();
    Inventory() {
        
    }

    public final boolean hasPurchase(String sku) {//[判断是否购买的指定sku]
        return purchaseMap.containsKey(sku);
    }

    /**
     * Scans purchases, not skuMap, so it returns only SKUs that have been bought. The order
     * follows HashMap iteration.
     */
    final List getSkusOfType(String itemType) {//[得到指定类型的所有sku]
        List result = new ArrayList();
        Iterator it = purchaseMap.values().iterator();
        while (it.hasNext()) {
            Purchase purchase = (Purchase) it.next();
            if (purchase.itemType.equals(itemType)) {
                result.add(purchase.sku);
            }
        }
        return result;
    }
}
