/*
 * Plays the quiz screen in each mode and checks score, clock or lives, button colours, sounds and
 * the results screen. Leisure is reached by taps as a user would; Marathon and Endurance are gated
 * in the Lite build, so gatedQuiz sets the mode and starts the difficulty screen itself. Each
 * answer is picked through right, which finds the shown question in the database and the button
 * holding its first answer, and a one-second idle passes between answers so the next question is
 * shown.
 */
package com.ixdelix.greeklegends_jason_lite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.SoundPool;

import com.ixdelix.greeklegends_jason_lite.managers.GameManager;
import com.ixdelix.greeklegends_jason_lite.managers.MusicManager;
import com.ixdelix.greeklegends_jason_lite.managers.TimeManager;
import com.ixdelix.greeklegends_jason_lite.screens.DifficultyScreen;
import com.ixdelix.greeklegends_jason_lite.screens.ResultsScreen;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;

public class QuizTest extends AppTest
{
   /** Start, Leisure, Easy: the way a user reaches the quiz. */
   static Activity leisureQuiz() throws Exception
   {
      return tap(tap(tap(launch(), R.id.StartGameBtn), R.id.LeisureGameBtn), R.id.EasyBtn);
   }

   /** Past the Lite gate: the mode is set and the difficulty screen started by the test. */
   static Activity gatedQuiz(int mode, int description) throws Exception
   {
      GameManager.setGameMode(mode);
      Activity difficulty = start(new Intent(launch(), DifficultyScreen.class));
      assertEquals(difficulty.getString(description), text(difficulty, R.id.ScrollTextView));
      return tap(difficulty, R.id.EasyBtn);
   }

