/*
 * SurfaceView that runs a render loop on its own thread. surfaceCreated() updates the screen scale
 * and starts the thread, and run() repeatedly locks the canvas, updates and draws an
 * EventBattleMatchView2, posts the frame and waits on a FrameTimer. The renderThread field doubles
 * as the stop signal: surfaceDestroyed() and stop() clear it and then join the old thread. Touches
 * go to the game object, and the button it reports becomes a BattleStateListener call;
 * showResult() passes ranking data from the activity's fetch callbacks into the game.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_battle_match;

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

public class EventBattleMatchView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	
	private ScreenScaler display;
	
	/** 画面サイズ */
	private Rect screenRect;
	
	/** 画面が準備されたか */
	private boolean surfaceReady;
	
	/** 実際にサーフェースへ描くかどうか */
	private boolean drawing;
	
	/** コンテキスト */
	private Context context;
	
	/** 画面の更新・描画を行うクラス */
	private EventBattleMatchView2 game;

	private BattleStateListener listener;
	
	/** 初期化 */
	public EventBattleMatchView(Context context) {
		super(context);
		
		init(context.getApplicationContext());
	}
	
	/** 生成時の処理 */
	public EventBattleMatchView(Context context, AttributeSet attrs) {
		super(context.getApplicationContext(), attrs);
		
		init(context.getApplicationContext());
	}
	
	/** 初期化 */
	public EventBattleMatchView(Context context, AttributeSet attrs, int defStyle) {
		super(context.getApplicationContext(), attrs, defStyle);
		
		init(context.getApplicationContext());
	}
	
	/**
	 * 初期化処理 
	 * @param context コンテキスト
	 */
	private void init(Context context) {
		this.context = context.getApplicationContext();
		
		holder = getHolder();
		holder.addCallback(this);
		holder.setFixedSize(getWidth(), getHeight());
		
		surfaceReady = false;
		drawing = false;
		
		display = ScreenScaler.getInstance();
		game = new EventBattleMatchView2(this.context);
		// Bitmaps are loaded at construction, before the surface exists.
		game.loadBitmaps();
		frameCount = 0;
	}
	

	
	/** スレッドを停止させる処理 */
	public final void stop() {
		// Clearing the field makes the loop's check fail, and the join waits out the current
		// frame, so the game is released after the render thread has finished, unless stop() runs
		// on that thread itself.
		if (renderThread != null) {
			Thread t = renderThread;
			renderThread = null;
			joinRenderThread(t);
		}
		
		if (game != null) {
			game.release();
		}
		
		drawing = false;
	}
	
	/** スレッド */
	private volatile Thread renderThread;
	
	/** 描画スレッドの終了を待つ */
	private void joinRenderThread(Thread t) {
		// Called on the render thread itself, join would wait on itself forever, so it returns.
		if (t == null || t == Thread.currentThread()) return;
		boolean interrupted = false;
		// Keeps waiting through interrupts and restores the interrupt flag afterwards so the
		// caller still sees it.
		while (t.isAlive()) {
			try {
				t.join();
			} catch (InterruptedException e) {
				interrupted = true;
			}
		}
		if (interrupted) Thread.currentThread().interrupt();
	}
	
	/** サーフェースホルダー */
	private SurfaceHolder holder;
	
	/** フレームカウント */
	private int frameCount;
	
	/**
	 * ランキング結果を表示させる
	 * @param name 表示する文字列
	 * @param data1 参照データ1
	 * @param data2 参照データ2
	 * @param data3 参照データ3
	 * @param data4 参照データ4
	 * @param rank 自分のランキング
	 */
	public final void showResult(String name, long data1, long data2, long data3, long data4, int rank) {
		if (game != null) {
			// The long values are cast to int, so values beyond int range wrap.
			game.setRankData(name, (int)data1, (int)data2, (int)data3, (int)data4, rank);
		}
	}
	

	public final void setListener(BattleStateListener listener) {
		this.listener = listener;
	}
	
	//タッチイベントを処理しゲームへパイプ
	@Override
	public boolean onTouchEvent( MotionEvent event ) {

		if (game != null) {
			game.onTouch(event);
		}
		
		// Button codes from the game: 1 shows help through onResume2(), 2 leaves through
		// onFinish(), 3 shows the personal ranking through onStart2(); other codes do nothing. The
		// listener must be set before the first touch.
		switch(game.consumePressedButton()){
		case 1:
			listener.onResume2();break;
		case 2:
			listener.onFinish();break;
		case 3:
			listener.onStart2();break;
		default:
			break;
		}
		
		return true;
	}
	
	@Override
	public void run() {
		Canvas canvas = null;
		Paint p = null;
		FrameTimer timer = new FrameTimer();
		
		// The lock is taken on this thread's own Thread object. The loop runs while the field
		// still refers to it, so nulling or replacing it stops the loop.
		final Thread self = Thread.currentThread();
		synchronized (self) {
			while (renderThread == self) {
				try {
					// Drawing is switched on at the first pass of the loop, so frames are painted
					// only once the thread runs.
					if (!surfaceReady) {
						drawing = true;
						surfaceReady = true;
					}
					
					// Records the frame start that isFrameDue() is later checked against.
					timer.syncBaseTime(System.currentTimeMillis());
					canvas = null;
					// A null canvas ends the thread in the finally block, and that return also
					// discards any exception thrown in the try.
					canvas = holder.lockCanvas();
					
					if (game != null) {
						game.update();
					}
					
					if (drawing) {
						p = new Paint();
						p.setColor(Color.BLACK);
						// Clears to black every frame before the game draws.
						canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), p);
						
						if (game != null) {
							game.draw(canvas);
						}
					}
				} finally {
					if (canvas != null) {
						holder.unlockCanvasAndPost(canvas);
						
						// Waits in 1 ms sleeps until the timer reports the next frame due; an
						// interrupt is printed and the wait goes on.
						while (true) {
							if (timer.isFrameDue(System.currentTimeMillis())) break;
							
							try {
								Thread.sleep(1);
							} catch (InterruptedException ex) {
								
								ex.printStackTrace();
							}
						}
					} else {
						// キャンバスが取得できなければスレッドを終了する
						return;
					}
				}
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// 処理なし
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The scale is updated from the view's bounds before the thread starts, so the first frame
		// uses it.
		screenRect = new Rect(getLeft(),getTop(),getRight(),getBottom());
		ScreenScaler.getInstance().updateScale( screenRect );
		
		// A new thread for each created surface; the previous one was joined in
		// surfaceDestroyed().
		renderThread = new Thread(this);
		renderThread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// メインスレッドを停止させる
		Thread t = renderThread;
		// The field is cleared before the join, since the loop exits only when renderThread no
		// longer refers to it or no canvas can be locked.
		renderThread = null;
		joinRenderThread(t);
	}
}
