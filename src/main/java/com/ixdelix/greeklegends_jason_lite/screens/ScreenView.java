package com.ixdelix.greeklegends_jason_lite.screens;

import android.app.Activity;
import android.view.View;

import com.ixdelix.greeklegends_jason_lite.managers.MusicManager;

/**
 * Base of every screen. Leaving a screen pauses the music, unless continueMusic was called just
 * before the move to another screen.
 */
public abstract class ScreenView extends Activity
{
   private static boolean keepMusic = false;

   /**
    * Keeps the music playing through the next screen change.
    */
   public static void continueMusic()
   {
      keepMusic = true;
   }

   @Override
   protected void onPause()
   {
      if (!keepMusic)
      {
         MusicManager.stopMusicTrack();
      }

      keepMusic = false;

      super.onPause();
   }

   /** Required for onClick events */
   protected abstract View.OnClickListener onClickListener();
}
