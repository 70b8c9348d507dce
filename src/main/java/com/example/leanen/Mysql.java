/*
 * Reads and writes the three SQLite files copied by MyClass. wordPU.db holds words by category,
 * pron.db holds pronunciations and URLs, and cus.db holds the IDs of the custom word list. The
 * loading methods replace the shared static list words, and AddCustumWord and DelCustumWord index
 * into that same list, so a list must be loaded before adding or deleting by position. Each method
 * opens and closes its own database connection.
 */
package com.example.leanen;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Mysql {
	/**
	 * Replaced by GetWordList, GetPronList and SubGetCustumWord; the index passed to AddCustumWord
	 * or DelCustumWord refers to whichever list was loaded last.
	 */
	public static List<WordItem> words;
	
	/**
	 * Returns the number of rows whose class equals the bound mainClassName, for example
	 * "clothes".
	 */
	public static int GetWordList(String mainClassName){
		words = new ArrayList<WordItem>();
		
		String filePath = "data/data/" + MainActivity.packageName + "/wordPU.db";
		
		String sql  = "select ID,word,translation,url from words where class=?";
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(filePath, null);
		Cursor cursor = db.rawQuery(sql, new String[]{mainClassName});
		if (cursor.moveToFirst()) {
			do {
				WordItem contact = new WordItem();
				contact.setId(cursor.getInt(0));
				contact.setWord(cursor.getString(1).trim());
				contact.setTranslation(cursor.getString(2));
				// The image URL is built from column 3 (the folder) and the untrimmed word, and
				// spaces then become %20, so the word "ice cream" ends in "/ice%20cream.jpg".
				contact.setUrl("http://www.vocab.example/ready/" + cursor.getString(3) + "/" + cursor.getString(1) + ".jpg");
				contact.setUrl(contact.getUrl().replaceAll(" ", "%20"));   
				contact.setClassName(mainClassName);
		        
				words.add(contact);
			} while (cursor.moveToNext());
		}
		int count = cursor.getCount();
		cursor.close();
		db.close();
		return count;
	}
	
	public List<ClassList> getMainClassList(){
		String EnNameStr = "CLOTHES@FOOD@HOME@TRANSPORT@STUDY@NUMBER@COLOUR@SHAPE@BODYPARTS@JOB@FAMILY@PEOPLE@TIME@ANIMALS@NATURE@PLACE@OTHERNOUNS@ADJECTIVE@ADJECTIVEPHRASES@PREPOSITIONPHRASES@VERBS@VERBPHRASES@NEWWORDS";
		List<ClassList> List = new ArrayList<ClassList>();
			// The bound 23 equals the count of names in EnNameStr; a larger bound would throw
			// ArrayIndexOutOfBoundsException on split.
			for(int i=0;i<23;i++){
				ClassList item = new ClassList();  
				item.setId(i);  
				item.setGroupIndex(i+1);
				item.setClassName(EnNameStr.split("@")[i]);
				item.setDescription(i + "");  
				List.add(item); 
			}
		
		
		
		return List;
	}
	
	/**
	 * Every one of the 23 groups gets the same three child entries, with ids 0 to 2.
	 */
	public List<List<childClassList>> getChildClassList(){
		String classNameStr = "fruit 水果@vegetable 蔬菜@other 其它";
		List<List<childClassList>> childs = new ArrayList<List<childClassList>>();
			for(int j = 0; j < 23; j++){
				List<childClassList> List = new ArrayList<childClassList>(); 
				for(int i=0;i<3;i++){
					childClassList item = new childClassList();  
					item.setId(i);  
					item.setClassName(classNameStr.split("@")[i]);
					item.setDescription(i + "");  
					List.add(item);  
				}
		        childs.add(List);
			}
		
		
		
		return childs;
	}

	/**
	 * Loads every row of pron.db, taking the word from column 0 and the URL from column 2.
	 */
	public static int GetPronList(String mainClassName){
		words = new ArrayList<WordItem>();

		String filePath = "data/data/" + MainActivity.packageName + "/pron.db";

		String sql  = "SELECT  * FROM words" ;
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(filePath, null);
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor.moveToFirst()) {
			do {
				WordItem contact = new WordItem();
				contact.setWord(cursor.getString(0));
				contact.setUrl(cursor.getString(2));

				words.add(contact);
			} while (cursor.moveToNext());
		}
		int count = cursor.getCount();
		cursor.close();
		db.close();
		return count;
	}
	
	/**
	 * Inserts the ID of words[index] into cus.db as sub_index; it always returns true.
	 */
	public static boolean AddCustumWord(int index){
		String filePath = "data/data/" + MainActivity.packageName + "/cus.db";

		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(filePath, null);
		ContentValues cv   = new ContentValues();
		cv.put("sub_index",words.get(index).getId());
		db.insert("words",null,cv);
		db.close();
		return true;
	}
	
	/**
	 * Reads column 1 of every cus.db row as a word ID and passes all the IDs to SubGetCustumWord.
	 * When cus.db is empty, words keeps its previous contents. The returned count is the number of
	 * cus.db rows, which can differ from words.size() if an ID repeats or matches no word.
	 */
	public static int GetCustumWord(){
		String filePath = "data/data/" + MainActivity.packageName + "/cus.db";
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(filePath, null);
		String sql  = "SELECT  * FROM words" ;
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor.moveToFirst()) {
			int[] Index = new int[cursor.getCount()];
			int j = 0;
			do {
				Index[j] = cursor.getInt(1);
				j++;				
			} while (cursor.moveToNext());
			SubGetCustumWord(Index);
		}
		int count = cursor.getCount();
		cursor.close();
		db.close();
		return count;
	}
	
	public static int SubGetCustumWord(int[] Index){
		words = new ArrayList<WordItem>();
		String filePath = "data/data/" + MainActivity.packageName + "/wordPU.db";
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(filePath, null);
		// Builds an OR chain, so IDs {5, 9} give "SELECT  * FROM words where ID=5 or ID=9".
		// GetCustumWord calls this only with a non-empty array; an empty array would leave the
		// statement ending at "where ".
		String sql  = "SELECT  * FROM words where " ;
		for(int i=0;i<Index.length;i++){
			sql += "ID=" + Index[i];
			if(i<Index.length -1)sql+=" or ";
		}
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor.moveToFirst()) {
			do {
				WordItem contact = new WordItem();
				contact.setId(cursor.getInt(0));
				contact.setWord(cursor.getString(1).trim());
				contact.setTranslation(cursor.getString(2));
				// Because of SELECT *, the positions differ from GetWordList: column 3 is the
				// class and column 4 the folder, which depends on the table's column order.
				contact.setClassName(cursor.getString(3));
				contact.setUrl("http://www.vocab.example/ready/" + cursor.getString(4) + "/" + cursor.getString(1) + ".jpg");
				contact.setUrl(contact.getUrl().replaceAll(" ", "%20"));
				words.add(contact);
			} while (cursor.moveToNext());
		}
		int count = cursor.getCount();
		cursor.close();
		db.close();
		return count;
	}
	
	public static void DelCustumWord(int index){
		String filePath = "data/data/" + MainActivity.packageName + "/cus.db";
		// Removes every cus.db row whose sub_index equals the ID of words[index], so repeated
		// entries of that ID all go.
		String sql = "delete from words where sub_index=" + words.get(index).getId();
		ExecuteSql(filePath,sql);
	}
	
	/**
	 * First rewrites four special phrases, and any text containing one becomes just the
	 * replacement, so "red T-shirt" becomes "shirt". It then looks up each space-separated word
	 * and joins the results with spaces. A word that is not found adds "", and the final trim
	 * removes the leftover edge spaces.
	 */
	public static String SeachPron(String word){
		String pron = "";
		if(word.indexOf("P.E.class") > -1)word = "class";
		if(word.indexOf("T-shirt") > -1)word = "shirt";
		if(word.indexOf("teacher's desk") > -1)word = "teacher desk";
		if(word.indexOf("teacher's office") > -1)word = "teacher office";
		
		for(int i=0;i<word.split(" ").length;i++){
			pron +=  SubSeachPron(word.split(" ")[i].trim()) + " ";
		}
		return pron.trim();
	}
	
	/**
	 * Opens pron.db for every word. The pron value is stored as a blob and decoded with the
	 * platform default charset. The finally block closes both the cursor and the database on
	 * either return.
	 */
	public static String SubSeachPron(String word){
		String filePath = "data/data/" + MainActivity.packageName + "/pron.db";
		
		File jhPath = new File(filePath);
		String sql  = "select pron from words where word=?"; 
		
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(jhPath, null);
		Cursor cursor = db.rawQuery(sql, new String[]{word});
		try {
			cursor.moveToFirst();
			if(cursor.getCount() > 0){
				return new String(cursor.getBlob(0));
			} else {
				return "";
			}
		} finally {
			cursor.close();
			db.close();
		}
		
	}
	
	/**
	 * Works the same way as SubSeachPron but returns the url column as text, or "" when the word
	 * is absent.
	 */
	public static String SeachUrl(String word){
		String filePath = "data/data/" + MainActivity.packageName + "/pron.db";
		
		File jhPath = new File(filePath);
		String sql  = "select url from words where word=?"; 
		
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(jhPath, null);
		Cursor cursor = db.rawQuery(sql, new String[]{word});
		try {
			cursor.moveToFirst();
			if(cursor.getCount() > 0){
				return cursor.getString(0);
			} else {
				return "";
			}
		} finally {
			cursor.close();
			db.close();
		}
		
	}
	
	/**
	 * Runs a single statement and returns no result.
	 */
	public static void ExecuteSql(String filePathPr,String sql){
		File path = new File(filePathPr);
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, null);
		db.execSQL(sql);
		db.close();
	}

}
