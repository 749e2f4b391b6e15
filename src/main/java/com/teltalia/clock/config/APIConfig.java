/*
 * Builds the clock feature's endpoint URLs by appending paths to the current API host. Each host
 * part is read once, when the class initializes, so a host change made afterwards does not show up
 * in these constants.
 */
package com.teltalia.clock.config;

public class APIConfig extends com.teltalia.caipu.core.config.APIConfig {

    public static final String API_CLOCK_DIALOG = APIConfig.getAPICurrentHost() + "plugin/app_config/config/get";

    public static final String API_CLOCK_ALL = APIConfig.getAPICurrentHost() + "clock/activity/getAll";

    /**
     * Positional markers such as {0}, {1} and {2} are filled in order, while {TOKEN} is a named
     * marker. Both are left in the string for the caller to replace.
     */
    public static final String API_CLOCK = APIConfig.getAPICurrentHost()
            + "clock/activity/clock?token={TOKEN}&clock_id={0}&post_id={1}&clock_desc={2}";

    public static final String API_CLOCK_CURR_INFO = APIConfig.getAPICurrentHost()
            + "clock/activity/getCurrent?token={TOKEN}&type={0}";

    public static final String API_CLOCK_INFO = APIConfig.getAPICurrentHost() + "clock/activity/baseInfo?cid={0}";

    public static final String API_CLOCK_JOIN = APIConfig.getAPICurrentHost() + "clock/activity/join?cid={0}&token={TOKEN}";

    public static final String API_CLOCK_JOIN_DEBUG = APIConfig.getAPICurrentHost()
            + "clock/activity/join_debug?cid={0}&token={TOKEN}";

    public static final String API_CLOCK_LOG = APIConfig.getAPICurrentHost() + "clock/activity/getUserLogs?cid={0}&uid={1}";
}
