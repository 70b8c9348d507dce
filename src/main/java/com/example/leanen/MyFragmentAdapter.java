/*
 * Serves a ViewPager from a list of word-page fragments. Position n gives the list's nth fragment,
 * and the page count is the list's size, read afresh at each call.
 */
package com.example.leanen;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * 单词页面的适配器; 换组时会换上新的适配器, 页面必须是新组的单词,
 * 所以不按标签找回旧页面(FragmentStatePagerAdapter)
 */
public class MyFragmentAdapter extends FragmentStatePagerAdapter {
	private ArrayList<Fragment> fragments;

	public MyFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		// The list is kept by reference, not copied, so later changes to it show in getItem and
		// getCount.
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
