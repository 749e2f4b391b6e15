/*
 * Holds fixed integer codes and Chinese option lists for cooking method, flavour, cooking time and
 * calorie level, all as compile-time constants.
 */
package com.teltalia.caipu.core.config;

public class TypeConfig {

    public final static int MealZao = 0;
    public final static int MealWu = 1;
    public final static int MealWan = 2;

    /**
     * These use 2202 to 2204, a numbering separate from the 0 to 2 values above.
     */
    public final static int CanTypeZao = 2202;
    public final static int CanTypeZhong = 2203;
    public final static int CanTypeWan = 2204;

    public final static int ClockCreatePost = 1;
    public final static int ClockDrinkWater = 2;


    public final static String[] GongYi = {"炸","烧","拌","煮","焖","炖","烤","卤","腌","煲","蒸","炒","煎","烙","涮","炝","灼","烩","熏","煨","酱","泡","焯","溜","爆","焗","腊","刺身","干煸","干锅","微波","拔丝","砂锅","烘焙"};
    public final static String[] WeiDao = {"甜味","酸味","果味","怪味","原味","孜然味","鱼香味","香辣味","香草味","咸鲜味","五香味","糖醋味","蒜香味","酸甜味","酸辣味","茄汁味","奶香味","麻辣味","麻酱味","苦香味","咖喱味","芥末味","椒麻味","酱香味","姜汁味","家常味","糊辣味","红油味","黑椒味","豆瓣味","葱香味","清淡味","芝士味","抹茶味","烧烤味"};
    public final static String[] CookingTime = {"10分钟左右","10-30分钟","30-60分钟","1小时以上"};

    public final static String[] ReLiang = {"低热量","中等热量","高热量"};
}
