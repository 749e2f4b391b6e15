/*
 * Lets the user pick an ingredient from a list loaded at start or from a keyword search, then
 * reports the pick through a static listener and closes. open stores the listener and passes name
 * and type as intent extras. onInit reads the type to choose what to load: recommended
 * ingredients, seasonal ingredients, or ingredients guessed for the name, which appear as tappable
 * chips. The recommended, seasonal and search lists all go through bindList. Every pick calls the
 * listener if it is set, then finish, which clears the listener.
 */
package com.teltalia.caipu.main.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.adapter.SearchIngredientsAdapter;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.manager.main.interfaces.ICookBookManager;
import com.teltalia.caipu.model.response.CookBookModel;

import java.util.ArrayList;
import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;
import m.query.utils.ThreadUtils;

/**
 * 搜索食材
 */
public class SearchIngredientsActivity extends BaseMainActivity {

    /**
     * Static so that open can hand the callback to the instance the intent creates. open sets it,
     * finish clears it, and each use checks it for null first.
     */
    static OnSelectIngredientsListener onSelectIngredientsListener;
    ICookBookManager cookBookManager;

    @MQBindElement(R.id.ll_box)
    ProElement llBox;

    @MQBindElement(R.id.wl_need)
    ProElement wlNeed;

    @MQBindElement(R.id.rv_search_result)
    ProElement rvSearchResult;
    @MQBindElement(R.id.ll_guess_box)
    ProElement llGuessBox;
    @MQBindElement(R.id.et_keyword)
    ProElement etKeyword;
    @MQBindElement(R.id.iv_close)
    ProElement ivClose;
    @MQBindElement(R.id.iv_search)
    ProElement ivSearch;

    /**
     * Values for the "type" extra. onInit tests only KouweiSearch and FoodSearch; every other
     * value, including Majon and Minor, takes the guessed-ingredients branch.
     */
    public static final int Majon = 1;
    public static final int Minor = 2;
    public static final int KouweiSearch = 3;

    public static final int FoodSearch = 4;

    @Override
    protected int onLayout() {
        return R.layout.activity_search_ingredients;
    }

