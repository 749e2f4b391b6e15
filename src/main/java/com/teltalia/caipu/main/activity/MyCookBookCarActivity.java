/*
 * Basket screen whose nav bar title shows how many items the cookbook car manager holds. The title
 * is read from the manager on init and again each time update_cookbook_car_title fires. The right
 * icon asks for confirmation, then clears the manager, fires two update events for other listeners
 * and resets the title count to zero.
 */
package com.teltalia.caipu.main.activity;

import com.baidu.mobstat.StatService;
import com.teltalia.caipu.R;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.main.interfaces.ICookBookCarManager;

import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.manager.MQEventManager;
import m.query.module.alert.MQAlert;

/**
 * 菜篮子
 */
public class MyCookBookCarActivity extends BaseMainActivity {

    ICookBookCarManager cookBookCarManager;

    @Override
    protected int onLayout() {
        return R.layout.activity_my_cookbook_car;
    }

    @Override
    protected void onInit() {

        // Records an entry event with the statistics service each time the screen is initialised.
        StatService.onEvent($.getContext(), "306", "进入我的菜篮子");

        cookBookCarManager = ManagerFactory.instance($).createCookBookCarManager();
        showNavBar("菜篮子（" + cookBookCarManager.getSize() + "）", true);

        // Lets other screens refresh this title by firing the event after they change the basket;
        // the count is read anew from the manager on each firing.
        $.setEvent("update_cookbook_car_title", new MQEventManager.MQEventListener() {
            @Override
            public void onEvent(MQEventManager.MQEventOption option) {
                getNavBar().setTitle("菜篮子（" + cookBookCarManager.getSize() + "）");
            }
        });

        getNavBar().setRightIcon(R.mipmap.nav_icon_clear_dark);
        getNavBar().setRightIconClickListener(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement $this) {
                // 弹出清空确认提示框
                $.confirm("清空后无法恢复，确定要清空菜篮子吗？", new MQAlert.MQOnClickListener() {
                    @Override
                    public void onClick() {

                        cookBookCarManager.clear();

                        $.fireEvent("update_cookbook_car_cai");
                        $.fireEvent("update_cookbook_car_liao");

                        // The title is set to 0 directly instead of reading getSize() again after
                        // clear().
                        getNavBar().setTitle("菜篮子（0）");

                    }
                }, new MQAlert.MQOnClickListener() {
                    // The cancel listener does nothing, so the basket is left as it was.
                    @Override
                    public void onClick() {

                    }
                });


            }
        });

    }

    public static void open(MQManager manager) {
        manager.getActivity(BaseMainActivity.class).startActivityAnimate(MyCookBookCarActivity.class);
    }
}
