package com.talvilin.lib.app_proxy.analytics;

/**
 * 币种
 */
public enum Currency {
    /**
     * Only these two currencies exist; paymentSuccess and paymentCancel accept nothing else.
     */
    CNY, //人民币
    USD, //美金

}
