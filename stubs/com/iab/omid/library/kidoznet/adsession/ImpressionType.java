// Stand-in for the IAB Open Measurement SDK (partner build "kidoznet"): the impression type.
package com.iab.omid.library.kidoznet.adsession;

public enum ImpressionType {
    DEFINED_BY_JAVASCRIPT
}
