/*
 * Builds the community home screen: a banner on top and, below it, a tabbed pager with one
 * ArticleListFragment per category fetched from the server. onInit loads the banner and the
 * categories, and onUserVisible reloads the banner each time the fragment becomes visible. When
 * categories arrive, their names become tab titles, the pager and tab strip are linked, and the
 * header view pager is pointed at the shown page's fragment. A page-change listener keeps that
 * pointer in sync and logs a statistics event for the first five pages.
 */
package com.teltalia.community.main.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.baidu.mobstat.StatService;
import com.flyco.tablayout.SlidingTabLayout;
import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.fragment.BaseFragment;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.community.main.view.BannerView;
import com.teltalia.caipu.model.response.CategoryModel;
import com.lzy.widget.HeaderScrollHelper;
import com.lzy.widget.HeaderViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.widget.base.MQFragmentScrollable;

public class CommunityMainFragment extends BaseFragment {

    /**
     * Replaced by the server's list on a successful category load; categories, titles and
     * fragments share the same index order.
     */
    List<CategoryModel> mCategorys;
    ArrayList<Fragment> mFragments;

    @MQBindElement(R.id.tl_main)
    ProElement tlMain;
    @MQBindElement(R.id.banner)
    ProElement banner;
    @MQBindElement(R.id.hvp_main)
    ProElement hvp_main;
    @MQBindElement(R.id.vp_main)
    ProElement vpMain;
    @MQBindElement(R.id.rl_main_box)
    ProElement rl_main_box;


    @Override
    public void onInit(MQElement element) {
        {
            //轮播图
            banner.toView(BannerView.class).load(3);
            //加载分类
            loadCategorys();
        }
    }


    @Override
    public void onUserVisible() {
        super.onUserVisible();
        banner.toView(BannerView.class).load(3);
    }

    //加载分类
    void loadCategorys() {
        {
            // Both lists are recreated on every call, which drops any fragments built by an
            // earlier load.
            mFragments = new ArrayList<>();
            mCategorys = new ArrayList<>();
            // Opened on the activity and closed at the top of the callback, before success is
            // checked, so both outcomes clear it.
            getBaseMainActivity().openLoading();
            ManagerFactory.instance($).createCommnuityManager().categorys(new AsyncManagerListener() {
                @Override
                public void onResult(AsyncManagerResult result) {
                    $.closeLoading();
                    if(result.isSuccess()){
                        mCategorys=result.getResult(List.class);

                        int ci = 0;
                        // titles and mFragments are filled in the same loop, so tab i names the
                        // fragment at index i. For example, categories {id 7, A} and {id 9, B}
                        // give titles [A, B] and fragments with cates "7" and "9".
                        String[] titles = new String[mCategorys.size()];
                        //生成每一个分类的标题与View
                        for (CategoryModel cm : mCategorys) {
                            titles[ci] = cm.getName();
                            mFragments.add(ArticleListFragment.instance(""+cm.getId()));
                            ci++;
                        }
                        //有分类时才设置ViewPager
                        if (mFragments != null && mFragments.size() > 0) {
                            //设置轮播的View集合
                            vpMain.toView(MQFragmentScrollable.class).setFragments(getChildFragmentManager(), mFragments, Arrays.asList(titles),0);
                            //关联Tablayout与ViewPager
                            tlMain.toView(SlidingTabLayout.class).setViewPager( vpMain.toView(ViewPager.class));
                            // The cast holds because every entry is an ArticleListFragment, which
                            // implements ScrollableContainer; page 0 is the one shown first.
                            // Without categories, none of this pager setup runs and no initial
                            // event is sent.
                            hvp_main.toView(HeaderViewPager.class).setCurrentScrollableContainer((HeaderScrollHelper.ScrollableContainer) mFragments.get(0));
                            //统计
                            StatService.onEvent($.getContext(), "501", "进入茶社列表1");
                        }
                        //设置ViewPager改变监听 用于统计并切换滚动容器
                        vpMain.toMQFragmentScrollable().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int i, float v, int i1) {

                            }

                            @Override
                            public void onPageSelected(int i) {
                                // Only indices 0 to 4 send a statistics event; later pages only
                                // switch the scroll container.
                                if (i == 0) {
                                    StatService.onEvent($.getContext(), "501", "进入茶社列表1");
                                }
                                if ( i == 1) {
                                    StatService.onEvent($.getContext(), "502", "进入茶社列表2");
                                }
                                if (i == 2) {
                                    StatService.onEvent($.getContext(), "503", "进入茶社列表3");
                                }
                                if ( i == 3) {
                                    StatService.onEvent($.getContext(), "504", "进入茶社列表4");
                                }
                                if (i  == 4) {
                                    StatService.onEvent($.getContext(), "511", "进入茶社列表5");
                                }
                                hvp_main.toView(HeaderViewPager.class).setCurrentScrollableContainer((HeaderScrollHelper.ScrollableContainer) mFragments.get(i));

                            }

                            @Override
                            public void onPageScrollStateChanged(int i) {

                            }
                        });
                    }else{
                        $.toast(result.getMessage());
                    }

                }
            });
        }
    }

    @Override
    public int onLayout() {
        return R.layout.community_fragment_main;
    }
}
