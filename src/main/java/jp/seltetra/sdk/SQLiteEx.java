/*
 * Keeps SDK settings in a one-table SQLite database whose handle is a static field shared by all
 * callers. open must run first, because the other static methods use db directly. saveRecord
 * replaces the table's contents with one row of current SeltetraSdk values, and loadRecord reads
 * that row back by its no key. The Activity methods themselves have no behaviour.
 */
package jp.seltetra.sdk;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;

public class SQLiteEx extends Activity implements View.OnClickListener {

	/**
	 * Stays null until open is called; clearRecords, saveRecord and loadRecord throw
	 * NullPointerException before that.
	 */
	private static SQLiteDatabase db = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Opens the SDK's database, creating it and its rec table (the columns saveRecord stores) when
	 * missing.
	 */
	static void open(final Context context) {
		db = context.openOrCreateDatabase("seltetra.db", Context.MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS rec (no TEXT, account TEXT, appId TEXT, spaceId TEXT,"
				+ " apiKey TEXT, currentTab INTEGER, uid TEXT, id TEXT);");
	}

	public static void clearRecords() {
		db.execSQL("DELETE FROM rec;");
	}

	public static void saveRecord(final String no) {
		ContentValues values = new ContentValues();

		values.put("no", no);
		values.put("account", SeltetraSdk.account);
		values.put("appId", SeltetraSdk.appId);
		values.put("spaceId", SeltetraSdk.spaceId);
		values.put("apiKey", SeltetraSdk.apiKey);
		values.put("currentTab", SeltetraSdk.selectedIndex);
		// The uid column receives sdkName and the id column receives userId, and loadRecord
		// returns them in that column order.
		values.put("uid", SeltetraSdk.sdkName);
		values.put("id", SeltetraSdk.userId);

		// Deleting first keeps at most one row in rec, whatever the no value.
		db.execSQL("DELETE FROM rec;");
		db.insert("rec", "", values);
	}

	public static String[] loadRecord(final String no) {
		try {
			Cursor cursor = db.query("rec",
					new String[] { "no", "account", "appId", "spaceId", "apiKey", "currentTab", "uid", "id" },
					"no=?", new String[] { no }, null, null, null);

			int colmnSize = cursor.getCount();
			// When no row matches, a plain Exception is thrown, caught below and rethrown
			// unchanged, so callers receive it without a throws clause.
			if (colmnSize == 0) {
				cursor.close();
				throw new Exception();
			}

			// currentTab is read with getString, so the tab index comes back as text, for example
			// "2".
			cursor.moveToFirst();
			// nine slots, the last one left empty
			String[] result = {
					cursor.getString(0),
					cursor.getString(1),
					cursor.getString(2),
					cursor.getString(3),
					cursor.getString(4),
					cursor.getString(5),
					cursor.getString(6),
					cursor.getString(7),
					null,
			};

			cursor.close();

			return result;
		} catch (Throwable t) {
			throw rethrowUnchecked(t);
		}
	}

	// rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// Type erasure makes this cast unchecked at run time, so the original throwable is thrown
		// as is. The RuntimeException return type lets callers write throw before the call.
		throw (T) thrown;
	}
}
