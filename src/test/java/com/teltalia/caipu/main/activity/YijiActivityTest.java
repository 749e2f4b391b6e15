/*
 * Signs in, saves a health profile with gender 2 through the auth manager, then follows the home
 * header's 宜/忌 entry into YijiActivity. The page's HTML, passed to loadDataWithBaseURL, must hold
 * the day's two entries, the gender's advice line, the current year and a lunar date, with no
 * template placeholder left unfilled.
 */
package com.teltalia.caipu.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.main.MainApplication;
import com.teltalia.caipu.main.Screens;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.model.response.UserHealthInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 宜/忌 of the day, asked for the user's own gender and filled into the bundled page. */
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
        // One-slot array so the lambda can store the callback's result; waitFor polls until the
        // save has answered.
        AsyncManagerResult[] saved = new AsyncManagerResult[1];
        ManagerFactory.instance(MainApplication.$).createUserAuthManager().changePersonal(health, r -> saved[0] = r);
        StubBackend.waitFor(() -> saved[0] != null);

        // the home header shows the day's entry, and a tap opens its page with the fetched day
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        StubBackend.waitFor(() -> {
            Screens.layout(home);
            return Screens.text(Screens.root(home), "宜：早睡早起") != null;
        });
        assertNotNull(Screens.text(Screens.root(home), "忌：暴饮暴食"));
        Screens.clearStarted();
        ((View) Screens.text(Screens.root(home), "宜：早睡早起").getParent()).performClick();
        Intent open = Screens.started();
        assertEquals(YijiActivity.class.getName(), Screens.screen(open));
        YijiActivity page = Robolectric.buildActivity(YijiActivity.class, open).setup().get();

        WebView web = Screens.all(Screens.root(page), WebView.class).get(0);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("宜：早睡早起"));
        // The advice line follows the saved gender; with gender 2 the 女士 sentence must appear.
        assertTrue(html, html.contains("女士宜注意保暖，顺应作息，平和养生"));
        assertTrue(html, html.contains("忌：暴饮暴食"));
        // The year is read from the clock at test time, so the check holds in any year.
        assertTrue(html, html.contains(Calendar.getInstance().get(Calendar.YEAR) + "年"));
        // Fails if any brace-enclosed run of capitals and underscores is left in the page; (?s)
        // lets .* span line breaks in the HTML.
        assertFalse(html, html.matches("(?s).*\\{[A-Z_]+}.*"));
        // the 农历 line reads as a date, e.g. "农历 丙午年 冬月初九" (the month's name holds its own 月)
        Matcher lunar = Pattern.compile("<div class=\"n\">([^<]*)</div>").matcher(html);
        assertTrue(html, lunar.find());
        // Two characters before 年, an optional 闰, a month name ending in 月, then a two-character
        // day: 初, 十, 廿, 二 or 三 followed by a numeral from 一 to 十.
        assertTrue(lunar.group(1), lunar.group(1).matches("农历 \\S\\S年 闰?[正二三四五六七八九十冬腊]月[初十廿二三][一二三四五六七八九十]"));
    }
}
