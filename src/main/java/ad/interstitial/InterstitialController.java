/*
 * Drives one full-screen HTML ad for an activity through load, show and close. load asks a
 * WaterfallLoader for ordered content, prepareWebView loads one item at a time into a single web
 * view wrapper, and that wrapper's listener callbacks move the integer state between closed,
 * loading, loaded and showing, stepping to the next waterfall item when one fails. Failures feed
 * an exponential back-off that isBlockingWaterfall checks before any new load. An Open Measurement
 * session starts when a page finishes and ends on destroy or failure, and each end holds back the
 * next page load by one second. Results leave as AdSlot events on the event bus.
 */
package ad.interstitial;

import a1.ConfigKeys;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import omsdk.AdSessionWrapper;
import omsdk.OmSession;
import omsdk.OmSessionImpl;
import omsdk.TimerGuard;

import noop.NoOpOmSession;

import com.iab.omid.library.kidoznet.Omid;
import com.iab.omid.library.kidoznet.adsession.AdSession;
import com.iab.omid.library.kidoznet.adsession.AdSessionConfiguration;
import com.iab.omid.library.kidoznet.adsession.AdSessionContext;
import com.iab.omid.library.kidoznet.adsession.CreativeType;
import com.iab.omid.library.kidoznet.adsession.ImpressionType;
import com.iab.omid.library.kidoznet.adsession.Owner;
import com.iab.omid.library.kidoznet.adsession.Partner;
import com.dorlebex.sdk.api.ui_views.interstitial.DorlebexAdActivity;

import ads.click.AdSlot;
import ads.click.WaterfallLoader;
import ads.click.WaterfallLoader.WaterfallListener;
import events.WidgetEvent;

import app.task.AdViewHolder;
import app.task.HtmlFiveWebView;
import app.task.HtmlViewWrapper;
import app.task.PresenterListener;

import sdk.AdTypes.AdType;
import sdk.SdkState;

import placement.PlacementHolder;
import placement.PlacementListener;

import eventbus.EventBus;
import eventbus.EventHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import config.ConfigManager;

import html.HtmlType;

import utils.AppProperties;
import utils.Logger;

import org.json.JSONObject;

import content.ContentItem;
import content.OfferResponse;

public final class InterstitialController {

  public OfferResponse adConfig;

  public AdType adType = AdType.INTERSTITIAL;

  /**
   * Last JSON handed over by a VAST callback; showAd reads its interstitial_lock flag to decide
   * whether back is disabled.
   */
  public JSONObject adData;

  /**
   * Last reason given to markFailed, passed on to the retry task when a load is throttled.
   */
  public int failReason;

  public final Activity activity;
  public final PlacementHolder placement;
  public HtmlViewWrapper webView;
  public final ReentrantLock showLock;
  /**
   * Ordered content items for the current load; waterfallIndex points at the item now in the web
   * view.
   */
  public ArrayList<ContentItem> waterfall = new ArrayList<>();
  public int waterfallIndex;
  public String styleId;

  /**
   * Set by showIfLoaded so one load is shown at most once; load clears it again.
   */
  public boolean showRequested = false;

  // 1 = closed, 2 = loading, 3 = loaded, 4 = showing
  public int state;

  public final WaterfallLoader loader;
  public boolean paused = false;

  // blocking waterfall
  public int maxThrottleTime = 30;
  /**
   * Back-off state in seconds since the epoch and failure count, written by markFailed and cleared
   * after a successful load.
   */
  public long lastBlockTime = 0;
  public long tryCount = 0;

  public final Object guard = new Object() { };

  public OmSession omSession;
  /**
   * Holds an elapsedRealtime deadline before which prepareWebView must not start loading a page.
   */
  public final TimerGuard omTimerGuard = new TimerGuard();

