package com.ixdelix.greeklegends_jason_lite.managers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.ixdelix.greeklegends_jason_lite.R;
import com.ixdelix.greeklegends_jason_lite.screens.GamePlayScreen;
import com.ixdelix.greeklegends_jason_lite.screens.ResultsScreen;

import java.text.DecimalFormat;
import java.util.Random;

/**
 * Static game state kept across screens. currentContext must be the active Activity, because
 * handleAnswer, endGame and populateResults cast it to one.
 */
public final class GameManager
{
	// Private static fields
	// --------------------------------------------------------------------
	private static Context currentContext = null;
	private static int currentGameMode = 0;

	private static boolean easyDifficulty = true;

	/**
	 * Button number (1 to 4) showing database answer 1. It is set by randomizeAnswers for each
	 * question.
	 */
	private static int correctAnswer = 1;

	/**
	 * Set on the first click of a question and cleared by flashButton after 1000 ms, so further
	 * taps during the flash are ignored.
	 */
	private static boolean ignoreButtonPress = false;
	private static int correctAnswersAmount = 0;
	private static int wrongAnswersAmount = 0;
	private static int remainingLives = 0;
	/**
	 * Correct answers counted toward the next extra life in endurance mode.
	 */
	private static int toGainLife = 0;
	private static int currentScore = 0;
	private static final int DEFAULT_SCORE_CHANGE = 100;


	// Game modes and the marathon starting times depending on the difficulty
	// --------------------------------------------------------------------
	public static final int MODE_MARATHON = 1;
	public static final int MODE_ENDURANCE = 2;
	public static final int MODE_LEISURE = 3;

	private static final int MARATHON_EASY_STARTING_TIME = 90;
	private static final int MARATHON_HARD_STARTING_TIME = 60;


	/**
	 * Sets the current context to handle all UI changes from a different class
	 * @param context - The current context (Activity)
	 */
	public static void setContext(final Context context)
	{
		GameManager.currentContext = context;
	}


	// Clears all of the data stored in this class and resets the timers
	// --------------------------------------------------------------------
	public static void clearData()
	{
		// Mode, difficulty and ignoreButtonPress keep their values across clearData.
		correctAnswersAmount = 0;
		wrongAnswersAmount = 0;
		remainingLives = 0;
		toGainLife = 0;
		currentScore = 0;
		TimeManager.ResetTimers();
	}

	/**
	 * Sets the current game mode. It can be: MODE_MARATHON,
	 * MODE_ENDURANCE or MODE_LEISURE
	 * @param mode - The game mode
	 */
	public static void setGameMode(final int mode)
	{
		currentGameMode = mode;
	}

	/**
	 * @return The current game mode.
	 */
	public static int getGameMode()
	{
		return currentGameMode;
	}


	// The difficulty changes it based on some probabilities
	// Easy difficulty will give you 65% of easy questions
	// and 35% hard questions, and viceversa.
	// --------------------------------------------------------------------
	public static void setEasyDifficulty()
	{
		easyDifficulty = true;
	}

	public static void setHardDifficulty()
	{
		easyDifficulty = false;
	}

	/**
	 * @return True if it is easy mode, False if it is a hard mode.
	 */
	public static boolean getIsEasy()
	{
		return easyDifficulty;
	}

	/**
	 * Generates and sets the next question.
	 * @param question - TextView that holds the question.
	 * @param button1 - Button that holds the first answer.
	 * @param button2 - Button that holds the second answer.
	 * @param button3 - Button that holds the third answer.
	 * @param button4 - Button that holds the fourth answer.
	 */
	public static void newQuestion(final TextView question, final TextView button1,
			final TextView button2, final TextView button3, final TextView button4)
	{
		// Shuffling first sets correctAnswer for this question. answersArray[k] is the database
		// answer shown on button k + 1.
		int previousAnswer = correctAnswer;
		int[] answersArray = randomizeAnswers();
		// Each question picks its own table, so both easy and hard lists are used in one game.
		boolean easy = randomizeDifficulty();

		try
		{
			// getQuestion must run before getAnswer, because it advances the row the answers are
			// read from.
			question.setText(DatabaseManager.getQuestion(easy));
			button1.setText(DatabaseManager.getAnswer(easy, answersArray[0]));
			button2.setText(DatabaseManager.getAnswer(easy, answersArray[1]));
			button3.setText(DatabaseManager.getAnswer(easy, answersArray[2]));
			button4.setText(DatabaseManager.getAnswer(easy, answersArray[3]));
		}

		catch (Exception e)
		{
			// On an empty list, the question and buttons keep their previous text, and so the
			// previous button stays the correct one.
			correctAnswer = previousAnswer;
			Log.e("Question error", "Error when populating scroll or buttons: " + e.toString());
		}
	}

