/*
 * Central table of server URLs. Most endpoints are built when the class initializes, by appending
 * a path template to the release recipe host or the release poem host, each passed through host()
 * so a system property can redirect it. Query values are left as placeholders: numbered slots such
 * as {0} and {1}, and a named {TOKEN} slot, to be filled before a request is sent. API_GET_YIJI
 * and API_POST_UPLOAD are fixed absolute URLs that bypass host() entirely.
 */
package com.teltalia.caipu.core.config;

/**
 * All members are static, so the class serves only as a namespace for the constants.
 */
public class APIConfig {

    /**
     * The getters below use the release hosts. Both end with a slash, which host() needs in order
     * to match them and which the appended paths rely on as their separator.
     */
    public static final String API_HOST_RELEASE = "http://api.recipes.example/";
    public static final String API_HOST_DEBUG = "http://203.0.113.10:82/";
    public static final String API_SHICI_RELEASE = "http://poems.example/";
    public static final String API_SHICI_DEBUG = "http://poems.example/";

    /**
     * This is an absolute URL on another host. It is not passed through host(), so the
     * caipu.api.host override does not change it.
     */
    public static final String API_GET_YIJI = "https://api.huofar.com/v61/7.0/day/yiji?gender={0}&tizhi={1}";

    /**
     * Each derived constant calls this once during static initialization, so those URLs are fixed
     * when the class loads. A later change to the property affects only new calls to this getter,
     * not the constants.
     */
    public static final String getAPICurrentHost(){
        // Returns the release host, or the override if one is set.
        return host(API_HOST_RELEASE);
    }

    /**
     * This also goes through host(), so with the override set, the poem host and the recipe host
     * both resolve to the same server.
     */
    public static final String getAPICurrentShici(){
        return host(API_SHICI_RELEASE);
    }

    /**
     * When the system property caipu.api.host is set (e.g. http://127.0.0.1:18089/), the scheme and
     * host of url are replaced by it and the path is kept; unset, url is returned unchanged.
     */
    public static String host(String url){
        // The property is read on every call rather than cached; null means no override, and the
        // url is returned as given.
        String h = System.getProperty("caipu.api.host");
        // The pattern matches a lowercase scheme, the authority and the first slash. A property
        // value without a trailing slash gets one appended, so the new prefix ends in '/' like the
        // one it replaces. A URL with no slash after its host does not match and comes back
        // unchanged. quoteReplacement keeps a $ or \ in the property from being read as a group
        // reference.
        return h == null ? url : url.replaceFirst("^[a-z]+://[^/]+/", java.util.regex.Matcher.quoteReplacement(h.endsWith("/") ? h : h + "/"));
    }

