/*
 * Holds one current scene, starting with a GachaScene, and forwards each lifecycle, input, drawing
 * and status call to it. It keeps the last surface size, so a scene swapped in with setScene is
 * resized at once. pause, resume, suspend and release do nothing.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.scene;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

/**
 * Forwards events to the active scene.
 */
public final class SceneManager {

	private BaseScene scene;
	private int width, height;

	public SceneManager(Context context) {
		// The GachaScene is neither loaded nor started here; load and begin have to be called.
		this.scene = new GachaScene(context);
		this.width = 0;
		this.height = 0;
	}

	public final void load() {
		this.scene.load();
	}

	public final void resize(int width, int height) {
		this.width = width;
		this.height = height;
		this.scene.resize(width, height);
	}

	public final void onTouchDown(MotionEvent e) {
		this.scene.onTouchDown(e);
	}

	public final void draw(GL10 gl) {
		this.scene.draw(gl);
	}

	public final void setScene(BaseScene scene) {
		this.scene = scene;
		// Hands over the stored size so the new scene can map touches; before any resize this is 0
		// by 0.
		this.scene.resize(this.width, this.height);
	}

	public final boolean onKey(KeyEvent om) {
		return this.scene.onKeyEvent(om);
	}

	public final void update() {
		this.scene.update();
	}

	public final void onTouchUp(MotionEvent e) {
		this.scene.onTouchUp(e);
	}

	public final void pause() {
	}

	public final void resume() {
	}

	public final void suspend() {
	}

	public final void release() {
	}

	public final boolean isReady() {
		return this.scene.isReady();
	}

	public final boolean isLoaded() {
		return this.scene.isLoaded();
	}

	public final boolean isPendingEvent() {
		return this.scene.isPendingEvent();
	}

	public final boolean isInteractive() {
		return this.scene.isInteractive();
	}

	public final boolean isLocked() {
		return this.scene.isLocked();
	}

	public final void unlock() {
		this.scene.setLocked(false);
	}

	public final void disableInteractive() {
		this.scene.setInteractive(false);
	}

	public final boolean isFinished() {
		return this.scene.isFinished();
	}

	public final int getNextState() {
		return this.scene.getNextState();
	}

	public final int getStateCode() {
		return this.scene.getStateCode();
	}

	public final int getSceneType() {
		return scene.getSceneType();
	}

	public final void begin() {
		this.scene.start();
	}
}
