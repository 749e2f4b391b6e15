/*
 * Builds the home recommendation tab. onInit creates the managers, sets click handlers that open
 * other activities, fills the tizhi and health labels, and starts loadHeaderInfo. When the header
 * request succeeds, it stores jieqi and calls initCard with a meal code taken from the current
 * hour. initCard fetches cards into a SwipeCardsView and asks for the same request again when the
 * last card is shown. The shared fields jieqi, cardAdapter, yijiModel and currIndex are written by
 * asynchronous callbacks. Two named events refresh the health and tizhi labels.
 */
package com.teltalia.caipu.main.fragment;

import android.graphics.Typeface;
import android.view.View;

import com.huxq17.swipecardsview.SwipeCardsView;
import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.activity.CameraActivity;
import com.teltalia.caipu.main.activity.CookBookActivity;
import com.teltalia.caipu.main.activity.CreateActivity;
import com.teltalia.caipu.main.activity.MyCookBookActivity;
import com.teltalia.caipu.main.activity.MyHealthActivity;
import com.teltalia.caipu.main.activity.MyTizhiActivity;
import com.teltalia.caipu.main.activity.SearchActivity;
import com.teltalia.caipu.main.activity.TizhiResultActivity;
import com.teltalia.caipu.main.activity.YijiActivity;
import com.teltalia.caipu.main.adapter.CardAdapter;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.app.interfaces.IAppPropManager;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.manager.main.interfaces.IHomeManager;
import com.teltalia.caipu.manager.main.interfaces.IUserAuthManager;
import com.teltalia.caipu.model.common.TizhiModel;
import com.teltalia.caipu.model.response.CookBookModel;
import com.teltalia.caipu.model.response.HomeHeaderInfoModel;
import com.teltalia.caipu.model.response.UserModel;
import com.teltalia.caipu.model.response.YijiModel;

import java.util.Calendar;
import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.manager.MQEventManager;

public class TabHomeTuijianFragment extends BaseFragment {

    /**
     * Each id here must match the line for it in the binder class, which fills and clears these
     * fields.
     */
    @MQBindElement(R.id.ll_search)
    ProElement llSearch;
    @MQBindElement(R.id.ll_home_search)
    ProElement llHomeSearch;
    @MQBindElement(R.id.iv_my_cookbook)
    ProElement ivMyCookbook;
    @MQBindElement(R.id.tv_my_cookbook)
    ProElement tvMyCookbook;
    @MQBindElement(R.id.tv_date)
    ProElement tvDate;
    @MQBindElement(R.id.tv_nongli)
    ProElement tvNongli;
    @MQBindElement(R.id.tv_jieqi)
    ProElement tvJieqi;
    @MQBindElement(R.id.tv_du_1)
    ProElement tvDu1;
    @MQBindElement(R.id.tv_du_2)
    ProElement tvDu2;
    @MQBindElement(R.id.tv_address)
    ProElement tvAddress;
    @MQBindElement(R.id.tv_create)
    ProElement tvCreate;
    @MQBindElement(R.id.iv_zaocan)
    ProElement ivZaocan;
    @MQBindElement(R.id.iv_wucan)
    ProElement ivWucan;
    @MQBindElement(R.id.iv_wancan)
    ProElement ivWancan;
    @MQBindElement(R.id.swip_cards_view)
    ProElement swipCardsView;
    @MQBindElement(R.id.tv_yi)
    ProElement tvYi;
    @MQBindElement(R.id.tv_ji)
    ProElement tvJi;
    @MQBindElement(R.id.ll_header)
    ProElement llHeader;
    @MQBindElement(R.id.iv_weather)
    ProElement ivWeather;
    @MQBindElement(R.id.iv_shibie)
    ProElement iv_shibie;
    @MQBindElement(R.id.ll_yiji_box)
    ProElement llYijiBox;

    @MQBindElement(R.id.layout_tizhi)
    ProElement layout_tizhi;
    @MQBindElement(R.id.tv_my_tizhi)
    ProElement tv_my_tizhi;
    @MQBindElement(R.id.layout_health)
    ProElement layout_health;
    @MQBindElement(R.id.tv_my_health_progress)
    ProElement tv_my_health_progress;

    /**
     * Null until the first successful card load creates it; later loads reuse it and only swap its
     * data.
     */
    CardAdapter cardAdapter;
    /**
     * Empty until homeInfo succeeds, then holds the current value that is passed on to getCards.
     */
    String jieqi = "";
    /**
     * Set by the slide listener to the index of the card most recently shown.
     */
    int currIndex = 0;
    /**
     * Stays null until getYiji succeeds, and the yiji box click checks it to choose which open
     * call to make.
     */
    YijiModel yijiModel;
    IUserAuthManager userAuthManager;
    IHomeManager homeManager;
    IAppPropManager appPropManager;

