/*
 * Shows a two-level expandable list whose group rows come from Mysql.getMainClassList and whose
 * child rows come from Mysql.getChildClassList, both loaded once in onCreate into the activity's
 * fields. The inner adapter reads those fields directly, so list i in childs must belong to group
 * i in groups. One adapter object is registered as the view's adapter and also as its child-click
 * and group-click listener. A child click opens ActivityListTwo, and a group click is left to the
 * default expand or collapse.
 */
package com.example.leanen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class ActivityMidList extends Activity {
	/** 存子列表的List集合 **/
	private List<List<childClassList>> childs;
	/** 存父列表的List集合 **/
	private List<ClassList> groups;
	    


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mid_list);

		Mysql db = new Mysql();
		groups = db.getMainClassList();
		// childs.get(groupPosition) is indexed by group position, so this must hold one inner list
		// per group in the same order as groups; otherwise getChildrenCount and getChild read the
		// wrong list or go out of range.
		childs = db.getChildClassList();

		ExpandableListView listView = (ExpandableListView) findViewById(R.id.home_list_view);
		ExpandableAdapter adapter = new ExpandableAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnChildClickListener(adapter);
		listView.setOnGroupClickListener(adapter);
	}	

	
	/**
	 * 自定义父列表的Adapter
	 **/
	public class ExpandableAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener{
		private Context context;
		private ImageView imageView;
		/**
		 * 构造函数
		 * 
		 * @param context
		 */
		public ExpandableAdapter(Context context) {
			this.context = context;
		}

		/**
		 * 重写父类的所有的方法
		 */
		// 获得子列表中指定位置的对象
		public Object getChild(int groupPosition, int childPosition) {
			return childs.get(groupPosition).get(childPosition);
		}
		
		// 获得子列表中指定位置的Id
		public long getChildId(int groupPosition, int childPosition) {
			// Ids are just positions, which is why hasStableIds reports false: an id follows the
			// slot, not the item.
			return childPosition;
		}
		
		// 获得字列表的数量
		public int getChildrenCount(int groupPosition) {
			return childs.get(groupPosition).size();
		}
		
		// 获得子列表的视图
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// A new row is inflated on every call, with convertView not used and no parent passed
			// to inflate.
			View view = LayoutInflater.from(context).inflate(R.layout.main_child_item, null);
			TextView childText = (TextView) view.findViewById(R.id.main_childText);
			childText.setText(childs.get(groupPosition).get(childPosition).getClassName());
			return view;
		}
		/* 
		 * Click children item
		 */
		public void handleClick(int childPosition, int groupPosition){
		  
		    // Both positions are ignored, so every child opens the same ActivityListTwo screen
		    // with no extras.
		    Intent nextScreen2 = new Intent(getApplicationContext(),ActivityListTwo.class);     
		    startActivity(nextScreen2);	//调用第二个主界面  
		} 
		
		// 获得父列表的对象
		public Object getGroup(int groupPosition) {
			Log.i("MyLog", "4");
			return groups.get(groupPosition);
		}
		
		// 父列表的数量
		public int getGroupCount() {
			Log.i("MyLog", "5:" + groups.size());
			return groups.size();
		}
		
		// 获得父列表的ID
		public long getGroupId(int groupPosition) {
			Log.i("MyLog", "6");
			return groupPosition;
		}
		
		// 获得父列表的视图
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(context).inflate(R.layout.mid_group_item, null);
			TextView groupText = (TextView) view.findViewById(R.id.group_name_cn);
			groupText.setText(groups.get(groupPosition).getClassName());
			return view;
		}
		
		// ID是否稳定
		public boolean hasStableIds() {
			return false;
		}
		
		public boolean isChildSelectable(int arg0, int arg1) {
			return true;
		}

		// 点击子列表的响应事件
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {
			handleClick(childPosition,groupPosition);
			Log.i("MyLog", ":handleClick");
			// Returning true marks the click as handled by this listener.
			return true;
		}

		// 点击父列表的响应事件
		public boolean onGroupClick(ExpandableListView arg0, View arg1,
				int arg2, long arg3) {
			Log.i("MyLog", ":groupPosition");
			// Returning false lets ExpandableListView expand or collapse the group as usual.
			return false;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
}
