/*
 * Key names for stored app properties: the current user and the app-open date.
 */
package com.teltalia.caipu.core.config;

public class AppPropConfig {

    public static final String APP_PROP_CURRENT_USER = "APP_PROP_CURRENT_USER";
    public static final String APP_PROP_OPEN_APP_DATE = "APP_PROP_OPEN_APP_DATE";
}
