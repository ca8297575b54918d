/*
 * Runs a first-launch guide: a pager of two intro pages and a final sex-selection page, with a row
 * of dots that tracks the current page. onCreate skips the guide and opens home once the stored
 * noneed_guid flag is set. initPages must fill pages before the adapter is built, because the
 * adapter's constructor creates one dot per page and onPageSelected indexes dotViews by page
 * position. Tapping a sex on the last page creates a user record and stores its id, then goToMain
 * sets the flag and moves on to measurement selection or home.
 */
package com.privinia.android.sizetool.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.privinia.android.sizetool.R;
import com.privinia.android.sizetool.util.AppUtil;
import com.privinia.android.sizetool.util.DataManager;
import com.privinia.android.sizetool.util.PrefsHelper;
import com.privinia.android.sizetool.util.UmengStats;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener,
		View.OnClickListener {
	private ViewPager viewPager;
	private GuidePagerAdapter adapter;
	/**
	 * Views are inflated once and reused by the adapter; list order is the page order and the dot
	 * order.
	 */
	private List<View> pages = new ArrayList<View>();
	private LinearLayout dotContainer;
	private List<View> dotViews;
	/**
	 * Index of the dot currently drawn as focused; starts at 0 to match the first dot the adapter
	 * highlights.
	 */
	private int currentPage = 0;

	private LinearLayout manLayout;
	private LinearLayout womanLayout;

	private int selectedPage = 0;
	protected boolean isScrolling;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// goToMain stored noneed_guid: the guide was done, so later launches go straight home.
		if (PrefsHelper.getBoolean("noneed_guid")) {
			startActivity(new Intent(this, HomeActivity.class));
			finish();
			return;
		}
		setContentView(R.layout.activity_guide);

		initPages();

		viewPager = (ViewPager) findViewById(R.id.vp_guide);
		dotContainer = (LinearLayout) findViewById(R.id.ll_viewpager_dot);
		// dotViews and dotContainer must exist before the adapter is constructed, since its
		// constructor adds the dots to both; removeAllViews empties the container first so the dot
		// count equals pages.size().
		dotViews = new ArrayList<View>();
		dotContainer.removeAllViews();
		adapter = new GuidePagerAdapter();
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
	}

	private void initPages() {
		// Three passes: pages 0 and 1 are plain layouts, and page 2 is the selection page whose
		// two options send clicks to onClick.
		for (int i = 0; i < 3; i++) {
			View v = null;

			if (i == 0) {
				v = LayoutInflater.from(this).inflate(
						R.layout.pageritem_guide1, null);

			} else if (i == 1) {
				v = LayoutInflater.from(this).inflate(
						R.layout.pageritem_guide2, null);
			} else if (i == 2) {
				v = LayoutInflater.from(this).inflate(
						R.layout.pageitem_select_sex_layout, null);
				manLayout = (LinearLayout) v.findViewById(R.id.ll_man);
				womanLayout = (LinearLayout) v.findViewById(R.id.ll_woman);
				manLayout.setOnClickListener(this);
				womanLayout.setOnClickListener(this);
			}

			pages.add(v);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Unfocus the previous dot before focusing the new one; for example, swiping from page 0
		// to page 1 resets dot 0 and highlights dot 1.
		dotViews.get(currentPage).setBackgroundResource(R.drawable.dot_normal);
		dotViews.get(position).setBackgroundResource(R.drawable.dot_focused);
		currentPage = position;
		selectedPage = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_SETTLING) {
			isScrolling = false;
		} else if (state == ViewPager.SCROLL_STATE_IDLE && isScrolling) {
			// 停在最后一页时不做处理
			if (selectedPage == adapter.getCount() - 1) {
			}
		} else {
			isScrolling = true;
		}

	}

	/**
	 * Serves the prebuilt pages list; instantiateItem attaches the cached view and returns the
	 * view itself as the key, which isViewFromObject matches by identity.
	 */
	private class GuidePagerAdapter extends PagerAdapter {
		public GuidePagerAdapter() {
			for (int i = 0; i < pages.size(); i++) {
				View v = getLayoutInflater().inflate(
						R.layout.guide_page_dot, null);
				// Only the first dot starts focused, matching currentPage 0.
				if (i == 0) {
					v.setBackgroundResource(R.drawable.dot_focused);
				}
				// Each dot is 8dp square with 4dp side margins and 10dp vertical margins,
				// converted to pixels.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						AppUtil.dp2px(8), AppUtil.dp2px(8));
				lp.setMargins(AppUtil.dp2px(4), AppUtil.dp2px(10),
						AppUtil.dp2px(4), AppUtil.dp2px(10));
				dotContainer.addView(v, lp);
				dotViews.add(v);
			}
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pages.get(position));
			return pages.get(position);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removing only detaches the view; it stays in pages, so it can be attached again when
			// the user swipes back.
			container.removeView((View) object);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);

		}

	}

	/**
	 * Marks the guide as done, then opens measurement selection unless noneed_measure is set, else
	 * home; finish drops the guide from the back stack.
	 */
	private void goToMain() {
		PrefsHelper.putValue("noneed_guid", true);
		if (!PrefsHelper.getBoolean("noneed_measure")) {
			startActivity(SelectMeasureActivity.createIntent(this,
					1));
		} else {
			startActivity(new Intent(this, HomeActivity.class));
		}
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_man:
			// Each choice saves the sex code, creates a user with it, stores the new id under the
			// matching key and -1 under the other key, logs an analytics event, then leaves the
			// guide.
			PrefsHelper.saveUserSex("1");
			int manId = DataManager.getInstance().createUser(
					"1").getId();
			PrefsHelper.putValue("man_userid", manId);
			PrefsHelper.putValue("woman_userid", -1);
			UmengStats.onEventProperty(UmengStats.ID_1, UmengStats.SEX_MALE);
			goToMain();
			break;
		case R.id.ll_woman:
			PrefsHelper.saveUserSex("2");
			int womanId = DataManager.getInstance().createUser(
					"2").getId();
			PrefsHelper.putValue("woman_userid", womanId);
			PrefsHelper.putValue("man_userid", -1);
			UmengStats.onEventProperty(UmengStats.ID_1, UmengStats.SEX_FEMALE);
			goToMain();
			break;

		}

	}

	/**
	 * Analytics page and session calls here are paired with the matching end calls in onPause.
	 */
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("引导图");
		MobclickAgent.onResume(this);
	};

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("引导图");
		MobclickAgent.onPause(this);
	}

}
