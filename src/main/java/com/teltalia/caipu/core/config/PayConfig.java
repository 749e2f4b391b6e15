/*
 * Payment result codes; unlike AuthConfig, cancel is -1 and failure is 0.
 */
package com.teltalia.caipu.core.config;

public class PayConfig {

    //支付成功
    public static final int PAY_RESULT_SUCCESS = 1;

    //支付失败
    public static final int PAY_RESULT_FAIL = 0;

    //取消支付
    public static final int PAY_RESULT_CANCEL = -1;
}
