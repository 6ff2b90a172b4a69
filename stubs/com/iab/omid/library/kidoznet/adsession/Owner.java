// Stand-in for the IAB Open Measurement SDK (partner build "kidoznet"): who reports an event.
package com.iab.omid.library.kidoznet.adsession;

public enum Owner {
    JAVASCRIPT
}
