/*
 * Checks the menu side of the app by starting screens as the launcher would, tapping views,
 * pressing back and advancing the main looper's clock. Robolectric only records the intent a
 * screen sends, so a test asserts on that intent or starts it on purpose with next or tap. Music
 * is checked through the player held in MusicManager, whose old instance must reach END once a new
 * track takes over or the menu closes.
 */
package com.ixdelix.greeklegends_jason_lite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdelix.greeklegends_jason_lite.managers.GameManager;
import com.ixdelix.greeklegends_jason_lite.managers.TimeManager;
import com.ixdelix.greeklegends_jason_lite.screens.CreditsScreen;
import com.ixdelix.greeklegends_jason_lite.screens.DifficultyScreen;
import com.ixdelix.greeklegends_jason_lite.screens.GameModeScreen;
import com.ixdelix.greeklegends_jason_lite.screens.GamePlayScreen;
import com.ixdelix.greeklegends_jason_lite.screens.IntroScreen;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

public class MenuTest extends AppTest
{
   /**
    * Action of the intent sent where the Lite build stops the user; the Marathon, Endurance and
    * Hard buttons send it instead of moving on.
    */
   static final String LITENOTE = "com.ixdelix.greeklegends_jason_lite.LITENOTE";

   @Test
   public void startShowsTheMenuPlaysItsMusicAndTheIntroOnce() throws Exception
   {
      Activity menu = launch();

      assertEquals(GreekLegendsJasonLite.class, menu.getClass());
      assertEquals("Greek Legends - Jason And Heracles", menu.getTitle());
      for (int id : new int[] {R.id.StartGameBtn, R.id.CreditsBtn, R.id.LinkBtn})
         assertEquals("Algerian.ttf", shadowOf(((TextView) menu.findViewById(id)).getTypeface())
            .getFontDescription().getFamilyName());
      assertPlays(R.raw.jason);
      assertEquals(IntroScreen.class.getName(),
         shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

      // A second launch in the same test asks for no intro, because the static flag that
      // freshProcess clears stays set after the first.
      assertNull(shadowOf((Activity) launch()).getNextStartedActivity());
   }

   @Test
   public void introSwapsTheLogoAndClosesItself() throws Exception
   {
      Activity intro = next(launch());
      ImageView logo = intro.findViewById(R.id.LogoImageView);

      assertEquals(R.drawable.image_company_logo, shadowOf(logo.getDrawable()).getCreatedFromResId());
      // One second in, the logo has swapped to its fade image and an animation runs on it;
      // freshProcess makes animations take real time, so this state can be seen.
      idle(1000);
      assertEquals(R.drawable.image_company_logo_fade, shadowOf(logo.getDrawable()).getCreatedFromResId());
      assertNotNull(logo.getAnimation());
      // Back at the one-second mark does not close the intro; only its own timer does, which has
      // run out three seconds after start.
      back(intro);
      assertFalse(intro.isFinishing());
      idle(2000);
      assertTrue(intro.isFinishing());
   }

   @Test
   public void creditsPlayTheirTrackAndCloseOnATap() throws Exception
   {
      Activity menu = launch();
      // Kept before the tap, since the credits replace the player in MusicManager and the old one
      // must end up released.
      MediaPlayer menuMusic = player();
      Activity credits = tap(menu, R.id.CreditsBtn);

      assertEquals(CreditsScreen.class, credits.getClass());
      assertPlays(R.raw.jasoncredits);
      assertEquals(ShadowMediaPlayer.State.END, shadowOf(menuMusic).getState());
      // A touch on the back button falls through to the screen, which closes.
      View back = credits.findViewById(R.id.bBack);
      assertEquals("Back", text(credits, R.id.bBack));
      // The touch goes to the decor view at the button's centre in window coordinates, so normal
      // hit-testing decides which view gets it, unlike performClick.
      int[] at = new int[2];
      back.getLocationInWindow(at);
      for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
         credits.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
            at[0] + back.getWidth() / 2f, at[1] + back.getHeight() / 2f, 0));
      idle(100);
      assertTrue(credits.isFinishing());
   }

   @Test
   public void websiteOpensTheStudioPageOrSaysItCannot() throws Exception
   {
      Activity menu = launch();
      menu.findViewById(R.id.LinkBtn).performClick();
      Intent view = shadowOf(menu).getNextStartedActivity();

      assertEquals(Intent.ACTION_VIEW, view.getAction());
      assertEquals(Uri.parse("http://www.gamestudio.example"), view.getData());

      // From here Robolectric throws ActivityNotFoundException for an intent that no activity
      // resolves, so the second click takes the error path and shows the toast.
      shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
      menu.findViewById(R.id.LinkBtn).performClick();
      assertEquals("Could not display the web page. Please check your settings.",
         ShadowToast.getTextOfLatestToast());
   }

   @Test
   public void gameModeOpensLeisureAndGatesTheOthers() throws Exception
   {
      Activity modes = tap(launch(), R.id.StartGameBtn);

      assertEquals(GameModeScreen.class, modes.getClass());
      // Leisure both sets the mode and asks for the difficulty screen.
      modes.findViewById(R.id.LeisureGameBtn).performClick();
      assertEquals(GameManager.MODE_LEISURE, GameManager.getGameMode());
      assertEquals(DifficultyScreen.class.getName(),
         shadowOf(modes).getNextStartedActivity().getComponent().getClassName());
      for (int id : new int[] {R.id.MarathonGameBtn, R.id.EnduranceGameBtn})
      {
         modes.findViewById(id).performClick();
         assertEquals(LITENOTE, shadowOf(modes).getNextStartedActivity().getAction());
      }
      modes.findViewById(R.id.BackBtn).performClick();
      assertTrue(modes.isFinishing());
   }

   @Test
   public void difficultyDescribesTheModeAndOpensTheQuizOnEasyOnly() throws Exception
   {
      Activity difficulty = tap(tap(launch(), R.id.StartGameBtn), R.id.LeisureGameBtn);

      assertEquals(difficulty.getString(R.string.leisure_descr), text(difficulty, R.id.ScrollTextView));
      difficulty.findViewById(R.id.HardBtn).performClick();
      assertEquals(LITENOTE, shadowOf(difficulty).getNextStartedActivity().getAction());

      // Hard difficulty and a leisure timer one second old are set up so the Easy tap has
      // something to undo: it must restore easy and zero the elapsed time.
      GameManager.setHardDifficulty();
      TimeManager.BeginLeisureTimer();
      idle(1000);
      difficulty.findViewById(R.id.EasyBtn).performClick();
      assertTrue(GameManager.getIsEasy());
      assertEquals(0, TimeManager.getElapsedTime());
      assertEquals(GamePlayScreen.class.getName(),
         shadowOf(difficulty).getNextStartedActivity().getComponent().getClassName());
   }

   @Test
   public void liteNoteShowsTheNote() throws Exception
   {
      // The note's text is the first view under the content root.
      Activity note = start(new Intent(LITENOTE));

      assertEquals(note.class, note.getClass());
      ViewGroup content = note.findViewById(android.R.id.content);
      assertEquals(note.getString(R.string.note), ((TextView) content.getChildAt(0)).getText().toString());
   }

   @Test
   public void backOnTheMenuStopsAndReleasesTheMusic() throws Exception
   {
      Activity menu = launch();
      MediaPlayer music = player();

      // Back on the menu closes it and leaves MusicManager holding no player, with the old one
      // released.
      back(menu);
      assertNull(player());
      assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
      assertTrue(menu.isFinishing());
   }
}
