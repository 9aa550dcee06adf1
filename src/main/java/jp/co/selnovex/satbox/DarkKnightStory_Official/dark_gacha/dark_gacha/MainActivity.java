/*
 * Hosts the game. onCreate wires a GameLoop to a GameView, registers itself and two helper
 * listener objects as the loop's callbacks, and starts the loop thread. The lifecycle methods
 * pause and resume both the renderer and the loop and save the sound and music switches to the
 * "prefkey" preferences. onDestroy releases the sound, music and speech singletons. Callbacks
 * arriving on the loop thread are posted to uiHandler so their work runs on the main thread. The
 * static helpers take the activity as a parameter; pickGachaItem rolls a gacha item into the same
 * preferences file.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.dark_gacha;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.Random;

import jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.callback.GachaListener;
import jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.callback.Tickable;
import jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.render2.GameView;
import jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.texture.SoundManager;
import jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.texture.SpeechManager;
import com.Base.Sample.BaseActivity;

public class MainActivity extends BaseActivity implements GachaListener, Tickable {
	
    private GameLoop game;
    
    private GameView gameView;

    private SceneListener eventListener;
    
    private ReadyListener readyListener;
    
    private GachaPetApplication app;
    
    private SharedPreferences settings;
    private SharedPreferences.Editor settingsEditor;
    
    private MediaPlayer music;
    
    private boolean soundOn, musicOn;
    
    boolean exitAllowed, gachaDone;

    Handler uiHandler;
    SharedPreferences gachaPrefs;

	/**
	 * Every key goes to the scene manager, and its result is returned without calling super, so
	 * views and the default activity key handling, back included, never see the key.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		game.getSceneId();
		
		return game.dispatchKey( event );
	}
    
    /**
     * The listener objects are built here, before onCreate, so they already exist when onCreate
     * hands them to the loop.
     */
    public MainActivity() {
    	
    	eventListener = new GachaActivityCallbacks(this);
    	readyListener = new GachaPostListener(this);
    }

    static void allowExit(MainActivity activity) {

    	activity.exitAllowed = true;
    }

    /**
     * The roll is 0 to 98, since nextInt(99) excludes 99. For GachaKind 0, the stage limits 4, 8
     * and 12 pick one of four triples of lists. Within a triple, rolls 0 to 60 (61 of 99) pick the
     * first list, 61 to 90 (30) the second and 91 to 98 (8) the third. Kinds 1 and 2 split at
     * stage 8 and use two lists, 0 to 60 against 61 to 98. Example: kind 0, ClearStage 5, roll 75
     * gives a random entry of darkGachaList06.
     */
    static void pickGachaItem(MainActivity activity) {

    	String item = new String();
    	SharedPreferences.Editor editor = activity.gachaPrefs.edit();
    	Random random = new Random();
    	// Every list must be non-empty, because Random.nextInt(0) throws IllegalArgumentException.
    	int roll = random.nextInt(99);

    	// the pool depends on gacha kind and cleared stage, the roll picks the rarity
    	switch(activity.gachaPrefs.getInt("GachaKind", 0)) {
    	case 0:
    		if(activity.gachaPrefs.getInt("ClearStage", 0) < 4) {
    			if(roll <= 60) item = DarkGachaLists.darkGachaList01[random.nextInt(DarkGachaLists.darkGachaList01.length)];
    			else if(roll <= 90) item = DarkGachaLists.darkGachaList05[random.nextInt(DarkGachaLists.darkGachaList05.length)];
    			else item = DarkGachaLists.darkGachaList09[random.nextInt(DarkGachaLists.darkGachaList09.length)];
    		}
    		else if(activity.gachaPrefs.getInt("ClearStage", 0) < 8) {
    			if(roll <= 60) item = DarkGachaLists.darkGachaList02[random.nextInt(DarkGachaLists.darkGachaList02.length)];
    			else if(roll <= 90) item = DarkGachaLists.darkGachaList06[random.nextInt(DarkGachaLists.darkGachaList06.length)];
    			else item = DarkGachaLists.darkGachaList10[random.nextInt(DarkGachaLists.darkGachaList10.length)];
    		}
    		else if(activity.gachaPrefs.getInt("ClearStage", 0) < 12) {
    			if(roll <= 60) item = DarkGachaLists.darkGachaList03[random.nextInt(DarkGachaLists.darkGachaList03.length)];
    			else if(roll <= 90) item = DarkGachaLists.darkGachaList07[random.nextInt(DarkGachaLists.darkGachaList07.length)];
    			else item = DarkGachaLists.darkGachaList11[random.nextInt(DarkGachaLists.darkGachaList11.length)];
    		}
    		else {
    			if(roll <= 60) item = DarkGachaLists.darkGachaList04[random.nextInt(DarkGachaLists.darkGachaList04.length)];
    			else if(roll <= 90) item = DarkGachaLists.darkGachaList08[random.nextInt(DarkGachaLists.darkGachaList08.length)];
    			else item = DarkGachaLists.darkGachaList12[random.nextInt(DarkGachaLists.darkGachaList12.length)];
    		}
    		break;
    	case 1:
    		if(activity.gachaPrefs.getInt("ClearStage", 0) < 8) {
    			if(roll <= 60) item = DarkGachaLists.darkGachaList13[random.nextInt(DarkGachaLists.darkGachaList13.length)];
    			else item = DarkGachaLists.darkGachaList14[random.nextInt(DarkGachaLists.darkGachaList14.length)];
    		}
    		else {
    			if(roll <= 60) item = DarkGachaLists.darkGachaList15[random.nextInt(DarkGachaLists.darkGachaList15.length)];
    			else item = DarkGachaLists.darkGachaList16[random.nextInt(DarkGachaLists.darkGachaList16.length)];
    		}
    		break;
    	case 2:
    		if(activity.gachaPrefs.getInt("ClearStage", 0) < 8) {
    			if(roll <= 60) item = DarkGachaLists.darkGachaList17[random.nextInt(DarkGachaLists.darkGachaList17.length)];
    			else item = DarkGachaLists.darkGachaList18[random.nextInt(DarkGachaLists.darkGachaList18.length)];
    		}
    		else {
    			if(roll <= 60) item = DarkGachaLists.darkGachaList19[random.nextInt(DarkGachaLists.darkGachaList19.length)];
    			else item = DarkGachaLists.darkGachaList20[random.nextInt(DarkGachaLists.darkGachaList20.length)];
    		}
    		break;
    	// An unknown kind leaves item as the empty string, which is still stored; commit then
    	// writes synchronously.
    	default:
    		break;
    	}

    	editor.putString("GachaItem", item);
    	editor.commit();
    }

    static void markGachaDone(MainActivity activity) {

    	activity.gachaDone = true;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate( savedInstanceState );

        Window window = getWindow();
        window.addFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN );
        
        // requestWindowFeature has to come before setContentView, or Android throws.
        this.requestWindowFeature( Window.FEATURE_NO_TITLE );
        this.setVolumeControlStream( AudioManager.STREAM_MUSIC );

        try {
        	// Set from the installed package's FLAG_DEBUGGABLE; if the lookup fails, the previous
        	// value is left in place.
        	GameGlobals.debuggable = (0 != (getPackageManager().getApplicationInfo(getPackageName(), 0).flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (PackageManager.NameNotFoundException e) {
        	e.printStackTrace();
        }
        
        uiHandler = new Handler();
        
        exitAllowed = false;
	
        gachaDone = false;

        app = (GachaPetApplication) getApplication();
        GameGlobals.activity = this;

        game = new GameLoop(this);

        // All four callbacks are set before game.start(), because run and updateScene call them
        // with no null checks.
        game.setEventListener(eventListener);
        game.setReadyListener(readyListener);
        game.setViewCallback((GachaListener) this);
        game.setMusicListener((Tickable) this);
        
        gameView = new GameView( this, game );

        // setRenderer starts the GL thread, so it has to run before setContentView lets the
        // surface be created.
        gameView.attachRenderer();

        setContentView(gameView);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT );

        LayoutInflater inflater = this.getLayoutInflater();

        GameGlobals.appContext = getApplicationContext();

        // The loop thread starts last, once every callback and GameGlobals field it may read is
        // set.
        game.start();
    }

    @Override
	protected void onDestroy() {

    	super.onDestroy();
		
    	getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    	// The singletons are freed here. SpeechManager.shutdown also clears its instance, so a
    	// later getInstance builds a new one.
    	SoundManager.getInstance( this ).release();

    	if(music != null) {
    		
    		if( music.isPlaying() ) music.stop();
    		music.release();
    		music = null;
    	}
    	
		GachaPetApplication app = (GachaPetApplication) this.getApplication();
		
		app.gameState.active = false;
		
		settingsEditor.putBoolean( "jp.co.satbox.crash_ball.main_activity.sound_key", soundOn );
		settingsEditor.putBoolean( "jp.co.satbox.crash_ball.main_activity.music_key", musicOn );

		settingsEditor.commit();
		
		SpeechManager.getInstance( this ).shutdown();
	}

	@Override
	public void onPause() {

		super.onPause();
		
		gameView.pauseRendering();
		game.pause();

		if(music != null) {
			
			if( music.isPlaying() ) music.pause();
		}

		// Unless exitAllowed is true, pausing finishes the activity and System.exit(-1) ends the
		// whole process, so the saves below run only when exit is allowed.
		if(!exitAllowed) {
			
		    finish();
		    System.exit(-1);
		}
		
		settingsEditor.putBoolean( "jp.co.satbox.crash_ball.main_activity.sound_key", soundOn );
		settingsEditor.putBoolean( "jp.co.satbox.crash_ball.main_activity.music_key", musicOn );

		settingsEditor.commit();
	}

	@Override
	public void onResume() {

		super.onResume();
		
		game.resumeLoop();
		gameView.resumeRendering();

		// Music restarts only when the musicOn setting allows it.
		if(music != null) {

			if(musicOn) music.start();
		}
	}

	@Override
	public void onStart() {

		super.onStart();
		
		// gachaPrefs and settings open the same "prefkey" file, so gacha results and the sound
		// switches share one store.
		gachaPrefs = getSharedPreferences( "prefkey", Activity.MODE_PRIVATE );

		// Settings and the keep-screen-on flag load only while gameState.active is false.
		// settingsEditor, which onPause and onDestroy use, is created only here.
		if(!app.gameState.active) {
			
			settings = getSharedPreferences("prefkey", Activity.MODE_PRIVATE);
			settingsEditor = settings.edit();

			soundOn = settings.getBoolean( "jp.co.satbox.crash_ball.main_activity.sound_key", true );
			SoundManager.getInstance( this ).setEnabled( soundOn );

			musicOn = settings.getBoolean( "jp.co.satbox.crash_ball.main_activity.music_key", true );

			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean focus) {
		
		super.onWindowFocusChanged( focus );
	}
	
	/**
	 * Called from the loop thread, so the work is posted to uiHandler, which was created on the
	 * main thread in onCreate.
	 */
	@Override
	public final void onSceneStart() {

		uiHandler.post(new PlaceholderRunnable(this));
	}
	
	/**
	 * Runs directly on the loop thread and stops music only if a player exists and is playing.
	 */
	@Override
	public final void onFinish() {

		if(music != null) {
			if( music.isPlaying() ) music.stop();
		}
	}

	/**
	 * Same hand-off as onSceneStart: the work is posted to the main thread through uiHandler.
	 */
	@Override
	public final void tick() {

		uiHandler.post(new IdleRunnable(this));
	}

}
