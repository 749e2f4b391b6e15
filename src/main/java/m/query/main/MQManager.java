/*
 * Wraps one host object (an Activity, a Dialog or any other Context) behind a single facade for
 * screen metrics, activity launching with transitions, fragments, view lookup and inflation,
 * alerts, toasts, loading indicators, events, stored properties, HTTP calls, image picking and
 * resource lookups. The constructor resolves a Context once. Later methods either read that
 * context or re-check the stored host with instanceof to choose between Activity and Dialog
 * behaviour. Methods that dereference getActivity() therefore need an Activity host. Most feature
 * methods are thin forwards to static factories or singletons of the manager classes, passing this
 * object or its context.
 */
package m.query.main;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.yalantis.ucrop.UCrop;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Map;

import m.query.activity.MQActivity;
import m.query.manager.MQAdaptFullScreenManager;
import m.query.manager.MQAlertManager;
import m.query.manager.MQBinderManager;
import m.query.manager.MQEventManager;
import m.query.manager.MQHttpRequestManager;
import m.query.manager.MQImageRequestManager;
import m.query.manager.MQIntervalManager;
import m.query.manager.MQPickImageManager;
import m.query.manager.MQProgressManager;
import m.query.manager.MQPropManager;
import m.query.manager.MQRefreshManager;
import m.query.manager.MQRefreshRecycleManager;
import m.query.model.MQSize;
import m.query.module.alert.MQAlert;
import m.query.widget.refresh.MQRefreshLayout;
import m.query.widget.refresh.MQRefreshViewFooter;

public class MQManager extends MQConfig {

    /**
     * The host exactly as given to the constructor; kept so later methods can choose between the
     * Activity and Dialog code paths by runtime type.
     */
    protected Object manager;

    /**
     * Set once in the constructor: the Activity itself, the Dialog's own context, or the object
     * when it is any other Context. It stays null when the host is none of these.
     */
    protected Context context;

    /**
     * Shared utility singleton; drawableResId uses its image helper to turn a bitmap into a
     * Drawable.
     */
    protected MQUtility util;

    /**
     * A Dialog is not a Context, so its context has to be read from the dialog. The Activity and
     * plain Context branches store the same object, just through different casts.
     */
    public MQManager(Object manager){

        this.manager = manager;

        if(manager instanceof Activity){
            this.context = (Activity) manager;
        }else if(manager instanceof Dialog){
            this.context = ((Dialog) manager).getContext();
        }else if(manager instanceof Context){
            this.context = (Context)manager;
        }

        // Taken from the singleton accessor, so every manager shares one utility instance.
        util = MQUtility.instance();
    }

    /**
     * Factory entry point: a View is wrapped in MQElement, which is returned through its MQManager
     * supertype. Any other host goes to the plain constructor.
     */
    public static MQManager instence(Object manager) {
        if (manager instanceof View) {
            return new MQElement((View) manager);
        } else {
            return new MQManager(manager);
        }
    }

