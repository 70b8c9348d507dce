/*
 * Pages through a word list in groups of 20, one fragment per word, fetching pictures on a
 * background thread and optionally speaking each word. onCreate reads display flags from the
 * "config" preferences, fills the shared Mysql.words list, shows a progress dialog and starts the
 * loader. The loader stores each word's bitmap and posts message 17, on which the main-thread
 * handler builds fragments from startPageIndex and installs the pager adapter. Navigation buttons
 * move startPageIndex by 20 and restart loading, while the settings popup toggles the static
 * flags, rewrites visible fragment text and commits the flags back to preferences.
 */
package com.example.leanen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/* 加载单词图片进行显示
 * 
 */
public class ActivityViewPager extends FragmentActivity {
	private ViewPager vpager_one;
	private ArrayList<Fragment> fragments = null;
	private MyFragmentAdapter mFragmentAdapter;
	private Button lastBn, nextBn, pronplayBn, setBn, addBn, delBn, backhomeBn;	
	
	private int startPageIndex = 0; // 记录 加载图片的起始ID
	/**
	 * Static, so it outlives this activity instance; the first playback clears it and first raises
	 * music volume to maximum through message 19.
	 */
	public static boolean isFirstPlay = true;
	/**
	 * Absolute index into Mysql.words, computed as currentArrayIndex * 20 plus the pager position;
	 * group 2, page 5 gives 45.
	 */
	private int currentPageIndex = 0; // 记录当前页面ID
	private int currentArrayIndex = 0; // 记录当前20个一组的序号
	public static boolean isWordHide = false; // 控制是否隐藏单词信息
	public static boolean isPronHide = false;
	public static boolean isTranHide = false;
	public static boolean isAutoRead = false; // 控制 手动或自动点读模式
	/**
	 * Held so anonymous threads and listeners can reach the activity for isFinishing, dialogs,
	 * popups and toasts.
	 */
	private Activity act;
	private SharedPreferences sp;
	/**
	 * Replaced by a new dialog on each group change; the loader dismisses whichever dialog this
	 * field holds when it reaches its dismissal point.
	 */
	private ProgressDialog dialog;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_view_pager);
		
		// -------------读取配置参数
		getPreferences();

		lastBn = (Button) findViewById(R.id.lastBn); // 上一组20个
		nextBn = (Button) findViewById(R.id.nextBn);
		pronplayBn = (Button) findViewById(R.id.pronplayBn);
		setBn = (Button) findViewById(R.id.setBn);
		addBn = (Button) findViewById(R.id.addBn);
		delBn = (Button) findViewById(R.id.delBn);
		backhomeBn = (Button) findViewById(R.id.backhomeBn);

		lastBn.setOnClickListener(new ButtonListener());
		nextBn.setOnClickListener(new ButtonListener());
		pronplayBn.setOnClickListener(new ButtonListener());
		setBn.setOnClickListener(new ButtonListener());
		addBn.setOnClickListener(new ButtonListener());
		delBn.setOnClickListener(new ButtonListener());
		backhomeBn.setOnClickListener(new ButtonListener());

		vpager_one = (ViewPager) findViewById(R.id.viewpager);

		// With the class name "newwords" the list comes from Mysql.GetCustumWord and the add
		// button is hidden; any other class is loaded by name through Mysql.GetWordList and the
		// delete button is hidden.
		if (MainActivity.mainClassName.equals("newwords")) {
			Mysql.GetCustumWord();
			addBn.setVisibility(View.GONE);
		} else {
			Mysql.GetWordList(MainActivity.mainClassName);
			delBn.setVisibility(View.GONE);
		}

		fragments = new ArrayList<Fragment>();
		act = this; //指向 Activity类的This

		// All three indexes restart at the first word; the loader and the handler read
		// startPageIndex.
		startPageIndex = 0;
		currentArrayIndex = 0;
		currentPageIndex = 0;
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在加载中....");

		//----------进度条...
		dialog.show();
		
		// Must come after fragments and dialog are set up, because the thread dismisses dialog and
		// the handler it triggers fills fragments.
		startThread(); // 调用后台线程进行图片加载

	}

	
