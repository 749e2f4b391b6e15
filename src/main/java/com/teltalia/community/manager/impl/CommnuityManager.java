/*
 * Runs community requests for categories, posts, comments, user pages and hit counts. Each method
 * builds a URL from an APIConfig pattern. Public data is sent with $.get; user-specific data uses
 * the base class's authGet or authPost. Raw $.get bodies are turned into ResponseApiModel here,
 * while the auth helpers deliver a result that already holds one. Every path ends in exactly one
 * callBackSuccessResult, callBackSuccess or callBackError on the caller's listener.
 */
package com.teltalia.community.manager.impl;

import com.baidu.mobstat.StatService;
import com.teltalia.caipu.manager.BaseManager;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.model.response.ResponseApiModel;
import com.teltalia.community.core.config.APIConfig;
import com.teltalia.community.manager.interfaces.ICommnuityManager;
import com.teltalia.community.model.ArticleModel;
import com.teltalia.caipu.model.response.CategoryModel;
import com.teltalia.community.model.CommentModel;
import com.teltalia.community.model.RequestCreateCommentModel;
import com.teltalia.community.model.RequestCreatePostModel;
import com.teltalia.community.model.UserCenterModel;

import java.util.List;

import m.query.main.MQManager;
import m.query.manager.MQHttpRequestManager;

public class CommnuityManager extends BaseManager implements ICommnuityManager {

    public CommnuityManager(MQManager $) {
        super($);
    }

