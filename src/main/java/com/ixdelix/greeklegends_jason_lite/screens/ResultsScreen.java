/*
 * Shows the end-of-game results that GameManager fills in for this activity, over the menu music.
 * Tapping the results frame or pressing Back calls continueMusic, starts the GreekLegendsJasonLite
 * activity and finishes this screen, so both exits lead to the same place.
 */
package com.ixdelix.greeklegends_jason_lite.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.ixdelix.greeklegends_jason_lite.GreekLegendsJasonLite;
import com.ixdelix.greeklegends_jason_lite.R;
import com.ixdelix.greeklegends_jason_lite.managers.GameManager;
import com.ixdelix.greeklegends_jason_lite.managers.MusicManager;

public class ResultsScreen extends ScreenView
{
   @Override
   public void onCreate(Bundle icicle) 
   {
      super.onCreate(icicle);
      
      super.setTitle("Greek Legends - Results");
      
      setContentView(R.layout.results_layout);
      
      MusicManager.startMusicTrack(MusicManager.MUSIC_MENU);
      
      // GameManager gets this activity before populateResults, which runs after setContentView, so
      // the results layout is already in place when the results are filled in.
      GameManager.setContext(this);
      GameManager.populateResults();
      
      findViewById(R.id.resultsFrameLayout).setOnClickListener(onClickListener());
   }
   
   @Override
   protected void onResume() 
   {
      MusicManager.startMusicTrack(MusicManager.MUSIC_MENU);
      
      super.onResume();
   }
   
   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event)
   {         
      if (keyCode == KeyEvent.KEYCODE_BACK)
      { 
         continueMusic();
         
         // A new GreekLegendsJasonLite activity is started before this one finishes, so the app
         // does not drop back to whatever screen lay under the results.
         startActivity(new Intent(ResultsScreen.this, GreekLegendsJasonLite.class));
         
         finish();
         
         // finish is called before the key is passed on. Keys other than Back return false without
         // reaching the superclass.
         return super.onKeyDown(keyCode, event);
      }
      
      return false;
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
               case R.id.resultsFrameLayout:
               {
                  continueMusic();
                  
                  startActivity(new Intent(ResultsScreen.this, GreekLegendsJasonLite.class));
                  
                  finish();
               }
               break;
            }
         }
      };
   }
}
