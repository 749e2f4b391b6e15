/*
 * Drives the health-profile screen against the stub backend and checks both what it preselects and
 * what its save does to the stored token. Each test signs in, may rewrite the stored profile or
 * token through the property manager, then opens the page with open(), which blocks until the
 * chronic-disease tags have loaded. Tapping 保存 makes an authenticated call, and the tests then
 * read the toast, the stored token or the server's copy of the user. The token tests depend on
 * storeToken running before open(), so the page sees the altered token when it saves.
 */
package com.teltalia.caipu.main.activity;

import static com.teltalia.caipu.main.activity.AccountTestSupport.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.teltalia.caipu.R;
import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.main.MainApplication;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.app.interfaces.IAppPropManager;
import com.teltalia.caipu.manager.main.interfaces.IUserAuthManager;
import com.teltalia.caipu.model.response.AuthResultModel;
import com.teltalia.caipu.model.response.UserAuthModel;
import com.teltalia.caipu.model.response.UserHealthInfoModel;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Health profile, and token upkeep on its authenticated save. */
@RunWith(RobolectricTestRunner.class)
public class MyHealthActivityTest {

    /**
     * Both managers come from the application-wide factory, so what one test stores here is what
     * the activity reads.
     */
    private final IAppPropManager props = ManagerFactory.instance(MainApplication.$).createAppPropManager();
    private final IUserAuthManager auth = ManagerFactory.instance(MainApplication.$).createUserAuthManager();

    private MyHealthActivity open() {
        MyHealthActivity health = Robolectric.buildActivity(MyHealthActivity.class).setup().get();
        TagFlowLayout manxingbing = health.findViewById(R.id.flowlayout_manxingbing);
        // The chronic-disease tags load asynchronously; saving or clicking before all 3 arrive
        // would act on an empty layout.
        StubBackend.waitFor(() -> manxingbing.getChildCount() == 3);
        return health;
    }

    /** Stores the token again with the given times, as if it had been issued then. */
    private void storeToken(String token, long expires) {
        // Only the user-auth part is replaced, so the rest of the signed-in result stays as signIn
        // left it.
        AuthResultModel stored = props.getCurrentAuthResult();
        // The expiry is read as seconds since the epoch, as refusedRefreshLogsOut shows by
        // dividing the clock by 1000.
        stored.setUserAuth(MainApplication.$.util().json().parse(UserAuthModel.class,
                "{\"token\":\"" + token + "\",\"expires\":" + expires + ",\"expires_in\":7200}"));
        props.setCurrentAuthResult(stored);
    }

    @Test
    public void preselectedFromStoredProfileAndSaved() {
        StubBackend.signIn();
        UserHealthInfoModel stored = new UserHealthInfoModel(MainApplication.$);
        stored.setZhuangtai("便秘,");
        stored.setKouwei("清淡,");
        stored.setGender(0);
        props.setCurrentHealth(stored);
        MyHealthActivity health = open();
        TagFlowLayout xingbie = health.findViewById(R.id.flowlayout_xingbie);
        TagFlowLayout zhuangtai = health.findViewById(R.id.flowlayout_zhuangtai);
        TagFlowLayout manxingbing = health.findViewById(R.id.flowlayout_manxingbing);
        // The stored gender 0 is expected to select tag index 1, and 便秘 and 清淡 to select their own
        // tags.
        assertEquals(Collections.singleton(1), xingbie.getSelectedList());
        assertEquals(Collections.singleton(1), zhuangtai.getSelectedList());
        assertEquals(Collections.singleton(0), ((TagFlowLayout) health.findViewById(R.id.flowlayout_kouwei)).getSelectedList());
        // Tag index 1 of the chronic-disease list is the one that comes back below as 糖尿病.
        manxingbing.getChildAt(1).performClick();
        tapText(health, "保存");
        StubBackend.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // the server keeps it: the user as the server has it replaces the local copy
        boolean[] done = new boolean[1];
        auth.updateUserInfo(r -> done[0] = r.isSuccess());
        StubBackend.waitFor(() -> done[0]);
        UserHealthInfoModel kept = auth.getUserInfo().getUserHealthInfo();
        assertEquals("便秘,", kept.getZhuangtai());
        assertEquals("糖尿病,", kept.getManxingbing());
        assertEquals(0, kept.getGender());
        // The saved profile must carry the owning user's id as well as the picked values.
        assertEquals(auth.getUserInfo().getId(), kept.getUser_id());
    }

    @Test
    public void dueTokenIsRefreshedBeforeTheCall() {
        StubBackend.signIn();
        // Keeps the same token but dates its expiry to 1000 seconds after the epoch, long past, so
        // the save has to refresh it first.
        storeToken(props.getCurrentAuthResult().getUserAuth().getToken(), 1000);
        MyHealthActivity health = open();
        tapText(health, "保存");
        StubBackend.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // A refresh stores a fresh expiry, so 1000 surviving here would mean the save went out
        // without refreshing.
        assertNotEquals(1000, props.getCurrentAuthResult().getUserAuth().getExpires());
    }

    @Test
    public void refusedRefreshLogsOut() {
        StubBackend.signIn();
        // Expiring now makes a refresh due, and the unknown token is one the backend refuses to
        // renew.
        storeToken("no-such-token", System.currentTimeMillis() / 1000);
        MyHealthActivity health = open();
        assertTrue(auth.isAuth());
        tapText(health, "保存");
        StubBackend.waitFor(() -> "账号已经过期，请重新登录！".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal must both show the expired-account toast and drop the signed-in state.
        assertFalse(auth.isAuth());
    }
}
