/*
 * Shows one community post fetched by the intent's "id" extra. onInit creates the community
 * manager, opens a loading indicator and calls load. On success, load fills the image, HTML body,
 * author and comment list, and wires the share, collect, author and delete actions. comment()
 * posts a comment using the reply state (parentId, toUserId, toUserName, appendToUserName) that
 * setReply fills and resetReply clears, then calls load again to refresh. articleModel holds the
 * last loaded post and is read by every action listener, and a failed load shows the message and
 * closes the screen.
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

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.module.alert.MQAlert;
import m.query.utils.ThreadUtils;

/**
 * 详情
 */
public class PostActivity extends BaseMainActivity {

    //发布评论
    @MQBindElement(R.id.tv_publish_comment)
    ProElement tv_publish_comment;

    //图片
    @MQBindElement(R.id.iv_pic)
    ProElement iv_pic;


    //作者信息
    @MQBindElement(R.id.tv_author_name)
    ProElement tv_author_name;


    //作者头像
    @MQBindElement(R.id.iv_avatar)
    ProElement iv_avatar;

    //详情
    @MQBindElement(R.id.wv_main)
    ProElement wv_main;


    //评论框
    @MQBindElement(R.id.ll_comment_box)
    ProElement ll_comment_box;

    //评论内容
    @MQBindElement(R.id.et_comment_content)
    ProElement et_comment_content;

    //分享动作（弹出分享）
    @MQBindElement(R.id.ll_action_share)
    ProElement ll_action_share;

    //评论列表
    @MQBindElement(R.id.rv_comments)
    ProElement rv_comments;

    //查看全部评论
    @MQBindElement(R.id.tv_all_comments)
    ProElement tvAllComments;

    //没有评论
    @MQBindElement(R.id.tv_no_comment)
    ProElement tvNoComment;


    //收藏操作
    @MQBindElement(R.id.ll_action_collection)
    ProElement llActionCollection;

    //收藏图标
    @MQBindElement(R.id.iv_collection)
    ProElement iv_collection;


    //删除
    @MQBindElement(R.id.tv_delete)
    ProElement tv_delete;


    //作者信息栏
    @MQBindElement(R.id.ll_author_box)
    ProElement ll_author_box;


    //管理器
    ICommnuityManager commnuityManager;

    /**
     * Last post returned by load; replaced on each successful reload and read by the click
     * listeners and by comment().
     */
    ArticleModel articleModel;

    /**
     * Created on the first successful load and reused afterwards, so reloads only swap its data
     * source.
     */
    CommentAdapter commentAdapter;

    //当前回复的内容ID
    //用于二级评论回复
    int parentId;

    /**
     * User id the next comment is addressed to; 0 means no reply target, and comment() then
     * targets the post's author.
     */
    int toUserId;
    //回复的名字
    String toUserName;

    //是否追加用户名
    boolean appendToUserName;


    @Override
    protected int onLayout() {
        return R.layout.commnuity_activity_post;
    }

