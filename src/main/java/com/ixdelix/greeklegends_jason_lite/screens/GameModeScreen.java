/*
 * Offers marathon, endurance and leisure game modes plus a back button, all drawn in the Algerian
 * asset font. In this Lite build the marathon and endurance buttons open the Lite note activity
 * through one shared implicit intent. Leisure stores MODE_LEISURE in GameManager and opens
 * DifficultyScreen, which reads that mode to choose its description. Back ends the screen with
 * RESULT_OK.
 */
package com.ixdelix.greeklegends_jason_lite.screens;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdelix.greeklegends_jason_lite.R;
import com.ixdelix.greeklegends_jason_lite.managers.GameManager;
import com.ixdelix.greeklegends_jason_lite.managers.MusicManager;

public class GameModeScreen extends ScreenView
{
   /**
    * Built once per instance and reused by both unavailable-mode buttons; its action string has to
    * match the intent filter of the Lite note activity for startActivity to find it.
    */
   Intent i = new Intent("com.ixdelix.greeklegends_jason_lite.LITENOTE");
   
   @Override
   public void onCreate(Bundle icicle) 
   {
      super.onCreate(icicle);
      
      super.setTitle("Greek Legends - Game Mode Selection");
      
      setContentView(R.layout.mode_selection_layout);
      
      this.findViewById(R.id.MarathonGameBtn).setOnClickListener(onClickListener());
      this.findViewById(R.id.EnduranceGameBtn).setOnClickListener(onClickListener());
      this.findViewById(R.id.LeisureGameBtn).setOnClickListener(onClickListener());
      this.findViewById(R.id.BackBtn).setOnClickListener(onClickListener());
      
      // One typeface instance is shared by all four buttons.
      Typeface font = Typeface.createFromAsset(getAssets(), "Algerian.ttf" );

      TextView txt = (TextView) this.findViewById(R.id.MarathonGameBtn);
      
      txt.setTypeface(font);
      
      TextView txt1 = (TextView) this.findViewById(R.id.EnduranceGameBtn);
      
      txt1.setTypeface(font);
      
      TextView txt2 = (TextView) this.findViewById(R.id.LeisureGameBtn);
      
      txt2.setTypeface(font);
      
      TextView txt3 = (TextView) this.findViewById(R.id.BackBtn);
      
      txt3.setTypeface(font);
   }
   
   @Override
   protected void onResume() 
   {
      MusicManager.startMusicTrack(MusicManager.MUSIC_MENU);
      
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
               case R.id.MarathonGameBtn:
               {
                  // continueMusic runs before every navigation from this screen except Back.
                  GameModeScreen.continueMusic();
                  GameModeScreen.this.startActivity(i);
               }
               break;
               
               case R.id.EnduranceGameBtn:
               {
                  GameModeScreen.continueMusic();
                  GameModeScreen.this.startActivity(i);
               }
               break;

               case R.id.LeisureGameBtn:
               {
                  try
                  {
                     GameModeScreen.continueMusic();
                     
                     // The mode has to be stored before DifficultyScreen starts, because that
                     // screen reads GameManager.getGameMode in onCreate to pick its text.
                     GameManager.setGameMode(GameManager.MODE_LEISURE);
                     
                     Intent Difficulty = new Intent(v.getContext(), DifficultyScreen.class);
                     
                     GameModeScreen.this.startActivity(Difficulty);
                  }
                  catch (Exception e)
                  {
                     // If anything here throws, the player stays on this screen and a long toast
                     // is shown.
                     Toast.makeText(GameModeScreen.this.getApplicationContext(),
                        "An error occured with starting the difficulty screen.",
                        Toast.LENGTH_LONG).show(); 
                  }
               }
               break;
               
               case R.id.BackBtn:
               {
                  setResult(RESULT_OK, new Intent());
                  // There is no break after finish, so control falls into the empty default and
                  // nothing more runs.
                  finish();
               }
               
               default: // Do nothing.
               {
               }
            }
         }
      };
   }
}
