package com.ixdelix.greeklegends_jason_lite;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.ixdelix.greeklegends_jason_lite.managers.DatabaseManager;
import com.ixdelix.greeklegends_jason_lite.managers.MusicManager;
import com.ixdelix.greeklegends_jason_lite.screens.CreditsScreen;
import com.ixdelix.greeklegends_jason_lite.screens.GameModeScreen;
import com.ixdelix.greeklegends_jason_lite.screens.IntroScreen;
import com.ixdelix.greeklegends_jason_lite.screens.ScreenView;

/**
 * Main menu screen. It wires up three buttons, sets their font, and runs the intro and database
 * setup only once per process.
 */
public class GreekLegendsJasonLite extends ScreenView
{
	/**
	 * Static, so it outlives this activity. Recreating the menu does not replay the intro or
	 * re-create the database until the process restarts.
	 */
	private static boolean doneOnce = false;
	
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        //Adjust the title
        super.setTitle("Greek Legends - Jason And Heracles");
        
        //Set the main menu layout
        setContentView(R.layout.main_menu_layout);
        
        //Initialise the sound
        MusicManager.initSounds(this);
        
        //Start main menu music
        MusicManager.startMusicTrack(MusicManager.MUSIC_MENU);
        
        //Connect controls and on click listener
        Button startBtn = (Button) findViewById(R.id.StartGameBtn);
        startBtn.setOnClickListener(onClickListener());
        
        Button creditsBtn = (Button) findViewById(R.id.CreditsBtn);
        creditsBtn.setOnClickListener(onClickListener());
        
        Button linkBtn = (Button) findViewById(R.id.LinkBtn);
        linkBtn.setOnClickListener(onClickListener());
        
        //Get the fonts and set it
		Typeface font = Typeface.createFromAsset(getAssets(), "Algerian.ttf");
		startBtn.setTypeface(font);
		creditsBtn.setTypeface(font);
		linkBtn.setTypeface(font);
		
		//initiate the intro screen and music
		try
		{
			if (!GreekLegendsJasonLite.doneOnce)
			{
				ScreenView.continueMusic();
		         Intent i = new Intent(getApplication(), IntroScreen.class);
		         startActivityForResult(i, 0);
		        
		         // Initialize and create the database
		         DatabaseManager.initDatabase(this);
		         
		         // Set last, so if the intro launch or database setup throws, the flag stays false
		         // and the next onCreate tries again.
		         GreekLegendsJasonLite.doneOnce = true;
			}
		}
		catch(Exception e)
		{
			Toast.makeText(getApplicationContext(), "An error occured with starting the logo: " + e, Toast.LENGTH_LONG).show();
		}	        
    }
	
	/**
	 * This also runs right after onCreate, so the menu track is requested twice on first launch.
	 */
	@Override
	protected void onResume() { 
		
		//Start main menu music when user returns
		MusicManager.startMusicTrack(MusicManager.MUSIC_MENU);
		super.onResume(); 
	}   
	
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event)
	{
		boolean bRetValue = false;
		
		// Only Back reaches super.onKeyDown. Every other key returns false, reported as unhandled.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// If back button is pressed stop the music, clean up and quit the application
			MusicManager.stopMusicTrack();
			MusicManager.removeMusicTrack();
			
			super.onKeyDown(keyCode, event);
			// True is returned whatever super reports.
			bRetValue = true;
		}
		
		return bRetValue;
	}
	
	/** Required for onClick events */
	@Override
	protected View.OnClickListener onClickListener()
	{
		// Each call builds a new listener, so the three buttons hold separate instances.
		return new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Create intent for specific activities
				Intent intent;
				
				// Check for id and start appripriate menu item
				switch (v.getId())
				{
					// Ids without a case fall through and are ignored.
					case R.id.StartGameBtn:
						try
						{
							ScreenView.continueMusic();
							intent = new Intent (v.getContext(), GameModeScreen.class);
							startActivity(intent);
						}
						catch(Exception e)
						{
							Toast.makeText(getApplicationContext(), "An error occured with starting the game mode selection.", Toast.LENGTH_LONG).show();
						}
		                break;
					case R.id.CreditsBtn:
						try
						{
							ScreenView.continueMusic();
							intent = new Intent (v.getContext(), CreditsScreen.class);
							startActivity(intent);
						}
						catch(Exception e)
						{
							Toast.makeText(getApplicationContext(), "An error occured with starting the credits screen.", Toast.LENGTH_LONG).show();
						}
	                	break;
					case R.id.LinkBtn:
						try
		                {
		                	String url = "http://www.gamestudio.example";
		                	// If no app can view the link, startActivity throws and the toast
		                	// below is shown.
		                	Intent i = new Intent(Intent.ACTION_VIEW);
		                	i.setData(Uri.parse(url));
		                	startActivity(i);
		                }
						catch(Exception e)
						{
							Toast.makeText(getApplicationContext(), "Could not display the web page. Please check your settings.", Toast.LENGTH_LONG).show();
						}
		                break;
				}
			}
		};
	}
}
