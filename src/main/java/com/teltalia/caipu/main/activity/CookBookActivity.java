/*
 * Shows one recipe's detail screen: title, cover, tags, craft, taste, time, calories, summary,
 * ingredient and step lists, tips and an embedded web page. Either open overload starts it,
 * putting a whole CookBookModel or just an int id into the intent. onInit uses the model directly
 * or fetches it by id, then updateCollection sets up the favourite toggle and updateUI fills the
 * views and wires the add-to-diet and add-to-basket buttons. The model field is shared state, read
 * by the click handlers and by the CBJs bridge that the loaded page calls back through.
 */
package com.teltalia.caipu.main.activity;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.baidu.mobstat.StatService;
import com.teltalia.caipu.R;
import com.teltalia.caipu.core.config.APIConfig;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.adapter.IngredientsAdapter;
import com.teltalia.caipu.main.adapter.StepAdapter;
import com.teltalia.caipu.main.dialog.ActionSheetDialog;
import com.teltalia.caipu.main.dialog.YinshiAddDailog;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.app.impls.JavaScriptManager;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.manager.main.interfaces.ICollectionManager;
import com.teltalia.caipu.manager.main.interfaces.ICookBookCarManager;
import com.teltalia.caipu.manager.main.interfaces.ICookBookManager;
import com.teltalia.caipu.model.response.CookBookModel;
import com.teltalia.caipu.model.response.YinshiModel;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.manager.MQEventManager;
import m.query.utils.DateUtils;

public class CookBookActivity extends BaseMainActivity {

    @MQBindElement(R.id.sv_main)
    ProElement svMain;

    @MQBindElement(R.id.rl_nav_box)
    ProElement rlNavBox;

    @MQBindElement(R.id.tv_name)
    ProElement tvName;

    @MQBindElement(R.id.ll_time)
    ProElement llTime;

    @MQBindElement(R.id.iv_back)
    ProElement ivBack;

    @MQBindElement(R.id.ll_jiqiao)
    ProElement llJiqiao;

    @MQBindElement(R.id.iv_pic)
    ProElement ivPic;

    @MQBindElement(R.id.tv_reliang)
    ProElement tvReliang;

    @MQBindElement(R.id.tv_gongyi)
    ProElement tvGongyi;

    @MQBindElement(R.id.tv_weidao)
    ProElement tvWeidao;

    @MQBindElement(R.id.tv_shijian)
    ProElement tvShijian;

    @MQBindElement(R.id.ll_reliang)
    ProElement llReliang;

    @MQBindElement(R.id.tv_desp)
    ProElement tvDesp;

    @MQBindElement(R.id.wv_main)
    ProElement wv_main;

    @MQBindElement(R.id.iv_collection)
    ProElement ivCollection;

    @MQBindElement(R.id.tv_jiqiao)
    ProElement tvJiqiao;

    @MQBindElement(R.id.rv_major)
    ProElement rvMajor;

    @MQBindElement(R.id.rv_minor)
    ProElement rvMinor;

    @MQBindElement(R.id.rv_step)
    ProElement rvStep;

    @MQBindElement(R.id.ll_add_jihua)
    ProElement llAddJihua;

    @MQBindElement(R.id.ll_add_car)
    ProElement llAddCar;

    @MQBindElement(R.id.wl_tags)
    ProElement wlTags;

    ICookBookManager cookBookManager;
    ICookBookCarManager cookBookCarManager;
    ICollectionManager collectionManager;
    /**
     * Null until onInit takes it from the intent or the fetch by id succeeds; updateUI and every
     * handler it installs dereference it without checks, so they may only run after it is set.
     */
    CookBookModel model;
    IngredientsAdapter majorAdapter,minorAdapter;
    StepAdapter stepAdapter;

    /**
     * Starts false and is flipped only by a successful exist, add or remove result; the favourite
     * click picks add or remove from its value at click time.
     */
    boolean isCollection = false;

