package com.ixdelix.greeklegends_jason_lite.managers;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.ixdelix.greeklegends_jason_lite.R;

import java.util.HashMap;

/**
 * One MediaPlayer and one SoundPool shared app-wide. initSounds must run before playSFX.
 */
public final class MusicManager
{
	public static final boolean MUTE = false;

	private static int currentTrack = 0;
	private static AudioManager audioManager;
	private static MediaPlayer musicTrack;
	private static SoundPool soundFX;
	private static HashMap<Integer, Integer> soundFXMap;
	private static Context currentContext;

	// Constants of the different music tracks
	// --------------------------------------------------------------------
	public static final int MUSIC_MENU = 1;
	public static final int MUSIC_MARATHON = 2;
	public static final int MUSIC_ENDURANCE = 3;
	public static final int MUSIC_CREDITS = 9;

	public static final int SFX_CORRECT = 1;
	public static final int SFX_WRONG = 2;


	/**
	 * Initializes the sound effects.
	 * @param context - The current context (activity)
	 */
	public static void initSounds(final Context context)
	{
		currentContext = context;
		// Plays up to 3 effects at once on the music stream, so they follow the media volume.
		soundFX = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
		soundFXMap = new HashMap<Integer, Integer>();

		audioManager = (AudioManager) currentContext.getSystemService(Context.AUDIO_SERVICE);

		// Maps the SFX_ constants to the sample IDs returned by load. Both loads pass priority 1.
		soundFXMap
				.put(SFX_CORRECT, soundFX.load(currentContext, R.raw.sfx_correct, 1));
		soundFXMap.put(SFX_WRONG, soundFX.load(currentContext, R.raw.sfx_wrong, 1));
	}


	// Start or resume any music file
	// --------------------------------------------------------------------
	/**
	 * @param selectedTrack - Integer representing the music to be played
	 */
	public static void startMusicTrack(final int selectedTrack)
	{
		if (musicTrack != null)
		{
			if (musicTrack.isPlaying())
			{
				// Paused rather than stopped, so the same track can resume where it was.
				musicTrack.pause();
			}
		}

		// The same track with an existing player resumes from its pause point. Any other track
		// creates a new player and releases the old one.
		if (selectedTrack != currentTrack || musicTrack == null)
		{
			MediaPlayer oldTrack = musicTrack;

			switch (selectedTrack)
			{
			case MUSIC_MENU:
				musicTrack = MediaPlayer.create(currentContext, R.raw.jason);
				currentTrack = selectedTrack;
				break;

			case MUSIC_MARATHON:
				musicTrack = MediaPlayer.create(currentContext, R.raw.argonauts_marathon);
				currentTrack = selectedTrack;
				break;

			case MUSIC_ENDURANCE:
				musicTrack = MediaPlayer.create(currentContext, R.raw.jason_endurance);
				currentTrack = selectedTrack;
				break;

			case MUSIC_CREDITS:
				musicTrack = MediaPlayer.create(currentContext, R.raw.jasoncredits);
				currentTrack = selectedTrack;
				break;

			// An unknown track leaves the current player, which is then restarted below. With no
			// player, nothing plays.
			default:
				break;
			}

			if (oldTrack != null && oldTrack != musicTrack)
			{
				oldTrack.release();
			}
		}

		if (musicTrack != null)
		{
			musicTrack.start();
			musicTrack.setLooping(true);
		}
	}

	/**
	 * Pauses the currently playing music track.
	 */
	public static void stopMusicTrack()
	{
		if (musicTrack != null)
		{
			// Keeps the position for startMusicTrack to resume from.
			musicTrack.pause();
		}
	}

	/**
	 * Stops and releases the currently playing music track.
	 */
	public static void removeMusicTrack()
	{
		if (musicTrack != null)
		{
			musicTrack.stop();
			musicTrack.release();
			// Cleared so that the next startMusicTrack creates a new player.
			musicTrack = null;
		}
	}


	/**
	 * Plays any previously loaded sound effect at the current music volume.
	 * @param sfx - Integer specifying the sound effect to play
	 */
	public static void playSFX(final int sfx)
	{
		float streamVolumeCurr = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		float streamVolumeMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		// Scales to 0 to 1, so volume 7 of 15 plays at about 0.47.
		streamVolumeCurr = streamVolumeCurr / streamVolumeMax;

		// sfx must be SFX_CORRECT or SFX_WRONG. Any other key gives null, which fails when
		// unboxed.
		soundFX.play(soundFXMap.get(sfx), streamVolumeCurr, streamVolumeCurr, 1, 0, 1f);
	}
}
