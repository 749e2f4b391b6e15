/*
 * Tests the daily health dashboard: the day picked in the calendar overlay, reloads on a
 * health_update event, water cups, a joined challenge, and the activity level. Data is written
 * through the app's own IUserAuthManager, and each callback result is caught in a one-element
 * array. The test then waits, or uses poll when the server may lag. Other test classes reuse the
 * static helpers here (text, poll, auth, today, addFood). Before a reload must see new data,
 * StubBackend.pastHttpCache is called so a cached answer is not reused.
 */
package com.teltalia.caipu.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teltalia.caipu.R;
import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.main.MainApplication;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.manager.main.interfaces.IUserAuthManager;
import com.teltalia.caipu.model.response.ClockResultModel;
import com.teltalia.caipu.model.response.MealPlanModel;
import com.teltalia.clock.main.activity.ClockResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.Predicate;

/** The daily dashboard, its calendar overlay and the water and activity check-ins. */
@RunWith(RobolectricTestRunner.class)
public class HealthActivityTest {

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits until the view shows the text; on timeout fails showing what it shows. */
    static void waitText(Activity a, int id, String expected) {
        // A plain waitFor failure would only report a timeout. Catching it and asserting equality
        // again shows the expected and actual text.
        try {
            StubBackend.waitFor(() -> text(a, id).equals(expected));
        } catch (AssertionError e) {
            assertEquals(expected, text(a, id));
        }
    }

    /** Adds an entry to the user's diet through the app's own manager (meal, type, id, grams, day). */
    public static void addFood(int meal, int type, int id, int weight, String day) {
        // Note the argument order: createYinshi takes the id before the type, while this helper
        // takes the type first.
        AsyncManagerResult[] r = new AsyncManagerResult[1];
        auth().createYinshi(meal, id, type, weight, day, x -> r[0] = x);
        StubBackend.waitFor(() -> r[0] != null);
        assertTrue(r[0].getMessage(), r[0].isSuccess());
    }

