/*
 * Lists replies addressed to the current user and lets them answer one from a bottom reply bar.
 * onInit creates the community manager and a refresh manager whose callbacks, like the first load,
 * go through load. setReply stores the reply target and opens the bar. The send button, wired
 * inside each load result, calls comment, which posts the text and then reloads the list and hides
 * the bar. resetReply clears the stored target without touching the views.
 */
package com.teltalia.community.main.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.fragment.BaseFragment;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.community.main.adapter.ReplyMeAdapter;
import com.teltalia.community.manager.interfaces.ICommnuityManager;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.manager.MQRefreshManager;
import m.query.utils.ThreadUtils;

public class ReplyMeFragment extends BaseFragment {


    MQRefreshManager<ReplyMeAdapter> refreshManager;
    ICommnuityManager commnuityManager;

    //没数据
    @MQBindElement(R.id.tv_no_data)
    ProElement tv_no_data;
    @MQBindElement(R.id.rv_list)
    ProElement rv_list;


    @MQBindElement(R.id.rl_actoon_bottom)
    ProElement rl_actoon_bottom;
    @MQBindElement(R.id.tv_publish_comment)
    ProElement tv_publish_comment;
    @MQBindElement(R.id.et_comment_content)
    ProElement et_comment_content;


    //回复评论
    int toUserId;
    /**
     * These fields, together with toUserId above, hold the reply target written by setReply and
     * cleared by resetReply; comment reads all of them when posting.
     */
    boolean appendToUserName;
    String toUserName;
    int parentId;
    int currentPostId;

    public static ReplyMeFragment instance() {
        ReplyMeFragment frag = new ReplyMeFragment();
        return frag;
    }

    @Override
    public void onInit(MQElement element) {
        {
            //评论管理器
            commnuityManager = ManagerFactory.instance($).createCommnuityManager();
            //列表
            refreshManager = $.createRefreshManager(ReplyMeAdapter.class, rv_list, 20, new MQRefreshManager.MQRefreshListener() {
                @Override
                public void onRefresh(MQRefreshManager manager) {
                    //刷新
                    load(false, true);
                }

                @Override
                public void onLoadMore(MQRefreshManager manager) {
                    //更多
                    load(false, false);
                }
            });
            rv_list.toMQRecycleView().setLayoutManager(new LinearLayoutManager($.getContext()));
            load(true, true);
        }
    }


    /**
     * Does nothing unless the user auth check passes. The target user id is sent as 0 when the
     * stored id is 0 or the stored name is blank.
     */
    void comment() {
        if (ManagerFactory.instance($).createUserAuthManager().checkAuth()) {
            String newContent = et_comment_content.text();
            int toUserId = this.toUserId;
            if (toUserId == 0 || !$.util().str().isNotBlank(toUserName)) {
                toUserId = 0;
            }
            //追加回复对象的用户名
            if (appendToUserName && $.util().str().isNotBlank(newContent)) {
                // The name is HTML-escaped and bolded in front of the text; for example, name Ann
                // and text hi give "@<b>Ann </b>hi". Blank text is sent without the prefix.
                newContent = "@<b>" + TextUtils.htmlEncode(toUserName) + " </b>" + newContent;
            }
            // On success the box is cleared; on any result the list reloads from the first page.
            commnuityManager.createComment(currentPostId, toUserId, parentId, newContent, new AsyncManagerListener() {
                @Override
                public void onResult(AsyncManagerResult result) {
                    //清空
                    if (result.isSuccess()) {
                        et_comment_content.text("");
                    }
                    //提示
                    $.toast(result.getMessage());
                    $.closeLoading();
                    //刷新数据
                    load(false, true);
                    //隐藏回复框
                    $.util().thread().delayed(200L, new ThreadUtils.MQThreadDelayedListener() {
                        @Override
                        public void onFinish() {
                            rl_actoon_bottom.visible(View.GONE);
                            $.inputHide(et_comment_content);
                        }
                    });

                }
            });
        }
    }


    /**
     * Only the stored fields are cleared; the reply bar, hint and input text stay as they are.
     */
    public void resetReply() {
        this.toUserId = 0;
        this.currentPostId = 0;
        this.toUserName = null;
        this.parentId = 0;
        this.appendToUserName = false;
    }


    /**
     * Touches bound views, so it must run after onInit. It clears any typed text, sets the hint to
     * @ plus the name, focuses the input and shows the keyboard.
     */
    public void setReply(int currentPostId, int toUserId, int parentId, String toUserName, boolean appendToUserName) {
        this.toUserId = toUserId;
        this.currentPostId = currentPostId;
        this.toUserName = toUserName;
        this.parentId = parentId;
        this.appendToUserName = appendToUserName;
        //显示回复框
        rl_actoon_bottom.visible(View.VISIBLE);
        et_comment_content.toView(EditText.class).setHint("@" + toUserName);
        et_comment_content.toView(EditText.class).requestFocus();
        et_comment_content.text("");
        $.inputShow(et_comment_content);
    }


    /**
     * Page and page size come from the refresh manager, created in onInit with size 20. refresh is
     * true from the first load and from pull-down, and false from load-more.
     */
    void load(final boolean loading, final boolean refresh) {
        if (loading) {
            getBaseMainActivity().openLoading();
        }
        //加载数据
        ManagerFactory.instance($).createCommnuityManager().reply(refreshManager.getPage(), refreshManager.getPageSize(), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (loading) {
                    $.closeLoading();
                }
                if (!result.isSuccess()) {
                    $.toast(result.getMessage());
                }
                refreshManager.loadData(refresh, result.getResult(List.class));
                //发送评论
                tv_publish_comment.click(new MQElement.MQOnClickListener() {
                    @Override
                    public void onClick(MQElement element) {
                        comment();
                    }
                });
                // Hidden first, then shown only if the adapter is empty after this result, whether
                // it succeeded or not.
                tv_no_data.visible(View.GONE);
                if (refreshManager.getAdapter().getDataSize() == 0) {
                    tv_no_data.visible(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public int onLayout() {
        return R.layout.community_fragment_replyme;
    }
}
