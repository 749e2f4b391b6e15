/*
 * Turns two image elements into a mutually exclusive gender picker. init gives each element a
 * click handler that calls checkMale or checkFemale with isInit false, then paints the starting
 * choice without notifying anyone. Every check first calls restore to reset both icons to their
 * normal drawables, then paints the chosen one with its checked drawable and records gender. The
 * listener fires only for non-init checks, and only after setCheckListener has supplied one.
 */
package com.teltalia.caipu.manager.element;

import com.teltalia.caipu.R;
import com.teltalia.caipu.manager.BaseManager;

import m.query.main.MQElement;

/**
 * 性别选择
 * 示例：
 * <pre>
 *     <ImageView
 *     android:id="@+id/btn_male"
 *     android:layout_width="40dip"
 *     android:layout_height="40dip"
 *     android:layout_gravity="center_vertical"
 *     android:src="@drawable/icon_male"/>
 *
 *     <ImageView
 *          android:id="@+id/btn_female"
 *          android:layout_width="40dip"
 *          android:layout_height="40dip"
 *          android:src="@drawable/icon_female"
 *          android:layout_marginLeft="20dip" />
 *
 *     genderElementManager = new GenderElementManager(male,female);
 *     genderElementManager.checkMale(true);
 *
 * </pre>
 */
public class GenderElementManager extends BaseManager {
    /**
     * setGender and the three-argument constructor treat any value other than GENDER_MALE as
     * female.
     */
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 0;

    MQElement male;
    MQElement female;
    int gender;
    /**
     * These defaults apply until setResource replaces them. setResource redraws nothing itself, so
     * new drawables appear only at the next check.
     */
    int genderMaleNormalResource = R.drawable.icon_male;
    int genderMaleCheckedResource = R.drawable.icon_male_selected;
    int genderFemaleNormalResource = R.drawable.icon_female;
    int genderFemaleCheckedResource = R.drawable.icon_female_selected;

    public GenderElementManager(MQElement male, MQElement female) {
        super(male);
        init(male, female, GENDER_MALE);
    }

    public GenderElementManager(MQElement male, MQElement female, int gender) {
        super(male);
        init(male, female, gender);
    }

    public void setResource(int genderMaleNormalResource, int genderMaleCheckedResource, int genderFemaleNormalResource, int genderFemaleCheckedResource) {
        this.genderMaleNormalResource = genderMaleNormalResource;
        this.genderMaleCheckedResource = genderMaleCheckedResource;
        this.genderFemaleNormalResource = genderFemaleNormalResource;
        this.genderFemaleCheckedResource = genderFemaleCheckedResource;
    }

    /**
     * 设置：选择男性
     */
    public void checkMale(boolean isInit) {
        // Resetting both icons first is what clears the previously checked one; without it both
        // icons could show as checked.
        restore();
        male.image(genderMaleCheckedResource);
        gender = GENDER_MALE;
        // Clicks pass false here, so user taps notify the listener; construction passes true, so
        // it never does.
        if (isInit == false && onCheckGenderListener != null) {
            onCheckGenderListener.onChecked(gender);
        }
    }

    /**
     * 设置：选择女性
     */
    public void checkFemale(boolean isInit) {
        restore();
        female.image(genderFemaleCheckedResource);
        gender = GENDER_FEMALE;
        if (isInit == false && onCheckGenderListener != null) {
            onCheckGenderListener.onChecked(gender);
        }
    }

    /**
     * 获取性别数据源
     */
    public int getGender() {
        return gender;
    }

    /**
     * 设置性别数据源
     *
     * @param gender    GENDER_MALE or GENDER_FEMALE
     * @param isTrigger 为 true 时不触发监听器
     */
    public void setGender(int gender, boolean isTrigger) {
        // The field is written again inside checkMale or checkFemale with the constant itself, so
        // for example setGender(5) leaves gender equal to GENDER_FEMALE.
        this.gender = gender;
        if (this.gender == GENDER_MALE) {
            checkMale(isTrigger);
        } else {
            checkFemale(isTrigger);
        }
    }

    /**
     * 设置性别数据源
     *
     * @param gender GENDER_MALE or GENDER_FEMALE
     */
    public void setGender(int gender) {
        // Passes true, which the check methods read as isInit, so this overload never notifies the
        // listener.
        this.setGender(gender, true);
    }

    /**
     * 设置 性别选择监听器
     */
    public void setCheckListener(OnCheckGenderListener onCheckGenderListener) {
        this.onCheckGenderListener = onCheckGenderListener;
    }

    /**
     * 初始化
     */
    void init(MQElement male, MQElement female, int gender) {
        this.female = female;
        this.male = male;
        this.female.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                checkFemale(false);
            }
        });
        this.male.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                checkMale(false);
            }
        });
        // As in setGender, only GENDER_MALE selects male and every other value selects female.
        if (gender == GENDER_MALE) {
            checkMale(true);
        } else {
            checkFemale(true);
        }
    }

    /**
     * 初始化元素样式，取消所有选择
     */
    void restore() {
        male.image(genderMaleNormalResource);
        female.image(genderFemaleNormalResource);
    }

    /**
     * 性别选择监听器
     */
    public interface OnCheckGenderListener {
        void onChecked(int gender);
    }

    /**
     * Stays null until setCheckListener is called; both check methods test for null before using
     * it.
     */
    OnCheckGenderListener onCheckGenderListener;
}
