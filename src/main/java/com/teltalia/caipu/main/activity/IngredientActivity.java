package com.teltalia.caipu.main.activity;

import com.teltalia.caipu.core.config.APIConfig;
import com.teltalia.caipu.manager.ManagerFactory;

import m.query.main.MQManager;

public class IngredientActivity extends BaseMainActivity {

    @Override
    protected int onLayout() {
        return 0;
    }

    @Override
    protected void onInit() {

    }

    public static void open(MQManager manager, String resId) {

        ManagerFactory.instance(manager).createAppManager().openUrlInApp(manager.util().str().format(APIConfig.PAGE_INGREDIENT, resId));

    }
}
