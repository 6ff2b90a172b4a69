/*
 * Connects a game runner to RuStore billing and reports every outcome to the game as an
 * asynchronous ds-map event with id "IAB" and a status string. The game registers product ids with
 * iab_add_innap and iab_add_sub, then calls iab_init, which creates the client and starts
 * billing_connect on a new thread. A successful connection leads to query_info, then
 * handleProductInfo, then product_ready, then query_purchases. Each PurchasesQuery thread lists
 * purchases, replaces pur_map, updates the stored history and schedules the next listing. The
 * flags initialized, connect, ready and ready_product gate the public calls, and the static
 * methods near the end expose private members to PurchasesQuery.
 */
package com.jaldania.tbdoll;

import logging.LogUtil;

import kotlin.Unit;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.yoyogames.runner.RunnerJNILib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

import ru.rustore.sdk.billingclient.RuStoreBillingClient;
import ru.rustore.sdk.billingclient.RuStoreBillingClientFactory;
import ru.rustore.sdk.billingclient.model.product.Product;
import ru.rustore.sdk.billingclient.model.purchase.PaymentResult;
import ru.rustore.sdk.billingclient.model.purchase.Purchase;
import ru.rustore.sdk.billingclient.model.purchase.PurchaseState;
import ru.rustore.sdk.billingclient.utils.pub.RuStoreBillingClientExtKt;
import ru.rustore.sdk.core.feature.model.FeatureAvailabilityResult;
import ru.rustore.sdk.core.util.RuStoreUtils;

/**
 * Extends AppCompatActivity so that deep-link intents reaching this activity can be passed to the
 * billing client. The billing work itself uses RunnerActivity.CurrentActivity as its context, read
 * once when the object is constructed.
 */
public class RuIAB extends AppCompatActivity {
	private static final String TAG = "yoyo";
	final Context context = RunnerActivity.CurrentActivity;
	/**
	 * time carries only the five-minute purchase poll. time_connect carries the 30 s connection
	 * retries and the 5 s reconnect from price_request.
	 */
	final Timer time = new Timer();
	final Timer time_connect = new Timer();
	/**
	 * Holds the pending poll task so that PurchasesQuery can cancel it before scheduling a new
	 * one, keeping at most one poll waiting.
	 */
	TimerTask poll;
	  
	/**
	 * One-time products, the only ones iab_consume accepts; sub_list holds subscriptions. Both can
	 * only grow before initialized is set, and query_info requests subscriptions first, then
	 * these.
	 */
	ArrayList<String> iap_list = new ArrayList<>();
	ArrayList<String> sub_list = new ArrayList<>();
	/**
	 * Passed as the developer payload of every purchaseProduct request.
	 */
	String dev_payload = "Brightplay are created to make little angels smile";
	/**
	 * pref and editor are set only in iab_init, so every method that reads or writes the
	 * "product_info" or "hist" keys needs iab_init to have run first.
	 */
	SharedPreferences pref;
	SharedPreferences.Editor editor;
	/**
	 * initialized is set by the init thread once billing_connect is called, and connect by the
	 * availability result. ready is set only after a live product fetch; ready_product can also
	 * come from the cached product info.
	 */
	Boolean initialized = false;
	Boolean connect = false;
	Boolean ready = false;
	Boolean ready_product = false; 
	Boolean subs_get = false;
	Boolean iap_get = false; 
	
	/**
	 * Product details by product id, filled from the cache in iab_init and from each successful
	 * getProducts.
	 */
	HashMap<String, Product> product_map = new HashMap<String, Product>(); 
	/**
	 * Only PAID or CONFIRMED purchases, keyed by product id; PurchasesQuery swaps in a new map on
	 * every listing.
	 */
	HashMap<String, Purchase> pur_map = new HashMap<String, Purchase>();
	