    @Override
    protected void onInit() {

        StatService.onEvent($.getContext(),"300","进入菜谱详情页");

        collectionManager = ManagerFactory.instance($).createCollectionManager();
        cookBookManager = ManagerFactory.instance($).createCookBookManager();
        cookBookCarManager = ManagerFactory.instance($).createCookBookCarManager();

        mImmersionBar
                .statusBarDarkFont(false)
                .init();

        // Top padding equal to the status bar height keeps the nav bar's content out from under
        // the status bar.
        rlNavBox.toView().setPadding(0,$.statusHeight(),0,0);

        model = getModel();

        // The bridge is registered before any page loads, but the page itself is loaded only in
        // updateUI, so calls into CBJs always find a model.
        wv_main.webJSInterface(new CBJs($),"QM");
        wv_main.webResponsive();

        if (model == null) {
            int id = getId();
            // getId returns 0 when no id extra was given, so 0 is treated as an absent recipe
            // rather than a real id.
            if (id == 0) {
                $.toast("菜谱不存在");
                finish();
            } else {
                openLoading();
                // The collection state is queried with the intent id alongside the fetch, so the
                // favourite icon can update before the recipe arrives.
                updateCollection(id);
                cookBookManager.find(id, new AsyncManagerListener() {
                    @Override
                    public void onResult(AsyncManagerResult result) {
                        closeLoading();
                        // A failure, or a success whose result is no CookBookModel, closes the
                        // screen after a toast, so updateUI runs only with a non-null model.
                        if (result.isSuccess()) {
                            model = result.getResult(CookBookModel.class);
                            if (model != null) {
                                updateUI();
                            } else {
                                $.toast("菜谱不存在");
                                finish();
                            }
                        } else {
                            $.toast(result.getMessage());
                            finish();
                        }
                    }
                });
            }
        }else{
            // With a model passed in, no fetch is made and the screen is filled at once.
            updateCollection(model.getId());
            updateUI();
        }

        ivBack.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                finish();
            }
        });

    }

    /**
     * Resets the icon to not-collected, asks the collection manager whether id is stored, and
     * installs the toggle handler for that id. The id goes to each collection call as a string.
     * onInit calls it once, before updateUI.
     */
    void updateCollection(int id){

        ivCollection.image(R.mipmap.nav_icon_nocollected);

        collectionManager.exist(id+"", new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                // Only a successful, true answer changes the state; a failed query leaves the
                // recipe shown as not collected.
                if(result.isSuccess() && result.getResult(Boolean.class)){
                    isCollection = true;
                    ivCollection.image(R.mipmap.nav_icon_collected);
                }
            }
        });

        ivCollection.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                // Nothing happens here when checkAuth returns false; otherwise the loading opened
                // here stays until the add or remove callback closes it.
                if(ManagerFactory.instance($).createUserAuthManager().checkAuth()) {
                    openLoading();
                    // Because the branch is read from isCollection at click time, a tap made
                    // before exist answers tries to add.
                    if (isCollection) {
                        collectionManager.remove(id + "", new AsyncManagerListener() {
                            @Override
                            public void onResult(AsyncManagerResult result) {
                                closeLoading();
                                if (result.isSuccess()) {
                                    isCollection = false;
                                    ivCollection.image(R.mipmap.nav_icon_nocollected);
                                }
                                // The returned message is shown whether the removal worked or not;
                                // only success changes the flag and icon.
                                $.toast(result.getMessage());
                            }
                        });
                    } else {
                        StatService.onEvent($.getContext(), "303", "点击收藏菜谱");
                        collectionManager.add(id + "", new AsyncManagerListener() {
                            @Override
                            public void onResult(AsyncManagerResult result) {
                                closeLoading();
                                if (result.isSuccess()) {
                                    isCollection = true;
                                    ivCollection.image(R.mipmap.nav_icon_collected);
                                }
                                $.toast(result.getMessage());
                            }
                        });
                    }

                }

            }
        });
    }

    /**
     * Fills every view from model and installs the click and scroll listeners. Sections are reset
     * before being shown, so a repeated call neither duplicates tags nor leaves sections visible
     * whose value became blank.
     */
    void updateUI(){
        wlTags.removeAllChild();
        List<String> tags = model.getHealthTagList();
        // A null tag list leaves the box empty; each tag gets its own inflated view with an empty
        // click handler.
        if(tags != null) {
            for (String tag : tags) {
                MQElement element = $.layoutInflateResId(R.layout.view_cookbook_tag);
                element.find(R.id.tv_tag).text(tag);
                element.click(new MQElement.MQOnClickListener() {
                    @Override
                    public void onClick(MQElement element) {

                    }
                });
                wlTags.add(element);
            }
        }
        // The web page is keyed by recipe id: APIConfig.PAGE_YINGYANGSHUJU is used as a format
        // string filled with model.getId().
        String url =  $.util().str().format(APIConfig.PAGE_YINGYANGSHUJU,model.getId());
        wv_main.webLoadUrl(url);

        // The button is hidden only when calory is exactly the string "0"; "120", an empty string
        // or null all leave it visible.
        if(model.getCalory() != null && model.getCalory().equals("0")){
            llAddJihua.visible(View.GONE);
        }else{
            llAddJihua.visible(View.VISIBLE);
        }

        llAddJihua.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                StatService.onEvent($.getContext(),"301","菜谱页点击添加今日饮食");
                // Requires auth. The loading shown here is closed in the kaluli callback whatever
                // the outcome, and a failed result shows no message.
                if(ManagerFactory.instance($).createUserAuthManager().checkAuth()){
                    $.getActivity(BaseMainActivity.class).openLoading();
                    // A fresh manager from the factory is used here, not the field of the same
                    // name.
                    ICookBookManager cookBookManager = ManagerFactory.instance($).createCookBookManager();
                    cookBookManager.kaluli(model.getId(), new AsyncManagerListener() {
                        @Override
                        public void onResult(AsyncManagerResult result) {
                            $.closeLoading();
                            if(result.isSuccess()){
                                YinshiModel yinshiModel = result.getResult(YinshiModel.class);
                                // Stored in the field so that the sheet listeners, which run only
                                // after create has returned, can dismiss it.
                                actionSheetDialog = ActionSheetDialog.createBuilder($)
                                        .addCancelListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                actionSheetDialog.dismiss();
                                            }
                                        }).addSheet("早餐", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Each sheet takes today's date formatted with ONLY_DAY,
                                        // calls setMealType(0) on the shared YinshiModel, and
                                        // passes its own index to YinshiAddDailog: 0 for the first
                                        // sheet, 1 for the second, 2 for the third.
                                        Calendar calendar = $.util().date().now();
                                        String time = $.util().date().toString(calendar, DateUtils.DatePattern.ONLY_DAY.getValue());
                                        yinshiModel.setMealType(0);
                                        YinshiAddDailog yinshiAddDailog = new YinshiAddDailog($,yinshiModel,0,time);
                                        yinshiAddDailog.show();
                                        actionSheetDialog.dismiss();
                                    }
                                }).addSheet("午餐", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Calendar calendar = $.util().date().now();
                                        String time = $.util().date().toString(calendar, DateUtils.DatePattern.ONLY_DAY.getValue());
                                        yinshiModel.setMealType(0);
                                        YinshiAddDailog yinshiAddDailog = new YinshiAddDailog($,yinshiModel,1,time);
                                        yinshiAddDailog.show();
                                        actionSheetDialog.dismiss();
                                    }
                                }).addSheet("晚餐", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Calendar calendar = $.util().date().now();
                                        String time = $.util().date().toString(calendar, DateUtils.DatePattern.ONLY_DAY.getValue());
                                        yinshiModel.setMealType(0);
                                        YinshiAddDailog yinshiAddDailog = new YinshiAddDailog($,yinshiModel,2,time);
                                        yinshiAddDailog.show();
                                        actionSheetDialog.dismiss();
                                    }
                                }).create();
                            }
                        }
                    });

                }
            }
        });

        llAddCar.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {

                StatService.onEvent($.getContext(),"302","点击加入买菜清单");

                // A true result from add is reported as newly added and false as already in the
                // basket; both prompts offer to open MyCookBookCarActivity, and the second choice
                // does nothing.
                if(cookBookCarManager.add(model)){
                    $.confirm("提示：", "已加入菜篮子，现在去菜篮子看看嘛？", "去看看", "一会儿再说", () -> {
                        MyCookBookCarActivity.open($);
                    }, () -> {

                    });
                }else{
                    $.confirm("提示：", "菜篮子已存在，现在去菜篮子看看嘛？", "去看看", "一会儿再说", () -> {
                        MyCookBookCarActivity.open($);
                    }, () -> {

                    });
                }

            }
        });

        tvName.text(model.getTitle());
        $.imageRequestManager().load(model.getCover()).into(ivPic.toImageView());
        // In this listener the ints are the new scrollX and scrollY followed by the old ones, so
        // i1 is the new vertical scroll position.
        svMain.toView(NestedScrollView.class).setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView view, int i, int i1, int i2, int i3) {

                // fade in the navigation bar background over the first 200dp of scrolling
                if($.dip(i1) <= 200){
                    // Alpha is the $.dip value of the scroll offset, capped at 200 of 255. For
                    // example, a value of 100 gives about 39% black. Past 200 it stays at 200.
                    rlNavBox.backgroundColor($.util().color().parse(0,0,0,(int) $.dip(i1)));
                }else{
                    rlNavBox.backgroundColor($.util().color().parse(0,0,0,200));
                }

            }
        });

        tvGongyi.text(model.getCraft());
        tvWeidao.text(model.getTaste());
        // Time and calorie rows start hidden and reappear only when their text is not blank; tips
        // below follow the same hide-then-show rule.
        llReliang.visible(View.GONE);
        llTime.visible(View.GONE);

        if($.util().str().isNotBlank(model.getCookingTime())){
            tvShijian.text(model.getCookingTime());
            llTime.visible(View.VISIBLE);
        }

        if($.util().str().isNotBlank(model.getCalory())){
            tvReliang.text(model.getCalory());
            llReliang.visible(View.VISIBLE);
        }

        tvDesp.text(model.getSummary());

        majorAdapter = new IngredientsAdapter($);
        majorAdapter.setDataSource(model.getMajor());
        // Each list gets its own vertical LinearLayoutManager, and nested scrolling is turned off
        // so the lists move with the outer NestedScrollView instead of scrolling on their own.
        rvMajor.toRecycleView().setLayoutManager(new LinearLayoutManager($.getContext()));
        rvMajor.toRecycleView().setAdapter(majorAdapter);
        rvMajor.toRecycleView().setNestedScrollingEnabled(false);


        minorAdapter = new IngredientsAdapter($);
        minorAdapter.setDataSource(model.getMinor());
        rvMinor.toRecycleView().setLayoutManager(new LinearLayoutManager($.getContext()));
        rvMinor.toRecycleView().setAdapter(minorAdapter);
        rvMinor.toRecycleView().setNestedScrollingEnabled(false);

        stepAdapter = new StepAdapter($);
        stepAdapter.setDataSource(model.getSteps());
        rvStep.toRecycleView().setLayoutManager(new LinearLayoutManager($.getContext()));
        rvStep.toRecycleView().setAdapter(stepAdapter);
        rvStep.toRecycleView().setNestedScrollingEnabled(false);

        llJiqiao.visible(View.GONE);

        if($.util().str().isNotBlank(model.getJiqiao())){
            llJiqiao.visible(View.VISIBLE);
            tvJiqiao.text(model.getJiqiao());
        }

    }

    ActionSheetDialog actionSheetDialog;
    /**
     * Returns the CookBookModel stored under "model" by open(manager, model), or null when that
     * extra is absent.
     */
    CookBookModel getModel(){
        Intent intent = getIntent();
        Serializable serializable = intent.getSerializableExtra("model");
        return serializable != null ? (CookBookModel) serializable : null;
    }

    /**
     * 0 is the default when there is no "id" extra, and onInit reads it as no recipe.
     */
    int getId(){
        return getIntent().getIntExtra("id",0);
    }

    /**
     * Passes the whole model as a Serializable extra so the detail screen skips the fetch; the
     * screen is started from the manager's current BaseMainActivity.
     */
    public static void open(MQManager manager, CookBookModel model){
        Intent intent = new Intent(manager.getContext(),CookBookActivity.class);
        intent.putExtra("model",model);
        manager.getActivity(BaseMainActivity.class).startActivityAnimate(intent);
    }

    /**
     * Passes only the id; the screen then loads the recipe itself and closes if the id is 0 or the
     * fetch fails.
     */
    public static void open(MQManager manager,int id){
        Intent intent = new Intent(manager.getContext(),CookBookActivity.class);
        intent.putExtra("id",id);
        manager.getActivity(BaseMainActivity.class).startActivityAnimate(intent);
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_cookbook;
    }

    public class CBJs extends JavaScriptManager {

        public CBJs(MQManager manager) {
            super(manager);
        }

        @JavascriptInterface
        public void hideCB(){
            $.threadMain(new MQEventManager.MQEventListener() {
                @Override
                public void onEvent(MQEventManager.MQEventOption option) {
                    $.getActivity(CookBookActivity.class).wv_main.visible(View.GONE);
                }
            });
        }

        @JavascriptInterface
        public void goCB(){
            $.threadMain(new MQEventManager.MQEventListener() {
                @Override
                public void onEvent(MQEventManager.MQEventOption option) {
                     // The id comes from the loaded model, not from the launching intent.
                     int id = $.getActivity(CookBookActivity.class).model.getId();
                     YingyangDetailActivity.open($,id);
                }
            });

        }


    }
}
