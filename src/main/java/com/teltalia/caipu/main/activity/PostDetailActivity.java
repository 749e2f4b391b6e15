/*
 * Shows one article. onInit reads the id from the launching Intent and fetches the post through
 * the home manager. On success it sets the title label and loads the body into the web view by
 * inserting it into a bundled HTML template. A failed request leaves the page showing only its nav
 * bar title.
 */
package com.teltalia.caipu.main.activity;

import android.content.Intent;
import android.os.Build;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.manager.main.interfaces.IHomeManager;
import com.teltalia.caipu.model.response.PostModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQManager;

/**
 * 文章详情页
 */
public class PostDetailActivity extends BaseMainActivity {

    @MQBindElement(R.id.tv_title)
    ProElement tvTitle;

    @MQBindElement(R.id.wv_main)
    ProElement wvMain;

    IHomeManager homeManager;
    PostModel postModel;

    @Override
    protected void onInit() {
        showNavBar("调养妙方", true);
        homeManager = ManagerFactory.instance($).createHomeManager();

        // An Intent without the "id" extra yields 0, and that 0 is still sent to getNew.
        int id = getId();
        homeManager.getNew(id, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    postModel = result.getResult(PostModel.class);

                    tvTitle.text(postModel.getTitle());

                    wvMain.webResponsive();
                    // View.setNestedScrollingEnabled exists only from API 21, hence the version
                    // check. Turning it off keeps the web view out of nested scrolling with its
                    // parent.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        wvMain.toWebView().setNestedScrollingEnabled(false);
                    }

                    // Loads html/detail.html from assets and replaces the literal {CONTENT}
                    // placeholder with the post body, inserted as raw HTML.
                    String content = $.assetsFile("html/detail.html");
                    content = content.replace("{CONTENT}", postModel.getContent());
                    wvMain.webLoadHtml(content);
                }
            }
        });

    }

    public int getId() {
        return getIntent().getIntExtra("id", 0);
    }

    //打开文章详情页
    public static void open(MQManager mq, int id) {
        Intent intent = new Intent(mq.getContext(), PostDetailActivity.class);
        intent.putExtra("id", id);
        mq.getActivity(BaseMainActivity.class).startActivityAnimate(intent);
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_post_detail;
    }

}
