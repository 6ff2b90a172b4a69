package com.jaldania.tbdoll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.yoyogames.runner.RunnerJNILib;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import ru.rustore.sdk.billingclient.model.purchase.Purchase;
import ru.rustore.sdk.billingclient.usecase.Payments;

@RunWith(RobolectricTestRunner.class)
public class RuIABTest {
    private static final String READY = "66 {id=IAB, status=ready}";
    private static final String UPDATED = "66 {id=IAB, status=update_purchases}";
    private static final String HISTORY = "66 {id=IAB, status=History}";

    private final ActivityController<RunnerActivity> runner = Robolectric.buildActivity(RunnerActivity.class).setup();
    private final List<RuIAB> started = new ArrayList<>();

    /** RuIAB as the runner creates it, with two products and a subscription registered. */
    private RuIAB start(boolean ruStoreInstalled) {
        RunnerJNILib.ms_context = runner.get();
        RunnerJNILib.takeEvents();
        if (ruStoreInstalled) {
            PackageInfo ruStore = new PackageInfo();
            ruStore.packageName = "ru.vk.store";
            shadowOf(runner.get().getPackageManager()).installPackage(ruStore);
        }
        RuIAB iab = new RuIAB();
        started.add(iab);
        RunnerActivity.extensions.clear();
        RunnerActivity.extensions.add(iab);
        iab.iab_add_innap("unlock_all");
        iab.iab_add_innap("coins_100");
        iab.iab_add_sub("premium_month");
        return iab;
    }

    private RuIAB init() throws InterruptedException {
        RuIAB iab = start(true);
        iab.iab_init("console");
        assertEquals(List.of(READY, UPDATED, HISTORY), until(HISTORY));
        return iab;
    }

    /** Runs the main looper, while RuIAB's threads and timers do their part, until the event comes. */
    private static List<String> until(String event) throws InterruptedException {
        List<String> events = new ArrayList<>();
        for (long end = System.currentTimeMillis() + 10000; !events.contains(event) && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            events.addAll(RunnerJNILib.takeEvents());
            Thread.sleep(10);
        }
        return events;
    }

    @After
    public void stop() {
        RunnerActivity.extensions.clear();
        for (RuIAB iab : started) {
            iab.time.cancel();
            iab.time_connect.cancel();
        }
    }

    @Test
    public void idsRegisterOnceAndOnlyBeforeInit() throws InterruptedException {
        RuIAB iab = start(true);
        assertEquals(0, iab.iab_add_innap("unlock_all"), 0);
        assertEquals(0, iab.iab_add_sub("premium_month"), 0);
        iab.iab_init("console");
        until(HISTORY);
        assertEquals(0, iab.iab_add_innap("coins_500"), 0);
    }

    @Test
    public void rustoreIsFoundByItsPackage() {
        assertEquals(0, start(false).get_Rustore(), 0);
        assertEquals(1, start(true).get_Rustore(), 0);
    }

    @Test
    public void firstLaunchReadsPricesFromTheStoreWithKopecks() throws InterruptedException {
        RuIAB iab = init();
        assertEquals("149.5 RUB", iab.iab_get_price("unlock_all"));
        assertEquals("299.0 RUB", iab.iab_get_price_intro("premium_month"));
        assertEquals("RUB", iab.iab_get_code("coins_100"));
        assertEquals("0.00", iab.iab_get_price("coins_500"));
    }

    @Test
    public void nextLaunchReadsCachedProductsBeforeTheStoreAnswers() throws InterruptedException {
        init();
        RuIAB next = start(true);
        next.iab_init("console");
        assertEquals("RUB", next.iab_get_code("unlock_all"));
        assertEquals("149.5 RUB", next.iab_get_price("unlock_all"));
        until(HISTORY);
    }

    @Test
    public void unpaidPurchaseIsCancelledAndDeleted() throws InterruptedException {
        RuIAB iab = init();
        iab.iab_purchase("unlock_all");
        assertEquals(List.of("66 {id=IAB, status=buy_cancel}", UPDATED, HISTORY), until(HISTORY));
        List<Purchase> left = new ArrayList<>();
        RuIAB.getClient(iab).getPurchases().getPurchases().addOnSuccessListener(left::addAll);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(left.isEmpty());
        assertEquals(0, iab.iab_is_purchased("unlock_all"), 0);
        assertEquals(0, iab.iab_get_history("unlock_all"), 0);
    }

    @Test
    public void consumeOfASubscriptionFails() throws InterruptedException {
        RuIAB iab = init();
        assertEquals(0, iab.iab_consume("premium_month"), 0);
        assertEquals(List.of("66 {id=IAB, status=consume, result=fail}"), until("66 {id=IAB, status=consume, result=fail}"));
    }

    @Test
    public void paidPurchaseIsOwnedRecordedOnceAndConsumed() throws Exception {
        RuIAB iab = start(true);
        iab.iab_add_innap("100");
        iab.iab_init("console");
        until(HISTORY);
        Payments.pay(RuIAB.getClient(iab).getPurchases(), "100");
        iab.onResume();
        until(HISTORY);
        iab.onResume();
        until(HISTORY);
        assertEquals(1, iab.iab_is_purchased("100"), 0);
        assertEquals(1, iab.iab_get_history("100"), 0);
        assertEquals(1, new JSONArray(iab.pref.getString("hist", "")).length());

        assertEquals(1, iab.iab_consume("100"), 0);
        assertEquals(List.of("66 {id=IAB, status=consume, result=successful}", UPDATED, HISTORY), until(HISTORY));
        assertEquals(0, iab.iab_is_purchased("100"), 0);
        assertEquals(1, iab.iab_get_history("100"), 0);
    }

    @Test
    public void priceRequestReconnectsAfterFiveSeconds() throws InterruptedException {
        RuIAB iab = init();
        iab.price_request();
        assertEquals(List.of(READY, UPDATED, HISTORY), until(HISTORY));
    }

    @Test
    public void runnerResumeRelistsOnceAndPaymentReturnReachesTheClient() throws InterruptedException {
        RuIAB iab = init();
        TimerTask waiting = iab.poll;
        runner.pause().resume();
        assertEquals(List.of(UPDATED, HISTORY), until(HISTORY));
        // The listing that was waiting on the timer is replaced, not joined by a second one.
        assertFalse(waiting.cancel());

        runner.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("com.jaldania.tbdoll12062001://pay")));
        assertTrue(ShadowLog.getLogsForTag("RuStoreBilling").get(0).msg.contains("com.jaldania.tbdoll12062001://pay"));
    }
}
