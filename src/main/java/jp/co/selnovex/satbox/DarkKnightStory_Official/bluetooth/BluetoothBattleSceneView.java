/*
 * Draws a battle scene on its own thread, plays the battle sound effects and passes touch outcomes
 * and the scene's finish on to a BattleStateListener. surfaceCreated starts the thread that runs
 * run, and surfaceDestroyed or stop ends it by clearing drawThread. The BluetoothBattleRenderer is
 * built in init but loaded on the draw thread's first frame, and stop releases it.
 * setBattleListener has to be called before the first handled touch or finished scene, because
 * both paths call the listener without a null check.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bluetooth;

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
import jp.co.selnovex.satbox.DarkKnightStory_Official.battle.BattleStateListener;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.FrameTimer;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;

public class BluetoothBattleSceneView extends SurfaceView 
implements SurfaceHolder.Callback, Runnable {
	
	private Context appContext;
	private SurfaceHolder surfaceHolder;
	private Rect sceneRect;
	private ScreenScaler gameData;
	private BluetoothBattleRenderer sceneManager;
	/**
	 * Works as the loop's ownership token: setting it to null or to a new thread ends the old loop
	 * after its current frame, and volatile lets the draw thread see that change.
	 */
	private volatile Thread drawThread;

	private boolean initialized;
	private boolean running;
	private BattleStateListener battleListener;
	private int touchResult;
	private Handler uiHandler;
	
	private SoundPool soundPool;
	private int[] soundIds;
	
	final int soundStartIndex = 0;
	final int soundWinIndex = 1;
	final int soundLoseIndex = 2;
	final int soundCriticalIndex = 3;
	final int soundWeakIndex = 4;
	final int soundAttackIndex = 5;
	final int soundDefenceIndex = 6;
	final int soundOpenIconIndex = 7;
	final int soundReservedIndex = 8;

	/**
	 * Returns the id that SoundPool.load gave the sound at this position; an index outside
	 * soundIds throws ArrayIndexOutOfBoundsException.
	 */
	public final int getSoundId(int index) {
		return soundIds[index];
	}
	
	/**
	 * Clearing drawThread makes run leave its loop, but the thread is not joined here; once
	 * sceneManager is null, the null checks in run and onTouchEvent skip the renderer.
	 */
	public final void stop() {
		if (drawThread != null) {
			drawThread = null;
		}
		if (sceneManager != null) {
			sceneManager.release();
			sceneManager = null;
		}
		running = false;
	}

	public BluetoothBattleSceneView(Context context) {
		super(context);
		init(context.getApplicationContext());
	}

	public BluetoothBattleSceneView(Context context, AttributeSet attrs) {
		super(context.getApplicationContext(), attrs);
		init(context.getApplicationContext());
	}

	public BluetoothBattleSceneView(Context context, AttributeSet attrs, int defStyle) {
		super(context.getApplicationContext(), attrs, defStyle);
		init(context.getApplicationContext());
	}
	
	/**
	 * 初期化
	 */
	private void init(Context context) {
		this.appContext = context.getApplicationContext();
		
		surfaceHolder = getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setFixedSize(getWidth(), getHeight());

		this.initialized = false;
		this.running = false;
		
		this.sceneManager = new BluetoothBattleRenderer(appContext, this);
		
		this.gameData = ScreenScaler.getInstance();
		this.touchResult = 0;
		this.uiHandler = new Handler();
		
		bgmPlayer = null;
		
		// サウンドの準備
		int[] soundResources = { R.raw.battle_start, R.raw.battle_win, R.raw.battle_lose, 
				R.raw.battle_critical, R.raw.battle_weak, R.raw.battle_attack, R.raw.battle_defence,
				R.raw.battle_open_icon };
		soundIds = new int[soundResources.length];

		// Allows as many simultaneous streams as there are sounds, eight here; load returns each
		// id at once while the sound is decoded asynchronously.
		soundPool = new SoundPool(soundResources.length, AudioManager.STREAM_MUSIC, 0);
		for (int i = 0; i < soundResources.length; i++) {
			soundIds[i] = soundPool.load(appContext, soundResources[i], 1);
		}
	}

	// @brief タッチされた時の処理
	public boolean onTouchEvent(MotionEvent event) {
		// Only a touch that the renderer reports as handled records its outcome and calls onStop2,
		// which shows the result dialog; every event is consumed by returning true.
		if (sceneManager != null && sceneManager.onTouch(event)) {
			touchResult = sceneManager.getOutcome();
			battleListener.onStop2();
		}

		return true;
	}

	/**
	 * Draw loop for the thread started in surfaceCreated. It runs until stop or surfaceDestroyed
	 * clears drawThread or a newer thread replaces it, or until lockCanvas returns null.
	 */
	public void run() {	
		FrameTimer timer = new FrameTimer();
		
		synchronized(Thread.currentThread()) {
			while(drawThread == Thread.currentThread()) {
				Canvas canvas = null;
				
				try {
					// The renderer is loaded once per view, on the draw thread; initialized is
					// never reset, so a later surface reuses the loaded scene.
					if (! initialized) {
						// デモの初期化
						sceneManager.load();
						touchResult = 0;
						running = true;
						initialized = true;
					}

					timer.syncBaseTime(System.currentTimeMillis());
					canvas = surfaceHolder.lockCanvas();
					
					if (sceneManager != null) {
						sceneManager.update();
						
						// A finish reported here reaches the listener's onFinish, which sets
						// battleStep to 5.
						if (sceneManager.consumeFinishedFlag()) {
							battleListener.onFinish();
						}
					}
					
					// 背景音停止
					BluetoothBattleRenderer finishedManager = sceneManager;
					if (finishedManager != null && finishedManager.isFinished()) {
						stopBgm();
						finishedManager.clearFinished();
					}

					// running stays false until the first-frame load has finished and again after
					// stop, so those frames post a canvas with nothing drawn.
					if (this.running) {
						Paint paint = new Paint();
						paint.setColor(Color.BLACK);
						canvas.drawRect(new Rect(getLeft(), getTop(), getRight(), getBottom()), paint);
						
						if (sceneManager != null) {
							sceneManager.draw(canvas);
						}
					}

				}
				finally {
					if (canvas != null) {
						surfaceHolder.unlockCanvasAndPost(canvas);	
						// Sleeps in 1 ms steps until FrameTimer reports the next frame as due,
						// which caps the frame rate; this wait happens only after a canvas was
						// posted.
						while (! timer.isFrameDue(System.currentTimeMillis())) {
							try {
								Thread.sleep(1);
							}
							catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
					else {
						return;
					}
				}
			}
		}
	}

	public void surfaceCreated(SurfaceHolder holder) {
		// The scaler gets the view bounds before the thread starts, so the first frame already
		// draws at the new scale.
		sceneRect = new Rect(getLeft(), getTop(), getRight(), getBottom());
		ScreenScaler.getInstance().updateScale(sceneRect);

		drawThread = new Thread(this);
		drawThread.start();
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clears the token before joining so the loop can exit; join then waits until the last
		// canvas is posted before the surface goes away. An interrupt during the wait is restored
		// on the calling thread.
		Thread oldThread = drawThread;
		drawThread = null;
		if (oldThread != null) {
			try {
				oldThread.join();
			}
			catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}
	
	MediaPlayer bgmPlayer;
	
	/**
	 * Stops a player only while it is playing, and does nothing while bgmPlayer is still null as
	 * init leaves it.
	 */
	protected final void stopBgm() {
		if (bgmPlayer != null) {
			if (bgmPlayer.isPlaying()) {
				bgmPlayer.stop();				
			}
		}
	}
	
	public final void setBattleListener(BattleStateListener battleState) {
		this.battleListener = battleState;
	}
	
	protected final void postRedraw() {
		uiHandler.post(new BattleSceneStarter(this));
	}

	// サウンドプールを取得
	public final SoundPool getSoundPool() {
		return soundPool;
	}
}
