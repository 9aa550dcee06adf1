/*
 * Surface view that renders the ending scene on its own thread. surfaceCreated sizes ScreenScaler
 * to the view's bounds and starts the thread. run loads the scene once, then on each frame locks
 * the canvas, updates the scene, clears the canvas to black, draws the scene, posts the canvas and
 * waits until FrameTimer says the next frame is due. surfaceDestroyed clears renderThread and
 * joins it, ending the loop after the current frame. The activity drives the scene through
 * getScene, and notifyEnd forwards to the callback the activity sets.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ending;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import jp.co.selnovex.satbox.DarkKnightStory_Official.util.FrameTimer;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;

/**
 * @class EndingView
 * @brief エンディングシーン描画クラス
 * 
 */
public class EndingView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	Handler handler = new Handler();
	private SurfaceHolder holder;
	/**
	 * volatile so the render loop sees the null that surfaceDestroyed writes from another thread.
	 */
	private volatile Thread renderThread;
	private Context context;
	/**
	 * Set in setup and cleared after the first scene.load, so loading runs once per view even if
	 * the surface is created again.
	 */
	private boolean firstFrame;
	public boolean surfaceReady;
	private EndingScene scene;
	private Rect bounds;
	private EndingCallback endListener;
	

	public EndingView(Context context, int screenOrientation) {
		super(context);

		this.setup(context);
	}

	public EndingView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.setup(context);
	}

	public EndingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);

		this.setup(context);
	}

	public EndingView(Context context, AttributeSet attrs, int defStyle, int flags) {
		super(context, attrs, defStyle);

		this.setup(context);
	}

	private void setup(Context context) {
		this.context = context;
		this.firstFrame = true;
		this.surfaceReady = false;

		this.holder = getHolder();
		this.holder.addCallback(this);
		this.holder.setFixedSize(getWidth(), getHeight());

		this.scene = new EndingScene(this.context, this);
	}
	
	/**
	 * A 2000 by 2000 black rectangle clears the frame before the scene draws over it.
	 */
	private synchronized void drawFrame(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(Color.rgb(0,0,0));
		Rect rect = new Rect(0, 0, 2000, 2000);
		
		canvas.drawRect(rect, paint);
		
		// user-defined drawing
		this.scene.draw(canvas);
	}

	public static void noOp() {
		
	}

	public final void release() {
		this.scene.release();
	}
	
	public final void setEndListener(EndingCallback listener) {
		this.endListener = listener;
	}
	
	public final void notifyEnd() {
		// Without a listener the notification is dropped.
		if(this.endListener != null) {
			this.endListener.onEnd();
		}
	}
	
	final EndingScene getScene() {
		return this.scene;
	}

	@Override
	public void run() {
		Canvas graphics = null;
		FrameTimer frameTimer = new FrameTimer();

		// Loops until surfaceDestroyed clears renderThread; a null canvas from lockCanvas makes
		// drawFrame throw, and the catch then returns because no canvas is locked.
		for (; this.renderThread != null;) {

			try {
				if (this.firstFrame) {
					this.scene.load();
					this.firstFrame = false;
				}

				frameTimer.syncBaseTime(System.currentTimeMillis());

				graphics = null;
				graphics = this.holder.lockCanvas();

				this.scene.update();

				this.drawFrame(graphics);

			} catch (Throwable t) {
				if (graphics != null) {
					this.holder.unlockCanvasAndPost(graphics);
					// Sleeps in 1 ms steps until the frame is due, posting an empty IdleRunnable
					// on each step; the canvas is posted first so it is never left locked when the
					// error is rethrown.
					while (!frameTimer.isFrameDue(System.currentTimeMillis())) {
						try {
							Thread.sleep(1);
							handler.post(new IdleRunnable(this));
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					throw t;
				}
				return;
			}

			// end of process?
			{
				if (graphics != null) {
					this.holder.unlockCanvasAndPost(graphics);
					while (!frameTimer.isFrameDue(System.currentTimeMillis())) {
						try {
							Thread.sleep(1);
							handler.post(new IdleRunnable(this));
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				} else {
					break;
				}
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Bounds are the view's position in its parent at the time the surface appears;
		// surfaceReady is set only after the thread has started.
		this.bounds = new Rect(this.getLeft(), this.getTop(), this.getRight(), this.getBottom());
		Context context = getContext();
		ScreenScaler scaler = ScreenScaler.getInstance();
		scaler.updateScale(this.bounds);

		this.renderThread = new Thread(this);
		this.renderThread.start();
		this.surfaceReady = true;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clears the field. The loop exits after its current frame, and this call waits for it.
		Thread thread = this.renderThread;
		this.renderThread = null;
		if (thread != null) {
			try {
				thread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}
}
