/*
 * Builds the play room's game objects and sound pools when constructed, then draws them frame by
 * frame on a background thread. On its first pass, the render loop does the heavy setup: player
 * data, item effects, images, the reception script and the logo sprite, because initialize sets
 * needsInit and that pass clears it. Later passes update each object, paint a gradient background
 * and draw the objects in a fixed back-to-front order. Other classes reach the objects through the
 * getters and drive sound through playVoice, startBgm and stopBgm. release tears the objects down
 * and sets most of them to null, and the loop tests each one before using it.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.play_room;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.ItemEffects;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.MapRenderer;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.ParticleSystem;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.PlayerData;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.StatusDrawer;
import jp.co.selnovex.satbox.DarkKnightStory_Official.throne.Achievements;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.FrameTimer;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;

/**
 * Surface view for the play room that draws on its own thread. The thread is started in
 * surfaceCreated and loops while renderThread refers to it.
 */
public class PlayRoomView extends SurfaceView implements SurfaceHolder.Callback,Runnable {
	
	/** PlayerData */
	PlayerData playerData;
	/** ItemEffects */
	public ItemEffects itemEffects;
	/** MapRenderer */
	MapRenderer statusBar;
	/** StatusDrawer */
	StatusDrawer roomOverlay;
	/** GirlAvatar */
	GirlAvatar characterPanel;
	/** MascotCharacter */
	MascotCharacter mascotCharacter;
	/** ReceptionWindow */
	ReceptionWindow receptionWindow;
	/** ParticleSystem */
	ParticleSystem particleSystem;
	/** 効果音 */
	private SoundPool effectPool;
	/** 効果音ID */
	private int effectStreamId;
	/**
	 * Sound IDs from effectPool.load, in the order of the SE array in initialize; getEffectId
	 * returns the first one.
	 */
	private int[] effectIds;
	/** 音声 */
	private SoundPool voicePool;
	/** 音声ID */
	private int voiceStreamId;
	/**
	 * Thirteen sound IDs in the order of the Voice array; playVoice(i) plays entry i, so i must be
	 * 0 to 12.
	 */
	private int[] voiceIds;
	/**
	 * Null whenever no BGM is held; startBgm and stopBgm keep at most one player here.
	 */
	private MediaPlayer bgmPlayer;
	/** 拡大率X */
	float scaleX;
	/** 拡大率Y */
	float scaleY;
	/** ロゴ画像 */
	Sprite logoSprite;
	
	/**
	 * Application context, used by the render loop to decode the logo.
	 */
	private Context appContext;
	/**
	 * Locked and unlocked once per frame by the render loop.
	 */
	private SurfaceHolder surfaceHolder;
	/**
	 * The render loop runs only while this refers to it. surfaceDestroyed sets it to null and
	 * waits for the thread to finish.
	 */
	private volatile Thread renderThread;
	/** 初期化フラグ */
	private boolean needsInit;
	/** サーフェイス作成済みフラグ */
	public boolean surfaceReady;
	/** 画面サイズ */
	private Rect screenRect;
	/** 状態インデックス */
	int stateIndex;
	/** 実績 */
	Achievements achievements;
	/** Shared preference */
	private SharedPreferences prefs;
	private Vibrator vibrator;
	/**
	 * Set through setReady and read through isReady; SortToggleListener ignores taps until it is
	 * true.
	 */
	private boolean readyFlag;
	/**
	 * RGB_565 stores two bytes per pixel instead of four, halving the memory of the decoded logo
	 * at the cost of its alpha channel.
	 */
	private BitmapFactory.Options decodeOptions;
	/* 定数 */
	public final int firstSlot = 0;
	final int secondSlot = 1;
	final int thirdSlot = 2;
	/**
	 * Numbering restarts at 0 here, so fourthSlot to seventeenthSlot form a second index range
	 * 0–13, apart from firstSlot to thirdSlot (0–2).
	 */
	public final int fourthSlot = 0;
	public final int fifthSlot = 1;
	public final int sixthSlot = 2;
	public final int seventhSlot = 3;
	public final int eighthSlot = 4;
	public final int ninthSlot = 5;
	public final int tenthSlot = 6;
	public final int eleventhSlot = 7;
	public final int twelfthSlot = 8;
	public final int thirteenthSlot = 9;
	public final int fourteenthSlot = 10;
	public final int fifteenthSlot = 11;
	public final int sixteenthSlot = 12;
	public final int seventeenthSlot = 13;
	/** ダイアログ表示中フラグ */
	private boolean dialogOpen;
	/** メニュー表示中フラグ */
	private boolean menuOpen;
	/**
	 * Handler() binds to the Looper of the thread that builds the view, so runnables posted from
	 * the render thread run on that thread.
	 */
	Handler uiHandler = new Handler();


