/*
 * Exercises both recognition modes of the camera screen. A capture gives results that lead to the
 * cookbook with a recipe id. A gallery photo in ingredient mode gives results that lead to a
 * search by the name shown. Both rounds read their results from the list in the result dialog that
 * is showing.
 */
package com.teltalia.caipu.main.activity;

import static com.teltalia.caipu.main.activity.MakingSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.teltalia.caipu.R;
import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.main.dialog.CameraResultDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Recognise a dish from a capture, or an ingredient from a picked photo; the results open the cookbook or a search. */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    /**
     * Returns the list of the first CameraResultDialog that is still showing, or null while none
     * shows; dialogs shown earlier and since closed are skipped.
     */
    static View results() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof CameraResultDialog && d.isShowing()) return d.findViewById(R.id.rv_main);
        }
        return null;
    }

    @Test
    public void recognisesADishFromACaptureAndAnIngredientFromTheGallery() {
        StubBackend.start();
        CameraActivity c = Robolectric.buildActivity(CameraActivity.class).setup().get();
        c.findViewById(R.id.iv_takephoto).performClick();
        // Waiting for three rows covers both the dialog appearing and its list filling.
        StubBackend.waitFor(() -> results() != null && rows(results(), R.id.tv_caipu_title).size() == 3);
        assertTrue(MakingSupport.text(results(), 0, R.id.tv_xiangsidu).length() > 0);
        rows(results(), R.id.tv_caipu_title).get(0).performClick();
        Intent dish = MakingSupport.started(c, CookBookActivity.class);
        // Only checks that the id is above 100, not which recipe matched.
        assertTrue(dish.getIntExtra("id", 0) > 100);

        // Switches to ingredient mode before picking a photo, so the second round of results opens
        // a search rather than a recipe.
        c.findViewById(R.id.btn_shicai).performClick();
        c.findViewById(R.id.iv_xiangce).performClick();
        // The gallery pick is started for a result, and the test answers it itself with a file URI
        // of a generated solid-colour picture.
        ShadowActivity.IntentForResult pick = shadowOf(c).getNextStartedActivityForResult();
        shadowOf(c).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(MakingSupport.picture(Color.rgb(0x33, 0x99, 0x33)))));
        StubBackend.waitFor(() -> rows(results(), R.id.tv_caipu_title).size() == 3);
        String name = MakingSupport.text(results(), 0, R.id.tv_caipu_title);
        rows(results(), R.id.tv_caipu_title).get(0).performClick();
        assertEquals(name, MakingSupport.started(c, SearchActivity.class).getStringExtra("key"));
    }
}
