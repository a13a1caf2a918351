package com.obvezo.core.widget;

import android.app.Activity;
import android.util.SparseArray;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab host over one FrameLayout: each tab keeps its pages, and the frame shows the last page of
 * the selected tab.
 */
public class ViewPager2 {
	private final FrameLayout frame;
	private final SparseArray<List<BasePage>> tabs = new SparseArray<List<BasePage>>();
	private BasePage currentPage;

	public ViewPager2(Activity activity, FrameLayout frame) {
		this.frame = frame;
	}

	public void addTab(int tab) {
		if (tabs.get(tab) == null) {
			tabs.put(tab, new ArrayList<BasePage>());
		}
	}

	public int countPages(int tab) {
		List<BasePage> pages = tabs.get(tab);
		return pages == null ? 0 : pages.size();
	}

	/**
	 * Adds the page to the tab and shows it. animate is accepted for callers; pages switch at
	 * once.
	 */
	public void addPage(int tab, BasePage page, boolean animate) {
		addTab(tab);
		tabs.get(tab).add(page);
		show(page);
	}

	/**
	 * Shows page in the tab, or with a null page the tab's last page.
	 */
	public void showPage(int tab, BasePage page, boolean animate) {
		if (page != null) {
			addPage(tab, page, animate);
		} else if (countPages(tab) > 0) {
			List<BasePage> pages = tabs.get(tab);
			show(pages.get(pages.size() - 1));
		}
	}

	private void show(BasePage page) {
		if (page == currentPage) {
			return;
		}
		if (currentPage != null) {
			currentPage.clearCache();
		}
		frame.removeAllViews();
		frame.addView(page.getContentView());
		currentPage = page;
		page.onResume();
	}

	public BasePage getCurrentPage() {
		return currentPage;
	}
}
