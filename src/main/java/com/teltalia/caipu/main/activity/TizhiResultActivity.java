/*
 * Shows the result of a body-constitution test. It picks one TizhiModel by the id passed in the
 * intent, stores it as the app's current one when it differs, and shows its text as seven
 * expandable sections. onInit loads the full model list once and then calls initUI, which does the
 * lookup, the switch and the layout. onNewIntent calls initUI again on the same list, after
 * clearing the section container and the display list. The retest and share buttons are wired only
 * if the first initUI succeeds. The share text reads currentTizhiModel, which initUI sets.
 */
package com.teltalia.caipu.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltalia.caipu.R;
import com.teltalia.caipu.core.common.TempFileHelper;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.model.common.TizhiDisplayModel;
import com.teltalia.caipu.model.common.TizhiModel;

import iammert.com.expandablelib.ExpandCollapseListener;
import iammert.com.expandablelib.ExpandableLayout;
import iammert.com.expandablelib.Section;

import java.util.ArrayList;
import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;

public class TizhiResultActivity extends BaseMainActivity {
    /**
     * Filled once in onInit. onNewIntent calls initUI without reloading it, so it relies on onInit
     * having run first.
     */
    private List<TizhiModel> tizhiModels;
    @MQBindElement(R.id.tv_tizhi_name)
    ProElement tv_tizhi_name;
    @MQBindElement(R.id.tv_tizhi_zongti)
    ProElement tv_tizhi_zongti;
    @MQBindElement(R.id.layout_tizhi)
    ProElement layout_tizhi;
    @MQBindElement(R.id.btn_retest)
    ProElement btn_retest;
    @MQBindElement(R.id.btn_share_test)
    ProElement btn_share_test;
    /**
     * initUI appends to this list and then renders every entry in it, so it has to start empty on
     * each call.
     */
    private List<TizhiDisplayModel> tizhiDisplayModelList=new ArrayList<>();

    /**
     * The id read from the "tizhiId" extra, or 1 when that extra is absent.
     */
    private int passedTizhiId;
    @Override
    protected int onLayout() {
        return R.layout.activity_tizhi_result;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // initUI reads getIntent(). Without this call it would look up the id from the first
        // intent again.
        setIntent(intent);
        // A fresh list, because otherwise the seven entries from the previous call would be
        // rendered again next to the new ones.
        tizhiDisplayModelList=new ArrayList<>();
        ((LinearLayout)layout_tizhi.toView()).removeAllViews();
        if (!initUI()) {
            return;
        }
    }

