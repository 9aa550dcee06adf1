/*
 * SurfaceView for the throne screen that owns its helper objects, sounds and render thread. Each
 * constructor sets the slot constants and calls initialize, which builds the helpers around this
 * view, loads two effect sounds and twenty elf voices, and opens the "prefkey" preferences.
 * surfaceCreated starts a thread running run(), which does one-time loading on its first pass and
 * then updates and draws the helpers every frame; surfaceDestroyed stops that thread and joins it.
 * release() frees the sounds, music and helpers, and storeItem puts an item in the hand or in the
 * preference-backed bank.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.throne;

import android.content.Context;
import android.content.SharedPreferences;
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
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.ItemEffects;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.ItemTable;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.MapRenderer;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.ParticleSystem;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.PlayerData;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.StatusDrawer;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.FrameTimer;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;

/**
 * State is shared between the UI thread (surface callbacks, release, setters) and the render
 * thread running run(). Only renderThread is volatile, and setting it to null is the loop's stop
 * signal.
 */
public class ThroneView extends SurfaceView implements SurfaceHolder.Callback, Runnable{

	/**
	* 背景クラス
	*/
	MapRenderer mapRenderer;

	/**
	* ステータス描画のクラス
	*/
	StatusDrawer sceneRenderer;

	/**
	* プレイヤー関連のクラス
	*/
	PlayerData playerData;

	/**
	* 妖精のクラス
	*/
	ThroneElf elf;

	/**
	* シルエットのクラス
	*/
	ThroneSilhouette silhouette;

	/**
	* アイテム効果のクラス
	*/
	public ItemEffects itemEffects;

	/**
	* 台詞制御のクラス
	*/
	ThroneSerifController throneSerifController;

	/**
	* 実績のクラス
	*/
	Achievements achievements;

	/**
	* パーティクルのクラス
	*/
	ParticleSystem overlay;

	/**
	* 設定保存用SharedPreferences
	*/
	private SharedPreferences prefs;

	//-------------------------------------------------

	/**
	* 一時停止フラグ
	*/
	private boolean paused;

	/**
	* エフェクト用SoundPool
	*/
	private SoundPool effectPool;

	/**
	* 音源を再生したIDを保持
	*/
	private int soundStreamId;

	/**
	* 音声再生用SoundPool
	*/
	private SoundPool voicePool;

	/**
	* 音声を再生したIDを保持
	*/
	private int voiceStreamId;

	/**
	* SEID保持用int型配列
	*/
	private int[] effectIds;

	/**
	* 音声ID保持用int型配列
	*/
	private int[] voiceIds;

	/**
	* サウンドのオンオフ
	*/
	private boolean soundEnabled;

	/**
	* BGM用MediaPlayerオブジェクト
	*/
	private MediaPlayer mediaPlayer;

	/**
	* BGMのオンオフ
	*/
	private boolean musicEnabled;

	/**
	* バイブレーション機能
	*/
	private Vibrator vibrator;

	/**
	* バイブレーションのオンオフ
	*/
	private boolean vibrationEnabled;

	/**
	* サーフェイスホルダーオブジェクト
	*/
	private SurfaceHolder surfaceHolder;

	/**
	* アニメーション用スレッド
	*/
	private volatile Thread renderThread;

	/**
	* コンテキストオブジェクト
	*/
	private Context appContext;

	/**
	* 描画エリア用矩形オブジェクト
	*/
	private Rect screenRect;

	/**
	* 初回フラグ
	*/
	private boolean firstFrame;

	/**
	* Xの拡大率
	*/
	float screenScaleX;

	/**
	* Yの拡大率
	*/
	float screenScaleY;

	/**
	* 状態
	*/
	int state;
	/**
	* サーフェイス生成済みフラグ
	*/
	public boolean started;

	//-------------------------------------------------

	/**
	* 番号の定数
	*/
	public final int slot0;
	final int slot1,slot2;
	/**
	 * slot3 to slot22 start again at 0 and run to 19, which is the same range as the indexes of
	 * voiceIds.
	 */
	public final int slot3,slot4,slot5,slot6,slot7,slot8,slot9,slot10,slot11,
					 slot12,slot13,slot14,slot15,slot16,slot17, slot18,slot19,slot20, slot21,slot22;