	/**
	 * @return If the difficulty is easy(true) or hard(false).
	 */
	private static boolean randomizeDifficulty()
	{
		// The value is 1 to 100. Easy mode gives easy questions on 1 to 65, and hard mode on 66 to
		// 100.
		int percentage = new Random().nextInt(100) + 1;

		if (easyDifficulty)
		{
			if (percentage > 65)
				return false;
		}

		else
		{
			if (percentage <= 65)
				return false;
		}

		return true;
	}


	// Randomly sets the place where the correct answer will be located among
	// the 4 possibilities.
	// --------------------------------------------------------------------
	/**
	 * @return The answer numbers 1 to 4 shuffled, to distribute the answers along the 4 buttons
	 */
	private static int[] randomizeAnswers()
	{
		int array[] = new int[]
		{
				1, 2, 3, 4
		};

		Random rand = new Random();

		// Fisher-Yates shuffle. Position i gets its final value when i is visited. Running down to
		// i = 0 makes sure value 1 is seen even when it stays at index 0.
		for (int i = array.length - 1; i >= 0; i--)
		{
			int j = rand.nextInt(i + 1);

			int temp = array[j];

			array[j] = array[i];

			array[i] = temp;

			if (temp == 1)
			{
				// If value 1 lands at index 2, button 3 holds the correct answer.
				correctAnswer = i + 1;
			}
		}

		return array;
	}


	// Sets the timers or lives depending on the game mode
	// (marathon, endurance, leisure) selected.
	// --------------------------------------------------------------------
	/**
	 * Choose a starting game time, the time is where the timer
	 * is going to start its countdown of seconds. In endurance mode
	 * the number of lives is set instead.
	 * @param timerNumber - Timer to manage its number of seconds/lives
	 * @param timerTitle - Timer to change between lives(endurance) and time(marathon)
	 */
	public static void handleTimer(final TextView timerNumber, final TextView timerTitle)
	{
		// Marathon counts down from 90 or 60 seconds. Endurance shows 5 or 3 lives in the timer
		// view. Leisure counts up with no display.
		if (currentGameMode == MODE_MARATHON)
		{
			if (easyDifficulty)
			{
				TimeManager.BeginGameTimer(timerNumber, MARATHON_EASY_STARTING_TIME);
			}

			else
			{
				TimeManager.BeginGameTimer(timerNumber, MARATHON_HARD_STARTING_TIME);
			}
		}

		else if (currentGameMode == MODE_ENDURANCE)
		{
			if (easyDifficulty)
			{
				timerNumber.setText("5");
				remainingLives = 5;
				timerTitle.setText("Lives: ");
			}

			else
			{
				timerNumber.setText("3");
				remainingLives = 3;
				timerTitle.setText("Lives: ");
			}
		}

		else if (currentGameMode == MODE_LEISURE)
		{
			timerNumber.setText("");
			timerTitle.setText("");

			TimeManager.BeginLeisureTimer();
		}

		else
		{
			timerNumber.setText("");
			timerTitle.setText("");
		}
	}


	// Sets the default value for the player score.
	// --------------------------------------------------------------------
	/**
	 * Choose a default value for the score.
	 * @param score - Score TextView of the label where the score is.
	 * @param title - Score TextView of the label where the title of the category is.
	 */
	public static void handleScore(final TextView score, final TextView title)
	{
		currentScore = 0;
	}

	/**
	 * Increase the player score by the given amount.
	 * @param number - Score TextView of the item where you get to see the score
	 * (during the game, for example).
	 * @param increase - Amount to add to the score
	 */
	public static void increaseScore(final TextView number, final int increase)
	{
		currentScore += increase;
		number.setText(String.valueOf(currentScore));
	}

