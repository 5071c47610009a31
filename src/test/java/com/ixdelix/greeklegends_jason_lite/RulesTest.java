/*
 * Checks game rules that cut across screens: how questions are drawn and reshuffled, that the
 * database's first answer scores on any button, the ratio with no wrong answers, the zero floors
 * of score and time, the hard settings, and when the question database is copied to the app's
 * storage.
 */
package com.ixdelix.greeklegends_jason_lite;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.ixdelix.greeklegends_jason_lite.managers.DatabaseManager;
import com.ixdelix.greeklegends_jason_lite.managers.GameManager;
import com.ixdelix.greeklegends_jason_lite.screens.GamePlayScreen;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RulesTest extends AppTest
{
   @Test
   public void questionListsReloadInANewOrderAfterTheLastRow() throws Exception
   {
      // Copies the database first so its Easy rows can be counted and then drawn twice over.
      DatabaseManager.initDatabase(RuntimeEnvironment.getApplication());
      SQLiteDatabase db = questions();
      int rows = (int) DatabaseUtils.queryNumEntries(db, "Easy");
      db.close();
      List<String> first = new ArrayList<>();
      List<String> second = new ArrayList<>();
      for (int i = 0; i < rows; i++)
         first.add(DatabaseManager.getQuestion(true));
      for (int i = 0; i < rows; i++)
         second.add(DatabaseManager.getQuestion(true));

      // The first pass gives each row once; the second gives the same set in another order, so the
      // list is rebuilt and reshuffled after its last row.
      assertEquals(rows, new HashSet<>(first).size());
      assertEquals(new HashSet<>(first), new HashSet<>(second));
      assertNotEquals(first, second);
   }

   @Test
   public void theDatabasesFirstAnswerCountsAsRightOnEveryButton() throws Exception
   {
      Activity quiz = QuizTest.leisureQuiz();
      Set<Integer> places = new HashSet<>();

      // Forty right answers in a row each add 100, and across them the right answer lands on all
      // four buttons.
      for (int i = 1; i <= 40; i++)
      {
         int k = right(quiz);
         places.add(k);
         quiz.findViewById(BUTTONS[k]).performClick();
         assertEquals(String.valueOf(100 * i), text(quiz, R.id.GameScoreTextView));
         idle(1000);
      }
      assertEquals(4, places.size());
   }

   @Test
   public void ratioIsAHundredWithoutWrongAnswers() throws Exception
   {
      Activity quiz = QuizTest.leisureQuiz();
      answer(quiz, true);
      back(quiz);

      assertEquals("Correct answer ratio: 100%", text(next(quiz), R.id.ResultsField5));
   }

   @Test
   public void scoreAndTimeStopAtZero() throws Exception
   {
      Activity quiz = QuizTest.gatedQuiz(GameManager.MODE_MARATHON, R.string.marathon_descr);
      answer(quiz, false);
      assertEquals("0", text(quiz, R.id.GameScoreTextView));

      // Polls every 100 ms, for at most 100 seconds, until one second is left; the wrong answer's
      // two-second cost must then stop at 0, as the score already did.
      for (int i = 0; i < 1000 && !"1".equals(text(quiz, R.id.GameTimeTextView)); i++)
         idle(100);
      answer(quiz, false);
      assertEquals("0", text(quiz, R.id.GameTimeTextView));
      assertEquals("0", text(quiz, R.id.GameScoreTextView));
   }

   @Test
   public void hardStartsWithLessTimeAndFewerLives() throws Exception
   {
      GameManager.setHardDifficulty();
      GameManager.setGameMode(GameManager.MODE_MARATHON);
      Activity menu = launch();
      // Hard starts Marathon at 59 shown and Endurance at three lives, against 89 and five on
      // easy.
      assertEquals("59", text(start(new Intent(menu, GamePlayScreen.class)), R.id.GameTimeTextView));

      GameManager.setGameMode(GameManager.MODE_ENDURANCE);
      assertEquals("3", text(start(new Intent(menu, GamePlayScreen.class)), R.id.GameTimeTextView));
   }

   @Test
   public void startsCopyTheDatabaseUntilACopyWorksAndLaterStartsKeepIt() throws Exception
   {
      // A copy that fails, here for want of the asset, leaves no file behind.
      DatabaseManager.initDatabase(new ContextWrapper(RuntimeEnvironment.getApplication())
      {
         @Override
         public AssetManager getAssets()
         {
            return new AssetManager();
         }
      });
      assertFalse(RuntimeEnvironment.getApplication().getDatabasePath(DatabaseManager.DATABASE_NAME).exists());
      // A real launch then copies the database, with both tables filled.
      launch();
      SQLiteDatabase db = questions();
      assertTrue(DatabaseUtils.queryNumEntries(db, "Easy") > 0);
      assertTrue(DatabaseUtils.queryNumEntries(db, "Hard") > 0);
      // Easy is replaced by a single marked row to tell a kept file from a fresh copy.
      db.execSQL("DELETE FROM Easy");
      db.execSQL("INSERT INTO Easy VALUES (?, ?, ?, ?, ?)", new Object[] {"Kept?", "Yes", "No", "Maybe", "Never"});
      db.close();

      // freshProcess resets static state as a new process would, but the file stays; the marked
      // row drawn next proves the second start kept it.
      freshProcess();
      launch();
      assertEquals("Kept?", DatabaseManager.getQuestion(true));
   }
}
