/*
 * Defines analytics event codes as numeric strings, each with a Chinese label. A code and its
 * label are paired only by name, so EVENT_n goes with EVENT_n_LABEL, and every code constant has a
 * label. Codes are grouped in hundreds by app area: startup and account setup, home features,
 * check-in tasks, recipes and daily diet, the rating prompt, and the community section. The class
 * has no methods or state. Every member is a compile-time constant, so Java inlines the values
 * into the classes that use them, and a changed value only reaches those classes once they are
 * recompiled.
 */
package com.teltalia.caipu.core.config;

public class TongjiConfig {
    /**
     * Codes 1 to 16 cover app launch, home entry for new or returning users, the four bottom tabs,
     * login and registration, and skipping or saving the profile and taste setup.
     */
    public final static String EVENT_1 = "1";
    public final static String EVENT_2 = "2";
    public final static String EVENT_3 = "3";
    public final static String EVENT_4 = "4";
    public final static String EVENT_5 = "5";
    public final static String EVENT_6 = "6";
    public final static String EVENT_7 = "7";
    public final static String EVENT_8 = "8";
    public final static String EVENT_9 = "9";
    public final static String EVENT_10 = "10";
    public final static String EVENT_11 = "11";
    public final static String EVENT_12 = "12";
    public final static String EVENT_13 = "13";
    public final static String EVENT_14 = "14";
    public final static String EVENT_15 = "15";
    public final static String EVENT_16 = "16";
    /**
     * Codes 100 to 118 cover home-screen features such as the AI nutritionist, menu building,
     * photo recognition and home category shortcuts. The jump from 16 to 100 keeps each app area
     * within its own hundred.
     */
    public final static String EVENT_100 = "100";
    public final static String EVENT_101 = "101";
    public final static String EVENT_102 = "102";
    public final static String EVENT_103 = "103";
    public final static String EVENT_104 = "104";
    public final static String EVENT_105 = "105";
    public final static String EVENT_106 = "106";
    public final static String EVENT_107 = "107";
    public final static String EVENT_108 = "108";
    public final static String EVENT_109 = "109";
    public final static String EVENT_110 = "110";
    public final static String EVENT_111 = "111";
    public final static String EVENT_112 = "112";
    public final static String EVENT_113 = "113";
    public final static String EVENT_114 = "114";
    public final static String EVENT_115 = "115";
    public final static String EVENT_116 = "116";
    public final static String EVENT_117 = "117";
    public final static String EVENT_118 = "118";
    /**
     * Codes 200 to 208 cover reaching the check-in tasks from several entry points, the paid
     * check-in challenge, the results page and sharing from the check-in page.
     */
    public final static String EVENT_200 = "200";
    public final static String EVENT_201 = "201";
    public final static String EVENT_202 = "202";
    public final static String EVENT_203 = "203";
    public final static String EVENT_204 = "204";
    public final static String EVENT_205 = "205";
    public final static String EVENT_206 = "206";
    public final static String EVENT_207 = "207";
    public final static String EVENT_208 = "208";
    /**
     * Codes 300 to 311 cover the recipe detail page, the shopping list, favourites, search, list
     * pages and the daily food, water and exercise views.
     */
    public final static String EVENT_300 = "300";
    public final static String EVENT_301 = "301";
    public final static String EVENT_302 = "302";
    public final static String EVENT_303 = "303";
    public final static String EVENT_304 = "304";
    public final static String EVENT_305 = "305";
    public final static String EVENT_306 = "306";
    public final static String EVENT_307 = "307";
    public final static String EVENT_308 = "308";
    public final static String EVENT_309 = "309";
    public final static String EVENT_310 = "310";
    public final static String EVENT_311 = "311";
    /**
     * Codes 400 to 403 track the app rating prompt and each of its three answers: complaint,
     * later, or go rate.
     */
    public final static String EVENT_400 = "400";
    public final static String EVENT_401 = "401";
    public final static String EVENT_402 = "402";
    public final static String EVENT_403 = "403";
    /**
     * Codes 500 to 511 belong to the community section: its entry, its list pages, posting, post
     * details, comments and favouriting a post.
     */
    public final static String EVENT_500 = "500";
    public final static String EVENT_501 = "501";
    public final static String EVENT_502 = "502";
    public final static String EVENT_503 = "503";
    public final static String EVENT_504 = "504";
    public final static String EVENT_505 = "505";
    public final static String EVENT_506 = "506";
    public final static String EVENT_507 = "507";
    public final static String EVENT_508 = "508";
    public final static String EVENT_509 = "509";
    public final static String EVENT_510 = "510";
    public final static String EVENT_511 = "511";

