package com.jaldania.tbdoll;

import java.util.List;

import ru.rustore.sdk.core.tasks.OnFailureListener;
import ru.rustore.sdk.core.tasks.OnSuccessListener;

/** Hands the purchase listing's result to the thread that asked for it. */
@SuppressWarnings("rawtypes")
class PurchasesCallback implements OnSuccessListener, OnFailureListener {
	final RuIAB$5 thread;

	PurchasesCallback(RuIAB$5 thread) {
		this.thread = thread;
	}

	@Override
	public void onSuccess(Object purchases) {
		RuIAB$5.onPurchasesListed(thread, (List) purchases);
	}

	@Override
	public void onFailure(Throwable throwable) {
		RuIAB$5.onPurchasesError(thread, throwable);
	}
}
