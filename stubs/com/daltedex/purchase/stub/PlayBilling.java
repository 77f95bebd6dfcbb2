/*
 * Stand-in for the Play Store's billing service, which cannot be reached here. It answers every
 * purchase unpaid: only a test's own call to setPurchased makes a product owned.
 */
package com.daltedex.purchase.stub;

import java.util.HashSet;
import java.util.Set;

public final class PlayBilling {
    private static final Set<String> ownedProducts = new HashSet<>();

    private PlayBilling() {
    }

    /** Runs the purchase of a product; true when the user owns it afterwards. */
    public static synchronized boolean purchase(String sku) {
        return ownedProducts.contains(sku);
    }

    /** For tests only: the store will report the product as owned (or not). */
    public static synchronized void setPurchased(String sku, boolean purchased) {
        if (purchased) {
            ownedProducts.add(sku);
        } else {
            ownedProducts.remove(sku);
        }
    }
}
