/*
 * Type codes that the list adapter compares with a message's type string.
 */
package com.teltalia.message.config;

public class MessageType {

	public static final String Reply = "reply";
	public static final String Clock = "clock";
	public static final String System = "system";

}
