/*
 * Loads slider lists by id, using a local copy keyed by the request URL. If a stored body exists
 * and its flag is successful, it is delivered at once. A network request is then always sent; a
 * successful response replaces the stored body and is delivered again. A listener can therefore
 * get two success calls, or a cached success followed by a network error.
 */
package com.teltalia.community.manager.impl;

import com.teltalia.caipu.manager.BaseManager;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.model.response.ResponseApiModel;
import com.teltalia.community.core.config.APIConfig;
import com.teltalia.community.manager.interfaces.ISliderManager;
import com.teltalia.caipu.model.response.SliderModel;

import java.util.List;

import m.query.main.MQManager;
import m.query.manager.MQHttpRequestManager;

public class SliderManager extends BaseManager implements ISliderManager {

	/**
	 * These ids are placed in the slider URL; BannerView.load maps 0 to SLIDER_ID_HOME.
	 */
	public static final int SLIDER_ID_HOME = 1;
	public static final int SLIDER_ID_TASK = 2;
	public static final int SLIDER_ID_COMMUNITY = 3;

	public SliderManager(MQManager $) {
		super($);
	}

	@Override
	public void getSlider(int id, final AsyncManagerListener listener) {

		final String url = $.util().str().format(APIConfig.API_SLIDER, id);

		// Reads the body stored under the full URL, so each id has its own cache entry.
		String result = $.prop(url, String.class);

		if ($.util().str().isNotBlank(result)) {
			ResponseApiModel responseApiModel = ResponseApiModel.create($,
					result);
			if (responseApiModel.isSuccess()) {
				filterSlider(responseApiModel
						.getDataList(SliderModel.class), listener);
			}
		}

		$.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
			@Override
			public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
				ResponseApiModel responseApiModel = ResponseApiModel.create($,
						result.getResult());
				if (responseApiModel.isSuccess()) {
					// Only bodies with a successful flag are stored, so a failed response never
					// overwrites a good cached list.
					$.prop(url, result.getResult());
					filterSlider(responseApiModel.getDataList(SliderModel.class),
							listener);
				} else {
					callBackError(listener, responseApiModel.getMessage());
				}
			}

			@Override
			public void onFailure(MQHttpRequestManager.MQHttpResult result) {
				callBackError(listener);
			}
		});
	}

	/**
	 * Passes the list on unchanged; both the cached and the network paths deliver through here.
	 */
	void filterSlider(List<SliderModel> models, AsyncManagerListener listener) {

		callBackSuccessResult(listener, models);
	}
}
