/*
 * Opens the constitution result screen by id and checks both what it shows and what it does. For
 * id 6 the screen names 湿热质, builds seven subheader sections from 形体 to 调节, and stores that
 * constitution as the current one; retest then starts MyTizhiActivity with isRefresh set. Sharing
 * goes through a dialog, and the success toast appears only when an item is picked, not when the
 * dialog is cancelled.
 */
package com.teltalia.caipu.main.activity;

import static com.teltalia.caipu.main.activity.MakingSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltalia.caipu.R;
import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.main.MainApplication;
import com.teltalia.caipu.manager.ManagerFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Constitution result: the sections of tizhi.json and retest; sharing it: "分享成功" only when the share went through. */
@RunWith(RobolectricTestRunner.class)
public class TizhiResultActivityTest {

    @Test
    public void sectionsAndRetest() {
        StubBackend.start();
        Intent open = new Intent(MainApplication.$.getContext(), TizhiResultActivity.class).putExtra("tizhiId", 6);
        TizhiResultActivity page = Robolectric.buildActivity(TizhiResultActivity.class, open).setup().get();
        assertEquals("湿热质", ((TextView) page.findViewById(R.id.tv_tizhi_name)).getText().toString());
        ViewGroup sections = page.findViewById(R.id.layout_tizhi);
        // Seven children, one per section; only the first and last headers and the second
        // section's body are checked.
        assertEquals(7, sections.getChildCount());
        assertEquals("形体", ((TextView) sections.getChildAt(0).findViewById(R.id.subheaderText)).getText().toString());
        assertEquals("调节", ((TextView) sections.getChildAt(6).findViewById(R.id.subheaderText)).getText().toString());
        assertTrue(((TextView) sections.getChildAt(1).findViewById(R.id.tv_tizhi_content)).getText().length() > 0);
        // the result shown becomes the stored constitution
        assertEquals(6, ManagerFactory.instance(MainApplication.$).createAppPropManager().getCurrentTizhi().getId());

        page.findViewById(R.id.btn_retest).performClick();
        Intent retest = shadowOf(page).getNextStartedActivity();
        assertEquals(MyTizhiActivity.class.getName(), retest.getComponent().getClassName());
        // The default false makes a missing extra fail the check.
        assertTrue(retest.getBooleanExtra("isRefresh", false));
    }

    @Test
    public void sharingTheResultReportsSuccessOnlyWhenShared() {
        Intent intent = new Intent(MainApplication.$.getContext(), TizhiResultActivity.class).putExtra("tizhiId", 2);
        TizhiResultActivity t = Robolectric.buildActivity(TizhiResultActivity.class, intent).setup().get();
        t.findViewById(R.id.btn_share_test).performClick();
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        // Runs the main looper's pending tasks so a toast posted after the cancel would already be
        // visible when null is asserted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(toast());

        t.findViewById(R.id.btn_share_test).performClick();
        // Item 0 is the first share target; picking it is what produces the success toast.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("分享成功", toast());
    }
}
