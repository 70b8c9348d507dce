/*
 * Downloads a picture over HTTP and decodes it into a Bitmap. Any IOException is printed and gives
 * null, and so does a body that BitmapFactory cannot decode.
 */
package com.example.leanen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 从网络读取单词图片
 */
public class GetNetPicture {
	// 返回该地址的图片, 读取不到时返回 null
	public Bitmap getNetPicture(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Connecting and reading are each capped at 5 s, so an unreachable host ends in an
			// IOException instead of blocking the calling thread.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			InputStream is = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
