/*
 * Handles a consent check for a promoted app. Passing or skipping the check opens the app through
 * AdClickRouter.openPromotedApp and then queues a JSON click record on the shared
 * TrackerSingleton. A failed check only logs an Incorrect Password analytics event. The record
 * holds package, content type, name, position, advertising ID, time, widget type and style ID, and
 * both success paths build it the same way.
 */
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
    /**
     * Only passed on to openPromotedApp; this class does not read it itself.
     */
    public final boolean logEnabled;
    public final String widgetType;
    public final String styleId;
    public final int positionIndex;

    public SponsoredContentCallback(Context context, ContentItem contentItem, String widgetType, String styleId, int positionIndex, boolean logEnabled) {
        this.context = context;
        this.config = contentItem;
        this.widgetType = widgetType;
        this.styleId = styleId;
        this.positionIndex = positionIndex;
        this.logEnabled = logEnabled;
    }

    @Override
    public final void onConsentResult(boolean passed) {
        if (passed) {
            AdClickRouter.openPromotedApp(this.context, this.config, this.widgetType, this.styleId, this.positionIndex, this.logEnabled);
            // Each field is added in its own try, so a JSONException on one key still leaves the
            // others in the record.
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("packageName", this.config.packageName);
            } catch (JSONException e) {
            }
            try {
                jSONObject.put("contentType", this.config.adType.toString());
            } catch (JSONException e2) {
            }
            try {
                // With org.json, putting a null value removes the key, so a null name, advertising
                // ID, widget type or style ID is simply absent from the record.
                jSONObject.put("name", this.config.name);
            } catch (JSONException e3) {
            }
            try {
                jSONObject.put("positionIndex", this.positionIndex);
            } catch (JSONException e4) {
            }
            try {
                jSONObject.put("advertisingId", this.config.advertisingId);
            } catch (JSONException e5) {
            }
            try {
                // The millisecond time is stored as a string, so a long of 1234 becomes "1234",
                // not a number.
                jSONObject.put("timeStamp", "" + System.currentTimeMillis());
            } catch (JSONException e6) {
            }
            try {
                jSONObject.put("widgetType", this.widgetType);
            } catch (JSONException e7) {
            }
            try {
                jSONObject.put("styleId", this.styleId);
            } catch (JSONException e8) {
            }
            // The shared tracker is created on first use with this context and reused after that.
            if (TrackerSingleton.instance == null) {
                TrackerSingleton.instance = new TrackerSingleton(this.context);
            }
            // The record is added while holding the tracker's own lock object.
            synchronized (TrackerSingleton.instance.lock) {
                TrackerSingleton.instance.add(jSONObject);
            }
        } else {
            // Logs a count of 1 under the Sponsored Content label. The widget type and style ID go
            // where the other callbacks pass placement and title.
            AnalyticsTracker.getInstance(this.context).logEvent(this.context, this.widgetType, this.styleId, 1, null, "Sponsored Content", "Incorrect Password", this.config.packageName);
        }
    }

    @Override
    public final void onConsentSkipped() {
        // Same path as a passed check: open the app first, then queue the record.
        AdClickRouter.openPromotedApp(this.context, this.config, this.widgetType, this.styleId, this.positionIndex, this.logEnabled);
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("packageName", this.config.packageName);
        } catch (JSONException e) {
        }
        try {
            jSONObject.put("contentType", this.config.adType.toString());
        } catch (JSONException e2) {
        }
        try {
            jSONObject.put("name", this.config.name);
        } catch (JSONException e3) {
        }
        try {
            jSONObject.put("positionIndex", this.positionIndex);
        } catch (JSONException e4) {
        }
        try {
            jSONObject.put("advertisingId", this.config.advertisingId);
        } catch (JSONException e5) {
        }
        try {
            jSONObject.put("timeStamp", "" + System.currentTimeMillis());
        } catch (JSONException e6) {
        }
        try {
            jSONObject.put("widgetType", this.widgetType);
        } catch (JSONException e7) {
        }
        try {
            jSONObject.put("styleId", this.styleId);
        } catch (JSONException e8) {
        }
        if (TrackerSingleton.instance == null) {
            TrackerSingleton.instance = new TrackerSingleton(this.context);
        }
        synchronized (TrackerSingleton.instance.lock) {
            TrackerSingleton.instance.add(jSONObject);
        }
    }
}
