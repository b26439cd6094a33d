// Stand-in for the Adjust SDK (ad attribution service): holds one event.
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

/** One event for Adjust.trackEvent. */
public class AdjustEvent {
    final String eventToken;
    final Map<String, String> params = new LinkedHashMap<>();
    Double revenue;
    String currency;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void addCallbackParameter(String key, String value) {
        // No null or empty check; Adjust rejects such keys and values.
        params.put(key, value);
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }
}
