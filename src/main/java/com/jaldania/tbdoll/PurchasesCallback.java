package com.jaldania.tbdoll;

import java.util.List;

import ru.rustore.sdk.core.tasks.OnFailureListener;
import ru.rustore.sdk.core.tasks.OnSuccessListener;

/** Hands the purchase listing's result to the thread that asked for it. */
@SuppressWarnings("rawtypes")
class PurchasesCallback implements OnSuccessListener, OnFailureListener {
	final RuIAB.PurchasesQuery thread;

	PurchasesCallback(RuIAB.PurchasesQuery thread) {
		this.thread = thread;
	}

	@Override
	public void onSuccess(Object purchases) {
		RuIAB.PurchasesQuery.onPurchasesListed(thread, (List) purchases);
	}

	@Override
	public void onFailure(Throwable throwable) {
		RuIAB.PurchasesQuery.onPurchasesError(thread, throwable);
	}
}
