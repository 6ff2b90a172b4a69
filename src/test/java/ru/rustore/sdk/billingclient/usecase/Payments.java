package ru.rustore.sdk.billingclient.usecase;

import java.util.UUID;

import ru.rustore.sdk.billingclient.model.purchase.Purchase;
import ru.rustore.sdk.billingclient.model.purchase.PurchaseState;

/** For tests only: a payment made in RuStore, which the billing stand-in can't take. */
public final class Payments {
    private Payments() {
    }

    public static void pay(PurchasesUseCase purchases, String productId) {
        purchases.purchases.add(new Purchase(UUID.randomUUID().toString(), productId, PurchaseState.PAID));
    }
}