    //app升级检测 plugin/app_config/api/getConfig
    public static final String API_GET_APP_CONFIG = getAPICurrentHost() + "plugin/app_config/api/getConfig?app=1&version={0}&channel={1}";
    /**
     * A page URL with no placeholders, so it can be used as it stands.
     */
    public static final String PAGE_SHARE_APP = getAPICurrentHost() + "portal/page/share_app";
    //核对用户名是否存在(JSON) api/user/exist
    public static final String API_GET_USER_EXIST = getAPICurrentHost() + "api/user/exist?username={0}&app={1}";
    //新用户注册 api/user/register
    public static final String API_POST_USER_REGISTER = getAPICurrentHost() + "api/user/register";
    //检测 Token 是否有效 api/user/validToken
    public static final String API_CHECK_TOKEN = getAPICurrentHost() + "api/user/validToken?token={0}";
    //api/user/refreshToken
    public static final String API_REFRESH_TOKEN = getAPICurrentHost() + "api/user/refreshToken?token={0}";
    //获取用户信息(JSON) api/user/getUserInfo
    public static final String API_UPDATE_USERINFO = getAPICurrentHost() + "api/user/getUserInfo?token={0}&third_party={1}";
    //Method api/user/auth
    public static final String API_AUTH = getAPICurrentHost() + "api/user/auth?username={0}&password={1}&scope=APP&channel={2}";
    //Method api/user/authThirdParty
    public static final String API_POST_THIRDAUTH = getAPICurrentHost() + "api/user/authThirdParty";
    //Method api/home/banners
    public static final String API_GET_HOMEBANNER = getAPICurrentHost() + "api/home/banners?id=1";
    //Method api/home/headInfo
    public static final String API_GET_HOMEINFO = getAPICurrentHost() + "api/home/headInfo";
    //Method api/home/homeCard
    public static final String API_GET_HOEMCARD = getAPICurrentHost() + "api/home/homeCard?meals={0}&tizhi={1}&zhuangtai={2}&kouwei={3}&manxingbing={4}&solarterm={5}";
    //Method api/home/news
    public static final String API_GET_NEWS = getAPICurrentHost() + "api/home/news?page={0}&pagesize={1}";
    //Method api/home/getNews
    public static final String API_GET_NEWS_V2 = getAPICurrentHost() + "api/home/getNews";
    //Method api/news/get
    public static final String API_GET_NEW = getAPICurrentHost() + "api/news/get?id={0}";
    //Method api/home/jijieyangsheng
    public static final String API_GET_JIJIEYANGSHENG = getAPICurrentHost() + "api/home/jijieyangsheng?meals={0}&solarterm={1}";
    //Method api/cookbook/find
    public static final String API_GET_COOKBOOK = getAPICurrentHost() + "api/cookbook/find?id={0}";
    //Method api/cookbook/ingredients
    public static final String API_GET_GUESSINGREDIENTS = getAPICurrentHost() + "api/cookbook/ingredients?keyword={0}";
    //Method api/ingredient/search
    public static final String API_GET_SEARCHINGREDIENTS = getAPICurrentHost() + "api/ingredient/search?keyword={0}";
    //Method api/cookbook/create
    public static final String API_POST_CREATE_COOKBOOK = getAPICurrentHost() + "api/cookbook/create?token={TOKEN}";
    //Method api/cookbook/update
    public static final String API_POST_UPDATE_COOKBOOK = getAPICurrentHost() + "api/cookbook/update?token={TOKEN}";
    //Method api/cookbook/myCookbook
    public static final String API_GET_MYCREATE_COOKBOOK = getAPICurrentHost() + "api/cookbook/myCookbook?token={TOKEN}&page={0}&pageSize={1}";
    //Method api/cookbook/delete
    public static final String API_POST_DELETE_COOKBOOK = getAPICurrentHost() + "api/cookbook/delete?token={TOKEN}&id={0}";
    //Method api/cookbook/userCookbook
    public static final String API_POST_USER_COOKBOOK = getAPICurrentHost() + "api/cookbook/userCookbook?uid={0}&type=1&page={1}&pageSize={2}";
    //Method api/collection/get
    public static final String API_GET_COLLECTION = getAPICurrentHost() + "api/collection/get?token={TOKEN}&page={0}&pageSize={1}";
    //Method api/collection/exist
    public static final String API_GET_COLLECTION_EXIST = getAPICurrentHost() + "api/collection/exist?token={TOKEN}&post_id={0}";
    //Method api/collection/add
    public static final String API_POST_COLLECTION_ADD = getAPICurrentHost() + "api/collection/add?token={TOKEN}";
    //Method api/collection/remove
    public static final String API_POST_COLLECTION_REMOVE = getAPICurrentHost() + "api/collection/remove?token={TOKEN}";
    //Method api/cookbook/keywordSearch
    public static final String API_GET_SEARCH_KEYWORDS = getAPICurrentHost() + "api/cookbook/keywordSearch?keyword={0}";
    //Method api/cookbook/search
    public static final String API_GET_SEARCH = getAPICurrentHost() + "api/cookbook/search?keyword={0}&page={1}&pageSize={2}";
    //Method api/cookbook/hotKeywords
    public static final String API_GET_HOT_SEARCH = getAPICurrentHost() + "api/cookbook/hotKeywords";
    //Method index.php/portal/page/baike
    public static final String PAGE_INGREDIENT = getAPICurrentHost() + "index.php/portal/page/baike?name={0}&enableloadmore=0&disablePull=1";
    //Method api/category/preference
    public static final String API_GET_MY_KOUWEI = getAPICurrentHost() + "api/category/preference";
    //Method api/cookbook/recognition
    public static final String API_POST_SCANCOOK = getAPICurrentHost() + "api/cookbook/recognition";
    //Method api/user/changePreference
    public static final String API_POST_CHANGEKOUWEI = getAPICurrentHost() + "api/user/changePreference?token={TOKEN}";
    //Method api/user/changeTizhi
    public static final String API_POST_CHANGETIZHI = getAPICurrentHost() + "api/user/changeTizhi?token={TOKEN}";
    //Method api/user/tizhi
    public static final String API_GET_TIZHI = getAPICurrentHost() + "api/user/tizhi?token={TOKEN}";
    //Method api/user/changePersonal
    public static final String API_POST_CHANGEHEALTH = getAPICurrentHost() + "api/user/changePersonal?token={TOKEN}";
    //Method api/category/healthCategories
    public static final String API_GET_HEALTH_CATEGORY = getAPICurrentHost() + "api/category/healthCategories";
    //Method api/category/appCategory
    public static final String API_GET_ALL_CATEGORY = getAPICurrentHost() + "api/category/appCategory";
    //Method api/category/disease
    public static final String API_GET_ALL_SHILIAO = getAPICurrentHost() + "api/category/disease";
    //Method api/cookbook/disease
    public static final String API_GET_SHILIAO_SUGGESION = getAPICurrentHost() + "api/cookbook/disease?keyword={0}&page=0&pageSize=8";
    //Method api/category/getCategory
    public static final String API_GET_CATEGORY_BY_ID = getAPICurrentHost() + "api/category/getCategory?id={0}";
    //Method api/healthy/getUserHealthyInfo
    public static final String API_GET_USER_HEALTHY_INFO = getAPICurrentHost() + "api/healthy/getUserHealthyInfo";
    //Method api/healthy/getUserHealthyInfo
    public static final String API_GET_USER_HEALTHY_INFO_TOKEN = getAPICurrentHost() + "api/healthy/getUserHealthyInfo?token={TOKEN}";
    //Method api/Mealplan/home
    public static final String API_GET_MEAL_PLAN = getAPICurrentHost() + "api/Mealplan/home?day={0}&token={TOKEN}";
    //Method api/cook_clock/clock
    public static final String API_POST_USER_CLOCK = getAPICurrentHost() + "api/cook_clock/clock?token={TOKEN}";
    //Method api/cook_clock/get
    public static final String API_GET_CLOCK = getAPICurrentHost() + "api/cook_clock/get?type={0}&day={1}&token={TOKEN}";
    //Method api/Mealplan/recommendFood
    public static final String API_GET_HOT_YINSHI = getAPICurrentHost() + "api/Mealplan/recommendFood?meal_type={0}";
    //Method api/mealplan/keywords
    public static final String API_GET_SEARCH_YINSHI = getAPICurrentHost() + "api/mealplan/keywords?keyword={0}&meal_type={1}&page={2}&pageSize={3}";
    //Method api/Mealplan/create
    public static final String API_POST_YINSHI_CREATE = getAPICurrentHost() + "api/Mealplan/create?token={TOKEN}";
    //Method api/Mealplan/find
    public static final String API_GET_YINSHI = getAPICurrentHost() + "api/Mealplan/find?day={0}&token={TOKEN}";
    //Method api/Mealplan/delete
    public static final String API_DELETE_YINSHI = getAPICurrentHost() + "api/Mealplan/delete?id={0}&token={TOKEN}";
    //Method api/Ingredient/recommend
    public static final String API_RECOMMEND_INGREDIENT = getAPICurrentHost() + "api/Ingredient/recommend";
    //Method api/Ingredient/season
    public static final String API_SEASON_INGREDIENT = getAPICurrentHost() + "api/Ingredient/season";
    //Method /api/cookbook/intelligent
    public static final String API_GET_ZUCAI = getAPICurrentHost() + "/api/cookbook/intelligent?ids={0}&page={1}&pageSize={2}";
    //Method /api/cookbook/getNutrition
    public static final String API_GET_KALULI = getAPICurrentHost() + "/api/cookbook/getNutrition?id={0}";
    //Method /api/recommend/healthCard
    public static final String API_GET_HEALTH_INFO = getAPICurrentHost() + "/api/recommend/healthCard";
    //Method /api/Mealplan/progress
    public static final String API_GET_JILU = getAPICurrentHost() + "/api/Mealplan/progress?token={TOKEN}";

