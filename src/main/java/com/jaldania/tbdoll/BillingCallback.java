package com.jaldania.tbdoll;

import java.util.List;

import ru.rustore.sdk.billingclient.model.purchase.PaymentResult;
import ru.rustore.sdk.core.feature.model.FeatureAvailabilityResult;
import ru.rustore.sdk.core.tasks.OnFailureListener;
import ru.rustore.sdk.core.tasks.OnSuccessListener;

/**
 * Hands a RuStore task's result to RuIAB. The kind says which: 0 payment result, 1 purchase error,
 * 2 delete error, 3 products, 4 products error, 5 availability result, 6 availability error.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
class BillingCallback implements OnSuccessListener, OnFailureListener {
	final RuIAB iab;
	final int kind;

	BillingCallback(RuIAB iab, int kind) {
		this.iab = iab;
		this.kind = kind;
	}

	@Override
	public void onSuccess(Object result) {
		switch (kind) {
			case 0: RuIAB.onPaymentResult(iab, (PaymentResult) result); break;
			case 3: RuIAB.onProductInfoReceived(iab, (List) result); break;
			case 5: RuIAB.onBillingConnectResult(iab, (FeatureAvailabilityResult) result); break;
		}
	}

	@Override
	public void onFailure(Throwable throwable) {
		switch (kind) {
			case 1: RuIAB.onPurchaseError(iab, throwable); break;
			case 2: RuIAB.onDeletePurchaseError(iab, throwable); break;
			case 4: RuIAB.onQueryInfoError(iab, throwable); break;
			case 6: RuIAB.onConnectError(iab, throwable); break;
		}
	}
}
