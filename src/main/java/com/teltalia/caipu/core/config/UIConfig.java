/*
 * Holds one layout ratio: home banner height relative to screen.
 */
package com.teltalia.caipu.core.config;

public class UIConfig {
    public final static float HomeBannerHeightRate = 0.31f; //首页banner高度占比为所在屏幕的
}
