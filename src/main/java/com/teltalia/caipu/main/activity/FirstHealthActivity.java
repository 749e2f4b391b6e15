/*
 * Runs a first-time health setup screen where the user picks tags in two flow layouts and saves
 * them. onInit requests health categories asynchronously, keeps only entries whose is_register
 * equals 1, and passes the two filtered lists to tag adapters. The save button turns the selected
 * positions back into names through those same lists, so the lists and adapters must stay in step.
 * The choices are stored in the app property manager with a progress value, an
 * "update_user_health" event is fired, and the screen closes.
 */
package com.teltalia.caipu.main.activity;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.teltalia.caipu.R;
import com.teltalia.caipu.core.common.DisplayUtils;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.model.response.CategoryModel;
import com.teltalia.caipu.model.response.HealthCategoryModel;
import com.teltalia.caipu.model.response.UserHealthInfoModel;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;

public class FirstHealthActivity extends BaseMainActivity {
	
	@MQBindElement(R.id.flowlayout_zhuangtai)
	ProElement flowlayout_zhuangtai;
	@MQBindElement(R.id.flowlayout_kouwei)
	ProElement flowlayout_kouwei;
	@MQBindElement(R.id.btn_save)
	ProElement btn_save;
	/**
	 * Raw TagFlowLayout views unwrapped from the bound elements; the save handler reads the
	 * selection state from these.
	 */
	private TagFlowLayout mFlowLayout_zhuangtai;
	private TagFlowLayout mFlowLayout_kouwei;
	private HealthCategoryModel healthCategoryModelList;
	/**
	 * Filtered lists: adapter positions and selected indexes refer to entries here, not to the
	 * full server lists.
	 */
	private List<CategoryModel> zhuangtaiList;
	private List<CategoryModel> kouweiList;
	
	@Override
	protected int onLayout () {
		return R.layout.activity_first_health;
	}
	