    @Override
    public void onInit(MQElement element) {
        // The managers must exist before loadHeaderInfo and updateTizhi run below, since both use
        // these fields.
        userAuthManager = ManagerFactory.instance($).createUserAuthManager();
        appPropManager = ManagerFactory.instance($).createAppPropManager();
        homeManager = ManagerFactory.instance($).createHomeManager();

        // Pushes the search bar down by the status height so it sits below that area.
        llHomeSearch.marginTop($.statusHeight());
        llSearch.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                SearchActivity.open($);
            }
        });

        //过往菜谱
        MQElement.MQOnClickListener old = new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                MyCookBookActivity.open($, 1);
            }
        };
        ivMyCookbook.click(old);
        tvMyCookbook.click(old);

        //创建我的菜谱
        tvCreate.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                CreateActivity.open($);
            }
        });



        //初始化头部信息
        loadHeaderInfo();

        //宜忌
        llYijiBox.click(element1 -> {
            // If getYiji has not succeeded yet, the page opens without a model.
            if(yijiModel != null){
                YijiActivity.open($, yijiModel);
            }else{
                YijiActivity.open($);
            }
        });

        // Fills both labels before the first tap; a health progress of 40 shows as "40%".
        updateTizhi();
        tv_my_health_progress.text(appPropManager.getCurrentHealthProgress() + "%");

        //体质
        layout_tizhi.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                // Logged-in users read tizhi from their profile, where a missing tizhi or id 0
                // means not tested. Guests read the stored tizhi from a newly created app prop
                // manager, where null or an id of 0 or less means not tested.
                if(userAuthManager.isAuth()){
                    UserModel userModel = userAuthManager.getUserInfo();
                    if (userModel.getTizhi() == null || userModel.getTizhi().getId() == 0) {
                        //未测试,跳转体质测试页面
                        MyTizhiActivity.open($);
                    } else {
                        //已经测试过,跳转体质结果页面
                        TizhiResultActivity.openById($, userModel.getTizhi().getId());
                    }
                }else{
                    TizhiModel tizhiModel = ManagerFactory.instance($).createAppPropManager().getCurrentTizhi();
                    if(tizhiModel == null || tizhiModel.getId() <= 0){
                        //未测试,跳转体质测试页面
                        MyTizhiActivity.open($);
                    }else{
                        //已经测试过,跳转体质结果页面
                        TizhiResultActivity.openById($, tizhiModel.getId());
                    }
                }
            }
        });

        //健康档案
        layout_health.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                // Opens the health page only when checkAuth returns true.
                if(userAuthManager.checkAuth()){
                    MyHealthActivity.open($);
                }
            }
        });

        //刷新个人健康信息
        $.setEvent("update_user_health", new MQEventManager.MQEventListener() {
            @Override
            public void onEvent(MQEventManager.MQEventOption option) {
                tv_my_health_progress.text(appPropManager.getCurrentHealthProgress() + "%");
            }
        });

        //刷新个人体质信息
        $.setEvent("update_user_tizhi", new MQEventManager.MQEventListener() {
            @Override
            public void onEvent(MQEventManager.MQEventOption option) {
                updateTizhi();
            }
        });
    }

    //计算推荐时间标识
    int calcCanType(){
        // The starting value is only a default, because HOUR_OF_DAY runs from 0 to 23 and every
        // hour falls into one branch. At 13:30 the hour is 13, giving 2203; at 02:00 the hour is
        // 2, giving 2204.
        int type = 2202;
        int hourOfDay = $.util().date().now().get(Calendar.HOUR_OF_DAY);
        if(hourOfDay >= 4 && hourOfDay < 11){
            //早餐
            type = 2202;
        }else if(hourOfDay >= 11 && hourOfDay < 16){
            //午餐
            type = 2203;
        }else if((hourOfDay >= 16 && hourOfDay <= 24) || (hourOfDay >= 0 && hourOfDay < 4)){
            //晚餐
            type = 2204;
        }
        return type;
    }

    /**
     * Checks in order: the profile's tizhi name, then the stored tizhi name, then the test
     * progress as a percent if above 0 (60 shows as "60%"). If none of these apply, the label
     * keeps its current text.
     */
    private void updateTizhi(){
        if(userAuthManager.getUserInfo() != null && userAuthManager.getUserInfo().getTizhi() != null){
            tv_my_tizhi.text(userAuthManager.getUserInfo().getTizhi().getTz_name());
        }else if(appPropManager.getCurrentTizhi() != null){
            tv_my_tizhi.text(appPropManager.getCurrentTizhi().getTz_name());
        }else if(appPropManager.getCurrentTizhiTestProgress() > 0){
            tv_my_tizhi.text(appPropManager.getCurrentTizhiTestProgress() + "%");
        }
    }

    /**
     * 初始化推荐卡片
     */
    void initCard(final int type, final String jieqi){
        // All three icons are reset first so only the one matching type looks selected; an unknown
        // type leaves all three unselected.
        ivZaocan.image(R.mipmap.icon_zc_unselected);
        ivWucan.image(R.mipmap.icon_wc_unselected);
        ivWancan.image(R.mipmap.icon_wanc_unselected);
        if(type == 2202) ivZaocan.image(R.mipmap.icon_zc_selected);
        if(type == 2203) ivWucan.image(R.mipmap.icon_wc_selected);
        if(type == 2204) ivWancan.image(R.mipmap.icon_wanc_selected);
        // The handlers are set again on every call, and each one reloads with its own meal code
        // plus the jieqi captured by this call.
        ivZaocan.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                initCard(2202, jieqi);
            }
        });

        ivWucan.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                initCard(2203, jieqi);
            }
        });

        ivWancan.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                initCard(2204, jieqi);
            }
        });

        //智能识菜
        iv_shibie.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                CameraActivity.open($);
            }
        });
        // If the request fails, nothing changes and the cards already shown stay.
        ManagerFactory.instance($).createHomeManager().getCards(type, jieqi, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if(result.isSuccess()){
                    List bookModelList = result.getResult(List.class);
                    // The first success builds the adapter, uses the header's current height as
                    // its top margin and attaches it. Later successes replace the data and notify
                    // the view from position 0.
                    if(cardAdapter == null){
                        cardAdapter = new CardAdapter($, bookModelList);
                        cardAdapter.setMt(llHeader.height());
                        swipCardsView.toSwipeCard().setAdapter(cardAdapter);
                    }else{
                        cardAdapter.setCards(bookModelList);
                        swipCardsView.toSwipeCard().notifyDatasetChanged(0);
                    }

                    // The listener is replaced on each success, so it uses this call's type and
                    // jieqi. With 10 cards, showing index 9 makes count 10, which equals getCount
                    // and triggers another batch of the same type.
                    swipCardsView.toSwipeCard().setCardsSlideListener(new SwipeCardsView.CardsSlideListener() {
                        @Override
                        public void onShow(int index) {
                            //最后页自动加载新页面
                            int count = index+1;
                            if(count == cardAdapter.getCount()){
                                initCard(type, jieqi);
                            }
                            currIndex = index;
                        }

                        @Override
                        public void onCardVanish(int index, SwipeCardsView.SlideType type) {

                        }

                        @Override
                        public void onItemClick(View cardImageView, int index) {
                            // Looks up the id from the adapter's current list at the tapped index.
                            CookBookActivity.open($, cardAdapter.getCards().get(index).getId());
                        }
                    });
                }
            }
        });
    }

    /**
     * 加载顶部信息
     */
    void loadHeaderInfo(){
        // The loading view is closed in the homeInfo callback whether the request succeeds or
        // fails; getYiji's callback does not touch it.
        getBaseMainActivity().openLoading();
        // Loads the font from the assets file and applies it to the two text views before any text
        // is set on them.
        Typeface typeface = Typeface.createFromAsset($.getContext().getAssets(), "font/iconfont.ttf");
        tvJieqi.toTextView().setTypeface(typeface);
        tvNongli.toTextView().setTypeface(typeface);
        // On success this fills the date, address and both temperatures, stores jieqi, starts the
        // card load for the current hour and loads the weather image. If jieqi is set, the nongli
        // view is hidden and jieqi takes its place. Otherwise the nongli year-month is shown and
        // the nongli day goes into tvJieqi.
        homeManager.homeInfo(result -> {
            $.closeLoading();
            if(result.isSuccess()){
                HomeHeaderInfoModel info = result.getResult(HomeHeaderInfoModel.class);
                tvDate.text(info.getDate());
                tvAddress.text(info.getAddress());
                tvDu1.text(info.getWeatherInfo().getTemp1());
                tvDu2.text(info.getWeatherInfo().getTemp2());
                jieqi = info.getCurrentJieqi();
                initCard(calcCanType(), jieqi);
                $.imageRequestManager().load(info.getWeatherInfo().getWeatherImage()).into(ivWeather.toImageView());
                if(info.getJieqi() != null){
                    tvNongli.visible(View.GONE);
                    tvJieqi.text(info.getJieqi());
                }else{
                    tvNongli.visible(View.VISIBLE);
                    tvNongli.text(info.getNongliYearMonth());
                    tvJieqi.text(info.getNongliDay());
                }
            }
        });
        // This request runs next to homeInfo, with no fixed order of completion. Its result feeds
        // the yi and ji labels and the yiji box click.
        homeManager.getYiji(result -> {
            if(result.isSuccess()){
                yijiModel = result.getResult(YijiModel.class);
                tvYi.text(yijiModel.getYi().getTitle());
                tvJi.text(yijiModel.getJi().getTitle());
            }
        });
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_tabhome_tuijian;
    }
}
