/*
 * Builds the post-creation screen. It decodes the image named in the intent, fetches the
 * categories and turns them into checkboxes that feed cateIds, and looks up the user's clock in
 * the background. Publishing is a chain of callbacks: upload the bitmap, create the post with the
 * returned URL, then check in the clock if one qualifies, before finish(). The loading overlay
 * opened in publish is closed once on each path, at whichever step ends the chain.
 */
package com.teltalia.community.main.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.activity.BaseMainActivity;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.model.response.CategoryModel;
import com.teltalia.caipu.model.response.UploadResultModel;
import com.teltalia.clock.main.activity.ClockResultActivity;
import com.teltalia.clock.model.ClockModel;
import com.teltalia.community.manager.interfaces.ICommnuityManager;
import com.teltalia.community.model.ArticleModel;

import java.util.ArrayList;
import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;

/**
 * 发布帖子：the edited photo, a text and the chosen community categories. The photo is uploaded
 * first and the post then created with its URL. A running "share food" clock (type 1) the user has
 * joined is checked in after the post.
 */
public class CreatePostActivity extends BaseMainActivity {

    //图片
    @MQBindElement(R.id.iv_image)
    ProElement iv_image;

    //内容
    @MQBindElement(R.id.et_content)
    ProElement et_content;

    //分类
    @MQBindElement(R.id.ll_categorys)
    ProElement ll_categorys;

    /**
     * Created in onInit and used by both the category request and createPost.
     */
    ICommnuityManager commnuityManager;

    /**
     * Null when parsing the path extra gives no bitmap; publish then stops with a toast.
     */
    Bitmap bitmap;

    //选中的分类ID
    List<Integer> cateIds = new ArrayList<>();

    //进行中的分享美食打卡
    ClockModel clock;

    @Override
    protected int onLayout() {
        return R.layout.activity_create_post;
    }

    @Override
    protected void onInit() {
        showNavBar("发布", true);
        getNavBar().setRightText("发布");
        getNavBar().setRightTextClickListener(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                publish();
            }
        });

        commnuityManager = ManagerFactory.instance($).createCommnuityManager();

        bitmap = $.util().image().parse(getIntent().getStringExtra("path"));
        if (bitmap != null) {
            iv_image.image(bitmap);
        }

        commnuityManager.categorys(new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                // On failure no checkboxes are added and cateIds stays empty, so a later publish
                // sends no categories.
                List<CategoryModel> categorys = result.isSuccess() ? result.getResult(List.class) : null;
                if (categorys == null) {
                    return;
                }
                // Each listener captures its own CategoryModel, so toggling a box adds or removes
                // only that category's id.
                for (final CategoryModel cm : categorys) {
                    CheckBox checkBox = new CheckBox($.getContext());
                    checkBox.setText(cm.getName());
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                cateIds.add(cm.getId());
                            } else {
                                // Integer.valueOf is needed because remove(int) removes by index.
                                // For example, id 5 would drop the sixth element, or throw,
                                // instead of removing the value 5.
                                cateIds.remove(Integer.valueOf(cm.getId()));
                            }
                        }
                    });
                    ll_categorys.toView(ViewGroup.class).addView(checkBox);
                }
            }
        });

        // Runs alongside the category request. If the user publishes before it answers, clock is
        // still null and no check-in happens.
        loadCurrentClock();
    }

    void loadCurrentClock() {
        // Guests skip the lookup, so clock stays null for them.
        if (ManagerFactory.instance($).createUserAuthManager().isAuth()) {
            ManagerFactory.instance($).createClockManager().currInfo(1, new AsyncManagerListener() {
                @Override
                public void onResult(AsyncManagerResult result) {
                    if (result.isSuccess()) {
                        ClockModel currentClock = result.getResult(ClockModel.class);
                        // Kept only if the clock is in progress and the user has joined it;
                        // otherwise clock stays null.
                        if (currentClock.getBaseInfo().isProgress() && currentClock.getUserCase().hasBuy()) {
                            clock = currentClock;
                        }
                    }
                }
            });
        }
    }

    /**
     * 上传图片，然后发布
     */
    void publish() {
        if (!ManagerFactory.instance($).createUserAuthManager().checkAuth()) {
            return;
        }
        if (bitmap == null) {
            $.toast("图片不存在");
            return;
        }
        // The text is read before the upload starts, so edits made while uploading are not sent.
        final String content = et_content.text();
        openLoading();
        ManagerFactory.instance($).createUploadManager().uploadBitmap(bitmap, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (!result.isSuccess()) {
                    closeLoading();
                    $.toast(result.getMessage());
                    return;
                }
                // createPost receives the uploaded image's URL, not the local path.
                String image = result.getResult(UploadResultModel.class).getUrl();
                commnuityManager.createPost(content, image, cateIds, new AsyncManagerListener() {
                    @Override
                    public void onResult(AsyncManagerResult result) {
                        // The toast comes before the branch, so both outcomes are reported to the
                        // user.
                        $.toast(result.isSuccess() ? "发布成功" : result.getMessage());
                        if (result.isSuccess()) {
                            // Loading stays open on success; clockAndFinish closes it.
                            clockAndFinish(result.getResult(ArticleModel.class).getId());
                        } else {
                            closeLoading();
                        }
                    }
                });
            }
        });
    }

    /**
     * Checks in the share-food clock with the new post when it is due today, then closes the page.
     */
    void clockAndFinish(int postId) {
        // No check-in happens when no qualifying clock was found or today's check-in is already
        // done.
        if (clock == null || clock.getUserCase().isHasClock()) {
            closeLoading();
            finish();
            return;
        }
        // The new post's id goes with the check-in, together with a fixed text.
        ManagerFactory.instance($).createClockManager().clock(clock.getBaseInfo().getId(), postId, "分享美食", new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                closeLoading();
                if (result.isSuccess()) {
                    // Sets the local flag so this clock model shows today's check-in before the
                    // result page opens.
                    clock.getUserCase().setHasClock(true);
                    ClockResultActivity.open($, clock.getBaseInfo().getId());
                }
                // finish runs whether or not the check-in succeeded, so a failed check-in only
                // skips the result page.
                finish();
            }
        });
    }

    /**
     * imagePath is the saved photo of the image editor.
     */
    public static void open(MQManager manager, String imagePath) {
        Intent intent = new Intent(manager.getContext(), CreatePostActivity.class);
        // onInit reads this same "path" key.
        intent.putExtra("path", imagePath);
        manager.startActivity(intent);
    }
}