  public InterstitialController(Activity activity) {
    // State starts at closed (1), so the first load call is not turned away as loading, loaded or
    // showing.
    markClosed();
    this.activity = activity;

    placement = new PlacementHolder();
    placement.listener = new PlacementListener() { };

    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    // Leaves the bus when its activity is destroyed, so the bus no longer keeps the activity and
    // its ad view reachable.
    if (activity != null) {
      activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
        public void onActivityCreated(Activity any, Bundle savedInstanceState) { }
        public void onActivityStarted(Activity any) { }
        public void onActivityResumed(Activity any) { }
        public void onActivityPaused(Activity any) { }
        public void onActivityStopped(Activity any) { }
        public void onActivitySaveInstanceState(Activity any, Bundle outState) { }
        public void onActivityDestroyed(Activity destroyed) {
          if (destroyed == InterstitialController.this.activity) {
            EventBus.getDefault().unregister(InterstitialController.this);
            destroyed.getApplication().unregisterActivityLifecycleCallbacks(this);
          }
        }
      });
    }

    showLock = new ReentrantLock();

    if (SdkState.initialized) {
      loadStyleId();
    }

    // The loader reports back through ContentListener, which keeps a reference to this controller.
    loader = new WaterfallLoader(new ContentListener(this));
  }

  /**
   * Hands the waterfall's results back to this controller.
   */
  public static final class ContentListener implements WaterfallListener {
    public final InterstitialController controller;

    public ContentListener(InterstitialController controller) {
      this.controller = controller;
    }
  }

  @EventHandler
  public void onHandleEvent(final AdSlot event) {
    // A slot event of type 2 makes the controller read its style id again from configuration.
    if (event.slotType == 2) {
      loadStyleId();
    }
  }

  /**
   * Returns true while the last failure is still inside its back-off window and schedules a retry
   * task that reports the failure again. The window is 2^tryCount seconds, capped at
   * maxThrottleTime. For example, with tryCount 3 and 5 seconds since lastBlockTime, the window is
   * 8 seconds, so the load is blocked; with tryCount 6 the window of 64 is cut to 30.
   */
  public synchronized boolean isBlockingWaterfall() {
    maxThrottleTime = 30;

    if (activity != null) {
      AppProperties idProvider = ConfigManager.instance.getAppProperties();

      if (idProvider != null && idProvider.source != null) {
        final JSONObject config = idProvider.getSettings();

        if (config != null) {
          // Configuration can override the default of 30 seconds; a value of zero or less turns
          // throttling off below.
          maxThrottleTime = config.optInt("maxThrottleTime", 30);
        }
      }
    }

    // if max throttle time is disabled - allow loading
    if (maxThrottleTime <= 0) {
      return false;
    }

    try {
      // Nothing has failed since the last reset, so there is no window to wait for.
      if (tryCount == 0 || lastBlockTime == 0) {
        Logger.error("not blocking waterfall");
        // allow
        return false;
      }

      long currentTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
      long deltaS = currentTime - lastBlockTime;

      long shouldRetryAfter = (long) Math.pow(2, tryCount);
      if (shouldRetryAfter > maxThrottleTime) {
        shouldRetryAfter = maxThrottleTime;
      }

      if (deltaS < shouldRetryAfter) {
        // The no-argument Handler binds to the calling thread's looper; on a thread without one
        // the constructor throws, and the catch below then resets both counters.
        Handler mainHandler = new Handler();
        WaterfallRetryTask myRunnable = new WaterfallRetryTask(this, failReason);
        mainHandler.postDelayed(myRunnable, 500);

        return true;
      }
    } catch (Exception e) {
      tryCount = 0;
      lastBlockTime = 0;
      Logger.error(e.toString());
    }

    // allow
    return false;
  }

  public boolean isLoaded() {
    if (state == 3) {
      Logger.debug("DorlebexInterstitial", "isStateLoaded = true");
      return true;
    } else {
      Logger.debug("DorlebexInterstitial", "isStateLoaded = false");
      return false;
    }
  }

  /**
   * Starts a waterfall load only from the closed state and only when no back-off is active. The
   * placement key and the "0" or "1" flag follow the ad type. The index is reset and the state set
   * to loading (2) within the same synchronized call, so a second call cannot start another load.
   */
  public synchronized void load(AdType type) {
    if (state == 4) {
      Logger.debug("DorlebexInterstitial", "isStateShowing = true");
    } else {
      Logger.debug("DorlebexInterstitial", "isStateShowing = false");
    }
    if (state == 4) return;

    if (state == 2) {
      Logger.debug("DorlebexInterstitial", "isStateLoading = true");
    } else {
      Logger.debug("DorlebexInterstitial", "isStateLoading = false");
    }
    if (state == 2) return;

    if (isLoaded()) return;

    if (isBlockingWaterfall()) return;

    // configure ad type
    showRequested = false;
    adType = type;
    if (adType == AdType.INTERSTITIAL) {
      loader.loadWaterfall(activity, ConfigKeys.nameOf(6), styleId, "0");
    } else {
      loader.loadWaterfall(activity, ConfigKeys.nameOf(8), styleId, "1");
    }
    waterfallIndex = 0;
    Logger.debug("DorlebexInterstitial", "setStateLoading");
    state = 2;
  }

  /**
   * Launches the ad activity with the style id, placement id, ad type and optional back-lock flag.
   * The state becomes showing (4) only after startActivity returns; any exception puts it back to
   * closed.
   */
  public synchronized void showAd() {
    if (!showLock.tryLock()) {
      return;
    }

    try {
      Intent intent = new Intent(activity, DorlebexAdActivity.class);
      intent.putExtra("styleId", styleId);
      intent.putExtra("unique_placement_id_key", placement.config.uniquePlacementId);
      intent.putExtra("ad_type_key", adType);

      if (adData != null) {
        intent.putExtra("disableBack", adData.optBoolean("interstitial_lock", false));
      }

      // These flags let the activity start from a non-activity context and bring an existing
      // instance to the front instead of stacking a new one.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
      if (guard != null && !paused) {
        reportEvent(15);
      }
      activity.startActivity(intent);
      Logger.debug("DorlebexInterstitial", "setStateShowing");
      state = 4;
    } catch (Exception e) {
      markClosed();
    } finally {
      showLock.unlock();
    }
  }

  /**
   * Builds the web view wrapper on the first call only, registers it in the AdViewHolder slot for
   * the ad type and attaches the listener that drives the state. Each call then ends any open
   * measurement session and posts the page load on the main thread once the timer guard allows it.
   */
  public synchronized void prepareWebView(String url) {
    if (webView == null) {
      switch (adType) {
        case INTERSTITIAL:
          webView = new HtmlViewWrapper(activity, false);
          AdViewHolder.primary = webView;
          break;
        case REWARDED_VIDEO:
          webView = new HtmlViewWrapper(activity, false);
          AdViewHolder.secondary = webView;
          break;
        default:
          Log.e("DorlebexHtmlManager", "Error: Dorlebex HtmlManager got an unknown adType.");
          webView = null;
          break;
      }
      webView.setHtmlWebViewListener(new PresenterListener() {
        @Override
        public void onDestroy() {
          finishOmSession();

          final WidgetEvent event;
          if (adType != null && adType == AdType.REWARDED_VIDEO) {
            event = new WidgetEvent(11);
          } else {
            event = new WidgetEvent(11);
          }

          markClosed();

          EventBus.getDefault().post(event);
        }

        @Override
        public void onVastLoaded(JSONObject config, boolean success) {
          // On success the state becomes loaded (3). While paused, the ad is shown at once;
          // otherwise the back-off counters are cleared and readiness is reported.
          adData = config;

          if (success) {
            Logger.debug("DorlebexInterstitial", "setStateLoaded");
            state = 3;

            if (!paused) {
              synchronized (InterstitialController.this) {
                tryCount = 0;
                lastBlockTime = 0;
              }

              reportEvent(17);
            } else {
              showIfLoaded();
            }
          } else {
            finishOmSession();

            // On failure the next waterfall item is tried, falling back to the app's default
            // content when the item gives no URL. With three items and an index of 2 the list is
            // used up, and the failure is recorded for back-off before the state returns to
            // closed. If no URL is found for the next item, nothing further is loaded.
            if (waterfallIndex < (waterfall.size() - 1)) {
              waterfallIndex++;
              String url = resolveHtmlContent(waterfall.get(waterfallIndex));
              AppProperties idProvider = ConfigManager.instance.getAppProperties();
              if ((url == null) && (idProvider != null)) {
                url = idProvider.getDefaultContent();
              }

              if (url != null) {
                // The recursive call reuses the existing wrapper and listener, since the wrapper
                // is created only when it is null.
                prepareWebView(url);
              }
            } else {
              if (!paused) {
                markFailed(1);
                reportEvent(18);
                markClosed();
              }
            }
          }

          if (adType != null && adType == AdType.REWARDED_VIDEO) {
            webView.setWidgetType(ConfigKeys.nameOf(8));
          } else {
            webView.setWidgetType(ConfigKeys.nameOf(6));
          }
        }

        @Override
        public void onVastStarted(JSONObject config, boolean success) {
          // Unlike onVastLoaded, a success here does not set the loaded state, and a failure ends
          // the load without trying further waterfall items.
          adData = config;

          if (success) {
            if (!paused) {
              synchronized (InterstitialController.this) {
                tryCount = 0;
                lastBlockTime = 0;
              }

              reportEvent(17);
            } else {
              showIfLoaded();
            }
          } else {
            if (!paused) {
              markFailed(1);
              reportEvent(18);
              markClosed();
            }
          }

          if (adType != null && adType == AdType.REWARDED_VIDEO) {
            webView.setWidgetType(ConfigKeys.nameOf(8));
          } else {
            webView.setWidgetType(ConfigKeys.nameOf(6));
          }
        }

        @Override
        public void onAdShown() {
          reportEvent(20);
        }

        @Override
        public void onAdDismissed() {
          reportEvent(21);
        }

        @Override
        public void onStop() {
          // The bounds check keeps a used-up or empty waterfall from throwing. Parameters and
          // payload are each JSON-quoted so they reach the page's loadContent function as two
          // string arguments.
          if (waterfall.size() > waterfallIndex) {
            ContentItem contentItem = waterfall.get(waterfallIndex);
            LinkedHashMap<?, ?> params = adConfig.params;
            String content = contentItem.payload.toString();
            String paramsJson = new JSONObject(params).toString();
            webView.invokeJS("javascript:loadContent(" + JSONObject.quote(paramsJson) + "," + JSONObject.quote(content) + ");");
          }
        }

        @Override
        public void onPageFinished() {
          // Only one session may be open at a time; finishOmSession clears the field before a new
          // one can start.
          if (omSession != null) {
            Logger.warn("DorlebexInterstitial", "OMSDK implementation: safeStartOMSession() called twice without safeFinishOMSession(), ignoring the call");
          } else {
            HtmlFiveWebView adView = webView.webView;
            OmSession session;
            // falls back to a no-op session when OMID is not available
            try {
              Omid.activate(adView.getContext().getApplicationContext());
              if (!Omid.isActive()) {
                Logger.warn("a", "Could not activate Omid SDK, silently ignoring further calls for this omid session");
                session = new NoOpOmSession();
              } else {
                // Creative type, impression type and both owners are left to the page's
                // JavaScript.
                CreativeType creativeType = CreativeType.DEFINED_BY_JAVASCRIPT;
                ImpressionType impressionType = ImpressionType.DEFINED_BY_JAVASCRIPT;
                Owner owner = Owner.JAVASCRIPT;
                AdSession adSession = AdSession.createAdSession(
                        AdSessionConfiguration.createAdSessionConfiguration(creativeType, impressionType, owner, owner, false),
                        AdSessionContext.createHtmlAdSessionContext(Partner.createPartner("examplepartner", "8.9.8"), adView, null, ""));
                adSession.registerAdView(adView);
                session = new OmSessionImpl(new AdSessionWrapper(adSession));
              }
            } catch (Throwable t) {
              Logger.warn("a", "OMService.createSession failed");
              t.printStackTrace();
              session = new NoOpOmSession();
            }
            omSession = session;
            session.start();
          }
        }
      });
    }

    if (adType != null && adType == AdType.REWARDED_VIDEO) {
      webView.setWidgetType(ConfigKeys.nameOf(8));
    } else {
      webView.setWidgetType(ConfigKeys.nameOf(6));
    }

    // A session still open from an earlier page is finished here, which also sets the one-second
    // guard before this load.
    if (omSession != null) {
      Logger.warn("DorlebexInterstitial", "OMSDK implementation: safeFinishOMSession is not called before a call to prepareWebViewWithLink, ");
      finishOmSession();
    }

    Logger.verbose("omSessionTimerGuard.postWhenReleased");
    Runnable loadTask = new Runnable() {
      @Override
      public void run() {
        // The view is checked when the task runs, since it is posted with a delay.
        if (webView != null) {
          Logger.verbose("omSessionTimerGuard.complete: webView.loadHtml(url)");
          webView.loadContent(url);
        } else {
          Logger.warning("omSessionTimerGuard.complete: webView == null, skipping");
        }
      }
    };

    // wait until the lock set when the previous OM session finished has expired
    long now = SystemClock.elapsedRealtime();
    long lockedUntil = omTimerGuard.lockedUntil;
    long delay;
    if (now < lockedUntil) {
      delay = lockedUntil - now;
    } else {
      delay = 0L;
    }
    Logger.trace("e", "TimerGuard: wait for: " + delay);
    new Handler(Looper.getMainLooper()).postDelayed(loadTask, delay);
  }

  /**
   * Each outcome is posted as an AdSlot carrying this placement's unique id.
   */
  public void reportEvent(int event) {
    AdSlot adSlot = new AdSlot(event);
    adSlot.name = placement.config.uniquePlacementId;

    EventBus.getDefault().post(adSlot);
  }

  /**
   * Counts one more failure and stamps the time in whole seconds, which together set the next
   * back-off window.
   */
  public synchronized void markFailed(int reason) {
    tryCount++;
    lastBlockTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
    failReason = reason;
  }

  public void markClosed() {
    Logger.debug("DorlebexInterstitial", "setStateClosed");
    state = 1;
  }

  /**
   * Shows only a loaded ad, and only once per load, because showRequested stays set until the next
   * load.
   */
  public synchronized void showIfLoaded() {
    if (isLoaded()) {
      if (!showRequested) {
        showRequested = true;
        showAd();
      }
    } else {
      Logger.debug("DorlebexInterstitial", "Interstitial Ad is not loaded! Please call loadAd() first.");
    }
  }

  /**
   * A missing configuration counts as a failure for back-off purposes and is reported at once.
   */
  public void loadStyleId() {
    ConfigManager configManager = ConfigManager.instance;

    JSONObject cfg = configManager.getProperties("a");
    if (cfg != null) {
      styleId = cfg.optString("style_id");
    } else {
      markFailed(1);
      reportEvent(18);
    }
  }

  /**
   * Finishing a session starts the one-second wait that prepareWebView honors before loading the
   * next page.
   */
  public void finishOmSession() {
    if (omSession != null) {
      omSession.finish();
      // keep the next web view load waiting for one second
      omTimerGuard.lockedUntil = SystemClock.elapsedRealtime() + 1000L;
      Logger.trace("e", "TimerGuard: lock till: " + omTimerGuard.lockedUntil);
      omSession = null;
    }
  }

  /**
   * Prefers an explicit html_url in the item's properties; otherwise the html_type id is mapped to
   * an HtmlType, whose ordinal picks the configured URL key. Type NONE and any other ordinal give
   * null, and any exception is swallowed, which also leaves the result null.
   */
  public static String resolveHtmlContent(ContentItem item) {
    String result = null;

    try {
      AppProperties idProvider = ConfigManager.instance.getAppProperties();
      JSONObject properties = item.properties;
      if (properties != null) {
        result = properties.optString("html_url", null);
      }

      if (result == null && idProvider != null) {
        HtmlType htmlType = HtmlType.NONE;
        JSONObject typeProperties = item.properties;
        if (typeProperties != null) {
          // When html_type is absent, the id of NONE is used, so no URL key is chosen.
          int typeId = typeProperties.optInt("html_type", HtmlType.idByType.get(htmlType));
          htmlType = HtmlType.typeById.get(typeId);
        }

        switch (htmlType.ordinal()) {
          case 1:
            result = idProvider.getUrl("vast");
            break;
          case 2:
            result = idProvider.getUrl("mraid");
            break;
          case 3:
            result = idProvider.getUrl("double_click");
            break;
          case 4:
            result = idProvider.getUrl("super_awesome");
            break;
          case 5:
            result = idProvider.getUrl("javascript");
            break;
          default:
            break;
        }
      }
    } catch (Exception e) {
    }

    return result;
  }
}
