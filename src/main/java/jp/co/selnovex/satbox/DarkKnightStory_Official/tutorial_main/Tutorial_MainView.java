/*
 * A SurfaceView runs a tutorial battle screen on its own render thread, which steps a numbered
 * phase machine and then draws every component each frame. The constructors build all components
 * and sounds but load none of them. The first pass of the render loop loads the components. After
 * that, each frame updates the phase, then the animations, then draws in a fixed layer order.
 * Outside callers steer the loop through shared fields such as exploreRequested, battleStep,
 * tutorialStep and blackout. Game events reach a TutorialEventListener through the on* relay
 * methods. Boss kills and stage reports are written to the "prefkey" SharedPreferences.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Random;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.ParticleSystem;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.ThresholdTable;
import jp.co.selnovex.satbox.DarkKnightStory_Official.throne.Achievements;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.FrameTimer;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;

/**
 * Acts as its own surface callback and as the body of the render thread, so surfaceCreated starts
 * run() on a new Thread built from this view.
 */
public class Tutorial_MainView extends SurfaceView implements
SurfaceHolder.Callback, Runnable {
	final int slot0 = 0; 
	final int slot1 = 1; 
	final int slot2 = 2; 
	final int slot3 = 3; 
	final int slot4 = 4; 
	final int slot5 = 5; 
	final int slot6 = 6; 
	final int slot7 = 7; 
	final int slot8 = 8; 
	final int slot9 = 9; 
	final int slot10 = 10; 
	final int slot11 = 11; 
	final int slot12 = 12; 
	final int slot13 = 13; 
	final int slot14 = 14; 
	final int slot15 = 15; 
	final int slot16 = 16; 
	final int slot17 = 17; 
	final int slot18 = 18; 
	/**
	 * False until the first update of a battle phase, which then sets it and runs the one-time
	 * battle setup. resetBattle clears it only under its area or stage conditions.
	 */
	private boolean battleActive;
	private boolean blackout;
	/**
	 * Current state of the per-frame switch in run(): 1 handles exploration, 2 and 5 fire a
	 * listener event and return to 1, 3 and 7 update the battle, 4 shows a no-event search
	 * message, and 6 spawns a stage monster.
	 */
	private int phase;
	private int stepCount;
	/**
	 * Counts frames spent in phase 4. The search message is added only while it is 0, and
	 * resetToExplore zeroes it.
	 */
	private int searchCount;
	/**
	 * Set from outside through setBattleStep. While it equals 1 and the enemy has HP left, the
	 * enemy takes a turn every frame.
	 */
	private int battleStep;
	/**
	 * Threshold derived each phase-1 frame from the stage number. It is compared against the area
	 * by resetBattle and the phase-6 gate.
	 */
	private int backgroundId;
	/**
	 * Set by requestExplore and consumed by the phase-1 branch, which clears it except when it
	 * enters phase 6.
	 */
	private boolean exploreRequested;
	private boolean fightStarted;
	/**
	 * Guards the defeat reward so it is granted once per battle. Clearing battleActive lets the
	 * next battle reset it.
	 */
	private boolean rewardGiven;
	/**
	 * A value of 1 routes exploration into phase 7 and makes the tutorial controller and slash
	 * effect draw regardless of phase.
	 */
	private int tutorialStep;
	private boolean bgmEnabled;
	private boolean soundEnabled;
	private boolean musicEnabled;
	/**
	 * True from initialize until the render thread has loaded all components once.
	 */
	private boolean initialized;
	private boolean eventActive;
	/**
	 * Private and set true only by phase 6, so the phase-6 monster spawn happens once for the life
	 * of this view.
	 */
	private boolean fightReady;
	private int turnCount;
	/**
	 * Raw resource id of the track chosen by playTrack, read later by the posted BgmStartRunnable.
	 */
	int currentTrack;
	private Handler uiHandler;
	private Context appContext;
	private SurfaceHolder surfaceHolder;
	private float screenWidth;
	private float screenHeight;
	private Rect screenRect;
	/**
	 * Volatile so that clearing it from another thread is seen by the render loop's while check.
	 */
	private volatile Thread renderThread;
	public boolean surfaceReady;
	private TutorialEventListener listener;
	private SoundPool soundPool;
	/**
	 * Holds the SoundPool ids in the same order as soundResIds in initialize, and getSoundId
	 * indexes into it.
	 */
	private int[] soundIds;
	/**
	 * Four raw music resources, indexed by playTrack with 0 to 3.
	 */
	private int[] musicTracks;
	MediaPlayer bgmPlayer;
	SharedPreferences prefs;
	private PlayerStatus player;
	private TutorialEnemy battle;
	public TutorialItemHandler tutorialItemHandler;
	private AreaTitle stageInfo;
	private MessagePanel messageWindow;
	private Vibrator vibrator;
	private StageBackground stageBackground;
	private TutorialController bossEffect;
	private StageSelectGuide stageSelectGuide;
	private TargetGuide targetGuide;
	private ObiBanner obiBanner;
	private SlashEffectManager cursorView;
	private MagicEffectLayer magicEffectLayer;
	private StatusDrawer overlayView;
	private ItemInfoPanel itemInfoPanel;
	private ParticleSystem particleSystem;
	private Achievements throneStore;

	/**
	 * The flags argument is not read. Every constructor passes the application context to the
	 * superclass and to initialize.
	 */
	public Tutorial_MainView(final Context context, final int flags) {
		super(context.getApplicationContext());
		Tutorial_MainView.this.initialize(context.getApplicationContext());
	}

	public Tutorial_MainView(final Context context, final AttributeSet attrs) {
		super(context.getApplicationContext(), attrs);
		Tutorial_MainView.this.initialize(context.getApplicationContext());
	}

	public Tutorial_MainView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context.getApplicationContext(), attrs, defStyle);
		Tutorial_MainView.this.initialize(context.getApplicationContext());
	}

	/**
	 * defStyleSupport is dropped, and only the three-argument superclass constructor is used.
	 */
	public Tutorial_MainView(final Context context, final AttributeSet attrs, final int defStyle, final int defStyleSupport) {
		super(context.getApplicationContext(), attrs, defStyle);
		Tutorial_MainView.this.initialize(context.getApplicationContext());
	}

	@Override
	public void surfaceChanged(SurfaceHolder deadParam1, int deadParam2, int deadParam3, int deadParam4) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder deadParam) {
		// The screen rectangle comes from the view's layout bounds. ScreenScaler is updated from
		// it before the render thread starts, so the first-pass loading in run() sees the new
		// scale.
		screenRect = new Rect(getLeft(), getTop(), getRight(), getBottom());
		getContext();
		ScreenScaler.getInstance().updateScale(screenRect);
		renderThread = new Thread(this);
		renderThread.start();
		surfaceReady = true;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder deadParam) {
		// Clearing the field ends the render loop at its next check, and the thread is joined.
		stopRenderThread();
	}

	/**
	 * Clears renderThread first so the loop exits at its next check, then waits for the old thread
	 * to end.
	 */
	private void stopRenderThread() {
		Thread oldThread = renderThread;
		renderThread = null;
		// Returning when called on the render thread itself avoids a join on the current thread,
		// which would wait forever.
		if (oldThread == null || oldThread == Thread.currentThread()) {
			return;
		}
		boolean interrupted = false;
		// Join is retried until the thread is dead, and any interrupt is remembered instead of
		// abandoning the wait.
		while (oldThread.isAlive()) {
			try {
				oldThread.join();
			} catch (InterruptedException intEx) {
				interrupted = true;
			}
		}
		// Re-asserts the interrupt that was swallowed while waiting, so callers further up still
		// see it.
		if (interrupted) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Per-frame battle update for phase 7. The first call after battleActive is false starts the
	 * battle. Later calls handle the finish flag, the one-time defeat reward and the enemy's turn.
	 */
	private void updateBattle() {
		if (!battleActive) {
			rewardGiven = false;
			battleActive = true;
			notifyTurnEnd();
			battle.loadSprite();
			// Boss status is set only for the six names in this condition, and every other monster
			// is explicitly marked non-boss.
			if(battle.getMonsterName().equals("幻黒魔獣サイクロプス") || battle.getMonsterName().equals("幻黒魔獣ワイバーン") || battle.getMonsterName().equals("幻黒魔獣ユニコーン") || battle.getMonsterName().equals("幻黒魔獣キマイラ") || battle.getMonsterName().equals("幻黒魔獣アックスタイガー") || battle.getMonsterName().equals("幻黒魔獣グリフォン")){
				battle.setBoss(true);
			}else{
				battle.setBoss(false);
			}
			Log.d("enemy","msg" + battle.getMonsterName());
		}
		if (battle != null) {
			// A finished battle resets music and visibility, updates the story panel and returns
			// battleStep to 0. Then the flag is cleared so this runs once per finish.
			if (battle.isFinished) {
				resetBattle();
				messageWindow.updateStory(false, true);
				battle.isFinished = false;
				battleStep = 0;
			}
			// Runs once after the enemy's fade-out completes, because rewardGiven blocks repeats
			// until a new battle starts.
			if (battle.isFadeOutDone() && !rewardGiven) {
				resetBattle();
				battle.kill();
				if (messageWindow != null) {
					// Each name check below writes to prefs with commit(), which saves
					// synchronously on the render thread.
					if("修羅爺".equals(battle.getMonsterName())){
						SharedPreferences.Editor key = prefs.edit();
						key.putBoolean("Achieve16", true);
						key.commit();
					}
					// Each of the six boss names increments its own PlayerStatus counter. It then
					// stores a fixed HP value and that counter under paired keys, for example
					// "CyclopsHp" = 6000 and "CyclopsKill".
					if("幻黒魔獣サイクロプス".equals(battle.getMonsterName())){
						player.incrementHitCount();
						SharedPreferences.Editor key = prefs.edit();
						key.putInt("CyclopsHp", 6000);
						key.putInt("CyclopsKill", player.getHitCount());
						key.commit();
					}
					if("幻黒魔獣ワイバーン".equals(battle.getMonsterName())){
						player.incrementMissCount();
						SharedPreferences.Editor key = prefs.edit();
						key.putInt("DragonHp", 8000);
						key.putInt("DragonKill", player.getMissCount());
						key.commit();
					}
					if("幻黒魔獣ユニコーン".equals(battle.getMonsterName())){
						player.incrementWinCount();
						SharedPreferences.Editor key = prefs.edit();
						key.putInt("UnicornHp", 11000);
						key.putInt("UnicornKill", player.getWinCount());
						key.commit();
					}
					if("幻黒魔獣キマイラ".equals(battle.getMonsterName())){
						player.incrementLossCount();
						SharedPreferences.Editor key = prefs.edit();
						key.putInt("ChimeraHp", 15000);
						key.putInt("ChimeraKill", player.getLossCount());
						key.commit();
					}
					if("幻黒魔獣アックスタイガー".equals(battle.getMonsterName())){
						player.incrementEscapeCount();
						SharedPreferences.Editor key = prefs.edit();
						key.putInt("TigerHp", 17000);
						key.putInt("TigerKill", player.getEscapeCount());
						key.commit();
					}
					if("幻黒魔獣グリフォン".equals(battle.getMonsterName())){
						player.incrementDefeatCount();
						SharedPreferences.Editor key = prefs.edit();
						key.putInt("GriffonHp", 21000);
						key.putInt("GriffonKill", player.getDefeatCount());
						key.commit();
					}
					// When the defeated name matches one of these sixteen, the current stage
					// number is saved under "Report" in the same "prefkey" preferences file. The
					// names are distinct, so at most one write happens.
					String bossArray[] = {"ライル","エリー","オリアナ","ギレアン","リース","レイア","ビアン","アマデオ","クラリッサ","アルフレード","ブデアム","サクラ","カルディナ","ハーロルト","カロンディーヌ","エルヴァルス"};
					for (int i = 0; i < bossArray.length; i++) {
						if(battle.getMonsterName().equals(bossArray[i])){
							SharedPreferences prefsReport = appContext.getSharedPreferences("prefkey", Context.MODE_PRIVATE);
							SharedPreferences.Editor key = prefsReport.edit();
							key.putInt("Report", stageInfo.getStage());
							key.commit();
						}
					}
					messageWindow.addMessage(battle.getMonsterName()
							+ appContext.getString(R.string.fight_enemy_defeated));
					messageWindow.updateStory(false, true);
				}
				// Experience is the enemy's luck divided by the player's level, times 1.4. For
				// example, luck 20 at level 4 gives 5 × 1.4 = 7.0.
				float expGain = (battle.getLuck()
						/ player.getLevel())
						* 1.4F;
				// A zero or negative result is raised to 0.1, so a defeat always grants some
				// experience.
				if (expGain <= 0) {
					expGain = 0.1F;
				}
				player.addExp(expGain);
				rewardGiven = true;
			}
				// Called every frame while battle is non-null, not only when a reward is granted.
				player.levelUp();
			// Lets the enemy act on each frame while battleStep is 1 and its HP is above zero.
			if (battleStep == 1 && battle != null && battle.getHp() > 0) {
				battle.takeTurn();
			}
		}
	}
	/**
	 * Phase 3's per-frame battle update. It performs the same steps, in the same order, as
	 * updateBattle does for phase 7.
	 */
	private void updateFightState() {
		if (!battleActive) {
			rewardGiven = false;
			battleActive = true;
			notifyTurnEnd();
			battle.loadSprite();
			if(battle.getMonsterName().equals("幻黒魔獣サイクロプス") || battle.getMonsterName().equals("幻黒魔獣ワイバーン") || battle.getMonsterName().equals("幻黒魔獣ユニコーン") || battle.getMonsterName().equals("幻黒魔獣キマイラ") || battle.getMonsterName().equals("幻黒魔獣アックスタイガー") || battle.getMonsterName().equals("幻黒魔獣グリフォン")){
				battle.setBoss(true);
			}else{
				battle.setBoss(false);
			}
			Log.d("enemy","msg" + battle.getMonsterName());
		}
		if (battle != null) {
			if (battle.isFinished) {
				resetBattle();
				messageWindow.updateStory(false, true);
				battle.isFinished = false;
				battleStep = 0;
			}
			if (battle.isFadeOutDone() && !rewardGiven) {
				resetBattle();
				battle.kill();
				if (messageWindow != null) {
					if("修羅爺".equals(battle.getMonsterName())){
						SharedPreferences.Editor key = prefs.edit();
						key.putBoolean("Achieve16", true);
						key.commit();
					}
					if("幻黒魔獣サイクロプス".equals(battle.getMonsterName())){
						player.incrementHitCount();
						SharedPreferences.Editor key = prefs.edit();
						key.putInt("CyclopsHp", 6000);
						key.putInt("CyclopsKill", player.getHitCount());
						key.commit();
					}
					if("幻黒魔獣ワイバーン".equals(battle.getMonsterName())){
						player.incrementMissCount();
						SharedPreferences.Editor key = prefs.edit();
						key.putInt("DragonHp", 8000);
						key.putInt("DragonKill", player.getMissCount());
						key.commit();
					}
					if("幻黒魔獣ユニコーン".equals(battle.getMonsterName())){
						player.incrementWinCount();
						SharedPreferences.Editor key = prefs.edit();
						key.putInt("UnicornHp", 11000);
						key.putInt("UnicornKill", player.getWinCount());
						key.commit();
					}
					if("幻黒魔獣キマイラ".equals(battle.getMonsterName())){
						player.incrementLossCount();
						SharedPreferences.Editor key = prefs.edit();
						key.putInt("ChimeraHp", 15000);
						key.putInt("ChimeraKill", player.getLossCount());
						key.commit();
					}
					if("幻黒魔獣アックスタイガー".equals(battle.getMonsterName())){
						player.incrementEscapeCount();
						SharedPreferences.Editor key = prefs.edit();
						key.putInt("TigerHp", 17000);
						key.putInt("TigerKill", player.getEscapeCount());
						key.commit();
					}
					if("幻黒魔獣グリフォン".equals(battle.getMonsterName())){
						player.incrementDefeatCount();
						SharedPreferences.Editor key = prefs.edit();
						key.putInt("GriffonHp", 21000);
						key.putInt("GriffonKill", player.getDefeatCount());
						key.commit();
					}
					String bossArray[] = {"ライル","エリー","オリアナ","ギレアン","リース","レイア","ビアン","アマデオ","クラリッサ","アルフレード","ブデアム","サクラ","カルディナ","ハーロルト","カロンディーヌ","エルヴァルス"};
					for (int i = 0; i < bossArray.length; i++) {
						if(battle.getMonsterName().equals(bossArray[i])){
							SharedPreferences prefsReport = appContext.getSharedPreferences("prefkey", Context.MODE_PRIVATE);
							SharedPreferences.Editor key = prefsReport.edit();
							key.putInt("Report", stageInfo.getStage());
							key.commit();
						}
					}
					messageWindow.addMessage(battle.getMonsterName()
							+ appContext.getString(R.string.fight_enemy_defeated));
					messageWindow.updateStory(false, true);
				}
				float expGain = (battle.getLuck()
						/ player.getLevel())
						* 1.4F;
				if (expGain <= 0) {
					expGain = 0.1F;
				}
				player.addExp(expGain);
				rewardGiven = true;
			}
				player.levelUp();
			if (battleStep == 1 && battle != null && battle.getHp() > 0) {
				battle.takeTurn();
			}
		}
	}

	/**
	 * Relays to the listener's onBattleStart when a battle first becomes active.
	 */
	private void notifyTurnEnd() {
		if (listener != null) {
			listener.onBattleStart();
		}
	}

	/**
	 * Sets phase 3 and hides the enemy. Because the enemy stays escapable and fightStarted is
	 * cleared, the next frames run the phase-3 update.
	 */
	public final void finishFight() {
		fightStarted = false;
		phase = 3;
		battle.setEscapable(true);
		battle.setVisible(false);
	}

	/**
	 * Runs on the constructing thread. It creates all components and the SoundPool, and leaves
	 * loading to the first render pass.
	 */
	private void initialize(final Context context) {
		vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
		// Reads whatever scale ScreenScaler holds at construction, which is before surfaceCreated
		// updates it from this view's bounds.
		screenWidth = ScreenScaler.getInstance().getScale().x;
		screenHeight = ScreenScaler.getInstance().getScale().y;
		Tutorial_MainView.this.appContext = context.getApplicationContext();
		initialized = true;
		surfaceReady = false;
		rewardGiven = false;
		surfaceHolder = getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setFixedSize(getWidth(), getHeight());
		searchCount = 0;
		phase = 0;
		player = new PlayerStatus(appContext, this);
		battle = new TutorialEnemy(appContext, this);
		tutorialItemHandler = new TutorialItemHandler(appContext, this);
		stageInfo = new AreaTitle(appContext);
		stageBackground = new StageBackground(appContext);
		messageWindow = new MessagePanel(appContext, this);
		bossEffect = new TutorialController(appContext, this);
		stageSelectGuide = new StageSelectGuide(appContext, this);
		targetGuide = new TargetGuide(appContext, this);
		obiBanner = new ObiBanner(appContext);
		cursorView = new SlashEffectManager(appContext, this);
		magicEffectLayer = new MagicEffectLayer(appContext, this);
		overlayView = new StatusDrawer(appContext, this);
		itemInfoPanel = new ItemInfoPanel(appContext, this);
		particleSystem = new ParticleSystem(appContext);
		throneStore = new Achievements(appContext);
		soundIds = new int[18];
		exploreRequested = false;
		battleActive = false;
		fightReady = false;
		blackout = false;
		battleStep = 0;
		backgroundId = 0;
		fightStarted = false;
		// Eighteen effects in a fixed order. A sound's position here is the index that getSoundId
		// takes, and attack appears at both 0 and 8.
		final int[] soundResIds = { R.raw.attack,
				R.raw.critical, R.raw.magic, 
				R.raw.miss, R.raw.recovery,
				R.raw.level_up, R.raw.weapon_put, R.raw.attack_dagger, 
				R.raw.attack, R.raw.attack_large_sword, 
				R.raw.attack_spear, R.raw.attack_axe, R.raw.attack_bow, 
				R.raw.attack_fire, R.raw.attack_ice, R.raw.attack_wind, 
				R.raw.attack_dark, R.raw.attack_drain_magic };
		// Up to 18 streams can play at once on the music stream, each loaded at priority 1.
		soundPool = new SoundPool(18, AudioManager.STREAM_MUSIC, 0);
		for (int i = 0; i < 18; i++) {
			soundIds[i] = soundPool.load(appContext, soundResIds[i], 1);
		}
		// The same file is opened again in updateBattle for the "Report" key.
		prefs = appContext.getSharedPreferences("prefkey", Context.MODE_PRIVATE);
		bgmPlayer = null;
		musicTracks = new int[4];
		musicTracks[0] = R.raw.normal;
		musicTracks[1] = R.raw.fight;
		musicTracks[2] = R.raw.fight_boss;
		musicTracks[3] = R.raw.cyclops;
		// Starts on the first entry, the same one resetBattle later replays with playTrack(0).
		currentTrack = musicTracks[0];
		// A Handler built with no arguments uses the looper of the thread running initialize, and
		// playTrack posts music starts to it.
		uiHandler = new Handler();
	}

	final TargetGuide getTargetGuide() {
		return targetGuide;
	}

	final ObiBanner getObiBanner() {
		return obiBanner;
	}

	final SlashEffectManager getSlashEffectManager() {
		return cursorView;
	}

	final StageBackground getStageBackground() {
		return stageBackground;
	}

	final MagicEffectLayer getMagicEffectLayer() {
		return magicEffectLayer;
	}

	final ItemInfoPanel getItemInfoPanel() {
		return itemInfoPanel;
	}

	final ParticleSystem getParticleSystem() {
		return particleSystem;
	}

	final int getPhase() {
		return phase;
	}

	final int getBattleStep() {
		return battleStep;
	}

	final int getStepCount() {
		return stepCount;
	}

	final boolean isBlackout() {
		return blackout;
	}

	final Vibrator getVibrator() {
		return vibrator;
	}

	public final boolean isBgmEnabled() {
		return bgmEnabled;
	}


	public final boolean isMusicEnabled() {
		return musicEnabled;
	}

	public final boolean isSoundEnabled() {
		return soundEnabled;
	}

	public final SoundPool getSoundPool() {
		return soundPool;
	}

	public final int getBackgroundId() {
		return backgroundId;
	}

	public final boolean isFightStarted() {
		return fightStarted;
	}

	public final boolean isEventActive() {
		return eventActive;
	}

	public final int getTurnCount() {
		return turnCount;
	}

	/**
	 * Zeroing searchCount lets phase 4 show a search message again on its next visit.
	 */
	public final void resetToExplore() {
		messageWindow.updateStory(false, false);
		phase = 1;
		searchCount = 0;

	}
	/**
	 * Ends a battle's presentation. It returns to phase 1 only when the area is below backgroundId
	 * or the stage is -1, so in other cases the current phase is kept.
	 */
	public final void resetBattle() {
		battle.setBoss(false);
		if (stageInfo.getArea() < backgroundId) {
			battleActive = false;
			phase = 1;
		}
		if (stageInfo.getStage() == -1) {
			battleActive = false;
			phase = 1;
		}
		battle.setVisible(false);
		targetGuide.setActive(false);
		// Pauses the current music and, only when music is enabled, queues track 0 on the UI
		// handler.
		pauseMusic();
		if(musicEnabled){
			playTrack(0);
		}
	}

	public final void onAction(int parameter) {
		if (listener != null) {
			listener.onAction(parameter);
		}
	}

	public final void onSecondAction(int parameter) {
		if (listener != null) {
			listener.onSecondAction(parameter);
		}
	}

	public final void setListener(TutorialEventListener listener) {
		this.listener = listener;
	}

	public final void onThirdAction(int parameter) {

		if (listener != null) {
			listener.onThirdAction(parameter);
		}
	}

	public final void setBgmEnabled(boolean bgmEnabled) {
		this.bgmEnabled = bgmEnabled;
	}

	public final void setMusicEnabled(boolean musicEnabled) {
		this.musicEnabled = musicEnabled;
	}

	public final void onTurnStart() {
		if (listener != null) {
			listener.onTurnStart();
		}
	}

	/**
	 * Valid indexes are 0 to 3. Only the resource id is chosen here, and the player is started by
	 * BgmStartRunnable on the handler's thread.
	 */
	protected final void playTrack(int trackIndex) {
		currentTrack = musicTracks[trackIndex];
		// Post to main thread via Handler
		uiHandler.post(new BgmStartRunnable(this));
	}

	public final void setSoundEnabled(boolean soundEnabled) {
		this.soundEnabled = soundEnabled;
	}

	public final void onTurnEnd() {

		if (listener != null) {
			listener.onTurnEnd();
		}
	}

	public final void setBattleStep(int step) {
		battleStep = step;
	}

	public final void onBattleEnd() {
		if (listener != null) {
			listener.onBattleEnd();
		}
	}

	/**
	 * index must be within 0 to 17, the length of soundIds.
	 */
	public final int getSoundId(int index) {
		return soundIds[index];
	}

	public final void onRewardShown() {
		if (listener != null) {
			listener.onRewardShown();
		}
	}

	public final void setTutorialStep(int tutorialStep) {
		this.tutorialStep = tutorialStep;
	}


	public final void onEncounter() {
		if (listener != null) {
			listener.onEncounter();
		}
	}

	public final void onMove() {
		if (listener != null) {
			listener.onMove();
		}
	}

	public final void onItemUse() {
		if (listener != null) {
			listener.onItemUse();
		}
	}
	public final void onMenuOpen(){
		if (listener != null) {
			listener.onMenuOpen();
		}
	}
	public final void setBlackout(boolean isBlackout) {
		blackout = isBlackout;
	}

	/**
	 * The render loop is stopped first, then components are released and nulled. Music is
	 * paused, not released.
	 */
	public final void release() {
		stopRenderThread();
		if (stageBackground != null) {
			stageBackground.release();
			stageBackground = null;
		}
		if (battle != null) {
			battle.release();
			battle = null;
		}
		if (messageWindow != null) {
			messageWindow.release();
			messageWindow = null;
		}
		if (bossEffect != null) {
			bossEffect = null;
		}
		if (stageSelectGuide != null) {
			stageSelectGuide.release();
			stageSelectGuide = null;
		}
		if (targetGuide != null) {
			targetGuide.release();
			targetGuide = null;
		}
		if (obiBanner != null) {
			obiBanner.release();
			obiBanner = null;
		}
		if (cursorView != null) {
			cursorView.release();
			cursorView = null;
		}
		if (magicEffectLayer != null) {
			magicEffectLayer.release();
			magicEffectLayer = null;
		}
		if (overlayView != null) {
			overlayView = null;
		}
		if (stageInfo != null) {
			stageInfo = null;
		}
		if (player != null) {
			player.clearItems();
			player = null;
		}
		if (particleSystem != null) {
			particleSystem.release();
			particleSystem = null;
		}
		pauseMusic();
	}

	/**
	 * Only pauses, so bgmPlayer keeps its resources and position.
	 */
	protected final void pauseMusic() {
		if (bgmPlayer != null && bgmPlayer.isPlaying()) {
			bgmPlayer.pause();
		}
	}

	public final void requestExplore() {
		exploreRequested = true;
	}

	public final void resetStepCount() {
		stepCount = 0;
	}

	public final void incrementStepCount() {
		++stepCount;
	}


	final void clearEvent() {
		eventActive = false;
	}
	
	public final void resetTurnCount() {
			turnCount = 0;
		}

	/**
	 * Each pass does one-time loading on the first iteration, the phase switch, component updates,
	 * layered drawing and frame pacing. The loop ends when renderThread is cleared, when the
	 * canvas cannot be locked, or when an error occurs.
	 */
	@Override
	public void run() {
		Canvas canvas = null;
		final FrameTimer frameLimiter = new FrameTimer();
		while (renderThread != null) {
			try {
				// True only on the first pass, so heavy loading happens on the render thread and
				// not in the constructor.
				if (!(!initialized)) {
					player.initStatus();
					battle.loadSprite();
					tutorialItemHandler.loadPreferences();
					stageInfo.loadScale();
					messageWindow.init();
					bossEffect.updateScale();
					stageSelectGuide.loadSprites();
					stageBackground.loadStage();
					targetGuide.load();
					obiBanner.load();
					cursorView.loadScale();
					magicEffectLayer.loadScale();
					overlayView.updateScale();
					itemInfoPanel.loadScale();
					// With the player's flag A set, stage 100 is loaded instead of the stage the
					// area title reports.
					if (!player.isFlagA()) {
						stageBackground.changeStage(stageInfo.getStage());
					} else {
						stageBackground.changeStage(100);
					}
					player.loadThroneStats();
					player.upgradeItems(1);
					player.matchEquipSet("test");
					player.recalculateStats(1);
					// Tutorial step 1 opens the message panel with its first tutorial line. The
					// panel state is set from tutorialStep in either case.
					if(tutorialStep == 1){
						messageWindow.show();
						bossEffect.nextMessage();
					}
						messageWindow.setState(tutorialStep);
					initialized = false;
				}
				// The frame start time is recorded before drawing, so the wait after posting
				// covers the whole frame's work.
				frameLimiter.syncBaseTime(System.currentTimeMillis());
				canvas = null;
				// A null canvas does not stop this frame's updates. The null-canvas break runs
				// after the switch and draw code.
				canvas = surfaceHolder.lockCanvas();
				switch (this.phase) {
				// Phase 0 has no break, so it becomes 1 and the phase-1 code runs on the same
				// frame.
				case 0: {
					this.phase = 1;
				}
				case 1: {

					if (stageInfo != null) {
						// Maps the stage to backgroundId. Stages -1 and -10 use maxLimit, 1 to 16
						// use tiers 1 to 16, and 101 to 108 use tiers 17 to 24. Any other stage
						// keeps the previous value.
						switch (stageInfo.getStage()) {
						case -1: {
							backgroundId = ThresholdTable.maxLimit;
							break;
						}
						case -10: {
							backgroundId = ThresholdTable.maxLimit;
							break;
						}
						case 1: {
							backgroundId = ThresholdTable.tier1Value;
							break;
						}
						case 2: {
							backgroundId = ThresholdTable.tier2Value;
							break;
						}
						case 3: {
							backgroundId = ThresholdTable.tier3Value;
							break;
						}
						case 4: {
							backgroundId = ThresholdTable.tier4Value;
							break;
						}
						case 5: {
							backgroundId = ThresholdTable.tier5Value;
							break;
						}
						case 6: {
							backgroundId = ThresholdTable.tier6Value;
							break;
						}
						case 7: {
							backgroundId = ThresholdTable.tier7Value;
							break;
						}
						case 8: {
							backgroundId = ThresholdTable.tier8Value;
							break;
						}
						case 9: {
							backgroundId = ThresholdTable.tier9Value;
							break;
						}
						case 10: {
							backgroundId = ThresholdTable.tier10Value;
							break;
						}
						case 11: {
							backgroundId = ThresholdTable.tier11Value;
							break;
						}
						case 12: {
							backgroundId = ThresholdTable.tier12Value;
							break;
						}
						case 13: {
							backgroundId = ThresholdTable.tier13Value;
							break;
						}
						case 14: {
							backgroundId = ThresholdTable.tier14Value;
							break;
						}
						case 15: {
							backgroundId = ThresholdTable.tier15Value;
							break;
						}
						case 16: {
							backgroundId = ThresholdTable.tier16Value;
							break;
						}
						case 101:{
							backgroundId = ThresholdTable.tier17Value;
							break;
						}
						case 102:{
							backgroundId = ThresholdTable.tier18Value;
							break;
						}
						case 103:{
							backgroundId = ThresholdTable.tier19Value;
							break;
						}
						case 104:{
							backgroundId = ThresholdTable.tier20Value;
							break;
						}
						case 105:{
							backgroundId = ThresholdTable.tier21Value;
							break;
						}
						case 106:{
							backgroundId = ThresholdTable.tier22Value;
							break;
						}
						case 107:{
							backgroundId = ThresholdTable.tier23Value;
							break;
						}
						
						case 108:{
							backgroundId = ThresholdTable.tier24Value;
							break;
						}
						default:{
							break;
						}
						}
					}

					if (targetGuide != null) {
						targetGuide.setActive(false);
					}
					// Each assignment below can overwrite an earlier one, so the last check that
					// fires decides the phase.
					if (exploreRequested) {
						Log.d("探索フラグ", "0");
						// In tutorial step 1, exploring always leads to phase 7.
						if (tutorialStep == 1) {
							phase = 7;
						} else if (!player.isFlagA()) {
							// The roll is 0 to 3. Rolls 0 and 1 (half the time) pick a fight, 2
							// picks a random event, and 3 picks the empty search, or a fight while
							// the message timer is above zero.
							int encounterRoll = (int) (Math.random() * 4);
							if (encounterRoll == 0 || encounterRoll == 1) {
								phase = 3;
							}
							if (encounterRoll == 2) {
								phase = 2;
							}
							if (encounterRoll == 3) {
								if (messageWindow != null) {
									if (messageWindow.getTimer() <= 0) {
										phase = 4;
									}else{
										phase = 3;
									}
								}
								// On a roll of 3, a further 1-in-10 chance turns the result into a
								// recovery event.
								int tip = (int) (Math.random() * 10);
								if (tip == 0) {
									phase = 5;
								}
							}
							// While lives remain, HP or MP at or below 60% of its maximum gives a
							// 1-in-2 recovery chance. For example, with max HP 100, HP 60
							// qualifies and HP 61 does not.
							if (player.getLives() > 0) {
								Random recoveryChance = new Random();
								if ((player.getHp() <= player.getMaxHp() * 0.6)
										|| (player.getMp() <= player.getMpMax() * 0.6)) {
									int recoveryChanceProgress = recoveryChance
											.nextInt(2);
									if (recoveryChanceProgress == 0) {
										phase = 5;
									}
								}
							}
							// Escape is switched off first. Outside stages -1 and -10, an area at
							// or above backgroundId sends phase 6 and re-enables escape,
							// overriding any roll above.
							if (battle != null) {
								battle.setEscapable(false);
								if (stageInfo.getStage() != -1 && stageInfo.getStage() != -10
										&& stageInfo.getArea() >= backgroundId) {
									phase = 6;
									battle.setEscapable(true);
									// Leaves the explore request pending
									break;
								}
							}
						} else {
							// With flag A set, exploring always leads to an escapable phase-3
							// fight.
							if (battle != null) {
								phase = 3;
								battle.setEscapable(true);
							}
						}
						exploreRequested = false;
					}
					break;
				}
				// Fires the listener's random event once and returns to phase 1 on the same frame.
				case 2: {
					if (listener != null) {
						listener.onRandomEvent();
					}
					this.phase = 1;
					break;
				}
				case 3: {
					updateFightState();
					break;
				}
				// Adds one of three search messages, chosen at random, on the first frame only.
				// The phase then stays at 4 until another caller, such as resetToExplore, changes
				// it.
				case 4: {
					if (searchCount == 0) {
						messageWindow.updateStory(true, false);
						switch ((int) (Math.random() * 3)) {
						case 0: {
							messageWindow
									.addMessage(appContext
											.getString(R.string.search_no_event1));
							break;
						}
						case 1: {
							messageWindow
									.addMessage(appContext
											.getString(R.string.search_no_event2));
							break;
						}
						case 2: {
							messageWindow
									.addMessage(appContext
											.getString(R.string.search_no_event3));
							break;
						}
						default:{
							break;
						}
						}
					}
					++searchCount;
					break;
				}
				// Fires the listener's recovery event once and goes straight back to phase 1.
				case 5: {
					if (listener != null) {
						listener.onRecoveryEvent();
					}
					this.phase = 1;
					break;
				}
				// The monster name defaults to tier 1's name. Only stages 1 to 16 pick their own
				// tier name.
				case 6: {
					String stageName = ThresholdTable.tier1Name;
					if (!fightReady) {
						fightStarted = true;
						switch (stageInfo.getStage()) {
						case 1: {
							stageName = ThresholdTable.tier1Name;
							break;
						}
						case 2: {
							stageName = ThresholdTable.tier2Name;
							break;
						}
						case 3: {
							stageName = ThresholdTable.tier3Name;
							break;
						}
						case 4: {
							stageName = ThresholdTable.tier4Name;
							break;
						}
						case 5: {
							stageName = ThresholdTable.tier5Name;
							break;
						}
						case 6: {
							stageName = ThresholdTable.tier6Name;
							break;
						}
						case 7: {
							stageName = ThresholdTable.tier7Name;
							break;
						}
						case 8: {
							stageName = ThresholdTable.tier8Name;
							break;
						}
						case 9: {
							stageName = ThresholdTable.tier9Name;
							break;
						}
						case 10: {
							stageName = ThresholdTable.tier10Name;
							break;
						}
						case 11: {
							stageName = ThresholdTable.tier11Name;
							break;
						}
						case 12: {
							stageName = ThresholdTable.tier12Name;
							break;
						}
						case 13: {
							stageName = ThresholdTable.tier13Name;
							break;
						}
						case 14: {
							stageName = ThresholdTable.tier14Name;
							break;
						}
						case 15: {
							stageName = ThresholdTable.tier15Name;
							break;
						}
						case 16: {
							stageName = ThresholdTable.tier16Name;
							break;
						}
						default:{
							break;
						}
						}
						// Spawns the stage monster, shows the message panel and advances the
						// tutorial controller's boss line, all once because fightReady stays true
						// afterwards.
						battle.spawnMonster(stageName);
						messageWindow.show();
						bossEffect.nextBossLine();
						fightReady = true;
						break;
					}
					break;
				}
				case 7: {
					updateBattle();
					break;
				}
				default:{
					break;
				}
				}
				if (player != null) {
					PlayerStatus var_player = player;
				}
				// Animation updates run every frame in every phase, before any drawing, each
				// guarded against the null that release leaves behind.
				if (battle != null) {
					battle.animate();
				}
				if (messageWindow != null) {
					messageWindow.updatePanel();
				}
				if (bossEffect != null) {
					if (this.phase == 6) {
						TutorialController var_bossEffect = bossEffect;
					}
				}
				if (stageBackground != null) {
					StageBackground.doNothing();
				}
				if (stageSelectGuide != null) {
					stageSelectGuide.update();
				}
				if (targetGuide != null) {
					targetGuide.update();
				}
				if (obiBanner != null) {
					obiBanner.update();
				}
				// The slash effect fades every frame. weaponType 1 to 6 and 10 also choose a
				// movement, and any other value only fades.
				if (cursorView != null) {
					SlashEffectManager cursorCopy = cursorView;
					cursorCopy.fadeOut();
					if (cursorCopy.weaponType == 1) {
						cursorCopy.driftUpLeft();
					}
					if (cursorCopy.weaponType == 2) {
						cursorCopy.driftUpRight();
					}
					if (cursorCopy.weaponType == 3) {
						cursorCopy.driftDown();
					}
					if (cursorCopy.weaponType == 4) {
						cursorCopy.contract();
					}
					if (cursorCopy.weaponType == 5) {
						cursorCopy.driftUpRightFar();
					}
					if (cursorCopy.weaponType == 6) {
						cursorCopy.compressWidth();
					}
					if (cursorCopy.weaponType == 10) {
						cursorCopy.driftUpRightSmall();
					}
				}
				if (magicEffectLayer != null) {
					magicEffectLayer.updateEffects();
				}
				if (overlayView != null) {
					StatusDrawer statusViewCopy = overlayView;
				}
				if( itemInfoPanel != null){
					ItemInfoPanel itemPanelCopy = itemInfoPanel;
				}
				if (particleSystem != null) {
					particleSystem.update();
				}
				// Drawing is layered in call order, so each later component paints over earlier
				// ones: background, enemy, stage label, messages, guides, effects, status, stage
				// guide, then particles.
				if (stageBackground != null) {
					stageBackground.draw(canvas);
				}
				if (battle != null) {
					battle.draw(canvas);
				}
				if (stageInfo != null) {
					stageInfo.drawLabel(canvas);
				}
				if (player != null) {
					PlayerStatus var_player = player;
				}
				if (messageWindow != null) {
					messageWindow.draw(canvas);
				}
				if (bossEffect != null) {
					// The tutorial controller is drawn only in phase 6 or during tutorial step 1.
					if (this.phase == 6 || tutorialStep ==1) {
						bossEffect.draw(canvas);
					}
				}
				if (targetGuide != null) {
					targetGuide.draw(canvas);
				}
				if (obiBanner != null) {
					obiBanner.draw(canvas);
				}
				// The slash effect is drawn in phase 3 or during tutorial step 1, and magic
				// effects only in phase 3.
				if (cursorView != null) {
					if (this.phase == 3 || tutorialStep ==1) {
						cursorView.draw(canvas);
					}
				}
				if (magicEffectLayer != null) {
					if (this.phase == 3) {
						magicEffectLayer.drawEffects(canvas);
					}
				}
				if (overlayView != null) {
					overlayView.drawStatus(canvas, 1);
				}
				if (stageSelectGuide != null) {
					stageSelectGuide.draw(canvas);
				}
				if (particleSystem != null) {
					particleSystem.draw(canvas);
				}
				// Blackout paints an opaque rectangle over the whole canvas drawn so far, and
				// only the item info panel is drawn on top of it.
				if (this.blackout) {
					Paint blackPaint = new Paint();
					blackPaint.setColor(Color.argb(255, 0, 0, 0));
					canvas.drawRect(new Rect(0, 0, canvas.getWidth(), canvas.getHeight()),
							blackPaint);
					if (itemInfoPanel != null) {
						itemInfoPanel.drawItemInfo(canvas);
					}
				}
			} catch (Throwable renderError) {
				// If a canvas was locked, it is posted and the frame wait runs before the error is
				// rethrown, ending the thread. With no canvas, the thread simply returns.
				if (canvas != null) {
					surfaceHolder.unlockCanvasAndPost(canvas);
					while (!frameLimiter.isFrameDue(System
							.currentTimeMillis())) {
						try {
							Thread.sleep(1L);
						} catch (InterruptedException intEx) {
							intEx.printStackTrace();
						}
					}
					throw renderError;
				}
				return;
			}
			// A failed lock ends the loop, because there is no surface to draw on.
			if (canvas == null) {
				break;
			}
			surfaceHolder.unlockCanvasAndPost(canvas);
			// Sleeps in 1 ms steps until FrameTimer reports the next frame is due, which caps the
			// frame rate. An interrupt is printed and does not end the wait.
			while (!frameLimiter.isFrameDue(System.currentTimeMillis())) {
				try {
					Thread.sleep(1L);
				} catch (InterruptedException intEx) {
					intEx.printStackTrace();
				}
			}
		}
	}

	public final void incrementTurnCount() {
		++turnCount;
	}

	final PlayerStatus getPlayer() {
		return player;
	}

	final TutorialEnemy getTutorialEnemy() {
		return battle;
	}

	final TutorialItemHandler getTutorialItemHandler() {
		return tutorialItemHandler;
	}

	final AreaTitle getStageInfo() {
		return stageInfo;
	}

	final MessagePanel getMessageWindow() {
		return messageWindow;
	}

	final TutorialController getTutorialController() {
		return bossEffect;
	}

	final StageSelectGuide getStageSelectGuide() {
		return stageSelectGuide;
	}
}
