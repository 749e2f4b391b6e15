/*
 * Base activity that sets up a shared MQManager and a status bar tint manager, then hands layout
 * and initialisation to subclasses. onCreate asks onLayout for a layout id, sets it and binds the
 * activity through the manager only when the id is positive, and always ends by calling onInit.
 * Activity results and permission results are forwarded, after the superclass handles them, to at
 * most one registered listener of each kind.
 */
package m.query.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import m.query.main.MQManager;
import m.query.manager.MQSystemBarTintManager;

/**Activity基类
 */
public abstract class MQActivity extends AppCompatActivity
{
    /**
     * Null until onCreate runs, so subclasses can use it in onInit but not in field initialisers.
     */
    public MQManager $;
    MQSystemBarTintManager tintManager;
    MQOnActivityResult activityResult;
    MQOnActivityRequestPermissionsResult activityRequestPermissionsResult;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        $ = MQManager.instence(this);
        tintManager = new MQSystemBarTintManager(this);
        // A value of 0 or less skips both setContentView and binding, for subclasses that build
        // their UI another way.
        int layout=onLayout();
        if (layout>0)
        {
            setContentView(layout);
            // Binding runs after setContentView so the views from the layout exist when the
            // activity is passed to the manager.
            $.binder(this);
        }
        // Called whether or not a layout was set, after the manager, tint manager and any layout
        // are ready.
        onInit();
    }

    /**回调到Activity
     * @param requestCode requestCode
     * @param permissions permissions
     * @param grantResults grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without a registered listener the result goes only to the superclass.
        if (activityRequestPermissionsResult!=null)
        {
            activityRequestPermissionsResult.onActivityRequestPermissionsResult(requestCode,permissions,grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (activityResult!=null)
        {
            activityResult.onActivityResult(requestCode,resultCode,data);
        }
    }

    /**回调到Activity
     * @param activityResult MQOnActivityResult接口
     */
    public void setActivityResult(MQOnActivityResult activityResult){
        // Only one listener is held; a new call replaces the previous one, and null stops
        // forwarding.
        this.activityResult=activityResult;
    }

    /**用于权限请求结果
     * @param activityRequestPermissionsResult MQOnActivityRequestPermissionsResult接口
     */
    public void setActivityRequestPermissionsResult(MQOnActivityRequestPermissionsResult activityRequestPermissionsResult){
        // Like setActivityResult, this keeps a single listener and null disables forwarding.
        this.activityRequestPermissionsResult=activityRequestPermissionsResult;
    }

    /**获取状态栏管理
     * @return tintManager
     */
    public MQSystemBarTintManager getTintManager()
    {
        return tintManager;
    }

    /**最终调用onCreate(Bundle savedInstanceState)时调用,返回布局文件ID,为0时不设置布局*/
    protected abstract int onLayout();

    /**onCreate(Bundle savedInstanceState)最后将调用此方法*/
    protected abstract void onInit();

    /**onActivityResult回调*/
    public interface MQOnActivityResult{
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /**用于权限请求结果回调*/
    public interface MQOnActivityRequestPermissionsResult{
        void onActivityRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
