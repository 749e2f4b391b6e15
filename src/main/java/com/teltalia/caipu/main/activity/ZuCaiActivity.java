/*
 * Collects ingredients for a combined recipe search. Tapping the search box opens
 * SearchIngredientsActivity, and each returned ingredient is appended to ingredientsModels.
 * updateSelect rebuilds the tag list and the count label from that list after every add or delete.
 * Submitting joins the selected ids with commas and opens ZuCaiListActivity with them, or shows a
 * toast when nothing is selected.
 */
package com.teltalia.caipu.main.activity;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.model.response.CookBookModel;

import java.util.ArrayList;
import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;

public class ZuCaiActivity extends BaseMainActivity {
    @MQBindElement(R.id.iv_back)
    ProElement iv_back;
    @MQBindElement(R.id.tv_zucai)
    ProElement tv_zucai;
    @MQBindElement(R.id.rl_search_box)
    ProElement rl_search_box;
    @MQBindElement(R.id.ll_tag_box)
    ProElement ll_tag_box;
    @MQBindElement(R.id.tv_yixuan)
    ProElement tv_yixuan;

    List<CookBookModel.IngredientsModel> ingredientsModels = new ArrayList<>();

    @Override
    protected int onLayout() {
        return R.layout.activity_zucai;
    }

    @Override
    protected void onInit() {
        // Logs an event through the tongji manager each time this screen initialises.
        ManagerFactory.instance($).createTongjiManager().onEvent("102", "点击智能组菜");
        iv_back.click(element -> finish());
        // The top margin equal to the status bar height keeps the back button below the status
        // bar.
        iv_back.marginTop($.statusHeight());
        rl_search_box.click(element -> {
            // Each selection is appended unless an ingredient with the same id is already listed.
            SearchIngredientsActivity.open($, "", 4, new SearchIngredientsActivity.OnSelectIngredientsListener() {
                @Override
                public void onSelect(int ids, String text, String count) {
                    for (CookBookModel.IngredientsModel selected : ingredientsModels) {
                        if (selected.getId() == ids) {
                            return;
                        }
                    }
                    CookBookModel.IngredientsModel ingredientsModel = new CookBookModel.IngredientsModel($);
                            ingredientsModel.setId(ids);
                            ingredientsModel.setText(text);
                    ingredientsModels.add(ingredientsModel);
                    updateSelect();
                }
            });
        });

        // The first call shows the empty-state hint and a count of zero.
        updateSelect();

        tv_zucai.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                String ids = getSelectIds();
                if ($.util().str().isBlank(ids)) {
                    $.toast("您还没有选择食材,请选择食材");
                } else {
                    ZuCaiListActivity.open($,ids);
                }

            }
        });


    }

    void updateSelect() {
        // All old children are removed first, so the rebuild never duplicates tags.
        ll_tag_box.removeAllChild();
        // With no selection, a centred full-width hint text takes the place of the tags.
        if (ingredientsModels == null || ingredientsModels.size() == 0) {
            MQElement textView = $.element(new TextView($.getContext()));
            textView.toTextView().setGravity(Gravity.CENTER);
            textView.text("您还没有选择食材,请选择食材");
            ll_tag_box.add(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            for (CookBookModel.IngredientsModel ingredientsModel : ingredientsModels) {
                MQElement element = $.layoutInflateResId(R.layout.view_shicai);
                // The model is stored as the element's tag so the view carries its ingredient.
                element.tag(ingredientsModel);
                element.find(R.id.tv_name).text(ingredientsModel.getText());

                element.find(R.id.iv_delete).click(ele -> {
                    // Removes this model from the list and rebuilds all tags and the count.
                    ingredientsModels.remove(ingredientsModel);
                    updateSelect();
                });

                ll_tag_box.add(element);
            }
        }
        // The label shows the list size, for example "已选食材（3）" for three ingredients.
        tv_yixuan.text($.util().str().format("已选食材（{0}）", ingredientsModels.size()));
    }


    /**
     * Builds the id string with a leading comma per entry and then drops the first character. For
     * ids 5 and 9 this gives ",5,9" and then "5,9". An empty list returns "", which the submit
     * handler treats as nothing selected.
     */
    String getSelectIds(){
        String ids = "";
        if (ingredientsModels == null || ingredientsModels.size() == 0) {
            return ids;
        } else {
            for (CookBookModel.IngredientsModel ingredientsModel : ingredientsModels) {
                ids += "," + ingredientsModel.getId();
            }
            ids = ids.substring(1);
        }
        return ids;
    }




    public static void open(MQManager manager) {
        manager.getActivity(BaseMainActivity.class).startActivityAnimate(ZuCaiActivity.class);
    }
}
