/*
 * Recipe search screen with two modes: keyword entry (edit box, suggestions, hot and history
 * keywords) and results (a tag showing the key above a paged two-column list). Typed text is
 * debounced for 500 ms before suggestions are fetched. Every way of choosing a key goes through
 * searchCookBook, which switches to results mode, stores resultSearchKey and calls
 * refreshManager.refresh, whose onRefresh runs loadCookBook. The mode flags, resultSearchKey,
 * currSearchKey and isSearchKey are shared by these paths, and finish reads them to decide between
 * leaving and returning to results.
 */
package com.teltalia.caipu.main.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.adapter.SearchCookBookItemAdapter;
import com.teltalia.caipu.main.adapter.SearchKeyAdapter;
import com.teltalia.caipu.main.view.IngredientBannerView;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.manager.main.interfaces.ISearchManager;
import com.teltalia.caipu.model.response.CookBookModel;
import com.teltalia.caipu.model.response.SearchKeyModel;
import com.teltalia.caipu.widget.TagTextView;
import com.teltalia.caipu.widget.adapter.TagTextItemAdapter;

import java.util.ArrayList;
import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;
import m.query.manager.MQRefreshManager;
import m.query.module.alert.MQAlert;
import m.query.utils.ThreadUtils;
import m.query.widget.refresh.MQRefreshLayout;

public class SearchActivity extends BaseMainActivity {
    /**
     * These view fields are filled by SearchActivity$MQBinder.bind and nulled by its unBind, so
     * they are usable only between the two calls.
     */
    @MQBindElement(R.id.ll_history_key_box)
    ProElement llHistoryKeyBox;
    @MQBindElement(R.id.wl_history_search_key)
    ProElement wlHistorySearchKey;
    @MQBindElement(R.id.iv_clear_history_search_key)
    ProElement ivClearHistorySearchKey;
    @MQBindElement(R.id.wl_hot_search_key)
    ProElement wlHotSearchKey;
    @MQBindElement(R.id.ll_box)
    ProElement llBox;
    @MQBindElement(R.id.iv_close)
    ProElement ivClose;
    @MQBindElement(R.id.et_keyword)
    ProElement etKeyword;
    @MQBindElement(R.id.tv_keyword)
    ProElement tvKeyword;
    @MQBindElement(R.id.rl_search_bpx)
    ProElement rlSearchBpx;
    @MQBindElement(R.id.rv_search_cookbook)
    ProElement rvSearchCookbook;
    @MQBindElement(R.id.ll_search_cookbook_box)
    ProElement llSearchCookbookBox;
    @MQBindElement(R.id.iv_search)
    ProElement ivSearch;
    @MQBindElement(R.id.rl_search_cookbook)
    ProElement rlSearchCookbook;
    /**
     * The mode flags start in keyword mode. showSearchKey and showSearchCookBook always set both
     * flags together, and finish reads isShowSearchKey.
     */
    boolean isShowSearchKey = true;
    boolean isShowCookBook = false;

    @MQBindElement(R.id.sv_main)
    ProElement svMain;
    @MQBindElement(R.id.ll_hot_key_box)
    ProElement llHotKeyBox;
    @MQBindElement(R.id.rv_search_key_result)
    ProElement rvSearchKeyResult;

    /**
     * Handed to createRefreshManager. loadCookBook later reads the size back through
     * refreshManager.getPageSize rather than from this field.
     */
    int pageSize = 20;

    MQRefreshManager<SearchCookBookItemAdapter> refreshManager;

    IngredientBannerView ingredientBannerView;

    ISearchManager searchManager;
    SearchKeyAdapter searchKeyAdapter;

