package com.ixdelix.greeklegends_jason_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.ixdelix.greeklegends_jason_lite.managers.DatabaseManager;
import com.ixdelix.greeklegends_jason_lite.managers.GameManager;
import com.ixdelix.greeklegends_jason_lite.managers.MusicManager;
import com.ixdelix.greeklegends_jason_lite.screens.GamePlayScreen;
import com.ixdelix.greeklegends_jason_lite.screens.ScreenView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowView;

/** Starts screens as the app does, one fresh process each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest
{
   /** Robolectric keeps static fields from test to test, where a device would start anew. */
   @Before
   public void freshProcess() throws Exception
   {
      set(GreekLegendsJasonLite.class, "doneOnce", false);
      set(ScreenView.class, "keepMusic", false);
      GameManager.setGameMode(0);
      GameManager.setEasyDifficulty();
      GameManager.clearData();
      set(GameManager.class, "ignoreButtonPress", false);
      GamePlayScreen.buttonsBound = false;
      set(DatabaseManager.class, "currentQuestion", 0);
      ((List<?>) get(DatabaseManager.class, "easyList")).clear();
      ((List<?>) get(DatabaseManager.class, "hardList")).clear();
      set(MusicManager.class, "musicTrack", null);
      // Animations take their own time, instead of jumping the clock to their end.
      ShadowView.setUseRealViewAnimations(true);
      // Ten-minute tracks: no test reaches their end, where Robolectric's looping player piles up
      // events on the main looper.
      ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
   }

   /** Starts the activity that the intent resolves to, as Android would. */
   @SuppressWarnings("unchecked")
   static <T extends Activity> ActivityController<T> controller(Intent intent) throws Exception
   {
      String name = RuntimeEnvironment.getApplication().getPackageManager()
         .resolveActivity(intent, 0).activityInfo.name;
      return Robolectric.buildActivity((Class<T>) Class.forName(name), intent).setup();
   }

   static <T extends Activity> T start(Intent intent) throws Exception
   {
      return AppTest.<T>controller(intent).get();
   }

   /** The launcher's start of the app. */
   static <T extends Activity> T launch() throws Exception
   {
      Context context = RuntimeEnvironment.getApplication();
      return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
   }

   /** Starts the screen that the given one asked for last. */
   static <T extends Activity> T next(Activity from) throws Exception
   {
      return start(shadowOf(from).getNextStartedActivity());
   }

   /** Taps a view and starts the screen that the tap asked for. */
   static <T extends Activity> T tap(Activity from, int id) throws Exception
   {
      from.findViewById(id).performClick();
      return next(from);
   }

   static final int[] BUTTONS = {R.id.Answer1Btn, R.id.Answer2Btn, R.id.Answer3Btn, R.id.Answer4Btn};
   static final int[] TEXTS = {R.id.butText1, R.id.butText2, R.id.butText3, R.id.butText4};

   /** The copy of the question database that the game opens. */
   static SQLiteDatabase questions()
   {
      return SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
         .getDatabasePath(DatabaseManager.DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
   }

   /** Index (0 to 3) of the button that shows the database's right answer to the question shown. */
   static int right(Activity quiz)
   {
      String question = text(quiz, R.id.ScrollQuestions);
      SQLiteDatabase db = questions();
      Cursor row = db.rawQuery("SELECT * FROM Easy WHERE Question = ? UNION SELECT * FROM Hard WHERE Question = ?",
         new String[] {question, question});
      assertTrue(question, row.moveToFirst());
      List<String> shown = new ArrayList<>();
      for (int text : TEXTS)
         shown.add(text(quiz, text));
      List<String> answers = new ArrayList<>();
      for (int i = 1; i <= 4; i++)
         answers.add(row.getString(i));
      row.close();
      db.close();
      assertEquals(new HashSet<>(answers), new HashSet<>(shown));
      return shown.indexOf(answers.get(0));
   }

   /** Taps the right answer's button, or the one after it. */
   static void answer(Activity quiz, boolean right)
   {
      int k = right(quiz);
      quiz.findViewById(BUTTONS[right ? k : (k + 1) % 4]).performClick();
   }

   static String text(Activity activity, int id)
   {
      return ((TextView) activity.findViewById(id)).getText().toString();
   }

   static int background(Activity activity, int id)
   {
      return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
   }

   static void back(Activity activity)
   {
      activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
      activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
   }

   static void idle(long millis)
   {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
   }

   static MediaPlayer player() throws Exception
   {
      return (MediaPlayer) get(MusicManager.class, "musicTrack");
   }

   /** The music player is playing the given track. */
   static void assertPlays(int track) throws Exception
   {
      assertEquals(track, shadowOf(player()).getSourceResId());
      assertTrue(player().isPlaying());
   }

   static Object get(Class<?> owner, String name) throws Exception
   {
      Field field = owner.getDeclaredField(name);
      field.setAccessible(true);
      return field.get(null);
   }

   static void set(Class<?> owner, String name, Object value) throws Exception
   {
      Field field = owner.getDeclaredField(name);
      field.setAccessible(true);
      field.set(null, value);
   }
}