    /**
     * Sent without a token; the body is parsed into a CategoryModel list, and a transport failure
     * gives an error with no message.
     */
    @Override
    public void categorys(final AsyncManagerListener listener) {
        $.get(APIConfig.API_GET_CATEGORYS, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                ResponseApiModel responseApiModel = ResponseApiModel.create($,
                        result.getResult());
                callBackSuccessResult(listener,
                        responseApiModel.getDataList(CategoryModel.class));
            }

            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                callBackError(listener);
            }
        });
    }

    @Override
    public void createPost(String content, String image,
            List<Integer> cates, final AsyncManagerListener listener) {
        String url = APIConfig.API_POST_CREATE_POST;
        RequestCreatePostModel model = new RequestCreatePostModel($);

        // 整理帖子内容
        model.setImage(image);
        model.setContent(content);
        model.setCates(cates);

        // There are two levels of checking: result.isSuccess covers the authenticated request
        // itself, and apiModel.isSuccess is the server's own flag. Each failure passes on the
        // message from its own level.
        authPost(url, model.toBody(), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    ResponseApiModel apiModel = result
                            .getResult(ResponseApiModel.class);
                    if (apiModel.isSuccess()) {
                        // The result is the new post, of which the server answers the id.
                        callBackSuccessResult(listener, apiModel.getData(ArticleModel.class));
                    } else {
                        callBackError(listener, apiModel.getMessage());
                    }
                } else {
                    callBackError(listener, result.getMessage());
                }

            }
        });
    }

    @Override
    public void articles(int uid, String cates,
            int pageNumber, int pageSize, final AsyncManagerListener listener) {
        // The format arguments fill the URL in this order: user id, categories, page number,
        // page size.
        String url = $.util().str().format(APIConfig.API_GET_POST_LIST,
                uid, cates, pageNumber, pageSize);

        // Public request; a false server flag and a transport failure both give an error with no
        // message.
        $.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                ResponseApiModel apiModel = ResponseApiModel.create($,
                        result.getResult());
                if (apiModel.isSuccess()) {
                    callBackSuccessResult(listener,
                            apiModel.getDataList(ArticleModel.class));
                } else {
                    callBackError(listener);
                }
            }

            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                callBackError(listener);
            }
        });
    }

    @Override
    public void post(int postId, final AsyncManagerListener listener) {
        // Token-free URL, used only by the logged-out branch below.
        String url = $.util().str().format(APIConfig.API_GET_POST, postId);
        // 判断用户是否登陆
        if (ManagerFactory.instance($).createUserAuthManager().isAuth()) {
            // 登陆状态点进详情，访问带token的接口
            authGet($.util().str().format(APIConfig.API_GET_POST_TOKEN, postId),
                    new AsyncManagerListener() {
                        @Override
                        public void onResult(AsyncManagerResult result) {
                            // Logged-in path: a transport or auth failure passes on result's
                            // message, while a refusal from the server passes on the server's
                            // message.
                            if (result.isSuccess()) {
                                ResponseApiModel apiModel = result
                                        .getResult(ResponseApiModel.class);
                                if (apiModel.isSuccess()) {
                                    callBackSuccessResult(listener,
                                            apiModel.getData(ArticleModel.class));
                                } else {
                                    callBackError(listener,
                                            apiModel.getMessage());
                                }
                            } else {
                                callBackError(listener, result.getMessage());
                            }
                        }
                    });
        } else { // 点进详情，未登陆可以直接访问文章详情
            // Logged-out path: failures reach the listener with no message, unlike the logged-in
            // path.
            $.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
                @Override
                public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                    ResponseApiModel apiModel = ResponseApiModel.create($,
                            result.getResult());
                    if (apiModel.isSuccess()) {
                        callBackSuccessResult(listener,
                                apiModel.getData(ArticleModel.class));
                    } else {
                        callBackError(listener);
                    }
                }

                @Override
                public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                    callBackError(listener);
                }
            });
        }

    }

    @Override
    public void createComment(int postId, int toUid, int parent,
            String content, final AsyncManagerListener listener) {
        String url = APIConfig.API_POST_CREATE_COMMENT;

        // 判断评论内容是否为空
        if ($.util().str().isBlank(content)) {
            // Blank content is rejected before any request is built, so the server never receives
            // an empty comment.
            callBackError(listener, "请输入评论内容");
            return;
        }
        RequestCreateCommentModel model = new RequestCreateCommentModel($);
        model.setPostId(postId);
        model.setToUserid(toUid);
        // parent is the id of the comment being answered and goes into the request body next to
        // the target user.
        model.setParendId(parent);
        model.setContent(content);

        authPost(url, model.toBody(), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    ResponseApiModel apiModel = result
                            .getResult(ResponseApiModel.class);
                    if (apiModel.isSuccess()) {
                        // The statistics event is recorded only after the server confirms. The
                        // caller gets a fixed success text, not the server's message.
                        StatService.onEvent($.getContext(),"509", "发布评论");
                        callBackSuccess(listener, "评论成功");
                    } else {
                        callBackError(listener, apiModel.getMessage());
                    }

                } else {
                    // A transport or auth failure here passes on no message, unlike the other
                    // authenticated calls.
                    callBackError(listener);
                }
            }

        });
    }

    @Override
    public void comments(int postId, int pageNumber, int pageSize,
            final AsyncManagerListener listener) {
        // The URL is filled with post id, page number and page size, in that order.
        String url = $.util().str().format(APIConfig.API_GET_POST_COMMENTS,
                postId, pageNumber, pageSize);

        $.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                ResponseApiModel apiModel = ResponseApiModel.create($,
                        result.getResult());
                if (apiModel.isSuccess()) {
                    callBackSuccessResult(listener,
                            apiModel.getDataList(CommentModel.class));
                } else {
                    callBackError(listener);
                }
            }

            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                callBackError(listener);
            }
        });
    }

    // 我创建的 我收藏的
    @Override
    public void myCreate(int pageNumber, int pageSize,
            final AsyncManagerListener listener) {

        // myCreate and myCollect differ only in their URL pattern; both hand the result to
        // call_list, so both produce ArticleModel lists.
        authGet($.util().str().format(APIConfig.API_GET_MYCREATE, pageNumber,
                pageSize), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                call_list(result, listener);
            }
        });
    }

    @Override
    public void myCollect(int pageNumber, int pageSize,
            final AsyncManagerListener listener) {
        authGet($.util().str().format(APIConfig.API_GET_MYCOLLECTION, pageNumber,
                pageSize), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                call_list(result, listener);
            }
        });
    }

    @Override
    public void delete(int postId, final AsyncManagerListener listener) {
        // The URL is filled with the post id only; the token sent by authGet identifies the user.
        authGet(
                $.util().str().format(APIConfig.API_GET_DELETE, postId),
                new AsyncManagerListener() {
                    @Override
                    public void onResult(AsyncManagerResult result) {
                        // The server message is what reaches the caller both on success and on
                        // failure; without a login or an answer, the error is passed on.
                        if (!result.isSuccess()) {
                            callBackError(listener, result.getMessage());
                            return;
                        }
                        ResponseApiModel responseApiModel = result
                                .getResult(ResponseApiModel.class);
                        if (responseApiModel.isSuccess()) {
                            callBackSuccess(listener,
                                    responseApiModel.getMessage());
                        } else {
                            callBackError(listener,
                                    responseApiModel.getMessage());
                        }
                    }
                });
    }

    // 回复
    @Override
    public void reply(int commentId, int page,
            final AsyncManagerListener listener) {
        // Only the comment id and page are placed in the URL; unlike comments(), no page size is
        // sent.
        authGet(
                $.util().str().format(APIConfig.API_GET_REPLY, commentId, page),
                new AsyncManagerListener() {
                    @Override
                    public void onResult(AsyncManagerResult result) {
                        if (!result.isSuccess()) {
                            callBackError(listener, result.getMessage());
                            return;
                        }
                        ResponseApiModel responseApiModel = result
                                .getResult(ResponseApiModel.class);
                        if (responseApiModel.isSuccess()) {
                            callBackSuccessResult(listener,
                                    responseApiModel
                                            .getDataList(CommentModel.class));
                        } else {
                            callBackError(listener,
                                    responseApiModel.getMessage());
                        }
                    }
                });
    }

    @Override
    public void userCenter(int uid, final AsyncManagerListener listener) {

        // Public request keyed by user id; when the server flag is false its message is passed on,
        // while a transport failure gives none.
        String url = $.util().str().format(APIConfig.API_GET_USERCENTER, uid);

        $.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {

                ResponseApiModel apiModel = ResponseApiModel.create($,
                        result.getResult());
                // The data is passed on only when the response's success flag is set.
                if (apiModel.isSuccess()) {
                    callBackSuccessResult(listener,
                            apiModel.getData(UserCenterModel.class));
                } else {
                    callBackError(listener, apiModel.getMessage());
                }
            }

            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                callBackError(listener);
            }
        });

    }

    /**
     * Shared by the two paged article lists: it checks the transport level, then the server flag,
     * and turns the data into ArticleModel items.
     */
    void call_list(AsyncManagerResult result,
            final AsyncManagerListener listener) {
        if (result.isSuccess()) {
            ResponseApiModel apiModel = result
                    .getResult(ResponseApiModel.class);
            if (apiModel.isSuccess()) {
                callBackSuccessResult(listener,
                        apiModel.getDataList(ArticleModel.class));
            } else {
                callBackError(listener, apiModel.getMessage());
            }
        } else {
            callBackError(listener, result.getMessage());
        }
    }

    @Override
    public void addHit(int id, final AsyncManagerListener listener) {

        // The hit count is increased with a GET on the formatted URL; on success the listener gets
        // only completion, with no data.
        String url = $.util().str().format(APIConfig.API_POST_ADD_HIT, id);

        $.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {

                ResponseApiModel apiModel = ResponseApiModel.create($,
                        result.getResult());
                if (apiModel.isSuccess()) {
                    callBackSuccess(listener);
                } else {
                    callBackError(listener, apiModel.getMessage());
                }

            }

            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                callBackError(listener);
            }
        });

    }
}
