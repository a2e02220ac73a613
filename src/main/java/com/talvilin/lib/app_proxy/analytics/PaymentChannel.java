/*
 * Lists the payment channels that a paymentSuccess or paymentCancel report can name.
 */
package com.talvilin.lib.app_proxy.analytics;

/**
 *  支付渠道
 */
public enum PaymentChannel {
    alipay,
    weixinpay,
    unionpay,
    yeepay,
}
