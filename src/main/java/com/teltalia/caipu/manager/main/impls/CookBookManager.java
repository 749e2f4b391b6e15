/*
 * Sends the app's recipe requests and reports each reply on the caller's AsyncManagerListener.
 * Each method fills an APIConfig URL template with its arguments, sends the request, and parses
 * the reply into a ResponseApiModel. The model's success flag chooses between passing on the
 * decoded data and calling callBackError. The decoded data is a CookBookModel, an ingredient model
 * or a YinshiModel, as one object or as a list. Writes and the user's own recipe list go through
 * the inherited authPost and authGet, and create and update both pass through edit, which checks
 * the recipe field by field before anything is posted.
 */
package com.teltalia.caipu.manager.main.impls;

import android.net.Uri;

import com.teltalia.caipu.core.config.APIConfig;
import com.teltalia.caipu.manager.BaseManager;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.manager.main.interfaces.ICookBookManager;
import com.teltalia.caipu.model.response.CookBookModel;
import com.teltalia.caipu.model.response.ResponseApiModel;
import com.teltalia.caipu.model.response.YinshiModel;

import java.util.List;

import m.query.main.MQManager;
import m.query.manager.MQHttpRequestManager;

/**
 * 菜谱管理类
 */
public class CookBookManager extends BaseManager implements ICookBookManager {

    /**
     * 构造函数
     */
    public CookBookManager (MQManager manager) {
        super(manager);
    }

