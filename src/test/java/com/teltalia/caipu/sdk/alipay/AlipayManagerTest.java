/*
 * Feeds `AlipayManager` the answers Alipay's `PayTask` produces, without running a payment. The
 * test reads the manager's private `mHandler` by reflection and posts `SDK_PAY_FLAG` messages
 * carrying result maps. It then idles the main looper so they are handled in posting order. The
 * listener records each code and result string, and these are compared with the success, cancel
 * and fail constants.
 */
package com.teltalia.caipu.sdk.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.teltalia.caipu.main.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** PayTask's answer, as AliPayResult reads it, mapped to the code the clock screen checks. */
@RunWith(RobolectricTestRunner.class)
public class AlipayManagerTest {

    @Test
    public void resultStatusMapsToPaidCancelledOrFailed() throws Exception {
        AlipayManager alipay = new AlipayManager(MainApplication.$);
        List<Integer> codes = new ArrayList<>();
        List<String> results = new ArrayList<>();
        // Each handled message calls this listener once, so the two lists line up by message.
        alipay.setAlipayListener((code, result) -> {
            codes.add(code);
            results.add(result.getResult());
        });
        // PayTask's thread hands its map to this handler
        Field field = AlipayManager.class.getDeclaredField("mHandler");
        field.setAccessible(true);
        Handler handler = (Handler) field.get(alipay);
        // "9000" must give `ALIPAY_RESULT_SUCCESS`, "6001" `ALIPAY_RESULT_CANCEL`, and "4000"
        // `ALIPAY_RESULT_FAIL`.
        handler.obtainMessage(AlipayConfig.SDK_PAY_FLAG, payResult("9000")).sendToTarget();
        handler.obtainMessage(AlipayConfig.SDK_PAY_FLAG, payResult("6001")).sendToTarget();
        handler.obtainMessage(AlipayConfig.SDK_PAY_FLAG, payResult("4000")).sendToTarget();
        // A message with no map is also expected to report failure, with a null result string.
        handler.obtainMessage(AlipayConfig.SDK_PAY_FLAG, null).sendToTarget();
        // Messages sent to one handler are handled in order, so the codes come back as success,
        // cancel, fail, fail.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(AlipayManager.ALIPAY_RESULT_SUCCESS, AlipayManager.ALIPAY_RESULT_CANCEL,
                AlipayManager.ALIPAY_RESULT_FAIL, AlipayManager.ALIPAY_RESULT_FAIL), codes);
        assertEquals("signed 9000", results.get(0));
        assertNull(results.get(3));
    }

    /**
     * The "result" entry embeds the status, so for example "9000" gives "signed 9000". This lets a
     * recorded result be matched to the message that produced it.
     */
    static Map<String, String> payResult(String status) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "signed " + status);
        result.put("memo", "");
        return result;
    }
}
