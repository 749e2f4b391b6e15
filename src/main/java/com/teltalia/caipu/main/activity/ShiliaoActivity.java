/*
 * Shows one therapy category: a header with the name, a cover image, a tinted title bar and a
 * collapsible summary, then one expandable block for each entry parsed from the category's JSON
 * contents, and a final block that lists suggested recipes. The screen is started through either
 * open overload, which carries a whole CategoryModel or only an id. onInit renders whatever model
 * arrived and, when the id is positive, fetches the model and renders again. loadContent is the
 * single rendering path and reads the categoryModel field, so that field must be set before
 * loadContent is called.
 */
package com.teltalia.caipu.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.blogc.android.views.ExpandableTextView;

import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.adapter.ShiliaoCookBookAdapter;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.model.common.TizhiDisplayModel;
import com.teltalia.caipu.model.response.CategoryModel;

import iammert.com.expandablelib.ExpandCollapseListener;
import iammert.com.expandablelib.ExpandableLayout;
import iammert.com.expandablelib.Section;

import java.util.ArrayList;
import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;

import org.json.JSONObject;

public class ShiliaoActivity extends BaseMainActivity {

    @MQBindElement(R.id.tv_tizhi_name)
    ProElement tv_tizhi_name;
    @MQBindElement(R.id.tv_tizhi_zongti)
    ProElement tv_tizhi_zongti;
    @MQBindElement(R.id.layout_tizhi)
    ProElement layout_tizhi;
    @MQBindElement(R.id.iv_shiliao)
    ProElement iv_shiliao;
    @MQBindElement(R.id.layout_title)
    ProElement layout_title;
    @MQBindElement(R.id.tv_expandable_toggle)
    ProElement tv_expandable_toggle;
    /**
     * The model being rendered; it stays null when the screen was opened by id, until the fetch
     * succeeds.
     */
    private CategoryModel categoryModel;
    /**
     * Replaced wholesale on each loadContent call by the parsed contents plus the suggestion
     * marker entry.
     */
    private List<TizhiDisplayModel> tizhiDisplayModelList = new ArrayList<>();
    private int shiliaoId;
    /**
     * Marker text: an entry whose title equals it gets the recipe-list layout, and a child string
     * equal to it starts the suggestion request instead of being shown as HTML.
     */
    private final String SUGGESION_TITLE = "食疗推荐";

    @Override
    protected int onLayout() {
        return R.layout.activity_shiliao;
    }

    @Override
    protected void onInit() {
        ManagerFactory.instance($).createTongjiManager().onEvent("118", "进入调养详情页");
        // This extra is absent when the screen is opened by id, which leaves the field null so the
        // next loadContent returns at once.
        categoryModel = (CategoryModel) getIntent().getSerializableExtra("content");
        loadContent();
        // Defaults to 0 when the screen is opened with a model, which skips the fetch below.
        shiliaoId = getIntent().getIntExtra("id", 0);
        if (shiliaoId > 0) {
            // Paired with closeLoading inside the callback, which runs on both success and
            // failure.
            openLoading();
            ManagerFactory.instance($).createCategoryManager().getCategoryById(shiliaoId, new AsyncManagerListener() {
                @Override
                public void onResult(AsyncManagerResult result) {
                    if (result.isSuccess()) {
                        categoryModel = (CategoryModel) result.getResult();
                        loadContent();
                    } else {
                        $.toast(result.getMessage());
                    }
                    closeLoading();
                }
            });
        }
    }

