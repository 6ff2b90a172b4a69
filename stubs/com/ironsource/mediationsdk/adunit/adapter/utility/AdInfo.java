// Stand-in for the IronSource SDK's AdInfo: which placeholder ad (its format and network) a
// callback is about.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
    private final String adUnit;
    private final String adNetwork;

    public AdInfo(String adUnit, String adNetwork) {
        this.adUnit = adUnit;
        this.adNetwork = adNetwork;
    }

    @Override
    public String toString() {
        return "AdInfo{adUnit=" + adUnit + ", adNetwork=" + adNetwork + "}";
    }
}
