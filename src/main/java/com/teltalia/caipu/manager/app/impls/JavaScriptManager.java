/*
 * Exposes methods to web page JavaScript through @JavascriptInterface, tying web content to native
 * navigation and to the refresh layout of WebBrowserActivity. Several callbacks register a
 * listener under a fixed event name and fire that event right away. In their listeners the load
 * callbacks stop the load-more state, and the error callback also stops the refresh and writes the
 * message into the XRefreshView header and footer. The navigation methods open cookbook,
 * ingredient, diet-plan and tizhi screens, or store the tizhi test progress through the prop
 * manager. The app manager is created once in the constructor and used for in-app URL opening.
 */
package com.teltalia.caipu.manager.app.impls;

import android.webkit.JavascriptInterface;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.andview.refreshview.XRefreshViewHeader;
import com.teltalia.caipu.main.activity.CookBookActivity;
import com.teltalia.caipu.main.activity.IngredientActivity;
import com.teltalia.caipu.main.activity.MyTizhiActivity;
import com.teltalia.caipu.main.activity.TizhiResultActivity;
import com.teltalia.caipu.main.activity.WebBrowserActivity;
import com.teltalia.caipu.main.activity.YinShiActivity;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.app.interfaces.IAppManager;

import m.query.main.MQManager;
import m.query.manager.MQEventManager;
import m.query.manager.MQJavaScriptManager;

public class JavaScriptManager extends MQJavaScriptManager {
    public JavaScriptManager(MQManager manager) {
        super(manager);
        // Created once here and kept in the field, so openUrlInApp needs no factory lookup per
        // call.
        appManager = ManagerFactory.instance($).createAppManager();
    }

    /**
     * 返回页面
     */
    @JavascriptInterface
    public void back() {
        // The listener is registered again on every call and then fired at once under the same
        // name.
        $.setEvent("webview_back", new MQEventManager.MQEventListener() {
            @Override
            public void onEvent(MQEventManager.MQEventOption option) {
                $.finish();
            }
        });
        $.fireEvent("webview_back", true);
    }

    IAppManager appManager;

    @JavascriptInterface
    public void openUrlInApp(String url)
    {
        appManager.openUrlInApp(url);
    }

    @JavascriptInterface
    public void loadDone() {
        $.setEvent("webview_load_done", new MQEventManager.MQEventListener() {
            @Override
            public void onEvent(MQEventManager.MQEventOption option) {
                // The null check skips the work when no WebBrowserActivity is returned.
                WebBrowserActivity webBrowserActivity = $.getActivity(WebBrowserActivity.class);
                if (webBrowserActivity != null) {
                    webBrowserActivity.getWebLayout().refreshLoadMoreStop();
                }
            }
        });
        $.fireEvent("webview_load_done", true);
    }

    @JavascriptInterface
    public void loadSuccess() {
        $.setEvent("webview_load_success", new MQEventManager.MQEventListener() {
            @Override
            public void onEvent(MQEventManager.MQEventOption option) {
                WebBrowserActivity webBrowserActivity = $.getActivity(WebBrowserActivity.class);
                if (webBrowserActivity != null) {
                    webBrowserActivity.getWebLayout().refreshLoadMoreStop();
                }
            }
        });
        $.fireEvent("webview_load_success", true);
    }

    @JavascriptInterface
    public void loadError(final String message) {
        $.setEvent("webview_load_error", new MQEventManager.MQEventListener() {
            @Override
            public void onEvent(MQEventManager.MQEventOption option) {
                WebBrowserActivity webBrowserActivity = $.getActivity(WebBrowserActivity.class);
                if (webBrowserActivity != null) {
                    webBrowserActivity.getWebLayout().refreshLoadMoreStop();
                    webBrowserActivity.getWebLayout().refreshStop();
                    // Shows the page's error text in both the header and the footer of the refresh
                    // view.
                    setMessage(message);
                }
            }
        });
        $.fireEvent("webview_load_error", true);
    }

    @JavascriptInterface
    public void fireEvent(String event) {
        // Fires the event name supplied by the page, using the one-argument form.
        $.fireEvent(event);
    }
    @JavascriptInterface
    public void goJiHua()
    {
        // Opens the diet plan for the current date formatted as "yyyy-MM-dd".
        YinShiActivity.open($, $.util().date().toString($.util().date().now(), "yyyy-MM-dd"));
    }
    //去菜谱页
    @JavascriptInterface
    public void goCaipu(String id)
    {
        try {
            // The id arrives as a string; a non-numeric id throws, the exception is only printed,
            // and no screen opens.
            CookBookActivity.open($, Integer.parseInt(id));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    //去材料
    @JavascriptInterface
    public void goCailiao(String id)
    {
        // The id is passed on as a string, without parsing.
        IngredientActivity.open($, id);
    }
    @JavascriptInterface
    public void openTizhiResult(int id)
    {
        TizhiResultActivity.openById($, id);
    }
    @JavascriptInterface
    public void setTizhiTestProgress(int tizhiProgress)
    {
        // Saves the value under the tizhi test progress key through AppPropManager.
        ManagerFactory.instance($).createAppPropManager().setCurrentTizhiTestProgress(tizhiProgress);
    }
    @JavascriptInterface
    public void goTiZhi()
    {
        MyTizhiActivity.open($);
    }

    @JavascriptInterface
    public void goMakeSanCan()
    {
    }
    void setMessage(String message)
    {
        // Sets the header first and then the footer; each catches its own failure, so a failure in
        // one does not stop the other.
        setHeaderMessage(message);
        setFooterMessage(message);
    }

    void setHeaderMessage(String message)
    {
        // Any failure while finding the refresh view or its header, including a null return, is
        // caught and printed, and the message is left unset.
        try {
            WebBrowserActivity webBrowserActivity = $.getActivity(WebBrowserActivity.class);
            if(webBrowserActivity != null) {
                XRefreshView refreshView = webBrowserActivity.getWebLayout().toView(XRefreshView.class);
                XRefreshViewHeader refreshViewHeader = refreshView.getCustomHeaderView(XRefreshViewHeader.class);
                refreshViewHeader.setMessage(message);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    void setFooterMessage(String message)
    {
        // Same lookup as for the header, applied to the custom footer view.
        try {
            WebBrowserActivity webBrowserActivity = $.getActivity(WebBrowserActivity.class);
            if(webBrowserActivity != null) {
                XRefreshView refreshView = webBrowserActivity.getWebLayout().toView(XRefreshView.class);
                XRefreshViewFooter refreshViewFoot = refreshView.getCustomFooterView(XRefreshViewFooter.class);
                refreshViewFoot.setMessage(message);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
