/*
 * Shows a paged list of the user's messages, with pull-to-refresh, load-more and an empty-state
 * label. onInit builds the refresh manager and makes the first load. Every later load comes from
 * the refresh or load-more callbacks. load asks the message manager for the page and page size
 * that the refresh manager reports, hands the returned list back to it, and then shows or hides
 * the empty label based on the adapter's size.
 */
package com.teltalia.message.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.activity.BaseMainActivity;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.message.adapter.MessageListAdapter;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQManager;
import m.query.manager.MQRefreshManager;

public class MessageActivity extends BaseMainActivity {

	MQRefreshManager<MessageListAdapter> refreshManager;

	@MQBindElement(R.id.rv_message_list)
	ProElement rv_message_list;

	@MQBindElement(R.id.rl_message_list)
	ProElement rl_message_list;

	@MQBindElement(R.id.tv_nodata)
	ProElement tv_nodata;

	/**
	 * Handed to createRefreshManager along with the list; load reads the page size back from
	 * refreshManager rather than from this field.
	 */
	int ps = 50;

	@Override
	protected int onLayout() {
		return R.layout.message_activity_list;
	}

	@Override
	protected void onInit() {

		showNavBar("我的消息", true);

		rv_message_list.toRecycleView().setLayoutManager(new LinearLayoutManager($.getContext()));
		// This must run before load, because load reads the page and page size from
		// refreshManager.
		refreshManager = $.createRefreshManager(MessageListAdapter.class, rv_message_list,
				ps, new MQRefreshManager.MQRefreshListener() {
					@Override
					public void onRefresh(MQRefreshManager refreshManager) {
						load(false, true);
					}

					@Override
					public void onLoadMore(MQRefreshManager refreshManager) {
						load(false, false);
					}
				});
		load(true, true);
	}


	void load(final boolean isLoading, final boolean isRefresh) {
		// Only the first load from onInit passes true, so refresh and load-more never open the
		// loading overlay.
		if (isLoading) openLoading();
		ManagerFactory.instance($).createMessageManager().get(refreshManager.getPage(),
				refreshManager.getPageSize(), new AsyncManagerListener() {
					@Override
					public void onResult(AsyncManagerResult result) {
						if (isLoading) closeLoading();

						if (result.isSuccess()) {
							refreshManager.loadData(isRefresh, result.getResult(List.class));
						} else refreshManager.error(isRefresh);

						// Runs on success and failure alike; for example, a first page that
						// returns an empty list leaves the adapter at 0 items, so the no-data
						// label is shown.
						if (refreshManager.getAdapter().getDataSize() == 0)
							tv_nodata.visible(View.VISIBLE);
						else tv_nodata.visible(View.GONE);

					}
				});
	}


	public static void open(MQManager manager) {
		manager.getActivity(BaseMainActivity.class).startActivityAnimate(MessageActivity.class);
	}

}