    /**
     * Codes are strings, not ints, so EVENT_10 holds "10" and matches only the string "10", not
     * the number 10.
     */
    public final static String EVENT_1_LABEL = "用户启动APP";
    public final static String EVENT_2_LABEL = "进入首页";
    public final static String EVENT_3_LABEL = "新用户进入首页";
    public final static String EVENT_4_LABEL = "老用户进入首页";
    public final static String EVENT_5_LABEL = "首页tab点击菜谱";
    public final static String EVENT_6_LABEL = "首页tab点击记录";
    public final static String EVENT_7_LABEL = "首页tab点击社区";
    public final static String EVENT_8_LABEL = "首页tab点击我的";
    public final static String EVENT_9_LABEL = "点击登录";
    public final static String EVENT_10_LABEL = "点击注册";
    public final static String EVENT_11_LABEL = "注册成功";
    public final static String EVENT_12_LABEL = "登录成功";
    public final static String EVENT_13_LABEL = "跳过个人基本消息设置";
    public final static String EVENT_14_LABEL = "保存个人基本信息";
    public final static String EVENT_15_LABEL = "跳过我的口味设置";
    public final static String EVENT_16_LABEL = "保存我的口味设置";

    public final static String EVENT_100_LABEL = "点击ai营养师";
    /**
     * Codes 100 and 101 carry the same label, as do 108 and 109, and 114 and 115, so only the code
     * tells those events apart.
     */
    public final static String EVENT_101_LABEL = "点击ai营养师";
    public final static String EVENT_102_LABEL = "点击智能组菜";
    public final static String EVENT_103_LABEL = "点击健康数据";
    public final static String EVENT_104_LABEL = "点击我的口味";
    public final static String EVENT_105_LABEL = "点击创建菜谱";
    public final static String EVENT_106_LABEL = "点击识别";
    public final static String EVENT_107_LABEL = "拍照识别菜品";
    public final static String EVENT_108_LABEL = "拍照识别食材";
    public final static String EVENT_109_LABEL = "拍照识别食材";
    public final static String EVENT_110_LABEL = "拍照分享成功";
    public final static String EVENT_111_LABEL = "首页点击家常菜";
    public final static String EVENT_112_LABEL = "首页点击小宝爱吃";
    public final static String EVENT_113_LABEL = "首页点击初级厨房";
    public final static String EVENT_114_LABEL = "首页点击燃烧卡路里";
    public final static String EVENT_115_LABEL = "首页点击燃烧卡路里";
    public final static String EVENT_116_LABEL = "首页点击煲汤";
    public final static String EVENT_117_LABEL = "进入调养秘方列表页";
    public final static String EVENT_118_LABEL = "进入调养详情页";

    public final static String EVENT_200_LABEL = "首页弹窗进入打卡任务";
    public final static String EVENT_201_LABEL = "进入每日任务";
    public final static String EVENT_202_LABEL = "茶社banner进入打卡任务";
    public final static String EVENT_203_LABEL = "每日任务banner进入打卡任务";
    public final static String EVENT_204_LABEL = "打卡活动进入打卡任务";
    public final static String EVENT_205_LABEL = "点击支付参与打卡挑战";
    public final static String EVENT_206_LABEL = "支付打卡挑战成功";
    public final static String EVENT_207_LABEL = "点击我的战绩";
    public final static String EVENT_208_LABEL = "打卡页点击分享";

    public final static String EVENT_300_LABEL = "进入菜谱详情页";
    public final static String EVENT_301_LABEL = "菜谱页点击添加今日饮食";
    public final static String EVENT_302_LABEL = "点击加入买菜清单";
    public final static String EVENT_303_LABEL = "点击收藏菜谱";
    public final static String EVENT_304_LABEL = "点击搜索";
    public final static String EVENT_305_LABEL = "进入列表页";
    public final static String EVENT_306_LABEL = "进入我的菜篮子";
    public final static String EVENT_307_LABEL = "点击查看每日营养评测";
    public final static String EVENT_308_LABEL = "点击进入今日美食";
    public final static String EVENT_309_LABEL = "点击进入今日饮水";
    public final static String EVENT_310_LABEL = "点击进入今日运动";
    public final static String EVENT_311_LABEL = "点击添加菜谱到每日计划";

    public final static String EVENT_400_LABEL = "弹出应用评价";
    public final static String EVENT_401_LABEL = "评价点击投诉意见";
    public final static String EVENT_402_LABEL = "评价点击以后再说";
    public final static String EVENT_403_LABEL = "评价点击去评价";

    public final static String EVENT_500_LABEL = "点击茶社";
    /**
     * Labels 505 to 510 are declared before 501 to 504, but declaration order has no effect, since
     * each label is tied to its code only through its name.
     */
    public final static String EVENT_505_LABEL = "点击发布动态";
    public final static String EVENT_506_LABEL = "成功发布动态";
    public final static String EVENT_507_LABEL = "进入动态详情";
    public final static String EVENT_508_LABEL = "进入评论列表";
    public final static String EVENT_509_LABEL = "发布评论";
    public final static String EVENT_510_LABEL = "收藏动态";
    /**
     * The five community list labels differ only by a trailing digit, 1 to 5. The fifth list uses
     * code 511 because 505 to 510 are taken by posting and comment events.
     */
    public final static String EVENT_501_LABEL = "进入茶社列表1";
    public final static String EVENT_502_LABEL = "进入茶社列表2";
    public final static String EVENT_503_LABEL = "进入茶社列表3";
    public final static String EVENT_504_LABEL = "进入茶社列表4";
    public final static String EVENT_511_LABEL = "进入茶社列表5";

}
