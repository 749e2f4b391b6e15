/*
 * Gives the activities that extend it a shared loading overlay, routing to a daily check-in
 * screen, rewriting of a loaded web page through injected JavaScript, and an app-store rating
 * prompt. The rating flow runs in three steps: confirmGoAppStoreRating decides whether to show the
 * prompt, goAppStoreRating stamps the time in appRatingCalendar and leaves for the store, and
 * onResume later measures how long the user was away to judge the rating and notify the registered
 * OnAppStoreRatingListener. The call counter count and the stored rating flag together decide how
 * often the dialog appears. Each resume also publishes a handle for this activity in the static
 * curr_$ and marks the app as running.
 */
package com.teltalia.caipu.main.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.teltalia.caipu.main.view.CustomLoadingView;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.clock.model.ClockModel;

import java.util.Calendar;
import java.util.Random;

import m.query.main.MQManager;
import m.query.manager.MQProgressManager;

abstract public class BaseMainActivity extends BaseActivity {

    /**
     * Static, so it holds the handle built for whichever subclass instance resumed most recently;
     * onResume replaces it every time.
     */
    public static MQManager curr_$;
    /**
     * Minimum time away, in seconds, between leaving for the store and returning; a return after
     * 9.5 s counts as a failed rating, one after 10.0 s as done.
     */
    static final int APP_STORE_RATING_WAIT_TIME = 10;


    /**
     * Counts confirmGoAppStoreRating calls since the last reset; only every fifth call may show
     * the prompt, and "投诉意见", "以后再说" and "不再提醒" set it back to 0 while "去评价" leaves it as is.
     */
    int count = 0;
    /**
     * Builds a fresh option and CustomLoadingView on each call; closeLoading is its counterpart.
     */
    public void openLoading() {
        MQProgressManager.MQLoadingOption option = new MQProgressManager.MQLoadingOption();
        option.setCustomView(new CustomLoadingView($.getContext()));
        option.setBackgroundColor(Color.TRANSPARENT);
        option.setCancelable(true);
        $.openLoading(option);
    }
    public void closeLoading(){
        $.closeLoading();
    }