	/**
	 * Constructor
	 */
	public PlayRoomView(Context context, int during) {
		// Uses the context as given, while the other constructors pass on the application context.
		super(context);
		
		// 各種データの初期化
		initialize(context);
	}
	
	/**
	 * Inflation constructor; both the superclass and initialize receive the application context.
	 */
	public PlayRoomView(Context context, AttributeSet atts) {
		super(context.getApplicationContext(), atts);

		// 各種データの初期化
		initialize(context.getApplicationContext());
	}

	public PlayRoomView(Context context, AttributeSet atts, int during) {
		super(context.getApplicationContext(), atts);
		
		// 各種データの初期化
		initialize(context.getApplicationContext());
	}

	/**
	 * The third argument goes to SurfaceView as its default style attribute.
	 */
	public PlayRoomView(Context context, AttributeSet atts, int during, int uicolor) {
		super(context.getApplicationContext(), atts, during);
		
		// 各種データの初期化
		initialize(context.getApplicationContext());
	}
	
	/**
	 * 各種データの初期化
	 */
	private void initialize(Context context) {
		
		// Private preferences file; playVoice reads VoiceKey from it.
		prefs = context.getSharedPreferences("prefkey", Context.MODE_PRIVATE);
		
		// バイブレーターの取得
		vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
		
		// 拡大率
		scaleX = ScreenScaler.getInstance().getScale().x;
		// Read once, before surfaceCreated calls updateScale, so the gradient in run uses the
		// scale from construction time, while the logo sprite reads the scaler again when it is
		// built.
		scaleY = ScreenScaler.getInstance().getScale().y;
		
		// コンテキストの生成
		appContext = context.getApplicationContext();
		
		// 各種データの初期化
		playerData   = new PlayerData(appContext, this);
		// Each object gets the application context, and most also get this view as their owner.
		itemEffects  = new ItemEffects(appContext, this);
		statusBar     = new MapRenderer(appContext);
		roomOverlay   = new StatusDrawer(appContext, this);
		characterPanel    = new GirlAvatar(appContext, this);
		mascotCharacter    = new MascotCharacter(appContext, this);
		receptionWindow    = new ReceptionWindow(appContext, this);
		particleSystem   = new ParticleSystem(appContext);
		achievements     = new Achievements(appContext);
		
		// Sizes must match the SE and Voice arrays, since the load loops index both by the same i.
		effectIds = new int[2];
		voiceIds = new int[13];

		// 初期化
		needsInit = true;
		// Becomes true only in surfaceCreated.
		surfaceReady = false;
		
		// サーフェイスフォルダの作成
		surfaceHolder = getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setFixedSize(getWidth(), getHeight());
		
		// 動作軌跡
		stateIndex = 0;
		readyFlag = false;
		
		decodeOptions = new BitmapFactory.Options();
		// Also used for the logo decoded in run.
		decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		
		// サウンドプールの作成
		int SE[] = {
				R.raw.recovery,
				R.raw.weapon_put,
		};
		// Two simultaneous effect streams on the music stream type; the quality argument 0 is the
		// default.
		effectPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		// load is asynchronous, so an ID played before its sound has finished loading gives no
		// sound.
		for(int i=0; i<effectIds.length; i++){
			effectIds[i] = effectPool.load(context, SE[i], 1);
		}
		
		// The order here fixes which voice each playVoice index plays, e.g. index 0 is
		// voice_girl_1.
		int Voice[] = {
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
				R.raw.voice_girl_13
		};
		
		// Up to 13 voice streams at once, one per loaded voice.
		voicePool = new SoundPool(13, AudioManager.STREAM_MUSIC, 0);
		for(int i=0; i<voiceIds.length; i++){
			voiceIds[i] = voicePool.load(context, Voice[i], 1);
		}
		
	}
	
