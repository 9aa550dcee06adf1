/*
 * Runs a render loop on a separate thread for as long as its surface exists. surfaceCreated
 * measures the view, updates ScreenScaler, and starts the thread. surfaceDestroyed clears the
 * thread field and joins the thread, and the loop checks that field to stop. drawFrame has an
 * empty body, so each pass locks and posts the canvas with nothing drawn, and FrameTimer paces the
 * passes.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import jp.co.selnovex.satbox.DarkKnightStory_Official.util.FrameTimer;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;

public class InfoView extends SurfaceView implements SurfaceHolder.Callback,Runnable {
	private SurfaceHolder holder;
	/**
	 * volatile, so the render thread sees the null written by surfaceDestroyed and leaves its
	 * loop.
	 */
	private volatile Thread thread;
	private Rect bounds;
	private Context context;
	/**
	 * Becomes true only after the render thread has been started in surfaceCreated.
	 */
	public boolean ready;
	private SharedPreferences prefs;
	private boolean firstFrame = true;
	
	public static void pause(){
	}
	
	public static void collectGarbage(){
		System.gc();
	}


	/**
	 * A Handler made with no arguments binds to the looper of the thread that constructs the view.
	 */
	Handler	handler = new Handler();
	public InfoView(Context context, int initilized) {
		super(context);
		init(context);

	}
	public InfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	public InfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public InfoView(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * All constructors end here. The application context is kept so that the preferences lookup
	 * does not hold on to the creating activity.
	 */
	private void init(Context context){
		this.context = context.getApplicationContext();
		firstFrame = true;
		ready = false;
		holder = getHolder();
		holder.addCallback(this);
		holder.setFixedSize(getWidth(),getHeight());
		prefs = this.context.getSharedPreferences("prefkey", Context.MODE_PRIVATE);

	}

	private synchronized void drawFrame(){
		
	}
	
	@Override
	public void run() {
		FrameTimer timer = new FrameTimer();
		Canvas c = null;
		// The loop ends when surfaceDestroyed nulls the thread field, or when lockCanvas returns
		// null through the break in finally.
		while(thread != null){
			try {
				if(firstFrame){
					firstFrame = false;
				}
				timer.syncBaseTime(System.currentTimeMillis());
				c = null;
				c = holder.lockCanvas();
				drawFrame();
			}
			finally{
				// キャンバスが取得できなければ描画ループを終了する
				if(c == null){
					// Because this break is inside finally, unlockCanvasAndPost is only ever
					// called with a canvas that was actually locked.
					break;
				}
				holder.unlockCanvasAndPost(c);
				// Waits in 1 ms sleeps until FrameTimer reports the next frame is due, and each
				// sleep posts a no-op runnable to the main-thread handler.
				while(timer.isFrameDue(System.currentTimeMillis()) == false){
					try{
						Thread.sleep(1);
						handler.post(new InfoViewNoopRunnable(this));
					}catch(InterruptedException e){
						e.printStackTrace();
					}
				}
			}
		}
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		// The bounds come from the view's current layout position and are passed to ScreenScaler
		// before rendering starts.
		bounds = new Rect(this.getLeft(),this.getTop(),this.getRight(),this.getBottom());
		getContext();
		ScreenScaler.getInstance().updateScale(bounds);
		thread = new Thread(this);
		
		thread.start();
		ready = true;					

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The thread is read into a local before the field is cleared, so it can still be joined.
		// An interrupt during the join is put back on the current thread rather than dropped.
		Thread t = thread;
		thread = null;
		if(t != null){
			try{
				t.join();
			}catch(InterruptedException e){
				Thread.currentThread().interrupt();
			}
		}
	}
}