	/**
	 * Event type used for every event this class sends to the game.
	 */
	private static final int EVENT_OTHER_WEB_IAP = 66;
    private static final int EVENT_OTHER_SOCIAL = 70;


	
	private RuStoreBillingClient client;
	
	
   	/**
   	 * Tells the game that product data is ready, then lists purchases, because pur_map is filled
   	 * only by that listing.
   	 */
   	private void product_ready()
   	{
		log("product ready info");
		RunnerActivity.ViewHandler.post(new Runnable() {
			public void run() {
				// The event is built inside a Runnable posted to RunnerActivity.ViewHandler, so it
				// is created on that handler's thread rather than on the billing callback's
				// thread.
				int dsMap = RunnerJNILib.jCreateDsMapTs(null, null, null);
				RunnerJNILib.DsMapAddStringTs(dsMap, "id", "IAB");
				RunnerJNILib.DsMapAddStringTs(dsMap, "status", "ready");
				RunnerJNILib.CreateAsynEventWithDSMapTs(dsMap, EVENT_OTHER_WEB_IAP);
			}
		});
		query_purchases(); 
	}
   	
   	private void logDeletePurchaseError(Throwable throwable)
	{
		log("Error calling deletePurchase cause: " + throwable);
	}
	
	private void logDeletePurchaseSuccess(String purchaseId, Unit unit)
	{
		log("Purchase stop process: "+ purchaseId);
	}
	
	private void handlePurchaseError(Throwable throwable) {
		log(("Error calling purchaseProduct cause: " + throwable));
	}
	
	/**
	 * Only an Available result on a device with RuStore installed sets connect and goes on to
	 * fetch products. Available without the store installed clears connect and schedules no retry.
	 */
	private void handleBillingConnectResult(FeatureAvailabilityResult result) {
		if (result instanceof FeatureAvailabilityResult.Available)
			{
			log("Rustore success connection");
			if (RuStoreUtils.INSTANCE.isRuStoreInstalled(context)){
				connect = true;
				log("Rustore installed on device"); 
				query_info();
			}
			else{
				 		connect = false;
						log("ERRORE Rustore not installed on device");
			     }
			}
		else
		{ 
			// Any result that is not Available is treated as Unavailable, and its cause is logged
			// and printed.
			String strMessage = ((FeatureAvailabilityResult.Unavailable) result)
					.getCause().getMessage();
			log("ERRORE Rustore fail connection1: " + strMessage);
			((FeatureAvailabilityResult.Unavailable) result)
					.getCause().printStackTrace();
			connect = false;
	          // Schedules one more billing_connect in 30000 ms; each failure schedules another, so
	          // attempts repeat every 30 s until one succeeds.
	          if (client != null) {	
					time_connect.schedule(new TimerTask() {
						public void run() {
					     billing_connect();
					     }
					   }, 30000);
				 }
		 }
	};

	/**
	 * Same 30 s retry as the Unavailable case, for a check that failed outright.
	 */
	private void handleBillingConnectError(Throwable throwable)
	{
		log("ERRORE Rustore fail connection2");
		if (client != null) {	
		  time_connect.schedule(new TimerTask() {
			public void run() {
		     billing_connect();
		     }
		   }, 30000);
	      }
		connect = false;
	}
	
	/**
	 * Stores each non-null product by id, saves the whole map as JSON under "product_info" and
	 * only then sets both ready flags, so the game's ready event follows the saved data.
	 */
	private void handleProductInfo(List<Product> product_list_user)
	{
		log("Product info get success");
		for (Product p:product_list_user){
		  if(p!=null){
			  // The price is rounded and divided by 100.0; for example, 14950 is logged as 149.5.
			  log("Product info: /n Product name:"+p.getProductId()+"/n Price: "+Double.toString(Math.round(p.getPrice())/100.0)+" "+p.getCurrency()+"/n");
			  product_map.put(p.getProductId(), p);
			 }
		  else {
			  log("Product fail info");
		        }
		}
		Gson gson = new Gson();

		String json;
		// Serializes all of product_map, including entries loaded from the cache in iab_init that
		// this fetch did not return.
		json = gson.toJson(product_map);
		editor.putString("product_info", json);
		editor.commit(); 
		log("put to preferences: "+json);
		// ready is set only here, so purchase, consume and history calls stay off until a live
		// fetch succeeds, even when the cache already set ready_product.
		ready = true;
		ready_product = true;
	   	product_ready();
	   };


