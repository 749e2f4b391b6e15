/*
 * Drives BaseManager.authGet against the stub backend through three outcomes. With the auth
 * removed, the call fails with the not-signed-in message. After signing in, it succeeds and the
 * server's answer is a success. Once the stored token is changed so the server refuses it, the
 * call fails with the expired message and the app is no longer signed in.
 */
package com.teltalia.caipu.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.core.config.APIConfig;
import com.teltalia.caipu.main.MainApplication;
import com.teltalia.caipu.manager.app.interfaces.IAppPropManager;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.main.interfaces.IUserAuthManager;
import com.teltalia.caipu.model.response.AuthResultModel;
import com.teltalia.caipu.model.response.ResponseApiModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import m.query.main.MQManager;

/** The outcomes authRequest hands to every signed-in call: not signed in, answered, token refused. */
@RunWith(RobolectricTestRunner.class)
public class BaseManagerTest {

    /**
     * The app-wide MQManager that creates the managers and supplies the string and JSON utilities.
     */
    final MQManager $ = MainApplication.$;

    @Test
    public void authRequestOutcomes() {
        StubBackend.start();
        IUserAuthManager auth = ManagerFactory.instance($).createUserAuthManager();
        BaseManager manager = new BaseManager($);
        // The collection API path formatted with 1 and 10; any signed-in GET would serve for these
        // outcomes.
        String api = $.util().str().format(APIConfig.API_GET_COLLECTION, 1, 10);

        auth.removeAuth();
        AsyncManagerResult anonymous = authGet(manager, api);
        assertTrue(anonymous.isError());
        assertEquals("您还没有登录", anonymous.getMessage());

        StubBackend.signIn();
        AsyncManagerResult answered = authGet(manager, api);
        assertTrue(answered.isSuccess());
        assertTrue(answered.getResult(ResponseApiModel.class).isSuccess());

        // the server no longer knows the stored token
        IAppPropManager props = ManagerFactory.instance($).createAppPropManager();
        AuthResultModel stored = props.getCurrentAuthResult();
        String token = stored.getUserAuth().getToken();
        // Round-trips the stored auth through JSON, prefixing each occurrence of the token with
        // "revoked". The server no longer knows the result, while everything else in the stored
        // auth stays the same.
        props.setCurrentAuthResult($.util().json().parse(AuthResultModel.class,
                $.util().json().stringify(stored).replace(token, "revoked" + token)));
        AsyncManagerResult refused = authGet(manager, api);
        assertTrue(refused.isError());
        assertEquals("账号已经过期，请重新登录！", refused.getMessage());
        // The refused token also clears the sign-in, so isAuth turns false.
        assertFalse(auth.isAuth());
    }

    /**
     * Turns the callback-based authGet into a blocking call: the result is caught in a one-element
     * array and polled until set.
     */
    static AsyncManagerResult authGet(BaseManager manager, String api) {
        AsyncManagerResult[] result = new AsyncManagerResult[1];
        manager.authGet(api, r -> result[0] = r);
        StubBackend.waitFor(() -> result[0] != null);
        return result[0];
    }
}
