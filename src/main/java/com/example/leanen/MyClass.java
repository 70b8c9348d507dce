/*
 * Copies three bundled asset databases (wordPU.db, pron.db and cus.db) into the folder
 * "data/data/<package>", so that Mysql can open them by path. The public overload fixes the folder
 * and the names and calls the private copy once per file. MainActivity.packageName must be set
 * before either overload runs.
 */
package com.example.leanen;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MyClass {
	/**
	 * Always returns true, whatever each file copy returned.
	 */
	public static boolean copyDatabase(Context context) {
		String pathStr = "data/data/" + MainActivity.packageName;
		String fileName = "wordPU.db";
		MyClass.copyDatabase(context,pathStr,fileName);

		fileName = "pron.db";
		MyClass.copyDatabase(context,pathStr,fileName);

		fileName = "cus.db";
		MyClass.copyDatabase(context,pathStr,fileName);

		return true;
	}
	
	/**
	 * Returns true only when the file was missing and the copy finished; it returns false both
	 * when the file already exists and when an IOException occurs.
	 */
	private static boolean copyDatabase(Context context,String pathStr,String fileName) {
		boolean Flag = false;

		File jhPath = new File(pathStr + "/" + fileName);

		// 只在文件还不存在时复制, 生词表 cus.db 在以后的启动中保留
		if (!jhPath.exists()) {
			// mkdir creates only the last folder level, and its result is ignored.
			new File(pathStr).mkdir();
			try {
				AssetManager am = context.getAssets();
				InputStream is = am.open(fileName);
				FileOutputStream fos = new FileOutputStream(jhPath);
				// Copies in 1024-byte chunks; read returns -1 at end of stream, which ends the
				// loop.
				byte[] b_copy = new byte[1024];
				int len = 0;
				while ((len = is.read(b_copy)) > 0) {
					fos.write(b_copy, 0, len);
				}

				fos.flush();
				fos.close();
				is.close();
				Flag = true;
				Log.i("MyLog", "创建文件成功");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return Flag;

	}

}
