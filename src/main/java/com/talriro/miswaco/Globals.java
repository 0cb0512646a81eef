package com.talriro.miswaco;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

/**
 * Holds app-wide static state shared by the activities: database and table names, the shared
 * SQLiteDatabase handle, the current unit type, and a helper that shows an "Output Result is
 * Undefined" dialog.
 */
public class Globals {
	
	public static final String DB_NAME = "miSwacoAppDb";
	public static final String SETTINGS_TABLE = "settingsTable";
	public static final String TABLE_FOR_HELP_TOUR = "tableForHelpTour";
	public static SQLiteDatabase database;
	/**
	 * Defaults to "English" until the first-run screen or other code assigns a unit type.
	 */
	public static String calcType="English";
	
	public static void alertbox(Context context) {
		// The dialog cannot be cancelled with back or an outside tap; its only button, OK, just
		// closes it.
		new AlertDialog.Builder(context)
				.setMessage("Output Result is Undefined")
				.setTitle(null)
				.setCancelable(false)
				.setNeutralButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) { 
							}
						}).show();
	}
}