   @Test
   public void leisureQuizScoresFlashesAndEndsOnBack() throws Exception
   {
      Activity quiz = leisureQuiz();
      String first = text(quiz, R.id.ScrollQuestions);
      int k = right(quiz);

      assertPlays(R.raw.argonauts_marathon);
      // The answer's text view is tapped, not the button, and still scores: 0 to 100.
      quiz.findViewById(TEXTS[k]).performClick();
      assertEquals("100", text(quiz, R.id.GameScoreTextView));
      assertEquals(R.drawable.btn_game_correct, background(quiz, BUTTONS[k]));
      // A tap while the first answer's result shows is ignored, so the score stays at 100.
      quiz.findViewById(BUTTONS[(k + 1) % 4]).performClick();
      assertEquals("100", text(quiz, R.id.GameScoreTextView));

      idle(1000);
      assertNotEquals(first, text(quiz, R.id.ScrollQuestions));
      k = right(quiz);
      // A wrong answer takes away 100, here from 100 to 0, colours the tapped button wrong and
      // shows the right one.
      quiz.findViewById(BUTTONS[(k + 1) % 4]).performClick();
      assertEquals("0", text(quiz, R.id.GameScoreTextView));
      assertEquals(R.drawable.btn_game_wrong, background(quiz, BUTTONS[(k + 1) % 4]));
      assertEquals(R.drawable.btn_game_correct, background(quiz, BUTTONS[k]));

      idle(1000);
      assertEquals(3, TimeManager.getElapsedTime());
      // In Leisure, back ends the game and asks for the results screen.
      back(quiz);
      assertEquals(ResultsScreen.class.getName(),
         shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
      assertTrue(quiz.isFinishing());
   }

   @Test
   public void marathonCountsDownAndEndsAtZero() throws Exception
   {
      Activity quiz = gatedQuiz(GameManager.MODE_MARATHON, R.string.marathon_descr);

      // Marathon on easy shows 89 at start; each idle second takes one off.
      assertEquals("89", text(quiz, R.id.GameTimeTextView));
      idle(1000);
      assertEquals("88", text(quiz, R.id.GameTimeTextView));
      // A right answer adds four seconds, 88 to 92; a second later, at 91, a wrong one takes two,
      // to 89.
      answer(quiz, true);
      assertEquals("92", text(quiz, R.id.GameTimeTextView));
      idle(1000);
      answer(quiz, false);
      assertEquals("89", text(quiz, R.id.GameTimeTextView));
      // 88 more seconds bring 89 down to 1, so the game still runs; the following 15 seconds let
      // it reach 0 and close.
      for (int z = 0; z < 88; z++)
         idle(1000);
      assertFalse(quiz.isFinishing());
      idle(15000);
      assertTrue(quiz.isFinishing());
      assertEquals("0", text(quiz, R.id.GameTimeTextView));
      Activity results = next(quiz);
      assertTrue(text(results, R.id.ResultsField1).matches("Time played: \\d+ sec"));
      // Score 100 minus 100 is 0, and one right of two answers gives 50%.
      assertEquals("Final score: 0", text(results, R.id.ResultsField2));
      assertEquals("Correct answers: 1", text(results, R.id.ResultsField3));
      assertEquals("Correct answer ratio: 50%", text(results, R.id.ResultsField5));
   }

   @Test
   public void enduranceCountsLives() throws Exception
   {
      Activity quiz = gatedQuiz(GameManager.MODE_ENDURANCE, R.string.endurance_descr);

      assertEquals("Lives: ", text(quiz, R.id.GameTimeTitle));
      assertEquals("5", text(quiz, R.id.GameTimeTextView));
      answer(quiz, false);
      assertEquals("4", text(quiz, R.id.GameTimeTextView));
      // Four right answers bring four lives back to five.
      for (int i = 0; i < 4; i++)
      {
         idle(1000);
         answer(quiz, true);
      }
      assertEquals("5", text(quiz, R.id.GameTimeTextView));
      // The fifth wrong answer in a row takes the last life and ends the game.
      for (int i = 0; i < 5; i++)
      {
         assertFalse(quiz.isFinishing());
         idle(1000);
         answer(quiz, false);
      }
      assertTrue(quiz.isFinishing());
      Activity results = next(quiz);
      // Endurance results start with the score: 400 from four right answers, less 100 for each of
      // the five last wrong ones, stops at 0; six wrong answers in all, and no ratio line.
      assertEquals("Final score: 0", text(results, R.id.ResultsField1));
      assertEquals("Correct answers: 4", text(results, R.id.ResultsField2));
      assertEquals("Wrong answers: 6", text(results, R.id.ResultsField3));
      assertEquals("", text(results, R.id.ResultsField5));
   }

   @Test
   public void pauseKeepsTheTimeAndBackLeavesTheGame() throws Exception
   {
      GameManager.setGameMode(GameManager.MODE_MARATHON);
      Activity difficulty = start(new Intent(launch(), DifficultyScreen.class));
      difficulty.findViewById(R.id.EasyBtn).performClick();
      ActivityController<Activity> controller = controller(shadowOf(difficulty).getNextStartedActivity());
      Activity quiz = controller.get();

      idle(5000);
      int shown = Integer.parseInt(text(quiz, R.id.GameTimeTextView));
      assertTrue(shown < 89);
      // While paused, ten seconds pass with no change shown.
      controller.pause();
      idle(10000);
      assertEquals(String.valueOf(shown), text(quiz, R.id.GameTimeTextView));
      // On resume, running the pending tasks at once drops the count by one second.
      controller.resume();
      idle(0);
      assertEquals(String.valueOf(shown - 1), text(quiz, R.id.GameTimeTextView));

      // Cleared so that only an intent sent by back could show up below.
      shadowOf(quiz).clearNextStartedActivities();
      // Back in Marathon leaves without a results screen, zeroes the elapsed time and stops the
      // countdown for good.
      back(quiz);
      assertTrue(quiz.isFinishing());
      assertNull(shadowOf(quiz).getNextStartedActivity());
      assertEquals(0, TimeManager.getElapsedTime());
      idle(5000);
      assertEquals(String.valueOf(shown - 1), text(quiz, R.id.GameTimeTextView));
   }

   @Test
   public void resultsShowTheGameAndGoBackToTheMenu() throws Exception
   {
      Activity quiz = leisureQuiz();
      answer(quiz, true);
      idle(1000);
      answer(quiz, true);
      idle(1000);
      answer(quiz, false);
      back(quiz);
      Activity results = next(quiz);

      // Two right and one wrong: score 100 + 100 - 100 = 100, and 2 of 3 gives 66.67%, rounded to
      // two decimals.
      assertEquals("Time played: 3 sec", text(results, R.id.ResultsField1));
      assertEquals("Final score: 100", text(results, R.id.ResultsField2));
      assertEquals("Correct answers: 2", text(results, R.id.ResultsField3));
      assertEquals("Correct answer ratio: 66.67%", text(results, R.id.ResultsField5));
      // A tap anywhere on the results layout closes it and returns to the menu with its track.
      Activity menu = tap(results, R.id.resultsFrameLayout);
      assertTrue(results.isFinishing());
      assertEquals(GreekLegendsJasonLite.class, menu.getClass());
      assertPlays(R.raw.jason);
   }

   @Test
   public void quizPlaysTheModesTrackAndAnAnswersSound() throws Exception
   {
      Activity quiz = gatedQuiz(GameManager.MODE_ENDURANCE, R.string.endurance_descr);
      // The sound pool is read from MusicManager's private field so its shadow can report which
      // sounds were played.
      ShadowSoundPool sounds = shadowOf((SoundPool) get(MusicManager.class, "soundFX"));

      assertPlays(R.raw.jason_endurance);
      answer(quiz, true);
      assertTrue(sounds.wasResourcePlayed(R.raw.sfx_correct));
      assertFalse(sounds.wasResourcePlayed(R.raw.sfx_wrong));
      idle(1000);
      answer(quiz, false);
      assertTrue(sounds.wasResourcePlayed(R.raw.sfx_wrong));
   }
}
