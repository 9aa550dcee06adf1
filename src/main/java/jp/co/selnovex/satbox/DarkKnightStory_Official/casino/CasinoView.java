/*
 * Draws the casino message box on a SurfaceView from a dedicated render thread. surfaceCreated
 * updates the shared ScreenScaler with the view's bounds and starts the thread. run then locks the
 * canvas, lets CasinoMessageBox draw, posts the result and waits out the frame time, repeating
 * each frame. surfaceDestroyed stops the loop by clearing renderThread and blocks until the thread
 * ends.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import jp.co.selnovex.satbox.DarkKnightStory_Official.util.FrameTimer;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;

/**
 * MessageBoxを描画するクラス
 */
public class CasinoView extends SurfaceView implements
		SurfaceHolder.Callback, Runnable {

	/* 描画スレッド管理 */
	private SurfaceHolder holder;
	/**
	 * volatile so the render thread sees the null written by surfaceDestroyed at its next
	 * per-frame check.
	 */
	private volatile Thread renderThread;
	/**
	 * Starts true so the first frame lays out the message box again on the render thread, after
	 * surfaceCreated has updated the scale.
	 */
	private boolean needsInit;
	/* ゲーム進行 */
	private CasinoMessageBox casinoMessageBox;
	/**
	 * Created when the view is constructed, so it posts to that thread's looper; the render loop
	 * uses it to post CasinoViewRunnable tasks.
	 */
	Handler handler = new Handler();

	private Context context;

	public boolean ready;

	/**
	 * Read once in init, before surfaceCreated calls updateScale, so these keep the scale as it
	 * was at construction.
	 */
	float scaleX, scaleY;
	private Vibrator vibrator;// バイブレータ
	int phase;

	public CasinoView(Context context, AttributeSet attrs, int defStyleAttr) {
		// Each constructor passes the application context both to the superclass and to init.
		super(context.getApplicationContext(), attrs);
		init(context.getApplicationContext());
	}


	public CasinoView(Context context, int defStyle) {
		super(context.getApplicationContext());
		init(context.getApplicationContext());
	}

	public CasinoView(Context context, AttributeSet attriSet) {
		super(context.getApplicationContext(), attriSet);
		init(context.getApplicationContext());
	}

	public CasinoView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context.getApplicationContext(), attrs, defStyle);
		init(context.getApplicationContext());
	}

	private void init(Context context) {
		//バイブレータ
		vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);

		//スケーリング
		scaleX = ScreenScaler.getInstance().getScale().x;
		scaleY = ScreenScaler.getInstance().getScale().y;
		this.context = context.getApplicationContext();
		needsInit = true;
		ready = false;

		holder = getHolder();
		holder.addCallback(this);
		holder.setFixedSize(getWidth(), getHeight());
		phase=0;
		// The message box gets this view and the application context; initLayout runs here and
		// again on the first render frame.
		casinoMessageBox = new CasinoMessageBox(this.context, this);
		casinoMessageBox.initLayout();
	}

	final CasinoMessageBox getCasinoMessageBox() {
		return casinoMessageBox;
	}

	@Override
	public void run() {
		Canvas c = null;
		FrameTimer fm = new FrameTimer();
		// The loop keeps running while renderThread still refers to this thread; the check
		// happens once per frame.
		while (renderThread == Thread.currentThread()) {
			try {
				if (needsInit) {
					casinoMessageBox.initLayout();
					needsInit = false;
				}
				// The frame's base time is taken before drawing, so drawing time counts toward the
				// frame interval.
				fm.syncBaseTime(System.currentTimeMillis());
				c = null;
				c = holder.lockCanvas();

				Log.d("update", "updata1");
				casinoMessageBox.draw(c);
				Log.d("draw", "draw1");
			} catch (Throwable t) {
				// 例外時はキャンバスがあれば解放してから再送出し、なければスレッドを終える
				if (c != null) {
					// The canvas is posted and the frame waited out before rethrowing, so the
					// surface is not left locked; a throw before a canvas was obtained ends the
					// thread without rethrowing.
					holder.unlockCanvasAndPost(c);
					while (!fm.isFrameDue(System.currentTimeMillis())) {
						try {
							Thread.sleep(1);
							handler.post(new CasinoViewRunnable(this));
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					throw t;
				}
				return;
			}
			// キャンバスが取れなければ描画ループを終える
			if (c == null) {
				break;
			}
			holder.unlockCanvasAndPost(c);
			// Polls every millisecond until FrameTimer reports the next frame due, posting one
			// CasinoViewRunnable to the handler on each poll.
			while (!fm.isFrameDue(System.currentTimeMillis())) {
				try {
					Thread.sleep(1);
					handler.post(new CasinoViewRunnable(this));
				} catch (InterruptedException e) {
					e.printStackTrace();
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
		int left = getLeft();
		int top = getTop();
		int right = getRight();
		int bottom = getBottom();
		// ビューの表示範囲からスケールを更新する
		bounds = new Rect(left, top, right, bottom);
		getContext();
		// ScreenScaler is a single shared instance, so code that reads it afterwards sees this
		// scale.
		ScreenScaler.getInstance().updateScale(bounds);
		renderThread = new Thread(this);
		renderThread.start();
		// ready turns true only after the thread has started; nothing here sets it back to false.
		ready = true;
	}

	private Rect bounds;

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Thread t = renderThread;
		// Clearing renderThread first makes the loop condition fail; join then waits for the frame
		// in progress to finish.
		renderThread = null;
		if (t != null) {
			boolean interrupted = false;
			while (true) {
				try {
					t.join();
					break;
				} catch (InterruptedException e) {
					interrupted = true;
				}
			}
			// join is retried until it succeeds, and any interrupt caught meanwhile is restored
			// here so the caller still sees it.
			if (interrupted) {
				Thread.currentThread().interrupt();
			}
		}
	}

}
