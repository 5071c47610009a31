package com.ixdelix.greeklegends_jason_lite.managers;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Static holder for the question database and the cached question lists, shared by every screen of
 * the app.
 */
public final class DatabaseManager
{
	private static SQLiteDatabase currentDB;
	private static Context currentContext;
	/**
	 * Each list holds five strings per row: the question, then answers 1 to 4, with answer 1 the
	 * correct one. Row n starts at index n * 5.
	 */
	private static ArrayList<String> easyList = new ArrayList<String>();
	private static ArrayList<String> hardList = new ArrayList<String>();
	/**
	 * Row last returned by getQuestion. It is shared by both lists, and getAnswer reads from this
	 * same row.
	 */
	private static int currentQuestion = 0;

	public static final int DATABASE_VERSION = 1;

	public static final String DATABASE_NAME = "jasonHeracles.sqlite";

	public static final String DATABASE_PATH = "/data/data/com.ixdelix.greeklegends_jason_lite/databases/";

	// Database Tables
	// --------------------------------------------------------------------
	private static final String TABLE_EASY = "Easy";
	private static final String TABLE_HARD = "Hard";

	// Database Fields (both tables use the same)
	// --------------------------------------------------------------------
	private static final String QUESTION = "Question";
	private static final String ANSWER_1 = "Answer1";
	private static final String ANSWER_2 = "Answer2";
	private static final String ANSWER_3 = "Answer3";
	private static final String ANSWER_4 = "Answer4";


	/**
	 * @param context - The current context to handle the database helper.
	 */
	public static void initDatabase(final Context context)
	{
		currentContext = context;

		DatabaseManagerHelper helper = new DatabaseManagerHelper(currentContext);

		try
		{
			// Copies the asset only when no database file exists yet. A failed copy leaves no file,
			// so the next start tries again. The failure is only logged, and opening is still
			// attempted.
			helper.createDatabase();
		}

		catch (IOException ioe)
		{
			Log.e("An error occured with the initialisation of the Database: ", ioe.getMessage());
		}

		try
		{
			currentDB = helper.openDatabase();
		}

		catch (Exception sqle)
		{
			Log.e("An error occured with the opening of the Database: ", sqle.getMessage());
		}
	}

	/**
	 * @param isEasy - If the game is in easy or hard mode.
	 * @return A cursor with the current game data from the database selected.
	 */
	private static Cursor retrieveDBData(final boolean isEasy)
	{
		// ORDER BY RANDOM gives a new question order every time a list is reloaded.
		String sqlRequest = "SELECT * FROM Hard ORDER BY RANDOM(); ";

		if (isEasy)
		{
			sqlRequest = "SELECT * FROM Easy ORDER BY RANDOM(); ";
		}

		Cursor cursor = null;

		try
		{
			cursor = currentDB.rawQuery(sqlRequest, null);
		}

		catch (SQLException e)
		{
			Log.e("An SQL error occured when retrieving data from the database: ", e.getMessage());
		}

		if (cursor != null)
		{
			// On an empty result the cursor is already after the last row, so populateList adds
			// nothing.
			cursor.moveToFirst();
		}

		return cursor;
	}


	/**
	 * @param isEasy - If the current game is in easy or hard mode.
	 */
	private static void populateList(final boolean isEasy)
	{
		Cursor cursor = retrieveDBData(isEasy);

		ArrayList<String> list = hardList;

		if (isEasy)
			list = easyList;

		if (cursor != null)
		{
			while (!cursor.isAfterLast())
			{
				// Store the question
				list.add(cursor.getString(cursor.getColumnIndex(QUESTION)));

				// Store the 4 answers, the first one being the correct one
				list.add(cursor.getString(cursor.getColumnIndex(ANSWER_1)));
				list.add(cursor.getString(cursor.getColumnIndex(ANSWER_2)));
				list.add(cursor.getString(cursor.getColumnIndex(ANSWER_3)));
				list.add(cursor.getString(cursor.getColumnIndex(ANSWER_4)));

				cursor.moveToNext();
			}

			cursor.close();
		}
	}

	/**
	 * @param isEasy - If the game is in easy or hard mode.
	 * @return The currently selected question from the database.
	 */
	public static String getQuestion(final boolean isEasy)
	{
		ArrayList<String> list = hardList;

		if (isEasy)
		{
			list = easyList;
		}

		// Reload the list when the next question would be out of range
		if ((currentQuestion + 1) * 5 + 4 >= list.size())
		{
			list.clear();
			currentQuestion = -1;
		}

		if (list.isEmpty())
		{
			populateList(isEasy);

			if (isEasy)
			{
				list = easyList;
			}

			else
			{
				list = hardList;
			}
		}

		currentQuestion++;

		// If the table gave no rows, the list is still empty and this throws
		// IndexOutOfBoundsException.
		return list.get(currentQuestion * 5);
	}

	/**
	 * @param isEasy - If the game is in easy or hard mode.
	 * @param answerNumber - The answer to be retrieved.
	 * @return An answer from the database.
	 */
	public static String getAnswer(final boolean isEasy, final int answerNumber)
	{
		ArrayList<String> list = hardList;

		if (isEasy)
		{
			list = easyList;
		}

		// answerNumber 1 to 4 is an offset within the row. For example, row 2 and answer 3 give
		// index 13.
		return list.get(currentQuestion * 5 + answerNumber);
	}
}