    private void loadContent() {
        if (categoryModel == null) {
            return;
        }
        showNavBar(categoryModel.getName(), true);
        // The optional more field is a JSON object. A missing cover key, an unparseable colour or
        // a background that is not a GradientDrawable throws inside the try; the catch then skips
        // the rest of the styling but lets the rest of the render go on.
        if (!TextUtils.isEmpty(categoryModel.getMore())) {
            JSONObject more = $.util().json().parse(categoryModel.getMore());
            try {
                RequestOptions options = new RequestOptions().override($.px(600));
                ViewGroup.LayoutParams layoutParams = iv_shiliao.toView().getLayoutParams();
                int widthGap = $.px(32);
                int displayWidth = $.displaySize().getWidth();
                int imageWidth = displayWidth - widthGap;
                // The cover keeps a fixed aspect: its height is 0.255 of the width left after the
                // 32 px gap, truncated by the int cast. For a 1080-pixel display and a 96-pixel
                // gap, 984 × 0.255 = 250.92, giving 250.
                double imageHeight = imageWidth * 0.255;
                layoutParams.height = (int) imageHeight;
                $.imageRequestManager()
                        .load(more.get("cover").toString())
                        .apply(options)
                        .into(iv_shiliao.toImageView());
                // The tint is applied only when a non-empty colour string is present, by
                // recolouring the title bar's GradientDrawable background.
                if (more.has("color")&&!TextUtils.isEmpty(more.get("color").toString())) {
                    int color = Color.parseColor(more.get("color").toString());
                    GradientDrawable drawable = (GradientDrawable) layout_title.toView().getBackground();
                    drawable.setColor(color);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        tv_tizhi_name.text(categoryModel.getName());
        if (!TextUtils.isEmpty(categoryModel.getSummary())) {
            tv_tizhi_zongti.text(Html.fromHtml(categoryModel.getSummary()));
        }
        tv_expandable_toggle.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                // The label is picked from the state before toggle() runs, so it describes the
                // state the text is about to enter.
                tv_expandable_toggle.text(tv_tizhi_zongti.toView(ExpandableTextView.class).isExpanded() ?
                        "点击阅读更多" : "点击收回");
                tv_tizhi_zongti.toView(ExpandableTextView.class).toggle();
            }
        });
        // Gson yields null for a null or empty contents string, so the list is reset to empty
        // below rather than failing on add.
        tizhiDisplayModelList = new Gson().fromJson(categoryModel.getContents(), new
                TypeToken<List<TizhiDisplayModel>>() {
                }.getType());
        if (tizhiDisplayModelList == null) {
            tizhiDisplayModelList = new ArrayList<>();
        }
        // Appended last, so the suggestion block comes after every parsed entry. Its title and
        // content both equal the marker, so both the layout choice and renderChild recognise it.
        TizhiDisplayModel itemModel = new TizhiDisplayModel($);
        itemModel.setTitle(SUGGESION_TITLE);
        itemModel.setContent(SUGGESION_TITLE);
        tizhiDisplayModelList.add(itemModel);
        if (tizhiDisplayModelList != null) {
            for (final TizhiDisplayModel model : tizhiDisplayModelList) {
                View inflate;
                // Titles must be non-null, since equals is called on each one. Any parsed entry
                // titled with the marker text is also treated as the suggestion block.
                if (!model.getTitle().equals(SUGGESION_TITLE)) {
                    inflate = $.layoutInflateResId(R.layout.view_expandable).toView();
                } else {
                    inflate = $.layoutInflateResId(R.layout.view_shiliao_expandable).toView();
                }
                ExpandableLayout expandableLayout = inflate.findViewById(R.id.ex_content);
                expandableLayout.setRenderer(new ExpandableLayout.Renderer<String, String>() {
                    @Override
                    public void renderParent(View view, String model, boolean isExpanded, int parentPosition) {
                        ((TextView) view.findViewById(R.id.subheaderText)).setText(model);
                        ImageView arrow = view.findViewById(R.id.arrow);
                        arrow.setImageResource(isExpanded ? R.drawable.ic_keyboard_arrow_up_black_24dp
                                : R.drawable.ic_keyboard_arrow_down_black_24dp);
                    }

                    @Override
                    public void renderChild(View view, final String model, final int parentPosition, final
                    int childPosition) {
                        // Child strings are the entry's content; ordinary ones are rendered as
                        // HTML into the text view.
                        if (!model.equals(SUGGESION_TITLE)) {
                            ((TextView) view.findViewById(R.id.tv_tizhi_content)).setText(Html.fromHtml(model));
                        } else {
                            final RecyclerView rvSearchCookbook = view.findViewById(R.id.rv_shiliao_list);
                            // Vertical scrolling is turned off, so this list does not scroll on
                            // its own inside the page.
                            rvSearchCookbook.setLayoutManager(new LinearLayoutManager($.getContext()) {
                                @Override
                                public boolean canScrollVertically() {
                                    return false;
                                }
                            });
                            final ShiliaoCookBookAdapter searchCookBookItemAdapter = new ShiliaoCookBookAdapter
                                    ($);
                            // Suggestions are requested by the category name. On failure the
                            // adapter is never attached, and the list stays empty without any
                            // message.
                            ManagerFactory.instance($).createCookBookManager().suggestShiliao(categoryModel.getName
                                    (), new AsyncManagerListener() {
                                @Override
                                public void onResult(AsyncManagerResult result) {
                                    if (result.isSuccess()) {
                                        searchCookBookItemAdapter.setDataSource((List) result
                                                .getResult());
                                        rvSearchCookbook.setAdapter(searchCookBookItemAdapter);
                                    }
                                }
                            });
                        }
                    }
                });
                // The expand and collapse listeners keep the arrow in step with later taps, while
                // renderParent sets it for the initial draw.
                expandableLayout.setExpandListener(new ExpandCollapseListener.ExpandListener<String>() {
                    @Override
                    public void onExpanded(int parentPos, String model, View view) {
                        ImageView arrow = view.findViewById(R.id.arrow);
                        arrow.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
                    }
                });

                expandableLayout.setCollapseListener(new ExpandCollapseListener.CollapseListener<String>() {
                    @Override
                    public void onCollapsed(int parentPos, String model, View view) {
                        ImageView arrow = view.findViewById(R.id.arrow);
                        arrow.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                    }
                });
                // Each entry gets its own ExpandableLayout with a single section that starts
                // expanded; its parent is the title and its only child is the content. The
                // inflated view is then appended to layout_tizhi in list order.
                Section<String, String> section1 = new Section<>();
                section1.expanded = true;
                section1.parent = model.getTitle();
                section1.children.add(model.getContent());
                expandableLayout.addSection(section1);
                ((LinearLayout) layout_tizhi.toView()).addView(inflate);
            }
        }
    }

    /**
     * Passes the whole model under the content key, so onInit renders it without a network call.
     */
    public static void open(MQManager mqManager, CategoryModel categoryModel) {
        Intent intent = new Intent(mqManager.getContext(), ShiliaoActivity.class);
        intent.putExtra("content", categoryModel);
        mqManager.getActivity(BaseActivity.class).startActivityAnimate(intent);
    }

    /**
     * Passes only the id; onInit fetches the model when the id is above 0.
     */
    public static void open(MQManager mqManager, int shiliaoId) {
        Intent intent = new Intent(mqManager.getContext(), ShiliaoActivity.class);
        intent.putExtra("id", shiliaoId);
        mqManager.getActivity(BaseActivity.class).startActivityAnimate(intent);
    }
}