    /**
     * Holds the last text suggestions were requested for. The debounce compares against it so the
     * same text is not fetched twice.
     */
    String currSearchKey = "";
    @Override
    protected void onInit() {
        searchManager = ManagerFactory.instance($).createSearchManager();
        // The top padding is the status bar height plus $.px(12), which keeps the header below the
        // status bar.
        llBox.toView().setPadding(
                0, $.statusHeight() + $.px(12), 0, 0);

        ivClose.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                // Passing true closes the screen even when a result key exists. That bypasses the
                // return-to-results rule in finish(boolean).
                finish(true);
            }
        });

        searchKeyAdapter = new SearchKeyAdapter($);
        // Gives the adapter an empty list before the first suggestions arrive.
        searchKeyAdapter.setDataSource(new ArrayList<SearchKeyModel>());
        rvSearchKeyResult.toRecycleView().setAdapter(searchKeyAdapter);
        rvSearchKeyResult.toRecycleView().setLayoutManager(new LinearLayoutManager(
                $.getContext()
        ));
        // Without nested scrolling, the suggestion list scrolls with its container instead of on
        // its own.
        rvSearchKeyResult.toRecycleView().setNestedScrollingEnabled(false);

        searchKeyAdapter.setOnItemClickListener(new MQRecyclerViewAdapter.OnItemClickListener<SearchKeyModel>() {
            @Override
            public void onItemClick(int postion, SearchKeyModel model) {
                searchCookBook(model.getTitle());
            }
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
                // Captures the text at this moment. After 500 ms, suggestions are requested only
                // if the text is unchanged and differs from currSearchKey. For example, typing "a"
                // then "b" quickly starts two timers holding "a" and "ab". The first finds "a" no
                // longer equal to the text and does nothing. The second matches, calls
                // openSearchKey, and searchKey then fetches for "ab".
                final String readSearchKey = etKeyword.text();
                $.util().thread().delayed(500, new ThreadUtils.MQThreadDelayedListener() {
                    @Override
                    public void onFinish() {
                        if(
                                readSearchKey.equals(etKeyword.text())
                                        && !currSearchKey.equals(etKeyword.text())) {
                            openSearchKey();
                        }

                        // Runs on every timer expiry but fetches only when openSearchKey has set
                        // isSearchKey.
                        searchKey();
                    }
                });
            }
        });

        tvKeyword.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                showSearchKey();
            }
        });

        // After a tag is deleted, the search runs again on the tag's remaining text. If that text
        // is blank, searchCookBook falls back to keyword mode.
        tvKeyword.toView(TagTextView.class).setOnDeleteListener(new TagTextItemAdapter.OnDeleteListener() {
            @Override
            public void onDelete(String content) {
                String searchKey = tvKeyword.toView(TagTextView.class).getText();
                searchCookBook(searchKey);
            }
        });

        ivSearch.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                // Uses the raw edit text. A blank value shows a toast and stays in keyword mode.
                searchCookBook(etKeyword.text());
            }
        });

        etKeyword.toView(EditText.class).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Reacts to the keyboard's send action or to Enter. For a key event, only
                // ACTION_DOWN triggers the search, so one press does not search twice. True is
                // returned in both branches so the event is consumed.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        ivSearch.click();
                    }
                    return true;
                }
                return false;
            }
        });

        // This must be created before searchCookBook(defaultKey) below, because searchCookBook
        // calls refreshManager.refresh().
        refreshManager = $.createRefreshManager(
                SearchCookBookItemAdapter.class,
                rvSearchCookbook, pageSize, new MQRefreshManager.MQRefreshListener() {
                    @Override
                    public void onRefresh(MQRefreshManager rm) {
                        // A refresh shows the loading overlay and replaces the data. Load-more
                        // appends without the overlay.
                        loadCookBook(true, true);
                    }

                    @Override
                    public void onLoadMore(MQRefreshManager rm) {
                        loadCookBook(false, false);
                    }
                });

        // With pull-to-refresh off, a new first page comes only from refreshManager.refresh() in
        // searchCookBook. Scrolling to the end still loads more.
        rlSearchCookbook.toView(MQRefreshLayout.class).setPullLoadEnable(true);
        rlSearchCookbook.toView(MQRefreshLayout.class).setPullRefreshEnable(false);

        final GridLayoutManager gridLayoutManager = new GridLayoutManager($.getContext(), 2);
        rvSearchCookbook.toRecycleView().setLayoutManager(gridLayoutManager);

        // The key comes from the "key" extra set by open(mqManager, key). When it is present, the
        // screen opens straight into results mode.
        String defaultKey = getDefaultKey();
        if($.util().str().isNotBlank(defaultKey)) {
            searchCookBook(defaultKey);
        } else {
            showSearchKey();
        }

        // The lookup is installed after a 100 ms delay. With a span count of 2, a recipe item
        // takes 1 span (half a row), while the two matched view types take 2 (the full row).
        $.util().thread().delayed(100, new ThreadUtils.MQThreadDelayedListener() {
            @Override
            public void onFinish() {
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // header and footer rows take the full width
                        if (refreshManager
                                .getAdapter().getItemViewType(position) == -200) {
                            return gridLayoutManager.getSpanCount();
                        } else if (refreshManager
                                .getAdapter().getItemViewType(position) == -1) {
                            return gridLayoutManager.getSpanCount();
                        } else {
                            return 1;
                        }
                    }
                });
            }
        });

        loadHotSearchKey();

    }

    void loadHotSearchKey() {
        // The box is hidden until a successful response arrives, so on failure it stays hidden
        // unless showSearchKey or searchKey shows it.
        llHotKeyBox.visible(View.GONE);
        searchManager.hotKeywords(new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if(result.isSuccess()){
                    llHotKeyBox.visible(View.VISIBLE);
                    List<SearchKeyModel> list = result.getResult(List.class);

                    // Old chips are cleared first so that repeated loads do not duplicate them.
                    wlHotSearchKey.removeAllChild();
                    for(final SearchKeyModel item:list) {
                        MQElement e = $.layoutInflateResId(R.layout.view_need_ingredients);

                        e.find(R.id.tv_item).text(item.getTitle());
                        e.click(new MQElement.MQOnClickListener() {
                            @Override
                            public void onClick(MQElement e) {
                                searchCookBook(item.getTitle());
                            }
                        });

                        wlHotSearchKey.add(e);
                    }


                }
            }
        });
    }

    void loadHistorySearchKey() {
        // The click listener is registered again on every call. Confirming the dialog clears the
        // stored history and reloads it, which hides the now-empty box.
        ivClearHistorySearchKey.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                $.confirm("确定要清空历史搜索记录吗？",
                        new MQAlert.MQOnClickListener() {
                    @Override
                    public void onClick() {
                        searchManager.clearHistorySearchKey();
                        loadHistorySearchKey();
                    }
                }, new MQAlert.MQOnClickListener() {
                            @Override
                            public void onClick() {

                            }
                        });
            }
        });

        // The box stays hidden for a null or empty history and is shown only when there is at
        // least one entry.
        llHistoryKeyBox.visible(View.GONE);
        List<String> list = searchManager.getHistorySearchKey();
        wlHistorySearchKey.removeAllChild();

        if(list != null && list.size()>0) {
            llHistoryKeyBox.visible(View.VISIBLE);

            for(final String item:list) {
                MQElement e = $.layoutInflateResId(R.layout.view_need_ingredients);

                e.find(R.id.tv_item).text(item);
                e.click(new MQElement.MQOnClickListener() {
                    @Override
                    public void onClick(MQElement e) {
                        searchCookBook(item);
                    }
                });

                wlHistorySearchKey.add(e);
            }
        }

    }

    void showSearchKey() {
        isShowSearchKey = true;
        isShowCookBook = false;

        // Focus and the soft keyboard are requested after a 100 ms delay, once the edit box has
        // been made visible below.
        $.util().thread().delayed(100, new ThreadUtils.MQThreadDelayedListener() {
            @Override
            public void onFinish() {
                etKeyword.toView(EditText.class).setFocusable(true);
                etKeyword.toView(EditText.class).setFocusableInTouchMode(true);
                etKeyword.toView(EditText.class).requestFocus();
                $.inputShow(etKeyword);
            }
        });

        rvSearchKeyResult.visible(View.VISIBLE);
        llHotKeyBox.visible(View.VISIBLE);
        tvKeyword.visible(View.GONE);
        etKeyword.visible(View.VISIBLE);
        svMain.visible(View.VISIBLE);
        llSearchCookbookBox.visible(View.GONE);

        // The edit box is restored to the current result key, with the cursor at its end
        // (selection index equal to its length).
        etKeyword.text(resultSearchKey);
        etKeyword.toView(EditText.class).setSelection(resultSearchKey.length());

        loadHistorySearchKey();
    }

    void showSearchCookBook() {
        isShowSearchKey = false;
        isShowCookBook = true;

        // Clears any isSearchKey flag already set, so the next searchKey call does not fetch
        // suggestions.
        closeSearchKey();
        $.inputHide(etKeyword);

        rvSearchKeyResult.visible(View.GONE);
        llHotKeyBox.visible(View.GONE);
        tvKeyword.visible(View.VISIBLE);
        etKeyword.visible(View.GONE);
        svMain.visible(View.GONE);
        llSearchCookbookBox.visible(View.VISIBLE);
    }

    String resultSearchKey = "";
    /**
     * Every key choice funnels through here. resultSearchKey is assigned before refresh() so that
     * loadCookBook searches the new key. A blank key clears resultSearchKey, so a later finish
     * closes the screen instead of returning to results.
     */
    void searchCookBook(String searchKey) {
        if($.util().str().isBlank(searchKey)) {
            $.toast("请输入菜谱名称");
            resultSearchKey = "";
            showSearchKey();
            return;
        }

        showSearchCookBook();
        resultSearchKey = searchKey;
        tvKeyword.toView(TagTextView.class).setText(searchKey);

        refreshManager.refresh();
    }

    /**
     * isLoading controls the loading overlay, and isRefresh tells loadData whether to replace the
     * list or append to it. The page number and size come from refreshManager, and a StatService
     * event is reported on every call.
     */
    void loadCookBook(final boolean isLoading, final boolean isRefresh) {
        if(isLoading) {
            openLoading();
        }

        StatService.onEvent($.getContext(), "305", "进入列表页");

        searchManager.search(resultSearchKey, refreshManager.getPage(), refreshManager.getPageSize(),
                new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {

                if(isLoading) {
                    closeLoading();
                }

                if(result.isSuccess()){
                    final CookBookModel.SearchCookBookResultModel searchCookBookResultModel
                            = result.getResult(CookBookModel.SearchCookBookResultModel.class);
                    // A single banner view is created lazily and reused as the list header. When
                    // the response has no ingredient, the header is removed so a banner from an
                    // earlier search does not remain.
                    if(searchCookBookResultModel.getIngredient() != null) {
                        if(ingredientBannerView ==null) {
                            ingredientBannerView = new IngredientBannerView($.getContext());
                        }

                        ingredientBannerView.setModel(searchCookBookResultModel.getIngredient());
                        ingredientBannerView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens the ingredient screen with the text of the ingredient from
                                // this response.
                                IngredientActivity.open($, searchCookBookResultModel.getIngredient().getText());
                            }
                        });

                        refreshManager.getAdapter().setHeaderView(ingredientBannerView);
                    } else {
                        refreshManager.getAdapter().setHeaderView(null);
                    }
                    refreshManager.loadData(isRefresh, searchCookBookResultModel.getCookBooks());
                } else {
                    // On failure only a toast is shown, and the current list is left as it is.
                    $.toast("暂无数据");
                }
            }
        });
    }

    /**
     * Set by openSearchKey after the debounce and consumed by searchKey, so each set flag allows
     * one suggestion request.
     */
    boolean isSearchKey;
    void openSearchKey() {
        isSearchKey = true;
    }
    void closeSearchKey() {
        isSearchKey = false;
    }

    void searchKey() {
        if(isSearchKey) {
            isSearchKey = false;

            // currSearchKey is updated before the request, so later debounces for this same text
            // skip the fetch.
            currSearchKey = etKeyword.text();
            if($.util().str().isNotBlank(currSearchKey)) {
                searchManager.searchKeywords(currSearchKey, new AsyncManagerListener() {
                    @Override
                    public void onResult(AsyncManagerResult result) {
                        // The list is emptied and the hot box shown first. The box is hidden again
                        // only when suggestions come back non-empty, and on failure the list stays
                        // empty. notifyDataSetChanged is needed because setDataSource alone does
                        // not redraw the list.
                        searchKeyAdapter.setDataSource(new ArrayList<SearchKeyModel>());

                        llHotKeyBox.visible(View.VISIBLE);

                        if(result.isSuccess()) {
                            List<SearchKeyModel> list = result.getResult(List.class);
                            if(list.size() > 0) {
                                llHotKeyBox.visible(View.GONE);
                            }
                            searchKeyAdapter.setDataSource(list);
                        }

                        searchKeyAdapter.notifyDataSetChanged();
                    }
                });
            } else {
                // For blank text, the suggestions are cleared and the hot keywords are shown in
                // their place.
                searchKeyAdapter.setDataSource(new ArrayList<SearchKeyModel>());
                searchKeyAdapter.notifyDataSetChanged();

                llHotKeyBox.visible(View.VISIBLE);
            }
        }
    }

    /**
     * Opens without a "key" extra.
     */
    public static void open(MQManager mqManager) {
        mqManager.getActivity(BaseActivity.class).startActivityAnimate(SearchActivity.class);
    }

    /**
     * The key travels as the "key" extra that getDefaultKey reads in onInit.
     */
    public static void open(MQManager mqManager, String key) {
        Intent intent = new Intent(mqManager.getContext(), SearchActivity.class);
        intent.putExtra("key", key);

        mqManager.getActivity(BaseActivity.class).startActivityAnimate(intent);
    }

    String getDefaultKey() {
        return getIntent().getStringExtra("key");
    }

    /**
     * Plain finish calls go through finish(false) and so follow the mode rules below.
     */
    @Override
    public void finish() {
        finish(false);
    }

    public void finish(boolean isBack) {
        // With no result key, or when the close button sets isBack, the keyboard is hidden and the
        // screen closes. With a result key, keyword mode switches back to results mode, while
        // results mode closes. For example, after a search for "egg" the user taps the tag and
        // then backs out: the screen returns to the "egg" results.
        if($.util().str().isBlank(resultSearchKey) || isBack) {
            $.inputHide(etKeyword);
            super.finish();
        } else {
            if(isShowSearchKey) {
                showSearchCookBook();
            } else {
                super.finish();
            }
        }
    }

    @Override
    protected int onLayout() {
        // The layout resource inflated for this screen.
        return R.layout.activity_search;
    }
}
