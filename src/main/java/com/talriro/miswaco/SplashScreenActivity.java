package com.talriro.miswaco;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Window;

/**
 * Launcher: opens the settings database, then asks for units on the first run or goes home with
 * the stored unit.
 */
public class SplashScreenActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		Globals.database = openOrCreateDatabase(Globals.DB_NAME, MODE_PRIVATE, null);
		Globals.database.execSQL("CREATE TABLE IF NOT EXISTS " + Globals.SETTINGS_TABLE + " (type TEXT)");
		Cursor cursor = Globals.database.query(Globals.SETTINGS_TABLE, new String[] { "type" }, null, null, null, null, null);
		Class<?> next = FirstSettingsActivity.class;
		// Any stored row means units were picked earlier. Only the first row's type is read.
		if (cursor.moveToFirst()) {
			Globals.calcType = cursor.getString(0);
			next = HomeScreenActivity.class;
		}
		cursor.close();
		startActivity(new Intent(this, next));
		// Finished so that Back from the next screen does not return here.
		finish();
	}
}
