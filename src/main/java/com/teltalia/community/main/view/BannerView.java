/*
 * Shows an image carousel for a slider id. load sizes the slider to a 2.5:1 shape based on screen
 * width. It then asks the slider manager for SliderModel items and, in the async callback, hands
 * them to the banner with an image loader and a click handler. A tap on a slide whose URL mentions
 * a clock opens that clock screen. The slider field is filled by the binder from the layout given
 * by onLayout, so load only works after binding.
 */
package com.teltalia.community.main.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.clock.main.activity.ClockActivity;
import com.teltalia.caipu.model.response.SliderModel;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.widget.base.MQLinearLayout;

public class BannerView extends MQLinearLayout {


	@MQBindElement(R.id.slider)
	ProElement slider;

	public BannerView(Context context) {
		super(context);

	}

	public BannerView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public BannerView(Context context, @Nullable AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void load(int sliderType) {
		// Zero is treated as "no id" and mapped to 1, which matches SliderManager.SLIDER_ID_HOME.
		if (sliderType == 0) {
			sliderType = 1;
		}
		// A final copy is needed because sliderType is reassigned above and cannot be captured by
		// the anonymous listener.
		final int sliderId = sliderType;
		// Height is screen width divided by 2.5; for example, a 1080 px wide screen gives 432 px.
		slider.height((int) ($.displaySize().getWidth() / 2.5f));
		ManagerFactory.instance($).createSliderManager()
				.getSlider(sliderId, new AsyncManagerListener() {
					@Override
					public void onResult(AsyncManagerResult result) {
						// The manager may call back once with its cached list and again with fresh
						// data; each success resets the images and calls start() again.
						if (result.isSuccess()) {

							final List<SliderModel> sliderModels = result
									.getResult(List.class);

							slider.toView(com.youth.banner.Banner.class)
									.setImages(sliderModels)
									.setImageLoader(new ImageLoader() {
										@Override
										public void displayImage(
												Context context, Object path,
												ImageView imageView) {

											// The images given to setImages are SliderModel
											// objects, so each path passed in here is one of them.
											SliderModel model = (SliderModel) path;

											$.element(imageView).adjustViewBounds(
															true);
											$.element(imageView).scaleType(
															ImageView.ScaleType.CENTER_CROP);
											$.element(imageView).loadImage(
															model.getImage());

										}
									}).setOnBannerListener(new OnBannerListener() {
										@Override
										public void OnBannerClick(int position) {
											SliderModel model = sliderModels.get(position);
											// The URL is split on underscores and the second piece
											// is read as the clock id, so "clock_12" gives 12; a
											// missing piece or a non-number ends the tap quietly.
											if(model.getUrl().contains("clock")) {
												String[] split = model.getUrl().split("_");
												if (split.length < 2) {
													return;
												}
												int clockId;
												try {
													clockId = Integer.parseInt(split[1]);
												} catch (NumberFormatException e) {
													return;
												}
												ClockActivity.open($,clockId);
												// Statistics events are tied only to slide positions
												// 3 and 2, and are sent only after a clock screen
												// has been opened.
												if (position == 3) {
													StatService.onEvent($.getContext(), "202", "茶社banner进入打卡任务");
												}
												if (position == 2) {
													StatService.onEvent($.getContext(), "203", "每日任务banner进入打卡任务");
												}
											}

										}
									}).start();
						}
					}
				});
	}

	@Override
	public int onLayout() {
		return R.layout.view_banner;
	}

	@Override
	public void onInit() {
	}
}
