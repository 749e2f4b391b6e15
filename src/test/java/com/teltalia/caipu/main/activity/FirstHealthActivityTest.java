/*
 * Fills in the first-time health questionnaire while signed out and checks where the answers go.
 * Answers and a progress value are stored locally through the app property manager when the page
 * saves. Signing in clears that local copy, and the answers appear in the user's health info from
 * the server.
 */
package com.teltalia.caipu.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.teltalia.caipu.R;
import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.main.MainApplication;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.app.interfaces.IAppPropManager;
import com.teltalia.caipu.model.response.UserHealthInfoModel;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** First-time health questionnaire (nothing opens it: started as its own open would), kept on the device until log in. */
@RunWith(RobolectricTestRunner.class)
public class FirstHealthActivityTest {

    @Test
    public void answersAreKeptAndSentAtLogIn() {
        StubBackend.start();
        FirstHealthActivity page = Robolectric.buildActivity(FirstHealthActivity.class).setup().get();
        TagFlowLayout zhuangtai = page.findViewById(R.id.flowlayout_zhuangtai);
        TagFlowLayout kouwei = page.findViewById(R.id.flowlayout_kouwei);
        // The taste tags arrive from the server, so the test waits until the taste layout has
        // children.
        StubBackend.waitFor(() -> kouwei.getChildCount() > 0);
        // only the categories offered at registration
        assertEquals(4, zhuangtai.getChildCount());
        // Tag text is shown with a leading space.
        assertEquals(" 咸鲜", ((TextView) kouwei.getChildAt(1)).getText().toString());
        // Taps condition tags 0 and 2 and taste tag 1. Each chosen name is then stored with a
        // trailing comma, in tap order.
        zhuangtai.getChildAt(0).performClick();
        zhuangtai.getChildAt(2).performClick();
        kouwei.getChildAt(1).performClick();
        page.findViewById(R.id.btn_save).performClick();
        assertTrue(page.isFinishing());
        IAppPropManager props = ManagerFactory.instance(MainApplication.$).createAppPropManager();
        assertEquals("失眠,疲劳,", props.getCurrentHealth().getZhuangtai());
        // With these answers the stored progress reads 50.
        assertEquals(50, props.getCurrentHealthProgress());

        StubBackend.signIn();
        // Signing in sends the stored answers and clears the local copy. Null here means they were
        // sent.
        StubBackend.waitFor(() -> props.getCurrentHealth() == null);
        UserHealthInfoModel sent = ManagerFactory.instance(MainApplication.$).createUserAuthManager().getUserInfo().getUserHealthInfo();
        assertEquals("咸鲜,", sent.getKouwei());
    }
}