    /**
     * These page URLs sit on the API host under index.php. Each takes numbered slots in order
     * ({0}, {1}, ...), and those ending in token={TOKEN} also need the named token slot filled.
     */
    public static final String PAGE_JIANYI = getAPICurrentHost() + "index.php/portal/page/jianyi?gender={0}&height={1}&weight={2}&age={3}&expect={4}&pal={5}&waist={6}";
    public static final String PAGE_YINGYANGSHUJU = getAPICurrentHost() + "index.php/portal/page/yingyangshuju?id={0}";
    public static final String PAGE_YINGYANGDETAIL = getAPICurrentHost() + "index.php/portal/page/yingyangdetail?id={0}";
    /**
     * Mixes both slot styles, a positional {0} for age and the named {TOKEN}, so both kinds of
     * substitution must be applied.
     */
    public static final String PAGE_BAOGAO = getAPICurrentHost() + "index.php/portal/page/baogao?age={0}&token={TOKEN}";
    public static final String PAGE_PINGFEN = getAPICurrentHost() + "index.php/portal/page/pingfen?day={0}&token={TOKEN}";
    /**
     * Takes a start and an end value in {0} and {1}, plus the token.
     */
    public static final String PAGE_PINGCE = getAPICurrentHost() + "index.php/portal/page/pingce?start={0}&end={1}&token={TOKEN}";
    /**
     * A fixed absolute upload URL. Like API_GET_YIJI it is not routed through host(), so the
     * override leaves it unchanged.
     */
    public static final String API_POST_UPLOAD = "http://images.example/upload/uploadbase64.php";

    /**
     * 留言
     */
    public static final String API_POST_CREATE_LEAVE_MESSAGE = getAPICurrentShici() + "api/leavemsg/create";

}
