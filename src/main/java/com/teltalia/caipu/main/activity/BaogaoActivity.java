/*
 * Shows a health report page in a web layout. onInit logs a stats event, shows loading, derives an
 * age from the stored birthday and requests an auth token asynchronously. On success it builds the
 * page URL from age and token, configures the web layout with a JavaScript bridge named "QM" and
 * loads it, and loading closes when the page finishes. BGJS.reload lets the page reload that
 * stored URL.
 */
package com.teltalia.caipu.main.activity;

import android.view.View;
import android.webkit.JavascriptInterface;

import com.teltalia.caipu.R;
import com.teltalia.caipu.core.config.APIConfig;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.app.impls.JavaScriptManager;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.manager.common.UserBaseInfoManager;
import com.teltalia.caipu.model.response.UserAuthModel;

import java.util.Calendar;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.manager.MQEventManager;
import m.query.widget.web.MQWebLayout;

public class BaogaoActivity extends BaseMainActivity {
    @MQBindElement(R.id.wlMain)
    MQElement wlMain;


    /**
     * Stays empty until the token request succeeds; BGJS.reload checks it is not blank, so a
     * reload before then, or after a failed request, does nothing.
     */
    String url_token = "";

    @Override
    protected void onInit() {

        ManagerFactory.instance($)
                .createTongjiManager()
                .onEvent("103", "点击健康数据");

        // The loading indicator is closed by the page's load-finish listener, or at once without a token.
        openLoading();

        showNavBar("健康报告", true);

        // The birthday must be a string whose part before the first "-" parses as an integer year,
        // otherwise parseInt throws; only that year is compared with the current calendar year, so
        // month and day do not affect the age.
        String birth = UserBaseInfoManager.instance($).getCurrent().getBirthday();
        String[] arr = birth.split("-");
        final int age = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(arr[0]);

        ManagerFactory.instance($).createUserAuthManager().getUserAuth(new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult e) {
                if (e.isSuccess()) {
                    String token = e.getResult(UserAuthModel.class).getToken();
                    // The age is filled in by the format call, then the literal "{TOKEN}" marker
                    // in the result is replaced by the token, so the template needs that exact
                    // marker for the token to appear.
                    String url = $.util().str().format(APIConfig.PAGE_BAOGAO, age);
                    url_token = url.replace("{TOKEN}", token);


                    wlMain.webResponsive();
                    wlMain.webJSInterface(new BGJS($), "QM");
                    wlMain.webLoadUrl(url_token);
                    wlMain.scrollPullDownEnable(false);
                    wlMain.scrollPullUpEnable(false);

                    // The web layout's own progress view is hidden because the screen's loading
                    // dialog already covers the wait.
                    MQElement b = wlMain.toView(MQWebLayout.class).getProgress();
                    b.visible(View.GONE);

                    wlMain.toView(MQWebLayout.class).setOnLoadFinishListener(new MQWebLayout.OnLoadFinishListener() {
                        @Override
                        public void onLoadFinish(MQElement a) {
                            closeLoading();
                        }
                    });
                } else {
                    // On failure nothing is loaded and url_token stays empty, so only the dialog
                    // is closed.
                    closeLoading();


                }
            }
        });


    }

    @Override
    protected int onLayout() {
        return R.layout.activity_baogao;
    }

    public static void open(MQManager mq) {
        BaseMainActivity main = mq.getActivity(BaseMainActivity.class);
        main.startActivityAnimate(BaogaoActivity.class);
    }


    /**
     * H5 JS 桥
     */
    public static class BGJS extends JavaScriptManager {
        public BGJS(MQManager mq) {
            super(mq);
        }

        @JavascriptInterface
        public void reload() {
            // WebView calls bridge methods off the UI thread, so the reload is posted to the main
            // thread before the web view is touched.
            $.threadMain(new MQEventManager.MQEventListener() {
                @Override
                public void onEvent(MQEventManager.MQEventOption e) {
                    // Looks up the live BaogaoActivity through $ each time instead of keeping a
                    // reference in the bridge.
                    BaogaoActivity act = $.getActivity(BaogaoActivity.class);
                    String url = act.url_token;
                    if ($.util().str().isNotBlank(url)) {
                        $.getActivity(BaogaoActivity.class).wlMain.webLoadUrl(url);
                    }
                }
            });
        }
    }

}
