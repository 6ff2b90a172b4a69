// Stand-in for the RuStore billing SDK's client (ru.rustore.sdk.billingclient): billing is not rebuilt.
// Products come from the catalogue file rustore_products.txt; no payment can be made, so purchases
// stay unpaid.
package ru.rustore.sdk.billingclient;

import android.content.Intent;
import android.util.Log;

import ru.rustore.sdk.billingclient.usecase.ProductsUseCase;
import ru.rustore.sdk.billingclient.usecase.PurchasesUseCase;

public class RuStoreBillingClient {
    public static final Companion Companion = new Companion();
    private final String deeplinkScheme;
    private final PurchasesUseCase purchases = new PurchasesUseCase();
    private final ProductsUseCase products = new ProductsUseCase();

    RuStoreBillingClient(String deeplinkScheme) {
        this.deeplinkScheme = deeplinkScheme;
    }

    public PurchasesUseCase getPurchases() {
        return purchases;
    }

    public ProductsUseCase getProducts() {
        return products;
    }

    /** Takes the app's return from a payment (an intent with the deep-link scheme). */
    public void onNewIntent(Intent intent) {
        if (intent != null && intent.getData() != null && deeplinkScheme.equals(intent.getData().getScheme())) {
            Log.i("RuStoreBilling", "payment return " + intent.getData());
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
