/*
 * A SurfaceView that runs the card match game on its own render thread. surfaceCreated() measures
 * the view, updates ScreenScaler and starts the thread. run() loads the buttons and starts the
 * game once. After that, each frame it updates, draws a gradient background, the buttons and the
 * game, then waits on a FrameTimer. Touches arrive on the UI thread and go to the game and then
 * the buttons. Button actions become start() or stop() on the listener, and a cleared game calls
 * release(). The loop stops when the thread field is cleared, and release() waits for it before
 * freeing resources.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.minigame;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import jp.co.selnovex.satbox.DarkKnightStory_Official.util.FrameTimer;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;

/**
 * ゲーム用のビュークラスです
 * ゲームロジックやボタンの表示、入力処理に使用します
 */
public class MiniGameView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	private GameCallbacks listener;
	/**
	 * Volatile so the render thread sees when surfaceDestroyed() or release() clears it and leaves
	 * its loop.
	 */
	private volatile Thread thread;
	private Context context;
	private ScreenScaler screen;
	private SurfaceHolder holder;
	private Rect bounds;
	private MiniGameButtons buttons;
	private CardMatchGame logic;
	/**
	 * started guards the one-time setup, and ready gates drawing until that setup is done.
	 */
	private boolean started;
	private boolean ready;

	// コンストラクタ側ではinit以外の事は何もしません
	public MiniGameView(Context context) {
		super(context);
		init(context.getApplicationContext());
	}
	public MiniGameView(Context context, AttributeSet attributes) {
		super(context.getApplicationContext(), attributes);
		init(context.getApplicationContext());
	}
	public MiniGameView(Context context, AttributeSet attributes, int defStyle) {
		super(context.getApplicationContext(), attributes, defStyle);
		init(context.getApplicationContext());
	}

	private void init(Context context) {
		this.context = context.getApplicationContext();
		holder = getHolder();
		holder.addCallback(this);
		holder.setFixedSize(getWidth(), getHeight());
		started = false;
		ready = false;
		screen = ScreenScaler.getInstance();
		buttons = new MiniGameButtons(context);
		logic = new CardMatchGame(context, this);
	}

//	領域解放
	public final void release() {
		// Clearing the field ends the loop after its current pass, and join() waits for that pass
		// so recycling cannot happen mid-draw; an interrupt is re-set on the calling thread.
		Thread running = thread;
		if (running != null) {
			thread = null;
			try {
				running.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		if (buttons != null) {
			buttons.recycle();
			buttons = null;
		}
		if (logic != null) {
			logic.release();
			logic = null;
		}
		ready = false;
	}

//	コンテキストをセット(ミニゲームActivity)
	public final void setListener(GameCallbacks listener) {
		// Must be set before touches or frames arrive, since both paths call the listener
		// directly.
		this.listener = listener;
	}

	@Override public boolean onTouchEvent(MotionEvent event) {
//		ミニゲーム、ボタンのtouchイベントを受け取る
		if (logic != null)
			logic.onTouch(event);
		if (buttons != null)
			buttons.onTouch(event);
//		アクションを実行
		if (buttons != null) {
			// Actions are handled right after the touch that set them, on the UI thread, so stop()
			// and start() can show dialogs or change activity.
			switch (buttons.consumeAction()) {
			case MiniGameButtons.Action.RETURN:
				listener.stop();
				break;
			case MiniGameButtons.Action.START:
				listener.start();
				break;
			default:
				break;
			}
		}

		// Returning true for every event keeps the following move and up events coming to this
		// view.
		return true;
	}

	/**
	 * Game loop. The first pass loads the buttons and starts the game once. Each later pass
	 * updates, draws and waits for the next frame. The loop ends when thread no longer refers to
	 * this thread or lockCanvas returns null.
	 */
	@Override public void run() {
		Canvas canvas = null;
		FrameTimer timer = new FrameTimer();

		synchronized (Thread.currentThread()) {
			while (thread == Thread.currentThread()) {
				try {
					// started is never reset after this, so a thread started for a later surface
					// skips loading.
					if (!started) {
//						ゲームボタン準備
						if (buttons != null)
							buttons.load();
//						ミニゲーム準備
						if (logic != null)
							logic.startGame();
						ready = true;
						started = true;
					}
					// Marks when this frame began; isFrameDue() below is checked against it.
					timer.syncBaseTime(System.currentTimeMillis());

					canvas = null;
					// Null when the surface is gone; the finally block then ends the thread.
					canvas = holder.lockCanvas();
//				更新
					if (buttons != null) {
						buttons.update();
					}
					if (logic != null) {
						logic.update();
						// The listener is called here on the render thread, not the UI thread.
						if (logic.consumeCleared()) {
							listener.release();
						}
					}
					if (ready) {
//				黒背景で塗りつぶし
						Paint paint = new Paint();
						paint.setColor(Color.rgb(0, 0, 0));
		          // The 480 by 700 base area is scaled to the screen. The gradient runs diagonally
		          // from gray at the top-left to black at the bottom-right and replaces the black
		          // color set above.
		          Rect r = new Rect(0, 0, (int)(screen.getScale().x * 480.0f),
		        	(int)(screen.getScale().y * 700.0f));
//		グラデーション塗りつぶし
		        	paint.setShader(new LinearGradient(0f, 0f, (int)(screen.getScale().x * 480.0f),
		        	(int)(screen.getScale().y * 700.0f),
		            	Color.GRAY, Color.BLACK, Shader.TileMode.CLAMP));
						canvas.drawRect(r, paint);
//				buttons描画
						if (buttons != null) {
							buttons.draw(canvas);
						}
						if (logic != null) {
							logic.draw(canvas);
						}
					}
				}finally{
					if (canvas != null) {
						holder.unlockCanvasAndPost(canvas);
//				フレーム処理の待ち時間処理
						while (!timer.isFrameDue(System.currentTimeMillis())) {
							try {
								Thread.sleep(1);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					} else {
//				キャンバスが取得できなければスレッドを終了
						return;
					}
				}
			}
		}
	}

	@Override public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override public void surfaceCreated(SurfaceHolder holder) {
		// Bounds come from the view's layout and set the shared scale used by the buttons and the
		// game.
		bounds = new Rect(getLeft(), getTop(), getRight(), getBottom());
		ScreenScaler.getInstance().updateScale(bounds);
		// Each new surface gets a new thread.
		thread = new Thread(this);
		thread.start();
	}

	@Override public void surfaceDestroyed(SurfaceHolder holder) {
		// Does not wait; the loop exits at its next check or when lockCanvas returns null.
		thread = null;
	}

}
