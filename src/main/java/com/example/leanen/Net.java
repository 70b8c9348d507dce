/*
 * Checks in with a fixed server on a background thread, making up to six POST attempts 3 seconds
 * apart, each with 5-second timeouts. A successful reply is parsed as JSON and reported to the
 * Handler given to the constructor. Code 18 carries the text when SResultPara is 2, and code 19
 * when it is 1. After six failures, code 17 carries an error text. The static fields urlMes and
 * isCenected record the last reply and whether any attempt succeeded.
 */
package com.example.leanen;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public class Net {
	private Handler mHandler;
	private static final String TAG = "ACME";
	public static String urlMes = "http://www.vocab.example/message.html";
	/**
	 * Reset to false at the start of each run and set to true on the first successful attempt.
	 */
	public static boolean isCenected = false;
	
	public Net(Handler mHandler){
		this.mHandler = mHandler; 
	}
	
	/**
	 * Returns at once because the work runs on a new thread. Each failed attempt, including the
	 * last, sleeps 3000 ms, so six failures add 18 seconds on top of the timeouts.
	 */
	public void StartRequestFromPHP(){
		new Thread() {
        	public void run() {
        		try { 
        			isCenected = false;
        			for(int i=0; i<6;i++){
        				if(SendRequest()){
        					isCenected = true;
        					break;
        				} else {
        					Thread.sleep(3000);
        				}
        			}
        			if(!isCenected)sendMessage(17, "网络错误");
        		} catch (Exception e) {
                   e.printStackTrace();
                }
        	}
        }.start();
	}
	
    /**
     * Returns true only for an HTTP 200 reply that parses with every field present. Any exception,
     * such as a timeout, a missing JSON key or an SResult without "@", returns false and leads to
     * a retry. A non-200 status also returns false.
     */
    private boolean SendRequest(){  
    	HttpClient httpClient  = new DefaultHttpClient();
    	String ServerUrl = "http://www.vocab.example/page/index.php";
    	HttpParams httpParams = httpClient.getParams();  
    	httpParams.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);  
    	httpParams.setParameter(CoreConnectionPNames.SO_TIMEOUT, 5000);  
    	HttpPost httpRequst    = new HttpPost(ServerUrl);
    	List <NameValuePair> params = new ArrayList <NameValuePair>(); 
        // These fixed form fields are sent UTF-8 form-encoded.
        params.add(new BasicNameValuePair("CMDID", "1")); 
        params.add(new BasicNameValuePair("CUserName", "acme")); 
        params.add(new BasicNameValuePair("COrderName", "Apple")); 
        params.add(new BasicNameValuePair("COrderNum", "2")); 
        try{
	        HttpEntity httpentity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
	        httpRequst.setEntity(httpentity);
	        HttpResponse httpResponse = httpClient.execute(httpRequst);
	        
            if(httpResponse.getStatusLine().getStatusCode() == 200){
            	StringBuilder builder = new StringBuilder();
                BufferedReader buffer = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));    
                for(String s = buffer.readLine();s!=null;s = buffer.readLine()){    
                        builder.append(s);    
                }    
                buffer.close();
                System.out.println(builder.toString());
            	
            	JSONObject jsonObject = new JSONObject(builder.toString());  
                // The results of these reads are discarded, but a missing key still throws
                // JSONException, which makes the attempt count as a failure.
                jsonObject.getInt("CMDID"); 
                // SResult is split on "@": "A@B" makes OrderCmd "A" and sets urlMes to "B".
                String OrderCmd = jsonObject.getString("SResult").split("@")[0];
                urlMes = jsonObject.getString("SResult").split("@")[1];
				jsonObject.getString("SUserName"); 
				int SResultPara = jsonObject.getInt("SResultPara"); 
				if(SResultPara == 2)sendMessage(18, OrderCmd);
				if(SResultPara == 1)sendMessage(19, OrderCmd);
				return true;
            }
          } catch(Exception e) {
        	  e.printStackTrace();
          } finally {
        	  // Each attempt creates its own client, so the client is shut down in finally after
        	  // every attempt, whether it succeeded or failed.
        	  httpClient.getConnectionManager().shutdown();
          }
        	  
        return false;   
    }
        
    /**
     * Puts the text under the key "msg" with the given what code; MainActivity.myHandler1 reads
     * that same key.
     */
    private void sendMessage(int msgWhat, String msgStr)   
    {   
    	Message   message = new   Message();   
        message.what  = msgWhat;   
        Bundle b = new Bundle();
        b.clear();   
        b.putString("msg",msgStr);   
        message.setData(b);
        mHandler.sendMessage(message);   
    }   

}
