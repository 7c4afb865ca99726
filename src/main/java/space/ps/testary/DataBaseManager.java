/*
 * Keeps one SQLite database shipped in the app's assets. The first instance() call builds the
 * helper, which copies the asset into the app's database folder when no readable file is there,
 * then opens it read-write into the static mDataBase. Every select, insert, update, delete and
 * sqlCommand call runs on that shared handle, and cursors from select stay open until the caller
 * closes them.
 */
package space.ps.testary;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The lint suppression covers calls such as the rawQuery overload with a cancellation signal used
 * in select.
 */
@SuppressLint("NewApi")
public class DataBaseManager extends SQLiteOpenHelper {
	private static final int DATABASE_VERSION = 1;

	// The folder the helper creates its file in, taken from the context when the helper is built.
	private static String DB_PATH;

	private static String DB_NAME = "testary";
	private static SQLiteDatabase mDataBase;
	private static DataBaseManager sInstance;
	/**
	 * Builds the single helper on the first call; later calls return the same object and its
	 * already open database.
	 */
	public static DataBaseManager instance() {
		if(sInstance==null){
			sInstance = new DataBaseManager();
		}
		return sInstance;

	}
	 private DataBaseManager() {
		super(RootApplication.getContext(),DB_NAME, null, DATABASE_VERSION);
		DB_PATH = RootApplication.getContext().getDatabasePath(DB_NAME).getParent() + "/";
		try {
			createDataBase();
			openDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// Copies the bundled database from the assets when it is not on the device yet
	private void createDataBase() throws IOException {
		boolean dbExist = checkDataBase();
		if (dbExist) {
			// do nothing - database already exist

		} else {
			// Opening a readable database first makes SQLiteOpenHelper create the database folder
			// and an empty file at the target path, which the copy then overwrites.
			this.getReadableDatabase();
			try {
				copyDataBase();
			} catch (IOException e) {
				// A failed copy becomes an unchecked Error, so it escapes the IOException catch in
				// the constructor.
				throw new Error("Error copying database");
			}
		}
	}

	private boolean checkDataBase() {
		boolean checkdb = true;
		SQLiteDatabase database = null;
		try {
			database = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME,
					null, SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {}
		if (database != null) {
			database.close();
			checkdb = (database != null) ? true : false;
		} else {
			checkdb = false;
		}
		return checkdb;
	}

	public void copyDataBase() throws IOException {
		InputStream mInput = RootApplication.getContext().getAssets().open(DB_NAME);
		String outFileName = DB_PATH + DB_NAME;
		OutputStream mOutput = new FileOutputStream(outFileName);
		byte[] buffer = new byte[1024];
		int size;
		while ((size = mInput.read(buffer)) > 0) {
			mOutput.write(buffer, 0, size);
		}
		mOutput.flush();
		mOutput.close();
		mInput.close();
	}

	public void openDataBase() throws SQLException {
		String mPath = DB_PATH + DB_NAME;
		mDataBase = SQLiteDatabase.openDatabase(mPath, null,
				SQLiteDatabase.OPEN_READWRITE);
	}

	public Cursor select(String query) throws SQLException {
		Cursor mCur = mDataBase.rawQuery(query, null);
		return mCur;

	}
	/**
	 * The values in selectionArgs bind to the ? placeholders in the query, in order.
	 */
	public Cursor select(String query,String[] selectionArgs) throws SQLException {
		try {
			// The third argument is an optional cancellation signal; null means the query cannot
			// be cancelled.
			Cursor mCur = mDataBase.rawQuery(query,selectionArgs, null);
			return mCur;
		} catch (SQLException mSQLException) {

			throw mSQLException;
		}

	}
	public void insert(String table , ContentValues cv) throws SQLException {
		try {
			// The new row id that insert returns, -1 on failure, is not kept.
			mDataBase.insert(table, null, cv);
		} catch (SQLException mSQLException) {
			throw mSQLException;

		}

	}
	public void delete(String table , String where) throws SQLException {
		try {
			// where is used without arguments, so values must be written into it; a null where
			// deletes every row.
			mDataBase.delete(table, where, null);
		} catch (SQLException mSQLException) {
			throw mSQLException;

		}

	}
	public void update(String table , ContentValues cv, String where) {
		mDataBase.update(table, cv, where, null);

	}
	public void sqlCommand(String cmd) {
		mDataBase.execSQL(cmd);

	}
	public void sqlCommand(String cmd, Object[] args) {
		mDataBase.execSQL(cmd, args);
	}

	/**
	 * Closes the handle from openDataBase, then any handle the helper opened itself in
	 * createDataBase.
	 */
	@Override
	public synchronized void close() {
		if (mDataBase != null)
			mDataBase.close();
		super.close();

	}

	/**
	 * Both callbacks are empty: the tables come from the copied asset file, not from SQL run here.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
