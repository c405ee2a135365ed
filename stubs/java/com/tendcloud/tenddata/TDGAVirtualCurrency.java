// Stand-in for TalkingData's charge events (the SDK is not served): records each one in events.
package com.tendcloud.tenddata;

import java.util.ArrayList;
import java.util.List;

/**
 * Charge events are only recorded here; TalkingData's class sends them to its analytics service.
 */
public class TDGAVirtualCurrency {
    public static final List<String> events = new ArrayList<>();

    public static synchronized void onChargeRequest(String orderId, String iapId, double currencyAmount,
                                                    String currencyType, double virtualCurrencyAmount,
                                                    String paymentType) {
        events.add("onChargeRequest:" + orderId + "," + iapId + "," + currencyAmount + "," + currencyType + ","
                + virtualCurrencyAmount + "," + paymentType);
    }

    public static synchronized void onChargeSuccess(String orderId) {
        events.add("onChargeSuccess:" + orderId);
    }
}
