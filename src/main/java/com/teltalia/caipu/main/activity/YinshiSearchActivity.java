/*
 * Recipe search screen that hosts a YinShiSearchListFragment in fl_content and switches between
 * two modes. In editing mode the etKeyword box is visible; in result mode the confirmed key is
 * shown as a tvKeyword tag. Typing feeds a 500 ms delayed check that asks the fragment to search
 * for the live text. The search icon, the keyboard action or a tag deletion goes through
 * searchCookBook, which stores resultSearchKey and picks the mode. The mode flags and
 * resultSearchKey are shared with finish, so backing out of editing with a confirmed key returns
 * to the result view instead of closing.
 */
package com.teltalia.caipu.main.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.fragment.YinShiSearchListFragment;
import com.teltalia.caipu.main.view.IngredientBannerView;
import com.teltalia.caipu.widget.TagTextView;

import m.query.annotation.MQBindElement;
import m.query.main.MQManager;
import m.query.utils.ThreadUtils;

public class YinshiSearchActivity extends BaseMainActivity {
    @MQBindElement(R.id.fl_content)
    ProElement fl_content;
    @MQBindElement(R.id.ll_box)
    ProElement llBox;
    @MQBindElement(R.id.iv_close)
    ProElement ivClose;
    @MQBindElement(R.id.et_keyword)
    ProElement etKeyword;
    @MQBindElement(R.id.tv_keyword)
    ProElement tvKeyword;
    @MQBindElement(R.id.iv_search)
    ProElement ivSearch;
    IngredientBannerView ingredientBannerView;


    boolean isShowSearchKey = true;
    boolean isShowCookBook = false;

    String currSearchKey = "";
    String resultSearchKey = "";
    String mDay = "";

    @Override
    protected int onLayout() {
        return R.layout.activity_yinshi_search;
    }