	/**
	* UIスレッド用ハンドラ
	*/
	Handler uiHandler = new Handler();

	/**
	 * コンストラクタ
	 * @param context
	 */
	public ThroneView(Context context, int viewMode){
		// This constructor passes the given context to super; the AttributeSet constructors pass
		// its application context instead.
		super(context);

		slot0 = 0;
		slot1 = 1;
		slot2 = 2;
		slot3 = 0;
		slot4 = 1;
		slot5 = 2;
		slot6 = 3;
		slot7 = 4;
		slot8 = 5;
		slot9 = 6;
		slot10 = 7;
		slot11 = 8;
		slot12 = 9;
		slot13 = 10;
		slot14 = 11;
		slot15 = 12;
		slot16 = 13;
		slot17 = 14;
		slot18 = 15;
		slot19 = 16;
		slot20 = 17;
		slot21 = 18;
		slot22 = 19;

		// The slot finals are assigned before initialize, so any helper built there from this that
		// reads them sees their set values rather than 0.
		initialize(context);
	}

	/**
	 * コンストラクタ
	 * @param context
	 * @param attrs
	 */
	public ThroneView(Context context, AttributeSet attrs){
		super(context.getApplicationContext(), attrs);

		slot0 = 0;
		slot1 = 1;
		slot2 = 2;
		slot3 = 0;
		slot4 = 1;
		slot5 = 2;
		slot6 = 3;
		slot7 = 4;
		slot8 = 5;
		slot9 = 6;
		slot10 = 7;
		slot11 = 8;
		slot12 = 9;
		slot13 = 10;
		slot14 = 11;
		slot15 = 12;
		slot16 = 13;
		slot17 = 14;
		slot18 = 15;
		slot19 = 16;
		slot20 = 17;
		slot21 = 18;
		slot22 = 19;
		initialize(context.getApplicationContext());
	}

	/**
	 * コンストラクタ
	 * @param context
	 * @param attrs
	 */
	public ThroneView(Context context, AttributeSet attrs, int defStyle){
		super(context.getApplicationContext(), attrs);

		slot0 = 0;
		slot1 = 1;
		slot2 = 2;
		slot3 = 0;
		slot4 = 1;
		slot5 = 2;
		slot6 = 3;
		slot7 = 4;
		slot8 = 5;
		slot9 = 6;
		slot10 = 7;
		slot11 = 8;
		slot12 = 9;
		slot13 = 10;
		slot14 = 11;
		slot15 = 12;
		slot16 = 13;
		slot17 = 14;
		slot18 = 15;
		slot19 = 16;
		slot20 = 17;
		slot21 = 18;
		slot22 = 19;
		initialize(context.getApplicationContext());
	}

	public ThroneView(Context context, AttributeSet attrs, int defStyle, int defParam){
		super(context.getApplicationContext(), attrs, defStyle);

		slot0 = 0;
		slot1 = 1;
		slot2 = 2;
		slot3 = 0;
		slot4 = 1;
		slot5 = 2;
		slot6 = 3;
		slot7 = 4;
		slot8 = 5;
		slot9 = 6;
		slot10 = 7;
		slot11 = 8;
		slot12 = 9;
		slot13 = 10;
		slot14 = 11;
		slot15 = 12;
		slot16 = 13;
		slot17 = 14;
		slot18 = 15;
		slot19 = 16;
		slot20 = 17;
		slot21 = 18;
		slot22 = 19;
		initialize(context.getApplicationContext());
	}

	/**
	* オブジェクトの生成
	* @param context
	*/

