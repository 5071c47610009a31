/*
 * Shows a splash layout. One second in, it swaps the logo image and starts a fade animation, and
 * at three seconds it closes itself with RESULT_OK. Back is swallowed for the whole splash, and
 * the menu track starts on each resume.
 */
package com.ixdelix.greeklegends_jason_lite.screens;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.ixdelix.greeklegends_jason_lite.R;
import com.ixdelix.greeklegends_jason_lite.managers.MusicManager;

public class IntroScreen extends ScreenView 
{
   @Override
   public void onCreate(Bundle icicle) 
   {
      super.onCreate(icicle);
      
      super.setTitle("Greek Legends - Intro");
              
      setContentView(R.layout.splash_layout); 

      // Declared final so the posted runnables can use them.
      final Animation Fade = AnimationUtils.loadAnimation(this, R.anim.animation_fade_in_and_out);
      final ImageView Logo = (ImageView) this.findViewById(R.id.LogoImageView);

      Handler handler = new Handler();

      // Both runnables go on the same main-thread handler, and each delay counts from posting. The
      // fade therefore starts at 1000 ms and the screen ends at 3000 ms, 2000 ms after the fade
      // starts.
      handler.postDelayed(new Runnable()
      {
         @Override
         public void run() 
         {
            Logo.setImageResource(R.drawable.image_company_logo_fade);
            // Any running animation on the logo is cleared first, so the fade starts from its
            // beginning.
            Logo.clearAnimation();
            Logo.startAnimation(Fade);
         }
      }, 1000);

      handler.postDelayed(new Runnable()
      {
         @Override
         public void run() 
         {
            setResult(RESULT_OK, new Intent());
            finish();
         }
      }, 3000); 
   }
   
   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event)
   {
      // Override the Back key press: we don't want to close the app
      // during the intro display.
      if (keyCode == KeyEvent.KEYCODE_BACK) 
      {
         // Returning true marks Back as handled, so the default Back behaviour, which would close
         // the activity, does not run.
         return true;
      } 
      else 
      {  
         // For other keys the superclass is called, but its result is dropped and false is
         // returned below.
         super.onKeyDown(keyCode, event);
      }
      
      return false;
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
               case R.layout.splash_layout:
               {
                  setResult(RESULT_OK, new Intent());
                  finish();
               }
               break;
            }
         }
      };
   }
}
