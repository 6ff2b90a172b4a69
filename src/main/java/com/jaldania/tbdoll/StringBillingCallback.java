package com.jaldania.tbdoll;

import ru.rustore.sdk.core.tasks.OnFailureListener;
import ru.rustore.sdk.core.tasks.OnSuccessListener;

/**
 * Hands the result of a task about one purchase or product to RuIAB. The kind says which: 0 deleted,
 * 1 consumed, 2 consume error.
 */
@SuppressWarnings("rawtypes")
class StringBillingCallback implements OnSuccessListener, OnFailureListener {
	final RuIAB iab;
	final String id;
	final int kind;

	StringBillingCallback(RuIAB iab, String id, int kind) {
		this.iab = iab;
		this.id = id;
		this.kind = kind;
	}

	@Override
	public void onSuccess(Object unit) {
		if (kind == 0) RuIAB.onDeletePurchaseSuccess(iab, id, null);
		else if (kind == 1) RuIAB.onConsumeSuccess(iab, id, null);
	}

	@Override
	public void onFailure(Throwable throwable) {
		if (kind == 2) RuIAB.onConsumeError(iab, id, throwable);
	}
}