	   private void handleQueryInfoError(Throwable throwable) {
			log("Error calling getProducts cause: " + throwable);
		};
	   
	   /**
	    * Reports a successful consume to the game, then lists purchases again so that pur_map
	    * matches the store's current list.
	    */
	   private void handleConsumeSuccess(String productId, Unit unit)
	   {
		log("Purchase consume: "+ productId);
	  	RunnerActivity.ViewHandler.post(new Runnable() {
			public void run() {
				int dsMap = RunnerJNILib.jCreateDsMapTs(null, null, null);
				RunnerJNILib.DsMapAddStringTs(dsMap, "id", "IAB");
				RunnerJNILib.DsMapAddStringTs(dsMap, "status", "consume");
				RunnerJNILib.DsMapAddStringTs(dsMap, "result", "successful");
				RunnerJNILib.CreateAsynEventWithDSMapTs(dsMap, EVENT_OTHER_WEB_IAP);
			}
		});
					query_purchases();
	   }
	   /**
	    * Reports the failed consume to the game and does not list purchases again, so pur_map
	    * keeps the old entry.
	    */
	   private void handleConsumeError(String purchaseId, Throwable throwable)
	   {
		log("ERORRE consume: "+ purchaseId);
		log(("Error calling confirmPurchase cause: " + throwable));
	    //оповещение в игру
	    RunnerActivity.ViewHandler.post(new Runnable() {
			public void run() {
				int dsMap = RunnerJNILib.jCreateDsMapTs(null, null, null);
				RunnerJNILib.DsMapAddStringTs(dsMap, "id", "IAB");
				RunnerJNILib.DsMapAddStringTs(dsMap, "status", "consume");
				RunnerJNILib.DsMapAddStringTs(dsMap, "result", "fail");
				RunnerJNILib.CreateAsynEventWithDSMapTs(dsMap, EVENT_OTHER_WEB_IAP);
			}
		});
	   }
	   
	   /**
	    * A Success result is only logged; the game learns of it from the update_purchases event
	    * sent by the listing that follows. A Failure result sends buy_cancel and deletes that
	    * purchase. Every result type leads to a new listing, and any exception is swallowed.
	    */
	   private void handlePaymentResult(PaymentResult result)
	   {
		 try {
		  log("Callback purchase");
		  if (result instanceof PaymentResult.Success) {
					log  ("Product buy success : "+((PaymentResult.Success) result).getProductId());
					  }
			else if (result instanceof PaymentResult.Failure) {	
					//session press cancel
					RunnerActivity.ViewHandler.post(new Runnable() {
						public void run() {
							int dsMap = RunnerJNILib.jCreateDsMapTs(null, null, null);
							RunnerJNILib.DsMapAddStringTs(dsMap, "id", "IAB");
							RunnerJNILib.DsMapAddStringTs(dsMap, "status", "buy_cancel");
							RunnerJNILib.CreateAsynEventWithDSMapTs(dsMap, EVENT_OTHER_WEB_IAP);
						}
					});
					log  ("Product buy fail : "+((PaymentResult.Failure) result).getProductId());
					deletePurchase(((PaymentResult.Failure) result).getPurchaseId());
			       }
			  query_purchases(); 
			}catch (Exception e){}
	   }

	   public void iab_all_consume_debug()
	   {
	   }
	   
	   /**
	    * Each call starts a new PurchasesQuery thread, which does nothing unless a client exists
	    * and both initialized and connect are set.
	    */
	   private void query_purchases()
	   {
		   Thread thr = new PurchasesQuery(this);
	          thr.start();
	   }
	   