	private void initialize(Context context){

		vibrator = (Vibrator)(getContext().getSystemService(Context.VIBRATOR_SERVICE));
		// These values are copied once here. surfaceCreated later updates the ScreenScaler
		// singleton, but these two fields keep the values read at this point.
		screenScaleX = ScreenScaler.getInstance().getScale().x;
		screenScaleY = ScreenScaler.getInstance().getScale().y;

		appContext = context.getApplicationContext();

		// Each helper gets this view when it is built; their load and refresh calls come later, in
		// the first pass of run().
		playerData = new PlayerData(appContext, this);
		itemEffects = new ItemEffects(appContext, this);
		mapRenderer = new MapRenderer(appContext);
		sceneRenderer = new StatusDrawer(appContext, this);
		elf = new ThroneElf(appContext, this);
		silhouette = new ThroneSilhouette(appContext, this);
		throneSerifController = new ThroneSerifController(appContext, this);
		achievements = new Achievements(appContext);
		overlay = new ParticleSystem(appContext);
		effectIds = new int[2];
		voiceIds = new int[20];

		firstFrame = true;
		started = false;

		surfaceHolder = getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setFixedSize(getWidth(), getHeight());
		state = 0;

		paused = false;

		// playVoice reads VoiceKey from this file, and storeItem reads and rewrites the
		// BankItemNum and BankItemN keys.
		prefs = context.getSharedPreferences("prefkey",Context.MODE_PRIVATE);

		// Index 0 is the recovery sound and index 1 is weapon_put; getEffectId returns these IDs
		// for callers that play through getEffectPool().
		int[] soundIds = {R.raw.recovery,R.raw.weapon_put};
		// This pool allows at most two effect streams at once. SoundPool loads asynchronously, so
		// an ID may not play right after load returns.
		effectPool = new SoundPool(2,AudioManager.STREAM_MUSIC,0);
		for (int i = 0; i < 2; i++)
			effectIds[i] = effectPool.load(context, soundIds[i], 1);

		// The array is reused for the voices: voiceIds[i] holds voice_elf_(i+1), so playVoice(0)
		// plays voice_elf_1 and playVoice(19) plays voice_elf_20.
		soundIds  = new int[]{R.raw.voice_elf_1,R.raw.voice_elf_2,R.raw.voice_elf_3,
							  R.raw.voice_elf_4,R.raw.voice_elf_5,R.raw.voice_elf_6,
							  R.raw.voice_elf_7,R.raw.voice_elf_8,R.raw.voice_elf_9,
							  R.raw.voice_elf_10,R.raw.voice_elf_11,R.raw.voice_elf_12,
							  R.raw.voice_elf_13,R.raw.voice_elf_14,R.raw.voice_elf_15,
							  R.raw.voice_elf_16,R.raw.voice_elf_17,R.raw.voice_elf_18,
							  R.raw.voice_elf_19,R.raw.voice_elf_20};

		voicePool = new SoundPool(20,AudioManager.STREAM_MUSIC,0);
		for (int i = 0; i < 20; i++)
			voiceIds[i] = voicePool.load(context, soundIds[i], 1);

	}

	/**
	* 解放
	*/
	public final void release()
	{
	if (effectPool != null) {
        effectPool.stop(soundStreamId);
        effectPool.release();
	}
    // Each helper is released and then set to null; the per-frame steps in run() check these
    // fields for null before they use them.
    if(mapRenderer != null)
    {
		mapRenderer.release();
		mapRenderer = null;
	}
    if (voicePool != null) {
        voicePool.stop(voiceStreamId);
        voicePool.release();
	}

    if(elf != null)
    {
		elf.release();
		elf = null;
	}

    if(silhouette != null)
    {
		silhouette.recycle();
		silhouette = null;
	}

    if(sceneRenderer != null)
    {
		sceneRenderer = null;
	}

    if(throneSerifController != null)
    {
		throneSerifController.release();
		throneSerifController = null;
	}

    if(playerData != null)
    {
		playerData.clearItems();
		playerData = null;
	}

    if(overlay != null)
    {
		overlay.release();
		overlay = null;
	}

	stopMusic();

	}

