/*
 * Surface view that draws an EventDataView2 scene on its own thread and turns the scene's touch
 * selections into BattleStateListener calls. surfaceCreated starts a thread that runs run(). That
 * loop continues only while renderThread names the current thread, so clearing or replacing the
 * field ends it after the current frame. Each frame loads bitmaps once, updates the scene, clears
 * the screen to black, draws the scene and then waits on a FrameTimer. Touches run on the UI
 * thread, and selections 3 to 6 record an emblem type that the activity reads back through
 * onStart2().
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_data;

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

public class EventDataView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

	private Context appContext;
	private SurfaceHolder holder;
	private boolean initialized;
    private Rect screenRect;	
	private volatile Thread renderThread;
	private EventDataView2 scene;
	private ScreenScaler resources;
	private boolean drawing;
	private BattleStateListener listener;
	/**
	 * 0 until a selection of 3 to 6 arrives; it changes only in onTouchEvent.
	 */
	private int emblemType;
	
	public EventDataView(Context context, AttributeSet attrs, int defStyle) {
		super(context.getApplicationContext(), attrs, defStyle);
		init(context.getApplicationContext());
	}

	public EventDataView(Context context, AttributeSet attrs) {
		super(context.getApplicationContext(), attrs);
		init(context.getApplicationContext());
	}

	public EventDataView(Context context) {
		super(context);
		init(context.getApplicationContext());
	}

	private void init(Context context) {
		appContext = context.getApplicationContext();
		holder = getHolder();
		holder.addCallback(this);
		holder.setFixedSize(getWidth(), getHeight());
		initialized = false;
		drawing = false;
	    resources = ScreenScaler.getInstance();
		scene = new EventDataView2(appContext);
		emblemType = 0;
	}

	/**
	 * Returns emblemType: 0 before any pick, otherwise 3 to 6.
	 */
	public final int onStart2() {
		return emblemType;
	}
	
	/**
	 * Each long is cast to int, so values outside the int range wrap.
	 */
	public final void setViewport(long winCtext, long loseCnt, long winStraite, long loseStraite){
		scene.setWinCounts((int)winCtext, (int)loseCnt, (int)winStraite, (int)loseStraite);
	}
	
	public final void setListener(BattleStateListener l){
		listener = l;
	}
	
	/**
	 * Nulling renderThread stops the run loop after its current frame; bitmaps are recycled once
	 * the render thread has finished.
	 */
	public final void release() {
		// Capturing the thread first keeps a reference for the join after the field is cleared.
		Thread thread = renderThread;
		if (renderThread != null) {
			renderThread = null;
		}
		// A thread joining itself would block forever, so that case skips the wait. Otherwise
		// bitmaps are recycled only after the render loop has exited.
		if (thread != null && thread != Thread.currentThread()) {
			try {
				thread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		if (scene != null) {
			scene.recycleBitmaps();
		}
		drawing = false;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The view's current bounds set the scale before the render thread starts drawing.
		screenRect = new Rect(getLeft(), getTop(), getRight(), getBottom());
		getContext();
		ScreenScaler.getInstance().updateScale(screenRect);
		// Assigning a new thread makes any earlier render thread fail its loop check and exit.
		renderThread = new Thread(this);
		renderThread.start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the field stops the loop at its next check; the frame in progress still
		// finishes.
		renderThread = null;
	}

	/**
	 * The scene sees the touch first, then its reported selection is acted on; 0 or any unlisted
	 * value does nothing.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scene.handleTouch(event);
		// Example: selection 4 stores emblemType 4 and calls onStart2, whose dialog reads 4 back
		// through this view's onStart2().
		switch(scene.consumeSelection()){
		case 1: listener.onResume2();break;
		case 2: listener.onFinish();break;
		case 3: emblemType = 3; listener.onStart2();break;
		case 4: emblemType = 4; listener.onStart2();break;
		case 5: emblemType = 5; listener.onStart2();break;
		case 6: emblemType = 6; listener.onStart2();break;
		default: break;	
		}
		return true;
	}

	@Override
	public void run() {
		FrameTimer timer = new FrameTimer();
		Canvas canvas = null;

		// The loop runs until surfaceDestroyed or release clears renderThread, or surfaceCreated
		// replaces it.
		synchronized (Thread.currentThread()) {
			// Ends once release, surfaceDestroyed or a newer surfaceCreated changes renderThread.
			while (renderThread == Thread.currentThread()) {
				try {
					// Bitmaps load on the first frame, and drawing turns on only after they load.
					if (!initialized){
						if (scene != null) {
							scene.loadBitmaps();
						}
						drawing = true;
						initialized = true;
					}
					
					// The frame timer's base is set before locking and drawing, so their cost
					// counts toward the frame interval.
					timer.syncBaseTime(System.currentTimeMillis());
					// lock 
					canvas = null;
					// lockCanvas can return null; the finally block then ends the thread.
					canvas = holder.lockCanvas();
					
					////////////////////
					// onUpdate
					////////////////////
					
					if (scene != null) {
						scene.update();
					}
					
					// drawing is false before bitmaps load and after release, so frames in those
					// states only update the scene.
					if (drawing) {
						Paint paint = new Paint();
						paint.setColor(Color.BLACK);
						canvas.drawRect(new Rect(getLeft(), getTop(), getRight(), getBottom()), paint);
						if (scene != null) {
							scene.draw(canvas);
						}
					}
				} finally {
					// The canvas is posted before sleeping in 1 ms steps until FrameTimer reports
					// the next frame is due. This caps the frame rate without holding the canvas
					// while waiting.
					if (canvas != null) {
						holder.unlockCanvasAndPost(canvas);
						// wait until the next frame is due
						while (!timer.isFrameDue(System.currentTimeMillis())) {
							try {
								Thread.sleep(1);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					} else {
						// A null canvas ends run instead of retrying the frame.
						return;
					}
				}
			}
		}
	}
}