    /**
     * 打卡跳转
     */
    public void goClock(ClockModel model) {
        // If today's check-in is done, only a toast is shown. Otherwise clock type 1 opens the
        // camera share screen and type 2 the health screen, each finishing this activity; any
        // other type does nothing.
        if (model.getUserCase().isHasClock()) {
            $.toast("今日打卡已完成，明日再来吧！");
        } else {
            if (model.getBaseInfo().getClockType() == 1) {
                CameraShareActivity.open($);
                this.finish();
            }
            else if (model.getBaseInfo().getClockType() == 2) {
                HealthActivity.open($);
                this.finish();
            }
        }
    }
    /**
     * 去除页面元素
     */
    public void removeWebHtml(WebView contentWebView) {
        // Each javascript: URL runs in the current page, so the helpers are first defined as
        // globals and only called further down; calling them before these definitions would fail
        // because the names would not exist yet.
        contentWebView.loadUrl("javascript:function bgbyclass(classname,img){document.getElementsByClassName(classname)[0].style.backgroundImage='url('+img+')';}");
        contentWebView.loadUrl("javascript:function bgbyid(id,img){document.getElementById(id).style.backgroundImage='url('+img+')';}");
        contentWebView.loadUrl("javascript:function bg(sec,img){document.querySelector(sec).style.backgroundImage='url('+img+')';}");
        contentWebView.loadUrl("javascript:function hideById(id){document.getElementById(id).remove();}");
        // The length is read once and element [0] is removed each pass because
        // getElementsByClassName returns a live list that shrinks as nodes go; with three "footer"
        // nodes the loop runs three times, each time removing whatever is first.
        contentWebView.loadUrl("javascript:function hideByClass(name) {  var items = document.getElementsByClassName(name);  var length=items.length; if (items != null && length > 0) { for (var i = 0; i < length; i++) {  document.getElementsByClassName(name)[0].remove(); }}}");

        // Points the element with id gohis at window.JM.back() and clears its old onclick, so the
        // page's back link goes through that object instead of its own handler.
        contentWebView.loadUrl("javascript:function back(){document.getElementById('gohis').href='javascript:window.JM.back();';document.getElementById('gohis').onclick=function(){};}");
        // Restyles headings and sub-navigation links, deletes the paragraphs under .ysnav, and
        // gives the first four .ysnav li a links their own colour and background image by index.
        contentWebView.loadUrl("javascript:function style(){var items=document.getElementsByClassName(\"tit2\"); for(var i=0;i<items.length;i++){var item=items[i];item.style.margin=\"0px 0px 2px 0px\"} items=document.querySelectorAll(\".subnav a\"); for(var i=0;i<items.length;i++){var item=items[i];item.style.color=\"#fff\";item.style.backgroundColor=\"#edba51\";item.style.border=\"0px\"}  items=document.querySelectorAll(\".ysnav p\");if(items!=null&&items.length>0){for(var i=0;i<items.length;i++){var item=items[i];item.remove()}}items=document.querySelectorAll(\".ysnav h3\");if(items!=null&&items.length>0){for(var i=0;i<items.length;i++){var item=items[i];item.style.fontSize=\"20px\";item.style.paddingTop=\"12px\";item.style.paddingLeft=\"24px\"}}items=document.querySelectorAll(\".ysnav li a\");if(items!=null&&items.length>0){items[0].style.backgroundColor=\"#edbb47\";items[0].style.backgroundImage=\"url(http://images.example/upload/673bd46e5e89153bcc2e8f6c494e70c2.png)\";items[1].style.backgroundColor=\"#79cfbf\";items[1].style.backgroundImage=\"url(http://images.example/upload/439bc62d554afacd5fe1f40657c0c559.png)\";items[2].style.backgroundColor=\"#e38a70\";items[2].style.backgroundImage=\"url(http://images.example/upload/85c50cb5d555b44d56f491c893519019.png)\";items[3].style.backgroundColor=\"#de706c\";items[3].style.backgroundImage=\"url(http://images.example/upload/56707688ec298929714d616412f7a6b0.png)\"};};");
        // Swaps each of the first two slider images only when its src matches the exact listed
        // address; other images are left as they are.
        contentWebView.loadUrl("javascript:function slider(){if(document.querySelectorAll('#slider img')[0].src=='http://static.chinacaipu.com/d/file/menu/shuichanshipu/2018-09-03/4e2b957e332b6e5a8e430a5142a50749.jpg'){document.querySelectorAll('#slider img')[0].src='http://images.example/upload/78c842dbd12735031e3e117f3d7f2ef4.jpg'}if(document.querySelectorAll('#slider img')[1].src=='http://static.chinacaipu.com/d/file/menu/shuichanshipu/2018-09-03/965f0aaff9d63e52cb438d2efe186b8e.jpg'){document.querySelectorAll('#slider img')[1].src='http://images.example/upload/1519d7b65fc1578ae532176cfa13b20a.jpg'}};");
        contentWebView.loadUrl("javascript:function removeNoClassDiv() { var items = document.getElementsByTagName('div');  var length = items.length; var divs = []; if (items != null && length > 0) {  for (var i = 0; i < length; i++) {  if (items[i].className == null || items[i].className == '') divs.push(items[i]); }}for (var i = 0; i < divs.length; i++) { divs[i].remove();} }");
        // Each image in .list0 is compared with five fixed addresses and replaced by its
        // counterpart on a match; non-matching images keep their source.
        contentWebView.loadUrl("javascript:function list_img(){var list_imgs=document.querySelectorAll(\".list0 img\");if(list_imgs!=null&&list_imgs.length>0){for(var i=0;i<list_imgs.length;i++){var item=list_imgs[i];item.src=item.src;if(item.src==\"http://static.chinacaipu.com/upload/3/153596113272.jpg\"){item.src=\"http://images.example/upload/79c7b0266d9ff3b59dc19193b7ce604c.jpg\"}if(item.src==\"http://static.chinacaipu.com/upload/c/15359612252.jpg\"){item.src=\"http://images.example/upload/b4235a27c1f7bcada2ad88f1221225a5.jpg\"}if(item.src==\"http://static.chinacaipu.com/upload/a/153596137338.jpg\"){item.src=\"http://images.example/upload/db3fcf4d3745139aa844d3b3cf80032e.jpg\"}if(item.src==\"http://static.chinacaipu.com/upload/a/15359614364.jpg\"){item.src=\"http://images.example/upload/0f7e956b8e340cc2403714922eee0273.jpg\"}if(item.src==\"http://static.chinacaipu.com/upload/8/153596161395.jpg\"){item.src=\"http://images.example/upload/695db7d46ac18e8fa7a0bfc06928659b.jpg\"}}}};");
        // From here the helpers are invoked: the background helpers each look up one node by
        // class, id or selector, hideById removes the two listed wrappers, and hideByClass strips
        // every footer.
        contentWebView.loadUrl("javascript:list_img();");

        contentWebView.loadUrl("javascript:slider();");
        contentWebView.loadUrl("javascript:style();");
        contentWebView.loadUrl("javascript:back();");
        contentWebView.loadUrl("javascript:bgbyclass('logo','http://images.example/upload/868139fbebf5ab2a074375d52c98fbea.png');");
        contentWebView.loadUrl("javascript:bgbyclass('bg0','http://images.example/upload/938676ffdf356e16f528724c8c1c9b39.png');");
        contentWebView.loadUrl("javascript:bgbyclass('bg1','http://images.example/upload/a209993d4cc59736b5d99cdc9f155d29.png');");
        contentWebView.loadUrl("javascript:bgbyclass('bg2','http://images.example/upload/06cc134ac9c953fcc0528c20ef24647b.png');");
        contentWebView.loadUrl("javascript:bgbyclass('bg3','http://images.example/upload/baff24756ce065192b19b734734655c3.png');");
        contentWebView.loadUrl("javascript:bgbyclass('bg4','http://images.example/upload/40e3c049cdeb75d85a141ca0527b1e10.png');");
        contentWebView.loadUrl("javascript:bgbyclass('bg5','http://images.example/upload/bfec7f95a794e8b416967a6ef4c682bb.png');");
        contentWebView.loadUrl("javascript:bgbyid('gohis','http://images.example/upload/fcd444d1169ac433079e64528abb73e1.png');");
        contentWebView.loadUrl("javascript:bgbyid('shortbtn','http://images.example/upload/d89faea9a630fd3ad4314aac0a78d808.png');");
        contentWebView.loadUrl("javascript:bg('#h_search i','http://images.example/upload/5b193e021caf05e9fe9ad2b27decea1e.png');");
        contentWebView.loadUrl("javascript:hideById('BAIDU_SSP__wrapper_u2776831_0');");
        contentWebView.loadUrl("javascript:hideById('BAIDU_SSP__wrapper_u2995452_0');");
        contentWebView.loadUrl("javascript:hideByClass('footer');");
    }

