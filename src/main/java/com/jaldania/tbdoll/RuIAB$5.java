package com.jaldania.tbdoll;

import com.yoyogames.runner.RunnerJNILib;

import java.util.HashMap;
import java.util.List;
import java.util.TimerTask;

import ru.rustore.sdk.billingclient.model.purchase.Purchase;
import ru.rustore.sdk.billingclient.model.purchase.PurchaseState;

/**
 * Lists purchases once, rebuilds pur_map from them, tells the game, and schedules the next
 * listing.
 */
class RuIAB$5 extends Thread {
	final RuIAB iab;
   	public RuIAB$5(RuIAB iab) {
		this.iab = iab;
	}

	private void handlePurchasesListed(List<Purchase> t) {
	    HashMap<String, Purchase> pur_tmap = new HashMap<>();
	    t.forEach(purchase -> {
	                if ((purchase != null)&&(purchase.getPurchaseId()!=null)) {
	                    RuIAB.logMessage(iab,"Purchase : "+purchase.toString());
	                    // Purchases left in INVOICE_CREATED or CREATED are deleted, and the game
	                    // gets buy_cancel for each one.
	                    if ((purchase.getPurchaseState() == PurchaseState.INVOICE_CREATED)|| (purchase.getPurchaseState() == PurchaseState.CREATED))
	                    {
	                    	RuIAB.callDeletePurchase(iab,purchase.getPurchaseId());
            				RunnerActivity.ViewHandler.post(new Runnable() {
        						public void run() {
        							int dsMap = RunnerJNILib.jCreateDsMapTs(null, null, null);
        							RunnerJNILib.DsMapAddStringTs(dsMap, "id", "IAB");
        							RunnerJNILib.DsMapAddStringTs(dsMap, "status", "buy_cancel");
        							
        							RunnerJNILib.CreateAsynEventWithDSMapTs(dsMap, 66);
        						}
        					});
	                    }
	                    if ((purchase.getPurchaseState() == PurchaseState.PAID)||(purchase.getPurchaseState()==PurchaseState.CONFIRMED))
	                    {
	                    	// Keyed by product id, so a later PAID or CONFIRMED purchase of the
	                    	// same product replaces the earlier one.
	                    	pur_tmap.put(purchase.getProductId(), purchase);
	                    	RuIAB.logMessage(iab,"product purchased: " + purchase.getProductId());
	                    }
	                    if ((purchase.getPurchaseState() == PurchaseState.TERMINATED))
	                             RuIAB.logMessage(iab,"Sub expired and canceled : " + purchase.getProductId());
	                } 
	            }
	        );
		// The whole map is replaced, not merged. A purchase that is no longer PAID or CONFIRMED
		// drops out on the next listing. Readers see either the old map or the new one, never a
		// half-filled one.
		iab.pur_map = pur_tmap;
		RuIAB.logMessage(iab,"Update purchases");
		// update_purchases is posted before the history merge, so the later History event follows
		// it.
		RunnerActivity.ViewHandler.post(new Runnable() {
			public void run() {
				int dsMap = RunnerJNILib.jCreateDsMapTs(null, null, null);
				RunnerJNILib.DsMapAddStringTs(dsMap, "id", "IAB");
				RunnerJNILib.DsMapAddStringTs(dsMap, "status", "update_purchases");
				RunnerJNILib.CreateAsynEventWithDSMapTs(dsMap, 66);
			}
		});
		RuIAB.checkHistory(iab);
        // Each successful listing schedules one more listing 300000 ms (5 minutes) later on the
        // shared timer, in place of the one still waiting there.
        if (iab.poll != null) iab.poll.cancel();
        iab.time.schedule(iab.poll = new TimerTask() {
	        public void run() {
	        	RuIAB.logMessage(iab,"Timer update_purchases ");
	        	RuIAB.callQueryPurchases(iab);
	           }
	       }, 300000);
		}
     private void handlePurchasesError(Throwable throwable) {
      RuIAB.logMessage(iab,"Error calling getPurchases cause: " + throwable);
    };
	@Override
	public void run() {	
		// Listing needs all three: a client, a finished iab_init thread, and a connection that
		// passed the RuStore install check.
		if (RuIAB.getClient(iab) == null) return;
		if (!iab.initialized) return; 
		if (!iab.connect) return;
		RuIAB.getClient(iab).getPurchases().getPurchases()
		.addOnSuccessListener(new PurchasesCallback(this))
		.addOnFailureListener(new PurchasesCallback(this));
	}
	static public void onPurchasesListed(RuIAB$5 thread, List purchases) {
		thread.handlePurchasesListed(purchases);
	}
	static public void onPurchasesError(RuIAB$5 thread, Throwable throwable) {
		thread.handlePurchasesError(throwable);
	}
}
