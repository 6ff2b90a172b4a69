// Stand-in for AppMetrica's ad revenue record (io.appmetrica.analytics:analytics).
package io.appmetrica.analytics;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Map;

public class AdRevenue {
    private final BigDecimal adRevenue;
    private final Currency currency;
    private final String adNetwork;
    private final String adPlacementId;
    private final String adPlacementName;
    private final String adUnitId;
    private final String adUnitName;
    private final String precision;
    private final Map<String, String> payload;

    private AdRevenue(Builder b) {
        adRevenue = b.adRevenue;
        currency = b.currency;
        adNetwork = b.adNetwork;
        adPlacementId = b.adPlacementId;
        adPlacementName = b.adPlacementName;
        adUnitId = b.adUnitId;
        adUnitName = b.adUnitName;
        precision = b.precision;
        payload = b.payload;
    }

    public static Builder newBuilder(BigDecimal adRevenue, Currency currency) {
        return new Builder(adRevenue, currency);
    }

    @Override
    public String toString() {
        return adRevenue + " " + currency + " from " + adNetwork + ", ad unit " + adUnitId + " (" + adUnitName
                + "), placement " + adPlacementId + " (" + adPlacementName + "), precision " + precision
                + ", payload " + payload;
    }

    public static class Builder {
        private final BigDecimal adRevenue;
        private final Currency currency;
        private String adNetwork;
        private String adPlacementId;
        private String adPlacementName;
        private String adUnitId;
        private String adUnitName;
        private String precision;
        private Map<String, String> payload;

        private Builder(BigDecimal adRevenue, Currency currency) {
            this.adRevenue = adRevenue;
            this.currency = currency;
        }

        public Builder withAdNetwork(String adNetwork) {
            this.adNetwork = adNetwork;
            return this;
        }

        public Builder withAdPlacementId(String adPlacementId) {
            this.adPlacementId = adPlacementId;
            return this;
        }

        public Builder withAdPlacementName(String adPlacementName) {
            this.adPlacementName = adPlacementName;
            return this;
        }

        public Builder withAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
            return this;
        }

        public Builder withAdUnitName(String adUnitName) {
            this.adUnitName = adUnitName;
            return this;
        }

        public Builder withPrecision(String precision) {
            this.precision = precision;
            return this;
        }

        public Builder withPayload(Map<String, String> payload) {
            this.payload = payload;
            return this;
        }

        public AdRevenue build() {
            return new AdRevenue(this);
        }
    }
}
