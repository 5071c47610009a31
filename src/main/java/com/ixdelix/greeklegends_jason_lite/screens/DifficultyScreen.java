/*
 * Lets the player pick a difficulty for the mode already stored in GameManager, and shows that
 * mode's description above two buttons drawn in an asset font. Easy sets the difficulty, clears
 * the stored game data and opens GamePlayScreen. Hard opens the Lite note activity through an
 * implicit intent instead. The menu track is started on every resume.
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

public class DifficultyScreen extends ScreenView
{
   @Override
   public void onCreate(Bundle icicle) 
   {
      super.onCreate(icicle);
      
      super.setTitle("Greek Legends - Difficulty Selection");

      setContentView(R.layout.difficulty_selection_layout);
      
      this.findViewById(R.id.EasyBtn).setOnClickListener(onClickListener());
      this.findViewById(R.id.HardBtn).setOnClickListener(onClickListener());

      // One typeface instance is loaded per onCreate and shared by both buttons.
      Typeface font = Typeface.createFromAsset( getAssets(), "Algerian.ttf" );

      TextView txt = (TextView) this.findViewById(R.id.EasyBtn);

      txt.setTypeface(font);

      TextView txt1 = (TextView) this.findViewById(R.id.HardBtn);

      txt1.setTypeface(font);

      TextView scroll = (TextView) this.findViewById(R.id.ScrollTextView);
      
      try
      {
         // Marathon, endurance and leisure each get their own description string; any other mode
         // value leaves the scroll text as the layout defines it.
         switch (GameManager.getGameMode())
         {
            case GameManager.MODE_MARATHON:
            {
               scroll.setText(R.string.marathon_descr);
            }
            break;
            
            case GameManager.MODE_ENDURANCE:
            {
               scroll.setText(R.string.endurance_descr);
            }
            break;
            
            case GameManager.MODE_LEISURE:
            {
               scroll.setText(R.string.leisure_descr);
            }
            break;
            
            default: // Do nothing.
            {
            }
         }
      }
      catch (Exception e)
      {
         // If reading the mode throws, the screen still opens with the layout's text, and a long
         // toast reports the problem.
         Toast.makeText(this.getApplicationContext(),
            "There was a problem with detecting the selected mode.",
            Toast.LENGTH_LONG).show(); 
      }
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
               case R.id.EasyBtn:
               {
                  try
                  {                     
                     // The order is set difficulty, clear data, then start play, so
                     // GamePlayScreen's onCreate, which at once asks GameManager for a question,
                     // runs after both calls.
                     GameManager.setEasyDifficulty();
                     
                     GameManager.clearData();
                     
                     Intent GamePlay = new Intent(v.getContext(), GamePlayScreen.class);
                     
                     // Any exception in these steps is caught with no message, so a failure leaves
                     // the player on this screen without feedback.
                     DifficultyScreen.this.startActivity(GamePlay);
                  }
                  catch (Exception e) {}
               }
               break;
               
               case R.id.HardBtn:
               {
                  // Hard difficulty is not available in the Lite version.
                  Intent i = new Intent("com.ixdelix.greeklegends_jason_lite.LITENOTE");
                  // No other case follows, so control leaves the switch after starting the note
                  // activity.
                  DifficultyScreen.this.startActivity(i);
               }
            }
         }
      };
   }
}
