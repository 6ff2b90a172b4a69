// Stand-in for the IAB Open Measurement SDK (partner build "kidoznet"): the integration partner.
package com.iab.omid.library.kidoznet.adsession;

public final class Partner {
    private final String name;
    private final String version;

    private Partner(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public static Partner createPartner(String name, String version) {
        return new Partner(name, version);
    }
}
