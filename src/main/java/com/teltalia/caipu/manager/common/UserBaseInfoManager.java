/*
 * Reads and updates the user's base profile kept in IAppPropManager. getCurrent returns the saved
 * UserBaseInfoModel, or a new default model when none is saved. Each saveX method fetches that
 * model, changes one field and writes the whole model back through save. As a result, an unsaved
 * default becomes stored the first time any single field is changed. myKouwei turns the stored
 * piankou JSON list into a slash-joined string of names.
 */
package com.teltalia.caipu.manager.common;

import com.teltalia.caipu.manager.BaseManager;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.app.interfaces.IAppPropManager;
import com.teltalia.caipu.model.response.CategoryModel;
import com.teltalia.caipu.model.response.UserBaseInfoModel;

import java.util.List;

import m.query.main.MQManager;

public class UserBaseInfoManager extends BaseManager {

    /**
     * Java runs this initializer after super($) returns, so the factory call sees whatever
     * BaseManager stored; each instance obtains its own prop manager.
     */
    IAppPropManager appPropManager = ManagerFactory.instance($).createAppPropManager();

    public UserBaseInfoManager(MQManager $) {
        super($);
    }

    public static UserBaseInfoManager instance(MQManager $) {
        return new UserBaseInfoManager($);
    }

    public UserBaseInfoModel getCurrent() {
        UserBaseInfoModel userBaseInfoModel = appPropManager.getUserBaseInfo();
        // The defaults built here are not stored; they are written only when a save method hands
        // the model to save.
        if (userBaseInfoModel == null) {
            userBaseInfoModel = new UserBaseInfoModel($);
            userBaseInfoModel.setGender(1);
            userBaseInfoModel.setShengao(175);
            userBaseInfoModel.setTizhong(70);
            userBaseInfoModel.setYaowei(76);
            userBaseInfoModel.setRenqun(0);
            userBaseInfoModel.setBirthday("1990-01-01");
            userBaseInfoModel.setHuodong(1);
            userBaseInfoModel.setJikou("");
            userBaseInfoModel.setPiankou("");
        }
        return userBaseInfoModel;
    }

    public void saveHuodong(final int huodongId) {
        // Example: with nothing stored, saveHuodong(3) stores the full default profile with
        // huodong set to 3.
        UserBaseInfoModel userBaseInfoModel = getCurrent();
        userBaseInfoModel.setHuodong(huodongId);
        save(userBaseInfoModel);
    }

    public void saveRenqun(final int renqunId) {
        UserBaseInfoModel userBaseInfoModel = getCurrent();
        userBaseInfoModel.setRenqun(renqunId);
        save(userBaseInfoModel);
    }

    public void saveTizhong(int tizhong) {
        UserBaseInfoModel userBaseInfoModel = getCurrent();
        userBaseInfoModel.setTizhong(tizhong);
        save(userBaseInfoModel);
    }

    public void saveYaowei(int yaowei) {
        UserBaseInfoModel userBaseInfoModel = getCurrent();
        userBaseInfoModel.setYaowei(yaowei);
        save(userBaseInfoModel);
    }

    public void saveShengao(int shengao) {
        UserBaseInfoModel userBaseInfoModel = getCurrent();
        userBaseInfoModel.setShengao(shengao);
        save(userBaseInfoModel);
    }

    public void saveBirthday(String birthday) {
        UserBaseInfoModel userBaseInfoModel = getCurrent();
        userBaseInfoModel.setBirthday(birthday);
        save(userBaseInfoModel);
    }

    public void saveGender(int genderId) {
        UserBaseInfoModel userBaseInfoModel = getCurrent();
        userBaseInfoModel.setGender(genderId);
        save(userBaseInfoModel);
    }

    public void savePiankou(String piankouJson) {
        UserBaseInfoModel userBaseInfoModel = getCurrent();
        userBaseInfoModel.setPiankou(piankouJson);
        save(userBaseInfoModel);
    }

    public void saveJikou(String jikouJson) {
        UserBaseInfoModel userBaseInfoModel = getCurrent();
        userBaseInfoModel.setJikou(jikouJson);
        save(userBaseInfoModel);
    }

    /**
     * Replaces the whole stored model, so the caller's copy must already carry every other field
     * it wants kept.
     */
    public void save(final UserBaseInfoModel userBaseInfoModel) {
        appPropManager.setUserBaseInfo(userBaseInfoModel);
    }

    public String myKouwei() {
        String piankouString = UserBaseInfoManager.instance($).getCurrent().getPiankou();
        // A blank string, including the empty default from getCurrent, skips parsing and reaches
        // the fallback below.
        if ($.util().str().isNotBlank(piankouString)) {
            List<CategoryModel> menuTagModels = $.util().json().parseList(CategoryModel.class, piankouString);
            String tagText = "";
            for (CategoryModel menuTagModel : menuTagModels) {
                // Each name gets a leading slash, and the first one is stripped afterwards: names
                // A and B build "/A/B", then "A/B".
                tagText += "/" + menuTagModel.getName();
            }
            // An empty parsed list leaves tagText empty, so an empty string is returned rather
            // than the fallback text.
            if ($.util().str().isNotBlank(tagText)) {
                tagText = tagText.substring(1);
            }
            return tagText;
        }
        return "未填写";
    }

}
