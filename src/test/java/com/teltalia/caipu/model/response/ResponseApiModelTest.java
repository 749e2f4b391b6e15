/*
 * Parses real server replies into `ResponseApiModel`. `get` fetches a URL from the stub server and
 * blocks until its listener has filled a one-slot array. It then hands the body to
 * `ResponseApiModel.create`. The test reads a sign-in reply with `getData`, the home banners with
 * `getDataList`, and a refused sign-in with `isError` and `getMessage`, where `getData` must give
 * null.
 */
package com.teltalia.caipu.model.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.core.config.APIConfig;
import com.teltalia.caipu.main.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import m.query.main.MQManager;
import m.query.manager.MQHttpRequestManager;

/** Models read from the server's envelope: an object, a list, and an error reply. */
@RunWith(RobolectricTestRunner.class)
public class ResponseApiModelTest {

    /**
     * The application-wide manager, so requests go through the app's own HTTP setup.
     */
    final MQManager $ = MainApplication.$;

    @Test
    public void parsesObjectListAndError() {
        // `signIn` returns the phone number of the account it registered. That number is reused
        // below with a right and a wrong password.
        String phone = StubBackend.signIn();

        // `API_AUTH` is a format template filled with the phone, the password and "test".
        ResponseApiModel login = get($.util().str().format(APIConfig.API_AUTH, phone, "secret1", "test"));
        AuthResultModel auth = login.getData(AuthResultModel.class);
        // The expected nickname is "user" plus the phone from index 7 on. For example, a phone of
        // 13800001234 gives "user1234".
        assertEquals("user" + phone.substring(7), auth.getUser().getNickName());
        assertTrue($.util().str().isNotBlank(auth.getUserAuth().getToken()));
        assertTrue(auth.getUserAuth().getExpiresIn() > 0);

        // The banners come back as a JSON list, so `getDataList` gives one `SliderModel` per
        // element. The stub seed has two.
        List<SliderModel> banners = get(APIConfig.API_GET_HOMEBANNER).getDataList(SliderModel.class);
        assertEquals(2, banners.size());
        assertEquals("search_番茄", banners.get(0).getUrl());
        assertTrue(banners.get(0).getImage().endsWith("img/banner_tomato.png"));

        ResponseApiModel refused = get($.util().str().format(APIConfig.API_AUTH, phone, "wrong1", "test"));
        assertTrue(refused.isError());
        assertEquals("账号或密码错误", refused.getMessage());
        // An error envelope carries no usable data, so the typed read gives null instead of an
        // empty model.
        assertNull(refused.getData(AuthResultModel.class));
    }

    /**
     * The listener is an anonymous class, so the reply is passed out through a one-element array.
     * A failure writes "" rather than leaving null, so the wait still ends and `create` parses an
     * empty body.
     */
    ResponseApiModel get(String url) {
        String[] body = new String[1];
        $.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                body[0] = result.getResult();
            }

            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                body[0] = "";
            }
        });
        // Polls until either callback has run. Without this the method would parse null before the
        // request finished.
        StubBackend.waitFor(() -> body[0] != null);
        return ResponseApiModel.create($, body[0]);
    }
}
