/*
 * Battle screen that loads eight sound effects into a SoundPool, passes touches to a
 * BattleController and draws on a thread started from surfaceCreated. On its first frame the
 * thread loads the controller. After that, each frame updates the controller, stops music once it
 * reports finishing, clears to black and draws it. When a touch is decisive, the controller's
 * winner is stored in lastResult and the listener is told through onStart2. Both release and
 * surfaceDestroyed end the loop by nulling the thread field, and only surfaceDestroyed waits for
 * the thread to exit.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.FrameTimer;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;

/**
 * Battle screen that draws on its own thread for as long as the surface exists. The loop keeps
 * running while the thread field refers to the drawing thread.
 */
public class BattleSceneView
extends SurfaceView
implements SurfaceHolder.Callback, Runnable {
	/**
	 * Indexes into soundIds, matching the order of soundFiles in init; getSoundId takes these
	 * values.
	 */
	final int soundStart = 0;
	final int soundWin = 1;
	final int soundLose = 2;
	final int soundCritical = 3;
	final int soundWeak = 4;
	final int soundAttack = 5;
	final int soundDefence = 6;
	final int soundOpenIcon = 7;
	final int soundSlotExtra = 8;

	private Context context;
	private SurfaceHolder holder;
	private volatile Thread thread;
	private Rect bounds;
	private boolean started;
	private boolean drawing;
	private ScreenScaler screenScale;

	private BattleController battleLogic;
	private BattleStateListener listener;
	private int lastResult;
	private Handler handler;

	MediaPlayer player;
	private SoundPool soundPool;
	private int[] soundIds;

	public BattleSceneView(Context context) {
		super(context);
		init(context.getApplicationContext());
	}

	public BattleSceneView(Context context, AttributeSet attrs) {
		super(context.getApplicationContext(), attrs);
		init(context.getApplicationContext());
	}

	public BattleSceneView(Context context, AttributeSet attrs, int defStyle) {
		super(context.getApplicationContext(), attrs, defStyle);
		init(context.getApplicationContext());
	}

	private void init(Context context) {
		this.context = context.getApplicationContext();
		this.holder = this.getHolder();
		this.holder.addCallback(this);
		this.holder.setFixedSize(this.getWidth(), this.getHeight());
		this.started = false;
		this.drawing = false;
		this.battleLogic = new BattleController(this.context, this);
		this.screenScale = ScreenScaler.getInstance();
		this.lastResult = 0;
		this.handler = new Handler();
		this.player = null;
		int[] soundFiles = {
			R.raw.battle_start,
			R.raw.battle_win,
			R.raw.battle_lose,
			R.raw.battle_critical,
			R.raw.battle_weak,
			R.raw.battle_attack,
			R.raw.battle_defence,
			R.raw.battle_open_icon
		};
		this.soundIds = new int[soundFiles.length];
		// The stream limit equals the number of files. Each load returns an id stored at the same
		// index as its file, and SoundPool loads asynchronously.
		this.soundPool = new SoundPool(soundFiles.length, AudioManager.STREAM_MUSIC, 0);
		for(int i = 0; i < soundFiles.length; i++) {
			this.soundIds[i] = this.soundPool.load(this.context, soundFiles[i], 1);
		}
	}

	/**
	 * Holds 0 until a decisive touch, and is reset to 0 when the drawing thread first loads the
	 * controller.
	 */
	public final int getResult() {
		return this.lastResult;
	}
	public final int getSoundId(final int soundNumber) {
		return this.soundIds[soundNumber];
	}

	public final void setListener(BattleStateListener listener) {
		this.listener = listener;
	}

	public final void release() {
		if(this.thread != null) {
			this.thread = null;
		}
		// The battle's sprites exist only once the render thread has loaded them.
		if(this.battleLogic != null && this.started) {
			this.battleLogic.release();
			this.battleLogic = null;
		}
		this.drawing = false;
	}

	protected final void stopMusic() {
		if(this.player != null && this.player.isPlaying()) {
			this.player.stop();
		}
	}

	protected final void requestRedraw() {
		// The Handler was created in init, so the BattleMusicLoader runs on the thread that built
		// the view rather than on the caller's thread.
		this.handler.post(new BattleMusicLoader(this));
	}

	public final SoundPool getSoundPool() {
		return this.soundPool;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch is consumed. Only when handleTouch returns true is the winner stored and
		// onStart2 called.
		if(this.battleLogic != null && this.battleLogic.handleTouch(event)) {
			this.lastResult = this.battleLogic.getWinner();
			if(this.listener != null) {
				this.listener.onStart2();
			}
		}
		return true;
	}

	@Override
	public void run() {
		FrameTimer frameTimer = new FrameTimer();
		Canvas canvas = null;
		// The loop ends once surfaceDestroyed or release sets thread to null, or a newer thread
		// replaces this one.
		synchronized(Thread.currentThread()) {
			while(this.thread == Thread.currentThread()) {
				try {
					// Runs on the first frame only, on the drawing thread, which is why release
					// checks started before releasing the controller.
					if(!this.started) {
						this.battleLogic.load();
						this.lastResult = 0;
						this.drawing = true;
						this.started = true;
					}
					frameTimer.syncBaseTime(System.currentTimeMillis());
					canvas = null;
					canvas = this.holder.lockCanvas();
					// Reads the field once, because release may null it from another thread during
					// a frame.
					final BattleController logic = this.battleLogic;
					if(logic != null) {
						logic.update();
					}
					// Clearing the flag makes stopMusic run once per finish rather than on every
					// later frame.
					if(logic != null && logic.isFinished()) {
						this.stopMusic();
						logic.clearFinished();
					}
					// false before the first load and after release; the canvas is then posted
					// without being drawn.
					if(this.drawing) {
						Paint clearPaint = new Paint();
						clearPaint.setColor(Color.BLACK);
						Rect screenRect = new Rect(this.getLeft(), this.getTop(), this.getRight(), this.getBottom());
						canvas.drawRect(screenRect, clearPaint);
						if(logic != null) {
							logic.draw(canvas);
						}
					}
				} finally {
					// Without a canvas the surface is gone, so the loop ends
					if(canvas == null) {
						return;
					}
					this.holder.unlockCanvasAndPost(canvas);
					// Sleeps in 1 ms steps until frameTimer reports the next frame due, measured
					// from the base time set at the top of this iteration.
					while(!frameTimer.isFrameDue(System.currentTimeMillis())) {
						try {
							Thread.sleep(1L);
						} catch(final InterruptedException exception) {
							exception.printStackTrace();
						}
					}
				}
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// 何もしない
	}
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The shared scale is updated from the view's bounds before the thread starts, so the
		// first load sees it.
		this.bounds = new Rect(this.getLeft(), this.getTop(), this.getRight(), this.getBottom());
		ScreenScaler.getInstance().updateScale(this.bounds);
		this.thread = new Thread(this);
		this.thread.start();
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the field first makes the loop's identity check fail. Joining then ensures the
		// thread has stopped touching the surface before this callback returns. On interrupt the
		// flag is restored.
		final Thread oldThread = this.thread;
		this.thread = null;
		if(oldThread != null) {
			try {
				oldThread.join();
			} catch(final InterruptedException exception) {
				Thread.currentThread().interrupt();
			}
		}
	}
}