	/**
	* 妖精のキャラごとの発言再生
	* @param voiceId 再生する音声を指定
	*/
	 public final void playVoice(int voiceId)
	{
		// VoiceKey defaults to true, so voices play unless the preference is stored as false.
		// voiceId must be 0 to 19, or the array access throws.
		if(prefs.getBoolean("VoiceKey", true))
		{
			// Stopping the previous voice first means at most one voice started by this method is
			// sounding; the new stream ID is kept for the next stop.
			stopVoices();
			voiceStreamId = voicePool.play(voiceIds[voiceId], 0.5f, 0.5f, 0, 0, 1);
		}
	}

	/**
	*  アイテムを手持ちに追加、一杯の場合は倉庫へ保存
	* @param itemName 保存するアイテム名を指定
	*/
	public final void storeItem(String itemName){
		// nowItem counts the copies held of each stackable item, and listItem marks which
		// stackable items have already taken a slot.
		int nowItem[] = new int[ItemTable.stackItems.length];
		boolean listItem[] = new boolean[ItemTable.stackItems.length];
		for(int i = 0; i < ItemTable.stackItems.length; i++)
		{
			nowItem[i] = 0;
			listItem[i] = false;
		}
		List<String> addItems = new ArrayList<String>();

		for(int i = 0; i < playerData.items.size(); i++)
			for(int j = 0; j < ItemTable.stackItems.length; j++)
				if(playerData.items.get(i).equals(ItemTable.stackItems[j]))
					nowItem[j]++;

		// 重複しないアイテム数をカウント
		int sameItemSlot = 0;
		// Counts hand slots: a stackable item takes one slot however many copies are held, and any
		// other item takes one slot per copy. addItems gets one entry per slot, so its size equals
		// sameItemSlot. Example: [potion, potion, sword] with only potion stackable gives 2 slots
		// and addItems [potion, sword].
		for(int i = 0; i< playerData.items.size(); i++)
		{
			boolean stackItem = false;
			for(int j = 0; j < ItemTable.stackItems.length; j++)
				if (playerData.items.get(i).equals(ItemTable.stackItems[j]))
				{
					if(!listItem[j])
					{
						listItem[j] = true;
						sameItemSlot++;
						addItems.add(playerData.items.get(i));
					}
					stackItem = true;
				}
			if(!stackItem)
			{
				addItems.add(playerData.items.get(i));
				sameItemSlot++;
			}
		}

		// 手持ちの上限判定
		boolean limitFlg = false;
		// The hand holds 30 slots; below that count the item always goes to the hand.
		if(sameItemSlot >= 30)
		{
			// A stackable item already in addItems joins its existing slot, so it fits even at 30.
			// The loop breaks on a match and sets limitFlg only when it reaches the last entry
			// without one; addItems is not empty here because its size equals sameItemSlot.
			if(ItemTable.isStackItem(itemName) == true)
			{
				for(int i= 0;i < addItems.size();i++)
				{
					if(itemName.equals(addItems.get(i)))
					{
						break;
					}
					if(i + 1 == addItems.size())
					{
						limitFlg = true;
					}
				}
			}else{
				// An item that does not stack needs a new slot, and a full hand has none.
				limitFlg = true;
			}

		}
		// 手持ちが一杯の場合は倉庫へ保存
		if(limitFlg == true){
			// The bank is stored as BankItemNum plus the keys BankItem0 to BankItem(n-1). The list
			// is read, the new item is appended, and every key is rewritten. Example: BankItemNum
			// 3 loads BankItem0 to BankItem2, the item is written as BankItem3, and BankItemNum
			// becomes 4.
			int saveNum = 0;
			List<String> saveBankItem = new ArrayList<String>();

			saveNum = prefs.getInt("BankItemNum",0);
			for(int i= 0;i < saveNum;i++)
				saveBankItem.add(prefs.getString("BankItem"+String.valueOf(i),null));

			saveBankItem.add(itemName);

			List<String> array = new ArrayList<String>(saveBankItem);
			SharedPreferences.Editor editor = prefs.edit();

			for (int i = 0; i < array.size(); i++)
			{
				editor.putString("BankItem"+String.valueOf(i), array.get(i));
			}

			editor.putInt("BankItemNum", array.size());
			editor.commit();

			Toast.makeText(appContext, "手持ちアイテムが一杯です。\n"+itemName+"を倉庫へ送りました。", Toast.LENGTH_LONG).show();
	    }else{
		    // The item is added as its own entry even when it is stackable; stacking only affects
		    // the slot count above.
		    playerData.items.add(itemName);
	    }

	}

