package ads.click;

import android.content.Context;

import tracking.TrackerSingleton;
import analytics.AnalyticsTracker;
import content.ContentItem;

import org.json.JSONException;
import org.json.JSONObject;

public final class SponsoredContentCallback implements AdClickRouter.ConsentResultListener {
    public final Context context;
    public final ContentItem config;
    public final boolean logEnabled;
    public final String widgetType;
    public final String styleId;
    public final int positionIndex;

    public SponsoredContentCallback(Context context, ContentItem contentItem, String str, String str2, int i, boolean z) {
        this.context = context;
        this.config = contentItem;
        this.widgetType = str;
        this.styleId = str2;
        this.positionIndex = i;
        this.logEnabled = z;
    }

    @Override
    public final void onConsentResult(boolean z) {
        if (z) {
            AdClickRouter.openPromotedApp(this.context, this.config, this.widgetType, this.styleId, this.positionIndex, this.logEnabled);
            new JSONObject();
            JSONObject jSONObject = new JSONObject();
            String str = this.config.packageName;
            try {
                jSONObject.put("packageName", str);
            } catch (JSONException e) {
            }
            String contentItem = this.config.adType.toString();
            try {
                jSONObject.put("contentType", contentItem);
            } catch (JSONException e2) {
            }
            String str2 = this.config.name;
            try {
                jSONObject.put("name", str2);
            } catch (JSONException e3) {
            }
            int i = this.positionIndex;
            try {
                jSONObject.put("positionIndex", i);
            } catch (JSONException e4) {
            }
            String str3 = this.config.advertisingId;
            try {
                jSONObject.put("advertisingId", str3);
            } catch (JSONException e5) {
            }
            String str4 = "" + System.currentTimeMillis();
            try {
                jSONObject.put("timeStamp", str4);
            } catch (JSONException e6) {
            }
            String str5 = this.widgetType;
            try {
                jSONObject.put("widgetType", str5);
            } catch (JSONException e7) {
            }
            String str6 = this.styleId;
            try {
                jSONObject.put("styleId", str6);
            } catch (JSONException e8) {
            }
            Context context = this.context;
            if (TrackerSingleton.instance == null) {
                TrackerSingleton.instance = new TrackerSingleton(context);
            }
            synchronized (TrackerSingleton.instance.lock) {
                TrackerSingleton.instance.add(jSONObject);
            }
        } else {
            AnalyticsTracker.getInstance(this.context).logEvent(this.context, this.widgetType, this.styleId, 1, null, "Sponsored Content", "Incorrect Password", this.config.packageName);
        }
    }

    @Override
    public final void onConsentSkipped() {
        AdClickRouter.openPromotedApp(this.context, this.config, this.widgetType, this.styleId, this.positionIndex, this.logEnabled);
        new JSONObject();
        JSONObject jSONObject = new JSONObject();
        String str = this.config.packageName;
        try {
            jSONObject.put("packageName", str);
        } catch (JSONException e) {
        }
        String contentItem = this.config.adType.toString();
        try {
            jSONObject.put("contentType", contentItem);
        } catch (JSONException e2) {
        }
        String str2 = this.config.name;
        try {
            jSONObject.put("name", str2);
        } catch (JSONException e3) {
        }
        int i = this.positionIndex;
        try {
            jSONObject.put("positionIndex", i);
        } catch (JSONException e4) {
        }
        String str3 = this.config.advertisingId;
        try {
            jSONObject.put("advertisingId", str3);
        } catch (JSONException e5) {
        }
        String str4 = "" + System.currentTimeMillis();
        try {
            jSONObject.put("timeStamp", str4);
        } catch (JSONException e6) {
        }
        String str5 = this.widgetType;
        try {
            jSONObject.put("widgetType", str5);
        } catch (JSONException e7) {
        }
        String str6 = this.styleId;
        try {
            jSONObject.put("styleId", str6);
        } catch (JSONException e8) {
        }
        Context context = this.context;
        if (TrackerSingleton.instance == null) {
            TrackerSingleton.instance = new TrackerSingleton(context);
        }
        synchronized (TrackerSingleton.instance.lock) {
            TrackerSingleton.instance.add(jSONObject);
        }
    }
}
