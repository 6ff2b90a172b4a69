// Stand-in for the RuStore billing SDK's client extensions (ru.rustore.sdk.billingclient): billing is
// not rebuilt.
package ru.rustore.sdk.billingclient.utils.pub;

import android.content.Context;

import ru.rustore.sdk.billingclient.RuStoreBillingClient;
import ru.rustore.sdk.core.feature.model.FeatureAvailabilityResult;
import ru.rustore.sdk.core.tasks.Task;
import ru.rustore.sdk.core.util.RuStoreUtils;

public final class RuStoreBillingClientExtKt {
    private RuStoreBillingClientExtKt() {
    }

    /** Purchases are available when the RuStore app is on the device. */
    public static Task<FeatureAvailabilityResult> checkPurchasesAvailability(
            RuStoreBillingClient.Companion companion, Context context) {
        return Task.run(() -> RuStoreUtils.INSTANCE.isRuStoreInstalled(context)
                ? FeatureAvailabilityResult.Available.INSTANCE
                : new FeatureAvailabilityResult.Unavailable(new IllegalStateException("RuStore is not installed")));
    }
}