	/**
	 * 当該オブジェクトの破棄
	 */
	public final void release(){
		// Only the stream last started through this view is stopped before the pool is released.
		if(effectPool != null){
			effectPool.stop(effectStreamId);
			effectPool.release();
		}
		
		if(voicePool != null){
			voicePool.stop(voiceStreamId);
			voicePool.release();
		}
		
		// MapRendererの破棄
		if(statusBar != null){
			statusBar.release();
			statusBar = null;
		}
		
		// GirlAvatarの破棄
		if(characterPanel != null){
			characterPanel.release();
			characterPanel = null;
		}
		
		// MascotCharacterの破棄
		if(mascotCharacter != null){
			mascotCharacter.release();
			mascotCharacter = null;
		}
		
		// StatusDrawerの参照を外す
		if(roomOverlay != null){
			// StatusDrawer has no release call here; only the reference is dropped.
			roomOverlay = null;
		}
		
		// ReceptionWindowの破棄
		if(receptionWindow != null){
			receptionWindow.release();
			receptionWindow = null;
		}
		
		// PlayerDataの破棄
		if(playerData != null){
			playerData.clearItems();
			playerData = null;
		}
		
		// ParticleSystemの破棄
		if(particleSystem != null){
			particleSystem.release();
			particleSystem = null;
		}
		
		if(logoSprite != null){
	        // Frees the logo bitmap; the next render pass skips the logo because the field is
	        // null.
	        logoSprite.recycle();
	        logoSprite = null;
		}
		// BGM is stopped last; stopBgm does nothing when no player is held.
		stopBgm();
	}
	
	public final void playVoice(int i){
		// VoiceKey defaults to true, so voices play unless the setting has been stored as false.
		if(prefs.getBoolean("VoiceKey", true)){
			stopVoices();
			// Half volume on both channels, priority 0, no loop (0), normal rate (1).
			voiceStreamId = voicePool.play(voiceIds[i], 0.5f, 0.5f, 0, 0, 1);
		}
	}
	
	/**
	 * 初期化完了フラグをセットする
	 * 
	 * @param flg フラグ
	 */
	public final void setReady(boolean flg){
		readyFlag = flg;
	}
	
	
	protected final void stopBgm(){
		if(bgmPlayer != null){
			// Setting the field to null afterwards lets stopBgm be called again without touching a
			// released player.
			bgmPlayer.pause();
			bgmPlayer.release();
			bgmPlayer = null;
		}
	}
	
	public final void setDialogOpen(boolean f){
		dialogOpen = f;
	}
	
	/**
	 * Replaces any current BGM player, so at most one exists. create() returns a prepared player,
	 * so the prepared listener is run at once: it sets looping and starts playback.
	 */
	protected final void startBgm(){
		stopBgm();
		// create() returns an already prepared player, so no prepareAsync call is needed before
		// starting it.
		bgmPlayer = MediaPlayer.create(getContext(), R.raw.throne);
		new LoopPreparedListener(this).onPrepared(bgmPlayer);
	}
	

	
	public final void setMenuOpen(boolean f){
		menuOpen = f;
	}
	
	/**
	 * Stops the voice stream most recently started by playVoice.
	 */
	public final void stopVoices(){
		voicePool.stop(voiceStreamId);
	}

	/** GirlAvatarを取得する */
	public final GirlAvatar getCharacterPanel(){
		return characterPanel;
	}
	
	/** PlayerDataを取得する */
	public final PlayerData getPlayerData(){
		return playerData;
	}
	
