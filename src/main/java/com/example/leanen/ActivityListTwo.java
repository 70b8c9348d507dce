/*
 * Hosts a fragment screen that child rows of the expandable class list open. onCreate only
 * requests a window without a title bar, and the pager, fragment list and adapter fields are
 * declared but not assigned here.
 */
package com.example.leanen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Window;

import java.util.ArrayList;

public class ActivityListTwo extends FragmentActivity  {    
	private ViewPager vpager_one;
	private ArrayList<Fragment> fragments=null;	
	private MyFragmentAdapter mFragmentAdapter;    
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//隐藏标题栏  
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
	}


  }
