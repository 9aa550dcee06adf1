/*
 * Runs the reception screen on a SurfaceView. setup builds the player data, scene, receptionist,
 * mascot, dialogue and particle layers and loads sounds; surfaceCreated updates the screen scale
 * and starts a render thread. run loads images on its first pass, then updates and draws every
 * layer each frame. renderThread is the loop's only stop signal, cleared and joined by
 * stopRenderThread, which release calls before freeing layers, bitmaps, sound pools and the BGM
 * player.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.reception;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.MapRenderer;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.ParticleSystem;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.PlayerData;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.FrameTimer;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;

public class ReceptionView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	public final int ItemIndex0 = 0;
	final int ItemIndex1 = 1;
	final int ItemIndex2 = 2;

	public final int OptionIndex0 = 0;
	public final int OptionIndex1 = 1;
	public final int OptionIndex2 = 2;
	public final int OptionIndex3 = 3;
	public final int OptionIndex4 = 4;
	public final int OptionIndex5 = 5;
	public final int OptionIndex6 = 6;
	public final int OptionIndex7 = 7;
	public final int OptionIndex8 = 8;
	public final int OptionIndex9 = 9;
	public final int OptionIndex10 = 10;
	public final int OptionIndex11 = 11;
	public final int OptionIndex12 = 12;
	public final int OptionIndex13 = 13;

	private SurfaceHolder holder;
	/**
	 * Volatile so the loop in run sees the null written by stopRenderThread from another thread; a
	 * null value ends the loop.
	 */
	private volatile Thread renderThread;

	PlayerData playerData;

	MapRenderer sceneLayer;

	ReceptionGirl receptionGirl;

	/*
	 * マスコット
	 */
	MascotSprite mascot;

	ReceptionDialogue dialogLayer;

	ParticleSystem overlayLayer;

	Sprite logoSprite;
	Sprite buttonSprite;
	Bitmap buttonBitmap;
	Bitmap buttonPressedBitmap;

	private SoundPool effectPool;
	private SoundPool voicePool;
	private int effectStreamId;
	/**
	 * Stream id returned by the last voice play; stopVoices stops it so a new line cuts off the
	 * previous one.
	 */
	private int voiceStreamId;
	private int[] effectSoundIds;
	private int[] voiceSoundIds;

	private BitmapFactory.Options decodeOptions;

	private boolean ready;
	private boolean firstFrame;
	private boolean inputEnabled;
	public boolean surfaceReady;

	private SharedPreferences prefs;
	private Rect surfaceBounds;
	private Vibrator vibrator;
	private MediaPlayer bgmPlayer;
	private Context context;
	int state;

	// サーフェスビューの正しいスケール値
	float screenWidth;
	/**
	 * Both are read in setup, before surfaceCreated calls updateScale, so they may differ from the
	 * scale set later.
	 */
	float screenHeight;

	/**
	 * Bound to the Looper of the thread that constructs the view; run posts to it while waiting.
	 */
	Handler mainLoopHandler = new Handler();
	
	/**
	 * 各種初期設定
	 */
	public ReceptionView(Context context, AttributeSet attrs){
		// These three constructors pass the application context to super and setup; the int
		// constructor below keeps the context it is given.
		super(context.getApplicationContext(), attrs);
		setup(context.getApplicationContext());
	}

	public ReceptionView(Context context, AttributeSet attrs, int defStyle){
		super(context.getApplicationContext(), attrs);
		setup(context.getApplicationContext());
	}

	public ReceptionView(Context context, AttributeSet attrs, int defStyle, int defRes){
		super(context.getApplicationContext(), attrs, defStyle);
		setup(context.getApplicationContext());
	}

	public ReceptionView(Context context, int i) {
		super(context);
		setup(context);
	}

	/**
	 * 初期設定メソッド
	 */
	private void setup(Context context) {
		vibrator = (Vibrator)getContext().getSystemService(Context.VIBRATOR_SERVICE);

		screenWidth = ScreenScaler.getInstance().getScale().x;
		screenHeight = ScreenScaler.getInstance().getScale().y;

		this.context = context.getApplicationContext();
		// Layers are built here, but their loadResources, initialize and setupStep calls wait for
		// run's first pass, after surfaceCreated has set the screen scale.
		playerData = new PlayerData(this.context, this);
		sceneLayer = new MapRenderer(this.context);
		receptionGirl = new ReceptionGirl(this.context, this);
		mascot = new MascotSprite(this.context, this);
		dialogLayer = new ReceptionDialogue(this.context, this);

		overlayLayer = new ParticleSystem(this.context);

		// Sized to match the two effect and thirteen voice resources loaded below; playVoice
		// indexes voiceSoundIds, so valid ids run from 0 to 12.
		effectSoundIds = new int[2];
		voiceSoundIds = new int[13];

		firstFrame = true;
		surfaceReady = false;

		holder = getHolder();
		holder.addCallback(this);
		holder.setFixedSize(getWidth(), getHeight());
		state = 0;

		decodeOptions = new BitmapFactory.Options();
		decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;

		prefs = context.getSharedPreferences("prefkey", (Context.MODE_PRIVATE));

		// サウンド環境を初期化
		int[] effectResIds = new int[] {
				R.raw.recovery,					// 回復音
				R.raw.weapon_put,				// 武器変更音
		};
		// Two simultaneous streams on the music stream; SoundPool.load is asynchronous, so a play
		// issued before a sound finishes loading may be silent.
		effectPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		for (int i = 0; i < 2; i++)
			effectSoundIds[i] = effectPool.load(context, effectResIds[i], 1);

		int[] voiceResIds = new int[] {
				R.raw.voice_girl_1,
				R.raw.voice_girl_2,
				R.raw.voice_girl_3,
				R.raw.voice_girl_4,
				R.raw.voice_girl_5,
				R.raw.voice_girl_6,
				R.raw.voice_girl_7,
				R.raw.voice_girl_8,
				R.raw.voice_girl_9,
				R.raw.voice_girl_10,
				R.raw.voice_girl_11,
				R.raw.voice_girl_12,
				R.raw.voice_girl_13,
		};
		voicePool = new SoundPool(13, AudioManager.STREAM_MUSIC, 0);
		for (int i = 0; i < 13; i++)
			voiceSoundIds[i] = voicePool.load(context, voiceResIds[i], 1);
	}

	/**
	 * リソースを解放する
	 */
	public final void release() {
		// Stops and joins the render thread first, so no frame is drawing while the layers and
		// bitmaps below are freed.
		stopRenderThread();
		if (effectPool != null) {
			effectPool.stop(effectStreamId);
			effectPool.release();
		}

		if (voicePool != null) {
			voicePool.stop(voiceStreamId);
			voicePool.release();
		}
		
		if (sceneLayer != null) 
		{
			sceneLayer.release();
			sceneLayer = null;
		}

		if (receptionGirl != null) 
		{
			receptionGirl.recycle();
			receptionGirl = null;
		}

		if (mascot != null) 
		{
			mascot.release();
			mascot = null;
		}

		if (dialogLayer != null) 
		{
			dialogLayer.release();
			dialogLayer = null;
		}

		if (playerData != null) 
		{
			playerData.clearItems();
			playerData = null;
		}
		
		if (overlayLayer != null) 
		{
			overlayLayer.release();
			overlayLayer = null;
		}
		
		if (logoSprite != null) 
		{
			logoSprite.recycle();
			logoSprite = null;
		}
		if (buttonSprite != null) 
		{
			buttonSprite.recycle();
			buttonSprite = null;
		}
		if (buttonBitmap != null) 
		{
			buttonBitmap.recycle();
			buttonBitmap = null;
		}		
		if (buttonPressedBitmap != null)
		{
			buttonPressedBitmap.recycle();
			buttonPressedBitmap = null;
		}	
		releaseBgm();
	}

	protected final void releaseBgm() {
		if (bgmPlayer != null) {
			bgmPlayer.pause();
			bgmPlayer.release();
			bgmPlayer = null;
		}
	}

	/**
	 * 会話音を再生する
	 * @param id サウンドID
	 */
	public final void playVoice(int id) {
		// VoiceKey defaults to true, so voices play unless the preference has been stored as
		// false.
		if (prefs.getBoolean("VoiceKey", true))
		{
			// Stopping the last stream first leaves at most one voice playing, at half volume,
			// without looping.
			stopVoices();
			voiceStreamId = voicePool.play(voiceSoundIds[id], 0.5f, 0.5f, 0, 0, 1.0f);
		}	
	}

	public final void stopVoices() {
		voicePool.stop(voiceStreamId);
	}

	/**
	 * ボタンの画像を切り替える
	 */
	public final void setButtonPressed(boolean b) {
		// buttonSprite and both bitmaps are created on run's first pass, so this must not be
		// called before that pass has finished.
		if (b)
			buttonSprite.setBitmap(buttonPressedBitmap);
		else
			buttonSprite.setBitmap(buttonBitmap);
	}
	
	/**
	 * Inclusive bounds check against the button's on-screen rectangle; on a hit it also switches
	 * to the pressed image, which setButtonPressed(false) switches back.
	 */
	public final boolean hitTestButton(float x, float y) {
		boolean hit = false;
		
		if (buttonSprite != null) 
		{	
				Rect destRect = buttonSprite.getDestRect();
				
				if (destRect.left <= x && x <= destRect.right) 
				{
					if (destRect.top <= y && y <= destRect.bottom) 
					{
						buttonSprite.setBitmap(buttonPressedBitmap);
						hit = true;
					}
				}
		}
		
		return hit;	
	}	
	
	public final void setInputEnabled(boolean b) { inputEnabled = b; }
	public final void setReady(boolean b) { ready = b; }
	public final boolean isReady() { return ready; }

	public final PlayerData getPlayerData() { return playerData; }
	public final ReceptionGirl getReceptionGirl() { return receptionGirl; }
	public final MascotSprite getMascot() { return mascot; }
	public final ReceptionDialogue getDialogLayer() { return dialogLayer; }

	/**
	 * Runnable.run()
	 * スレッドによる画面描画を行う
	 */
	@Override
	public void run() {
		FrameTimer timer = new FrameTimer();
		
		Canvas canvas = null;
		// Loops until stopRenderThread sets renderThread to null; the check happens once per
		// frame, so stopping waits for the current frame to finish.
		while (renderThread != null) 
		{
			try
			{
			// Runs once, on the render thread after surfaceCreated has updated the scaler, so
			// sprites built here get the current scale.
			if (firstFrame) {
				playerData.initPlayer();
				sceneLayer.loadResources();
				receptionGirl.loadResources();
				mascot.initialize();
				dialogLayer.setupStep();
				overlayLayer.reset();

				sceneLayer.selectImage(200);
				// 画像を初期化
				logoSprite = new Sprite(BitmapFactory.decodeResource(context.getResources(), R.drawable.reception_logo, decodeOptions), 0, 0, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
				// Centers the logo horizontally: with getRight() 1080 and a 400-pixel logo, x =
				// 540 - 200 = 340.
				logoSprite.setPosition(getRight()/2-logoSprite.getWidth()/2, (int)logoSprite.getPosition().y);

				/** ボタンの位置と画像 **/
				if(buttonBitmap == null){
					buttonBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.info_icon_bt2, decodeOptions);
				}
				if(buttonPressedBitmap == null)
					buttonPressedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.info_icon_bt_sub2, decodeOptions);

				buttonSprite = new Sprite(buttonBitmap, 400, 30, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
				buttonSprite.setScale(0.6f);

				firstFrame = false;
			}
			
			// 一つ前の経過時間を設定
			timer.syncBaseTime(System.currentTimeMillis()); 
			
			// 描画領域の取得～各種描画処理
			canvas = null;
			// lockCanvas returns null when the surface cannot be locked; the check after drawing
			// then returns, ending the thread.
			canvas = holder.lockCanvas();

			if(sceneLayer != null)
			{
				MapRenderer.reset();
			}
			// All layers are updated first, then drawn back to front: scene, logo, button,
			// receptionist, mascot, dialogue, overlay, so later layers paint over earlier ones.
			if (receptionGirl != null)
				receptionGirl.advanceBlink();

			if (mascot != null)
				mascot.update();

			if (dialogLayer != null)
				dialogLayer.updateAnimation();
			
			if (overlayLayer != null)
				overlayLayer.update();
			
			if (sceneLayer != null)
			{
				sceneLayer.draw(canvas);
			}
			if (logoSprite != null)
				logoSprite.draw(canvas);

			if (buttonSprite != null)
				buttonSprite.draw(canvas);
			
			if (receptionGirl != null)
				receptionGirl.draw(canvas);

			if (mascot != null)
				mascot.draw(canvas);

			if (dialogLayer != null)
				dialogLayer.draw(canvas);

			if (overlayLayer != null)
				overlayLayer.draw(canvas);

			// 描画領域が取得できなければ終了
			if (canvas == null)
				return;
			}
			catch (Throwable e)
			{
				// After an error with a locked canvas, the frame is still posted so the surface is
				// unlocked, then the error is rethrown, ending the thread; without a canvas it
				// just returns.
				if (canvas != null) 
				{
					//描画する
					holder.unlockCanvasAndPost(canvas);
					
					// 経過した分だけ寝る
					while (!timer.isFrameDue(System.currentTimeMillis())) 
					{
						try {
							Thread.sleep(1);
							mainLoopHandler.post(new EmptyRunnable(this));
						}catch (InterruptedException ie){
							ie.printStackTrace();
						}
					}
					throw e;
				}
				return;
			}

			//描画する
			holder.unlockCanvasAndPost(canvas);

			// 経過した分だけ寝る
			while (!timer.isFrameDue(System.currentTimeMillis())) 
			{
				try {
					Thread.sleep(1);
					mainLoopHandler.post(new EmptyRunnable(this));
				}catch (InterruptedException e){
					e.printStackTrace();
				}
			}
		}
	}

	/** SurfaceHolder.Callback **/
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	/**
	 * SurfaceViewが生成された際に呼び出される
	 * Threadを初期化・開始する
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Bounds come from the view's layout position; the scaler is updated before the thread
		// starts because run's first pass reads the scale.
		surfaceBounds = new Rect(getLeft(), getTop(), getRight(), getBottom());
		ScreenScaler.getInstance().updateScale(surfaceBounds);

		renderThread = new Thread(this);
		renderThread.start();
		surfaceReady = true;
	}

	/**
	 * SurfaceViewが破棄された際に呼び出される
	 * 描画スレッドを停止する
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Signals the loop and waits for the thread to finish.
		stopRenderThread();
	}

	/**
	 * Clears the field before joining so the loop exits at its next check; the join is skipped
	 * when called from the render thread itself, which would wait on itself forever.
	 */
	private void stopRenderThread() {
		Thread thread = renderThread;
		renderThread = null;
		if (thread != null && thread != Thread.currentThread()) {
			try {
				thread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/**
	 * BGMを再生する
	 */
	protected final void startBgm() {
		// Releases any previous player first so at most one BGM player is held; MediaPlayer.create
		// returns an already-prepared player.
		releaseBgm();
		bgmPlayer = MediaPlayer.create(getContext(), R.raw.throne);
		bgmPlayer.setOnPreparedListener(new LoopingMediaStartListener(this));
	}
}
