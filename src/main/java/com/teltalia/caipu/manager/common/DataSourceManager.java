/*
 * Supplies fixed lookup tables that are rebuilt on every call: five HuodongModel entries with ids
 * 1 to 5, each with an icon and two labels, and an id-to-label map for Renqun with keys 0 to 7.
 * The getCurrent methods read the user's stored ids from UserBaseInfoManager and resolve them
 * against these tables.
 */
package com.teltalia.caipu.manager.common;

import com.teltalia.caipu.R;
import com.teltalia.caipu.manager.BaseManager;
import com.teltalia.caipu.model.common.HuodongModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import m.query.main.MQManager;

public class DataSourceManager extends BaseManager {

    public DataSourceManager(MQManager $) {
        super($);
    }

    /**
     * Returns a new instance on each call; nothing is cached between calls.
     */
    public static DataSourceManager instance(MQManager $) {
        return new DataSourceManager($);
    }

    public List<HuodongModel> getHuodongs() {
        List<HuodongModel> huodongModels = new ArrayList<>();
        huodongModels.add(new HuodongModel($, R.mipmap.icon_jiankang_didu, 1, "低度", "很少或不运动"));
        huodongModels.add(new HuodongModel($, R.mipmap.icon_jiankang_zhongdidu, 2, "中低度", "运动量小的运动或锻炼"));
        huodongModels.add(new HuodongModel($, R.mipmap.icon_jiankang_zhongdu, 3, "中度", "中等强度的锻炼或运动"));
        huodongModels.add(new HuodongModel($, R.mipmap.icon_jiankang_qiangdu, 4, "强度", "高强度的锻炼或运动"));
        huodongModels.add(new HuodongModel($, R.mipmap.icon_jiankang_gaoqiangdu, 5, "高强度", "剧烈运动（两次/天），高体力工作或特种作战训练"));
        return huodongModels;
    }

    /**
     * Returns null when the stored id is outside 1 to 5, so callers must handle null; with no
     * saved profile the default id 1 yields the first entry.
     */
    public HuodongModel getCurrentHuodong() {
        int huodongId = UserBaseInfoManager.instance($).getCurrent().getHuodong();
        for (HuodongModel huodongModel : getHuodongs()) {
            if (huodongModel.getId() == huodongId) {
                return huodongModel;
            }
        }
        return null;
    }

    public Map<Integer, String> getRenqun() {
        Map<Integer, String> renqunMap = new HashMap<>();
        renqunMap.put(0, "健康保持");//健康保持
        renqunMap.put(1, "增肌人群");//增肌人群
        renqunMap.put(2, "减肥人群");//减肥人群
        renqunMap.put(3, "孕期1~12周");//孕期1~12周
        renqunMap.put(4, "孕期13-27周");//孕期13-27周
        renqunMap.put(5, "孕期>=28周");//孕期>=28周
        renqunMap.put(6, "产后哺乳");//产后哺乳
        renqunMap.put(7, "生酮人群");//生酮人群
        return renqunMap;
    }

    /**
     * 当前人群
     */
    public String getCurrentRenqun() {
        int renqunId = UserBaseInfoManager.instance($).getCurrent().getRenqun();
        Map<Integer, String> renqunMap = getRenqun();
        for (Integer key : renqunMap.keySet()) {
            // The boxed key unboxes for the comparison, so == compares values here.
            if (key == renqunId) {
                return renqunMap.get(key);
            }
        }
        // An id outside 0 to 7 gives an empty string rather than null.
        return "";
    }
}
