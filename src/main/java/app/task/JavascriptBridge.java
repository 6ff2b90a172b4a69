/*
 * Declares the callbacks that page script can invoke on a Java object implementing this interface.
 * On API 17 and later a WebView exposes only methods carrying @JavascriptInterface, which is why
 * each one here is annotated. Values from script arrive as Strings, booleans and ints, and two
 * methods take a callback string alongside their data.
 */
package app.task;

import android.webkit.JavascriptInterface;

public abstract interface JavascriptBridge {

/**
 * itemIndex arrives as a String; PromotedPlayTask, built from the same fields, parses it with
 * Integer.parseInt and falls back to 0.
 */
@JavascriptInterface
public abstract void forwardToGooglePlay(String landingUrl, String packageId, String clickUrl, String widgetType, String styleId, String itemIndex);


@JavascriptInterface
public abstract void getLocalParameter(String key, String callback);


@JavascriptInterface
public abstract void getParentalLockStatus(String callback);


@JavascriptInterface
public abstract void notifyIsAdReady(boolean ready, String jsonObjString);


/**
 * The two overloads differ only in argument count, which is how the bridge tells them apart when
 * script calls notifyIsVastAdReady.
 */
@JavascriptInterface
public abstract void notifyIsVastAdReady(boolean ready);


@JavascriptInterface
public abstract void notifyIsVastAdReady(boolean ready, String jsonObjString);


@JavascriptInterface
public abstract void onAdStateChanged(int state);


@JavascriptInterface
public abstract void onDone();


@JavascriptInterface
public abstract void onGetAdvertiserId(String advertiserId);


/**
 * SettingsLoadTask, whose warning names this method, parses such a string as JSON and passes it to
 * HtmlFiveWebView.applySettings.
 */
@JavascriptInterface
public abstract void onInitWebViewWithProperties(String properties);


@JavascriptInterface
public abstract void onInvokeAboutClick();


@JavascriptInterface
public abstract void onInvokeCloseClick();


@JavascriptInterface
public abstract void onInvokeMaximize();


@JavascriptInterface
public abstract void onInvokeParentalClick();


@JavascriptInterface
public abstract void onRewarded();


@JavascriptInterface
public abstract void onRewardedVideoStarted();


@JavascriptInterface
public abstract void onSendConversionEvent(String itemId, String placementId, String advertiserId, String positionIndex, String conversionActionId, String conversionValue);


@JavascriptInterface
public abstract void onSendImpressionEvent(String itemId, String placementId, String advertiserId, String positionIndex);


@JavascriptInterface
public abstract void onStoreLocalParameter(String key, String value, String persistenceStrategy);


@JavascriptInterface
public abstract void onViewReady();


@JavascriptInterface
public abstract void onViewReady2();


@JavascriptInterface
public abstract void playVideo(String videoUrl);


@JavascriptInterface
public abstract void sendEvent(String type, String category, String action, String label, String jsonData);


@JavascriptInterface
public abstract void sendURLEvent(String url);


@JavascriptInterface
public abstract void setBlockClick(boolean blocked);


@JavascriptInterface
public abstract void setDeviceOrientation(int orientation);


@JavascriptInterface
public abstract void simulateClick(String json, int position);


@JavascriptInterface
public abstract void toggleLoadingState(String state);


@JavascriptInterface
public abstract void toggleWidgetState(boolean enabled);
}
