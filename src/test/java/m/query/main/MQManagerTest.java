/*
 * Tests MQManager ($) through the calls the app makes, with the application-wide MainApplication.$
 * or an instance from MQManager.instence. Field binding is checked on a real LoginActivity by
 * reflection. HTTP GET and POST go to a local HttpServer that echoes each request back as text.
 * Props are checked to be readable across two MQManager instances. Events are checked for delivery
 * to every listener, and for removal only when the fire call asks for it. Alerts and confirms are
 * checked to call the listener of the button pressed. Results that arrive asynchronously are
 * collected in arrays or lists and awaited with StubBackend.waitFor. Dialog clicks go through
 * click(), which runs the main looper after each click.
 */
package m.query.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.main.MainApplication;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import m.query.annotation.MQBindElement;
import m.query.manager.MQHttpRequestManager;

/** The jobs of MQManager ($) as the app calls them: binding, HTTP, props, events, alerts. */
@RunWith(RobolectricTestRunner.class)
public class MQManagerTest {

    @Test
    public void binderFillsActivityFieldsWithProElements() throws Exception {
        // setup() runs the activity's creation, which is where its annotated fields are bound.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        int bound = 0;
        // getDeclaredFields covers LoginActivity's own fields only, not those of its superclasses.
        for (Field field : LoginActivity.class.getDeclaredFields()) {
            MQBindElement bind = field.getAnnotation(MQBindElement.class);
            if (bind != null) {
                field.setAccessible(true);
                Object element = field.get(login);
                // assertSame on the class requires exactly ProElement, not a subclass. The field
                // name is the failure message.
                assertSame(field.getName(), ProElement.class, element.getClass());
                // The element must wrap the very View that findViewById returns for the
                // annotation's id, not a copy.
                assertSame(login.findViewById(bind.value()), ((MQElement) element).toView());
                bound++;
            }
        }
        // Seven annotated fields, each checked above.
        assertEquals(7, bound);
    }

    @Test
    public void getSendsHeadersAndPostSendsForm() throws Exception {
        // Port 0 lets the system pick a free port. It is read back from getAddress below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The answer reads as method, path, X-Token header and URL-decoded body, separated by
            // spaces. A missing header prints as null.
            String answer = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
                    + exchange.getRequestHeaders().getFirst("X-Token") + " " + URLDecoder.decode(body, "UTF-8");
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            // Slot 0 takes the GET result and slot 1 the POST result. Each stays null until its
            // request answers.
            MQHttpRequestManager.MQHttpResult[] got = new MQHttpRequestManager.MQHttpResult[2];
            Map<String, String> headers = new HashMap<>();
            headers.put("X-Token", "t1");
            MainApplication.$.get(base + "/a", headers, listener(got, 0));
            Map<String, String> form = new HashMap<>();
            form.put("name", "小 米");
            MainApplication.$.post(base + "/b", form, listener(got, 1));
            StubBackend.waitFor(() -> got[0] != null && got[1] != null);
            assertEquals(200, got[0].getCode());
            // A GET has an empty body, so the answer ends with the space before it: "GET /a t1 ".
            assertEquals("GET /a t1 ", got[0].getResult());
            // The POST sends no X-Token, so getFirst gives null. The form field is encoded on the
            // way out, and decoding gives back "name=小 米" with its space.
            assertEquals("POST /b null name=小 米", got[1].getResult());
        } finally {
            // Stopping in finally frees the port even when an assertion above fails.
            server.stop(0);
        }
    }

    /**
     * Failure stores the result the same way as success, so the wait ends either way and the
     * assertions report what came back.
     */
    static MQHttpRequestManager.MQHttpRequestListener listener(MQHttpRequestManager.MQHttpResult[] got, int i) {
        return new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                got[i] = result;
            }

            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                got[i] = result;
            }
        };
    }

    @Test
    public void propSavesAndReadsBack() {
        ArrayList<String> value = new ArrayList<>(Arrays.asList("a", "b"));
        MainApplication.$.prop("mq_test_prop", value);
        // A second instance from the application context reads the value back, so props are not
        // kept per instance.
        MQManager other = MQManager.instence(MainApplication.getAppContext());
        assertEquals(value, other.prop("mq_test_prop", ArrayList.class));
        other.propRemove("mq_test_prop");
        // Removal through one instance is seen by the other.
        assertFalse(MainApplication.$.propExist("mq_test_prop"));
    }

    @Test
    public void eventsReachEveryListenerAndRemoveOnlyWhenAsked() throws Exception {
        MQManager $ = MainApplication.$;
        List<String> got = Collections.synchronizedList(new ArrayList<>());
        // Two listeners on the same name: firing once must reach both.
        $.addEvent("mq_test_event", e -> got.add("a" + e.getData()));
        $.addEvent("mq_test_event", e -> got.add("b" + e.getData()));
        $.fireEvent("mq_test_event", 1);
        // Only which listeners ran is checked, not their order, so the list is sorted first.
        Collections.sort(got);
        assertEquals(Arrays.asList("a1", "b1"), got);
        // A plain fire keeps the listeners registered.
        assertTrue($.eventExist("mq_test_event"));
        assertTrue($.eventExist("mq_test_event"));

        got.clear();
        // Firing from another thread with true as the third argument removes the listeners.
        // Delivery may finish after join returns, so both results are waited for.
        Thread worker = new Thread(() -> $.fireEvent("mq_test_event", 2, true));
        worker.start();
        worker.join();
        StubBackend.waitFor(() -> got.size() == 2);
        assertFalse($.eventExist("mq_test_event"));
    }

    @Test
    public void alertAndConfirmCallTheButtonsListener() {
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An instance made from an activity is used here, since the dialogs are shown on that
        // activity.
        MQManager $ = MQManager.instence(activity);
        List<String> got = new ArrayList<>();

        $.alert("提示", () -> got.add("ok"));
        click(DialogInterface.BUTTON_POSITIVE);
        $.confirm("删除?", () -> got.add("yes"), () -> got.add("no"));
        click(DialogInterface.BUTTON_NEGATIVE);
        // The six-argument confirm sets the title, message and both button labels, checked through
        // the dialog below.
        $.confirm("标题", "内容", "好", "不", () -> got.add("yes"), () -> got.add("no"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("好", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("内容", shadowOf(dialog).getMessage().toString());
        click(DialogInterface.BUTTON_POSITIVE);

        // Each call ran only the listener of the button pressed: ok from the alert, no from the
        // first confirm, yes from the second.
        assertEquals(Arrays.asList("ok", "no", "yes"), got);
        assertFalse(dialog.isShowing());
    }

    /**
     * Idling the main looper runs work queued by the click, such as the listener and the
     * dismissal, before the next step.
     */
    static void click(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
