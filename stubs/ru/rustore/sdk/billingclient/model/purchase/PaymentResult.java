// Stand-in for the RuStore billing SDK's payment result (ru.rustore.sdk.billingclient): billing is not
// rebuilt.
package ru.rustore.sdk.billingclient.model.purchase;

public abstract class PaymentResult {
    private final String purchaseId;
    private final String productId;

    private PaymentResult(String purchaseId, String productId) {
        this.purchaseId = purchaseId;
        this.productId = productId;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public String getProductId() {
        return productId;
    }

    public static final class Success extends PaymentResult {
        private Success(String purchaseId, String productId) {
            super(purchaseId, productId);
        }
    }

    public static final class Failure extends PaymentResult {
        public Failure(String purchaseId, String productId) {
            super(purchaseId, productId);
        }
    }
}
