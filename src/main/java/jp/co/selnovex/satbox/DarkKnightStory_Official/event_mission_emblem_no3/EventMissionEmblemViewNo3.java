/*
 * A SurfaceView that runs a render thread drawing an EmblemMissionScreen and forwards touches to
 * it. surfaceCreated starts the thread, and clearing renderThread in surfaceDestroyed or release
 * stops it. After each touch the scene's pending selection is mapped to a listener call: 1 shows
 * help, 2 finishes, and 3 to 6 store the mode and request the ranking. The activity reads that
 * mode back through onStart2(). showMessage passes the server values to the scene.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_mission_emblem_no3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import jp.co.selnovex.satbox.DarkKnightStory_Official.battle.BattleStateListener;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.FrameTimer;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;

public class EventMissionEmblemViewNo3 extends SurfaceView implements SurfaceHolder.Callback, Runnable{
	/**
	 * Scene that receives every update, draw and touch call, and supplies the selection codes.
	 */
	private EmblemMissionScreen gameScene;
	private ScreenScaler resourceManager;
	private Rect screenRect;
	private boolean canDraw;
	private boolean started;
	private Context appContext;
	private int selectedMode;
	private SurfaceHolder surfaceHolder;
    /**
     * volatile because the render thread's loop condition compares this field with itself, and the
     * UI thread clears it to stop the loop.
     */
    private volatile Thread renderThread;
    private BattleStateListener listener;

    public EventMissionEmblemViewNo3(Context appContext) {
		super(appContext);
		Context context = appContext.getApplicationContext();
		this.init(context);
	}
	public EventMissionEmblemViewNo3(Context appContext, AttributeSet attrs) {
		super(appContext.getApplicationContext(), attrs);
		Context context = appContext.getApplicationContext();
		this.init(context);
	}
	public EventMissionEmblemViewNo3(Context appContext, AttributeSet attrs, int defStyle) {
		super(appContext.getApplicationContext(), attrs, defStyle);
		Context context = appContext.getApplicationContext();
		this.init(context);
	}
	private void init(Context context) {
		appContext = context.getApplicationContext();
		surfaceHolder = this.getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setFixedSize(this.getWidth(), this.getHeight());
		started = false;
		canDraw = false;
		resourceManager = ScreenScaler.getInstance();
		gameScene = new EmblemMissionScreen(appContext);
		gameScene.loadResources();

		selectedMode = 0;
	}
	 /**
	  * Returns the stored mode for the activity to read; before any selection it is 0.
	  */
	 public final int onStart2() {
	    return selectedMode;
	}
	public final void showMessage(String title, long wins, long interval, long dead, long no){
		// Each long is cast to int, so 4294967301 (2^32 + 5) reaches the scene as 5.
		if (gameScene != null) gameScene.setProgress(title,(int) wins, (int)interval, (int)dead, (int)no);
	}
    public final void setListener(BattleStateListener l) {
    	listener = l;
    }
    /**
     * Clearing renderThread makes run() exit at its next loop check; the thread is joined before
     * the scene is released.
     */
    public final void release() {
    	Thread thread = renderThread;
    	if (thread != null) {
			renderThread = null;
			try {
				// Joining before gameScene.release() keeps the scene from being freed while a
				// frame is still using it.
				thread.join();
			} catch (InterruptedException e) {
				// Restores the interrupt flag that the caught exception cleared.
				Thread.currentThread().interrupt();
			}
		}
		if (gameScene != null) gameScene.release();
		canDraw = false;
    }
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (gameScene != null) gameScene.handleTouch(event);
		// The pending selection is read after the touch has been handled, so the tap that made the
		// choice is the one that triggers it.
		int i = gameScene.consumePendingSelection();
		switch(i) {
			case 1: listener.onResume2(); break;
			case 2: listener.onFinish(); break;
			case 3:
				// selectedMode is set before listener.onStart2(), because the activity reads it
				// back synchronously through onStart2().
				selectedMode = 3;
				listener.onStart2(); 
				break;
			case 4: 
				selectedMode = 4;
				listener.onStart2(); 
				break;
			case 5: 
				selectedMode = 5;
				listener.onStart2(); 
				break;
			case 6: 
				selectedMode = 6;
				listener.onStart2(); 
				break;
			default:
				break;
		}
		return true;
	}
	@Override
	public void run() {
		FrameTimer frameTimer;
		frameTimer = new FrameTimer();
		final Thread self = Thread.currentThread();
		synchronized (self) {
			Canvas canvas = null;
			// Each pass checks that this thread is still the current render thread; release or
			// surfaceDestroyed set the field to null, and a new surfaceCreated replaces it.
			while (renderThread == self) {
				try {
					if (!started) {
						canDraw = true;
						started = true;
					}
					// The frame clock's base is reset at the start of each frame, and isFrameDue
					// below then waits from that base.
					frameTimer.syncBaseTime(System
							.currentTimeMillis());
					canvas = null;
					// A null canvas ends the loop: with canDraw set, the drawRect call throws and
					// the catch returns; otherwise the null check after the try returns.
					canvas = surfaceHolder.lockCanvas();
					if (gameScene != null)
						this.gameScene.update();
					if (canDraw) {
						Paint paint = new Paint();
						paint.setColor(Color.BLACK);
						canvas.drawRect(new Rect(this.getLeft(),
								this.getTop(), this.getRight(), this
										.getBottom()), paint);

						if (gameScene != null)
							gameScene.draw(canvas);

					}
				} catch (Throwable t) {
					// If the canvas was locked, it is still posted and the frame wait still runs
					// before the throwable is rethrown, so the surface is not left locked.
					if (canvas != null) {
						surfaceHolder.unlockCanvasAndPost(canvas);
						while (!frameTimer.isFrameDue(System
								.currentTimeMillis())) {

							try {
								Thread.sleep(1);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						throw t;
					}
					return;
				}
				if (canvas == null)
					return;
				surfaceHolder.unlockCanvasAndPost(canvas);
				// wait until the next frame is due
				while (!frameTimer.isFrameDue(System
						.currentTimeMillis())) {

					try {
						Thread.sleep(1);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {

	}
	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
		// The scale is updated from the view's bounds before the render thread starts, so the
		// first frame already uses the new scale.
		screenRect = new Rect(this.getLeft(), this.getTop(), this.getRight(),
				this.getBottom());
		ScreenScaler.getInstance().updateScale(screenRect);
		renderThread = new Thread(this);
		renderThread.start();

	}
	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		// Only clears the field; the running thread exits at its next loop check without being
		// joined.
		renderThread = null;
	}
}
