/*
 * Shows a check-in result screen: it loads one challenge's details for the id passed in the
 * intent, then fills in the counts, the description, and the user's name and avatar. The user can
 * also swap the background picture or share a snapshot of the main panel. The static open method
 * starts the screen only for a logged-in user and passes the id as the "cid" extra, which onInit
 * reads with 0 as the default. The main panel stays hidden until the network answer arrives, and
 * saveAndShare checks that visibility before capturing it.
 */
package com.teltalia.clock.main.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.activity.BaseMainActivity;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.model.response.UserModel;
import com.teltalia.clock.model.ClockModel;

import java.util.Calendar;

import m.query.annotation.MQBindElement;
import m.query.main.MQManager;

@SuppressWarnings(value = {"unused", "unchecked"})
public class ClockResultActivity extends BaseMainActivity {

    @MQBindElement(R.id.tv_chaoyue)
    ProElement tv_chaoyue;

    @MQBindElement(R.id.tv_date)
    ProElement tv_date;

    @MQBindElement(R.id.tv_count)
    ProElement tv_count;

    @MQBindElement(R.id.tv_desp)
    ProElement tv_desp;

    @MQBindElement(R.id.iv_avatar)
    ProElement iv_avatar;

    @MQBindElement(R.id.tv_name)
    ProElement tv_name;

    @MQBindElement(R.id.rl_main)
    ProElement rl_main;

    @MQBindElement(R.id.iv_img)
    ProElement iv_img;

    @MQBindElement(R.id.iv_shuaxin)
    ProElement iv_shuaxin;

    // Number of the background picture now shown; 0 means none yet, so the first draw can never
    // match it.
    int curr_img = 0;

    void changeimage() {
        // Math.random() lies in [0, 1), so r is a whole number from 1 to 13; if it equals the
        // current picture the method draws again, so each refresh shows a different picture from
        // the last.
        int r = (int) (Math.random() * 13 + 1);
        if (curr_img == r) {
            changeimage();
            return;
        }
        curr_img = r;
        iv_img.image($.resource("bg_clock_success_" + r, "mipmap"));
    }

    @Override
    protected void onInit() {
        showNavBar("打卡成功", true);
        getNavBar().setRightText("分享");
        getNavBar().setRightTextClickListener((main) -> saveAndShare());

        Calendar calendar = $.util().date().now();
        tv_date.text($.util().date().toString(calendar, "yyyy年MM月dd日"));
        changeimage();
        iv_shuaxin.click((e) -> {
            changeimage();
        });


        // Kept hidden until the result arrives, which also stops saveAndShare from capturing an
        // empty panel.
        rl_main.visible(View.GONE);
        openLoading();
        // waitNetwork is passed as true, so a cached copy is not delivered first and only the
        // network outcome reaches this listener.
        ManagerFactory.instance($)
                .createClockManager()
                .info(getIntent().getIntExtra("cid", 0), true, new AsyncManagerListener() {
                    @Override
                    public void onResult(AsyncManagerResult result) {
                        closeLoading();
                        // The panel is shown even on failure or when there is no day record, in
                        // which case the fields stay unfilled.
                        rl_main.visible(View.VISIBLE);
                        if (result.isSuccess()) {
                            ClockModel clockModel = result.getResult(ClockModel.class);
                            if (clockModel.getDayCase() != null) {
                                UserModel userModel = ManagerFactory.instance($).createUserAuthManager().getUserInfo();
                                tv_name.text(userModel.getNickName());
                                iv_avatar.loadImageFadeIn(userModel.getAvatar());

                                clockModel.getBaseInfo().getUsersTotal();
                                clockModel.getDayCase().getFail();

                                tv_chaoyue.text(clockModel.getUserCase().getSurpass() + "%");
                                tv_count.text(clockModel.getUserCase().getClockCount() + "");
                                String type = "饮水";
                                // Type 1 switches the label to the food-sharing wording; every
                                // other value keeps the drinking-water wording.
                                if (clockModel.getBaseInfo().getClockType() == 1) {
                                    type = "分享美食";
                                }
                                tv_desp.text("在【示例食谱】完成" + type + "打卡");
                            }
                        }
                    }
                });
    }


    public static void open(MQManager manager, int cid){
        // When checkAuth fails this method opens nothing, so the screen is not started for a user
        // who is not logged in.
        if(ManagerFactory.instance(manager).createUserAuthManager().checkAuth()) {
            Intent intent = new Intent(manager.getContext(), ClockResultActivity.class);
            intent.putExtra("cid", cid);
            manager.getActivity(BaseMainActivity.class).startActivityAnimate(intent);
        }
    }


    public void saveAndShare() {
        if (rl_main.visible() == View.VISIBLE) {

            // The drawing cache is turned on only long enough to copy it into a new bitmap, and
            // then turned off again; the file name is the current time in milliseconds plus
            // ".jpg".
            rl_main.toView(View.class).setDrawingCacheEnabled(true);
            Bitmap res = Bitmap.createBitmap(rl_main.toView(View.class).getDrawingCache());
            rl_main.toView(View.class).setDrawingCacheEnabled(false);
            String imgName = $.util().date().timeInMillis() + ".jpg";
            // 保存存相册
            String requestResult = $.saveBitmapToAlbum(res, imgName);

            // The value returned by the album save is handed to the share manager, and the share
            // result is ignored.
            ManagerFactory.instance($)
                    .createShareManager()
                    .shareImage(requestResult,
                            new AsyncManagerListener() {
                                @Override
                                public void onResult(AsyncManagerResult result) {

                                }
                            });
        }
    }


    @Override
    protected int onLayout() {
        return R.layout.clock_activity_clock_result;
    }

}
