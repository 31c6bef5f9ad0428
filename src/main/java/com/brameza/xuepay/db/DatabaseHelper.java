/*
 * SQLite helper for a local user database at schema version 2. A fresh install creates t_person
 * with every column, and an upgrade from version 1 adds the user_name column.
 */
package com.brameza.xuepay.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {
	
	public DatabaseHelper(Context context){
		// Raising this version number makes existing installs run onUpgrade with their old
		// version.
		super(context, "syjones_user.db", null, 2);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL("create table t_person(_id integer primary key, user_sno varchar, " +
				"user_phoneNumber varchar, user_nickname varchar, user_name varchar," +
				" univName varchar, department_name varchar," +
				" department_code varchar, classname varchar, " +
				"classcode varchar, userHostelName varchar, " +
				"gender varchar, idno varchar, " +
				"sourcetype varchar, user_account varchar, SNO varchar, user_acclist varchar)");
		Log.e("", "----------oncreate");
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		Log.e("", "----------"+oldVersion);
		// Only a database at version 1 is altered; every other old version passes through
		// unchanged.
		if(oldVersion == 1) {
			db.execSQL("alter table t_person add user_name varchar(50)");
		}
	}

}
