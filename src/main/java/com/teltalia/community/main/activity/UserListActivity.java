/*
 * Shows a paged list of users who follow, or are followed by, one user. The list kind comes from
 * the "type" extra and picks both the title and which server call load makes. open sets these
 * extras; for the current user's own lists it first requires sign-in and replaces the uid with the
 * signed-in user's id. The refresh manager holds the page position and the adapter, and its
 * refresh and load-more callbacks both go through load. load toggles between the list and the
 * no-data text after every response.
 */
package com.teltalia.community.main.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.activity.BaseMainActivity;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.community.main.adapter.UserItemAdapter;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQManager;
import m.query.manager.MQRefreshManager;

public class UserListActivity extends BaseMainActivity {

    /**
     * Four type codes. The My variants make open use the signed-in user's id, while the User
     * variants keep the uid the caller passed. onInit and load group them as fans (MyFans,
     * UserFans) or follows (MyFollows, UserFollows).
     */
    public static final int MyFans = 519;
    public static final int MyFollows = 520;
    public static final int UserFans = 521;
    public static final int UserFollows = 522;

    @MQBindElement(R.id.rl_user_list)
    ProElement rl_user_list;
    @MQBindElement(R.id.rl_list_box)
    ProElement rl_list_box;
    @MQBindElement(R.id.tv_nodata)
    ProElement tv_nodata;

    @Override
    protected int onLayout() {
        return R.layout.community_activity_user_list;
    }

    int mType;
    int mUid;

    @Override
    protected void onInit() {
        // Both extras default to 0 when missing. A type of 0 matches none of the codes, so no
        // title is set.
        mType = getIntent().getIntExtra("type", 0);
        mUid = getIntent().getIntExtra("uid", 0);

        if (mType == MyFans || mType == UserFans) {
            showNavBar("粉丝", true);
        }
        if (mType == MyFollows || mType == UserFollows) {
            showNavBar("关注", true);
        }
        rl_user_list.toMQRecycleView().setLayoutManager(
                new LinearLayoutManager($.getContext())
        );
        // The refresh listener reloads without the loading overlay: onRefresh passes refresh=true
        // and onLoadMore passes false. That flag is forwarded to loadData with the fetched page.
        refreshManager = $.createRefreshManager(UserItemAdapter.class,
                rl_user_list,
                100, new MQRefreshManager.MQRefreshListener() {
                    @Override
                    public void onRefresh(MQRefreshManager refreshManager) {
                        load(false, true);
                    }

                    @Override
                    public void onLoadMore(MQRefreshManager refreshManager) {
                        load(false, false);
                    }
                });
        // The adapter receives the same type code as the activity, so rows can be drawn for the
        // kind of list being shown.
        refreshManager.getAdapter()
                .setType(mType);

        // Only the first load shows the loading overlay. Later pulls and page loads rely on the
        // refresh manager's own indicators.
        load(true, true);
    }

    MQRefreshManager<UserItemAdapter> refreshManager;

    /**
     * The page number and page size come from refreshManager, so the server call matches the
     * manager's current paging position.
     */
    private void load(boolean showLoading, final boolean refresh) {
        if (showLoading)
            openLoading();
        if (mType == MyFans || mType == UserFans) {
            ManagerFactory.instance($).createCommnuityUserManager().fans(mUid,
                    refreshManager.getPage(),
                    refreshManager.getPageSize(),
                    new AsyncManagerListener() {
                        @Override
                        public void onResult(AsyncManagerResult result) {
                            closeLoading();
                            if (result.isSuccess()) {
                                refreshManager.loadData(refresh, result.getResult(List.class));
                            } else {
                                $.toast(result.getMessage());
                            }

                            // This check runs after both success and failure. A failed first load
                            // leaves the adapter empty and shows the no-data text, while a failed
                            // later page keeps the rows already shown.
                            if (refreshManager.getAdapter().getDataSize() == 0) {
                                tv_nodata.visible(View.VISIBLE);
                                rl_list_box.visible(View.GONE);
                                tv_nodata.text("没有找到相关用户");
                            } else {
                                tv_nodata.visible(View.GONE);
                                rl_list_box.visible(View.VISIBLE);
                            }
                        }
                    });
        }
        // Same flow as the fans branch, but it requests the follows list. The two type groups do
        // not overlap, so at most one request is made.
        if (mType == MyFollows || mType == UserFollows) {
            ManagerFactory.instance($).createCommnuityUserManager().follows(mUid,
                    refreshManager.getPage(),
                    refreshManager.getPageSize(),
                    new AsyncManagerListener() {
                        @Override
                        public void onResult(AsyncManagerResult result) {
                            closeLoading();
                            if (result.isSuccess()) {
                                refreshManager.loadData(refresh, result.getResult(List.class));
                            } else {
                                $.toast(result.getMessage());
                            }

                            if (refreshManager.getAdapter().getDataSize() == 0) {
                                tv_nodata.visible(View.VISIBLE);
                                rl_list_box.visible(View.GONE);
                                tv_nodata.text("没有找到相关用户");
                            } else {
                                tv_nodata.visible(View.GONE);
                                rl_list_box.visible(View.VISIBLE);
                            }
                        }
                    });
        }
    }

    /**
     * For the My types, a user who is not signed in stops open here without starting anything.
     */
    public static void open(MQManager mqManager, int uid, int type) {

        if (type == MyFans || type == MyFollows) {
            if (!ManagerFactory.instance(mqManager).createUserAuthManager().checkAuth()) {
                return;
            }
            // The uid passed in is replaced by the signed-in user's id, so the caller's value is
            // ignored for MyFans and MyFollows.
            uid = ManagerFactory.instance(mqManager).createUserAuthManager().getUserInfo().getId();
        }

        Intent intent = new Intent(mqManager.getContext(), UserListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("uid", uid);
        mqManager.getActivity(BaseMainActivity.class).startActivityAnimate(intent);
    }

}
