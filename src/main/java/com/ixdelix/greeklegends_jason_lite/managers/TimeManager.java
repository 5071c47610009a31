package com.ixdelix.greeklegends_jason_lite.managers;

import android.os.Handler;
import android.widget.TextView;

/**
 * The Handler is created when the class loads, so TimeManager must first be used on a thread with
 * a Looper.
 */
public final class TimeManager
{
	// Values and TextViews used for the game timer
	// --------------------------------------------------------------------
	private static int seconds = 0;
	/**
	 * Incremented by every tick of either timer. It is only zeroed by ResetTimers.
	 */
	private static int elapsedTime = 0;
	/**
	 * Holds the remaining countdown after PauseGameTimer, or the elapsed leisure time after
	 * PauseLeisureTimer.
	 */
	private static int pausedSeconds = 0;
	private static TextView currentTextView;
	private static Handler timeHandler = new Handler();

	/**
	 * Reset and clear all the stored timer data.
	 */
	public static void ResetTimers()
	{
		seconds = 0;
		elapsedTime = 0;
		pausedSeconds = 0;
	}

	/**
	 * Begins the game timer countdown.
	 * @param textView - The timer to modify, to update the value on screen
	 * @param timeToStart - Time that the game timer will begin countdown from
	 */
	public static void BeginGameTimer(final TextView textView, final int timeToStart)
	{
		TimeManager.currentTextView = textView;
		TimeManager.seconds = timeToStart;

		// Removing first keeps a restart from running two chains, which would tick twice per
		// second.
		timeHandler.removeCallbacks(GameTimer);
		// The first tick runs at once, so a start at 90 shows 89 immediately.
		timeHandler.postDelayed(GameTimer, 0);
	}

	/**
	 * Begins the leisure timer.
	 */
	public static void BeginLeisureTimer()
	{
		timeHandler.removeCallbacks(LeisureTimer);
		timeHandler.postDelayed(LeisureTimer, 0);
	}

	/**
	 * Resumes the game timer with the stored time.
	 * @param textView - The timer to modify, to update the value on screen
	 */
	public static void ResumeGameTimer(final TextView textView)
	{
		// Needs PauseGameTimer to have stored the time first.
		BeginGameTimer(textView, pausedSeconds);
	}

	/**
	 * Stops the game timer.
	 */
	public static void StopGameTimer()
	{
		timeHandler.removeCallbacks(GameTimer);
	}

	/**
	 * Stops the leisure timer.
	 */
	public static void StopLeisureTimer()
	{
		timeHandler.removeCallbacks(LeisureTimer);
	}

	/**
	 * @param timeToAdd - Seconds to add to the current countdown
	 */
	public static void IncreaseTime(final int timeToAdd)
	{
		seconds += timeToAdd;
		currentTextView.setText(String.valueOf(seconds));
	}

	/**
	 * @param timeToDecrease - Seconds to decrease from the current countdown
	 */
	public static void DecreaseTime(final int timeToDecrease)
	{
		seconds -= timeToDecrease;

		// Does not end the game itself. The next GameTimer tick reaches 0 and ends it.
		if (seconds <= 0)
		{
			seconds = 0;
		}

		currentTextView.setText(String.valueOf(seconds));
	}

	/**
	 * @return elapsedTime - seconds passed during gameplay
	 */
	public static int getElapsedTime()
	{
		return elapsedTime;
	}

	/**
	 * Stores the remaining countdown time and stops the game timer.
	 */
	public static void PauseGameTimer()
	{
		pausedSeconds = seconds;
		StopGameTimer();
	}

	/**
	 * Stores the time passed in leisure and stops the leisure timer.
	 */
	public static void PauseLeisureTimer()
	{
		pausedSeconds = elapsedTime;
		StopLeisureTimer();
	}

	/**
	 * A countdown decreasing every second that ends the game
	 * when it reaches 0.
	 */
	private static Runnable GameTimer = new Runnable()
	{
		@Override
		public void run()
		{
			seconds--;
			elapsedTime++;

			if (seconds <= 0)
			{
				seconds = 0;
			}

			currentTextView.setText(String.valueOf(seconds));

			// Posted before the check so the countdown continues. At 0 it is removed again below,
			// before endGame.
			timeHandler.postDelayed(this, 1000);

			if (seconds <= 0)
			{
				timeHandler.removeCallbacks(this);

				GameManager.endGame();
			}
		}
	};

	/**
	 * Counts the time passed during leisure mode.
	 */
	private static Runnable LeisureTimer = new Runnable()
	{
		@Override
		public void run()
		{
			elapsedTime++;

			// Keeps counting every second until StopLeisureTimer or PauseLeisureTimer.
			timeHandler.postDelayed(this, 1000);
		}
	};

	/**
	 * @return The stored time when a timer is paused.
	 */
	public static int getPausedSeconds()
	{
		return pausedSeconds;
	}
}
