package com.teltalia.caipu.main.activity;

import static com.teltalia.caipu.main.activity.MakingSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** 4.19 Sharing a text (the 体质 result): "分享成功" only when the share went through. */
@RunWith(RobolectricTestRunner.class)
public class TizhiResultActivityTest {

    @Test
    public void sharingTheResultReportsSuccessOnlyWhenShared() {
        Intent intent = new Intent(MainApplication.$.getContext(), TizhiResultActivity.class).putExtra("tizhiId", 2);
        TizhiResultActivity t = Robolectric.buildActivity(TizhiResultActivity.class, intent).setup().get();
        t.findViewById(R.id.btn_share_test).performClick();
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(toast());

        t.findViewById(R.id.btn_share_test).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("分享成功", toast());
    }
}
