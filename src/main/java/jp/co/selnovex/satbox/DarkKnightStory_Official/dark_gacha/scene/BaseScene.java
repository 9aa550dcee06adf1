/*
 * Base class holding the flags and codes a scene exposes to SceneManager, with empty hooks for
 * load, draw, update, touch, key and start that subclasses override. The constructor sets every
 * flag false, sceneType and counter to 0, and stateCode and nextState to 2. It also resolves the
 * application object. Setters change only locked and interactive; subclasses write the rest
 * directly.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.scene;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

import jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.dark_gacha.GachaPetApplication;

/**
 * Shared state handling for GL scenes.
 */
public abstract class BaseScene {

	protected GachaPetApplication app;

	protected Context context;
	protected int screenWidth, screenHeight;
	protected boolean ready;
	protected boolean finished;
	protected boolean loaded;
	protected boolean pendingEvent;
	protected boolean interactive;
	protected boolean locked;
	protected int sceneType;
	protected int counter;
	protected int stateCode;
	protected int nextState;
	
	public BaseScene(Context context){
		this.context = context;
		this.ready = false;
		this.finished = false;
		this.loaded = false;
		this.pendingEvent = false;
		this.interactive = false;
		this.locked = false;
		this.sceneType = 0;
		this.counter = 0;
		// Starts at 2, the same code BannerScene sets on its finishing touch; the subclasses'
		// start methods reset it to 0.
		this.stateCode = 2;
		this.nextState = 2;
		// The application context must be a GachaPetApplication, or this cast throws
		// ClassCastException.
		this.app = (GachaPetApplication) context.getApplicationContext();
	}
	
	public void load() {
	}
	
	/**
	 * SceneManager passes the surface size here. GachaScene divides touch coordinates by these
	 * values, so a touch before any resize yields infinite or NaN coordinates.
	 */
	public void resize(int x, int y) {
		this.screenWidth = x;
		this.screenHeight = y;
	}
	
	public void draw(GL10 gl) {
	}
	
	public void setLocked(boolean value) {
		this.locked = value;
	}
	
	public boolean onKeyEvent(KeyEvent event) {
		return false;
	}
	
	public boolean onTouchDown(MotionEvent e) {
		return false;
	}
	
	public void update() {
	}
	
	public void onTouchUp(MotionEvent e) {
	}
	
	public void setInteractive(boolean value) {
		this.interactive = value;
	}

	public boolean isPendingEvent() {
		return this.pendingEvent;
	}

	public void start(){
	}
	
	public boolean isFinished(){
		return this.finished;
	}
	
	public boolean isReady(){
		return this.ready;
	}
	
	public int getSceneType() {
		return this.sceneType;
	}

	public int getStateCode() {
		return this.stateCode;
	}

	public boolean isInteractive() {
		return this.interactive;
	}

	public boolean isLocked() {
		return this.locked;
	}

	public int getNextState() {
		return this.nextState;
	}
	
	public boolean isLoaded(){
		return this.loaded;
	}
}
