// Stand-in for the IronSource SDK's ImpressionData: what one shown placeholder ad earned.
package com.ironsource.mediationsdk.impressionData;

public class ImpressionData {
    private final String adUnit;
    private final String adNetwork;
    private final String instanceName;
    private final Double revenue;
    private final String precision;

    public ImpressionData(String adUnit, String adNetwork, String instanceName, Double revenue, String precision) {
        this.adUnit = adUnit;
        this.adNetwork = adNetwork;
        this.instanceName = instanceName;
        this.revenue = revenue;
        this.precision = precision;
    }

    public String getAdUnit() {
        return adUnit;
    }

    public String getAdNetwork() {
        return adNetwork;
    }

    public String getInstanceName() {
        return instanceName;
    }

    /** In USD. */
    public Double getRevenue() {
        return revenue;
    }

    public String getPrecision() {
        return precision;
    }
}
