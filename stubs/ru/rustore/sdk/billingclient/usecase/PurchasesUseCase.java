// Stand-in for the RuStore billing SDK's purchases use case (ru.rustore.sdk.billingclient): billing is
// not rebuilt. No payment can be made: a purchase stays unpaid, and only tests (same package) can put
// a paid one in the store.
package ru.rustore.sdk.billingclient.usecase;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import ru.rustore.sdk.billingclient.model.purchase.PaymentResult;
import ru.rustore.sdk.billingclient.model.purchase.Purchase;
import ru.rustore.sdk.billingclient.model.purchase.PurchaseState;
import ru.rustore.sdk.core.tasks.Task;

public class PurchasesUseCase {
    final List<Purchase> purchases = new ArrayList<>();

    public Task<List<Purchase>> getPurchases() {
        return Task.run(() -> new ArrayList<>(purchases));
    }

    /** Opens an invoice that is never paid: the result is a failure and the purchase stays. */
    public Task<PaymentResult> purchaseProduct(String productId, String orderId, Integer quantity,
            String developerPayload) {
        return Task.run(() -> {
            Purchase purchase = new Purchase(UUID.randomUUID().toString(), productId, PurchaseState.INVOICE_CREATED);
            purchases.add(purchase);
            return new PaymentResult.Failure(purchase.getPurchaseId(), productId);
        });
    }

    /** Consumes a paid purchase. */
    public Task<Void> confirmPurchase(String purchaseId) {
        return Task.run(() -> {
            int i = indexOf(purchaseId);
            if (purchases.get(i).getPurchaseState() != PurchaseState.PAID) {
                throw new IllegalStateException("purchase " + purchaseId + " is not paid");
            }
            purchases.set(i, new Purchase(purchaseId, purchases.get(i).getProductId(), PurchaseState.CONSUMED));
            return null;
        });
    }

    public Task<Void> deletePurchase(String purchaseId) {
        return Task.run(() -> {
            purchases.remove(indexOf(purchaseId));
            return null;
        });
    }

    private int indexOf(String purchaseId) {
        for (int i = 0; i < purchases.size(); i++) {
            if (purchases.get(i).getPurchaseId().equals(purchaseId)) {
                return i;
            }
        }
        throw new IllegalArgumentException("no purchase " + purchaseId);
    }
}
