// Stand-in for the RuStore billing SDK's client factory (ru.rustore.sdk.billingclient): billing is not
// rebuilt.
package ru.rustore.sdk.billingclient;

import android.content.Context;

public final class RuStoreBillingClientFactory {
    public static final RuStoreBillingClientFactory INSTANCE = new RuStoreBillingClientFactory();

    private RuStoreBillingClientFactory() {
    }

    public RuStoreBillingClient create(Context context, String consoleApplicationId, String deeplinkScheme,
            Object themeProvider) {
        return new RuStoreBillingClient(deeplinkScheme);
    }
}
