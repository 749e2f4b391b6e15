package com.teltalia.caipu.main.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.main.MainApplication;
import com.teltalia.caipu.main.Screens;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.model.response.UserHealthInfoModel;
import com.teltalia.caipu.model.response.YijiModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 4.2 宜/忌 of the day, asked for the user's own gender and filled into the bundled page. */
@RunWith(RobolectricTestRunner.class)
public class YijiActivityTest {

    @Test
    public void theDaysPageForTheUsersGender() {
        StubBackend.signIn();
        UserHealthInfoModel health = new UserHealthInfoModel(MainApplication.$);
        health.setGender(2);
        health.setZhuangtai("");
        health.setKouwei("");
        health.setManxingbing("");
        AsyncManagerResult[] saved = new AsyncManagerResult[1];
        ManagerFactory.instance(MainApplication.$).createUserAuthManager().changePersonal(health, r -> saved[0] = r);
        StubBackend.waitFor(() -> saved[0] != null);

        // what the home header fetches and hands to the page
        YijiModel[] day = new YijiModel[1];
        ManagerFactory.instance(MainApplication.$).createHomeManager().getYiji(r -> day[0] = r.getResult(YijiModel.class));
        StubBackend.waitFor(() -> day[0] != null);
        YijiActivity page = Robolectric.buildActivity(YijiActivity.class, new Intent().putExtra("model", day[0])).setup().get();

        WebView web = Screens.all(Screens.root(page), WebView.class).get(0);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("宜：早睡早起"));
        assertTrue(html, html.contains("女士宜注意保暖，顺应作息，平和养生"));
        assertTrue(html, html.contains("忌：暴饮暴食"));
        assertTrue(html, html.contains(day[0].getYear() + "年"));
        assertFalse(html, html.matches("(?s).*\\{[A-Z_]+}.*"));
    }
}