	/**
	* プレイヤーデータを取得
	*/
	public final PlayerData getPlayerData(){
		return playerData;
	}

	/**
	* 一時停止フラグを設定
	* @param flg 設定する値
	*/
	public final void setPaused(boolean flg){
		paused = flg;
	}

	/**
	* SEID保持用の値
	* @param i SE配列の番号を指定
	*/
	public final int getEffectId(int i){
		return effectIds[i];
	}

	/**
	* BGM停止
	*/
	protected final void stopMusic(){
		if(mediaPlayer != null){
			mediaPlayer.pause();
	    mediaPlayer.release();
	    mediaPlayer = null;
		}
	}

	/**
	* サウンドのオンオフを設定
	* @param flg 設定する値
	*/
	public final void setSoundEnabled(boolean flg){
		soundEnabled = flg;
	}

	/**
	* BGM開始
	*/
	 protected final void startMusic()
	{
		// Releasing any old player first keeps a single BGM player. The new player is created from
		// R.raw.throne, and a LoopingMusicListener built from this view is set as its prepared
		// listener.
		stopMusic();
		mediaPlayer = MediaPlayer.create(getContext(), R.raw.throne);
		mediaPlayer.setOnPreparedListener(new LoopingMusicListener(this));
	}

	/**
	* BGMのオンオフを設定
	*/
	 public final void setMusicEnabled(boolean enabled)
	{
	 musicEnabled = enabled;
	}

	/**
	* 音声停止
	*/
	public final void stopVoices() {
		voicePool.stop(voiceStreamId);
	}

	/**
	* アイテム効果を取得
	*/
	public final ItemEffects getItemEffects()
	{
		return itemEffects;
	}

	/**
	* バイブレーションのオンオフを設定
	* @param enabled 設定する値
	*/
	public final void setVibrationEnabled(boolean enabled){
		vibrationEnabled = enabled;
	}

	/**
	* 妖精を取得
	*/
	public final ThroneElf getElf()
	{
		return elf;
	}

	/**
	* シルエットを取得
	*/
	public final ThroneSilhouette getSilhouette()
	{
		return silhouette;
	}

	/**
	* 台詞制御を取得
	*/
	public final ThroneSerifController getThroneSerifController()
	{
		return throneSerifController;
	}

	/**
	* 実績を取得
	*/
	public final Achievements getAchievements()
	{
		return achievements;
	}

	/**
	* パーティクルを取得
	*/
	public final ParticleSystem getParticleSystem()
	{
		return overlay;
	}

	/**
	* 一時停止フラグを取得
	*/
	final boolean isPaused(){
		return paused;
	}

	/**
	* バイブレーション
	*/
	final Vibrator getVibrator(){
		return vibrator;
	}

	/**
	* サウンドのオンオフを取得
	*/
	public final boolean isSoundEnabled(){
		return soundEnabled;
	}

	/**
	* BGMのオンオフを取得
	*/
	public final boolean isMusicEnabled(){
		return musicEnabled;
	}

	/**
	* エフェクト用SoundPoolを取得
	*/
	public final SoundPool getEffectPool(){
		return effectPool;
	}

	/**
	* バイブレーションのオンオフを取得
	*/
	public final boolean isVibrationEnabled() {
		return vibrationEnabled;
	}

