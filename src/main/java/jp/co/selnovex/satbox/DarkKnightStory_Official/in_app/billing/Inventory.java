/*
 * Keeps purchase entries in a raw map keyed by SKU beside a separate SKU map; both start empty.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.in_app.billing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 購入情報を保持するクラス。
 *
 */
public final class Inventory {
	
	    // SkuMap
	    Map skuMap = new HashMap();

	    // 購入情報のMap
	    Map purchaseMap = new HashMap();

		Inventory() {
	    }
	    
	    /**
	     * SKUから課金情報の取り出し。
	     * @param sku
	     * @return {@link jp.co.selnovex.satbox.DarkKnightStory_Official.in_app.billing.PurchaseEntry}
	     */
	    public final PurchaseEntry getPurchase(String sku) {
	        // Yields null for an SKU that has no entry.
	        return (PurchaseEntry) purchaseMap.get(sku);
	    }
	    
	    final List getPurchases(String itemType) {
	        List filterList = new ArrayList();
	        PurchaseEntry entry;
	        for (Iterator i = purchaseMap.values().iterator(); i.hasNext();) {
	            entry = (PurchaseEntry) i.next();
	            // Keeps the entries whose sku equals the argument and collects their purchase
	            // field rather than the entry itself; no match gives an empty list.
	            if (entry.sku.equals(itemType))
	                filterList.add(entry.purchase);
	        }

	        return filterList;
	    }

}