//-----------------------------------	
	  private void getPreferences()  
	    {  
	        // Private preference file "config"; each flag defaults to false when absent, and
	        // MenuListener writes them back under the same keys.
	        sp = getSharedPreferences("config",MODE_PRIVATE); //获取配置参数信息  
	        isWordHide = sp.getBoolean("isWordHide", false); // 控制是否隐藏单词信息
	    	isPronHide = sp.getBoolean("isPronHide", false);
	    	isTranHide = sp.getBoolean("isTranHide", false);
	    	isAutoRead = sp.getBoolean("isAutoRead", false); // 控制 手动或自动点读模式	        
	    }  
	
	//后台加载图片线程
	private void startThread() {

		// Walks from startPageIndex to the end of Mysql.words, not just the current group of 20,
		// and runs off the main thread so network fetches do not block the UI.
		new Thread() {
			public void run() {
				try {
					Thread.sleep(0);				

					int a = 0;
					GetNetPicture mGetNetPicture = new GetNetPicture();
					for (int i = startPageIndex; i < Mysql.words.size(); i++) {
						a = a + 1;						

						if (Mysql.words.get(i).getGetState() == false) {
							Bitmap mBitmap1 = mGetNetPicture
									.getNetPicture(Mysql.words.get(i).getUrl());
							//getNetPicture返回图片
							Mysql.words.get(i).setWordBitmap(mBitmap1);
							// Marking the word as fetched after storing its bitmap makes later
							// passes over the same range skip the network call.
							Mysql.words.get(i).setGetState(true);
						}
                        
						// After the third bitmap, with more than 3 words from startPageIndex, the
						// pager is built early while the rest keep loading; a equals 3 only once, so
						// this fires once per run.
						if ((Mysql.words.size() - startPageIndex) > 3 & a == 3) {
							if (dialog != null) {
								dialog.dismiss();
							}
							sendMessage(17, "");
						}

						// Stops fetching once the activity is finishing, for example after
						// backhomeBn calls finish.
						if (act.isFinishing()) {
							break;
						}
					}

					// 图片不足3张的情况
					if ((Mysql.words.size() - startPageIndex) < 4) {
						if (dialog != null) {
							dialog.dismiss();
						}
						sendMessage(17, "");
					}

				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				super.run();

			}

		}.start();

	}

	/**
	 * Packs a what code and a string under key "msg" and posts it to myHandler, so work requested
	 * from background threads runs on the main thread where myHandler was created.
	 */
	private void sendMessage(int id, String str) {
		Message msg = new Message();
		msg.what = id; // 声明消息
		Bundle b = new Bundle(); // 声明Bundle
		b.clear(); // 清空数据
		b.putString("msg", str);
		msg.setData(b);
		myHandler.sendMessage(msg);
	}

	/**
	 * Handles code 17 by building the pager, 18 by showing the string as a long toast, and 19 by
	 * raising music volume to its maximum with a sound.
	 */
	@SuppressLint("HandlerLeak")
	public Handler myHandler = new Handler() {

		// 重写消息处理函数
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			// 判断发送的消息
			if (msg.what == 17) {
				
					// Each fragment receives its absolute word index as a string, so page 0 of
					// group 1 gets "20"; the list runs to the end of Mysql.words, not only 20
					// words.
					for (int i = startPageIndex; i < Mysql.words.size(); i++) {
						fragments.add(WordPageFragment.newInstance("" + i));
					}

					// A new adapter is built on every message 17, after a navigation button has
					// cleared fragments.
					mFragmentAdapter = new MyFragmentAdapter(
							getSupportFragmentManager(), fragments);
					vpager_one.setAdapter(mFragmentAdapter);


					// 添加滑动事件
					vpager_one
							.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

								@Override
								public void onPageSelected(int arg0) {
									// The pager position counts from the group start, so 20 is
									// added per group; position 3 in group 1 gives 23.
									currentPageIndex = currentArrayIndex * 20
											+ arg0; // 记录当前显示页面ID

									//isAutoRead判读是否自动模式，实现页面内容自动点读显示
									if (isAutoRead){
										startThread1();	
									}
								}

							});

					// The listener above only reacts to later page changes, so in auto mode the
					// current page is played here right away.
					if (isAutoRead){
					  startThread1();
					}
			}

			// 判断发送的消息
			if (msg.what == 18) {
				// 获取消息
				String msgStr = msg.getData().getString("msg");
				Toast.makeText(act, msgStr, Toast.LENGTH_LONG).show();
			}
			
			if (msg.what == 19) {
				AudioManager audioMgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);   
				int maxVolume = audioMgr.getStreamMaxVolume (AudioManager.STREAM_MUSIC); 
				audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, AudioManager.FLAG_PLAY_SOUND);   
			}

			if (msg.what == 18) {

			}
		}
	};

