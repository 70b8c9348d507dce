/*
 * Holds one word's database row together with its picture once it has been fetched. The tests
 * treat getState being true on every item as the sign that all pictures are in.
 */
package com.example.leanen;

import android.graphics.Bitmap;

/**
 * 一个单词: wordPU.db 中的ID、单词、翻译、图片地址、所属大类, 以及图片是否已加载和图片本身
 */
public class WordItem {
	private int id;
	private String word;
	private String translation;
	private String url;
	private String className;
	/**
	 * Starts false and is set apart from wordBitmap. A true value therefore does not by itself
	 * prove the bitmap is non-null.
	 */
	private boolean getState = false;
	private Bitmap wordBitmap;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public String getTranslation() {
		return translation;
	}

	public void setTranslation(String translation) {
		this.translation = translation;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public boolean getGetState() {
		return getState;
	}

	public void setGetState(boolean getState) {
		this.getState = getState;
	}

	public Bitmap getWordBitmap() {
		return wordBitmap;
	}

	public void setWordBitmap(Bitmap wordBitmap) {
		this.wordBitmap = wordBitmap;
	}
}
