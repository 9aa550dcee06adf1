/*
 * Provides the help screen's drawing surface, which renders on its own thread. surfaceCreated
 * records the view bounds, passes them to ScreenScaler and starts a thread that executes run().
 * Each frame, run locks the canvas, calls drawFrame, posts the canvas and waits for FrameTimer.
 * surfaceDestroyed clears renderThread and joins the old thread. The volatile renderThread field
 * is the stop signal shared by the UI and render threads.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.help;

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

/**
 * SurfaceView with its own render thread. The thread runs while renderThread refers to it and a
 * canvas can be locked.
 */
public class HelpView extends SurfaceView implements SurfaceHolder.Callback,Runnable{
	private boolean firstFrame;//最初のフレーム
	private SurfaceHolder surfaceHolder;
	private volatile Thread renderThread;
	public boolean surfaceReady;
	private Rect bounds;
	private Context appContext;
	private SharedPreferences prefs;
	
	/**
	 * new Handler() binds to the looper of the thread running the constructor, so posts from the
	 * render thread run on that thread.
	 */
	Handler uiHandler = new Handler();//UIスレッドへの投稿用
	
	public HelpView(Context context, int defStyle) {
		super(context);
		initialize(context);
	}
	public HelpView(Context context, AttributeSet attributes) {
		super(context, attributes);
		initialize(context);
	}
	public HelpView(Context context, AttributeSet attributes, int defStyle) {
		super(context, attributes);
		initialize(context);
	}
	public HelpView(Context context, AttributeSet attributes, int defStyle, int defStyleResource) {
		super(context, attributes, defStyle);
		initialize(context);
	}
	public static void releaseResources(){}
	public static void collectGarbage(){
		System.gc();
	}
	/**
	 * Viewの準備
	 */
	private void initialize(Context context) {
		// Keeps the application context, and prefs are read through it.
		this.appContext = context.getApplicationContext();
		this.firstFrame = true;
		this.surfaceReady = false;
		this.surfaceHolder = getHolder();
		this.surfaceHolder.addCallback(this);
		this.surfaceHolder.setFixedSize(getWidth(), getHeight());
		prefs = appContext.getSharedPreferences("prefkey", Context.MODE_PRIVATE);
	}
	
	/**
	 * メインループ
	 */
	@Override
	public void run(){
		Canvas canvas=null;
		FrameTimer frameTimer=new FrameTimer();//フレームタイマー

		// Stops once renderThread no longer refers to this thread, or when lockCanvas returns null.
		while(renderThread == Thread.currentThread()){
			try{
				//最初のフレームの前で一度だけ行う処理
				if(this.firstFrame){
					this.firstFrame=false;
				}

				// The base time is synced before locking, so drawing time counts toward the frame
				// interval.
				frameTimer.syncBaseTime(System.currentTimeMillis());
				// Cleared before each lock so that, if lockCanvas throws, the finally block sees
				// null and leaves the loop instead of posting the previous canvas again.
				canvas = null;
				canvas = this.surfaceHolder.lockCanvas();
				
				//フレームの描画処理
				this.drawFrame();
			}finally{
				if(canvas != null){
					surfaceHolder.unlockCanvasAndPost(canvas);
					//次のフレームまで待機
					while(!frameTimer.isFrameDue(System.currentTimeMillis())){
						try{
							Thread.sleep(1);
							uiHandler.post(new HelpViewRefresher(this));
						}catch(InterruptedException e){
							e.printStackTrace();
						}
					}
				}else{ //描画面を取得できなければループ終了
					break;
				}
			}
		}
	}
	
	/*****************************/
	/*****　1フレーム分の処理　*****/
	/*****************************/
	private synchronized void drawFrame() {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height){
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.bounds = new Rect(getLeft(), getTop(), getRight(), getBottom());
		getContext();
		ScreenScaler.getInstance().updateScale(bounds);
		this.renderThread = new Thread(this);
		this.renderThread.start();
		// Set only after the render thread has started.
		this.surfaceReady = true;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the field is the stop signal. The thread is joined, so it does not draw once
		// the surface is gone.
		Thread oldThread = this.renderThread;
		this.renderThread = null;
		if(oldThread != null){
			try{
				oldThread.join();
			}catch(InterruptedException e){
				// Restores the interrupt status; the old thread may still be running at that
				// point.
				Thread.currentThread().interrupt();
			}
		}
	}
}
