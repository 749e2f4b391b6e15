/*
 * Shows one day's plan: three lists, each with a total label and a suggestion label, plus two
 * figures for the whole day. onInit reads the day from the intent, wires the back, add and jihua
 * buttons, and calls loadPlan. loadPlan fires two asynchronous requests for that day: one fills
 * tv_yical and tv_sumcal, and the other fills the three lists and their labels. loadPlan runs
 * again, without the loading indicator, whenever the yinshi_update_plan event is raised. open must
 * pass the day under the "day" key that onInit reads.
 */
package com.teltalia.caipu.main.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.adapter.YinshiAdapter;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.model.response.MealPlanModel;
import com.teltalia.caipu.model.response.YinshiPlanModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.manager.MQEventManager;

public class YinShiActivity extends BaseMainActivity {

    @MQBindElement(R.id.rl_nav_box)
    ProElement rl_nav_box;
    @MQBindElement(R.id.tv_title)
    ProElement tv_title;
    @MQBindElement(R.id.tv_add_zao)
    ProElement tv_add_zao;
    @MQBindElement(R.id.tv_add_wu)
    ProElement tv_add_wu;
    @MQBindElement(R.id.rv_wan)
    ProElement rv_wan;
    @MQBindElement(R.id.rv_wu)
    ProElement rv_wu;
    @MQBindElement(R.id.rv_zao)
    ProElement rv_zao;
    @MQBindElement(R.id.tv_add_wan)
    ProElement tv_add_wan;
    @MQBindElement(R.id.tv_yical)
    ProElement tv_yical;
    @MQBindElement(R.id.tv_sumcal)
    ProElement tv_sumcal;
    @MQBindElement(R.id.tv_zao_cal)
    ProElement tv_zao_cal;
    @MQBindElement(R.id.tv_wu_cal)
    ProElement tv_wu_cal;
    @MQBindElement(R.id.tv_wan_cal)
    ProElement tv_wan_cal;
    @MQBindElement(R.id.tv_zao_jianyi)
    ProElement tv_zao_jianyi;
    @MQBindElement(R.id.tv_wu_jianyi)
    ProElement tv_wu_jianyi;
    @MQBindElement(R.id.tv_wan_jianyi)
    ProElement tv_wan_jianyi;
    @MQBindElement(R.id.tv_pingce)
    ProElement tv_pingce;
    @MQBindElement(R.id.iv_jihua)
    ProElement iv_jihua;
    @MQBindElement(R.id.iv_back)
    ProElement iv_back;

    /**
     * Created on the first successful plan load and reused on every reload, so later loads only
     * replace their data sources.
     */
    YinshiAdapter wan, wu, zao;
    /**
     * Replaced in onInit by the intent's "day" extra. Every request and every screen opened from
     * here is keyed by this value.
     */
    String mDay = "";

    @Override
    protected int onLayout() {
        return R.layout.activity_yinshi;
    }

