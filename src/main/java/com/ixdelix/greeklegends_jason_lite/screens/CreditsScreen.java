/*
 * Shows the credits layout with the credits music track and closes when its root view is tapped.
 * The track is started in both onCreate and onResume, so returning to this screen starts it again.
 * The tap handler ends the activity with RESULT_OK.
 */
package com.ixdelix.greeklegends_jason_lite.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixdelix.greeklegends_jason_lite.R;
import com.ixdelix.greeklegends_jason_lite.managers.MusicManager;

public class CreditsScreen extends ScreenView
{
   @Override
   public void onCreate(Bundle icicle)
   {
      super.onCreate(icicle);
      
      super.setTitle("Greek Legends - Credits");
      
      setContentView(R.layout.credits_layout);
      
      MusicManager.startMusicTrack(MusicManager.MUSIC_CREDITS);
      
      // The whole credits view is the tap target, so a tap anywhere on it closes the screen.
      findViewById(R.id.credits_screen).setOnClickListener(onClickListener());
   }
   
   @Override
   protected void onResume() 
   {
      MusicManager.startMusicTrack(MusicManager.MUSIC_CREDITS);
      
      super.onResume();
   }
   
   @Override
   protected View.OnClickListener onClickListener()
   {
      return new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            switch (v.getId())
            {
               case R.id.credits_screen:
               {
                  // An empty Intent goes back with RESULT_OK, so a caller waiting for a result
                  // gets success but no extras.
                  setResult(RESULT_OK, new Intent());
                  finish();
               }
               break;
            }
         }
      };
   }
}
