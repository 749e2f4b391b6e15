/*
 * Lets the user set body and profile values one row at a time, then moves on to KouweiActivity.
 * onInit wires each row to a picker or dialog, and most callbacks store the choice through
 * UserBaseInfoManager and then call the matching update method. That method re-reads the stored
 * value and redraws its label, so a label shows the saved value, not just the picked one. The same
 * update methods run once at the end of onInit to show stored values on entry. The nav bar's right
 * text and tv_submit both leave by opening KouweiActivity and finishing this page, but only submit
 * can send the data to the server.
 */
package com.teltalia.caipu.main.activity;

import android.content.DialogInterface;
import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.dialog.SelectHuodongDialog;
import com.teltalia.caipu.main.dialog.SelectRenqunDialog;
import com.teltalia.caipu.main.dialog.SelectScaleDialog;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.manager.common.DataSourceManager;
import com.teltalia.caipu.manager.common.UserBaseInfoManager;
import com.teltalia.caipu.manager.element.GenderElementManager;
import com.teltalia.caipu.model.common.HuodongModel;

import java.text.SimpleDateFormat;
import java.util.Date;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.utils.DateUtils;

/**
 * 个人基本信息页
 */
public class PersonalInfoActivity extends BaseMainActivity {

    @MQBindElement(R.id.iv_male)
    ProElement iv_male;

    @MQBindElement(R.id.iv_female)
    ProElement iv_female;

    @MQBindElement(R.id.ll_action_birthday)
    ProElement ll_action_birthday;

    @MQBindElement(R.id.ll_action_shengao)
    ProElement ll_action_shengao;

    @MQBindElement(R.id.ll_action_yaowei)
    ProElement ll_action_yaowei;

    @MQBindElement(R.id.ll_action_tizhong)
    ProElement ll_action_tizhong;

    @MQBindElement(R.id.ll_action_renqun)
    ProElement ll_action_renqun;

    @MQBindElement(R.id.ll_action_huodong)
    ProElement ll_action_huodong;
    //强度控制
    @MQBindElement(R.id.tv_qiangdu)
    ProElement tv_qiangdu;

    @MQBindElement(R.id.tv_renqun)
    ProElement tv_renqun;

    @MQBindElement(R.id.tv_birthday)
    ProElement tv_birthday;

    @MQBindElement(R.id.tv_shengao)
    ProElement tv_shengao;

    @MQBindElement(R.id.tv_yaowei)
    ProElement tv_yaowei;

    @MQBindElement(R.id.tv_tizhong)
    ProElement tv_tizhong;

    @MQBindElement(R.id.tv_submit)
    ProElement tv_submit;

    /**
     * Built in onInit from iv_male and iv_female. updateGender dereferences it, so it must exist
     * before that first call.
     */
    GenderElementManager genderElementManager;

