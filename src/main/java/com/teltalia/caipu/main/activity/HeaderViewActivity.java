/*
 * Shows four list pages under a sliding tab bar inside a header view pager. The fragments list
 * serves both the pager and the header. Whichever page is selected becomes the header's scroll
 * container, so header scrolling follows the visible list.
 */
package com.teltalia.caipu.main.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.fragment.TopicListFragment;
import com.lzy.widget.HeaderScrollHelper;
import com.lzy.widget.HeaderViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQManager;

public class HeaderViewActivity extends BaseActivity {
	
	@MQBindElement(R.id.hv_main)
	ProElement hvMain;
	@MQBindElement(R.id.tl_main)
	ProElement tlMain;
	@MQBindElement(R.id.vp_main)
	ProElement vpMain;
	
	@Override
	protected int onLayout () {
		return R.layout.activity_header_view;
	}
	
	@Override
	protected void onInit () {
		
		String[] CHANNELS = {"列表1", "列表2", "列表3", "列表4"};
		
		// The order must match CHANNELS, since index i supplies both a page and its tab title;
		// each fragment is later cast to ScrollableContainer.
		List fragments = new ArrayList<>();
		fragments.add(new TopicListFragment());
		fragments.add(new TopicListFragment());
		fragments.add(new TopicListFragment());
		fragments.add(new TopicListFragment());
		
		vpMain.bindScrollable(fragments, Arrays.asList(CHANNELS), 0);
		tlMain.toView(SlidingTabLayout.class).setViewPager(vpMain.toView(ViewPager.class));
		
		// Page 0 is the starting page, so its fragment is set as the container by hand before any
		// page change happens.
		hvMain.toView(HeaderViewPager.class).setCurrentScrollableContainer((HeaderScrollHelper.ScrollableContainer) fragments.get(0));
		vpMain.toMQFragmentScrollable().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {
			
			}
			
			@Override
			public void onPageSelected(int position) {
				
				hvMain.toView(HeaderViewPager.class).setCurrentScrollableContainer((HeaderScrollHelper.ScrollableContainer) fragments.get(position));
				
			}
			
			@Override
			public void onPageScrollStateChanged(int i) {
			
			}
		});
		
	}
	
	
	public static void open(MQManager manager) {
		// Unlike the open methods of the other screens, this one starts the activity with plain
		// startActivity instead of startActivityAnimate.
		manager.getActivity().startActivity(new Intent(manager.getContext(), HeaderViewActivity.class));
	}
	
}