    /**
     * Looks up the platform dimension named status_bar_height in the android package and converts
     * it to whole pixels.
     */
    public int statusHeight() {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists; the height then stays 0 rather
        // than triggering a failing resource read.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * True only when the connectivity service exists, there is an active network, and that network
     * reports itself available. Any missing link yields false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();
            if (netWorkInfo != null) {
                return netWorkInfo.isAvailable();
            }
        }
        return false;
    }

    public boolean isActivity(){

        return this.manager instanceof Activity;
    }

    /**
     * A null element is ignored; otherwise its view is handed to the full-screen adapter helper.
     */
    public void adaptFullScreen(MQElement element) {
        if (element != null) {
            MQAdaptFullScreenManager.assistActivity(element.toView());
        }
    }

    /**
     * Returns the interval manager singleton; it is not tied to this host or its context.
     */
    public MQIntervalManager interval(){

        return MQIntervalManager.instance();
    }

    /**
     * Installation is tested by asking for the package's info. Success means installed;
     * NameNotFoundException means not installed, and its stack trace is still printed.
     */
    public boolean isAppInstalled(String pkg) {
        PackageManager manager = getContext().getPackageManager();
        try {
            manager.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Any failure here, including a missing clipboard service, is printed and swallowed, so
     * callers get no signal that the copy did not happen.
     */
    public void clipboardText(String content) {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // Plain-text clip with the fixed label "text"; the label is metadata only, the content
            // is what gets pasted.
            ClipData clipData = ClipData.newPlainText("text", content);
            clipboardManager.setPrimaryClip(clipData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a string from the application's manifest meta-data. The empty default survives when
     * the lookup throws, for example when the app has no meta-data bundle. A bundle without the
     * key gives null, because Bundle.getString returns null for a missing mapping.
     */
    public String metaDataApplication(String key){

        String value = "";

        try {
            value = getContext().getPackageManager().getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA).metaData.getString(key);
        }catch (Exception e){

        }

        return value;
    }

    /**
     * Same lookup, but for the current Activity's component. A host without an Activity makes
     * getActivity() null, so the call throws inside the try and the empty default is returned.
     */
    public String metaDataActivity(String key){
        String value = "";

        try {
            value = getContext().getPackageManager().getActivityInfo(getActivity().getComponentName(), PackageManager.GET_META_DATA).metaData.getString(key);
        }catch (Exception e){

        }

        return value;
    }

    /**
     * Asks ActivityManager for recent tasks, including excluded ones. The app counts as foreground
     * when the first task's base intent, rendered as a string, contains this package name. Because
     * this is a substring test, a package whose name contains this one also matches.
     */
    public boolean appOnForeground() {

        Context context = getContext();

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        String packageName = context.getPackageName();

        // Integer.MAX_VALUE as the limit requests every recent task the system will report.
        List<ActivityManager.RecentTaskInfo> appTask = activityManager.getRecentTasks(Integer.MAX_VALUE, ActivityManager.RECENT_WITH_EXCLUDED);

        // With no task list there is nothing to compare, so the answer is false.
        if (appTask == null) {

            return false;
        }

        // only the most recent task is checked
        if (appTask.get(0).baseIntent.toString().contains(packageName)) {

            return true;
        }
        return false;
    }

    /**
     * versionName from this package's own PackageInfo, or the empty default when the lookup
     * throws.
     */
    public String appVersion() {
        try {
            PackageManager manager = getContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(getContext().getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * versionCode from the same lookup; 0 is returned when it throws.
     */
    public int appVersionCode(){

        try {
            PackageManager manager = getContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(getContext().getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Checks against the current Activity, so the host must be an Activity. PERMISSION_GRANTED
     * maps to true; every other result maps to false.
     */
    public boolean checkHasPermission(String permission){

        boolean response = false;

        int hasPermission = ContextCompat.checkSelfPermission(getActivity(), permission);

        if(hasPermission == PackageManager.PERMISSION_GRANTED){

            response = true;
        }

        return response;
    }

    /**
     * Results arrive in the host Activity's permission-result callback under requestCode. Each
     * entry of the grant array can then be tested with checkGrantedPermission.
     */
    public void requestPermission(String[] permissions, int requestCode){

        ActivityCompat.requestPermissions(getActivity(), permissions, requestCode);
    }

    public boolean checkGrantedPermission(int grantResult){

        return grantResult == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * External storage root as a string when its state is MEDIA_MOUNTED, otherwise the empty
     * default. dirSDCard makes the same check but returns null instead.
     */
    public String externalStorageDirectory(){

        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();//获取跟目录
        }
        return sdDir != null ? sdDir.toString() : "";
    }

    /**
     * Typed access to the host Activity. It is returned only if it is an instance of clazz,
     * otherwise null. A missing Activity also gives null, since isInstance(null) is false.
     */
    public <T> T getActivity(Class<T> clazz) {

        T response = null;

        if(clazz.isInstance(this.getActivity())){

            response = (T)this.getActivity();
        }

        return response;
    }

    /**
     * Derived from the stored context rather than the host field. For a Dialog host, the result
     * therefore depends on whether the dialog was built with an Activity as its context.
     */
    public Activity getActivity() {

        Activity activity = null;

        if(this.getContext() instanceof Activity){

            activity = (Activity) this.getContext();
        }

        return activity;
    }

    /**
     * Non-null only when the object given to the constructor was itself a Dialog.
     */
    public Dialog getDialog() {

        Dialog dialog = null;

        if(this.manager instanceof Dialog){

            dialog = (Dialog)this.manager;
        }

        return dialog;
    }

    public Context getContext() {

        return context;
    }

    /**
     * Animation type 1 matches no branch in activityAnimateType, so the system's default
     * transition is kept.
     */
    public void startActivity(Class<?> clazz) {

        startActivity(clazz, 1);
    }

    /**
     * The override must follow startActivity immediately so that it applies to the transition just
     * launched. Both steps need an Activity host.
     */
    public void startActivity(Class<?> clazz, int animateType) {

        startActivity(new Intent(getContext(), clazz));

        activityAnimateType(animateType);
    }

    /**
     * Starts through the context, so a non-Activity context may need FLAG_ACTIVITY_NEW_TASK on the
     * intent.
     */
    public void startActivity(Intent intent){

        getContext().startActivity(intent);
    }

    public void startActivity(Intent intent, int animateType) {

        getContext().startActivity(intent);

        activityAnimateType(animateType);
    }

    /**
     * Builds an explicit Intent for clazz, starts it for a result, and then applies the chosen
     * transition.
     */
    public void startActivityResult(Class<?> clazz, int requestCode, int animateType){

        startActivityResult(new Intent(getContext(), clazz), requestCode);

        activityAnimateType(animateType);
    }

    public void startActivityResult(Intent intent, int requestCode, int animateType) {

        startActivityResult(intent, requestCode);

        activityAnimateType(animateType);
    }

    /**
     * The result is delivered to the host Activity's onActivityResult under requestCode; the host
     * must be an Activity.
     */
    public void startActivityResult(Intent intent, int requestCode) {

        getActivity().startActivityForResult(intent, requestCode);
    }

    /**
     * Type 1 again, so the closing transition is the system default.
     */
    public void finish() {

        finishActivity(1);
    }

    public void finishActivity(int animateType){

        // finish() comes first so that the override that follows applies to this Activity's
        // closing transition.
        getActivity().finish();

        // finish=true selects the finish_ variants for the types that have separate opening and
        // closing pairs.
        activityAnimateType(animateType, true);
    }

    public void activityAnimateType(int animateType){
        activityAnimateType(animateType, false);
    }

    /**
     * Maps an animation code to an enter/exit pair for overridePendingTransition. Codes 0 and 2
     * disable animation; 3 fades; 4 uses the platform's slide-left-in/slide-right-out pair in both
     * directions. Codes 5 to 10 pick the library's scale, scale-rotate, scale-translate,
     * horizontal push/pop, vertical push/pop and zoom pairs, with start or finish variants chosen
     * by the flag. Any unlisted code, such as 1, leaves the transition unchanged.
     */
    public void activityAnimateType(int animateType, boolean finish) {

        // Both 0 and 2 pass zero resource ids, which turns off the animation for this transition.
        if(animateType == 0 ||

                animateType == 2){

            getActivity().overridePendingTransition(0, 0);

        }else if(animateType == 4){

            // The same pair is used whether the activity is opening or closing, because this
            // branch ignores the finish flag.
            getActivity().overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);

        }else if(animateType == 3){

            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        }else if(animateType == 5){

            if(finish){

                getActivity().overridePendingTransition(m.query.R.anim.finish_scale_one, m.query.R.anim.finish_scale_two);

            }else{

                getActivity().overridePendingTransition(m.query.R.anim.start_scale_one, m.query.R.anim.start_scale_two);
            }

        }else if(animateType == 6){

            if(finish){

                getActivity().overridePendingTransition(m.query.R.anim.finish_scale_rotate_one, m.query.R.anim.finish_scale_rotate_two);

            }else{

                getActivity().overridePendingTransition(m.query.R.anim.start_scale_rotate_one, m.query.R.anim.start_scale_rotate_two);
            }

        }else if(animateType == 7){

            if(finish){

                getActivity().overridePendingTransition(m.query.R.anim.finish_scale_translate_one, m.query.R.anim.finish_scale_translate_two);

            }else{

                getActivity().overridePendingTransition(m.query.R.anim.start_scale_translate_one, m.query.R.anim.start_scale_translate_two);
            }

        }else if(animateType == 8){

            if(finish){

                getActivity().overridePendingTransition(m.query.R.anim.finish_pop_horizontal_one, m.query.R.anim.finish_pop_horizontal_two);

            }else{

                getActivity().overridePendingTransition(m.query.R.anim.start_push_horizontal_one, m.query.R.anim.start_push_horizontal_two);
            }

        }else if(animateType == 9){

            if(finish){

                getActivity().overridePendingTransition(m.query.R.anim.finish_pop_vertical_one, m.query.R.anim.finish_pop_vertical_two);

            }else{

                getActivity().overridePendingTransition(m.query.R.anim.start_push_vertical_one, m.query.R.anim.start_push_vertical_two);
            }

        }else if(animateType == 10){

            if(finish) {

                getActivity().overridePendingTransition(m.query.R.anim.finish_zoom_one, m.query.R.anim.finish_zoom_two);

            }else{

                getActivity().overridePendingTransition(m.query.R.anim.start_zoom_one, m.query.R.anim.start_zoom_two);
            }

        }else if(animateType == 1000){

            if(finish) {

                getActivity().overridePendingTransition(m.query.R.anim.finish_zoom_one, m.query.R.anim.finish_zoom_two);

            }else{

                getActivity().overridePendingTransition(m.query.R.anim.start_zoom_one, m.query.R.anim.start_zoom_two);
            }
        }
    }

    /**
     * The Intent that started the host Activity, or null when there is no Activity.
     */
    public Intent intent(){

        if(getActivity() != null) {
            return getActivity().getIntent();
        }else{

            return null;
        }
    }

    /**
     * Null unless the host Activity is a support-library FragmentActivity; replaceFragment depends
     * on this.
     */
    public FragmentManager supportFragmentManager(){

        FragmentManager manager = null;

        if(getActivity() instanceof FragmentActivity){

            manager = ((FragmentActivity) getActivity()).getSupportFragmentManager();
        }

        return manager;
    }

    /**
     * Replaces whatever occupies container resourceID with fragment. The host must be a
     * FragmentActivity, since otherwise the fragment manager is null.
     */
    public void replaceFragment(int resourceID, Fragment fragment){

        FragmentManager fragmentManager = supportFragmentManager();

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.replace(resourceID, fragment);

        // commit() is asynchronous, and it throws IllegalStateException if called after the
        // Activity has saved its instance state.
        transaction.commit();
    }

    /**
     * Builds a caller-chosen MQElement subclass by reflection, so clazz needs a public constructor
     * that takes a single View. A null view, or any reflection failure (which is printed), yields
     * null.
     */
    public <T extends MQElement> T element(Class<T> clazz, View element){

        if (element != null) {

            try {

                // getConstructor finds only public constructors whose parameter list is exactly
                // (View).
                Constructor<T> constructor = clazz.getConstructor(new Class[]{View.class});

                MQElement instance = constructor.newInstance(element);

                // The elem field is assigned directly after construction, so the result wraps this
                // view whatever the subclass constructor stores.
                instance.elem = element;

                return (T)instance;

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;

        } else {
            return null;
        }
    }

    /**
     * A null view gives null rather than an empty wrapper.
     */
    public MQElement element(View element) {
        if (element != null) {
            return new MQElement(element);
        } else {
            return null;
        }
    }

    /**
     * The view is looked up twice, once for the null test and once to wrap it. A missing id, or a
     * host that is neither an Activity nor a Dialog, gives null.
     */
    public MQElement element(int viewId) {
        if (findView(viewId) != null) {
            return element(findView(viewId));
        } else {
            return null;
        }
    }

    /**
     * Searches the Activity's or the Dialog's view hierarchy depending on the host type; any other
     * host always gets null.
     */
    public View findView(int viewId){

        View view = null;

        if(this.manager instanceof Activity){

            view = getActivity().findViewById(viewId);

        }else if(this.manager instanceof Dialog){

            view = getDialog().findViewById(viewId);
        }

        return view;
    }

    /**
     * The cast to T is unchecked. A view of another type is not caught here; it fails with
     * ClassCastException where the caller assigns the result.
     */
    public <T extends View>T findView(Class<T> clazz, int viewId){

        View view = findView(viewId);

        return (T)view;
    }

    /**
     * Sets the host's content view with explicit layout params. Only Activity and Dialog hosts are
     * handled; any other host is ignored without error.
     */
    public void content(MQElement element, ViewGroup.LayoutParams layoutParams) {

        if(this.manager instanceof Activity){

            getActivity().setContentView(element.toView(), layoutParams);

        }else if(this.manager instanceof Dialog){

            getDialog().setContentView(element.toView(), layoutParams);
        }
    }

    public void content(MQElement element) {

        if(this.manager instanceof Activity){

            getActivity().setContentView(element.toView());

        }else if(this.manager instanceof Dialog){

            getDialog().setContentView(element.toView());
        }
    }

    /**
     * Layout-resource variant with the same host dispatch; other host types are ignored.
     */
    public void content(int layoutResId) {

        if(this.manager instanceof Activity){

            getActivity().setContentView(layoutResId);

        }else if(this.manager instanceof Dialog){

            getDialog().setContentView(layoutResId);
        }
    }

    /**
     * Each alert call gets a fresh MQAlert for this context from the alert manager and shows it.
     * The overloads differ only in which texts and callback they pass.
     */
    public void alert(String title, String content, String action, MQAlert.MQOnClickListener confirm) {

        MQAlert mqAlert = MQAlertManager.instance(this.context).create();

        mqAlert.alert(title, content, action, confirm);
    }

    public void alert(String title, String content) {

        MQAlert mqAlert = MQAlertManager.instance(this.context).create();

        mqAlert.alert(title, content);
    }

    public void alert(String title, MQAlert.MQOnClickListener confirm){

        MQAlert mqAlert = MQAlertManager.instance(this.context).create();

        mqAlert.alert(title, confirm);
    }

    public void alert(String title) {

        MQAlert mqAlert = MQAlertManager.instance(this.context).create();

        mqAlert.alert(title);
    }

    /**
     * Two-button variant with separate confirm and cancel callbacks; the shorter overload passes
     * only the title and the two callbacks.
     */
    public void confirm(String title, String content, String confirmText, String cancelText, MQAlert.MQOnClickListener confirm, MQAlert.MQOnClickListener cancel) {

        MQAlert mqAlert = MQAlertManager.instance(this.context).create();

        mqAlert.confirm(title, content, confirmText, cancelText, confirm, cancel);
    }

    public void confirm(String title, MQAlert.MQOnClickListener confirm, MQAlert.MQOnClickListener cancel) {

        MQAlert mqAlert = MQAlertManager.instance(this.context).create();

        mqAlert.confirm(title, confirm, cancel);
    }

    /**
     * duration goes straight to Toast.makeText, which expects Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG.
     */
    public void toast(String content, int duration){

        Toast toast = Toast.makeText(this.context, content, duration);

        toast.show();
    }

    public void toast(String content) {

        Toast toast = Toast.makeText(this.context, content, Toast.LENGTH_SHORT);

        toast.show();
    }

    /**
     * Sets the option through a static setter on MQProgressManager rather than on the instance
     * that openLoading uses.
     */
    public void loadingOption(MQProgressManager.MQLoadingOption option){

        MQProgressManager.setOption(option);
    }

    /**
     * Every openLoading overload reaches the same singleton and passes this manager as the host.
     * null is passed for whatever text or option is left out; closeLoading goes through that same
     * singleton.
     */
    public void openLoading(String text, MQProgressManager.MQLoadingOption option){

        MQProgressManager.instance().openLoading(this, text, option);
    }

    public void openLoading(MQProgressManager.MQLoadingOption option) {

        MQProgressManager.instance().openLoading(this, null, option);
    }

    public void openLoading(String text){
        MQProgressManager.instance().openLoading(this, text, null);
    }

    public void openLoading() {

        MQProgressManager.instance().openLoading(this, null, null);
    }

    public void closeLoading() {

        MQProgressManager.instance().closeLoading();
    }

    /**
     * Forwards clazz to the inherited setBinderElementClass so the binding code can build elements
     * of that type.
     */
    public <T extends MQElement>void binderElementClass(Class<T> clazz){

        setBinderElementClass(clazz);
    }

    /**
     * Dispatches on the target's runtime type to the matching bind overload, with the target also
     * acting as the object bound into. The three checks are independent ifs, so a target that
     * matches none of them is ignored.
     */
    public void binder(Object target) {

        // For an Activity target, the source passed is getActivity(), the host's Activity, while
        // the target is still the object bound into.
        if(target instanceof Activity){

            binder(getActivity(), target);
        }

        if(target instanceof Dialog){

            binder((Dialog) target, target);
        }

        if(target instanceof View){

            binder((View)target, target);
        }
    }

    /**
     * All three bind overloads forward to MQBinderManager.bind with this manager, the view source
     * and the object to bind into.
     */
    public void binder(View view, Object object){

        MQBinderManager.bind(this, view, object);
    }

    public void binder(Dialog dialog, Object object){

        MQBinderManager.bind(this, dialog, object);
    }

    public void binder(Activity activity, Object object){

        MQBinderManager.bind(this, activity, object);
    }

    /**
     * setEvent and addEvent both register listener under eventName on the manager returned by
     * MQEventManager.create(); the choice between replacing and appending is made there.
     */
    public void setEvent(String eventName, MQEventManager.MQEventListener listener){

        MQEventManager.create().setEvent(eventName, listener);
    }

    public void addEvent(String eventName, MQEventManager.MQEventListener listener){

        MQEventManager.create().addEvent(eventName, listener);
    }

    /**
     * delay is forwarded unchanged. The overloads without it call the manager's shorter fireEvent
     * forms, and the ones without a value pass null or omit it.
     */
    public void fireEvent(String eventName, Object value, boolean delay){

        MQEventManager.create().fireEvent(eventName, value, delay);
    }

    public void fireEvent(String eventName, boolean delay){

        MQEventManager.create().fireEvent(eventName, null, delay);
    }

    public void fireEvent(String eventName, Object value){

        MQEventManager.create().fireEvent(eventName, value);
    }

    public void fireEvent(String eventName){

        MQEventManager.create().fireEvent(eventName);
    }

    public void eventRemove(String eventName){

        MQEventManager.create().removeEvent(eventName);
    }

    public boolean eventExist(String eventName){

        return MQEventManager.create().existEvent(eventName);
    }

    /**
     * Runs listener on the main thread through the event manager, optionally handing it param.
     */
    public void threadMain(Object param, MQEventManager.MQEventListener listener){

        MQEventManager.create().threadMainRun(param, listener);
    }

    public void threadMain(MQEventManager.MQEventListener listener){

        MQEventManager.create().threadMainRun(listener);
    }

    /**
     * Inflates with no parent, so the layout's root LayoutParams from XML are not applied. An
     * Activity host inflates through the Activity's LayoutInflater and a Dialog host through the
     * Dialog's. Any other host gives null.
     */
    public MQElement layoutInflateResId(int layoutRes){

        MQElement response = null;

        if(this.manager instanceof Context){

            response = element(getActivity().getLayoutInflater().inflate(layoutRes, null));

        }else if(this.manager instanceof Dialog){

            response = element(getDialog().getLayoutInflater().inflate(layoutRes, null));
        }

        return response;
    }

    /**
     * A null parent falls back to parentless inflation. Otherwise the parent's ViewGroup becomes
     * the root.
     */
    public MQElement layoutInflateResId(int layoutRes, MQElement parent){

        if(parent != null) {

            return layoutInflateResId(layoutRes, parent.toViewGroup());

        }else{

            return layoutInflateResId(layoutRes);
        }
    }

    /**
     * parent must be non-null here, because it is converted with toViewGroup() before the call.
     */
    public MQElement layoutInflateResId(int layoutRes, MQElement parent, boolean attachToRoot) {

        return layoutInflateResId(layoutRes, parent.toViewGroup(), attachToRoot);
    }

    /**
     * With a non-null root, the two-argument inflate attaches the new layout to root and returns
     * root. The returned element then wraps the root, not the inflated view.
     */
    public MQElement layoutInflateResId(int layoutRes, ViewGroup root) {

        MQElement response = null;

        if(this.manager instanceof Context){

            response = element(getActivity().getLayoutInflater().inflate(layoutRes, root));

        }else if(this.manager instanceof Dialog){

            response = element(getDialog().getLayoutInflater().inflate(layoutRes, root));
        }

        return response;
    }

    /**
     * With attachToRoot false, root only supplies layout params and the inflated view itself is
     * wrapped. With true, the view is attached and root is wrapped.
     */
    public MQElement layoutInflateResId(int layoutRes, ViewGroup root, boolean attachToRoot){

        MQElement response = null;

        if(this.manager instanceof Context){

            response = element(getActivity().getLayoutInflater().inflate(layoutRes, root, attachToRoot));

        }else if(this.manager instanceof Dialog){

            response = element(getDialog().getLayoutInflater().inflate(layoutRes, root, attachToRoot));
        }

        return response;
    }

    /**
     * Resolves layoutName to a layout id in this app's package and inflates it without attaching.
     * An unknown name resolves to 0, which inflate cannot load.
     */
    public MQElement layoutInflateName(String layoutName, MQElement root){

        return layoutInflateName(layoutName, root, false);
    }

    /**
     * Name-based form of the parentless inflation.
     */
    public MQElement layoutInflateName(String layoutName){

        return layoutInflateResId(resource(layoutName, "layout"));
    }

    public MQElement layoutInflateName(String layoutName, MQElement root, boolean attachToRoot){

        return layoutInflateResId(resource(layoutName, "layout"), root.toViewGroup(), attachToRoot);
    }

    public MQElement layoutInflateName(String layoutName, ViewGroup root) {

        return layoutInflateName(layoutName, root, false);
    }

    /**
     * Name resolution through resource() followed by the three-argument inflate, so attachToRoot
     * decides whether the view or the root is wrapped.
     */
    public MQElement layoutInflateName(String layoutName, ViewGroup root, boolean attachToRoot){

        return layoutInflateResId(resource(layoutName, "layout"), root, attachToRoot);
    }

    public String packageName() {

        return getContext().getPackageName();
    }

    /**
     * Converts dp to pixels using the display metrics and truncates toward zero. For example, 10dp
     * at density 2.75 gives 27.5, which is returned as 27.
     */
    public int px(float dip) {

        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    /**
     * Converts pixels back to dp by dividing by densityDpi / 160, without rounding. For example,
     * at 480 dpi the factor is 3, so 90px becomes 30.0.
     */
    public float dip(float px) {

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return px / (displayMetrics.densityDpi / 160f);
    }

    /**
     * Divides by scaledDensity, which includes the user's font scale, then rounds half up by
     * adding 0.5 before the int cast. For example, 44px at scaledDensity 3 gives 14.67 + 0.5 =
     * 15.17, returned as 15.0.
     */
    public float sp(float px) {

        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * Uses the Activity's window manager for an Activity host and the Dialog's window otherwise,
     * so any other host type must be a Dialog. Width and height are read from the display metrics.
     */
    public MQSize displaySize(){

        Display display = null;

        if(this.manager instanceof  Activity) {

            display = getActivity().getWindowManager().getDefaultDisplay();

        }else{

            display = getDialog().getWindow().getWindowManager().getDefaultDisplay();
        }

        Point  outSize = new Point();

        DisplayMetrics displayMetrics = new DisplayMetrics();

        // getMetrics fills the metrics of the display area available to the app, which can exclude
        // system decorations.
        display.getMetrics(displayMetrics);

        int w = displayMetrics.widthPixels;

        int h = displayMetrics.heightPixels;

        return new MQSize(w, h);
    }

    /**
     * Reads a text asset line by line and joins the lines with no separator, so line breaks are
     * lost. Any failure prints the error and returns the empty default.
     */
    public String assetsFile(String file) {
        String content = "";

        // try-with-resources closes the reader, and with it the asset stream, on both the normal
        // path and the failure path.
        try (BufferedReader bufReader = new BufferedReader(new InputStreamReader(getContext().getResources().getAssets().open(file)))) {
            String line = "";
            while ((line = bufReader.readLine()) != null) {
                content += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return content;
    }

    public MQUtility util(){

        return this.util;
    }

    /**
     * Resolves attrs against the given attribute-id array using this context's theme. The caller
     * must recycle() the returned TypedArray.
     */
    public TypedArray obtainStyledAttr(AttributeSet attrs, int[] indexs){

        return this.context.obtainStyledAttributes(attrs, indexs);
    }

    /**
     * Same behaviour as assetsFile: lines are concatenated without separators, and the empty
     * default is returned on failure.
     */
    public String readAssetsFile(String fileName) {
        String content = "";

        try (BufferedReader bufReader = new BufferedReader(new InputStreamReader(this.getContext().getResources().getAssets().open(fileName)))) {
            String line = "";
            while ((line = bufReader.readLine()) != null) {
                content += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        return content;
    }

    /**
     * Decodes the raw resource stream into a bitmap. Out-of-memory and I/O failures are printed
     * and give null; decodeStream also returns null when the data cannot be decoded.
     */
    public Bitmap bitmapResId(int drawableResId) {

        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // ARGB_8888 keeps full alpha and colour at four bytes per pixel.
            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
            InputStream is = this.getContext().getResources().openRawResource(drawableResId);
            Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
            is.close();
            return bitmap;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Goes through bitmapResId, so a resource that cannot be decoded as a bitmap yields null.
     * Otherwise the utility's image helper turns the bitmap into a Drawable.
     */
    public Drawable drawableResId(int image){

        Bitmap bitmap = bitmapResId(image);

        if(bitmap != null){

            return this.util.image().parseDrawable(bitmap);
        }

        return null;
    }

    /**
     * Uses the theme-less Resources.getColor(int), so theme attributes inside a colour state list
     * are not resolved.
     */
    public int colorResId(int color){

        return this.getContext().getResources().getColor(color);
    }

    public String stringResId(int stringResId) {

        return this.getContext().getResources().getString(stringResId);
    }

    public String[] stringArrayResId(int stringArrayResId){

        return this.getContext().getResources().getStringArray(stringArrayResId);
    }

    /**
     * 获取像素
     * @param sizeResId
     * @return
     */
    public int dimenResId(int sizeResId){

        // getDimension already returns pixels as a float, and the cast truncates. For example,
        // 4.5dp at density 3 is 13.5, returned as 13.
        return (int)this.getContext().getResources().getDimension(sizeResId);
    }

    public int resourceIdLayout(String name) {

        return resource(name, "layout");
    }

    /**
     * Searches only this app's own package. getIdentifier returns 0 when nothing matches, and
     * callers pass that 0 on without checking.
     */
    public int resource(String name, String type) {
        String packageName = this.getContext().getPackageName();

        return getContext().getResources().getIdentifier(name,type, packageName);
    }

    public Resources resources(){

        return this.getContext().getResources();
    }

    /**
     * Every property call creates its manager from this context; reading converts the stored value
     * to clazz.
     */
    public <T>T prop(String key, Class<T> clazz){

        return MQPropManager.create(this.getContext()).prop(key, clazz);
    }

    public void prop(String key, Object value){

        MQPropManager.create(this.getContext()).prop(key, value);
    }

    public boolean propExist(String key){

        return MQPropManager.create(this.getContext()).propExist(key);
    }

    public void propRemove(String key){

        MQPropManager.create(this.getContext()).propRemove(key);
    }

    /**
     * Full-form request: method, content type, URL, headers, form params or JSON body, tag and
     * executePathName all go to the HTTP manager for this context. The post, put and get
     * shorthands below forward to that manager's own shorter methods.
     */
    public void request(MQHttpRequestManager.MQHttpRequestMethod method,
                        MQHttpRequestManager.MQHttpRequestContentType contentType,
                        String url,
                        Map<String, String> headers,
                        Map<String, String>params,
                        String jsonStr,
                        String tag,
                        String executePathName,
                        MQHttpRequestManager.MQHttpRequestListener listener){

        MQHttpRequestManager.create(this.getContext()).request(method, contentType, url, headers, params, jsonStr, tag, executePathName, listener);
    }

    /**
     * Form POST with explicit headers; the overload without headers forwards to the manager's
     * headerless form.
     */
    public void post(String url, Map<String, String> headers, Map<String, String>params, MQHttpRequestManager.MQHttpRequestListener listener){

        MQHttpRequestManager.create(this.getContext()).post(url, headers, params, listener);
    }

    public void post(String url, Map<String, String>params, MQHttpRequestManager.MQHttpRequestListener listener){

        MQHttpRequestManager.create(this.getContext()).post(url, params, listener);
    }

    /**
     * JSON-body POST. The body is passed as a raw string, so the caller serialises it.
     */
    public void postJson(String url, Map<String, String> headers, String json, MQHttpRequestManager.MQHttpRequestListener listener){

        MQHttpRequestManager.create(this.getContext()).postJson(url, headers, json, listener);
    }

    public void postJson(String url, String json, MQHttpRequestManager.MQHttpRequestListener listener){

        MQHttpRequestManager.create(this.getContext()).postJson(url, json, listener);
    }

    public void put(String url, Map<String, String> headers, Map<String, String>params, MQHttpRequestManager.MQHttpRequestListener listener){

        MQHttpRequestManager.create(this.getContext()).put(url, headers, params, listener);
    }

    public void put(String url, Map<String, String> params, MQHttpRequestManager.MQHttpRequestListener listener){

        MQHttpRequestManager.create(this.getContext()).put(url, params, listener);
    }

    public void putJson(String url, Map<String, String> headers, String json, MQHttpRequestManager.MQHttpRequestListener listener){

        MQHttpRequestManager.create(this.getContext()).putJson(url, headers, json, listener);
    }

    public void putJson(String url, String json, MQHttpRequestManager.MQHttpRequestListener listener){

        MQHttpRequestManager.create(this.getContext()).putJson(url, json, listener);
    }

    public void get(String url, Map<String, String> params, MQHttpRequestManager.MQHttpRequestListener listener){

        MQHttpRequestManager.create(this.getContext()).get(url, params, listener);
    }

    public void get(String url, MQHttpRequestManager.MQHttpRequestListener listener){

        MQHttpRequestManager.create(this.getContext()).get(url, listener);
    }

    /**
     * Returns Glide's RequestManager for this context; with an Activity context, Glide ties its
     * requests to that Activity's lifecycle.
     */
    @Deprecated
    public RequestManager imageRequestManager() {

        return Glide.with(this.getContext());
    }

    /**
     * Image request manager bound to this host through its instance factory.
     */
    public MQImageRequestManager imageRequest(){

        return MQImageRequestManager.instance(this);
    }

    /**
     * Uses the recycler element's parent as the refresh container. A manager is built only when
     * that parent's view is an MQRefreshLayout; otherwise null is returned. This overload supplies
     * a newly created MQRefreshViewFooter.
     */
    public <A> MQRefreshManager<A> createRefreshManager(
            Class<A> clazz,
            MQElement elemRecycle,
            int REQUEST_GET_PAGE,
            MQRefreshManager.MQRefreshListener listener){

        MQRefreshManager<A> manager = null;

        // parent() is dereferenced at once, so elemRecycle must have a parent element.
        MQElement elemRefresh = elemRecycle.parent();

        if (elemRefresh.toView() instanceof MQRefreshLayout) {

            MQRefreshViewFooter footer = new MQRefreshViewFooter(this.getContext());


            manager = MQRefreshRecycleManager.create(
                    clazz,
                    elemRefresh,
                    elemRecycle,
                    REQUEST_GET_PAGE,
                    listener,
                    footer);
        }

        return manager;
    }

    /**
     * Same as the previous overload, except that the caller names the refresh element instead of
     * relying on the recycler's parent.
     */
    public <A> MQRefreshManager<A> createRefreshManager(
            Class<A> clazz,
            MQElement elemRefresh,
            MQElement elemRecycle,
            int REQUEST_GET_PAGE,
            MQRefreshManager.MQRefreshListener listener){

        MQRefreshManager<A> manager = null;

        if (elemRefresh.toView() instanceof MQRefreshLayout) {

            MQRefreshViewFooter footer = new MQRefreshViewFooter(this.getContext());


            manager = MQRefreshRecycleManager.create(
                    clazz,
                    elemRefresh,
                    elemRecycle,
                    REQUEST_GET_PAGE,
                    listener,
                    footer);
        }

        return manager;
    }

    /**
     * Passes dataSetView in the slot that the footer overloads fill with a new
     * MQRefreshViewFooter.
     */
    public <A> MQRefreshManager<A> createRefreshManager(
            Class<A> clazz,
            MQElement elemRecycle,
            int REQUEST_GET_PAGE,
            MQRefreshManager.MQRefreshListener listener,
            View dataSetView){

        MQRefreshManager<A> manager = null;

        MQElement elemRefresh = elemRecycle.parent();

        if (elemRefresh.toView() instanceof MQRefreshLayout) {

            manager = MQRefreshRecycleManager.create(
                    clazz,
                    elemRefresh,
                    elemRecycle,
                    REQUEST_GET_PAGE,
                    listener,
                    dataSetView);
        }

        return manager;
    }

    public <A> MQRefreshManager<A> createRefreshManager(
            Class<A> clazz,
            MQElement elemRefresh,
            MQElement elemRecycle,
            int REQUEST_GET_PAGE,
            MQRefreshManager.MQRefreshListener listener,
            View dataSetView){

        MQRefreshManager<A> manager = null;

        if (elemRefresh.toView() instanceof MQRefreshLayout) {

            manager = MQRefreshRecycleManager.create(
                    clazz,
                    elemRefresh,
                    elemRecycle,
                    REQUEST_GET_PAGE,
                    listener,
                    dataSetView);
        }

        return manager;
    }

    /**
     * Overloads without REQUEST_GET_PAGE use MQRefreshRecycleManager's shorter create form; the
     * MQRefreshLayout check is the same.
     */
    public <A> MQRefreshManager<A> createRefreshManager(
            Class<A> clazz,
            MQElement elemRecycle,
            MQRefreshManager.MQRefreshListener listener,
            View dataSetView){

        MQRefreshManager<A> manager = null;

        MQElement elemRefresh = elemRecycle.parent();

        if (elemRefresh.toView() instanceof MQRefreshLayout) {

            manager = MQRefreshRecycleManager.create(clazz, elemRefresh, elemRecycle, listener, dataSetView);
        }

        return manager;
    }

    public <A> MQRefreshManager<A> createRefreshManager(
            Class<A> clazz,
            MQElement elemRefresh,
            MQElement elemRecycle,
            MQRefreshManager.MQRefreshListener listener,
            View dataSetView){

        MQRefreshManager<A> manager = null;

        if (elemRefresh.toView() instanceof MQRefreshLayout) {

            manager = MQRefreshRecycleManager.create(clazz, elemRefresh, elemRecycle, listener, dataSetView);
        }

        return manager;
    }

    /**
     * Parent-derived refresh container with a new footer and no page-request code.
     */
    public <A> MQRefreshManager<A> createRefreshManager(
            Class<A> clazz,
            MQElement elemRecycle,
            MQRefreshManager.MQRefreshListener listener){

        MQRefreshManager<A> manager = null;

        MQElement elemRefresh = elemRecycle.parent();

        if (elemRefresh.toView() instanceof MQRefreshLayout) {

            MQRefreshViewFooter footer = new MQRefreshViewFooter(this.getContext());

            manager = MQRefreshRecycleManager.create(clazz, elemRefresh, elemRecycle, listener, footer);
        }

        return manager;
    }

    public <A> MQRefreshManager<A> createRefreshManager(
            Class<A> clazz,
            MQElement elemRefresh,
            MQElement elemRecycle,
            MQRefreshManager.MQRefreshListener listener){

        MQRefreshManager<A> manager = null;

        if (elemRefresh.toView() instanceof MQRefreshLayout) {

            MQRefreshViewFooter footer = new MQRefreshViewFooter(this.getContext());

            manager = MQRefreshRecycleManager.create(clazz, elemRefresh, elemRecycle, listener, footer);
        }

        return manager;
    }

    /**
     * Input method service for this context; the three input methods below use it.
     */
    public InputMethodManager inputMethodManager(){

        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Asks the host window to keep the soft keyboard visible. Only Activity and Dialog hosts are
     * handled; any other host is ignored.
     */
    public void inputAwaysVisible(){
        if(this.manager instanceof Activity){

            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        }else if(this.manager instanceof Dialog){

            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * SHOW_FORCED keeps the keyboard open until it is explicitly hidden.
     */
    public void inputShow(MQElement element){

        inputMethodManager().showSoftInput(element.toView(), InputMethodManager.SHOW_FORCED);
    }

    public void inputToggle(MQElement element){

        // Show flags are 0 and hide flags are HIDE_NOT_ALWAYS, so a keyboard opened with
        // SHOW_FORCED is not hidden by this toggle.
        inputMethodManager().toggleSoftInputFromWindow(element.windowToken(),0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void inputHide(MQElement element){

        // Hide flags of 0 hide the keyboard for the element's window however it was shown.
        inputMethodManager().hideSoftInputFromWindow(element.windowToken(),0);
    }

    public LocationManager locationManager(){

        return (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Both paths sit under the external storage root's DCIM folder; one device brand gets the
     * Camera subfolder.
     */
    public String albumDir(){

        String path;

        // Exact, case-sensitive comparison against Build.BRAND.
        if(Build.BRAND.equals("Xiaomi")) { //小米手机

            path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera";

        } else {

            path = Environment.getExternalStorageDirectory().getPath() + "/DCIM";
        }

        return path;
    }

    /**
     * Writes bitmap as JPEG at quality 90 to albumDir()/name and returns that path. On successful
     * compression, the file is also inserted into the MediaStore with name as its title.
     */
    public String saveBitmapToAlbum(Bitmap bitmap, String name) {

        String path = albumDir() +"/"+ name;

        File file = new File(path);

        // An existing file with the same name is deleted first, so the new image replaces it.
        if(file.exists()) {

            file.delete();
        }

        // try-with-resources closes the stream again after the explicit close. A second close on a
        // FileOutputStream has no effect.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // compress returns false when the bitmap could not be encoded; flushing and the
            // MediaStore insert then do not run.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                out.flush();
                out.close();
                // 保存图片后发送广播通知更新数据库
                MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), name, null);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        }

        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));

        return path;
    }

    /**
     * Starts image capture through a new MQPickImageManager and registers a result callback on the
     * host, which must be an MQActivity. The callback reports the manager's image URI on RESULT_OK
     * with request code 9162, and null for a cancelled result or any other request code.
     */
    public void takePhoto(final MQOnPickImageListener onPhotoListener){

        final MQActivity activity = getActivity(MQActivity.class);

        // Declared final because the anonymous callback later reads getImageUri() from this same
        // instance.
        final MQPickImageManager pickImageManager = new MQPickImageManager(this.getContext());

        pickImageManager.takeImage(activity);

        // Installs the result callback on the host Activity for the result of the launch just
        // made.
        activity.setActivityResult(new MQActivity.MQOnActivityResult() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {

                // Only request code 9162 is treated as this capture's result; anything else
                // reports null.
                if(requestCode == 9162) {
                    if(resultCode == MQActivity.RESULT_OK){
                        if(onPhotoListener != null) {

                            onPhotoListener.onResult(pickImageManager.getImageUri());
                        }
                    }else if(onPhotoListener != null){

                        onPhotoListener.onResult(null);
                    }
                }else if(onPhotoListener != null){

                    onPhotoListener.onResult(null);
                }
            }
        });
    }

    /**
     * Same flow for choosing an existing image, with the same request-code and result-code
     * handling.
     */
    public void pickPhoto(final MQOnPickImageListener onPhotoListener){

        final MQActivity activity = getActivity(MQActivity.class);

        MQPickImageManager pickImageManager = new MQPickImageManager(this.getContext());

        pickImageManager.pickImage(activity);

        activity.setActivityResult(new MQActivity.MQOnActivityResult() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {

                if(requestCode == 9162) {
                    if(resultCode == MQActivity.RESULT_OK){
                        if(onPhotoListener != null) {

                            // For a picked image, the URI comes from the result Intent's data
                            // rather than from the manager.
                            onPhotoListener.onResult(data.getData());
                        }
                    }else if(onPhotoListener != null){

                        onPhotoListener.onResult(null);
                    }
                }else if(onPhotoListener != null){

                    onPhotoListener.onResult(null);
                }
            }
        });
    }

    /**
     * Crops fileUri with the given uCrop options through a fresh MQPickImageManager, handing
     * listener to cropImage.
     */
    public void cropPhoto(Uri fileUri, UCrop.Options options, MQPickImageManager.MQOnCropPhotoListener listener){

        MQPickImageManager pickImageManager = new MQPickImageManager(this.getContext());

        pickImageManager.cropImage(fileUri, options, listener);
    }

    public void cropPhoto(Uri fileUri, MQPickImageManager.MQOnCropPhotoListener listener){

        MQPickImageManager pickImageManager = new MQPickImageManager(this.getContext());

        pickImageManager.cropImage(fileUri, listener);
    }

    /**
     * Inserts the bitmap into the MediaStore with no title or description, then parses the
     * returned string as a Uri. Any exception is printed and leaves the result null.
     */
    public Uri bitmapToUri(Bitmap bitmap){

        Uri uri = null;

        try {

            // Uses the Activity's ContentResolver, so the host must be an Activity.
            String path = MediaStore.Images.Media.insertImage(this.getActivity().getContentResolver(), bitmap,null, null);

            uri = Uri.parse(path);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return uri;
    }

    /**
     * Loads the full-size bitmap through the Activity's ContentResolver; an I/O failure is printed
     * and gives null.
     */
    public Bitmap uriToBitmap(Uri uri){

        Bitmap bitmap = null;

        try {
            bitmap = MediaStore.Images.Media.getBitmap(this.getActivity().getContentResolver(), uri);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Path of the app-specific external cache directory. Shared storage must be available, because
     * getExternalCacheDir() returns null otherwise.
     */
    public String dirCache(){

        return this.getContext().getExternalCacheDir().getPath();
    }

    /**
     * 获取路径
     * @return
     */
    public String dirSDCard(){

        // Like externalStorageDirectory, but it returns null rather than the empty default when
        // storage is not mounted.
        File sdDir = null;

        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

        if (sdCardExist) {//判断sd卡是否存在

            sdDir = Environment.getExternalStorageDirectory();//获取跟目录

        } else {

            // The early return means sdDir is always non-null when toString() is reached.
            return null;
        }

        return sdDir.toString();
    }

    /**
     * Callback for takePhoto and pickPhoto. uri is null when the result was not RESULT_OK or
     * carried a different request code.
     */
    public interface MQOnPickImageListener{

        void onResult(Uri uri);
    }

    public interface MQOnGetLocation{

        void onGetLocation(Location location);
    }
}
