/*
 * Shows the home screen, a list of 23 word categories, each with an icon, an English name from
 * Mysql.getMainClassList and a Chinese label from a fixed string. onCreate first stores the
 * package name, since MyClass and Mysql build their database paths from it, and then copies the
 * bundled databases. It shows a loading dialog and starts a background Net request whose replies
 * return through myHandler1. That handler dismisses the dialog and then shows either a toast or an
 * install prompt. Tapping a row stores the category name in the static mainClassName and opens
 * ActivityViewPager.
 */
package com.example.leanen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class MainActivity extends Activity {
	/**
	 * Holds 23 entries in a fixed order; a row position indexes it directly, so its order must
	 * match classCnList1 and the icon chain in MyAdapter.getView.
	 */
	private List<ClassList> groups;
	/**
	 * Holds 23 lists, each with the same three child entries, built by Mysql.getChildClassList.
	 */
	private List<List<childClassList>> childs;
	private List<String> classCnList;
	private ProgressDialog dialog;
	
	/**
	 * Shared with MyClass and Mysql, which build paths like "data/data/<package>/wordPU.db" from
	 * it; it is null until onCreate assigns it.
	 */
	public static String packageName;
	public static String skRootPath = "";
	/**
	 * Set on each row tap to the lower-cased English name, for example row 0 "CLOTHES" becomes
	 * "clothes", just before ActivityViewPager starts.
	 */
	public static String mainClassName;
	
	/**
	 * Holds the 23 Chinese labels; its length is the adapter's row count.
	 */
	String[] classCnList1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		
		
		// This must run before copyDatabase, because the copy target folder is built from
		// packageName.
		packageName = this.getPackageName();  
		// Each database is copied only when its file is missing, so the custom word list in cus.db
		// keeps its contents across launches.
		MyClass.copyDatabase(this.getApplicationContext());
		
		Mysql db = new Mysql();
		groups = db.getMainClassList();
		childs = db.getChildClassList();
		
		// The 23 labels follow the same order as the English names in Mysql.getMainClassList, so
		// index i in both lists names the same category.
		String classCnListStr = "衣物@食物@家@交通@学习@数字@颜色@形状@身体部位@职业@家庭@人物@时间@动物@自然界@地点@其他名词@形容词@形容词短语@介词短语@动词@动词短语@生词表";
		classCnList1 = classCnListStr.split("@");
		
		ListView listView = (ListView) findViewById(R.id.home_list);
		listView.setAdapter(new MyAdapter(this));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
				mainClassName = groups.get(position).getClassName().toLowerCase();
				// Positions 0 to 21 are normal categories and open the pager directly; position
				// 22, the last row, is the custom word list.
				if (position < 22){
					Intent nextScreen = new Intent(getApplicationContext(), ActivityViewPager.class);
					startActivity(nextScreen);
				} else {
					// GetCustumWord counts the rows in cus.db and, when there are any, also
					// refills Mysql.words with the matching words before the pager opens.
					int count = Mysql.GetCustumWord();
					if (count < 1){
						// With an empty custom list, a long toast appears and the user stays on
						// the home screen.
						mMakeTextToast("生词表为空",true);
					} else {
						Intent nextScreen = new Intent(getApplicationContext(), ActivityViewPager.class);
						startActivity(nextScreen);
					}
				}
				
			}
		});
		
		// The dialog stays up until myHandler1 receives its first message from Net.
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在加载中....");
		dialog.show();
		startThread();
	}
	
	private void startThread() {
		// This thread only creates Net and calls StartRequestFromPHP, which starts its own thread,
		// so no network work runs on the UI thread.
		Thread thread = new Thread(){
			@Override
			public void run() {
				try {
					sleep(0);
					Net net = new Net(myHandler1);
					net.StartRequestFromPHP();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				super.run();
			}
        };
        
        thread.start();
	}
	
	/**
	 * Created during field initialisation on the UI thread, so messages posted from Net's worker
	 * thread are handled on the main thread. Code 17 shows the text as a toast, code 18 offers to
	 * open the text as a URI, and any other code only dismisses the dialog.
	 */
	public Handler myHandler1 = new Handler() {
        
        public void handleMessage(Message msg)   {
        	dialog.dismiss();
        	
        	// Net always puts its text under the key "msg"; the click listener below captures this
        	// value.
        	String msgStr = msg.getData().getString("msg");
        	if (msg.what == 17){
        		mMakeTextToast(msgStr,true);
        	}
            
            if (msg.what == 18){
				AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
				builder.setTitle("安装新版本");
				builder.setMessage("确认安装?");
				builder.setPositiveButton("确  认", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// ACTION_VIEW passes the server-supplied string to whatever app handles
						// that URI.
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(msgStr));
						startActivity(intent);
					}
				});
				builder.setNegativeButton("取  消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.show();
			}
        }
	};
	
	/**
	 * Returns true only when the external storage state is exactly MEDIA_MOUNTED.
	 */
	private boolean checkSDCard() {   
        String flag = Environment.getExternalStorageState();
        return flag.equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * isLong picks LENGTH_LONG; false gives LENGTH_SHORT.
	 */
	public void mMakeTextToast(String str, boolean isLong){
		if(isLong==true){
			Toast.makeText(this, str, Toast.LENGTH_LONG).show();
		}else{
			Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Only the back key is intercepted. Returning true stops the default back behaviour, so the
	 * activity closes only when the confirm button calls finish. All other keys go to the
	 * superclass.
	 */
	public boolean onKeyDown( int keyCode, KeyEvent event){
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		builder.setTitle("提示");
		builder.setMessage("确认退出?");
		builder.setPositiveButton("确  认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		builder.setNegativeButton("取  消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Row count comes from classCnList1 (23), and getView also indexes groups at the same
	 * position, so groups must have at least as many entries.
	 */
	class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private ImageView imageView;
		
		public MyAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return classCnList1.length;
		}
		@Override
		public Object getItem(int position) {
			// Returns no item objects; getView reads the row data straight from the lists by
			// position.
			return null;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is not reused.
			View view = mInflater.inflate(R.layout.pupil_list_item, null);
			imageView = (ImageView) view.findViewById(R.id.imageView1);
			
			// Positions 0 to 22 each pick one icon; a position outside that range keeps the
			// layout's default image.
			if(position == 0){imageView.setBackgroundResource(R.drawable.homeclothes);}
			if(position == 1){imageView.setBackgroundResource(R.drawable.homefood);}
			if(position == 2){imageView.setBackgroundResource(R.drawable.homehome);}
			if(position == 3){imageView.setBackgroundResource(R.drawable.hometransport);}
			if(position == 4){imageView.setBackgroundResource(R.drawable.homestudy);}
			if(position == 5){imageView.setBackgroundResource(R.drawable.homenumber);}
			if(position == 6){imageView.setBackgroundResource(R.drawable.homecolour);}
			if(position == 7){imageView.setBackgroundResource(R.drawable.homeshape);}
			if(position == 8){imageView.setBackgroundResource(R.drawable.homebodyparts);}
			if(position == 9){imageView.setBackgroundResource(R.drawable.homejob);}
			if(position == 10){imageView.setBackgroundResource(R.drawable.homefamily);}
			if(position == 11){imageView.setBackgroundResource(R.drawable.people);}
			if(position == 12){imageView.setBackgroundResource(R.drawable.time);}
			if(position == 13){imageView.setBackgroundResource(R.drawable.animals);}
			if(position == 14){imageView.setBackgroundResource(R.drawable.nature);}
			if(position == 15){imageView.setBackgroundResource(R.drawable.place);}
			if(position == 16){imageView.setBackgroundResource(R.drawable.othernouns);}
			if(position == 17){imageView.setBackgroundResource(R.drawable.adjective);}
			if(position == 18){imageView.setBackgroundResource(R.drawable.adjectivephrases);}
			if(position == 19){imageView.setBackgroundResource(R.drawable.prepositionphrases);}
			if(position == 20){imageView.setBackgroundResource(R.drawable.verbs);}
			if(position == 21){imageView.setBackgroundResource(R.drawable.verbphrases);}
			if(position == 22){imageView.setBackgroundResource(R.drawable.newword);}
			
			TextView groupText = (TextView) view.findViewById(R.id.nameEn);
			TextView nameCn = (TextView) view.findViewById(R.id.nameCn);
			groupText.setText(groups.get(position).getClassName());
			nameCn.setText(classCnList1[position]);
			return view;
		}
	}

}
