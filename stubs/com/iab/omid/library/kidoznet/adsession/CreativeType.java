// Stand-in for the IAB Open Measurement SDK (partner build "kidoznet"): the creative type.
package com.iab.omid.library.kidoznet.adsession;

public enum CreativeType {
    DEFINED_BY_JAVASCRIPT
}
