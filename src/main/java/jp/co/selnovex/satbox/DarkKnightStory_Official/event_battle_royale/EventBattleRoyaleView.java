/*
 * SurfaceView that drives BattleRoyaleRenderer on its own render thread and turns the renderer's
 * touch results into BattleStateListener calls. surfaceCreated updates ScreenScaler and starts a
 * thread running run(). That thread loops while renderThread still points at it: it loads
 * resources once, updates, clears to black, draws, and paces frames with FrameTimer.
 * surfaceDestroyed and stop() end the loop by clearing renderThread and waiting for the thread to
 * exit.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_battle_royale;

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

/**
 * 戦力表示画面の画面Viewクラス.
 */
public class EventBattleRoyaleView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

	/**
	 * The render loop runs while this field refers to the running thread. surfaceDestroyed and
	 * stop() clear it to end the loop.
	 */
	private volatile Thread renderThread;
	private SurfaceHolder holder;
	private boolean initialized;
	private boolean drawEnabled;
	/**
	 * Renderer that holds the scores, receives touches and reports which control was picked.
	 */
	private BattleRoyaleRenderer matchGame;

	private Context appContext;
	private Rect surfaceRect;
	/**
	 * Last ranking mode chosen (3 to 7), read by the activity while it builds the ranking dialog.
	 */
	private int selectedMode;
	private ScreenScaler dataStore;
	
	private BattleStateListener listener;
	
	/**
	 * コンストラクタ.
	 */
	public EventBattleRoyaleView(Context context) {

		super(context);
		initView(context.getApplicationContext());
	}

	public EventBattleRoyaleView(Context context, AttributeSet attrs) {

		super(context.getApplicationContext(), attrs);
		initView(context.getApplicationContext());
	}

	public EventBattleRoyaleView(Context context, AttributeSet attrs, int defStyle) {

		super(context.getApplicationContext(), attrs, defStyle);
		initView(context.getApplicationContext());		
	}

	/**
	 * View初期化処理.
	 */
	private void initView(Context context) {
		
		// サーフェスホルダ設定.
		this.appContext = context.getApplicationContext();
		holder = getHolder();
		holder.addCallback(this);
		holder.setFixedSize(getWidth(), getHeight());
		
		// 変数初期化.
		initialized = false;
		drawEnabled = false;
		dataStore =  ScreenScaler.getInstance();
		matchGame = new BattleRoyaleRenderer(appContext);
		selectedMode = 0;
	}

	public final int getSelectedMode() {
		return selectedMode;
	}

	/**
	 * The longs are cast to int before they reach the renderer, so values beyond int range wrap.
	 */
	public final void updateScores(long scoreA, long scoreB, long scoreC, long scoreD, int topScore) {
		matchGame.setScores((int)scoreA, (int)scoreB, (int)scoreC, (int)scoreD, topScore);
	}

	/**
	 * リスナの設定.
	 */
	public final void setListener(final BattleStateListener listener) {
		this.listener = listener;
	}

	/**
	 * メインスレッドの停止.
	 */
	public final void stop() {
		
		// Copied to a local so the field can be cleared before joining; clearing it makes run()
		// leave its loop at the next check.
		Thread thread = renderThread;
		if (thread != null) {
			renderThread = null;
			joinRenderThread(thread);
		}

		if (matchGame != null) {
			matchGame.recycle();
		}

		drawEnabled = false;
	}

	private void joinRenderThread(Thread thread) {
		// Joining the current thread would block forever, so a call made from the render thread
		// itself skips the wait.
		if (thread == null || thread == Thread.currentThread()) {
			return;
		}
		boolean interrupted = false;
		// Keeps waiting through interrupts, so the caller never returns while the render thread
		// still runs, then restores the interrupt flag it swallowed.
		while (thread.isAlive()) {
			try {
				thread.join();
			}
			catch (InterruptedException e) {
				interrupted = true;
			}
		}
		if (interrupted) {
			Thread.currentThread().interrupt();
		}
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {

		// タッチ処理.
		matchGame.handleTouch(event);

		// 1: ヘルプ, 2: 戻る, 3〜7: ランキング表示.
		switch (matchGame.takeSelectedMode()) {
			case 1:
				listener.onResume2();
				break;

			case 2:
				listener.onFinish();
				break;

			case 3:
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

			case 7:
				selectedMode = 7;
				listener.onStart2();
				break;


			default:
				break;
		}

		return true;
	}

	/**
	 * スレッドランタイムメソッド.
	 */
	@Override
	public void run() {

		long now    = 0;
		Paint paint = null;
		Rect  rect  = null;
		Canvas canvas = null;
		FrameTimer frameTimer = new FrameTimer();

		final Thread self = Thread.currentThread();

		// ロック.
		synchronized (this) {
			while (renderThread == self) {
				try {
					// 初回のみ.
					if (!initialized) {
						if (matchGame != null) {
							matchGame.loadResources();
						}
						drawEnabled = true;
						initialized = true;
					}

					// 経過時間を取得.
					frameTimer.syncBaseTime(System.currentTimeMillis());

					// 描画＆更新.
					canvas = null;
					canvas = holder.lockCanvas();
					if (matchGame != null) {
						matchGame.update();
					}
					if (drawEnabled) {
						paint = new Paint();
						paint.setColor(Color.BLACK);
						rect = new Rect(getLeft(), getTop(), getRight(), getBottom());
						canvas.drawRect(rect, paint);
						if (matchGame != null) {
							matchGame.draw(canvas);
						}
					}
				}
				finally {
					// 描画を反映.
					if (canvas != null) {
						holder.unlockCanvasAndPost(canvas);
					}
					else {
						// A null canvas means there is no surface to draw on, so the loop ends.
						break;
					}

					// FPS調整.
					now = System.currentTimeMillis();
					// Waits in 1 ms sleeps, reading the time again, until the frame timer says the next frame is due.
					while (frameTimer.isFrameDue(now) == false) {
						try {
							Thread.sleep(1);
						}
						catch (InterruptedException e) {
							e.printStackTrace();
						}
						now = System.currentTimeMillis();
					}
				}
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		// スレッド生成.
		surfaceRect = new Rect(this.getLeft(), this.getTop(), this.getRight(), this.getBottom());
		// This local shadows the field. The scale is updated before the thread starts, so the
		// first frame already uses the new surface size.
		ScreenScaler dataStore = ScreenScaler.getInstance();
		dataStore.updateScale(surfaceRect);
		renderThread = new Thread(this);
		renderThread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared and then joined, so no frame is drawn after the surface is gone.
		Thread thread = renderThread;
		renderThread = null;
		joinRenderThread(thread);
	}
}
