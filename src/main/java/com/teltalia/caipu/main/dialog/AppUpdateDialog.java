/*
 * Shows the configured version and a download percentage while fetching the update APK with
 * FileDownloader, then hands the saved file path to an OnInstallListener. onCreate binds the label
 * and progress bar, then calls updateUI once with beginDown true, which starts the download. Each
 * progress callback calls updateUI again with beginDown false, so only the label and bar are
 * refreshed. The back key is swallowed, so the dialog stays up until the caller closes it.
 */
package com.teltalia.caipu.main.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;

import com.teltalia.caipu.R;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.model.response.AppConfigModel;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

import m.query.main.MQElement;
import m.query.manager.MQProgressBarManager;

public class AppUpdateDialog extends BaseDialog{
    /**
     * Appended to the external storage root, so the APK is written directly in that root
     * directory.
     */
    private String DOWNLOADPATH = "/";
    public AppUpdateDialog(Context context) {
        super(context, R.style.CommonDialog);
    }

    MQElement tvDescription, pbUpdate;
    MQProgressBarManager progressBarManager;

    /**
     * Optional; when null, a finished download only shows the toast.
     */
    OnInstallListener onInstallListener;

    public void setOnInstallListener(OnInstallListener onInstallListener) {
        this.onInstallListener = onInstallListener;
    }

    public interface OnInstallListener{
        public void onInstall(String path);
    }

    @Override
    protected int onLayout() {
        return R.layout.dialog_update_download;
    }

     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tvDescription = $.element(R.id.tvDescription);
        pbUpdate = $.element(R.id.pbUpdate);
        progressBarManager = MQProgressBarManager.instance(pbUpdate);
        progressBarManager.progress(0,false);

        updateUI("0",true);
    }

    /**
     * process must be a whole-number string because Integer.parseInt reads it for the bar.
     * beginDown true also deletes any old file and starts a new download, so it is passed only
     * from onCreate.
     */
    void updateUI(String process,boolean beginDown){
        AppConfigModel appConfigModel = ManagerFactory.instance($).createAppManager().getCurrentConfig();

        // {0} is the configured version and {1} the percentage; for example, version 2.1 at 40
        // shows V2.1 and 40%.
        tvDescription.text($.util().str().format("更新版本：V{0}   进度：{1}%",appConfigModel.getCurrentVersion(),process));
        progressBarManager.progress(Integer.parseInt(process),false);

        if(beginDown){
            String apkUrl = appConfigModel.getDownload();

            // The file name is fixed, so every update reuses the same path, which completed()
            // later passes to the listener.
            final String path = Environment.getExternalStorageDirectory().getAbsolutePath() + DOWNLOADPATH
                    + "jiamingpoem.apk";
            File apk = new File(path);
            if (apk.exists()) {
                // 如果APK文件已经存在则删除
                apk.delete();
            }
            FileDownloader.getImpl().create(apkUrl).setPath(path).setListener(new FileDownloadLargeFileListener() {
                @Override
                protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                }

                @Override
                protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                    // Converting to double avoids integer division. For example, 512 of 2048 bytes
                    // gives 0.25, times 100 is 25, which is passed as "25".
                    double process = soFarBytes ;
                    double totalProcess = totalBytes;
                    updateUI(""+(int)((process/totalProcess)*100),false);
                }

                @Override
                protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                }

                @Override
                protected void completed(BaseDownloadTask task) {
                    $.toast("下载完成，准备安装");
                    // Installing is left to the caller; nothing else is done with the file here.
                    if(onInstallListener != null){
                        onInstallListener.onInstall(path);
                    }
                }

                @Override
                protected void error(BaseDownloadTask task, Throwable e) {
                    // Only a toast is shown; the dialog stays open with the last progress value.
                    $.toast("下载失败");
                }

                @Override
                protected void warn(BaseDownloadTask task) {

                }
            }).start();
         }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's ACTION_DOWN is consumed; every other key, and the back key's key-up,
        // go to the default handling.
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                if(event.getAction()== KeyEvent.ACTION_DOWN){
                    return true;
                }
        }
        return super.onKeyDown(keyCode, event);
    }
}