	   /**
	    * The success callback gets the purchase id with code 0 and the failure callback gets code
	    * 2. An exception while building the request is swallowed.
	    */
	   private void deletePurchase(String purchaseId) {
		try {
	          client.getPurchases()
	            .deletePurchase(purchaseId)
	            .addOnSuccessListener(new StringBillingCallback(this, purchaseId, 0))
	            .addOnFailureListener(new BillingCallback(this, 2));
		 }catch (Exception e){}
	   };
	   
	   /**
	    * Adds to the stored "hist" array the product id of each purchase in pur_map and never
	    * removes an id. For example, "hist" ["a"] with pur_map holding a and b becomes ["a","b"].
	    * The "History" event is sent even when nothing new was added.
	    */
	   private void IAB_check_history ()
	   {
		  try {
			  
			    // Before the first live product fetch, returns without writing anything or sending
			    // an event.
			    if (!ready) return;

				ArrayList<String> product_list = new ArrayList<>();
				JSONArray jsonArray;
				String history = pref.getString("hist","[]");

				jsonArray = new JSONArray(history);

				for (Map.Entry<String, Purchase> entry: pur_map.entrySet()) {
					Purchase p = entry.getValue();
					if ((p!=null)) {
						if (!containsElement(jsonArray, p.getProductId())) jsonArray.put(p.getProductId());
					}
				}
				for (int i = 0; i < jsonArray.length(); i++){product_list.add(jsonArray.get(i).toString());};
				// Writes only a non-empty list, so an empty history is never saved.
				if (product_list.size()!=0)
				 {
				  String json = new JSONArray(product_list).toString();
				  editor.putString("hist", json);
				  editor.commit(); 													
				 }
				 RunnerActivity.ViewHandler.post(new Runnable() {
                    public void run() {
                        int dsMap = RunnerJNILib.jCreateDsMapTs(null, null, null);
                        RunnerJNILib.DsMapAddStringTs(dsMap, "id", "IAB");
                        RunnerJNILib.DsMapAddStringTs(dsMap, "status", "History");
                        RunnerJNILib.CreateAsynEventWithDSMapTs(dsMap, EVENT_OTHER_WEB_IAP);
                    }
                });
			  } catch (Exception e){Log.i(TAG, "RuIab : " + e.toString());}
    };
	
	
    private boolean is_sub(String id){
		if (sub_list.contains(id)) return true;
		else return false;
	};
     	   