	/**
	 * Decrease the player score by the given amount, never below 0.
	 * @param number - Score TextView of the item where you get to see the score
	 * (during the game, for example).
	 * @param decrease - Amount to subtract from the score
	 */
	public static void decreaseScore(final TextView number, final int decrease)
	{
		currentScore -= decrease;

		if (currentScore < 0)
		{
			currentScore = 0;
		}

		number.setText(String.valueOf(currentScore));
	}


	// Handles the answers when clicked,
	// it changes the timer according to the mode selected
	// ----------------------------------------------------------------------------


	/**
	 * Choose what to do when an answer is clicked.
	 * @param answerNumber - The number of the answer that has been selected
	 * @param button1 - Button with the first option
	 * @param button2 - Button with the second option
	 * @param button3 - Button with the third option
	 * @param button4 - Button with the fourth option
	 */
	public static void handleAnswer(final int answerNumber, final Button button1,
			final Button button2, final Button button3, final Button button4)
	{
		if (!ignoreButtonPress)
		{
			// Set before any other work, so a second tap within the same second does nothing.
			ignoreButtonPress = true;

			button1.setBackgroundResource(R.drawable.btn_game_default);
			button2.setBackgroundResource(R.drawable.btn_game_default);
			button3.setBackgroundResource(R.drawable.btn_game_default);
			button4.setBackgroundResource(R.drawable.btn_game_default);

			// Set for the same 1000 ms as the flash.
			GamePlayScreen.buttonsBound = true;

			Handler handler = new Handler();

			handler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					button1.setBackgroundResource(R.drawable.button_game);
					button2.setBackgroundResource(R.drawable.button_game);
					button3.setBackgroundResource(R.drawable.button_game);
					button4.setBackgroundResource(R.drawable.button_game);

					GamePlayScreen.buttonsBound = false;
				}
			}, 1000);

			// The game Activity's layout must contain GameScoreTextView.
			TextView scoreNumber = (TextView) ((Activity) currentContext)
					.findViewById(R.id.GameScoreTextView);

			if (answerNumber == correctAnswer)
			{
				switch (answerNumber)
				{
				case 1:
					flashButton(button1, true);
					break;

				case 2:
					flashButton(button2, true);
					break;

				case 3:
					flashButton(button3, true);
					break;

				case 4:
					flashButton(button4, true);
					break;
				}

				MusicManager.playSFX(MusicManager.SFX_CORRECT);

				correctAnswersAmount++;
				increaseScore(scoreNumber, DEFAULT_SCORE_CHANGE);

				if (currentGameMode == MODE_MARATHON)
				{
					// A correct answer gives +4 seconds and a wrong one -2. DecreaseTime keeps the
					// time at 0 or above.
					TimeManager.IncreaseTime(4);
				}

				else if (currentGameMode == MODE_ENDURANCE)
				{
					// toGainLife is not reset on a wrong answer, so the four correct answers need
					// not be in a row. Lives have no upper limit.
					toGainLife++;

					// If the player has gotten 4 correct answers, he gets one life back
					if (toGainLife >= 4)
					{
						toGainLife = 0;
						remainingLives++;

						TextView timerNumber = (TextView) ((Activity) currentContext)
								.findViewById(R.id.GameTimeTextView);
						// In endurance mode the timer view shows lives.
						timerNumber.setText(String.valueOf(remainingLives));
					}
				}
			}

			else
			{
				switch (answerNumber)
				{
				case 1:
					flashButton(button1, false);
					break;

				case 2:
					flashButton(button2, false);
					break;

				case 3:
					flashButton(button3, false);
					break;

				case 4:
					flashButton(button4, false);
					break;
				}

				switch (correctAnswer)
				{
				case 1:
					flashButton(button1, true);
					break;

				case 2:
					flashButton(button2, true);
					break;

				case 3:
					flashButton(button3, true);
					break;

				case 4:
					flashButton(button4, true);
					break;
				}

				MusicManager.playSFX(MusicManager.SFX_WRONG);

				wrongAnswersAmount++;
				decreaseScore(scoreNumber, DEFAULT_SCORE_CHANGE);

				if (currentGameMode == MODE_MARATHON)
				{
					TimeManager.DecreaseTime(2);
				}

				else if (currentGameMode == MODE_ENDURANCE)
				{
					remainingLives--;

					TextView timerNumber = (TextView) ((Activity) currentContext)
							.findViewById(R.id.GameTimeTextView);
					timerNumber.setText(String.valueOf(remainingLives));

					// If the player hasn't got any more lives, the game is over
					if (remainingLives <= 0)
					{
						// endGame finishes this Activity. The flash callbacks already posted still
						// run.
						endGame();
					}
				}
			}
		}
	}


	// Flashes the button background to show if the answer is correct or wrong
	// --------------------------------------------------------------------
	/**
	 * Shows a visual representation of the correct and wrong answer
	 * @param button - Button to change its background flashing
	 * @param correctAnswer - Boolean to check if the current answer is correct
	 */
	private static void flashButton(final Button button, final boolean correctAnswer)
	{
		// Timeline: 0 ms result colour, 250 ms default, 500 ms result colour, 750 ms normal, 1000
		// ms input unlocked. After a wrong answer both flashed buttons post the unlock.
		final Handler handler = new Handler();

		setFlashBG(button, correctAnswer);

		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				button.setBackgroundResource(R.drawable.btn_game_default);
			}
		}, 250);

		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				setFlashBG(button, correctAnswer);
			}
		}, 500);

		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				button.setBackgroundResource(R.drawable.button_game);
			}
		}, 750);

		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				ignoreButtonPress = false;
			}
		}, 1000);
	}

	/**
	 * Set the correct image depending if it is correct or incorrect.
	 * @param button - Button to set the correct background
	 * @param answer - true if it is the correct answer, false if it is not
	 */
	private static void setFlashBG(final Button button, final boolean answer)
	{
		int buttonBG = R.drawable.btn_game_wrong;

		if (answer)
		{
			buttonBG = R.drawable.btn_game_correct;
		}

		button.setBackgroundResource(buttonBG);
	}


	// Stops both timers and goes to the Results Screen
	// --------------------------------------------------------------------
	public static void endGame()
	{
		TimeManager.StopGameTimer();
		TimeManager.StopLeisureTimer();

		// The counters are static, so populateResults on the next screen can still read them.
		// clearData must come after that.
		currentContext.startActivity(new Intent(currentContext, ResultsScreen.class));

		((Activity) currentContext).finish();
	}

	/**
	 * Displays the results of the finished game depending on the game mode
	 */
	public static void populateResults()
	{
		TextView result1 = (TextView) ((Activity) currentContext).findViewById(R.id.ResultsField1);
		TextView result2 = (TextView) ((Activity) currentContext).findViewById(R.id.ResultsField2);
		TextView result3 = (TextView) ((Activity) currentContext).findViewById(R.id.ResultsField3);
		TextView result5 = (TextView) ((Activity) currentContext).findViewById(R.id.ResultsField5);


		// 3 correct and 1 wrong give 75. With no wrong answers, including no answers at all, the
		// ratio is shown as 100.
		float Ratio = (float) correctAnswersAmount / (correctAnswersAmount + wrongAnswersAmount) * 100f;
		if(wrongAnswersAmount == 0)
		{
			Ratio = 100;
		}
		// Up to two decimals: 2 of 3 shows as 66.67.
		String strRatio = new DecimalFormat("#.##").format(Ratio);

		if (currentGameMode == MODE_MARATHON)
		{
			result1.setText("Time played: " + String.valueOf(TimeManager.getElapsedTime()) + " sec");
			result2.setText("Final score: " + String.valueOf(currentScore));
			result3.setText("Correct answers: " + String.valueOf(correctAnswersAmount));
			result5.setText("Correct answer ratio: " + strRatio + "%");
		}

		else if (currentGameMode == MODE_ENDURANCE)
		{
			result1.setText("Final score: " + String.valueOf(currentScore));
			result2.setText("Correct answers: " + String.valueOf(correctAnswersAmount));
			result3.setText("Wrong answers: " + String.valueOf(wrongAnswersAmount));
			result5.setText("");
		}

		else if (currentGameMode == MODE_LEISURE)
		{
			result1.setText("Time played: " + String.valueOf(TimeManager.getElapsedTime()) + " sec");
			result2.setText("Final score: " + String.valueOf(currentScore));
			result3.setText("Correct answers: " + String.valueOf(correctAnswersAmount));
			result5.setText("Correct answer ratio: " + strRatio + "%");
		}
	}
}
