package com.teltalia.caipu.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.main.MainApplication;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.model.response.CookBookModel;

import com.yalantis.ucrop.UCrop;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Test support for the recipe-making screens: a published cookbook, the user's list, lists laid out, dialogs answered. */
final class MakingSupport {

    private MakingSupport() {
    }

    /** Publishes a complete cookbook of that title for the signed-in user through the app's own manager. */
    static void publish(String title) {
        CookBookModel c = new CookBookModel(MainApplication.$);
        c.setTitle(title);
        c.setSummary("故事");
        c.setCover(System.getProperty("caipu.api.host") + "img/cb101.png");
        c.setJiqiao("技巧");
        c.setCraft("炒");
        c.setTaste("咸鲜");
        c.setCookingTime("10分钟");
        c.setCalory("低热量");
        c.setMajor(new ArrayList<CookBookModel.IngredientsModel>());
        c.setMinor(new ArrayList<CookBookModel.IngredientsModel>());
        c.setSteps(new ArrayList<CookBookModel.StepModel>());
        AsyncManagerResult[] r = new AsyncManagerResult[1];
        ManagerFactory.instance(MainApplication.$).createCookBookManager().create(c, x -> r[0] = x);
        StubBackend.waitFor(() -> r[0] != null);
        if (!r[0].isSuccess()) throw new AssertionError(r[0].getMessage());
    }

    /** The signed-in user's cookbooks as the server lists them. */
    static List<CookBookModel> mine() {
        StubBackend.pastHttpCache();
        AsyncManagerResult[] r = new AsyncManagerResult[1];
        ManagerFactory.instance(MainApplication.$).createCookBookManager().myCreate(1, 50, x -> r[0] = x);
        StubBackend.waitFor(() -> r[0] != null);
        return r[0].getResult(List.class);
    }

    /** Lays the list out so that its rows exist, and returns it. */
    static RecyclerView laidOut(View list) {
        RecyclerView rv = (RecyclerView) list;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    /** The rows of a laid-out list that hold a view of that id (data rows, not headers or footers), in order. */
    static List<View> rows(View list, int id) {
        RecyclerView rv = laidOut(list);
        List<View> r = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (rv.getChildAt(i).findViewById(id) != null) r.add(rv.getChildAt(i));
        }
        return r;
    }

    /** The text of the view with that id in data row i. */
    static String text(View list, int i, int id) {
        return ((TextView) rows(list, id).get(i).findViewById(id)).getText().toString();
    }

    /** Clicks the view with that id in the data row i (rows found by the id of their title). */
    static void click(View list, int i, int rowId, int id) {
        rows(list, rowId).get(i).findViewById(id).performClick();
    }

    /** Presses the positive (or negative) button of the newest alert. */
    static void answer(boolean yes) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A solid picture of that colour, as a JPEG file. */
    static File picture(int color) {
        try {
            File f = File.createTempFile("pic", ".jpg");
            Bitmap b = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            b.eraseColor(color);
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return f;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Clicks the text view showing that label under root. */
    static void clickText(View root, String label) {
        View v = find(root, label);
        if (v == null) throw new AssertionError("no " + label);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static View find(View root, String label) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), label);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Chooses a row of the newest dialog (the action sheet). */
    static void sheet(String label) {
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
    }

    /** In the action sheet just opened, takes a photo or picks one, and hands back uCrop's result as uCrop would. */
    static void photo(Activity a, boolean camera, int color) {
        sheet(camera ? "拍照" : "从手机相册选择");
        ShadowActivity s = shadowOf(a);
        ShadowActivity.IntentForResult pick = s.getNextStartedActivityForResult();
        assertEquals(camera ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        s.receiveResult(pick.intent, Activity.RESULT_OK, camera ? null : new Intent().setData(Uri.fromFile(picture(color))));
        ShadowActivity.IntentForResult crop = s.getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        s.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(picture(color))));
    }

    /** The next activity the screen started of that class, skipping others. */
    static Intent started(Activity a, Class<?> type) {
        for (Intent i = shadowOf(a).getNextStartedActivity(); i != null; i = shadowOf(a).getNextStartedActivity()) {
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) return i;
        }
        throw new AssertionError("not started: " + type.getSimpleName());
    }
}
