package com.teltalia.caipu.main.activity;

import static com.teltalia.caipu.main.activity.HealthActivityTest.auth;
import static com.teltalia.caipu.main.activity.HealthActivityTest.find;
import static com.teltalia.caipu.main.activity.HealthActivityTest.poll;
import static com.teltalia.caipu.main.activity.HealthActivityTest.today;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.teltalia.caipu.R;
import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.main.dialog.ActionSheetDialog;
import com.teltalia.caipu.model.response.YinshiModel;
import com.teltalia.caipu.model.response.YinshiPlanModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 3.6 A recipe goes into today's diet through the meal sheet and the weight dialog. */
@RunWith(RobolectricTestRunner.class)
public class AddRecipeToDietTest {

    @Test
    public void recipeIsAddedToTodaysLunch() {
        StubBackend.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CookBookActivity.class).putExtra("id", 101);
        CookBookActivity a = Robolectric.buildActivity(CookBookActivity.class, intent).setup().get();
        View add = a.findViewById(R.id.ll_add_jihua);
        StubBackend.waitFor(() -> add.getVisibility() == View.VISIBLE);
        add.performClick();
        StubBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ActionSheetDialog);
        Dialog sheet = ShadowDialog.getLatestDialog();
        find(sheet.getWindow().getDecorView(), "午餐").performClick();
        Dialog weight = ShadowDialog.getLatestDialog();
        weight.findViewById(R.id.tv_submit).performClick();
        StubBackend.waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        YinshiPlanModel plan = poll(l -> auth().getYinshiPlan(today(), l), r -> r.isSuccess()).getResult(YinshiPlanModel.class);
        YinshiModel lunch = plan.getWu().get(0);
        assertEquals(101, lunch.getCookId());
        assertEquals("172", lunch.getCal());
    }
}
