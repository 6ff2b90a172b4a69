package omsdk;

import com.iab.omid.library.kidoznet.adsession.AdSession;

public final class AdSessionWrapper {
    public final AdSession adSession;

    public AdSessionWrapper(AdSession adSession) {
        this.adSession = adSession;
    }
}