    /**
     * Not cleared before a new lookup. When no id matches, the model from an earlier call stays in
     * place.
     */
    private TizhiModel currentTizhiModel;
    @Override
    protected void onInit() {
        // Loaded before initUI, which scans this list for the requested id.
        tizhiModels=TempFileHelper.getAllTizhi($.getContext());
        if(!initUI())
        {
            return;
        }
        // When initUI fails, neither button gets a listener.
        btn_retest.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {
                MyTizhiActivity.open($,true);
            }
        });
        btn_share_test.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {
                // A share failure shows nothing; only a successful result shows a toast.
                ManagerFactory.instance($).createShareManager().shareText("我在好味健康美食菜谱上测试的体质是："+currentTizhiModel.getTz_name()+", 你也来试试吧。", new AsyncManagerListener() {
                    @Override
                    public void onResult(AsyncManagerResult result) {
                        if (result.isSuccess()) {
                            $.toast("分享成功");
                        }
                    }
                });
            }
        });
    }

    private boolean initUI()
    {
        // A start through open(), which adds no extra, falls back to id 1 here.
        passedTizhiId=getIntent().getIntExtra("tizhiId",1);
        // Linear scan; the first model with a matching id wins.
        for (TizhiModel tizhiModel : tizhiModels) {
            if(tizhiModel.getId()==passedTizhiId)
            {
                currentTizhiModel=tizhiModel;
                break;
            }
        }
        // Returns false only when no model has matched in this or any earlier call.
        if(currentTizhiModel==null)
            return false;
        showNavBar("我的体质是"+currentTizhiModel.getTz_name(),true);

        // Switches when nothing is stored yet or the stored id differs. For example, stored id 3
        // and passed id 3 means no update and no server call, while stored id 3 and passed id 5
        // means both happen.
        if(ManagerFactory.instance($).createAppPropManager().getCurrentTizhi()==null || (ManagerFactory.instance($).createAppPropManager().getCurrentTizhi()!=null && ManagerFactory.instance($).createAppPropManager().getCurrentTizhi().getId()!=passedTizhiId))
        {
            // 必须切换
            ManagerFactory.instance($).createAppPropManager().setCurrentTizhi(currentTizhiModel);
            // The event fires on any result, successful or not, so listeners of
            // "update_user_tizhi" refresh either way.
            ManagerFactory.instance($).createUserAuthManager().changetizhi(currentTizhiModel, new AsyncManagerListener() {
                @Override
                public void onResult(AsyncManagerResult result) {
                    $.fireEvent("update_user_tizhi");
                }
            });
        }

        tv_tizhi_name.text(currentTizhiModel.getTz_name());
        tv_tizhi_zongti.text(currentTizhiModel.getZongti());
        // Seven title and content pairs, added below in this fixed order. That order is the order
        // the sections appear on screen.
        TizhiDisplayModel xingtiTizhiDisplayModel=new TizhiDisplayModel($);
        xingtiTizhiDisplayModel.setTitle("形体");
        xingtiTizhiDisplayModel.setContent(currentTizhiModel.getXingti());
        TizhiDisplayModel chanmjianbiaoxianTizhiDisplayModel=new TizhiDisplayModel($);
        chanmjianbiaoxianTizhiDisplayModel.setTitle("常见表现");
        chanmjianbiaoxianTizhiDisplayModel.setContent(currentTizhiModel.getChangjianbiaoxian());
        TizhiDisplayModel xinliTizhiDisplayModel=new TizhiDisplayModel($);
        xinliTizhiDisplayModel.setTitle("心理");
        xinliTizhiDisplayModel.setContent(currentTizhiModel.getXinli());
        TizhiDisplayModel fabingqingxiangTizhiDisplayModel=new TizhiDisplayModel($);
        fabingqingxiangTizhiDisplayModel.setTitle("发病倾向");
        fabingqingxiangTizhiDisplayModel.setContent(currentTizhiModel.getFabingqingxiang());
        TizhiDisplayModel shiyingnengliTizhiDisplayModel=new TizhiDisplayModel($);
        shiyingnengliTizhiDisplayModel.setTitle("适应能力");
        shiyingnengliTizhiDisplayModel.setContent(currentTizhiModel.getShiyingnengli());
        TizhiDisplayModel tezhengTizhiDisplayModel=new TizhiDisplayModel($);
        tezhengTizhiDisplayModel.setTitle("特征");
        tezhengTizhiDisplayModel.setContent(currentTizhiModel.getTezheng());
        TizhiDisplayModel tiaojieTizhiDisplayModel=new TizhiDisplayModel($);
        tiaojieTizhiDisplayModel.setTitle("调节");
        tiaojieTizhiDisplayModel.setContent(currentTizhiModel.getTiaojie());
        tizhiDisplayModelList.add(xingtiTizhiDisplayModel);
        tizhiDisplayModelList.add(chanmjianbiaoxianTizhiDisplayModel);
        tizhiDisplayModelList.add(xinliTizhiDisplayModel);
        tizhiDisplayModelList.add(fabingqingxiangTizhiDisplayModel);
        tizhiDisplayModelList.add(shiyingnengliTizhiDisplayModel);
        tizhiDisplayModelList.add(tezhengTizhiDisplayModel);
        tizhiDisplayModelList.add(tiaojieTizhiDisplayModel);

        for (TizhiDisplayModel tizhiDisplayModel : tizhiDisplayModelList) {
            // Each pair gets its own inflated view_expandable layout, whose ExpandableLayout holds
            // exactly one section.
            View view=$.layoutInflateResId(R.layout.view_expandable).toView();
            ExpandableLayout expandableLayout= view.findViewById(R.id.ex_content);
            // The header shows the section title. The arrow points up when expanded and down when
            // collapsed.
            expandableLayout.setRenderer(new ExpandableLayout.Renderer<String, String>() {
                @Override
                public void renderParent(View view, String model, boolean isExpanded, int parentPosition) {
                    ((TextView)view.findViewById(R.id.subheaderText)).setText(model);
                    ((ImageView) view.findViewById(R.id.arrow)).setImageResource(
                            isExpanded ? R.drawable.ic_keyboard_arrow_up_black_24dp : R.drawable.ic_keyboard_arrow_down_black_24dp
                    );
                }

                @Override
                public void renderChild(View view, String model, int parentPosition, int childPosition) {
                    ((TextView)view.findViewById(R.id.tv_tizhi_content)).setText(model);
                }
            });

            // These two listeners keep the arrow in step when the user toggles a section after it
            // has first been drawn.
            expandableLayout.setExpandListener(new ExpandCollapseListener.ExpandListener<String>() {
                @Override
                public void onExpanded(int pos, String o, View view) {
                    ((ImageView) view.findViewById(R.id.arrow))
                            .setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
                }
            });

            expandableLayout.setCollapseListener(new ExpandCollapseListener.CollapseListener<String>() {
                @Override
                public void onCollapsed(int pos, String o, View view) {
                    ((ImageView) view.findViewById(R.id.arrow))
                            .setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                }
            });

            Section<String, String> section = new Section<>();
            // Every section starts open, so all content is visible at first.
            section.expanded = true;
            section.parent = tizhiDisplayModel.getTitle();
            // A single child: the whole content string for that title.
            section.children.add(tizhiDisplayModel.getContent());
            expandableLayout.addSection(section);
            ((LinearLayout)layout_tizhi.toView()).addView(view);
        }
        return true;
    }

    public static void open(MQManager mqManager)
    {
        // No tizhiId extra is added, so initUI uses the default id 1.
        mqManager.getActivity(BaseActivity.class).startActivityAnimate(TizhiResultActivity.class);
    }

    public static void openById(MQManager mqManager, int tizhiId)
    {
        Intent intent=new Intent(mqManager.getContext(),TizhiResultActivity.class);
        // The key must match the one read in initUI.
        intent.putExtra("tizhiId",tizhiId);
        mqManager.getActivity(BaseActivity.class).startActivityAnimate(intent);
    }
}