	@Override
	protected void onInit () {
		showNavBar("轻松玩转健康食谱");
		getNavBar().setRightText("跳过");
		mFlowLayout_zhuangtai = (TagFlowLayout) flowlayout_zhuangtai.toView();
		mFlowLayout_kouwei = (TagFlowLayout) flowlayout_kouwei.toView();
		// The loading indicator stays up until the category callback, which closes it on both
		// success and failure.
		openLoading();
		/**
		 *  标签宽度 = (屏幕宽度 - 88px) / 3, 每行三个标签
		 */
		final int textWidth = (DisplayUtils.getScreenWith($.getContext())-$.px(88))/3;
		ManagerFactory.instance($).createCategoryManager().getHealthCategory(new AsyncManagerListener() {
			@Override
			public void onResult(AsyncManagerResult result) {
				if(result.isSuccess())
				{
					healthCategoryModelList = (HealthCategoryModel) result.getResult();
					zhuangtaiList = new ArrayList<>();
					
					// Only categories flagged is_register == 1 are shown; the rest are dropped
					// before the adapter sees them.
					for (CategoryModel zhuangtai : healthCategoryModelList.getZhuangtai()) {
						if (zhuangtai.getIs_register()==1)
						{
							zhuangtaiList.add(zhuangtai);
						}
					}
					mFlowLayout_zhuangtai.setAdapter(new TagAdapter<CategoryModel>(zhuangtaiList)
					{
						@Override
						public View getView(FlowLayout parent, int position, CategoryModel categoryModel ) {
							
							TextView tv = (TextView) LayoutInflater.from($.getContext()).inflate(R.layout.item_tv_first_health_tag, parent,
									false);
							
							tv.setText(" "+categoryModel.getName());
							Drawable drawable_left = getResources().getDrawable(R.drawable.img_health_tag);
							// setBounds is required because setCompoundDrawables draws the icon at
							// exactly the bounds it is given.
							drawable_left.setBounds(0, 0, $.px(16),$.px(16));
							tv.setCompoundDrawables(drawable_left,null, null, null);
							
							// 动态设置标签宽度
							tv.getLayoutParams().width = textWidth;
							
							return tv;
						}
					});
					/**
					 * 最多选择四个
					 */
					mFlowLayout_zhuangtai.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
						@Override
						public boolean onTagClick(View view, int position, FlowLayout parent) {
							
							// Shows a notice only when four tags are already selected and the
							// tapped one is not among them; the listener itself never changes the
							// selection.
							if (mFlowLayout_zhuangtai.getSelectedList().size() == 4 && !mFlowLayout_zhuangtai.getSelectedList().contains(position))
								$.toast("最多可以选择4个哦");
							
							return false;
						}
					});
					
					kouweiList = new ArrayList<>();
					
					for (CategoryModel kouwei : healthCategoryModelList.getKouwei()) {
						if (kouwei.getIs_register()==1)
						{
							kouweiList.add(kouwei);
						}
					}
					/**
					 * 最多选择四个
					 */
					mFlowLayout_kouwei.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
						@Override
						public boolean onTagClick(View view, int position, FlowLayout parent) {
							
							if (mFlowLayout_kouwei.getSelectedList().size() == 4 && !mFlowLayout_kouwei.getSelectedList().contains(position))
								$.toast("最多可以选择4个哦");
								
							return false;
						}
					});
					mFlowLayout_kouwei.setAdapter(new TagAdapter<CategoryModel>(kouweiList)
					{
						@Override
						public View getView(FlowLayout parent, int position, CategoryModel categoryModel ) {
							TextView tv = (TextView) LayoutInflater.from($.getContext()).inflate(R.layout.item_tv_first_health_tag, parent,
									false);
							Drawable drawable_left = getResources().getDrawable(R.drawable.img_health_tag);
							drawable_left.setBounds(0, 0, $.px(16),$.px(16));
							tv.setCompoundDrawables(drawable_left,null, null, null);
							tv.setText(" "+categoryModel.getName());
							// 动态设置标签宽度
							tv.getLayoutParams().width = textWidth;
							
							return tv;
						}
					});
					closeLoading();
				}
				else
				{
					closeLoading();
					$.toast(result.getMessage());
				}
			}
		});
		
		
		
		// The right nav text closes the screen through onBackPressed without storing anything.
		getNavBar().setRightTextClickListener(new MQElement.MQOnClickListener() {
			@Override
			public void onClick(MQElement mqElement) {
				FirstHealthActivity.this.onBackPressed();
			}
		});
		
		btn_save.click(new MQElement.MQOnClickListener() {
			@Override
			public void onClick(MQElement mqElement) {
				String zhuangtai_ids = "";
				// Each selected index maps into zhuangtaiList, giving names joined with a trailing
				// comma, e.g. "A,B,", or "" when nothing is chosen.
				for (int id:
						mFlowLayout_zhuangtai.getSelectedList()) {
					zhuangtai_ids+=zhuangtaiList.get(id).getName()+",";
				}
				String kouwei_ids = "";
				for (int id:
						mFlowLayout_kouwei.getSelectedList()) {
					kouwei_ids+=kouweiList.get(id).getName()+",";
				}
				// Each group with at least one selection adds 25, so choosing in both groups gives
				// 50 and choosing in neither gives 0.
				int currentPorgress = 0;//当前进度
				String zhuangtai = "";
				String kouwei = "";
				String manaxingbin_ids = "";
				if (!TextUtils.isEmpty(zhuangtai_ids)){
					currentPorgress+=25;
					zhuangtai = zhuangtai_ids;
				}
				if (!TextUtils.isEmpty(kouwei_ids)) {
					currentPorgress+=25;
					kouwei = kouwei_ids;
				}
				UserHealthInfoModel userHealthInfoModel = new UserHealthInfoModel($);
				userHealthInfoModel.setZhuangtai(zhuangtai);
				userHealthInfoModel.setKouwei(kouwei);
				// The manxingbing field is always stored as an empty string from this screen.
				userHealthInfoModel.setManxingbing(manaxingbin_ids);
				ManagerFactory.instance($).createAppPropManager().setCurrentHealth(userHealthInfoModel);
				ManagerFactory.instance($).createAppPropManager().setCurrentHealthProgress(currentPorgress);
				
				// Fired after both values are stored; the screen then closes the same way as the
				// skip button.
				$.fireEvent("update_user_health");
				
				FirstHealthActivity.this.onBackPressed();
			}
		});
	}
	/**
	 * Launches this screen through the caller's BaseActivity with startActivityAnimate and no
	 * extras.
	 */
	public static void open(MQManager manager){
		manager.getActivity(BaseActivity.class).startActivityAnimate(FirstHealthActivity.class);
	}
	
}