    /**
     * 查询菜谱
     */
    @Override
    public void find (int id, final AsyncManagerListener listener) {
        // The id fills the API_GET_COOKBOOK template, and a successful reply is decoded as a
        // single CookBookModel, not a list.
        String url = $.util().str().format(APIConfig.API_GET_COOKBOOK, id);
        $.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess (MQHttpRequestManager.MQHttpResult result) {
                // ResponseApiModel.create turns the raw result text into the common reply model,
                // and each direct request below repeats this parse-then-check pattern.
                ResponseApiModel model = ResponseApiModel.create($, result.getResult());
                if (model.isSuccess()) {
                    callBackSuccessResult(listener, model.getData(CookBookModel.class));
                } else {
                    // The request got a reply, but the API marked it as failed, so the server's
                    // own message is passed on to the caller.
                    callBackError(listener, model.getMessage());
                }
            }

            @Override
            public void onFailure (MQHttpRequestManager.MQHttpResult result) {
                // The transport failed and there is no body to read, so the error carries no
                // message.
                callBackError(listener);
            }
        });
    }

    /**
     * 食疗建议菜谱
     */
    @Override
    public void suggestShiliao (String keyword, final AsyncManagerListener listener) {
        String url = $.util().str().format(APIConfig.API_GET_SHILIAO_SUGGESION, keyword);
        $.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess (MQHttpRequestManager.MQHttpResult result) {
                ResponseApiModel model = ResponseApiModel.create($, result.getResult());
                if (model.isSuccess()) {
                    // A successful reply yields a list of suggested CookBookModel entries.
                    List<CookBookModel> list = model.getDataList(CookBookModel.class);
                    callBackSuccessResult(listener, list);
                } else {
                    // Unlike find, a failed reply here drops the server's message and sends an
                    // error with no text.
                    callBackError(listener);
                }
            }

            @Override
            public void onFailure (MQHttpRequestManager.MQHttpResult result) {
                callBackError(listener);
            }
        });
    }

    /**
     * 删除菜谱
     */
    @Override
    public void delete (CookBookModel model, final AsyncManagerListener listener) {
        // The whole recipe is serialized with toBody and posted through the inherited authPost,
        // whose callback receives an AsyncManagerResult instead of a raw HTTP result.
        authPost(APIConfig.API_POST_DELETE_COOKBOOK, model.toBody(), new AsyncManagerListener() {
            @Override
            public void onResult (AsyncManagerResult result) {
                // This local model shadows the recipe parameter and holds the decoded reply, so
                // the recipe itself cannot be reached inside this callback.
                ResponseApiModel model = result.getResult(ResponseApiModel.class);
                if (model.isSuccess()) {
                    callBackSuccess(listener, "菜谱删除成功！");
                } else {
                    callBackError(listener, model.getMessage());
                }
            }
        });
    }

    /**
     * 创建菜谱
     */
    @Override
    public void create (CookBookModel model, AsyncManagerListener listener) {
        // Create and update share one validation path, and only the isUpdate flag differs.
        edit(model, false, listener);
    }

    /**
     * 更新菜谱
     */
    @Override
    public void update (CookBookModel model, AsyncManagerListener listener) {
        edit(model, true, listener);
    }

    /**
     * 校验并创建或修改菜谱
     */
    public void edit (CookBookModel model, final boolean isUpdate, final AsyncManagerListener listener) {
        // The checks run in a fixed order and stop at the first gap, so the caller gets exactly
        // one error naming that field and nothing is posted. For example, a model with a cover and
        // a blank title reports only the title, even if the summary and steps are empty too.
        if ($.util().str().isBlank(model.getCover())) {
            callBackError(listener, "请上菜谱的传封面图片");
            return;
        }
        if ($.util().str().isBlank(model.getTitle())) {
            callBackError(listener, "请输入菜谱名字");
            return;
        }
        if ($.util().str().isBlank(model.getSummary())) {
            callBackError(listener, "请输入菜谱背后的故事");
            return;
        }

        // Each main ingredient needs both a non-blank text and a non-blank value, and an empty
        // list passes because the loop body never runs.
        for (CookBookModel.IngredientsModel m : model.getMajor()) {
            if ($.util().str().isBlank(m.getText()) || $.util().str().isBlank(m.getValue())) {
                callBackError(listener, "请将菜谱的主料用量填写完整");
                return;
            }
        }
        for (CookBookModel.IngredientsModel m : model.getMinor()) {
            if ($.util().str().isBlank(m.getText()) || $.util().str().isBlank(m.getValue())) {
                callBackError(listener, "请将菜谱的辅料用量填写完整");
                return;
            }
        }

        // Steps are renumbered from 1 in list order as each one is checked, so the error message
        // uses the new number and the model keeps the new orders even when validation fails.
        // Example: with three steps where the second has no image, steps 1 and 2 get orders 1 and
        // 2, the error names step 2, and step 3 keeps its earlier order.
        int i = 1;
        for (CookBookModel.StepModel m : model.getSteps()) {
            m.setOrder(i);
            i++;
            if ($.util().str().isBlank(m.getImage())) {
                callBackError(listener, "请上传菜谱步骤第" + m.getOrder() + "步的步骤图");
                return;
            }
            if ($.util().str().isBlank(m.getContent())) {
                callBackError(listener, "请填写菜谱步骤第" + m.getOrder() + "步的步骤说明");
                return;
            }
        }

        // These remaining fields are checked only after all ingredients and steps have passed.
        if ($.util().str().isBlank(model.getJiqiao())) {
            callBackError(listener, "请输入菜谱的烹饪技巧");
            return;
        }
        if ($.util().str().isBlank(model.getCraft())) {
            callBackError(listener, "请选择菜谱的工艺类型");
            return;
        }
        if ($.util().str().isBlank(model.getTaste())) {
            callBackError(listener, "请选择菜谱的口味");
            return;
        }
        if ($.util().str().isBlank(model.getCookingTime())) {
            callBackError(listener, "请选择菜谱的烹饪时间");
            return;
        }
        if ($.util().str().isBlank(model.getCalory())) {
            callBackError(listener, "请选择菜谱的热量");
            return;
        }

        // isUpdate picks the endpoint here and the success wording in the callback, and the
        // validation above is the same for both.
        String api = isUpdate ? APIConfig.API_POST_UPDATE_COOKBOOK : APIConfig.API_POST_CREATE_COOKBOOK;
        authPost(api, model.toBody(), new AsyncManagerListener() {
            @Override
            public void onResult (AsyncManagerResult result) {
                ResponseApiModel model = result.getResult(ResponseApiModel.class);
                if (model.isSuccess()) {
                    if (isUpdate) {
                        callBackSuccess(listener, "菜谱更新成功了！");
                    } else {
                        callBackSuccess(listener, "菜谱上传成功，您还可以到我的菜谱里面编辑哦！");
                    }
                } else {
                    // A rejected write passes on the server's message unchanged.
                    callBackError(listener, model.getMessage());
                }
            }
        });
    }

    /**
     * 搜索原料
     */
    @Override
    public void searchIngredients (String keyword, final AsyncManagerListener listener) {
        // Uri.encode percent-escapes the keyword, so spaces, ampersands or Chinese characters
        // cannot break the query string.
        String url = $.util().str().format(APIConfig.API_GET_SEARCHINGREDIENTS, Uri.encode(keyword));
        $.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess (MQHttpRequestManager.MQHttpResult result) {
                ResponseApiModel model = ResponseApiModel.create($, result.getResult());
                if (model.isSuccess()) {
                    List<CookBookModel.IngredientsModel> list = model.getDataList(CookBookModel.IngredientsModel.class);
                    callBackSuccessResult(listener, list);
                } else {
                    callBackError(listener);
                }
            }

            @Override
            public void onFailure (MQHttpRequestManager.MQHttpResult result) {
                callBackError(listener);
            }
        });
    }

    /**
     * 智能识别食材
     */
    @Override
    public void guessIngredients (String keyword, final AsyncManagerListener listener) {
        String url = $.util().str().format(APIConfig.API_GET_GUESSINGREDIENTS, Uri.encode(keyword));
        $.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess (MQHttpRequestManager.MQHttpResult result) {
                ResponseApiModel model = ResponseApiModel.create($, result.getResult());
                if (model.isSuccess()) {
                    // A successful guess decodes to a single GuessIngredientsModel, not the list
                    // that searchIngredients returns.
                    CookBookModel.GuessIngredientsModel m = model.getData(CookBookModel.GuessIngredientsModel.class);
                    callBackSuccessResult(listener, m);
                } else {
                    callBackError(listener);
                }
            }

            @Override
            public void onFailure (MQHttpRequestManager.MQHttpResult result) {
                callBackError(listener);
            }
        });
    }

    /**
     * 我创建的菜谱
     */
    @Override
    public void myCreate (int page, int size, final AsyncManagerListener listener) {
        // page and size are formatted into the URL in that order, and the request goes through
        // authGet, not a direct get.
        String api = $.util().str().format(APIConfig.API_GET_MYCREATE_COOKBOOK, page, size);
        authGet(api, new AsyncManagerListener() {
            @Override
            public void onResult (AsyncManagerResult result) {
                // Two levels of failure are kept apart: the outer check covers the request itself
                // and passes on the result's message, and the inner one covers the API status and
                // passes on the body's message.
                if (result.isSuccess()) {
                    ResponseApiModel m = result.getResult(ResponseApiModel.class);
                    if (m.isSuccess()) {
                        List<CookBookModel> list = m.getDataList(CookBookModel.class);
                        callBackSuccessResult(listener, list);
                    } else {
                        callBackError(listener, m.getMessage());
                    }
                } else {
                    callBackError(listener, result.getMessage());
                }
            }
        });
    }

    /**
     * 用户菜谱
     */
    @Override
    public void userCenter (int userID, int page, int size, final AsyncManagerListener listener) {
        // The user id, page and size fill the API_POST_USER_COOKBOOK template in that order. The
        // request is sent directly, not through authGet as in myCreate.
        String url = $.util().str().format(APIConfig.API_POST_USER_COOKBOOK, userID, page, size);
        $.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess (MQHttpRequestManager.MQHttpResult result) {
                ResponseApiModel model = ResponseApiModel.create($, result.getResult());
                if (model.isSuccess()) {
                    List<CookBookModel> list = model.getDataList(CookBookModel.class);
                    callBackSuccessResult(listener, list);
                } else {
                    callBackError(listener, model.getMessage());
                }
            }

            @Override
            public void onFailure (MQHttpRequestManager.MQHttpResult result) {
                callBackError(listener);
            }
        });
    }

    /**
     * 推荐食材
     */
    @Override
    public void recommendIngredients (final AsyncManagerListener listener) {
        // The fixed API_RECOMMEND_INGREDIENT URL is requested as it stands, and the reply decodes
        // to a list of IngredientsModel.
        $.get(APIConfig.API_RECOMMEND_INGREDIENT, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess (MQHttpRequestManager.MQHttpResult result) {
                ResponseApiModel model = ResponseApiModel.create($, result.getResult());
                if (model.isSuccess()) {
                    List<CookBookModel.IngredientsModel> list = model.getDataList(CookBookModel.IngredientsModel.class);
                    callBackSuccessResult(listener, list);
                } else {
                    callBackError(listener, model.getMessage());
                }
            }

            @Override
            public void onFailure (MQHttpRequestManager.MQHttpResult result) {
                callBackError(listener);
            }
        });
    }

    /**
     * 当季食材
     */
    @Override
    public void seasonIngredients (final AsyncManagerListener listener) {
        // Same shape as recommendIngredients, and only the endpoint differs.
        $.get(APIConfig.API_SEASON_INGREDIENT, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess (MQHttpRequestManager.MQHttpResult result) {
                ResponseApiModel model = ResponseApiModel.create($, result.getResult());
                if (model.isSuccess()) {
                    List<CookBookModel.IngredientsModel> list = model.getDataList(CookBookModel.IngredientsModel.class);
                    callBackSuccessResult(listener, list);
                } else {
                    callBackError(listener, model.getMessage());
                }
            }

            @Override
            public void onFailure (MQHttpRequestManager.MQHttpResult result) {
                callBackError(listener);
            }
        });
    }

    /**
     * 按组菜分页查询菜谱
     */
    @Override
    public void zucai (String zucai, int page, int size, final AsyncManagerListener listener) {
        // The zucai value, page and size fill the API_GET_ZUCAI template in that order, and a
        // successful reply is one page of CookBookModel.
        String url = $.util().str().format(APIConfig.API_GET_ZUCAI, zucai, page, size);
        $.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess (MQHttpRequestManager.MQHttpResult result) {
                ResponseApiModel model = ResponseApiModel.create($, result.getResult());
                if (model.isSuccess()) {
                    List<CookBookModel> list = model.getDataList(CookBookModel.class);
                    callBackSuccessResult(listener, list);
                } else {
                    callBackError(listener, model.getMessage());
                }
            }

            @Override
            public void onFailure (MQHttpRequestManager.MQHttpResult result) {
                callBackError(listener);
            }
        });
    }

    /**
     * 卡路里查询
     */
    @Override
    public void kaluli (int id, AsyncManagerListener listener) {
        // listener is not declared final but is effectively final, which is enough for the
        // anonymous listener to capture it. A successful reply decodes to one YinshiModel.
        String url = $.util().str().format(APIConfig.API_GET_KALULI, id);
        $.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess (MQHttpRequestManager.MQHttpResult result) {
                ResponseApiModel model = ResponseApiModel.create($, result.getResult());
                if (model.isSuccess()) {
                    callBackSuccessResult(listener, model.getData(YinshiModel.class));
                } else {
                    callBackError(listener, model.getMessage());
                }
            }

            @Override
            public void onFailure (MQHttpRequestManager.MQHttpResult result) {
                callBackError(listener);
            }
        });
    }
}
