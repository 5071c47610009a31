/*
 * Runs one quiz session. It picks the mode's music, hands itself to GameManager, wires eight
 * answer targets and asks GameManager for the first question, the timer display and the score
 * display. Each answer tap goes to GameManager.handleAnswer with its number from 1 to 4 and the
 * four answer buttons, and one second later the next question is loaded into the same views.
 * Lifecycle hooks pause and resume the leisure or game timer through TimeManager, and Back ends
 * the session in a different way depending on the mode.
 */
package com.ixdelix.greeklegends_jason_lite.screens;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdelix.greeklegends_jason_lite.R;
import com.ixdelix.greeklegends_jason_lite.managers.GameManager;
import com.ixdelix.greeklegends_jason_lite.managers.MusicManager;
import com.ixdelix.greeklegends_jason_lite.managers.TimeManager;

public class GamePlayScreen extends ScreenView
{   
   /**
    * Static, so it is shared by every instance and visible to other classes. onClick ignores all
    * input while it is true, and nothing in this class changes it.
    */
   public static boolean buttonsBound = false;

   @Override
   public void onCreate(Bundle icicle) 
   {
      super.onCreate(icicle);
      
      super.setTitle("Greek Legends - Game Play");

      setContentView(R.layout.gameplay_layout);
      
      // Only marathon and endurance have their own tracks; leisure and any other mode fall to the
      // default and play the marathon track.
      switch (GameManager.getGameMode())
      {
         case GameManager.MODE_MARATHON:
         {
            MusicManager.startMusicTrack(MusicManager.MUSIC_MARATHON);
         }
         break;
         
         case GameManager.MODE_ENDURANCE:
         {
            MusicManager.startMusicTrack(MusicManager.MUSIC_ENDURANCE);
         }
         break;
         
         default:
         {
            MusicManager.startMusicTrack(MusicManager.MUSIC_MARATHON);
         }
      }
      
      // The activity is passed to GameManager before the newQuestion, handleTimer and handleScore
      // calls below, so those calls run with it already set.
      GameManager.setContext(this);
      
      this.findViewById(R.id.Answer1Btn).setOnClickListener(onClickListener());
      this.findViewById(R.id.Answer2Btn).setOnClickListener(onClickListener());
      this.findViewById(R.id.Answer3Btn).setOnClickListener(onClickListener());
      this.findViewById(R.id.Answer4Btn).setOnClickListener(onClickListener());
      // Each answer label gets the same listener as its button, so tapping either the button or
      // its text sends the same answer number.
      this.findViewById(R.id.butText1).setOnClickListener(onClickListener());
      this.findViewById(R.id.butText2).setOnClickListener(onClickListener());
      this.findViewById(R.id.butText3).setOnClickListener(onClickListener());
      this.findViewById(R.id.butText4).setOnClickListener(onClickListener());
      
      TextView question = (TextView) this.findViewById(R.id.ScrollQuestions);
      
      TextView butText1 = (TextView) this.findViewById(R.id.butText1);
      TextView butText2 = (TextView) this.findViewById(R.id.butText2);
      TextView butText3 = (TextView) this.findViewById(R.id.butText3);
      TextView butText4 = (TextView) this.findViewById(R.id.butText4);
      
      TextView timerTitle = (TextView) this.findViewById(R.id.GameTimeTitle);
      TextView timer = (TextView) this.findViewById(R.id.GameTimeTextView);
      
      TextView scoreTitle = (TextView) this.findViewById(R.id.GameScoreTitle);
      TextView score = (TextView) this.findViewById(R.id.GameScoreTextView);
      
      // The question view comes first, then the four label views in order 1 to 4, the same
      // numbering that handleAnswer receives.
      GameManager.newQuestion(question, butText1, butText2, butText3, butText4);
      
      GameManager.handleTimer(timer, timerTitle);
      
      GameManager.handleScore(score, scoreTitle);
   }
      