    /**
     * 确认后是否去应用商店评分
     */
    public void confirmGoAppStoreRating() {


        // Example: calls 1 to 4 do nothing; on call 5 count%5 is 0, and a roll of i=7 passes, so
        // the dialog opens if the stored flag is false.
        count++;
        if(count%5 ==0) {//每5次随机提醒

            // nextInt(10) gives 0 to 9, the %10 leaves it unchanged, and +1 maps it to 1 to 10, so
            // i>5 holds for 5 of 10 values, half of the eligible calls.
            int i = new Random().nextInt(10) % (10) + 1;

            // Without braces this if governs the whole nested block, which runs only while the
            // stored flag is false.
            if (i > 5)

                if (!ManagerFactory.instance($).createAppPropManager().getAppStoreRating()) {

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                    alertDialogBuilder.setTitle("应用评价：");
                    alertDialogBuilder.setMessage("觉得我们的软件好用吗？去应用商店给我们评分吧？也可以给我们一些意见！");

                    alertDialogBuilder.setNeutralButton("投诉意见", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Complaint path: restarts the five-call cycle and keeps the flag
                            // false so the prompt can return later, then opens the message screen.
                            count=0;
                            ManagerFactory.instance($).createAppPropManager().setAppStoreRating(false);
                            // 留言
                            LeaveMessageActivity.open($);
                            StatService.onEvent($.getContext(), "401", "评价点击投诉意见");
                        }
                    });

                    // The back key and outside taps cannot dismiss the dialog, so it closes only
                    // through a button or the "不再提醒" text.
                    alertDialogBuilder.setCancelable(false);

                    alertDialogBuilder.setPositiveButton("去评价", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {

                            // Stamps appRatingCalendar before leaving, which onResume uses to
                            // judge the rating; setting the flag to true stops the prompt for
                            // good, and count is not reset here.
                            BaseMainActivity.this.goAppStoreRating();
                            ManagerFactory.instance($).createAppPropManager().setAppStoreRating(true);

                            StatService.onEvent(BaseMainActivity.this.$.getContext(), "403", "评价点击去评价");
                        }
                    });