	/**
	 * Compares each element with equals, so an element that is not a string never matches; any
	 * exception while reading gives false.
	 */
	public static boolean containsElement(JSONArray jsonArray, String product)  {
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				if (jsonArray.get(i).equals(product))  return true;
			}
		} catch (Exception e) {Log.i(TAG, "RuIab : " + e.toString());}
		return false;
	}

	private void log(String s)
	{
		LogUtil.log("RuIab: ",s, TAG);
	};
	
	
	/**
	 * When a client exists, runs billing_connect once after 5000 ms; a successful reconnect
	 * fetches products again through handleBillingConnectResult.
	 */
	public void price_request()
	{		
      if (client != null){ 
            if (client != null) {	
				time_connect.schedule(new TimerTask() {
		        public void run() {
		        	billing_connect();
		        	  }
		    		  }, 5000);
				 }
		  	   }
		
	};
	
	/**
	 * Requests details for every registered id, subscriptions first; the callbacks get code 3 for
	 * success and 4 for failure. Needs client to be set.
	 */
	public void query_info()
	{     
        ArrayList<String> product_list = new ArrayList<>();

        for (String product : sub_list) 
            {
        	 product_list.add(product);
            }
       
        for (String product : iap_list) 
           {
        	 product_list.add(product);
           }
        
        client.getProducts()
          .getProducts(product_list)
          .addOnSuccessListener(new BillingCallback(this, 3))
          .addOnFailureListener(new BillingCallback(this, 4));
	};
	
	
	
	/**
	 * Starts an asynchronous check of whether purchases are available; the callbacks get code 5
	 * for success and 6 for failure.
	 */
	public void billing_connect()
	{
    RuStoreBillingClientExtKt.checkPurchasesAvailability(
    		RuStoreBillingClient.Companion, 
            context)
            .addOnSuccessListener(new BillingCallback(this,5))
            .addOnFailureListener(new BillingCallback(this, 6)); 
	};
	
    //проверка стора для определения возможности оплаты
	public double get_Rustore()
	{
	 // Returns 1 or 0 as a double, the numeric form the game reads; this checks only that the
	 // store is installed, not whether it is connected.
	 if (RuStoreUtils.INSTANCE.isRuStoreInstalled(context)){
		 log("Rustore installed on device"); 
		 return 1;
		 }
	 else {
		 log("Rustore don`t installed on device");
		 return 0;
		 }
	 };
	//добавить инапп
	public double iab_add_innap(String id )
	{
		// Returns 0 once initialized is set or when the id is already registered, and 1 when the
		// id is added.
		log("add product innap : "+id);
		if (initialized){
			log(" initialized add iap failed already initialized: "+id);
			return 0;
		}
		if (iap_list.contains(id)) {log("iap: "+id+" already exist in list"); return 0;}
		else 
			{
				iap_list.add(id);
				return 1;
			}
	};
	//добавить сабку
	public double iab_add_sub(String id )
	{
		// Same rules as iab_add_innap, applied to the subscription list.
		log("add product sub: "+id);
		if (initialized){log(" initialized add sub failed already initialized: "+id); return 0;}
		if (sub_list.contains(id)) {log("sub: "+id+" already exist in list"); return 0; }
		else 
			{
				sub_list.add(id);
				return 1;
			}
	};
	//проверка инициализации товаров
    public double iab_is_purchased (String id)
    {
 	   // Returns 1 only when products are ready and pur_map holds a PAID or CONFIRMED purchase for
 	   // the id; any other case gives 0.
 	   double res = 0.0;   
 	   if (!ready)return 0;
 	   Purchase p = pur_map.get(id);
 	   if(p != null){
 		   if ((p.getPurchaseState()==PurchaseState.CONFIRMED)||(p.getPurchaseState()==PurchaseState.PAID))
 	        {
 	        	log("product purchase : "+ p.getProductId());
 	            return 1;
 	        }
 	    }
        return res;
    };

	
	public String iab_get_price(String id)
	{ 
	   // Before any product data returns "0.0", and for an unknown id "0.00". Otherwise returns
	   // the price divided by 100 plus the currency, for example 14950 with RUB gives "149.5 RUB".
	   if (!ready_product )return "0.0";
	   String res = "0.0"; 
	   try {
		     Product p_product = product_map.get(id);
	         if (p_product != null)
	           {
	    	     res = Double.toString(Math.round(p_product.getPrice())/100.0)+" "+p_product.getCurrency();
	           }
	         else  {
	    	     res =  "0.00";
	               }
	          }
	    catch (Exception e) 
	     {
	        log(e.getMessage().toString());
	     };
		return res;
	};
	
	public String iab_get_price_intro(String id)
	{ 
		// Builds the same rounded price string as iab_get_price and also logs it.
		if (!ready_product )return "0.0";
		String res = "0.0"; 
		try
        {
           String intro;
           Product p_product = product_map.get(id);
           if (p_product != null)
           {
		       intro = Double.toString(Math.round(p_product.getPrice())/100.0)+" "+p_product.getCurrency(); 
		     }
          else  {
               intro = "0.00";
               }	
          res = intro;
          log("product price "+id+" = " + res);
          }
        catch (Exception e)
        {
         log(e.getMessage().toString());
        };
		return res;
	};
	
	public String iab_get_code (String id)
	{
		// Gives "USD" when no product data is loaded or the id is unknown, and otherwise the
		// product's own currency.
		if (!ready_product )return "USD";
		String res = "USD"; 
		Product p_product = product_map.get(id);
        if (p_product!=null) res = p_product.getCurrency();
		return res;
	};
	
	public double iab_consume(String id)
	{
	    // When products are not ready, returns 0 without sending an event; an id that is not in
	    // iap_list gets a consume-fail event.
	    if (!ready) return 0;
	    double res = 0; 
	    if (!iap_list.contains(id)) 
	    	{
	    	 log("its not innap or product not exist in list");
	    	 //оповещение в игру
	    	 RunnerActivity.ViewHandler.post(new Runnable() {
					public void run() {
						int dsMap = RunnerJNILib.jCreateDsMapTs(null, null, null);
						RunnerJNILib.DsMapAddStringTs(dsMap, "id", "IAB");
						RunnerJNILib.DsMapAddStringTs(dsMap, "status", "consume");
						RunnerJNILib.DsMapAddStringTs(dsMap, "result", "fail");
						RunnerJNILib.CreateAsynEventWithDSMapTs(dsMap, EVENT_OTHER_WEB_IAP);
					}
				});
	    	 return res;
	    	}
		try {
			// With no purchase for the id, getPurchaseId throws, the catch logs it and 0 is
			// returned with no event. A return of 1 means only that the confirm request was sent;
			// its result arrives later as a consume event.
			String purchaseId = pur_map.get(id).getPurchaseId();
			client.getPurchases()
					.confirmPurchase(purchaseId)
					.addOnSuccessListener(new StringBillingCallback(this, id, 1))
					.addOnFailureListener(new StringBillingCallback(this, id, 2));
		     res = 1;	
		   }
		catch (Exception e)
		{
			log("iab consume = "+e.toString());
		};
	  	   return res;
	};
	
    public double iab_get_history(String id)
    { 
      // Returns 1 when the id is in the stored "hist" array; missing products, a parse error or no
      // match give 0.
      if(!ready)return 0;
      double res = 0;	
      try {
		  
		  String history = pref.getString("hist","");
		  JSONArray jsonArray;

		  jsonArray = new JSONArray(history);

		  for(int i = 0; i<jsonArray.length(); i++) {    
		   if (jsonArray.get(i).equals(id)) return 1;
		  }
		}
	  catch (Exception e){}
      return res;
    };
	
	public void iab_purchase(String id)
	{
	  // Runs only with a client, live product data and a registered id. A product already in
	  // pur_map is not bought again, so each purchase request asks for quantity 1.
	  if (client == null) return;		
	  if (!ready) return;
	  if ((!sub_list.contains(id)) && (!iap_list.contains(id))) 
	   {
		 log("product not initialized : "+id);
	     return;  
	   }
	  Purchase p = pur_map.get(id);
      if (p==null)
      {
    	  log("buy product : "+id);  
          client.getPurchases()
          .purchaseProduct(id, null, 1,dev_payload)
          .addOnSuccessListener(new BillingCallback(this, 0))
          .addOnFailureListener(new BillingCallback(this, 1));
      }
      else 
        {
          log("product already buyed : "+id);  	
        }
   };
	
   public void iab_init(String console_id)
   {   
      // Opens the preferences on every call, even a repeated one, so pref and editor are set
      // before the initialized check.
      pref = RunnerActivity.CurrentActivity.getSharedPreferences("RUIab",0);
      editor = pref.edit();
      if (initialized)
         {
    	   log ("Already initialized");
    	   return;
         }
      // With no registered ids, no client is created and initialized stays false, so every later
      // call stays off.
      if(iap_list.isEmpty()&&sub_list.isEmpty()){log ("Product list is empty");return;} 
      	                           
	   // Deep-link scheme given to the client: the package name followed by a fixed suffix.
	   String scheme_id = RunnerActivity.CurrentActivity.getPackageName()+"12062001";

	        // Инициализация клиента BillingClient
        client = RuStoreBillingClientFactory.INSTANCE.create(
                    context,// context
                    console_id, // applicationId
                    scheme_id, // deeplinkScheme
                    null
                );
        
       String product_info = pref.getString("product_info","null");
       // A stored "product_info" lets prices and currencies be read at once from the cache, before
       // the network answers.
       if (!product_info.equals("null"))
       {
    	  ready_product = true;
		  Gson gson = new Gson();

    	  // Gson gives each cached product back as a map: each goes through JSON again as a Product.
    	  HashMap<String, Object> cached = gson.fromJson(product_info, HashMap.class);
    	  for (String id : cached.keySet()) product_map.put(id, gson.fromJson(gson.toJson(cached.get(id)), Product.class));
    	  log("Product info from preferences : " + product_info);
       }
       else {ready_product = false;} 
        
        
        //Инициализация в другом потоке 
        Thread thr = new Thread()
        {
           @Override
           public void run() { 
                // initialized is set only when the client exists, right after the asynchronous
                // connection check has been started.
                if (client != null)
                {
    	            billing_connect();    
    	            log("start connect to rustore");
    	            initialized = true; 
                }  
           }	
        };
         thr.start();
	 };
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Passes the launch intent on only at first creation, not when the activity is recreated
	    // from saved state.
	    if (savedInstanceState == null) {

	        if (client != null) {
	            // Обработка переданных данных в Deep Link
	        	//PAY RUSTOR
	            client.onNewIntent(getIntent());
	        }
	    }
	}

	@Override
	public void onNewIntent(Intent intent) {
	    super.onNewIntent(intent);
	    // Hands each new intent to the billing client so that it can process payment deep links.
	    if (client != null) {
	        // Обработка переданных данных в Deep Link
	    	//PAY RUSTOR
	        client.onNewIntent(intent);
	    }
	}

	@Override
	public void onResume(){
	 log("PURCHASE RESUME");
	 // Lists purchases on every resume, which also restarts the poll chain if it had stopped.
	 query_purchases();  
	}
	
	
	
	/**
	 * The static methods from here on forward to private members, taking the instance as their
	 * first argument; PurchasesQuery reaches the instance only through them.
	 */
	static public void onBillingConnectResult(RuIAB ruIAB, FeatureAvailabilityResult featureAvailabilityResult) {
		ruIAB.handleBillingConnectResult(featureAvailabilityResult);
	}


	static public RuStoreBillingClient getClient(RuIAB ruIAB) {
		return ruIAB.client;
	}

	static public void onDeletePurchaseError(RuIAB ruIAB, Throwable throwable) {
		ruIAB.logDeletePurchaseError(throwable);
	}

	static public void onDeletePurchaseSuccess(RuIAB ruIAB, String purchaseId, Unit unit) {
		ruIAB.logDeletePurchaseSuccess(purchaseId, unit);
	}

	static public void onConsumeError(RuIAB ruIAB, String productId, Throwable throwable) {
		ruIAB.handleConsumeError(productId, throwable);
	}

	static public void onConsumeSuccess(RuIAB ruIAB, String productId, Unit unit) {
		ruIAB.handleConsumeSuccess(productId, unit);
	}

	static public void onConnectError(RuIAB ruIAB, Throwable throwable) {
		ruIAB.handleBillingConnectError(throwable);
	}

	static public void onPaymentResult(RuIAB ruIAB, PaymentResult paymentResult) {
		ruIAB.handlePaymentResult(paymentResult);
	}

	static public void onPurchaseError(RuIAB ruIAB, Throwable throwable) {
		ruIAB.handlePurchaseError(throwable);
	}

	static public void onProductInfoReceived(RuIAB ruIAB, List<Product> products) {
		ruIAB.handleProductInfo(products);
	}

	static public void onQueryInfoError(RuIAB ruIAB, Throwable throwable) {
		ruIAB.handleQueryInfoError(throwable);
	}

	static public void logMessage(RuIAB ruIAB, String message) {
		ruIAB.log(message);
	}

	static public void callDeletePurchase(RuIAB ruIAB, String purchaseId) {
		ruIAB.deletePurchase(purchaseId);
	}

	static public void callQueryPurchases(RuIAB ruIAB) {
		ruIAB.query_purchases();
	}

	static public void checkHistory(RuIAB ruIAB) {
		ruIAB.IAB_check_history();
	}

	/**
	 * Its run method only starts the asynchronous purchase listing; the result comes back through
	 * onPurchasesListed or onPurchasesError.
	 */
	static class PurchasesQuery extends Thread {
		final RuIAB iab;
	   	public PurchasesQuery(RuIAB iab) {
			this.iab = iab;
		}

		/**
		 * Builds a new map from the listing. CREATED and INVOICE_CREATED purchases are deleted,
		 * each one sending a buy_cancel event. PAID and CONFIRMED purchases are kept by product
		 * id, so a later purchase of the same product replaces an earlier one. TERMINATED
		 * purchases are only logged, so an expired subscription drops out and iab_is_purchased
		 * returns 0 for it.
		 */
		private void handlePurchasesListed(List<Purchase> purchases) {
		    HashMap<String, Purchase> pur_tmap = new HashMap<>();
		    purchases.forEach(purchase -> {
		                if ((purchase != null)&&(purchase.getPurchaseId()!=null)) {
		                    RuIAB.logMessage(iab,"Purchase : "+purchase.toString());
		                    if ((purchase.getPurchaseState() == PurchaseState.INVOICE_CREATED)|| (purchase.getPurchaseState() == PurchaseState.CREATED))
		                    {
		                    	RuIAB.callDeletePurchase(iab,purchase.getPurchaseId());
	            				RunnerActivity.ViewHandler.post(new Runnable() {
	        						public void run() {
	        							int dsMap = RunnerJNILib.jCreateDsMapTs(null, null, null);
	        							RunnerJNILib.DsMapAddStringTs(dsMap, "id", "IAB");
	        							RunnerJNILib.DsMapAddStringTs(dsMap, "status", "buy_cancel");
	        							
	        							RunnerJNILib.CreateAsynEventWithDSMapTs(dsMap, EVENT_OTHER_WEB_IAP);
	        						}
	        					});
		                    }
		                    if ((purchase.getPurchaseState() == PurchaseState.PAID)||(purchase.getPurchaseState()==PurchaseState.CONFIRMED))
		                    {
		                    	pur_tmap.put(purchase.getProductId(), purchase);
		                    	RuIAB.logMessage(iab,"product purchased: " + purchase.getProductId());
		                    }
		                    if ((purchase.getPurchaseState() == PurchaseState.TERMINATED))
		                             RuIAB.logMessage(iab,"Sub expired and canceled : " + purchase.getProductId());
		                } 
		            }
		        );
			// Replaces the whole map with one assignment instead of clearing it, so a reader
			// holding the old map still has complete contents.
			iab.pur_map = pur_tmap;
			RuIAB.logMessage(iab,"Update purchases");
			RunnerActivity.ViewHandler.post(new Runnable() {
				public void run() {
					int dsMap = RunnerJNILib.jCreateDsMapTs(null, null, null);
					RunnerJNILib.DsMapAddStringTs(dsMap, "id", "IAB");
					RunnerJNILib.DsMapAddStringTs(dsMap, "status", "update_purchases");
					RunnerJNILib.CreateAsynEventWithDSMapTs(dsMap, EVENT_OTHER_WEB_IAP);
				}
			});
			// Runs after pur_map is replaced so that newly paid products reach the stored history.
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
			// When any guard fails, nothing is listed and no next poll is scheduled; a later
			// query_purchases call, for example on resume, starts the chain again.
			if (RuIAB.getClient(iab) == null) return;
			if (!iab.initialized) return; 
			if (!iab.connect) return;
			RuIAB.getClient(iab).getPurchases().getPurchases()
			.addOnSuccessListener(new PurchasesCallback(this))
			.addOnFailureListener(new PurchasesCallback(this));
		}
		/**
		 * Receives the listing as a raw List and passes it on as a list of purchases.
		 */
		static public void onPurchasesListed(PurchasesQuery thread, List purchases) {
			thread.handlePurchasesListed(purchases);
		}
		static public void onPurchasesError(PurchasesQuery thread, Throwable throwable) {
			thread.handlePurchasesError(throwable);
		}
	}
}