    /**
     * Every handler registration below dereferences a bound field, so all annotated fields must
     * already be non-null when this runs.
     */
    @Override
    protected void onInit() {
        showNavBar("个人基本信息", true);
        getNavBar().setRightText("跳过");
        getNavBar().setRightTextClickListener(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                // Skipping logs statistic event "13", opens KouweiActivity and finishes this page
                // without any server request. Values already saved through UserBaseInfoManager are
                // left unchanged.
                ManagerFactory.instance($).createTongjiManager().onEvent("13", "跳过个人基本消息设置");
                KouweiActivity.open($);
                $.finishActivity(0);
            }
        });
        genderElementManager = new GenderElementManager(iv_male, iv_female);
        // A gender is saved as soon as a button is checked; there is no confirm step.
        genderElementManager.setCheckListener(new GenderElementManager.OnCheckGenderListener() {
            @Override
            public void onChecked(int gender) {
                UserBaseInfoManager.instance($).saveGender(gender);
            }
        });
        ll_action_birthday.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                //时间选择器
                new TimePickerBuilder($.getContext(), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // The date is formatted with the same ONLY_DAY pattern that setDate parses
                        // below, so the stored birthday string can be read back by the next
                        // picker.
                        SimpleDateFormat dateFormat = new SimpleDateFormat(DateUtils.DatePattern.ONLY_DAY.getValue());
                        String day = dateFormat.format(date);
                        UserBaseInfoManager.instance($).saveBirthday(day);
                        // The label is redrawn from the stored value, not from the picked Date.
                        updateBirthday();
                    }
                })
                        .setDate($.util().date().parse(UserBaseInfoManager.instance($).getCurrent().getBirthday(), DateUtils.DatePattern.ONLY_DAY.getValue()))
                        .setTitleBgColor($.util().color().parse("#ffffff"))
                        .setTitleText("选择日期")
                        .setTitleColor($.util().color().parse("#000000"))
                        .setCancelColor($.util().color().parse("#888888"))
                        .setSubmitColor($.util().color().parse("#fdb02a"))
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setLabel("年", "月", "日", "", "", "")
                        .build()
                        .show();
            }
        });
        ll_action_shengao.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                // Unlike the other two scale rows, no title, range or unit is set here, so
                // whatever the dialog uses when these are unset applies. Only the stored value is
                // pre-selected.
                SelectScaleDialog dialog = new SelectScaleDialog($);
                dialog.setCancelable(false);
                dialog.setOnSelectScaleListener(new SelectScaleDialog.OnSelectScaleListener() {
                    @Override
                    public void onSelectScale(int scale) {
                        UserBaseInfoManager.instance($).saveShengao(scale);
                        updateShengao();
                    }
                });
                dialog.setDefault(UserBaseInfoManager.instance($).getCurrent().getShengao());
                dialog.show();
            }
        });
        ll_action_yaowei.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                SelectScaleDialog dialog = new SelectScaleDialog($);
                dialog.setCancelable(false);
                dialog.setTitle("腰围");
                // Range is 50 to 150, shown in cm, with the stored value as the default.
                // Confirming saves the value through saveYaowei, then updateYaowei redraws the
                // label.
                dialog.setMin(50);
                dialog.setMax(150);
                dialog.setDanwei("cm");
                dialog.setShow(true);
                dialog.setDefault(UserBaseInfoManager.instance($).getCurrent().getYaowei());
                dialog.setOnSelectScaleListener(new SelectScaleDialog.OnSelectScaleListener() {
                    @Override
                    public void onSelectScale(int scale) {
                        UserBaseInfoManager.instance($).saveYaowei(scale);
                        updateYaowei();
                    }
                });
                dialog.show();
            }
        });
        ll_action_tizhong.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                SelectScaleDialog dialog = new SelectScaleDialog($);
                dialog.setOnSelectScaleListener(new SelectScaleDialog.OnSelectScaleListener() {
                    @Override
                    public void onSelectScale(int scale) {
                        UserBaseInfoManager.instance($).saveTizhong(scale);
                        updateTizhong();
                    }
                });
                dialog.setCancelable(false);
                // Range is 30 to 200 kg, pre-selected from the stored value. A chosen value is
                // saved first, and then updateTizhong redraws the label.
                dialog.setTitle("体重");
                dialog.setMin(30);
                dialog.setMax(200);
                dialog.setDanwei("kg");
                dialog.setDefault(UserBaseInfoManager.instance($).getCurrent().getTizhong());
                dialog.show();
            }
        });

        ll_action_renqun.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                // No save call is made here. The label is re-read from DataSourceManager whenever
                // the dialog is dismissed, however it was closed.
                SelectRenqunDialog dialog = new SelectRenqunDialog($);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        updateRenqun();
                    }
                });
                dialog.show();
            }
        });
        ll_action_huodong.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                SelectHuodongDialog dialog = new SelectHuodongDialog($);
                // Seeds the dialog with the stored id. A pick is saved immediately through
                // saveHuodong, but the label waits for dismissal, when updateHuodong reads the
                // current entry from DataSourceManager rather than UserBaseInfoManager.
                dialog.setCurrId(UserBaseInfoManager.instance($).getCurrent().getHuodong());
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        updateHuodong();
                    }
                });
                dialog.setOnSelectHuodongListener(new SelectHuodongDialog.OnSelectHuodongListener() {
                    @Override
                    public void onSelectHuodong(int id) {
                        UserBaseInfoManager.instance($).saveHuodong(id);
                    }
                });
                dialog.show();

            }
        });

        // Fills every label and the gender buttons from stored values on entry. updateGender must
        // stay after genderElementManager is created above.
        updateRenqun();
        updateHuodong();
        updateBirthday();
        updateShengao();
        updateYaowei();
        updateTizhong();
        updateGender();

        tv_submit.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                //修改身体基本信息
                if (ManagerFactory.instance($).createUserAuthManager().isAuth()) {
                    ManagerFactory.instance($).createTongjiManager().onEvent("14", "保存个人基本信息");
                    ManagerFactory.instance($).createUserAuthManager().changeBaseInfo(new AsyncManagerListener() {
                        @Override
                        public void onResult(AsyncManagerResult result) {

                        }
                    });
                }
                KouweiActivity.open($);
                $.finishActivity(0);
            }
        });
    }

    /**
     * Appends the unit to the stored number; for example, a stored 170 shows as "170cm".
     * updateYaowei and updateTizhong follow the same pattern with cm and kg.
     */
    private void updateShengao() {
        tv_shengao.text(UserBaseInfoManager.instance($).getCurrent().getShengao() + "cm");
    }

    private void updateYaowei() {
        tv_yaowei.text(UserBaseInfoManager.instance($).getCurrent().getYaowei() + "cm");
    }

    private void updateTizhong() {
        tv_tizhong.text(UserBaseInfoManager.instance($).getCurrent().getTizhong() + "kg");
    }

    private void updateBirthday() {
        tv_birthday.text(UserBaseInfoManager.instance($).getCurrent().getBirthday());
    }

    /**
     * Uses the title of the current entry from DataSourceManager. The returned model is
     * dereferenced without a null check, so getCurrentHuodong must return one.
     */
    private void updateHuodong() {
        HuodongModel huodongModel = DataSourceManager.instance($).getCurrentHuodong();
        tv_qiangdu.text(huodongModel.getTitle());
    }

    private void updateRenqun() {
        String renqun = DataSourceManager.instance($).getCurrentRenqun();
        tv_renqun.text(renqun);
    }

    /**
     * Passes the stored gender to genderElementManager, which was built from iv_male and
     * iv_female.
     */
    private void updateGender() {
        genderElementManager.setGender(UserBaseInfoManager.instance($).getCurrent().getGender());
    }

    /**
     * Starts this page with an animated transition from the BaseMainActivity reached through mq.
     * No extras are passed.
     */
    public static void open(MQManager mq) {
        mq.getActivity(BaseMainActivity.class).startActivityAnimate(PersonalInfoActivity.class);
    }

    /**
     * The inflated layout must contain every id bound above, or the binder's lookups cannot find
     * them.
     */
    @Override
    protected int onLayout() {
        return R.layout.activity_personal_info;
    }
}
