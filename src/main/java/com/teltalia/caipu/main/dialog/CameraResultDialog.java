/*
 * Shows scan results as a two-column grid of recipe cards and opens a recipe or search page when a
 * card is tapped. onCreate builds the grid around an empty adapter. setCookbooks later supplies
 * the items and the mode, drops entries without a name and switches between the grid and an
 * empty-state layout. initResultDialog clears the grid between scans.
 */
package com.teltalia.caipu.main.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.activity.CookBookActivity;
import com.teltalia.caipu.main.activity.SearchActivity;
import com.teltalia.caipu.main.adapter.CaipuItemAdapter;
import com.teltalia.caipu.main.view.CaipuMarginDecoration;
import com.teltalia.caipu.model.response.ScanCookResultModel;

import java.util.ArrayList;
import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

public class CameraResultDialog extends BaseDialog {

    @MQBindElement(R.id.rv_main)
    ProElement rvMain;

    @MQBindElement(R.id.iv_back)
    ProElement ivBack;

    @MQBindElement(R.id.layout_empty)
    ProElement layout_empty;

    /**
     * Set in the constructor after super returns; the adapter, the grid's context and the opened
     * activities all use this manager.
     */
    MQManager $;

    CaipuItemAdapter itemAdapter;

    List<ScanCookResultModel> cookBookModels;

    /**
     * Set by the caller in setCookbooks and read on each tap to decide which page opens.
     */
    private int type;

    public CameraResultDialog(MQManager $, Context context) {
        super(context, R.style.CommonDialog);
        this. $ = $;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing the dim flag keeps the screen behind the dialog from being darkened.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ivBack.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement $) {
                dismiss();
            }
        });
        List<ScanCookResultModel> itemGroupModelList = new ArrayList<>();
        itemAdapter = new CaipuItemAdapter($);
        itemAdapter.setDataSource(itemGroupModelList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.$.getContext(),2);
        rvMain.toRecycleView().setLayoutManager(gridLayoutManager);
        rvMain.toRecycleView().addItemDecoration(new CaipuMarginDecoration(this.$.getContext()));
        rvMain.toRecycleView().setAdapter(itemAdapter);
        // 事件
        itemAdapter.setOnItemClickListener(new MQRecyclerViewAdapter.OnItemClickListener<ScanCookResultModel>() {
            @Override
            public void onItemClick(int position, ScanCookResultModel model) {
                // For type 1, a positive id opens that recipe, and an id of 0 or below falls back
                // to a search by name. Type 0 always searches by name, and any other type ignores
                // taps.
                if (type == 1) {
                    if (model.getId() > 0) {
                        CookBookActivity.open(CameraResultDialog.this.$, model.getId());
                    } else {
                        SearchActivity.open(CameraResultDialog.this.$, model.getName());
                    }
                }
                if (type == 0) {
                    SearchActivity.open(CameraResultDialog.this.$, model.getName());
                }
            }
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.dialog_camera_result;
    }

    /**
     * Does nothing before onCreate, because the adapter is created there; the grid and
     * empty-layout visibility stay as they were.
     */
    public void initResultDialog(){
        if (itemAdapter != null) {
            itemAdapter.setDataSource(new ArrayList<ScanCookResultModel>());
            itemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Must run after onCreate for items to appear, since itemAdapter is set only there; an earlier
     * call just stores the type and the filtered list. For example, three results with one empty
     * name leave two cards and a visible grid, while a null or all-nameless list shows the empty
     * layout.
     */
    public void setCookbooks(int type, List<ScanCookResultModel> cookbooks){
        this.type = type;
        cookBookModels = new ArrayList<>();
        if (cookbooks != null) {
            for (ScanCookResultModel cookModel : cookbooks) {
                if (!TextUtils.isEmpty(cookModel.getName())) {
                    cookBookModels.add(cookModel);
                }
            }
        }
        if (cookBookModels != null && itemAdapter != null) {
            itemAdapter.setDataSource(cookBookModels);
            itemAdapter.notifyDataSetChanged();

            if (cookBookModels.size() <= 0) {
                layout_empty.toView().setVisibility(View.VISIBLE);
                rvMain.toView().setVisibility(View.GONE);
            } else {
                layout_empty.toView().setVisibility(View.GONE);
                rvMain.toView().setVisibility(View.VISIBLE);
            }
        }
    }

}
