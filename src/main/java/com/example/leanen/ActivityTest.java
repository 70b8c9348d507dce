/*
 * Test screen that loads the pronunciation list for the class in MainActivity.mainClassName and
 * shows that class name in a TextView. A main-thread Handler can replace the text with the payload
 * of message code 18, and a helper shows short or long toasts.
 */
package com.example.leanen;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

public class ActivityTest extends Activity {

	private TextView testTv1; //test输出显示
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//隐藏标题栏
	   requestWindowFeature(Window.FEATURE_NO_TITLE);
	   setContentView(R.layout.activity_test);
	   testTv1 = (TextView) findViewById(R.id.test_tv1);
	   
	   Mysql.GetPronList(MainActivity.mainClassName);
	   
	   testTv1.setText(MainActivity.mainClassName);

	}
	
//-----------------------------------------------------	
	private class ButtonListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
		
		switch (v.getId()) {				
						
			}
	  }
	}	
/*-------------------------------------------	
 *  处理消息，显示到testTv1
 */
public Handler myHandler1 = new Handler() {    		
 	//重写消息处理函数    
 	    public void handleMessage(Message msg) {    
 	         //判断发送的消息    
 	         if(msg.what == 18)    
 	         {    
 	             //获取消息    
 	        	 String msgStr = msg.getData().getString("msg");
 	        	 // The Bundle value under key "msg" gets a literal "msg" prefix; a missing key
 	        	 // yields null, which concatenation shows as "msgnull".
 	        	 testTv1.setText("msg"+msgStr); 
 	        	
 	         }  
 	    } 	    
 	};
 	
//------------------------------------------------------
//显示提示信息
	public void mMakeTextToast(String str, boolean isLong) {
		if (isLong == true) {
			Toast.makeText(this, str, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
		}

	}
}
