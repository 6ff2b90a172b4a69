package app.task;

import android.webkit.JavascriptInterface;

public abstract interface JavascriptBridge {

@JavascriptInterface
public abstract void forwardToGooglePlay(String appId, String element, String rating, String ts, String hash, String offset);


@JavascriptInterface
public abstract void getLocalParameter(String key, String callback);


@JavascriptInterface
public abstract void getParentalLockStatus(String callback);


@JavascriptInterface
public abstract void notifyIsAdReady(boolean ready, String callback);


@JavascriptInterface
public abstract void notifyIsVastAdReady(boolean ready);


@JavascriptInterface
public abstract void notifyIsVastAdReady(boolean ready, String callback);


@JavascriptInterface
public abstract void onAdStateChanged(int state);


@JavascriptInterface
public abstract void onDone();


@JavascriptInterface
public abstract void onGetAdvertiserId(String advertiserId);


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
public abstract void onSendConversionEvent(String positionIndex, String rewardKey, String rewardValue, String placement, String advertiserId, String itemId);


@JavascriptInterface
public abstract void onSendImpressionEvent(String eventType, String videoId, String campaign, String id);


@JavascriptInterface
public abstract void onStoreLocalParameter(String key, String value, String category);


@JavascriptInterface
public abstract void onViewReady();


@JavascriptInterface
public abstract void onViewReady2();


@JavascriptInterface
public abstract void playVideo(String videoUrl);


@JavascriptInterface
public abstract void sendEvent(String eventName, String eventData, String eventId, String sessionId, String timestamp);


@JavascriptInterface
public abstract void sendURLEvent(String url);


@JavascriptInterface
public abstract void setBlockClick(boolean blocked);


@JavascriptInterface
public abstract void setDeviceOrientation(int orientation);


@JavascriptInterface
public abstract void simulateClick(String id, int x);


@JavascriptInterface
public abstract void toggleLoadingState(String state);


@JavascriptInterface
public abstract void toggleWidgetState(boolean enabled);
}
