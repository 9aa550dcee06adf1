/*
 * A SurfaceView that draws the map screen on its own thread. surfaceCreated updates the screen
 * scale and starts a thread running run(). On the first pass, the loop loads the map layout and
 * stage assets and may play a fairy voice. Each pass updates both layers, draws them over a black
 * fill, posts the canvas and waits for FrameTimer. surfaceDestroyed nulls the thread field and
 * joins it. The view also owns the PlayerData that MapSelectActivity fills and AreaClickListener
 * reads.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.map_select;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.PlayerData;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.FrameTimer;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;

public class MapSelectView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	/**
	 * Volatile because run() reads it on the render thread while surfaceDestroyed nulls it on the
	 * UI thread.
	 */
	private volatile Thread renderThread;
	private SurfaceHolder surfaceHolder;
	private Context appContext;
	private Rect surfaceRect;
	public boolean surfaceReady;
	private boolean firstFrame;
	private SoundPool soundPool;
	private int voiceSoundId;
	/**
	 * Holds the stream returned by the last play. It stays 0 until a voice has played.
	 */
	private int voiceStreamId;
	private boolean endless;
	private SharedPreferences prefs;
	
	// ゲーム用データ
	PlayerData playerData;

	// レイヤー
	private MapSelectRenderer mapLayer;
	private MapSelectDrawer stageLayer;
	
	Handler uiHandler = new Handler();

	/**
	 * コンストラクタ
	 */
	public MapSelectView(Context context, AttributeSet attributeSet,
			int defStyle) {
		// Every constructor wraps the application context and calls init.
		super(context.getApplicationContext(), attributeSet);
		init(context.getApplicationContext());
	}

	public MapSelectView(Context context, AttributeSet attributeSet) {
		super(context.getApplicationContext(), attributeSet);
		init(context.getApplicationContext());
	}

	public MapSelectView(Context context, int defStyle) {
		super(context.getApplicationContext());
		init(context.getApplicationContext());
	}

	public MapSelectView(Context context, AttributeSet attributeSet,
			int defStyle, int defStyleRes) {
		super(context.getApplicationContext(), attributeSet, defStyle);
		init(context.getApplicationContext());
	}

	/**
	 * 初期化
	 * 
	 * コンストラクタから呼ばれる。
	 */
	private void init(Context context) {
		appContext = context.getApplicationContext();

		firstFrame = true;
		surfaceReady = false;

		surfaceHolder = getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setFixedSize(getWidth(), getHeight());

		// レイヤーの初期化
		mapLayer = new MapSelectRenderer(appContext, this);
		stageLayer = new MapSelectDrawer(appContext, this);

		// game初期化
		playerData = new PlayerData(appContext, (byte) 0);

		// With a maximum of one stream, a new play pre-empts any voice still sounding.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// The load is asynchronous; playback happens only once the render thread starts.
		voiceSoundId = soundPool.load(context, R.raw.voice_fairy_2, 1);

		prefs = context.getSharedPreferences("prefkey", Context.MODE_PRIVATE);
	}

	/**
	 * フレーム描画
	 * 
	 * 各種レイヤーを描画する。
	 * 
	 * @param canvas
	 *            キャンバス
	 */
	private synchronized void drawFrame(Canvas canvas) {
		// Clears the whole canvas in black, then draws the stage layer over the map layer.
		Paint p = new Paint();
		p.setColor(Color.rgb(0,0,0));
		canvas.drawRect(new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), p);
		// マップレイヤーの描画
		if (mapLayer != null) {
			mapLayer.draw(canvas);
		}

		// ステージレイヤーの描画
		if (stageLayer != null) {
			stageLayer.draw(canvas);
		}
	}

	public static void noop() {
	}

	/**
	 * データ解放
	 */
	public final void release() {
		// マップレイヤーの解放
		if (mapLayer != null) {
			// Each layer is nulled after release. update and draw check for null, and callers of
			// getMapLayer and getStageLayer must not use them afterwards.
			mapLayer.release();
			mapLayer = null;
		}

		// ステージレイヤーの解放
		if (stageLayer != null) {
			stageLayer.release();
			stageLayer = null;
		}

		soundPool.release();
	}

	public final void setEndless(boolean endless) {
		this.endless = endless;
	}

	public final void stopVoice() {
		// Stops only the stream last started by run().
		soundPool.stop(voiceStreamId);
	}

	/**
	 * マップレイヤーの取得
	 * 
	 * @return マップレイヤーの参照
	 */
	final MapSelectRenderer getMapLayer() {
		return mapLayer;
	}

	/**
	 * ステージレイヤーの取得
	 * 
	 * @return ステージレイヤーの参照
	 */
	final MapSelectDrawer getStageLayer() {
		return stageLayer;
	}

	final boolean isEndless() {
		return endless;
	}

	/**
	 * ゲームデータの取得
	 * 
	 * @return ゲームデータの参照
	 */
	final PlayerData getPlayerData() {
		return playerData;
	}

	@Override
	public void run() {
		FrameTimer timer = new FrameTimer();
		// The loop ends when surfaceDestroyed nulls renderThread, or when lockCanvas returns null.
		while (renderThread != null) {
			Canvas c = null;
			try {
				// レイヤー情報の読み込み
				if (firstFrame) {
					// マップレイヤーの読み込み
					mapLayer.loadLayout();

					// ステージレイヤーのアセット読み込み
					stageLayer.loadAssets();

					// Plays only when "VoiceKey" is true, which is the default. Any earlier stream
					// is stopped first.
					if (prefs.getBoolean("VoiceKey", true)) {
						stopVoice();
						voiceStreamId = soundPool.play(voiceSoundId, 0.5f, 0.5f,
								0, 0, 1.0f);
					}

					// Cleared so that loading and the voice happen once per view instance.
					firstFrame = false;
				}

				// タイミングの調整
				timer.syncBaseTime(System.currentTimeMillis());

				// キャンバスのロック
				c = surfaceHolder.lockCanvas();

				// ゲームの更新
				if (mapLayer != null) {
					mapLayer.update();
				}
				
				if (stageLayer != null) {
					stageLayer.update();
				}

				// フレームの描画
				drawFrame(c);
			} finally {
				// キャンバスのアンロック
				if (c != null) {
					// The canvas is posted even if update or draw threw, because this runs in
					// finally.
					surfaceHolder.unlockCanvasAndPost(c);
					
					// Waits in 1 ms sleeps until FrameTimer says the next frame is due, which caps
					// the frame rate.
					while (!timer.isFrameDue(System.currentTimeMillis())) {
						try {
							Thread.sleep(1);
							uiHandler.post(new Runnable(){public void run(){noop();}});
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					
				} else {
					// A null canvas ends the thread. A return in finally also discards any
					// exception from the try block.
					return;
				}
			}
		}
	}

	/**
	 * サーフェス更新
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	/**
	 * サーフェス生成
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// サーフェス矩形の設定
		surfaceRect = new Rect(getLeft(), getTop(), getRight(), getBottom());

		// スケーラの更新
		getContext();
		// The scaler receives the view's bounds before the thread starts, so the first frame draws
		// at the new scale.
		ScreenScaler.getInstance().updateScale(surfaceRect);

		// 描画スレッドの開始
		renderThread = new Thread(this);
		renderThread.start();

		// Set after the render thread has been started.
		surfaceReady = true;
	}

	/**
	 * サーフェス破棄
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// 描画スレッドの終了
		Thread t = renderThread;
		// Nulling the field first makes the loop exit. join then waits for it, so no drawing
		// continues after the surface is gone.
		renderThread = null;
		if (t != null) {
			try {
				t.join();
			} catch (InterruptedException e) {
				// Restores the interrupt flag instead of dropping it.
				Thread.currentThread().interrupt();
			}
		}
	}
}