	/** ItemEffectsを取得する */
	public final ItemEffects getItemEffects(){
		return itemEffects;
	}
	
	/** MascotCharacterを取得する */
	public final MascotCharacter getMascotCharacter(){
		return mascotCharacter;
	}
	
	/** ReceptionWindowを取得する */
	public final ReceptionWindow getReceptionWindow(){
		return receptionWindow;
	}

	/** ParticleSystemを取得する */
	public final ParticleSystem getParticleSystem(){
		return particleSystem;
	}

	/** 初期化完了かどうか */
	public final boolean isReady(){
		return readyFlag;
	}

	/** ダイアログ表示中かどうか */
	public final boolean isDialogOpen(){
		return dialogOpen;
	}
	
	/** 効果音IDを取得する */
	public final int getEffectId(){
		// Returns the ID of the first entry in SE, the recovery sound.
		return effectIds[0];
	}
	
	/** 効果音プールを取得する */
	public final SoundPool getEffectPool(){
		return effectPool;
	}

	/** Achievementsを取得する */
	public final Achievements getAchievements(){
		return achievements;
	}
	
	/**
	 * スレッド開始
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run(){
		
		// One timer serves the whole loop: each frame records its start with syncBaseTime, and the
		// wait after posting asks isFrameDue.
		FrameTimer frameTimer = new FrameTimer();
		
		// Canvas
		Canvas canvas = null;
		
		// Loop
		while( renderThread == Thread.currentThread()){
			
			// try
			try {
				
				// 初期化の実行
				if(needsInit){ // init
					
					// PlayerDataの初期化
					playerData.initPlayer();
					
					// ItemEffectsの初期化
					itemEffects.loadPrefs();
					
					// MapRendererの初期化
					statusBar.loadResources();
					
					// StatusDrawerの初期化
					roomOverlay.updateScale();
					
					// GirlAvatarの初期化
					characterPanel.loadAll();
					
					// MascotCharacterの初期化
					mascotCharacter.prepare();
					
					// ReceptionWindowの初期化
					receptionWindow.runScript();
					
					// ParticleSystemのリセット
					particleSystem.reset();
			        
			        // 状態
			        statusBar.selectImage(300);
			        
			        // ロゴ画像を取得する
			        Bitmap logoImg = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.room_logo, decodeOptions);
			        
			        // ロゴ画像
			        logoSprite = new Sprite(logoImg, 0, 0,
			        		ScreenScaler.getInstance().getScale().x,
			        		ScreenScaler.getInstance().getScale().y);
			        
			        // ロゴ画像を画面の横中央に配置する
			        logoSprite.setPosition(getRight()/2 - logoSprite.getWidth()/2, (int)logoSprite.getPosition().y);
			        
			        // 変数の初期化
					needsInit = false;
					
				} // end if(needsInit){ // init
				
				// フレームの基準時間
			    long startTime = System.currentTimeMillis();
			    
			    // Frame timing counts from here, before locking and drawing, so drawing time is
			    // part of the frame.
			    frameTimer.syncBaseTime(startTime);
			    
				// Canvas
				canvas = null;
				// canvas is reset each frame so a failed lock is not taken for the last frame's
				// canvas; a null here makes canvas.drawRect throw, and the return in finally ends
				// the thread and discards that exception.
				canvas = surfaceHolder.lockCanvas();
				
				// MapRendererの実行
				if(statusBar != null)  MapRenderer.reset();
				
				// GirlAvatarの実行
				if(characterPanel != null)  characterPanel.updateBlink();
				
				// MascotCharacterの実行
				if(mascotCharacter != null)  mascotCharacter.update();
				
				// ReceptionWindowの実行
				if(receptionWindow != null)  receptionWindow.animate();
				
				// ParticleSystemの実行
				if(particleSystem != null)  particleSystem.update();
				
				// Paint
				Paint paint = new Paint();
				paint.setColor(Color.rgb(0, 0, 0));
				
				// 背景のグラデーション
				Rect src = new Rect(0, 0, (int)(480.0F*scaleX), (int)(600.0F*scaleY));
				
				// Grey at the top left fades to black at 480×600 scaled, e.g. 720×900 at a scale
				// of 1.5; beyond that CLAMP keeps black.
				paint.setShader(new LinearGradient(0, 0, (int)(480.0F*scaleX), (int)(600.0F*scaleY), Color.GRAY, Color.BLACK, Shader.TileMode.CLAMP));
				
				// Paintの描画
				canvas.drawRect(src, paint);
				
				// MapRendererの描画
				if(statusBar != null)  statusBar.draw(canvas);
				
				// ロゴ画像
				if(logoSprite != null)  logoSprite.draw(canvas);
				
				// GirlAvatarの描画
				if(characterPanel != null){
					// Draw order is back to front: gradient, status bar, logo, character, mascot,
					// reception window, so later items cover earlier ones.
					characterPanel.draw(canvas);
				}
				
				// MascotCharacterの描画
				if(mascotCharacter != null){
					mascotCharacter.draw(canvas);
				}
				
				// ReceptionWindowの描画
				if(receptionWindow != null){
					receptionWindow.draw(canvas);
				}
				
			} // end try
			finally {
				// 描画完了後に関しては解放する(これをしないとロックしたきりになる)
				if(canvas != null){
					// Done in finally so the canvas is posted even when drawing throws; otherwise
					// the surface would stay locked.
					surfaceHolder.unlockCanvasAndPost(canvas);
			    	
					// 次のフレームまで待つ
			    	while(!frameTimer.isFrameDue(System.currentTimeMillis())){
			            // Waits in 1 ms steps until the timer says the next frame is due.
			            try {
			            	Thread.sleep(1);
			            	// The posted Runnable does nothing; it only queues a message on
			            	// uiHandler's thread at each step.
			            	uiHandler.post(new EmptyRunnable(this));
			    		}
			            catch (InterruptedException e) {
			            	// An interrupt is printed and the wait goes on, so only clearing
			            	// renderThread or a null canvas ends the loop.
			            	e.printStackTrace();
						}
			    	}
					
				} else {
					// キャンバスが取得できなければスレッドを終了する
					return;
				} // end if(canvas != null){
			} // end finally
		} // end while( renderThread == Thread.currentThread()){
	} // end run()
	
	/**
	 * サーフェイスが作成された
	 * 
	 * @param holder ホルダ
	 * @see android.view.SurfaceHolder.Callback#surfaceCreated(android.view.SurfaceHolder)
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		
		// 画面サイズを取得する
		screenRect = new Rect(getLeft(), getTop(), getRight(), getBottom());
		
		// スケーラに画面サイズを設定する
		ScreenScaler.getInstance().updateScale(screenRect);
		
		// スレッドを開始する
		renderThread = new Thread(this);
		// The thread starts before surfaceReady is set, so the first frame can run while the flag
		// is still false.
		renderThread.start();
		
		// 作成済みに変更する
		surfaceReady = true;
	}
	
	/**
	 * サーフェイスが変化した
	 * 
	 * @param holder       ホルダ
	 * @param format       フォーマット
	 * @param w            横幅
	 * @param h            縦幅
	 * @see android.view.SurfaceHolder.Callback#surfaceChanged(android.view.SurfaceHolder, int, int, int)
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		
	}
	
	/**  
	 * サーフェイスが解放された
	 * 
	 * @param holder ホルダ
	 * @see android.view.SurfaceHolder.Callback#surfaceDestroyed(android.view.SurfaceHolder)
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// スレッドの停止
		Thread oldThread = renderThread;
		// Clearing the field first makes the loop condition fail at its next check; join then
		// waits for the current frame to finish, so the canvas is not used after the surface is
		// gone.
		renderThread = null;
		if(oldThread != null){
			try {
				oldThread.join();
			}
			catch (InterruptedException e) {
				// Restores the interrupt status; in this case the render thread may still be
				// running when this returns.
				Thread.currentThread().interrupt();
			}
		}
	}


}
