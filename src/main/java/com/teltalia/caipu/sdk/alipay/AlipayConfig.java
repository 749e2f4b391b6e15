/*
 * Shared constant for Alipay payment result messages.
 */
package com.teltalia.caipu.sdk.alipay;

/**
 * 支付宝SDK配置
 */

public class AlipayConfig {

	/**
	 * Handler "what" code for the message that carries Alipay's result map.
	 */
	public static final int SDK_PAY_FLAG = 1;
}
