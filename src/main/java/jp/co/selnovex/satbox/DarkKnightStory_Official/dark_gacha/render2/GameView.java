/*
 * GLSurfaceView that owns the SceneRenderer and turns touch input into SceneManager calls on the
 * loop it shares with the renderer. Each touch event goes raw to onTouchDown and then to a
 * GestureDetector. The detector's callbacks map long press to suspend, scroll to release, double
 * tap to resume and confirmed single tap to onTouchUp.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.render2;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.GestureDetector;
import android.view.MotionEvent;

import jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.dark_gacha.GameLoop;

public final class GameView extends GLSurfaceView implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {

	private GameLoop loop;
	
	private SceneRenderer renderer;

	private GestureDetector gestureDetector;
	
	public GameView(Context context, GameLoop gameLoop) {
		
		super(context);
		this.loop = gameLoop;
		// This class also implements OnDoubleTapListener, so this constructor registers it for
		// double-tap callbacks as well.
		gestureDetector = new GestureDetector(this);
		
		this.renderer = new SceneRenderer(context, gameLoop);
		setFocusable(true);
	}
	
	public final void attachRenderer() {
		
		setRenderer(renderer);
	}
	
	/**
	 * Only flags the renderer. GLSurfaceView.onPause is not called, so the GL thread keeps calling
	 * onDrawFrame, which still clears the screen.
	 */
	public final void pauseRendering() {
		
		renderer.pause();
	}
	
	public final void resumeRendering() {
		
		renderer.resume();
	}
	
	@Override
	public final boolean onDown(MotionEvent event) {
		return false;
	}

	@Override
	public final boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public final void onLongPress(MotionEvent event) {
		loop.sceneManager.suspend();
	}

	@Override
	public final boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
		
		loop.sceneManager.release();
		return false;
	}

	@Override
	public final void onShowPress(MotionEvent event) {
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent event) {
		return false;
	}
	
	/**
	 * Returning true claims the whole gesture, so move and up events keep arriving for the
	 * detector.
	 */
	@Override
	public final synchronized boolean onTouchEvent(MotionEvent event) {
		
		loop.sceneManager.onTouchDown( event );
		gestureDetector.onTouchEvent( event );
		return true;
	}

	@Override
	public final boolean onDoubleTap(MotionEvent event) {

		loop.sceneManager.resume();
		return false;
	}

	@Override
	public final boolean onDoubleTapEvent(MotionEvent event) {

		return false;
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent event) {
		
		loop.sceneManager.onTouchUp( event );
		return false;
	}

}