    @Override
    protected void onInit() {
        // The top padding is the status bar height plus $.px(12), which keeps the content below
        // the status bar.
        llBox.toView().setPadding(0, $.statusHeight() + $.px(12), 0, 0);
        cookBookManager = ManagerFactory.instance($).createCookBookManager();
        // The loading indicator opens once here, and each of the three branches closes it in its
        // callback whether or not the request succeeded.
        openLoading();
        // getType returns KouweiSearch when the intent carries no "type" extra, so a bare intent
        // loads the recommended list.
        if (getType() == KouweiSearch) {
            llGuessBox.visible(View.GONE);
            cookBookManager.recommendIngredients(new AsyncManagerListener() {
                @Override
                public void onResult(AsyncManagerResult result) {
                    closeLoading();
                    if (result.isSuccess()) {
                        // The list is read as a raw List and used as IngredientsModel items
                        // without a check.
                        List<CookBookModel.IngredientsModel> items = result.getResult(List.class);
                        bindList(items);
                    }
                }
            });
        } else if (getType() == FoodSearch) {
            llGuessBox.visible(View.GONE);
            cookBookManager.seasonIngredients(new AsyncManagerListener() {
                @Override
                public void onResult(AsyncManagerResult result) {
                    closeLoading();
                    if (result.isSuccess()) {
                        List<CookBookModel.IngredientsModel> items = result.getResult(List.class);
                        bindList(items);
                    }
                }
            });
        }else {
            // other types show guessed ingredients for the given name
            llGuessBox.visible(View.VISIBLE);
            cookBookManager.guessIngredients(getName(), new AsyncManagerListener() {
                @Override
                public void onResult(AsyncManagerResult result) {
                    closeLoading();
                    if (result.isSuccess()) {
                        final CookBookModel.GuessIngredientsModel guessIngredientsModel = result.getResult(CookBookModel.GuessIngredientsModel.class);
                        List<CookBookModel.IngredientsModel> list = new ArrayList<>();
                        // Majors are added before minors, so the chips list every major ingredient
                        // before any minor one.
                        list.addAll(guessIngredientsModel.getMajors());

                        list.addAll(guessIngredientsModel.getMinors());
                        // Old chips are removed before new ones are added, so a second result
                        // replaces the chips instead of appending to them.
                        wlNeed.removeAllChild();
                        for (final CookBookModel.IngredientsModel item : list) {
                            final MQElement itemView = $.layoutInflateResId(R.layout.view_need_ingredients);
                            itemView.find(R.id.tv_item).text(item.getText());
                            // Each chip's listener captures its own final item, so tapping a chip
                            // reports that chip's id, text and image.
                            itemView.click(new MQElement.MQOnClickListener() {
                                @Override
                                public void onClick(MQElement e) {
                                    if (onSelectIngredientsListener != null) {
                                        onSelectIngredientsListener.onSelect(item.getId(), item.getText(), item.getImage());
                                    }
                                    finish();
                                }
                            });

                            wlNeed.add(itemView);
                        }
                    }
                }
            });
        }
        ivClose.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                finish();
            }
        });
        ivSearch.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                // The keyword is trimmed, so input made only of spaces counts as blank and
                // triggers the toast instead of a search.
                String text = etKeyword.text().trim();
                if ($.util().str().isNotBlank(text)) {
                    $.inputHide(etKeyword);
                    openLoading();
                    cookBookManager.searchIngredients(text, new AsyncManagerListener() {
                        @Override
                        public void onResult(AsyncManagerResult result) {
                            closeLoading();
                            if (result.isSuccess()) {
                                List<CookBookModel.IngredientsModel> items = result.getResult(List.class);
                                bindList(items);
                            }
                        }
                    });
                } else {
                    $.toast("请输入材料关键词");
                }
            }
        });
        etKeyword.toView(EditText.class).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Runs on the IME send action or the Enter key. For key events only ACTION_DOWN
                // starts a search, so one Enter press searches once. Returning true consumes both
                // the down and the up event.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        ivSearch.click();
                    }
                    return true;
                }
                return false;
            }
        });
        // After a 500 ms delay, the field is made focusable, given focus, and the keyboard is
        // shown for it.
        $.util().thread().delayed(500, new ThreadUtils.MQThreadDelayedListener() {
            @Override
            public void onFinish() {
                etKeyword.toView(EditText.class).setFocusable(true);
                etKeyword.toView(EditText.class).setFocusableInTouchMode(true);
                etKeyword.toView(EditText.class).requestFocus();
                $.inputShow(etKeyword);
            }
        });
    }

    /**
     * Null until the first bindList call creates it; later calls reuse the same instance.
     */
    SearchIngredientsAdapter searchIngredientsAdapter;

    void bindList(List<CookBookModel.IngredientsModel> items) {
        // The first call builds the adapter, its click handler and a vertical LinearLayoutManager.
        // Later calls only swap the data and refresh. For example, a search after the recommended
        // list loads replaces the rows in place.
        if (searchIngredientsAdapter == null) {
            searchIngredientsAdapter = new SearchIngredientsAdapter($);
            searchIngredientsAdapter.setDataSource(items);
            searchIngredientsAdapter.setOnItemClickListener(new MQRecyclerViewAdapter.OnItemClickListener<CookBookModel.IngredientsModel>() {
                @Override
                public void onItemClick(int position, CookBookModel.IngredientsModel element) {
                    if (onSelectIngredientsListener != null) {
                        onSelectIngredientsListener.onSelect(element.getId(), element.getText(), element.getImage());
                    }
                    finish();
                }
            });
            rvSearchResult.toRecycleView().setAdapter(searchIngredientsAdapter);
            rvSearchResult.toRecycleView().setLayoutManager(new LinearLayoutManager($.getContext()));
            // Nested scrolling is turned off for the result list.
            rvSearchResult.toRecycleView().setNestedScrollingEnabled(false);
        } else {
            searchIngredientsAdapter.setDataSource(items);
            searchIngredientsAdapter.notifyDataSetChanged();
        }
    }

    String getName() {
        return getIntent().getStringExtra("name");
    }

    int getType() {
        return getIntent().getIntExtra("type", KouweiSearch);
    }

    /**
     * super.finish runs first; then the static listener is cleared and the keyboard is hidden.
     * Both pick paths end here, so a listener fires at most once per open.
     */
    @Override
    public void finish() {
        super.finish();
        onSelectIngredientsListener = null;
        $.inputHide(etKeyword);
    }

    public static void open(final MQManager manager, String name, int type, OnSelectIngredientsListener l) {
        // The listener is stored before the activity starts, so if open is called twice, the later
        // listener replaces the earlier one.
        onSelectIngredientsListener = l;
        Intent intent = new Intent(manager.getContext(), SearchIngredientsActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("name", name);
        manager.getActivity(BaseMainActivity.class).startActivityAnimate(intent);
    }


    public interface OnSelectIngredientsListener {
        void onSelect(int ingredientId, String text, String image);
    }
}