    @Override
    protected void onInit() {
        mDay = getIntent().getStringExtra("day");
        yinShiSearchListFragment = YinShiSearchListFragment.instance(0, getMealType(), mDay);
        $.replaceFragment(R.id.fl_content, yinShiSearchListFragment);

        //状态栏高度
        int statusHeight = $.statusHeight();
        // Top padding is the status bar height plus an extra gap, so the search box sits below the
        // status bar.
        int px = $.px(12.0F);
        llBox.toView().setPadding(0, statusHeight + px, 0, 0);

        // Closing goes back to the add screen with the same meal type and day. finish(true) skips
        // the back handling that would otherwise return to the result view.
        ivClose.click(element -> {
            YinshiAddActivity.open($, getMealType(), mDay);
            finish(true);
        });

        etKeyword.textChanged(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is captured now and compared when the delay ends. A callback from an
                // earlier keystroke sees different text and does not flag a search. For example,
                // if "a" then "ab" is typed quickly, only the "ab" callback flags one.
                String readSearchKey = etKeyword.text();
                // search only once the text has stayed the same for the delay
                $.util().thread().delayed(500, new ThreadUtils.MQThreadDelayedListener() {
                    @Override
                    public void onFinish() {
                        if (readSearchKey.equals(etKeyword.text())){
                            if (!currSearchKey.equals(etKeyword.text())) {
                                openSearchKey();
                            }
                        }
                        // This runs even when the text changed, but searchKey acts only if the
                        // flag was set, so a stale callback does nothing.
                        searchKey();

                    }
                });

            }
        });

        tvKeyword.click(element -> showSearchKey());

        // Deleting the tag re-runs searchCookBook with the tag's remaining text. If that text is
        // blank, the screen shows a toast and returns to editing mode.
        tvKeyword.toView(TagTextView.class).setOnDeleteListener(key -> {
            String text = tvKeyword.toView(TagTextView.class).getText();
            searchCookBook(text);
        });

        ivSearch.click(element -> searchCookBook(etKeyword.text()));
        // The keyboard send action and the Enter key reuse the search icon's click path. The click
        // fires only on ACTION_DOWN, or when there is no key event, so a key press does not search
        // twice. Both down and up are consumed.
        etKeyword.toView(EditText.class).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        ivSearch.click();
                    }
                    return true;
                }
                return false;
            }
        });


        // A non-blank "key" extra opens the screen straight in result mode; otherwise it starts in
        // editing mode with the keyboard.
        String defaultKey = getDefaultKey();
        if ($.util().str().isNotBlank(defaultKey)) {
            searchCookBook(defaultKey);
        } else {
            showSearchKey();
        }

    }

    void showSearchKey() {
        isShowSearchKey = true;
        isShowCookBook = false;
        // The focus and keyboard call is delayed until after the visibility lines below have
        // already made etKeyword visible.
        $.util().thread().delayed(100, new ThreadUtils.MQThreadDelayedListener() {
            @Override
            public void onFinish() {
                etKeyword.toView(EditText.class).setFocusable(true);
                etKeyword.toView(EditText.class).setFocusableInTouchMode(true);
                etKeyword.toView(EditText.class).requestFocus();
                $.inputShow(etKeyword);
            }
        });

        tvKeyword.visible(View.GONE);
        etKeyword.visible(View.VISIBLE);

        // Restores the last confirmed key and puts the cursor at its end.
        etKeyword.text(resultSearchKey);
        etKeyword.toView(EditText.class).setSelection(resultSearchKey.length());
    }

    void showSearchCookBook() {
        isShowSearchKey = false;
        isShowCookBook = true;
        // Clears any search flag the delayed check has set but not yet used.
        closeSearchKey();

        $.inputHide(etKeyword);

        tvKeyword.visible(View.VISIBLE);
        etKeyword.visible(View.GONE);
    }

    /**
     * This only changes the stored key and the mode; the list fragment is queried through the
     * delayed searchKey path. Blank text clears resultSearchKey and returns to editing mode.
     */
    void searchCookBook(String text) {
        if ($.util().str().isBlank(text)) {
            $.toast("请输入菜谱名称");
            resultSearchKey = "";
            showSearchKey();
        } else {
            showSearchCookBook();
            resultSearchKey = text;
            tvKeyword.toView(TagTextView.class).setText(text);
        }
    }


    YinShiSearchListFragment yinShiSearchListFragment;

    void loadCookBook(boolean isShowProgressLoading, boolean isReset) {
        if (isShowProgressLoading) {
            openLoading();
        }
    }


    /**
     * Set by the delayed check when the text has settled on a new value, and used up by searchKey.
     */
    boolean isSearchKey;

    void openSearchKey() {
        isSearchKey = true;
    }

    void closeSearchKey() {
        isSearchKey = false;
    }

    /**
     * The flag is cleared first, so each flag triggers at most one search. currSearchKey is
     * updated even for blank text, which stops a later callback with the same text from searching
     * again. Blank text is never sent to the fragment.
     */
    void searchKey() {
        if (isSearchKey) {
            closeSearchKey();
            currSearchKey = etKeyword.text();
            if ($.util().str().isNotBlank(currSearchKey)) {
                yinShiSearchListFragment.search(currSearchKey, getMealType(), false, true);
            }
        }
    }

    String getDefaultKey() {
        return getIntent().getStringExtra("key");
    }


    public static void open(MQManager manager, int mealType, String day) {
        Intent intent = new Intent(manager.getContext(), YinshiSearchActivity.class);
        intent.putExtra("meal_type", mealType);
        intent.putExtra("day", day);
        manager.getActivity(BaseMainActivity.class).startActivityAnimate(intent);
    }

    /**
     * Same as the other open, but also passes the "key" that onInit uses to start in result mode.
     */
    public static void open(MQManager manager, int mealType, String day, String key) {
        Intent intent = new Intent(manager.getContext(), YinshiSearchActivity.class);
        intent.putExtra("key", key);
        intent.putExtra("meal_type", mealType);
        intent.putExtra("day", day);
        manager.getActivity(BaseMainActivity.class).startActivityAnimate(intent);
    }

    /**
     * Routes every plain finish call through the back handling below.
     */
    @Override
    public void finish() {
        finish(false);
    }


    int getMealType(){
        // When the intent has no "meal_type" extra, 2202 is used.
        return getIntent().getIntExtra("meal_type", 2202);
    }

    /**
     * The screen closes when forced or when no key has been confirmed, hiding the keyboard first.
     * With a confirmed key, back from editing mode switches to the result view. Back from result
     * mode closes the screen.
     */
    public void finish(boolean isForce) {
        if ($.util().str().isBlank(resultSearchKey) || isForce) {
            $.inputHide(etKeyword);
            super.finish();
        } else {
            if (isShowSearchKey) {
                showSearchCookBook();
            } else {
                super.finish();

            }
        }
    }
}