/**
 * --------------------------------------------------------------------
 *  后台线程播放单词发音
 */	
	private void startThread1() {

		// Each call starts its own thread, which reads currentPageIndex when it runs rather than
		// when it is started.
		new Thread() {
			public void run() {
				try {
					Thread.sleep(0);					

					   // On the first play, message 19 raises the volume and the thread waits one
					   // second before speaking.
					   if(isFirstPlay){
						   isFirstPlay = false; 
						   sendMessage(19,"");
						    Thread.sleep(1000);
					   }
					 
					 //----------播放单词---
					   
					   try{					   
						   //包含空格 替换特例单词
						   String sound1 = Mysql.words.get(currentPageIndex).getWord();
						   
						   //特殊单词译音修复
						   if (sound1.indexOf("P.E.class")>-1){
							 // Matches are by substring, so any word containing one of these
							 // phrases is replaced whole by a simpler spoken form before lookup.
							 sound1 = "class";
						   }
						   if (sound1.indexOf("T-shirt")>-1){
						     sound1 = "shirt";
						   }					   
					        if (sound1.indexOf("teacher's desk")>-1){
							  sound1 = "teacher desk";
						   }
						   if (sound1.indexOf("teacher's office")>-1){
							  sound1 = "teacher office";
						   }
						   
						   //-----------------------------  
						   
						   for (int s=0;s<sound1.split(" ").length;s++){
						   // Each space-separated part is looked up and played in turn; "teacher
						   // office" plays "teacher" and then "office".
						   String url=Mysql.SeachUrl(sound1.split(" ")[s].trim());						   
							  //	Mediaplayer方法读音频文件		 
							 MediaPlayer mediaPlayer = new MediaPlayer();
							 try {
								 mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);//设置多媒体流类型 
								 mediaPlayer.setDataSource(url); //设置url
								 mediaPlayer.prepare(); //读取mp3文件
								 mediaPlayer.start();
									//获取播放状态播放
								 for (int x=0;x<30;x++){
									 // Polls up to 30 times, sleeping 100 ms only while playing,
									 // so each part gets about 3 seconds at most before stop is
									 // called.
									 if(mediaPlayer.isPlaying()){
										 Thread.sleep(100);   
									 }
								 }
								 mediaPlayer.stop();
								 mediaPlayer.reset();
							 } finally {
								 // release in finally frees the player even if setDataSource or
								 // prepare throws; the outer catch then logs the error, and the
								 // remaining parts are skipped.
								 mediaPlayer.release();
							 }
						   } 
						   
							}catch(Exception e){
								e.printStackTrace();
							}				
						
									 
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				super.run();
			}
		}.start();
	}
	