    @Override
    protected void onInit() {

        // Records an analytics event each time this screen initializes.
        StatService.onEvent($.getContext(), "507", "进入动态详情");
        showNavBar("详情", true);

        commnuityManager = ManagerFactory.instance($).createCommnuityManager();

        // The loading indicator opened here is closed as the first step of load's callback, on
        // both success and failure.
        openLoading();
        load();

        //增加浏览次数
        commnuityManager.addHit(getId(), null);

        tv_publish_comment.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                comment();
            }
        });

        // Tapping the input box drops any reply target set by setReply and restores the default
        // hint, so the next comment goes to the author with parentId 0.
        et_comment_content.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                resetReply();
                et_comment_content.toView(EditText.class).setHint("我想说两句...");
            }
        });

    }

    void load() {
        commnuityManager.post(getId(), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                // load runs again after every posted comment, so this callback must handle a
                // second and later pass as well as the first.
                closeLoading();
                if (result.isSuccess()) {
                    //重置评论信息
                    resetReply();


                    articleModel = result.getResult(ArticleModel.class);

                    //显示图片
                    iv_pic.loadImageFadeIn(articleModel.getImage());

                    // Reads the HTML template from assets and substitutes every {CONTENT}
                    // placeholder with the post body before loading it into the web view.
                    String html = $.readAssetsFile("html/detail.html").
                            replace("{CONTENT}", articleModel.getContentHtml());

                    //显示HTML
                    wv_main.webLoadHtml(html);


                    //显示头像
                    if (articleModel.getAuthor() != null && $.util().str().isNotBlank(articleModel.getAuthor().getAvatar())) {
                        // Uses the author's avatar only when an author exists and the avatar
                        // string is not blank; otherwise the default image is shown.
                        iv_avatar.loadImageFadeIn(articleModel.getAuthor().getAvatar(), true);
                    } else {
                        iv_avatar.image(R.mipmap.avatar_def);
                    }

                    //作者
                    if (articleModel.getAuthor() != null) {
                        tv_author_name.text(articleModel.getAuthor().getName());
                    } else {
                        // Posts with no author show a fixed fallback name.
                        tv_author_name.text("智慧云菜谱");
                    }

                    //评论
                    if (commentAdapter == null) {
                        // On first load the adapter, a vertical LinearLayoutManager and the
                        // RecyclerView are wired together once.
                        commentAdapter = new CommentAdapter($);
                        commentAdapter.setDataSource(articleModel.getComments());
                        rv_comments.toMQRecycleView().setLayoutManager(new LinearLayoutManager($.getContext()));
                        //设置RV
                        rv_comments.toMQRecycleView().setAdapter(commentAdapter);
                        //不支持嵌套拖动
                        rv_comments.toMQRecycleView().setNestedScrollingEnabled(false);
                    } else {
                        // Later loads reuse the adapter and notify it, so the RecyclerView keeps
                        // its layout manager and adapter.
                        commentAdapter.setDataSource(articleModel.getComments());
                        commentAdapter.notifyDataSetChanged();
                    }


                    //评论
                    tvAllComments.visible($.GONE);
                    // The link is hidden first and shown only when the count is above 5. For
                    // example, a count of 6 shows it with "6" in the text, while a count of 5
                    // leaves it hidden, including after a reload that drops the count.
                    if (articleModel.getCommentCount() > 5) {
                        tvAllComments.text("查看全部" + articleModel.getCommentCount() + "条评论");
                        tvAllComments.visible($.VISIBLE);
                        tvAllComments.click(new MQElement.MQOnClickListener() {
                            @Override
                            public void onClick(MQElement element) {
                                PostCommentActivity.open($, articleModel);
                            }
                        });
                    }


                    //分享
                    ll_action_share.click(new MQElement.MQOnClickListener() {
                        @Override
                        public void onClick(MQElement element) {

                            // The share result is not used; the callback is empty.
                            ManagerFactory.instance($).createShareManager().shareArticle(articleModel, new AsyncManagerListener() {
                                @Override
                                public void onResult(AsyncManagerResult result) {

                                }
                            });
                        }
                    });


                    //收藏动作
                    llActionCollection.click(new MQElement.MQOnClickListener() {
                        @Override
                        public void onClick(MQElement element) {
                            // Nothing happens when checkAuth returns false.
                            if (ManagerFactory.instance($).createUserAuthManager().checkAuth()) {
                                // Toggles on the locally held flag, which only changes when the
                                // server call succeeds, so a failed request leaves the flag and
                                // icon as they were.
                                if (articleModel.isCollected()) {
                                    //删除收藏
                                    ManagerFactory.instance($).createCollectionManager().remove("" + articleModel.getId(), new AsyncManagerListener() {
                                        @Override
                                        public void onResult(AsyncManagerResult result) {
                                            if (result.isSuccess()) {
                                                articleModel.setCollected(false);
                                                iv_collection.image(R.mipmap.community_icon_collected_no);
                                            }
                                        }
                                    });
                                } else {
                                    StatService.onEvent($.getContext(), "510", "收藏动态");
                                    //创建收藏
                                    ManagerFactory.instance($).createCollectionManager().add("" + articleModel.getId(), new AsyncManagerListener() {
                                        @Override
                                        public void onResult(AsyncManagerResult result) {
                                            if (result.isSuccess()) {
                                                articleModel.setCollected(true);
                                                iv_collection.image(R.mipmap.community_icon_collected);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    });

                    ll_author_box.click(new MQElement.MQOnClickListener() {
                        @Override
                        public void onClick(MQElement element) {
                            // Tapping the author bar does nothing for posts without an author.
                            if (articleModel.getAuthor() != null) {
                                UserCenterActivity.open($, articleModel.getAuthor().getUid());
                            }
                        }
                    });

                    //收藏状态
                    iv_collection.image(articleModel.isCollected() ? R.mipmap.community_icon_collected : R.mipmap.community_icon_collected_no);
                    //没有评论显示
                    tvNoComment.visible(articleModel.getCommentCount() == 0 ? $.VISIBLE : $.GONE);


                    $.util().log().debug(PostActivity.class, "==" + articleModel.getComments().size());
                    //是否自己的文章
                    tv_delete.visible($.GONE);
                    // Delete is offered only to a signed-in user whose id equals the author's uid,
                    // and only when the post has an author.
                    if (ManagerFactory.instance($).createUserAuthManager().isAuth() && articleModel.getAuthor() != null &&
                            ManagerFactory.instance($).createUserAuthManager().getUserInfo().getId() == articleModel.getAuthor().getUid()) {
                        tv_delete.visible($.VISIBLE);
                        tv_delete.click(new MQElement.MQOnClickListener() {
                            @Override
                            public void onClick(MQElement element) {
                                $.confirm("删除后无法恢复，确定要删除吗？", new MQAlert.MQOnClickListener() {
                                    @Override
                                    public void onClick() {
                                        // Deletes the post from the intent's id. On success the
                                        // screen closes, and the server message is toasted in
                                        // either case.
                                        openLoading();
                                        commnuityManager.delete(getId(), new AsyncManagerListener() {
                                            @Override
                                            public void onResult(AsyncManagerResult result) {
                                                $.closeLoading();
                                                if (result.isSuccess()) {
                                                    finish();
                                                }
                                                $.toast(result.getMessage());

                                            }
                                        });
                                    }
                                }, new MQAlert.MQOnClickListener() {
                                    // Cancelling the confirmation does nothing.
                                    @Override
                                    public void onClick() {

                                    }
                                });
                            }
                        });
                    }
                } else {
                    // On failure the message is shown and the screen closes, so it is never
                    // displayed without a loaded articleModel.
                    $.toast(result.getMessage());
                    finish();
                }
            }
        });
    }


    /**
     * 添加评论
     */
    void comment() {
        // Requires a signed-in user and reads articleModel, so it depends on load having
        // succeeded.
        if (ManagerFactory.instance($).createUserAuthManager().checkAuth()) {
            openLoading();
            // The comment goes to the post's author by default, or to user 0 when the post has no
            // author.
            String content = et_comment_content.text();
            //目标用户
            int userId = articleModel.getAuthor() != null ? articleModel.getAuthor().getUid() : 0;

            //设置回复的时候
            if (toUserId != 0 && $.util().str().isNotBlank(toUserName)) {
                // A reply target overrides the author only when toUserId is non-zero and
                // toUserName is not blank.
                userId = toUserId;
            }

            //显示回复的内容
            if (appendToUserName && $.util().str().isNotBlank(content)) {
                // Prefixes the reply with the HTML-escaped name in bold, unless the content is
                // blank. For example, name "A&B" with content "hi" becomes "@<b>A&amp;B </b>hi".
                content = "@<b>" + TextUtils.htmlEncode(toUserName) + " </b>" + content;
            }

            // parentId stays 0 unless setReply was called, and comment() sends it unchanged
            // alongside the target user.
            commnuityManager.createComment(getId(), userId, parentId, content, new AsyncManagerListener() {
                @Override
                public void onResult(AsyncManagerResult result) {
                    if (result.isSuccess()) {
                        // The input is cleared only on success, so a failed comment keeps the
                        // typed text.
                        et_comment_content.text("");
                    }
                    $.toast(result.getMessage());
                    $.closeLoading();
                    // Reloading refreshes the comment list and also clears reply state through
                    // resetReply in load's success path.
                    load();

                    // The keyboard is hidden after a 200 ms delay rather than immediately.
                    $.util().thread().delayed(200, new ThreadUtils.MQThreadDelayedListener() {
                        @Override
                        public void onFinish() {
                            $.inputHide(et_comment_content);
                        }
                    });
                }
            });
        }

    }


    /**
     * 重置回复
     */
    public void resetReply() {
        // After a reset, comment() targets the author with parentId 0 and adds no name prefix.
        toUserId = 0;
        toUserName = null;
        parentId = 0;
        appendToUserName = false;
    }


    /**
     * 设置回复
     */
    public void setReply(int uid, int id, String name, boolean appendToUserName) {

        // Stores the reply target that the next comment() uses. appendToUserName decides whether
        // the name is also prefixed into the comment text.
        toUserId = uid;
        toUserName = name;
        parentId = id;
        this.appendToUserName = appendToUserName;

        // The hint shows the target name, and any text already typed is cleared before the
        // keyboard opens.
        et_comment_content.toView(EditText.class).setHint("@" + name);
        et_comment_content.toView(EditText.class).requestFocus();
        et_comment_content.text("");

        $.inputShow(et_comment_content);

    }


    public int getId() {
        // Returns 0 when the activity was started without an "id" extra.
        return getIntent().getIntExtra("id", 0);
    }


    public static void open(MQManager mq, int id) {
        Intent intent = new Intent(mq.getContext(), PostActivity.class);
        // The id put here is the one getId reads back to load, count hits on, comment on and
        // delete the post.
        intent.putExtra("id", id);
        mq.getActivity(BaseMainActivity.class).startActivityAnimate(intent);
    }


}