	/**
	* 描画ループ
	*/
@Override
public void run() {

		Canvas canvas = null;
		FrameTimer timer = new FrameTimer();

		// The loop ends when surfaceDestroyed sets renderThread to null or when lockCanvas returns
		// null.
		while (true) {
			if (renderThread == null) break;
				try {
					// One-time setup on the render thread: each helper loads or resets its state,
					// the map selects image 0, and the player's throne stats are loaded, upgraded
					// and recalculated before any drawing starts.
					if(firstFrame == true)
					{
						playerData.initPlayer();
			    		itemEffects.loadPrefs();
						mapRenderer.loadResources();
						sceneRenderer.updateScale();
						elf.refresh();
						silhouette.loadSprites();
						throneSerifController.setupScene();
						achievements.refresh();
						overlay.reset();
						mapRenderer.selectImage(0);
						playerData.loadThroneStats();
						playerData.upgradeItems(3);
						playerData.matchEquipSet("test");
						playerData.recalcStats(3);
						firstFrame = false;
					}

				    // The base time is taken before drawing, so the wait below counts drawing time
				    // as part of the frame.
				    timer.syncBaseTime(System.currentTimeMillis());

					canvas = null;
					// lockCanvas returns null when the surface is not valid, and the finally block
					// then breaks out of the loop.
					canvas = surfaceHolder.lockCanvas();
					// Update pass: MapRenderer.reset and Achievements.setUp are static calls, but
					// each is gated on an instance field, so they are skipped once release has set
					// those fields to null.
					if(mapRenderer != null)
						MapRenderer.reset();
					if(throneSerifController != null)
						throneSerifController.update();
					if(achievements != null)
						Achievements.setUp();
					if(overlay != null)
						overlay.update();

					// 背景描画
					if(mapRenderer != null)
					{
						// The draw order sets the layering: the map is at the back, then status,
						// elf, silhouette and dialogue, with the particle overlay drawn last on
						// top.
						mapRenderer.draw(canvas);
					}
					if(sceneRenderer  != null)
					{
						sceneRenderer.drawStatus(canvas, 3);
					}
					if(elf != null)
					{
						elf.draw(canvas);
					}
					if(silhouette != null)
					{
						silhouette.draw(canvas);
					}

					if(throneSerifController != null)
					{
						throneSerifController.draw(canvas);
					}
					if(achievements != null)
					{
						// The static tearDown call pairs with the setUp call above and runs before
						// the overlay is drawn.
						Achievements.tearDown();
					}
					if(overlay != null)
					{
						overlay.draw(canvas);
					}

				} finally {
					if (canvas != null) {
						surfaceHolder.unlockCanvasAndPost(canvas);
						// Sleeps in 1 ms steps until the FrameTimer reports that the next frame is
						// due, posting a new ThroneViewTask to the UI thread after each sleep, so
						// one frame can queue several tasks.
						while (!timer.isFrameDue(System.currentTimeMillis())) {
							try {
								Thread.sleep(1);
								uiHandler.post(new ThroneViewTask(this));
							}catch(InterruptedException e) {
								e.printStackTrace();
							}
						}
					} else {
						break;
					}
				}
			}
	}
	/**
	 * @see android.view.SurfaceHolder.Callback#surfaceChanged(android.view.SurfaceHolder, int, int, int)
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	/**
	 *
	 * @see android.view.SurfaceHolder.Callback#surfaceCreated(android.view.SurfaceHolder)
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The draw area comes from the view's layout bounds, and ScreenScaler is updated from it
		// before the render thread starts, so run() sees the new scale.
		screenRect = new Rect(getLeft(), getTop(), getRight(), getBottom());

		getContext();
		ScreenScaler.getInstance().updateScale(screenRect);

		// A new thread starts each time the surface is created; run() polls this field to decide
		// whether to keep going.
		renderThread = new Thread(this);
		renderThread.start();

		started = true;

	}

	/**
	 *
	 * @see android.view.SurfaceHolder.Callback#surfaceDestroyed(android.view.SurfaceHolder)
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Signals the render loop to stop at its next check. This call waits for the thread to
		// finish.
		Thread thread = renderThread;
		renderThread = null;
		if (thread != null) {
			try {
				thread.join();
			} catch (InterruptedException e) {
				// Restores the interrupt flag so the caller can still see it; the join is
				// abandoned.
				Thread.currentThread().interrupt();
			}
		}
	}
}
