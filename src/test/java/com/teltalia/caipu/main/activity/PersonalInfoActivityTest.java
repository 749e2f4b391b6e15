/*
 * Walks the basic-info screen field by field through its picker dialogs and checks that each pick
 * shows on the page and ends up on the server. The helpers bridge what Robolectric leaves out:
 * dialog() runs the main looper so a posted dialog is shown, laidOut() gives views a size so
 * touches and rows have geometry, and drag() feeds a slow touch sequence to a ruler. After 保存 the
 * page moves on to the taste page while the server update is still running, so the final check
 * keeps refetching the user until the new weight arrives.
 */
package com.teltalia.caipu.main.activity;

import static com.teltalia.caipu.main.activity.AccountTestSupport.tap;
import static com.teltalia.caipu.main.activity.AccountTestSupport.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.teltalia.caipu.R;
import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.main.MainApplication;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.main.interfaces.IUserAuthManager;
import com.teltalia.caipu.model.response.UserBaseInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Personal basic info: each pick is shown and kept, 保存 sends it to the server and opens the taste page. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {

    /**
     * Assumes the id names a TextView; any other view fails the cast.
     */
    private static String text(PersonalInfoActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Drags the dialog's ruler by the given number of ticks (8dp each) to the left, slowly, and lets go. */
    static void drag(View ruler, int ticks) {
        // The gesture starts mid-ruler and moves dx pixels left; at density 1.0, 5 ticks give 5 ×
        // 8 × 1 = 40 px.
        float x = ruler.getWidth() / 2f, dx = ticks * 8 * ruler.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Events are spaced 1000 ms apart, so the release carries almost no speed and the ruler
        // should settle where the drag left it.
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x - dx, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x - dx, 10, 0));
    }

    private static Dialog dialog() {
        // Dialogs are shown from posted work, so the looper must run before the latest dialog is
        // the one just opened.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    static void laidOut(View view) {
        // Exactly 1080 wide and at most 1920 high; without a measure and layout the views have
        // zero size and no laid-out rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    @Test
    public void picksAreShownAndSaved() {
        StubBackend.signIn();
        PersonalInfoActivity page = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        assertEquals("175cm", text(page, R.id.tv_shengao));
        tap(page, R.id.iv_female);

        tap(page, R.id.ll_action_birthday);
        ViewGroup picker = (ViewGroup) dialog().getWindow().getDecorView();
        laidOut(picker);
        // The first NumberPicker found depth-first is taken as the year.
        NumberPicker year = findPicker(picker);
        year.setValue(1985);
        tapText(dialog(), "确定");
        // Only the year was changed, so month and day stay at 01-01.
        assertEquals("1985-01-01", text(page, R.id.tv_birthday));

        // confirming the untouched ruler keeps the stored height; a drag picks another
        tap(page, R.id.ll_action_shengao);
        // Confirming without dragging must keep the height of 175cm shown before.
        dialog().findViewById(R.id.tv_submit).performClick();
        assertEquals("175cm", text(page, R.id.tv_shengao));
        // the waist ruler offers the reference chart
        tap(page, R.id.ll_action_yaowei);
        Dialog waist = dialog();
        // The waist ruler opens at 76 before any drag.
        assertEquals("76", ((TextView) waist.findViewById(R.id.tv_value)).getText().toString());
        waist.findViewById(R.id.ll_duizhao).performClick();
        // Tapping the chart link opens a further dialog, so the latest dialog is no longer the
        // ruler.
        assertNotSame(waist, dialog());
        tap(page, R.id.ll_action_tizhong);
        Dialog weight = dialog();
        laidOut(weight.getWindow().getDecorView());
        // Dragging 5 ticks moves the weight to 75, as the next line checks.
        drag(weight.findViewById(R.id.hs_main), 5);
        assertEquals("75", ((TextView) weight.findViewById(R.id.tv_value)).getText().toString());
        weight.findViewById(R.id.tv_submit).performClick();
        assertEquals("75kg", text(page, R.id.tv_tizhong));

        tap(page, R.id.ll_action_renqun);
        Dialog renqun = dialog();
        ((ViewGroup) renqun.findViewById(R.id.ll_tag_box)).getChildAt(2).performClick();
        renqun.findViewById(R.id.tv_submit).performClick();
        // The choice reaches the page text only after the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("减肥人群", text(page, R.id.tv_renqun));

        tap(page, R.id.ll_action_huodong);
        Dialog huodong = dialog();
        RecyclerView rows = huodong.findViewById(R.id.rv_main);
        // Laying out the RecyclerView itself creates the rows that getChildAt reads.
        laidOut(rows);
        // Row index 2 shows as 中度 and is stored as activity level 3 below.
        rows.getChildAt(2).performClick();
        huodong.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("中度", text(page, R.id.tv_qiangdu));

        tap(page, R.id.tv_submit);
        assertEquals(KouweiActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        IUserAuthManager auth = ManagerFactory.instance(MainApplication.$).createUserAuthManager();
        // Each poll fetches the user afresh and waits for that fetch, ending only once the saved
        // weight of 75 is back.
        StubBackend.waitFor(() -> {
            boolean[] done = new boolean[1];
            auth.updateUserInfo(r -> done[0] = true);
            StubBackend.waitFor(() -> done[0]);
            UserBaseInfoModel info = auth.getUserInfo().getInfo();
            return info != null && info.getTizhong() == 75;
        });
        UserBaseInfoModel info = auth.getUserInfo().getInfo();
        // Gender 0 comes from the earlier tap on the female icon, and crowd 2 from tag index 2.
        assertEquals(0, info.getGender());
        assertEquals("1985-01-01", info.getBirthday());
        assertEquals(2, info.getRenqun());
        assertEquals(3, info.getHuodong());
    }

    /**
     * Depth-first search returning the first NumberPicker or null.
     */
    private static NumberPicker findPicker(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = findPicker(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
