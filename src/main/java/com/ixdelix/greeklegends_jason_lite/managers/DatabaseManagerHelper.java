package com.ixdelix.greeklegends_jason_lite.managers;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The helper only creates the databases folder. The data comes from the copied asset, which is
 * opened read-only in the app's databases folder.
 */
public class DatabaseManagerHelper extends SQLiteOpenHelper
{
	private SQLiteDatabase activeDatabase;
	private final Context currentContext;

	/**
	 * @param context - The current context of the application/activity.
	 */
	DatabaseManagerHelper(final Context context)
	{
		super(context, DatabaseManager.DATABASE_NAME, null, DatabaseManager.DATABASE_VERSION);
		this.currentContext = context;
	}

	/**
	 * Creates the database in the device by copying it from the assets,
	 * only if there isn't another one previously created.
	 * @throws IOException - Signals that an I/O exception has occurred.
	 */
	public void createDatabase() throws IOException
	{
		boolean dbExist = checkDatabase();

		if (!dbExist)
		{
			// Create an empty database so the databases folder exists.
			try
			{
				this.getReadableDatabase();
			}

			catch (Exception e)
			{
				Log.e("An error occured when creating the blank database: ", e.getMessage());
			}

			try
			{
				copyDatabase();
			}

			catch (IOException e)
			{
				// The blank or partial file is deleted, so the next start copies again. Only this
				// message reaches initDatabase, which logs it and still tries to open the file.
				currentContext.deleteDatabase(DatabaseManager.DATABASE_NAME);
				throw new IOException("Error copying database");
			}

			try
			{
				// Opens the copied file through the helper once and closes it, so the helper keeps
				// no connection of its own.
				this.getReadableDatabase().close();
			}

			catch (Exception e)
			{
				Log.e("An error occured when closing the blank database: ", e.getMessage());
			}
		}
	}

	/**
	 * Checks if the database already exist to avoid
	 * re-copying the file each time you open the application.
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDatabase()
	{
		SQLiteDatabase checkDB = null;

		try
		{
			String myPath = currentContext.getDatabasePath(DatabaseManager.DATABASE_NAME).getPath();
			// A missing file makes this open throw SQLiteException, which is how absence is
			// detected.
			checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
		}

		catch (SQLiteException e)
		{
			Log.e("An error occured when checking the database: ", e.getMessage());
		}

		if (checkDB != null)
		{
			checkDB.close();
		}

		// True only when the read-only open succeeded.
		return checkDB != null;
	}

	/**
	 * Copies the database from your local "assets" folder to
	 * the just created empty database in the system folder, from
	 * where it can be accessed and handled.
	 * This is done by transferring ByteStream.
	 * */
	private void copyDatabase() throws IOException
	{
		// Open local db as the input stream
		InputStream myInput = currentContext.getAssets().open(DatabaseManager.DATABASE_NAME);

		// Path to the just created empty db
		String outFileName = currentContext.getDatabasePath(DatabaseManager.DATABASE_NAME).getPath();

		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		// Transfer bytes from the input file to the output file
		byte[] buffer = new byte[1024];
		int length;

		// read returns -1 at end of stream, which ends the loop.
		while ((length = myInput.read(buffer)) > 0)
		{
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}

	/**
	 * @return The currently opened database.
	 */
	public SQLiteDatabase openDatabase() throws SQLException
	{
		String mPath = currentContext.getDatabasePath(DatabaseManager.DATABASE_NAME).getPath();

		try
		{
			// Read-only: the game only ever queries the questions.
			activeDatabase = SQLiteDatabase.openDatabase(mPath, null, SQLiteDatabase.OPEN_READONLY);
		}

		catch (SQLiteException sqle)
		{
			Toast.makeText(currentContext, "Error opening database: " + sqle, Toast.LENGTH_LONG)
					.show();

			Log.e("Error opening database: ", sqle.getMessage());

			// Callers get null when opening fails.
			activeDatabase = null;
		}

		return activeDatabase;
	}

	/**
	 * Closes the currently opened database.
	 */
	@Override
	public synchronized void close()
	{
		// Closes the directly opened database as well as any connection held by the helper.
		if (activeDatabase != null)
			activeDatabase.close();

		super.close();
	}

	/**
	 * @param db - The database.
	 */
	@Override
	public void onCreate(final SQLiteDatabase db)
	{

	}

	/**
	 * @param db - The database.
	 * @param oldVersion - The old database version.
	 * @param newVersion - The new database version.
	 */
	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion)
	{

	}
}