    /** Asks the server through the app's own managers, again and again, until the answer satisfies done (10 s). */
    static AsyncManagerResult poll(Consumer<AsyncManagerListener> request, Predicate<AsyncManagerResult> done) {
        // The deadline is checked only after each answer is tested, so at least one request is
        // always made, and a success on the final round still returns.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            AsyncManagerResult[] r = new AsyncManagerResult[1];
            request.accept(x -> r[0] = x);
            StubBackend.waitFor(() -> r[0] != null);
            if (done.test(r[0])) return r[0];
            if (System.currentTimeMillis() > end) throw new AssertionError("the server never got there: " + r[0].getMessage());
        }
    }

    static IUserAuthManager auth() {
        return ManagerFactory.instance(MainApplication.$).createUserAuthManager();
    }

    public static String today() {
        // Formatted in the default time zone, which matches the day the dashboard treats as today.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new java.util.Date());
    }

    /** Taps the day of the shown month in the stand-in calendar's grid. */
    static void pickDay(View calendar, int day) {
        View cell = find(calendar, String.valueOf(day));
        assertNotNull(cell);
        cell.performClick();
    }

    static View find(View v, String text) {
        // An id of 0 means "any clickable TextView", which matches the calendar's day cells.
        return find(v, text, 0);
    }

    /** The clickable text view (or, with an id, the one of that id) showing the text. */
    static View find(View v, String text, int id) {
        // Depth-first and pre-order: the first matching view in child order wins, and null is
        // returned when none matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && (id == 0 ? v.isClickable() : v.getId() == id)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text, id);
                if (f != null) return f;
            }
        return null;
    }

    @Test
    public void dashboardShowsThePickedDayAndReloadsOnHealthUpdate() {
        StubBackend.signIn();
        // The first of the current month is always on the shown month's grid, whatever today is.
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(first.getTime());
        addFood(0, 0, 1, 200, day); // 鸡蛋 144 kcal / 100 g

        HealthActivity a = Robolectric.buildActivity(HealthActivity.class).setup().get();
        // The score label ends with 分 only after the dashboard has loaded.
        StubBackend.waitFor(() -> text(a, R.id.tv_socre).endsWith("分"));
        a.findViewById(R.id.ll_calendar).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_cv).getVisibility());
        // the calendar's 返回 has no use here, so it is not shown
        assertEquals(View.GONE, a.findViewById(R.id.tv_back).getVisibility());
        // Picking a day closes the overlay and shows that date in the header.
        pickDay(a.findViewById(R.id.calendarView), 1);
        assertEquals(View.GONE, a.findViewById(R.id.rl_cv).getVisibility());
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日", Locale.ROOT).format(first.getTime()), text(a, R.id.tv_calendar));
        // 200 g at 144 kcal per 100 g gives 288 kcal eaten.
        waitText(a, R.id.tv_yi_nl, "288");
        assertTrue(text(a, R.id.tv_jr_ms).startsWith("已摄入：288千卡/" + text(a, R.id.tv_hao_nl)));

        // 100 g at 86 kcal per 100 g adds 86, so the reload must show 288 + 86 = 374.
        addFood(1, 1, 101, 100, day); // 番茄炒蛋 86 kcal / 100 g
        StubBackend.pastHttpCache();
        // The event makes the dashboard reload. Without pastHttpCache it could still show 288.
        MainApplication.$.fireEvent("health_update");
        waitText(a, R.id.tv_yi_nl, "374");
        // The intake bar's progress is the eaten kcal itself.
        assertEquals(374, ((ProgressBar) a.findViewById(R.id.pb_jrms)).getProgress());
    }

    /**
     * Reads which mipmap the cup's first child ImageView was created from, empty or full.
     */
    static int cupPicture(Dialog d, int cup) {
        ImageView img = (ImageView) ((ViewGroup) d.findViewById(cup)).getChildAt(0);
        return shadowOf(img.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void waterCupsToggleOnTheServer() {
        StubBackend.signIn();
        HealthActivity a = Robolectric.buildActivity(HealthActivity.class).setup().get();
        StubBackend.waitFor(() -> text(a, R.id.tv_socre).endsWith("分"));
        String water = text(a, R.id.tv_jr_ys);
        // Takes the target between '/' and the last 毫升. For example, "已摄入：0毫升/2000毫升" gives 2000.
        int target = Integer.parseInt(water.substring(water.indexOf('/') + 1, water.lastIndexOf("毫升")));
        a.findViewById(R.id.rl_yinshui).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        StubBackend.waitFor(() -> d.findViewById(R.id.ll_yinshui_box).getVisibility() == View.VISIBLE);
        assertEquals(R.mipmap.shui_kong, cupPicture(d, R.id.ll_shui_3));
        // A tap toggles a cup on screen at once. Cup 5 is tapped twice, so it ends empty.
        d.findViewById(R.id.ll_shui_3).performClick();
        assertEquals(R.mipmap.shui_man, cupPicture(d, R.id.ll_shui_3));
        d.findViewById(R.id.ll_shui_5).performClick();
        d.findViewById(R.id.ll_shui_5).performClick();
        // The server may lag behind the taps, so this polls until its list of full cups is exactly
        // "3".
        poll(l -> auth().getCheckYinshui(today(), l), r -> cups(r).equals("3"));
        StubBackend.pastHttpCache();
        d.findViewById(R.id.tv_cancel).performClick();
        // One full cup counts as an eighth of the target in integer division. For example, 2000 /
        // 8 = 250 ml.
        int cup = target / 8;
        StubBackend.waitFor(() -> text(a, R.id.tv_jr_ys).equals("已摄入：" + cup + "毫升/" + target + "毫升"));

        // Reopened, the dialog shows the server's state: only cup 3 is full.
        a.findViewById(R.id.rl_yinshui).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        StubBackend.waitFor(() -> cupPicture(again, R.id.ll_shui_3) == R.mipmap.shui_man);
        assertEquals(R.mipmap.shui_kong, cupPicture(again, R.id.ll_shui_5));
    }

    static String cups(AsyncManagerResult r) {
        StringBuilder b = new StringBuilder();
        // Joins the cup numbers with commas, for example cups 3 and 5 give "3,5", and no cups give
        // "".
        for (Object c : (List<?>) r.getResult(List.class)) b.append(b.length() > 0 ? "," : "").append(((ClockResultModel) c).getNumber());
        return b.toString();
    }

    @Test
    public void waterCheckInAlsoChecksInTheJoinedChallenge() {
        StubBackend.signIn();
        int uid = auth().getAuthResult().getUser().getId();
        // Marks this user as joined to challenge 1, so a water check-in should also open the
        // challenge result screen for cid 1.
        StubBackend.start().markJoined(uid, 1);
        HealthActivity a = Robolectric.buildActivity(HealthActivity.class).setup().get();
        StubBackend.waitFor(() -> text(a, R.id.tv_socre).endsWith("分"));
        a.findViewById(R.id.rl_yinshui).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        StubBackend.waitFor(() -> d.findViewById(R.id.ll_yinshui_box).getVisibility() == View.VISIBLE);
        d.findViewById(R.id.ll_shui_1).performClick();
        StubBackend.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ClockResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("cid", 0));
    }

    @Test
    public void activityLevelIsStoredForTheDay() {
        StubBackend.signIn();
        HealthActivity a = Robolectric.buildActivity(HealthActivity.class).setup().get();
        StubBackend.waitFor(() -> text(a, R.id.tv_socre).endsWith("分"));
        a.findViewById(R.id.rl_yundong).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        RecyclerView list = d.findViewById(R.id.rv_main);
        // Measuring and laying out the dialog list binds its rows, so the view holder at position
        // 3 exists.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.rl_action).performClick();
        String level = text(a, R.id.tv_yundong);
        // Picking position 3 should store a level of 4 in the day's meal plan on the server.
        poll(l -> auth().mealPlan(today(), l), r -> r.getResult(MealPlanModel.class).getPalInt() == 4);
        // After the dialog closes the screen reloads; the level shown comes back from the server.
        ((TextView) a.findViewById(R.id.tv_yundong)).setText("");
        d.findViewById(R.id.tv_submit).performClick();
        StubBackend.waitFor(() -> text(a, R.id.tv_yundong).equals(level));
        assertEquals(4, ((ProgressBar) a.findViewById(R.id.pb_yundong)).getProgress());
        // A check-in the server accepts is reported as a success.
        assertTrue(poll(l -> auth().checkYundong(2, today(), l), r -> true).isSuccess());
    }
}