   @Override
   protected void onResume() 
   {
      // The music choice from onCreate is repeated here because onResume also runs when the player
      // returns from another activity, not only after onCreate.
      switch (GameManager.getGameMode())
      {
         case GameManager.MODE_MARATHON:
         {
            MusicManager.startMusicTrack(MusicManager.MUSIC_MARATHON);
         }
         break;
         
         case GameManager.MODE_ENDURANCE:
         {
            MusicManager.startMusicTrack(MusicManager.MUSIC_ENDURANCE);
         }
         break;
         
         default:
         {
            MusicManager.startMusicTrack(MusicManager.MUSIC_MARATHON);
         }
      }
      
      // The timers are touched only when TimeManager reports a positive paused count; at 0,
      // neither timer call runs.
      if (TimeManager.getPausedSeconds() > 0)
      {
         if (GameManager.getGameMode() == GameManager.MODE_LEISURE)
         {
            // Leisure restarts its own timer with no view, while every other mode resumes the game
            // timer and gets the time text view passed in.
            TimeManager.BeginLeisureTimer();
         }
         else
         {
            TimeManager.ResumeGameTimer((TextView) this.findViewById(R.id.GameTimeTextView));
         }
      }
      
      super.onResume();
   }
   
   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event)
   {         
      // Back is split by mode. Leisure goes through GameManager.endGame, while any other mode
      // stops the game timer and clears the game data without calling endGame. Both branches
      // finish the activity and then pass the key on to the superclass.
      if ((keyCode == KeyEvent.KEYCODE_BACK) && (GameManager.getGameMode() == GameManager.MODE_LEISURE))
      {
         GameManager.endGame();
         
         finish();
         
         return super.onKeyDown(keyCode, event);
      }
      else if (keyCode == KeyEvent.KEYCODE_BACK)
      {
         TimeManager.StopGameTimer();
         
         GameManager.clearData();
         
         finish();
         
         return super.onKeyDown(keyCode, event);
      }
      
      // Keys other than Back return false without calling the superclass.
      return false;
   }
   
   @Override
   protected void onPause()
   {
      // onPause mirrors onResume: leisure pauses the leisure timer and every other mode pauses the
      // game timer, so the clock stops while the activity is in the background.
      switch (GameManager.getGameMode())
      {
         case GameManager.MODE_LEISURE:
         {
            TimeManager.PauseLeisureTimer();
         }
         break;
         
         default:
         {
            TimeManager.PauseGameTimer();
         }
      }
      
      super.onPause();
   }
   
   @Override
   protected View.OnClickListener onClickListener()
   {
      return new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            if (!buttonsBound)
            {
               // Stays true for the eight known ids. Any other view reaches the default case,
               // which sets it false, so no next question is scheduled.
               boolean properHandling = true;
               
               switch (v.getId())
               {
                  case R.id.Answer1Btn:
                  {
                     try
                     {
                        // The first argument is the chosen answer, here 1. The four buttons follow
                        // in fixed order 1 to 4, whichever control was tapped.
                        GameManager.handleAnswer(1, (Button) GamePlayScreen.this.findViewById(R.id.Answer1Btn),
                           (Button) GamePlayScreen.this.findViewById(R.id.Answer2Btn),
                           (Button) GamePlayScreen.this.findViewById(R.id.Answer3Btn),
                           (Button) GamePlayScreen.this.findViewById(R.id.Answer4Btn));
                     }
                     catch (Exception e)
                     {
                        // An exception in handleAnswer shows a short toast, but properHandling
                        // stays true, so the next question is still scheduled.
                        Toast.makeText(GamePlayScreen.this.getApplicationContext(),
                           "An error occured while handling the answer.",
                           Toast.LENGTH_SHORT).show();
                     }
                  }
                  break;
                  
                  case R.id.Answer2Btn:
                  {
                     try
                     {
                        // Answer 2, with the same four buttons in the same order.
                        GameManager.handleAnswer(2, (Button) GamePlayScreen.this.findViewById(R.id.Answer1Btn),
                           (Button) GamePlayScreen.this.findViewById(R.id.Answer2Btn),
                           (Button) GamePlayScreen.this.findViewById(R.id.Answer3Btn),
                           (Button) GamePlayScreen.this.findViewById(R.id.Answer4Btn));
                     }
                     catch (Exception e)
                     {
                        Toast.makeText(GamePlayScreen.this.getApplicationContext(),
                           "An error occured while handling the answer.",
                           Toast.LENGTH_SHORT).show();
                     }
                  }
                  break;
                  
                  case R.id.Answer3Btn:
                  {
                     try
                     {
                        // Answer 3, with the same four buttons in the same order.
                        GameManager.handleAnswer(3, (Button) GamePlayScreen.this.findViewById(R.id.Answer1Btn),
                           (Button) GamePlayScreen.this.findViewById(R.id.Answer2Btn),
                           (Button) GamePlayScreen.this.findViewById(R.id.Answer3Btn),
                           (Button) GamePlayScreen.this.findViewById(R.id.Answer4Btn));
                     }
                     catch (Exception e)
                     {
                        Toast.makeText(GamePlayScreen.this.getApplicationContext(),
                           "An error occured while handling the answer.",
                           Toast.LENGTH_SHORT).show();
                     }
                  }
                  break;
                  
                  case R.id.Answer4Btn:
                  {
                     try
                     {
                        // Answer 4, with the same four buttons in the same order.
                        GameManager.handleAnswer(4, (Button) GamePlayScreen.this.findViewById(R.id.Answer1Btn),
                           (Button) GamePlayScreen.this.findViewById(R.id.Answer2Btn),
                           (Button) GamePlayScreen.this.findViewById(R.id.Answer3Btn),
                           (Button) GamePlayScreen.this.findViewById(R.id.Answer4Btn));
                     }
                     catch (Exception e)
                     {
                        Toast.makeText(GamePlayScreen.this.getApplicationContext(),
                           "An error occured while handling the answer.",
                           Toast.LENGTH_SHORT).show();
                     }
                  }
                  break;
                  
                  case R.id.butText1:
                  {
                     try
                     {
                        // Tapping the first label counts as answer 1, exactly like Answer1Btn.
                        GameManager.handleAnswer(1, (Button) GamePlayScreen.this.findViewById(R.id.Answer1Btn),
                           (Button) GamePlayScreen.this.findViewById(R.id.Answer2Btn),
                           (Button) GamePlayScreen.this.findViewById(R.id.Answer3Btn),
                           (Button) GamePlayScreen.this.findViewById(R.id.Answer4Btn));
                     }
                     catch (Exception e)
                     {
                        Toast.makeText(GamePlayScreen.this.getApplicationContext(),
                           "An error occured while handling the answer.",
                           Toast.LENGTH_SHORT).show();
                     }
                  }
                  break;
                  
                  case R.id.butText2:
                  {
                     try
                     {
                        // The second label maps to answer 2, like Answer2Btn.
                        GameManager.handleAnswer(2, (Button) GamePlayScreen.this.findViewById(R.id.Answer1Btn),
                           (Button) GamePlayScreen.this.findViewById(R.id.Answer2Btn),
                           (Button) GamePlayScreen.this.findViewById(R.id.Answer3Btn),
                           (Button) GamePlayScreen.this.findViewById(R.id.Answer4Btn));
                     }
                     catch (Exception e)
                     {
                        Toast.makeText(GamePlayScreen.this.getApplicationContext(),
                           "An error occured while handling the answer.",
                           Toast.LENGTH_SHORT).show();
                     }
                  }
                  break;
                  
                  case R.id.butText3:
                  {
                     try
                     {
                        // The third label maps to answer 3, like Answer3Btn.
                        GameManager.handleAnswer(3, (Button) GamePlayScreen.this.findViewById(R.id.Answer1Btn),
                           (Button) GamePlayScreen.this.findViewById(R.id.Answer2Btn),
                           (Button) GamePlayScreen.this.findViewById(R.id.Answer3Btn),
                           (Button) GamePlayScreen.this.findViewById(R.id.Answer4Btn));
                     }
                     catch (Exception e)
                     {
                        Toast.makeText(GamePlayScreen.this.getApplicationContext(),
                           "An error occured while handling the answer.",
                           Toast.LENGTH_SHORT).show();
                     }
                  }
                  break;
                  
                  case R.id.butText4:
                  {
                     try
                     {
                        // The fourth label maps to answer 4, like Answer4Btn.
                        GameManager.handleAnswer(4, (Button) GamePlayScreen.this.findViewById(R.id.Answer1Btn),
                           (Button) GamePlayScreen.this.findViewById(R.id.Answer2Btn),
                           (Button) GamePlayScreen.this.findViewById(R.id.Answer3Btn),
                           (Button) GamePlayScreen.this.findViewById(R.id.Answer4Btn));
                     }
                     catch (Exception e)
                     {
                        Toast.makeText(GamePlayScreen.this.getApplicationContext(),
                           "An error occured while handling the answer.",
                           Toast.LENGTH_SHORT).show();
                     }
                  }
                  break;
                  
                  default:
                  {
                     properHandling = false;
                  }
               }
               
               // Each handled tap posts its own runnable, so two taps within the one-second delay
               // lead to two newQuestion calls unless buttonsBound becomes true in between.
               if (properHandling)
               {
                  // Show the next question after a short delay.
                  Handler handler = new Handler();
                  // The Handler is created inside onClick on the UI thread, so the runnable also
                  // runs there after 1000 ms and may update the views.
                  handler.postDelayed(new Runnable()
                  {
                     @Override
                     public void run()
                     {
                        // The views are looked up again when the runnable runs, and are passed in
                        // the same order as in onCreate: question first, then labels 1 to 4.
                        GameManager.newQuestion((TextView) GamePlayScreen.this.findViewById(R.id.ScrollQuestions),
                           (TextView) GamePlayScreen.this.findViewById(R.id.butText1),
                           (TextView) GamePlayScreen.this.findViewById(R.id.butText2),
                           (TextView) GamePlayScreen.this.findViewById(R.id.butText3),
                           (TextView) GamePlayScreen.this.findViewById(R.id.butText4));
                     }
                  }, 1000);
               }
            }
         }
      };
   }
}
