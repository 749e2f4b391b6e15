/*
 * Checks which platforms each share chooser offers and what each share reports back. Each share
 * call shows an alert dialog. `choices()` reads that dialog's items through its Robolectric
 * shadow, and the test then picks an item or cancels. Every callback appends its message to one
 * shared list, so the final assertion also checks the order in which the three shares reported.
 */
package com.teltalia.caipu.manager.main.impls;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.clock.model.ClockInfoModel;
import com.teltalia.clock.model.ClockModel;
import com.teltalia.community.model.ArticleModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import m.query.main.MQManager;

/** The article and clock shares (PostActivity, ClockActivity) offer the platforms they keep, and the app link goes straight to Moments (TaskAdapter). */
@RunWith(RobolectricTestRunner.class)
public class MobShareManagerTest {

    /**
     * Joins the items of the latest alert dialog with `Arrays.toString`, so a chooser compares
     * against one string such as "[Wechat, WechatMoments]".
     */
    static String choices() {
        return Arrays.toString(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
    }

    @Test
    public void articleAndClockChoosersLeaveOutTheirHiddenPlatforms() {
        // The manager is bound to an activity that has gone through `setup()`, so the dialogs it
        // builds have a window to show in.
        MQManager $ = MQManager.instence(Robolectric.buildActivity(Activity.class).setup().get());
        MobShareManager share = new MobShareManager($);
        List<String> results = new ArrayList<>();

        ArticleModel article = new ArticleModel($);
        share.shareArticle(article, r -> results.add(r.getMessage()));
        assertEquals("[Wechat, WechatMoments, SinaWeibo]", choices());
        // Index 2 is the third item, "SinaWeibo". Choosing it makes the article callback add the
        // first entry, "分享成功！".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);

        ClockModel clock = new ClockModel($);
        clock.setBaseInfo(new ClockInfoModel($));
        share.shareClock(clock, r -> results.add(r.getMessage()));
        // The clock chooser offers one platform fewer than the article chooser: "SinaWeibo" is not
        // in the list.
        assertEquals("[Wechat, WechatMoments]", choices());
        // Cancelling is what produces the second entry, "取消分享". Idling the main looper lets the
        // cancel handling run before the next share starts.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // No chooser is read or clicked here. The callback records `isSuccess` next to the
        // message, so the last entry must read "true 分享成功！".
        share.shareAppQuan((AsyncManagerResult r) -> results.add(r.isSuccess() + " " + r.getMessage()));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("[分享成功！, 取消分享, true 分享成功！]", results.toString());
    }
}
