/*
 * Draws the emblem event screen on a SurfaceView and turns touches into BattleStateListener calls.
 * Surface creation starts a thread that updates and draws an EventMissionEmblemView renderer each
 * frame, paced by FrameTimer. The loop runs while gameThread refers to it, so surfaceDestroyed or
 * stop ends it by clearing the field. A touch goes to the renderer, and the button it reports
 * selects help, back or one of four emblem modes, which the activity reads back through onStart2.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_mission_emblem_no2;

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

public class EventMissionEmblemViewNo2 extends SurfaceView implements
		SurfaceHolder.Callback, Runnable {

	// 選択されたエンブレム
	private int mode;
	private Context appContext;

	// スレッド用
	private volatile Thread gameThread;
	private SurfaceHolder surfaceHolder;
	/**
	 * Turns true on the first loop pass and is never reset; that pass also sets shouldDraw, which
	 * stop clears.
	 */
	private boolean surfaceReady;
	private boolean shouldDraw;

	/**
	 * Built from the view's position in its parent and handed to ScreenScaler when the surface is
	 * created.
	 */
	private Rect screenRect;
	private ScreenScaler displayManager;

	// ユーザ操作リスナ
	private BattleStateListener listener;
	private EventMissionEmblemView renderer;

	public EventMissionEmblemViewNo2(Context context) {
		super(context);
		initialize(context.getApplicationContext());
	}

	public EventMissionEmblemViewNo2(Context context, AttributeSet attrs) {
		super(context.getApplicationContext(), attrs);
		initialize(context.getApplicationContext());
	}

	public EventMissionEmblemViewNo2(Context context, AttributeSet attrs,
			int defStyle) {
		super(context.getApplicationContext(), attrs, defStyle);
		initialize(context.getApplicationContext());
	}

	private void initialize(Context context) {
		this.appContext = context.getApplicationContext();
		this.surfaceHolder = getHolder();
		this.surfaceHolder.addCallback(this);
		this.surfaceHolder.setFixedSize(this.getWidth(), this.getHeight());
		this.surfaceReady = false;
		this.shouldDraw = false;
		this.displayManager = ScreenScaler.getInstance();
		renderer = new EventMissionEmblemView(appContext);
		// Images are loaded here and recycled in stop.
		renderer.loadImages();
		this.mode=0;
	}

	/*** modeを取得 ***/
	public final int onStart2(){
		// Returns the mode stored by the last emblem touch: 0 until one is chosen, then 3 to 6.
		return mode;
	}

	/*** メッセージと数値を表示 ***/
	public final void showResult(String message, long rank1, long rank2, long rank3, long rank4) {

		// Does nothing without a renderer; each long is cast to int, keeping only its low 32 bits.
		if (renderer != null) {
			renderer.setAchievements(message,
					(int)rank1,
					(int)rank2,
					(int)rank3,
					(int)rank4);
		}
	}

	// 〇------------- public method ここから -------------〇

	public final void setListener(BattleStateListener listener) {
		this.listener = listener;
	}

	/**
	 * Clearing the field ends the draw loop at its next check; the thread is joined before images are recycled.
	 */
	public final void stop() {
		Thread thread = this.gameThread;
		if (thread != null) {
			this.gameThread = null;
			boolean retry = true;
			// An interrupt is printed and the join is retried, so stop returns only after the draw
			// thread has ended.
			while (retry) {
				try {
					thread.join();
					retry = false;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		if (this.renderer != null) {
			renderer.recycleImages();
		}

		this.shouldDraw = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if(renderer!=null){
			renderer.handleTouch(event);
		}

		// The renderer's button code picks the action: 1 is help and 2 is back. Codes 3 to 6 store
		// the mode before onStart2 so the activity reads the new value, and any other code does
		// nothing.
		switch(renderer.takeSelectedButton())
		{
			case 1://ヘルプボタン
				listener.onResume2();
				break;
			case 2://戻るボタン
				listener.onFinish();
				break;
			case 3://エンブレム1入り口
				mode=3;
				listener.onStart2();
				break;
			case 4://エンブレム2入り口
				mode=4;
				listener.onStart2();
				break;
			case 5://エンブレム3入り口
				mode=5;
				listener.onStart2();
				break;
			case 6://エンブレム4入り口
				mode=6;
				listener.onStart2();
				break;
		}

		// Returning true for every event keeps the later move and up events coming to this view.
		return true;
	}

	// 〇------------- SurfaceChangeListener method ここから -------------〇

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.screenRect = new Rect(this.getLeft(), this.getTop(),
				this.getRight(), this.getBottom());
		getContext();
		ScreenScaler.getInstance().updateScale(this.screenRect);

		// A new thread is made for each surface; storing it in gameThread is what lets its loop
		// run.
		this.gameThread = new Thread(this);
		this.gameThread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The loop sees the null at its next check and exits; this call does not wait for the
		// thread.
		this.gameThread = null;
	}

	// 〇------------- Runnable method ここから -------------〇

	@Override
	public void run() {
		Canvas canvas = null;
		FrameTimer timer = new FrameTimer();

		// Locks the running thread, while the loop re-reads the field on every pass and stops
		// once it no longer refers to this thread.
		synchronized (Thread.currentThread()) {
			while (gameThread == Thread.currentThread()) {
				try {
					if (!surfaceReady) {
						shouldDraw = true;
						surfaceReady = true;
					}

					// Marks the start of the frame; the sleep loop after posting waits from this
					// time until the next frame is due.
					timer.syncBaseTime(System.currentTimeMillis());
					canvas = null;
					// When lockCanvas returns null, the finally block breaks out of the loop.
					canvas = surfaceHolder.lockCanvas();

					// アップデート処理
					if (this.renderer != null) {
						this.renderer.update();
					}
					// 描画処理
					if (shouldDraw) {
						Paint paint = new Paint();
						paint.setColor(Color.BLACK);

						// Fills the view's bounds with black before the renderer draws on top.
						canvas.drawRect(new Rect(this.getLeft(), this.getTop(),
								this.getRight(), this.getBottom()), paint);
						if (this.renderer != null) {
							this.renderer.draw(canvas);
						}
					}
				} finally {
					if (canvas != null) {
						surfaceHolder.unlockCanvasAndPost(canvas);
						// Sleeps in 1 ms steps until FrameTimer reports the next frame due, which
						// sets the frame rate.
						while (!timer.isFrameDue(System.currentTimeMillis())) {
							try {
								Thread.sleep(1);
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
	}

}
