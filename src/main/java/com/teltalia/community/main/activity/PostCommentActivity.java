/*
 * Shows a paged list of comments on one article and lets the user post a comment or a reply.
 * onInit sets up a refresh manager whose refresh and load-more callbacks both call load, which
 * fetches the page the manager currently points at and hands the list back to it. setReply and
 * resetReply write the shared reply state that comment reads when it sends, and tapping the input
 * clears that state. The article comes from the launching intent and is cached on first use by
 * getArticle.
 */
package com.teltalia.community.main.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.widget.EditText;

import com.baidu.mobstat.StatService;
import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.activity.BaseMainActivity;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.community.main.adapter.CommentAdapter;
import com.teltalia.community.manager.interfaces.ICommnuityManager;
import com.teltalia.community.model.ArticleModel;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.manager.MQRefreshManager;
import m.query.utils.ThreadUtils;
import m.query.widget.base.MQRecyclerView;

/**
 * 帖子评论列表
 */
public class PostCommentActivity extends BaseMainActivity {
    @MQBindElement(R.id.rl_actoon_bottom)
    ProElement rl_actoon_bottom;
    @MQBindElement(R.id.tv_publish_comment)
    ProElement tv_publish_comment;
    @MQBindElement(R.id.et_comment_content)
    ProElement et_comment_content;
    @MQBindElement(R.id.rv_main)
    ProElement rv_main;

    /**
     * Stays null until getArticle first reads the "article" extra; comment reads this field
     * directly, so it depends on load having called getArticle first.
     */
    ArticleModel articleModel;
    MQRefreshManager<CommentAdapter> refreshManager;
    ICommnuityManager commnuityManager;

    /**
     * toUserId, toUserName, parentId and appendToUserName together form the reply state. A
     * toUserId of 0 means there is no reply target, and a parentId of 0 is what gets sent for a
     * top-level comment.
     */
    int toUserId;
    String toUserName;
    int parentId = 0;
    boolean appendToUserName = false;
    /**
     * Given to the refresh manager once in onInit; load reads the size back from the manager
     * rather than from this field.
     */
    int pageSize = 20;

    public static void open(MQManager manager, ArticleModel articleModel) {
        Intent intent = new Intent(manager.getContext(), PostCommentActivity.class);

        // The key "article" must match the one getArticle reads, and ArticleModel has to be
        // serializable for getSerializableExtra to return it.
        intent.putExtra("article", articleModel);

        manager.getActivity(BaseMainActivity.class).startActivityAnimate(intent);
    }

    @Override
    protected int onLayout() {
        return R.layout.community_activity_post_comment;
    }

    @Override
    protected void onInit() {
        StatService.onEvent($.getContext(), "508", "进入评论列表");

        showNavBar("全部评论", true);

        commnuityManager = ManagerFactory.instance($).createCommnuityManager();
        // Neither callback shows the blocking loading dialog. Pull-to-refresh passes isRefresh
        // true and load-more passes false, and load forwards that flag to loadData.
        refreshManager = $.createRefreshManager(CommentAdapter.class, rv_main, pageSize, new MQRefreshManager.MQRefreshListener() {
            @Override
            public void onRefresh(MQRefreshManager refreshManager) {
                load(false, true);
            }

            @Override
            public void onLoadMore(MQRefreshManager refreshManager) {
                load(false, false);
            }
        });

        rv_main.toView(MQRecyclerView.class).setLayoutManager(new LinearLayoutManager($.getContext()));

        // The first load shows the loading dialog, and through getArticle it also fills
        // articleModel, which comment later needs.
        load(true, true);

        tv_publish_comment.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                comment();
            }
        });

        // Tapping the input drops any reply target and restores the default hint, so the next send
        // goes out as a plain comment to the author.
        et_comment_content.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                resetReply();

                et_comment_content.toView(EditText.class).setHint("我想说两句...");
            }
        });
    }

    void comment() {
        // If the auth check fails, the method returns before the loading dialog opens.
        if (!ManagerFactory.instance($).createUserAuthManager().checkAuth())
            return;

        openLoading();
        String commentContent = et_comment_content.text();
        // The target defaults to the article's author. It is replaced only when a reply id is
        // nonzero and a name is set. For example, setReply(42, 7, "Ann", true) followed by typing
        // "hi" sends to user 42 with parentId 7 and the text "@<b>Ann </b>hi".
        int toUserId = articleModel.getAuthor().getUid();

        if (this.toUserId != 0 && $.util().str().isNotBlank(toUserName)) {
            toUserId = this.toUserId;
        }

        if (appendToUserName && $.util().str().isNotBlank(commentContent)) {
            // The name is HTML-escaped before it goes between the bold tags. A blank comment is
            // sent without the prefix.
            commentContent = "@<b>" + TextUtils.htmlEncode(toUserName) + " </b>" + commentContent;
        }

        commnuityManager.createComment(getArticle().getId(), toUserId, parentId, commentContent, new AsyncManagerListener() {
            // The message is toasted and the list refreshed either way; the input is cleared only
            // on success. The reply state is kept.
            @Override
            public void onResult(AsyncManagerResult manager) {
                if (manager.isSuccess())
                    et_comment_content.text("");

                PostCommentActivity.this.$.toast(manager.getMessage());
                PostCommentActivity.this.$.closeLoading();

                load(false, true);

                // The keyboard is hidden 200 ms after the result, once the toast and the refresh
                // have been started.
                PostCommentActivity.this.$.util().thread().delayed(200, new ThreadUtils.MQThreadDelayedListener() {
                    @Override
                    public void onFinish() {
                        PostCommentActivity.this.$.inputHide(et_comment_content);
                    }
                });
            }
        });
    }

    public void resetReply() {
        toUserId = 0;
        toUserName = null;
        parentId = 0;
        appendToUserName = false;
    }

    public void setReply(int toUserId, int parentId, String toUserName, boolean appendToUserName) {
        this.toUserId = toUserId;
        this.toUserName = toUserName;
        this.parentId = parentId;
        this.appendToUserName = appendToUserName;

        et_comment_content.toView(EditText.class).setHint("@" + toUserName);
        et_comment_content.toView(EditText.class).requestFocus();
        et_comment_content.text("");

        $.inputShow(et_comment_content);
    }

    /**
     * isLoading decides whether the blocking dialog opens and closes. isRefresh is passed
     * unchanged to loadData.
     */
    void load(boolean isLoading, boolean isRefresh) {
        if (isLoading)
            openLoading();

        commnuityManager.comments(this.getArticle().getId(), refreshManager.getPage(), refreshManager.getPageSize(), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult manager) {
                if (isLoading)
                    closeLoading();
                // On failure the message is toasted, but loadData still runs with whatever list
                // the result holds.
                if (!manager.isSuccess())
                    $.toast(manager.getMessage());

                refreshManager.loadData(isRefresh, manager.getResult(List.class));
            }
        });
    }

    /**
     * Reads the intent extra only once; later calls return the cached model.
     */
    public ArticleModel getArticle() {
        if (articleModel == null) {
            articleModel = (ArticleModel) getIntent().getSerializableExtra("article");
        }

        return articleModel;
    }
}
