/*
 * Drives the home recommendation tab. On init it pads the search bar below the status bar, builds
 * the list with a header view and fills it with news fetched asynchronously, fades in the search
 * bar's background as the list scrolls, and wires the search, add and scan buttons to open their
 * screens. Visibility callbacks hide the nav bar, show or hide HomeActivity's step-2 prompt, and
 * refresh the header's health info once the header exists.
 */
package com.teltalia.caipu.main.fragment;

import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.activity.CameraActivity;
import com.teltalia.caipu.main.activity.CreateActivity;
import com.teltalia.caipu.main.activity.HomeActivity;
import com.teltalia.caipu.main.activity.SearchActivity;
import com.teltalia.caipu.main.adapter.HomeNewsCategoryAdapter;
import com.teltalia.caipu.main.view.HomeContentView;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.widget.refresh.MQRefreshLayout;

public class TabHomeTuijianV1Fragment extends BaseTabFragment{

    /**
     * 扫描
     */
    @MQBindElement(R.id.iv_action_scan)
    ProElement ivActionScan;

    /**
     * 添加
     */
    @MQBindElement(R.id.iv_action_add)
    ProElement ivActionAdd;

    /**
     * 搜索框
     */
    @MQBindElement(R.id.rl_search_box)
    ProElement rlSearchBox;

    /**
     * 搜索框的位置
     */
    @MQBindElement(R.id.ll_action_search)
    ProElement llActionSearch;

    /**
     * 内容页
     */
    @MQBindElement(R.id.rl_main)
    ProElement rlMain;

    /**
     * 内容容器
     */
    @MQBindElement(R.id.rv_main)
    ProElement rvMain;


    int pageSize = 10;

    @Override
    public void onInit(MQElement element) {

        // The nav bar is hidden here and again in onUserVisible, so it stays hidden each time the
        // tab comes back into view.
        getBaseMainActivity().hideNavBar();

        // 处理顶部
        rlSearchBox.toView().setPadding(0, $.statusHeight() + $.px(8.0F), 0, $.px(8.0F));
        loadTopics();

        // View.setOnScrollChangeListener exists only from API 23, so on older devices the search
        // bar background never changes with scrolling.
        if (Build.VERSION.SDK_INT >= 23) {
            rvMain.toView(RecyclerView.class).setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The distance is an estimate in pixels from getScollYDistance, recomputed on
                    // every scroll event.
                    int distance = getScollYDistance();
                    // 变化背景颜色
                    int alpha = (int) Math.min($.dip((float) distance), 250);
                    // Alpha equals the scrolled distance in dp, capped at 250. For example, 100dp scrolled gives
                    // an alpha of 100 on light grey.
                    rlSearchBox.backgroundColor($.util().color().parse(242, 242, 242, alpha));
                }
            });
        }

        llActionSearch.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                // A click event is logged with the statistics service before the search screen
                // opens.
                StatService.onEvent($.getContext(), "304", "点击搜索");
                SearchActivity.open($);
            }
        });

        ivActionAdd.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                // clickStep2_1 on HomeActivity runs before the create screen opens; getActivity
                // assumes the host is a HomeActivity.
                $.getActivity(HomeActivity.class).clickStep2_1();
                CreateActivity.open($);
            }
        });

        ivActionScan.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                $.getActivity(HomeActivity.class).clickStep2_2();
                CameraActivity.open($);
            }
        });
    }

    /**
     * Created in loadTopics; it receives the news list once getNews succeeds.
     */
    HomeNewsCategoryAdapter homeNewsCategoryAdapter;

    /**
     * Set only in loadTopics, so it stays null until onInit has run.
     */
    MQElement element_header;

    /**
     * Estimates the vertical scroll by treating every item above the first visible one as having
     * that item's height. With first visible position 2, height 300 and top -50, it returns 2 *
     * 300 - (-50) = 650.
     */
    public int getScollYDistance() {

        LinearLayoutManager layoutManager = (LinearLayoutManager) rvMain.toView(RecyclerView.class).getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    /**
     * 加载Topic
     */
    void loadTopics() {

        // 关闭下拉刷新
        rlMain.refreshEnable(false);

        // 初始化Adapter
        homeNewsCategoryAdapter = new HomeNewsCategoryAdapter($);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvMain.toRecycleView().setLayoutManager(layoutManager);
        rvMain.toRecycleView().setAdapter(homeNewsCategoryAdapter);

        element_header = $.element(new HomeContentView(getActivity()));
        // The header is handed the refresh layout, even though pull-to-refresh on that layout was
        // turned off just above.
        element_header.toView(HomeContentView.class).setRefreshLayout(rlMain.toView(MQRefreshLayout.class));
        homeNewsCategoryAdapter.setHeaderElement(element_header);
        // The header is attached and reloaded before the news request, so it shows even if that
        // request fails.
        homeNewsCategoryAdapter.getHeaderElement().toView(HomeContentView.class).reload();

        ManagerFactory.instance($).createHomeManager().getNews(new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                // On failure the data source is left as it was, and nothing is retried or shown.
                if (result.isSuccess()) {
                    List newsList = result.getResult(List.class);
                    homeNewsCategoryAdapter.setDataSource(newsList);
                }
            }
        });
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_tab_home_tuijian_v1;
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        getBaseMainActivity().hideNavBar();
        $.getActivity(HomeActivity.class).showStep2();
        // element_header is only assigned during onInit, so this check skips the health reload if
        // visibility is reported first.
        if (element_header != null) {
            element_header.toView(HomeContentView.class).reloadHealthInfo();
        }
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        // Mirrors showStep2 in onUserVisible.
        $.getActivity(HomeActivity.class).hideStep2();
    }
}