    @Override
    protected void onInit() {
        ManagerFactory.instance($).createTongjiManager().onEvent("308", "点击进入今日美食");
        mDay = getIntent().getStringExtra("day");
        rl_nav_box.marginTop($.statusHeight());
        tv_title.text(mDay + "日饮食计划");

        iv_back.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement self) {
                finish();
            }
        });

        // The three add buttons differ only in the number passed to YinshiSearchActivity.open: 0,
        // 1 and 2 for the zao, wu and wan sections, each with the same mDay.
        tv_add_zao.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement self) {
                YinshiSearchActivity.open($, 0, mDay);
            }
        });
        tv_add_wu.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement self) {
                YinshiSearchActivity.open($, 1, mDay);
            }
        });
        tv_add_wan.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement self) {
                YinshiSearchActivity.open($, 2, mDay);
            }
        });
        // The first load shows the loading indicator. Reloads triggered by the event below pass
        // false and update the screen without it.
        loadPlan(true);
        $.setEvent("yinshi_update_plan", new MQEventManager.MQEventListener() {
            @Override
            public void onEvent(MQEventManager.MQEventOption option) {
                loadPlan(false);
            }
        });

        iv_jihua.click(self -> {
            ChangqiPingceActivity.open($);
        });
    }

    /**
     * isLoading decides both whether the indicator is opened here and whether the getYinshiPlan
     * callback closes it, so the two always pair up. The mealPlan callback never closes it.
     */
    public void loadPlan(boolean isLoading) {
        if (isLoading) {
            openLoading();
        }
        ManagerFactory.instance($).createUserAuthManager().mealPlan(mDay, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                // Once the binder has cleared the fields, this null check skips the update;
                // without it tv_yical.text would throw NullPointerException.
                if (result.isSuccess() && tv_yical != null) {
                    MealPlanModel model = result.getResult(MealPlanModel.class);
                    tv_yical.text(model.getExpendFood());
                    tv_sumcal.text(model.getTotalCal());

                }
            }
        });
        ManagerFactory.instance($).createUserAuthManager().getYinshiPlan(mDay, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                // The indicator is closed before the null and success checks, so it is released
                // even when the screen is gone or the request fails.
                if (isLoading) {
                    closeLoading();

                }
                if (rv_zao == null) {
                    return;
                }

                if (result.isSuccess()) {
                    YinshiPlanModel model = result.getResult(YinshiPlanModel.class);
                    if (zao == null) {
                        zao = new YinshiAdapter($);
                    }
                    if (wu == null) {
                        wu = new YinshiAdapter($);
                    }
                    if (wan == null) {
                        wan = new YinshiAdapter($);
                    }

                    zao.setPlan(true);
                    wu.setPlan(true);
                    wan.setPlan(true);

                    zao.setDataSource(model.getZao());
                    wu.setDataSource(model.getWu());
                    wan.setDataSource(model.getWan());

                    // Layout managers and adapters are reassigned on every successful load, not
                    // only the first. The adapter objects themselves persist across loads.
                    rv_zao.toMQRecycleView().setLayoutManager(new LinearLayoutManager($.getContext()));
                    rv_wan.toMQRecycleView().setLayoutManager(new LinearLayoutManager($.getContext()));
                    rv_wu.toMQRecycleView().setLayoutManager(new LinearLayoutManager($.getContext()));

                    rv_zao.toMQRecycleView().setAdapter(zao);
                    rv_wu.toMQRecycleView().setAdapter(wu);
                    rv_wan.toMQRecycleView().setAdapter(wan);

                    zao.notifyDataSetChanged();
                    wu.notifyDataSetChanged();
                    wan.notifyDataSetChanged();

                    // Each label places the model value between fixed text. For example, a
                    // getZaoCal() of 350 yields the fixed prefix, then 350, then the fixed suffix.
                    tv_zao_cal.text("总计：" + model.getZaoCal() + "千卡");
                    tv_wu_cal.text("总计：" + model.getWuCal() + "千卡");
                    tv_wan_cal.text("总计：" + model.getWanCal() + "千卡");

                    tv_zao_jianyi.text("（建议" + model.getBreakfast() + "）");
                    tv_wu_jianyi.text("（建议" + model.getLunch() + "）");
                    tv_wan_jianyi.text("（建议" + model.getDinner() + "）");

                    // This listener is set only after a successful load, so until then tv_pingce
                    // gets no handler from this class.
                    tv_pingce.click(new MQElement.MQOnClickListener() {
                        @Override
                        public void onClick(MQElement self) {
                            PingceActivity.open($, mDay);
                        }
                    });

                } else {
                    // On failure the lists keep whatever the previous successful load put in them;
                    // only the message is shown.
                    $.toast(result.getMessage());
                }
            }
        });
    }


    /**
     * Stores the day under the "day" key that onInit reads, then starts the screen through the
     * BaseMainActivity that hosts the given manager.
     */
    public static void open(MQManager manager, String day) {
        Intent intent = new Intent(manager.getContext(), YinShiActivity.class);
        intent.putExtra("day", day);
        manager.getActivity(BaseMainActivity.class).startActivityAnimate(intent);
    }


}