//按钮点击事件  上一页<-------------------------------------------->下一页	
	private class ButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			final int allWordNum = Mysql.words.size();
			AlertDialog.Builder builder;
			switch (v.getId()) {				

			case R.id.delBn: // 从我的生词表删除
				builder = new AlertDialog.Builder(ActivityViewPager.this);

				builder.setTitle("从生词表移除");
				builder.setMessage("确认移除?");
				builder.setPositiveButton("确  认",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								// Acts on the absolute index of the page on screen; the pager is
								// not rebuilt afterwards.
								Mysql.DelCustumWord(currentPageIndex);
							}
						});
				builder.setNegativeButton("取  消",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.show(); // 显示对话框
				break;

			case R.id.addBn: // 添加到我的生词表
				builder = new AlertDialog.Builder(ActivityViewPager.this);

				builder.setTitle("添加到生词表");
				builder.setMessage("确认添加?");
				builder.setPositiveButton("确  认",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								// Passes the same absolute page index that delete uses, here to
								// Mysql.AddCustumWord.
								Mysql.AddCustumWord(currentPageIndex);
							}
						});
				builder.setNegativeButton("取  消",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.show(); // 显示对话框

				break;

			case R.id.setBn: // 设置
				
				 // 设置 PopupMenu
				PopupMenu popup = new PopupMenu(act, v);
				MenuInflater inflater = popup.getMenuInflater();
				Menu menu = popup.getMenu();			
				inflater.inflate(R.menu.main, menu);
				
				if (isWordHide){					
					menu.getItem(0).setTitle("显示单词");
				} else{
					menu.getItem(0).setTitle("隐藏单词");
				}
				if (isPronHide){
					menu.getItem(1).setTitle("显示音标");
				} else{
					menu.getItem(1).setTitle("隐藏音标");
				}
				if (isTranHide){
					menu.getItem(2).setTitle("显示翻译");
				} else{
					menu.getItem(2).setTitle("隐藏翻译");
				}
				if (isAutoRead){
					menu.getItem(3).setTitle("手动朗读");
				} else{
					menu.getItem(3).setTitle("自动朗读");
				}
				
				
				popup.setOnMenuItemClickListener(new MenuListener());				
				// 使用 PopupMenu 显示
				popup.show();
				
				
	       break;   
				
				
			case R.id.backhomeBn: // 返回主页
				act.finish();
				break;
			case R.id.pronplayBn: // 发音
				
				//调用线程的目的  按键后先执行
				startThread1();			   
			
				break;
			case R.id.nextBn: // 下一页-----------------------
				// Advances only if words remain past the current group: with 45 words in group 1,
				// 45 - 40 = 5 > 0, so group 2 (words 40 to 44) loads; in group 2, 45 - 60 is
				// negative and nothing happens.
				if ((allWordNum - (currentArrayIndex + 1) * 20) > 0) {
					currentArrayIndex = currentArrayIndex + 1;
					// Cleared before the loader runs so that message 17 refills it from the new
					// startPageIndex.
					fragments.clear();
					// 进度条...
							dialog = new ProgressDialog(act);
							dialog.setMessage("正在加载中....");
							dialog.show();					
					
					startPageIndex = currentArrayIndex * 20;
					currentPageIndex = startPageIndex;
					startThread();
				}
				break;
			case R.id.lastBn: // 上一页 ---------------------------					
				// Steps back one group; from group 2, loading starts at 2 * 20 - 20 = 20.
				if (currentArrayIndex > 0) {
					int startNum = currentArrayIndex * 20 - 20;
					
					fragments.clear();
				
					
					dialog = new ProgressDialog(act);
					dialog.setMessage("正在加载中....");
					dialog.show();
					
					startPageIndex = startNum;
					currentPageIndex = startPageIndex;
					startThread();
					// The loader reads only startPageIndex, already computed from the old group
					// number, so decrementing afterwards still leaves both indexes in step.
					currentArrayIndex = currentArrayIndex - 1;
				}
				break;
				
		}
	  }
	}	
	
	
	//-------------------菜单点击事件	
	private class MenuListener implements PopupMenu.OnMenuItemClickListener {
		/**
		 * Offset into fragments, reset on each click; fragment a shows word startPageIndex + a.
		 */
		int a;
		
		@Override
		public boolean onMenuItemClick(MenuItem item) {          

			a = 0;
			TextView wordTxtTv;
			SharedPreferences.Editor ed = sp.edit(); // 获取配置
			
			switch (item.getItemId()) {  
            case R.id.wordHide:  
            	
            	if (isWordHide){
            		for (int i = startPageIndex; i < Mysql.words.size(); i++) {
                		// Only fragments added to the activity are updated, because a fragment
                		// that is not added has no view to change.
                		if (fragments.get(a).isAdded()){
                			wordTxtTv = (TextView) fragments.get(a).getView()
                					.findViewById(R.id.wordTxtTv);
            				wordTxtTv.setText(Mysql.words.get(startPageIndex + a).getWord());            				            				
            			}
        				a = a + 1;
    				}
            		// The flag flips after the views are updated and is stored under the key that
            		// getPreferences reads.
            		isWordHide = false;
            		
            		//重写 配置参数
            		ed.putBoolean("isWordHide", isWordHide); 
                } else {
                	 
            		 for (int i = startPageIndex; i < Mysql.words.size(); i++) {
                		if (fragments.get(a).isAdded()){
            				wordTxtTv = (TextView) fragments.get(a).getView()
            					.findViewById(R.id.wordTxtTv);
            				wordTxtTv.setText("");
            			}
        				a = a + 1;
    				}
                   isWordHide = true;

                   //重写 配置参数
                   ed.putBoolean("isWordHide", isWordHide);                   
                }         
            	// commit writes synchronously, so the toggled flag is stored before this handler
            	// returns and survives a restart.
            	ed.commit(); //提交配置
                break;  
            case R.id.pronHide:
            	
            	TextView pronTv;
            	
            	if (isPronHide){
            		for (int i = startPageIndex; i < Mysql.words.size(); i++) {
                		if (fragments.get(a).isAdded()){
                			pronTv = (TextView) fragments.get(a).getView()
                					.findViewById(R.id.pronTv);
                			// The phonetic text is looked up again from the word through
                			// Mysql.SeachPron and wrapped in square brackets.
                			pronTv.setText("["+ Mysql.SeachPron(Mysql.words
                					.get(startPageIndex + a).getWord())+"]");
            				             				
            			}
        				a = a + 1;
    				}
            		isPronHide = false;
            		
            		//重写 配置参数
            		ed.putBoolean("isPronHide", isPronHide); 
                } else {
                
            		 for (int i = startPageIndex; i < Mysql.words.size(); i++) {
            			 if (fragments.get(a).isAdded()){
            				pronTv = (TextView) fragments.get(a).getView()
            					.findViewById(R.id.pronTv);
            				pronTv.setText("");
            			}
        				a = a + 1;
    				}
                   isPronHide = true;

                   //重写 配置参数
                   ed.putBoolean("isPronHide", isPronHide);                   
                }         
            	ed.commit(); //提交配置
                break;  
            case R.id.tranHide:
            	
            	TextView wordTxtCnTv;
            	
            	if (isTranHide){
            		for (int i = startPageIndex; i < Mysql.words.size(); i++) {
                		if (fragments.get(a).isAdded()){
                			wordTxtCnTv = (TextView) fragments.get(a).getView()
                					.findViewById(R.id.wordTxtCnTv);
                			// The translation is restored straight from the word at startPageIndex
                			// + a.
                			wordTxtCnTv.setText(Mysql.words
                					.get(startPageIndex + a).getTranslation());
            				             				
            			}
        				a = a + 1;
    				}
            		isTranHide = false;
            		
            		//重写 配置参数
            		ed.putBoolean("isTranHide", isTranHide); 
                } else {
                
            		 for (int i = startPageIndex; i < Mysql.words.size(); i++) {
            			 if (fragments.get(a).isAdded()){
            				wordTxtCnTv = (TextView) fragments.get(a).getView()
            					.findViewById(R.id.wordTxtCnTv);
            				wordTxtCnTv.setText("");
            			}
        				a = a + 1;
    				}
            		isTranHide = true;

                   //重写 配置参数
                   ed.putBoolean("isTranHide", isTranHide);                   
                }         
            	ed.commit(); //提交配置
                break; 
            
            case R.id.autoRead:
            	
            	// Only the flag and preference change here; the new mode applies at the next page
            	// change or pager rebuild, both of which check isAutoRead.
            	if ( isAutoRead ){ //关闭自动模式
            		isAutoRead = false;  
            		
                    //重写 配置参数
                    ed.putBoolean("isAutoRead", isAutoRead); 
            	}else { //开启自动模式
            		isAutoRead = true;
                    
                    //重写 配置参数
                    ed.putBoolean("isAutoRead", isAutoRead); 
            	}
            	ed.commit(); //提交配置
            	 break;
            	
            case R.id.contact:
      
			     // Opens the address in Net.urlMes with whatever app handles ACTION_VIEW for that
			     // URI.
			     Intent intent = new Intent(Intent.ACTION_VIEW, Uri
						.parse(Net.urlMes));
				startActivity(intent); //跳转到联系url
				 
				break;
		    }  
            // Returning false reports the item as not consumed, after the matching case has
            // already done its work.
            return false;  
          } 
	    }
	
}