                    // The three button slots are taken, so "不再提醒" stands below the message.
                    final DialogInterface.OnClickListener never = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {

                            // Setting the flag to true has the same lasting effect as rating: the
                            // dialog will not be shown again while it stays true.
                            count=0;
                            ManagerFactory.instance($).createAppPropManager().setAppStoreRating(true);
                        }
                    };

                    alertDialogBuilder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {

                            // Resets the cycle like the complaint button, so at least five more
                            // calls pass before the next chance.
                            count=0;
                            ManagerFactory.instance($).createAppPropManager().setAppStoreRating(false);

                            StatService.onEvent(BaseMainActivity.this.$.getContext(), "402", "评价点击以后再说");
                        }
                    });

                    final AlertDialog alertDialog = alertDialogBuilder.create();
                    // The text view becomes the dialog's content and so appears below the message;
                    // tapping it dismisses the dialog first, then runs the never listener with
                    // BUTTON_NEGATIVE as the button id.
                    TextView neverView = new TextView(this);
                    neverView.setText("不再提醒");
                    neverView.setPadding($.px(24), $.px(12), $.px(24), 0);
                    neverView.setOnClickListener(v -> {
                        alertDialog.dismiss();
                        never.onClick(alertDialog, DialogInterface.BUTTON_NEGATIVE);
                    });
                    alertDialog.setView(neverView);

                    alertDialog.show();

                    // Logged after show, so the event fires once for each dialog actually
                    // displayed.
                    StatService.onEvent($.getContext(), "400", "弹出应用评价");

                }
        }
    }

    /**
     * Kept until onResume reports a successful store rating, then cleared; a too-short visit calls
     * onFail but leaves it registered.
     */
    OnAppStoreRatingListener onAppStoreRatingListener;
    public void setOnAppStoreRatingListener(OnAppStoreRatingListener onAppStoreRatingListener) {
        this.onAppStoreRatingListener = onAppStoreRatingListener;
    }

    /**
     * Set only by goAppStoreRating; non-null on resume means the user is returning from the store.
     */
    Calendar appRatingCalendar;

    /**
     * 清空评分时间
     */
    void clearAppStoreRating() {
        // Clearing it means onResume judges each store visit only once.
        this.appRatingCalendar = null;
    }
    /**
     * 跳转应用商店
     */
    public void goAppStoreRating() {
        this.appRatingCalendar = $.util().date().now();
        Uri uri=Uri.parse("market://details?id=" + $.packageName());
        Intent intent=new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityAnimate(intent);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Each resume replaces the shared static handle with one bound to this activity.
        curr_$ = new MQManager(this);
        ManagerFactory.instance($).createAppManager().setAppRunning(true);

        //检查是否从应用评分返回
        if (this.appRatingCalendar != null) {
            // Dividing the millisecond difference as a double keeps fractions: 7,400 ms gives 7.4
            // s, below the limit, while 12,000 ms gives 12.0 and counts as rated.
            double diffTime = $.util().date().now().getTimeInMillis() - this.appRatingCalendar.getTimeInMillis();
            diffTime = diffTime / 1000;
            // Cleared before any branch, so a later resume does not repeat the check.
            this.clearAppStoreRating();

            if (diffTime >= APP_STORE_RATING_WAIT_TIME) {

                // Logged-in users report completion asynchronously; the listener hears onSuccess
                // only when that call succeeds, and a failed call shows a success alert instead.
                // Guests get only the alert, and the listener is not called.
                if (ManagerFactory.instance($).createUserAuthManager().isAuth()) {

                    ManagerFactory.instance($).createTaskManager().goAppStoreRatingFinish(new AsyncManagerListener() {
                        @Override
                        public void onResult(AsyncManagerResult result) {
                            if (result.isSuccess()) {
                                if (onAppStoreRatingListener != null) {
                                    onAppStoreRatingListener.onSuccess();
                                }
                                onAppStoreRatingListener = null;
                            } else {
                                $.alert("评分成功！");
                            }
                        }
                    });
                } else {
                    $.alert("恭喜您评分成功");
                }
            } else {
                // Too short a stay: a failure alert and onFail, with the listener kept for the
                // next attempt.
                $.alert("评分失败！");
                if (this.onAppStoreRatingListener != null) {
                    this.onAppStoreRatingListener.onFail();
                }
            }
        }
    }

    /**
     * Receives the outcome of a store visit started by goAppStoreRating, delivered from onResume.
     */
    public interface OnAppStoreRatingListener {
        void onSuccess();
        void onFail();
    }
}
