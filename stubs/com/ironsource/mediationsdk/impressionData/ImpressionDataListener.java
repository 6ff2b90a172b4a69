// Stand-in for the IronSource SDK's impression listener: told of each shown ad.
package com.ironsource.mediationsdk.impressionData;

public interface ImpressionDataListener {
    void onImpressionSuccess(ImpressionData impressionData);
}
