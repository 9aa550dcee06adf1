/*
 * Runs the game screen as a SurfaceView driven by its own render thread: surfaceCreated updates
 * ScreenScaler and starts the thread, and surfaceDestroyed nulls the thread field and joins it.
 * Each pass of run advances an integer state machine in the field state once, then updates and
 * draws every part the view owns in a fixed order. Parts are built in initialize, but their
 * resources are loaded on the first frame of the render thread. updateBattle handles battle setup,
 * enemy actions and defeat rewards, and writes totals to the "prefkey" preferences. Outward events
 * go through MainViewListener, and music changes are posted to a Handler.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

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
import jp.co.selnovex.satbox.DarkKnightStory_Official.throne.Achievements;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.FrameTimer;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;

/**
 * Acts as its own SurfaceHolder callback and as the Runnable of the render thread, so one instance
 * both owns the thread's lifecycle and runs the loop body.
 */
public class MainView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    /**
     * Drawn only while state is 6; advanceScene steps its dialogue and starts the battle once it
     * reports the last line.
     */
    private BossSerifWindow bossSerifWindow;
    /**
     * Returned by getStageMap; updated each frame and drawn after the status panel.
     */
    private StageMap overlay;
    private WorldMap worldMap;
    private TargetSprite targetSprite;
    private ObiBanner obiBanner;
    private SlashEffect slashEffect;
    private MagicEffects magicEffects;
    /**
     * Draws the status display through drawStatus(canvas, 1) each frame; releaseResources only
     * drops this reference.
     */
    private StatusDrawer map;
    /**
     * Drawn only on top of the blackout rectangle, so it is the one panel visible on a blacked-out
     * frame.
     */
    private ItemDataDrawer item;
    private ParticleSystem particleSystem;
    private Achievements throne;
    private Vibrator vibrator;
    /**
     * Set through setSoundEnabled and read through isSoundEnabled.
     */
    private boolean soundEnabled;
    /**
     * Besides its getter, this makes endBattle start music track 0 again after pausing.
     */
    private boolean autoBattle;
    private boolean fastMode;
    /**
     * State machine value read by run: 0 start, 1 map and choice, 2 random event, 3 battle, 4
     * no-event search message, 5 rest event, 6 boss dialogue, 7 floor record. It is written by the
     * render thread and by resetBattle, startBattle and endBattle.
     */
    private int state;
    private SurfaceHolder holder;
    /**
     * volatile because surfaceDestroyed nulls it from another thread and the render loop's
     * condition must see that write to stop.
     */
    private volatile Thread thread;
    private SoundPool soundPool;
    /**
     * Starts as null; pauseMusic checks for null before pausing it.
     */
    MediaPlayer mediaPlayer;
    /**
     * Pool IDs returned by SoundPool.load, indexed like the sounds array in initialize and handed
     * out by getSoundId.
     */
    private int[] soundIds;
    private Context appContext;
    /**
     * True from initialize until the first render-loop frame has loaded every part's resources;
     * run sets it false, and nothing in this class sets it true again when the surface is
     * recreated.
     */
    private boolean firstRun;
    /**
     * Built in surfaceCreated from the view's layout edges and passed to ScreenScaler.
     */
    private Rect bounds;
    /**
     * Per-stage threshold picked from ThresholdTable on each state-1 frame; an area number at or
     * above it sends the loop to the boss dialogue, and endBattle compares against it to decide
     * whether to return to state 1.
     */
    private int backgroundId;
    /**
     * Set by requestRefresh; the next state-1 frame consumes it to choose what happens next.
     */
    private boolean needsRefresh;
    /**
     * True while the boss introduction of state 6 is running; startBattle clears it, and isBusy
     * exposes it.
     */
    private boolean inBattle;
    private MainViewListener listener;
    /**
     * Guards the one-time battle setup in updateBattle: it is set true on the first battle frame
     * and cleared by endBattle when that sends the loop back to state 1.
     */
    private boolean battleFinished;
    /**
     * Keeps state 6 from reloading the boss image and first dialogue line on every frame.
     */
    private boolean battleStarted;
    /**
     * Lets the defeat branch of updateBattle run once per battle; each battle setup resets it to
     * false.
     */
    private boolean rewardGiven;
    /**
     * Written by setHoldFlag and read by isFlagSet; when true, run covers the frame with opaque
     * black and draws the item panel over it.
     */
    private boolean blackout;
    /**
     * Read by getStage and written by setCounter; updateBattle resets it to 0 after an enemy
     * action and gives the enemy a turn on each frame while it equals 1.
     */
    private int flag;
    private int counter;
    /**
     * Counts frames spent in state 4 or 7; each of those states shows its one-time message only
     * while this is 0, and resetBattle zeroes it.
     */
    private int stepCounter;
    private boolean eventFlag;
    private int eventCounter;
    /**
     * The private "prefkey" preferences; updateBattle reads totals from here and adds to them
     * before committing.
     */
    private SharedPreferences prefs;
    /**
     * Created on the thread that builds the view, so runnables that playSound posts from the
     * render thread run on that thread's looper.
     */
    private Handler handler;
    // Magic numbers as constants
    private static final int MAGIC_ZERO = 0;
    /**
     * Passed to selectImage in place of the stage when the player has auto-save on.
     */
    private static final int MAGIC_100 = 100;
    /**
     * Alpha and channel value for the fully opaque blackout paint.
     */
    private static final int MAGIC_255 = 255;
    /**
     * Divisor that halves the experience gained on stage -10.
     */
    private static final float FLOAT_2F = 2f;
    /**
     * A gain at or below this value is replaced by a small positive floor.
     */
    private static final float FLOAT_0F = 0f;

    /**
     * Every constructor gives the application context to the superclass and to initialize, so
     * getContext() in this view returns the application context.
     */
    public MainView(Context context, int initMode) {
        super(context.getApplicationContext());
        initialize(context.getApplicationContext());
    }

    public MainView(Context context, AttributeSet attributeSet) {
        super(context.getApplicationContext(), attributeSet);
        initialize(context.getApplicationContext());
    }

    public MainView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context.getApplicationContext(), attributeSet);
        initialize(context.getApplicationContext());
    }

    public MainView(Context context, AttributeSet attributeSet, int defStyle, int defStyleRes) {
        super(context.getApplicationContext(), attributeSet, defStyle);
        initialize(context.getApplicationContext());
    }

    /**
     * Final fields with constant initializers are constant expressions in Java, which lets them
     * serve as case labels in run as well as indices.
     */
    final int index0 = 0;
    final int index1 = 1;
    final int index2 = 2;
    final int index3 = 3;
    final int index4 = 4;
    final int index5 = 5;
    final int index6 = 6;
    final int index7 = 7;
    final int index8 = 8;
    final int index9 = 9;
    final int index10 = 10;
    final int index11 = 11;
    final int index12 = 12;
    final int index13 = 13;
    final int index14 = 14;
    final int index15 = 15;
    private final int index16 = 16;
    private final int index17 = 17;
    private final int index18 = 18;

    // Battle logic update
    final void updateBattle() {
        // Called on every frame while state is 3. The first call of a battle sets up the enemy and
        // marks the six listed beasts as bosses. Later frames end the battle when the enemy
        // finishes an action, or, once its fade is done, grant rewards a single time: preference
        // writes, a defeat message and experience. Each frame also runs levelUp and, while flag is
        // 1 and the enemy has HP left, an enemy turn.
        if (!battleFinished) {
            // Cleared here so that the defeat branch below can fire once for this new battle.
            rewardGiven = false;
            battleFinished = true;

            if (listener != null) {
                // The listener is told before enemy.setup, so it reacts ahead of the enemy's
                // reset.
                listener.onBattleStart();
            }

            enemy.setup();

            // The boss flag depends on an exact match with six beast names; any other name sets it
            // to false.
            if (enemy.getName().equals("幻黒魔獣サイクロプス")
                    || enemy.getName().equals("幻黒魔獣ワイバーン")
                    || enemy.getName().equals("幻黒魔獣ユニコーン")
                    || enemy.getName().equals("幻黒魔獣キマイラ")
                    || enemy.getName().equals("幻黒魔獣アックスタイガー")
                    || enemy.getName().equals("幻黒魔獣グリフォン")) {
                enemy.setBoss(true);
            } else {
                enemy.setBoss(false);
            }
        }

        if (enemy != null) {
            // A finished action ends the battle, updates the message box and zeroes flag, so the
            // turn check at the end of this method stops giving the enemy turns.
            if (enemy.isActionDone()) {
                endBattle();
                messageWindow.updateState(false, true);
                enemy.clearAction();
                flag = MAGIC_ZERO;
            }

            // Defeat branch; rewardGiven stops it from repeating on later frames while the fade
            // stays done.
            if (enemy.isFadeDone() && !rewardGiven) {
                // endBattle runs before kill: it hides the enemy, pauses music and may return the
                // loop to state 1.
                endBattle();
                enemy.kill();

                // Every preference write and the defeat message sit inside this check, so without
                // a message box the defeat still grants experience but records nothing.
                if (messageWindow != null) {
                    final PlayerData playerData = player;

                    // Achievement checks
                    if ("修羅爺".equals(enemy.getName())) {
                        // commit writes synchronously, on the render thread, before the frame
                        // continues.
                        final SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("Achieve16", true);
                        editor.commit();
                    }

                    if ("Ev.ダークナイト".equals(enemy.getName())) {
                        final SharedPreferences.Editor editor = prefs.edit();
                        editor.putFloat("EventEnemyHpPer", 1.0f);
                        editor.commit();
                    }

                    // Boss kill handling
                    if ("幻黒魔獣サイクロプス".equals(enemy.getName())) {
                        playerData.incrementWins();
                        final SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt("CyclopsHp", 6000);
                        editor.putInt("CyclopsKill", playerData.getCyclopsKill());
                        // getInt reads the total already committed, with a missing key counting as
                        // 0, so each defeat adds to the saved total.
                        editor.putInt("RarePoint", prefs.getInt("RarePoint", 0) + 10);
                        editor.putInt("EventRareMonsterPointNumNo1", prefs.getInt("EventRareMonsterPointNumNo1", 0) + 10);
                        editor.commit();
                    }

                    if ("幻黒魔獣ワイバーン".equals(enemy.getName())) {
                        playerData.incrementKills();
                        final SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt("DragonHp", 8000);
                        editor.putInt("DragonKill", playerData.getDragonKill());
                        editor.putInt("RarePoint", prefs.getInt("RarePoint", 0) + 13);
                        editor.putInt("EventRareMonsterPointNumNo1", prefs.getInt("EventRareMonsterPointNumNo1", 0) + 13);
                        editor.commit();
                    }

                    if ("幻黒魔獣ユニコーン".equals(enemy.getName())) {
                        playerData.incrementEscapes();
                        final SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt("UnicornHp", 11000);
                        editor.putInt("UnicornKill", playerData.getUnicornKill());
                        editor.putInt("RarePoint", prefs.getInt("RarePoint", 0) + 17);
                        editor.putInt("EventRareMonsterPointNumNo1", prefs.getInt("EventRareMonsterPointNumNo1", 0) + 17);
                        editor.commit();
                    }

                    if ("幻黒魔獣キマイラ".equals(enemy.getName())) {
                        // This block and the ones after it commit twice; the second commit carries
                        // the point increments that were added to the same editor after the first.
                        playerData.incrementRevives();
                        final SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt("ChimeraHp", 15000);
                        editor.putInt("ChimeraKill", playerData.getChimeraKill());
                        editor.commit();
                        editor.putInt("RarePoint", prefs.getInt("RarePoint", 0) + 23);
                        editor.putInt("EventRareMonsterPointNumNo1", prefs.getInt("EventRareMonsterPointNumNo1", 0) + 23);
                        editor.commit();
                    }

                    if ("幻黒魔獣アックスタイガー".equals(enemy.getName())) {
                        playerData.incrementPotions();
                        final SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt("TigerHp", 17000);
                        editor.putInt("TigerKill", playerData.getTigerKill());
                        editor.commit();
                        editor.putInt("RarePoint", prefs.getInt("RarePoint", 0) + 27);
                        editor.putInt("EventRareMonsterPointNumNo1", prefs.getInt("EventRareMonsterPointNumNo1", 0) + 27);
                        editor.commit();
                    }

                    if ("幻黒魔獣グリフォン".equals(enemy.getName())) {
                        playerData.incrementScrolls();
                        final SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt("GriffonHp", 21000);
                        editor.putInt("GriffonKill", playerData.getGriffonKill());
                        editor.commit();
                        editor.putInt("RarePoint", prefs.getInt("RarePoint", 0) + 29);
                        editor.putInt("EventRareMonsterPointNumNo1", prefs.getInt("EventRareMonsterPointNumNo1", 0) + 29);
                        editor.commit();
                    }

                    // This name is not in the boss list above, yet its defeat still resets its Hp
                    // key and adds 34 to both point totals.
                    if ("聖獣フェンリル".equals(enemy.getName())) {
                        final SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt("FenrirHp", 25000);
                        editor.commit();
                        editor.putInt("RarePoint", prefs.getInt("RarePoint", 0) + 34);
                        editor.putInt("EventRareMonsterPointNumNo1", prefs.getInt("EventRareMonsterPointNumNo1", 0) + 34);
                        editor.commit();
                    }

                    // Defeating one of these named characters records the current stage
                    final String[] wantedNames = {
                            "ライル", "エリー", "オリアナ", "ギレアン", "リース",
                            "レイア", "ビアン", "アマデオ", "クラリッサ", "アルフレード",
                            "ブデアム", "サクラ", "カルディナ", "ハーロルト", "カロンディーヌ",
                            "エルヴァルス", "騎士ギレアン", "騎士レイディナ", "騎士カルディナ", "女王フラリネス"
                    };
                    // The twenty names are distinct, so at most one pass writes Report, although
                    // the loop always scans the whole array.
                    for (int i = index0; i < wantedNames.length; i++) {
                        if (enemy.getName().equals(wantedNames[i])) {
                            // Opens the same "prefkey" file as prefs, through appContext.
                            final SharedPreferences.Editor editor = appContext.getSharedPreferences("prefkey", Context.MODE_PRIVATE).edit();
                            editor.putInt("Report", area.getStage());
                            editor.commit();
                        }
                    }

                    // The message is the enemy's name followed by the fight_enemy_defeated string.
                    messageWindow.addMessage(new StringBuilder(String.valueOf(enemy.getName()))
                            .append(appContext.getString(R.string.fight_enemy_defeated)).toString());
                    messageWindow.updateState(false, true);
                }

                // Experience calculation
                float expGained = (enemy.getExp() / player.getLevel()) * 1.4f;

                // Stage -10 halves the gain and raises a non-positive result to 0.05; other stages
                // raise it to 0.1. Either way a non-positive gain becomes a small positive one.
                if (area.getStage() == -MAGIC_10) {
                    expGained /= FLOAT_2F;
                    if (expGained <= FLOAT_0F) {
                        expGained = 0.05f;
                    }
                } else {
                    if (expGained <= FLOAT_0F) {
                        expGained = 0.1f;
                    }
                }

                player.addExp(expGained);
                // Set after addExp, which keeps later frames of the same fade from paying out
                // again.
                rewardGiven = true;
            }

            // Runs on every battle frame while an enemy exists, not only after a reward.
            player.levelUp();

            // Enemy turns repeat each frame while flag stays 1; the action-done check above is
            // what sets flag back to 0.
            if (flag == index1 && enemy != null && enemy.getHp() > 0) {
                enemy.takeTurn();
            }
        }
    }

    /**
     * Builds every part with the application context, and many of them with this view, but leaves
     * their resource loading to the first render-loop frame. It also loads the sound pool and
     * fills the music table, then creates the handler.
     */
    private void initialize(Context context) {
        // getContext() here is the application context that the constructor passed to super.
        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        appContext = context.getApplicationContext();
        firstRun = true;
        ready = false;
        rewardGiven = false;

        // Registering this view as the callback is what makes surfaceCreated start the render
        // loop.
        final SurfaceHolder surfaceHolder = getHolder();
        holder = surfaceHolder;
        surfaceHolder.addCallback(this);
        holder.setFixedSize(getWidth(), getHeight());

        stepCounter = 0;
        state = 0;
        player = new PlayerData(appContext, this);
        enemy = new Enemy(appContext, this);
        itemEffects = new ItemEffects(appContext, this);
        area = new StageTitle(appContext);
        mapRenderer = new MapRenderer(appContext);
        messageWindow = new MessageBox(appContext, this);
        bossSerifWindow = new BossSerifWindow(appContext, this);
        overlay = new StageMap(appContext,this);
        worldMap = new WorldMap(appContext,this);
        targetSprite = new TargetSprite(appContext,this);
        obiBanner = new ObiBanner(appContext);
        slashEffect = new SlashEffect(appContext,this);
        magicEffects = new MagicEffects(appContext, this);
        map = new StatusDrawer(appContext,this);
        item = new ItemDataDrawer(appContext,this);
        particleSystem = new ParticleSystem(appContext);
        throne = new Achievements(appContext);

        // The array length must match the sounds array below, because the load loop reads
        // sounds[i] for i from 0 to 17.
        soundIds = new int[MAGIC_18];
        needsRefresh = false;
        battleFinished = false;
        battleStarted = false;
        blackout = false;
        flag = MAGIC_ZERO;
        backgroundId = MAGIC_ZERO;
        inBattle = false;

        // A clip's position in this array is its index for getSoundId; the attack clip appears at
        // both 0 and 8.
        final int[] sounds = {
                R.raw.attack, R.raw.critical, R.raw.magic, R.raw.miss,
                R.raw.recovery, R.raw.level_up, R.raw.weapon_put,
                R.raw.attack_dagger, R.raw.attack, R.raw.attack_large_sword,
                R.raw.attack_spear, R.raw.attack_axe, R.raw.attack_bow,
                R.raw.attack_fire, R.raw.attack_ice, R.raw.attack_wind, R.raw.attack_dark, R.raw.attack_drain_magic
        };

        // Allows up to 18 simultaneous streams on the music stream type; each clip loads with
        // priority 1, and SoundPool loads in the background.
        soundPool = new SoundPool(MAGIC_18, AudioManager.STREAM_MUSIC, MAGIC_ZERO);
        for (int i = MAGIC_ZERO; i < MAGIC_18; i++) {
            soundIds[i] = soundPool.load(appContext, sounds[i], index1);
        }

        prefs = appContext.getSharedPreferences("prefkey", Context.MODE_PRIVATE);
        mediaPlayer = null;
        // playSound(i) picks entry i: 0 normal, 1 fight, 2 fight_boss, 3 cyclops; any index
        // outside 0..3 throws ArrayIndexOutOfBoundsException.
        musicIds = new int[index4];
        musicIds[MAGIC_ZERO] = R.raw.normal;
        musicIds[index1] = R.raw.fight;
        musicIds[index2] = R.raw.fight_boss;
        musicIds[index3] = R.raw.cyclops;
        // Track 0 is the default until playSound chooses another.
        currentMusic = musicIds[MAGIC_ZERO];
        handler = new Handler();
    }

    final TargetSprite getTargetSprite() {
        return targetSprite;
    }

    final ObiBanner getObiBanner() {
        return obiBanner;
    }

    final SlashEffect getSlashEffect() {
        return slashEffect;
    }

    final MapRenderer getMapRenderer() {
        return mapRenderer;
    }

    final MagicEffects getMagicEffects() {
        return magicEffects;
    }

    final ItemDataDrawer getItemInfoPanel() {
        return item;
    }

    final ParticleSystem getParticleSystem() {
        return particleSystem;
    }

    final int getState() {
        return state;
    }

    /**
     * Returns flag rather than the area's stage; setCounter writes the same field.
     */
    final int getStage() {
        return flag;
    }

    final int getCounter() {
        return counter;
    }

    /**
     * Returns blackout, the value written by setHoldFlag.
     */
    final boolean isFlagSet() {
        return blackout;
    }

    final Vibrator getVibrator() {
        return vibrator;
    }

    public final boolean isSoundEnabled() {
        return soundEnabled;
    }

    public final boolean isAutoBattle() {
        return autoBattle;
    }

    public final boolean isFastMode() {
        return fastMode;
    }

    public final SoundPool getSoundPool() {
        return soundPool;
    }

    public final int getBackgroundId() {
        return backgroundId;
    }

    /**
     * Returns inBattle, which is true only during the boss introduction.
     */
    public final boolean isBusy() {
        return inBattle;
    }

    public final boolean isEventFlag() {
        return eventFlag;
    }

    public final int getEventCounter() {
        return eventCounter;
    }

    /**
     * Resets the message box state, returns to state 1 and zeroes stepCounter, so the next
     * one-time message in state 4 or 7 shows again.
     */
    public final void resetBattle() {
        messageWindow.updateState(false, false);
        state = index1;
        stepCounter = MAGIC_ZERO;
    }

    /**
     * Shows the next line of the boss dialogue; after the last line the battle starts.
     */
    final void advanceScene() {
        // advanceDialogue returning true marks the last line; until then each call only moves the
        // dialogue on.
        if (bossSerifWindow.advanceDialogue()) {
            startBattle();
        }
    }

    /**
     * Like the other forwarding methods in this class, it does nothing when no listener is set.
     */
    public final void notifyListener(int nameResId) {
        if (listener != null) {
            listener.onNotify(nameResId);
        }
    }

    public final void setListener(MainViewListener listener) {
        this.listener = listener;
    }

    public final void setHoldFlag(boolean shouldHold) {
        blackout = shouldHold;
    }

    /**
     * Returns to state 1 and clears the setup guard only when the area number is below
     * backgroundId or the stage is -1 or -10; otherwise state keeps its value. Example: area
     * number 4 with backgroundId 5 goes back to state 1. In every case it hides the enemy and
     * target and pauses music.
     */
    public final void endBattle() {
        enemy.setBoss(false);
        if (area.getAreaNumber() < backgroundId) {
            battleFinished = false;
            state = index1;
        }
        if (area.getStage() == -index1) {
            battleFinished = false;
            state = index1;
        }
        if (area.getStage() == -MAGIC_10) {
            battleFinished = false;
            state = index1;
        }
        enemy.setVisible(false);
        targetSprite.setActive(false);
        pauseMusic();
        // With auto-battle on, track 0 is posted to start after the pause above.
        if (autoBattle) {
            playSound(MAGIC_ZERO);
        }
    }

    public final void notifyBeastListener(int soundRawId) {
        if (listener != null) {
            listener.onSound(soundRawId);
        }
    }

    public final void setSoundEnabled(boolean enabled) {
        soundEnabled = enabled;
    }

    /**
     * Called when the boss dialogue ends: inBattle goes false, so isBusy reports false, and state
     * 3 hands the next frames to updateBattle with the enemy charged but still hidden.
     */
    public final void startBattle() {
        inBattle = false;
        state = index3;
        enemy.setCharged(true);
        enemy.setVisible(false);
    }

    public final void setAutoBattle(boolean enabled) {
        autoBattle = enabled;
    }

    public final void onLevelUp(int index) {
        if (listener != null) {
            listener.onIndex(index);
        }
    }

    public final void onEnemyEscaped() {
        if (listener != null) {
            listener.onStatusChanged();
        }
    }

    public final void setFastMode(boolean enabled) {
        fastMode = enabled;
    }

    /**
     * Sets currentMusic, then posts a MusicStartRunnable built with this view to handler, so the
     * start happens on the handler's thread rather than on the caller's.
     */
    protected final void playSound(int musicIndex) {
        currentMusic = musicIds[musicIndex];
        handler.post(new MusicStartRunnable(this));
    }

    public final void useOblivionWater() {
        if (listener != null) {
            listener.onItemsChanged();
        }
    }

    final void setEventFlag(boolean enabled) {
        eventFlag = enabled;
    }

    /**
     * Writes flag, the field that getStage returns and updateBattle checks.
     */
    public final void setCounter(int flag) {
        this.flag = flag;
    }

    /**
     * Valid indices are 0..17, the positions of the sounds array in initialize.
     */
    public final int getSoundId(int index) {
        return soundIds[index];
    }

    public final void useFairyPowder() {
        if (listener != null) {
            listener.onEquipmentChanged();
        }
    }

    public final void useInvisibleMantle() {
        if (listener != null) {
            listener.onMagicChanged();
        }
    }

    public final void notifyStageEnd() {
        if (listener != null) {
            listener.onGoldChanged();
        }
    }

    public final void notifyMessagesCleared() {
        if (listener != null) {
            listener.onLevelChanged();
        }
    }

    public final void onGameOver() {
        if (listener != null) {
            listener.onFloorChanged();
        }
    }

    public final void useReverseCard() {
        if (listener != null) {
            listener.onEventChanged();
        }
    }

    /**
     * Parts are released, then nulled, so the render loop skips them. bossSerifWindow, map and area are only
     * dropped. The media player is paused, not released.
     */
    public final void releaseResources() {
        if (mapRenderer != null) {
            mapRenderer.release();
            mapRenderer = null;
        }
        if (enemy != null) {
            enemy.release();
            enemy = null;
        }
        if (messageWindow != null) {
            messageWindow.recycle();
            messageWindow = null;
        }
        if (bossSerifWindow != null) {
            bossSerifWindow = null;
        }
        if (overlay != null) {
            overlay.release();
            overlay = null;
        }
        if (worldMap != null) {
            worldMap.release();
            worldMap = null;
        }
        if (targetSprite != null) {
            targetSprite.release();
            targetSprite = null;
        }
        if (obiBanner != null) {
            obiBanner.release();
            obiBanner = null;
        }
        if (slashEffect != null) {
            slashEffect.release();
            slashEffect = null;
        }
        if (magicEffects != null) {
            magicEffects.release();
            magicEffects = null;
        }
        if (map != null) {
            map = null;
        }
        if (this.area != null) {
            this.area = null;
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
     * isPlaying is checked first, so a player that is already paused is left as it is.
     */
    protected final void pauseMusic() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * The request is consumed by the next frame in state 1, not right away.
     */
    public final void requestRefresh() {
        needsRefresh = true;
    }

    public final void resetCounter() {
        counter = MAGIC_ZERO;
    }

    public final void incrementCounter() {
        counter++;
    }

    public final void resetEventCounter() {
        eventCounter = MAGIC_ZERO;
    }

    public final void incrementEventCounter() {
        eventCounter++;
    }

    /**
     * Loop body of the thread started in surfaceCreated; it keeps running while the thread field
     * is non-null. Each pass locks the canvas, advances the state machine once, updates every live
     * part, draws them, posts the canvas and then sleeps in 1 ms steps until FrameTimer reports
     * the next frame due.
     */
    @Override
    public void run() {
        Canvas canvas = null;
        FrameTimer frameTimer2 = new FrameTimer();
        while (thread != null) {
            try {
                // Runs on the render thread after surfaceCreated has already updated ScreenScaler,
                // so parts that scale their images see the current scale.
                if (firstRun) {
                    player.initPlayer();
                    enemy.setup();
                    itemEffects.loadPrefs();
                    area.loadMetrics();
                    messageWindow.init();
                    bossSerifWindow.updateScale();
                    overlay.init();
                    worldMap.loadSprites();
                    mapRenderer.loadResources();
                    targetSprite.init();
                    obiBanner.start();
                    slashEffect.loadScale();
                    magicEffects.updateScale();
                    map.updateScale();
                    item.updateScale();

                    // With auto-save on, image 100 is selected instead of the one for the current
                    // stage.
                    if (!player.isAutoSave()) {
                        mapRenderer.selectImage(area.getStage());
                    } else {
                        mapRenderer.selectImage(MAGIC_100);
                    }

                    // Once loading is done, the player's throne stats, items, equipment set and
                    // stats are applied in this order.
                    player.loadThroneStats();
                    player.upgradeItems(index1);
                    player.matchEquipSet("test");
                    player.recalcStats(index1);
                    firstRun = false;
                }

                // The base time is set before any work, so this frame's update and draw time
                // counts toward the wait below.
                frameTimer2.syncBaseTime(System.currentTimeMillis());
                canvas = null;
                // lockCanvas returns null when the surface is not available; a null canvas ends
                // the loop after this pass.
                canvas = holder.lockCanvas();

                // Main game loop with state machine
                switch (state) {
                    // State 0 has no work of its own: it becomes 1 and falls through, so state 1
                    // runs in the same frame.
                    case MAGIC_ZERO:
                        state = index1;
                    case index1: {
                        if (area != null) {
                            // Stages -1 and -10 share maxLimit; a stage without a label here
                            // leaves backgroundId at its previous value.
                            switch (area.getStage()) {
                                case -MAGIC_10: backgroundId = ThresholdTable.maxLimit; break;
                                case -index1: backgroundId = ThresholdTable.maxLimit; break;
                                case index1: backgroundId = ThresholdTable.tier1Value; break;
                                case index2: backgroundId = ThresholdTable.tier2Value; break;
                                case index3: backgroundId = ThresholdTable.tier3Value; break;
                                case index4: backgroundId = ThresholdTable.tier4Value; break;
                                case index5: backgroundId = ThresholdTable.tier5Value; break;
                                case index6: backgroundId = ThresholdTable.tier6Value; break;
                                case index7: backgroundId = ThresholdTable.tier7Value; break;
                                case index8: backgroundId = ThresholdTable.tier8Value; break;
                                case index9: backgroundId = ThresholdTable.tier9Value; break;
                                case MAGIC_10: backgroundId = ThresholdTable.tier10Value; break;
                                case index11: backgroundId = ThresholdTable.tier11Value; break;
                                case index12: backgroundId = ThresholdTable.tier12Value; break;
                                case index13: backgroundId = ThresholdTable.tier13Value; break;
                                case index14: backgroundId = ThresholdTable.tier14Value; break;
                                case index15: backgroundId = ThresholdTable.tier15Value; break;
                                case index16: backgroundId = ThresholdTable.tier16Value; break;
                                case MAGIC_101: backgroundId = ThresholdTable.tier17Value; break;
                                case MAGIC_102: backgroundId = ThresholdTable.tier18Value; break;
                                case MAGIC_103: backgroundId = ThresholdTable.tier19Value; break;
                                case MAGIC_104: backgroundId = ThresholdTable.tier20Value; break;
                                case MAGIC_105: backgroundId = ThresholdTable.tier21Value; break;
                                case MAGIC_106: backgroundId = ThresholdTable.tier22Value; break;
                                case MAGIC_107: backgroundId = ThresholdTable.tier23Value; break;
                                case MAGIC_108: backgroundId = ThresholdTable.tier24Value; break;
                            }
                        }

                        if (targetSprite != null) {
                            targetSprite.setActive(false);
                        }

                        // This choice runs once per requestRefresh. Each step below can overwrite
                        // the state chosen by the step before it, so later checks take precedence.
                        if (needsRefresh) {
                            if (!player.isAutoSave()) {
                                // The cast gives a uniform value in 0..3. Values 0 and 1 (half the
                                // time) start a battle and 2 fires a random event. Value 3 shows
                                // the no-event message if the box is empty, otherwise starts a
                                // battle, and in one case out of ten becomes a rest.
                                int randomEvent = (int) (Math.random() * 4.0);
                                if (randomEvent == index0 || randomEvent == index1) {
                                    state = index3;
                                }
                                if (randomEvent == index2) {
                                    state = index2;
                                }
                                if (randomEvent == index3) {
                                    if (messageWindow != null) {
                                        if (messageWindow.getMessageCount() <= index0) {
                                            state = index4;
                                        } else {
                                            state = index3;
                                        }
                                    }
                                    if ((int) (Math.random() * 10.0) == index0) {
                                        state = index5;
                                    }
                                }

                                // With lives left and HP or MP at or below 60% of the maximum, a
                                // coin flip replaces the choice with a rest. Example: with max HP
                                // 200, HP 120 qualifies because 120 <= 120.
                                if (player.getLives() > index0) {
                                    Random random = new Random();
                                    if ((player.getHp() <= (player.getMaxHp() * 0.6) || player.getMp() <= (player.getMaxMp() * 0.6)) && random.nextInt(index2) == index0) {
                                        state = index5;
                                    }
                                }

                                // Outside stages -1 and -10, reaching the threshold forces the
                                // boss dialogue. The break leaves the outer switch, so
                                // needsRefresh stays set and the floor check below is skipped for
                                // this frame.
                                if (enemy != null) {
                                    enemy.setCharged(false);
                                    if (area.getStage() != -index1 && area.getStage() != -MAGIC_10 && area.getAreaNumber() >= backgroundId) {
                                        state = index6;
                                        enemy.setCharged(true);
                                        break;
                                    }
                                }
                            } else {
                                // With auto-save on, a refresh always starts a battle with the
                                // enemy charged.
                                if (enemy != null) {
                                    state =index3;
                                    enemy.setCharged(true);
                                }
                            }

                            Log.d("mArea.GetStage()", area.getStage() + "");

                            // On stage -10, an area number listed in levelLimits overrides every
                            // earlier choice with the floor-record state.
                            if (area.getStage() == -MAGIC_10) {
                                for (int i = index0; i < ThresholdTable.levelLimits.length; i++) {
                                    if (area.getAreaNumber() == ThresholdTable.levelLimits[i]) {
                                        state = MAGIC_7;
                                        break;
                                    }
                                }
                            }

                            needsRefresh = false;
                        }
                        break;
                    }
                    // The listener handles the random event, and the next frame is back in state
                    // 1.
                    case index2:
                        if (listener != null) {
                            listener.onRandomEvent();
                        }
                        state = index1;
                        break;
                    case index3:
                        updateBattle();
                        break;
                    // The message appears on the first frame only; the state then holds, counting
                    // frames, until resetBattle or another caller changes it.
                    case MAGIC_4:
                        if (stepCounter == MAGIC_ZERO) {
                            messageWindow.updateState(true, false);
                            // Uniform over 0..2, so each of the three no-event strings is equally
                            // likely.
                            int eventType = (int) (Math.random() * 3.0);
                            switch (eventType) {
                                case index0: messageWindow.addMessage(appContext.getString(R.string.search_no_event1)); break;
                                case index1: messageWindow.addMessage(appContext.getString(R.string.search_no_event2)); break;
                                case index2: messageWindow.addMessage(appContext.getString(R.string.search_no_event3)); break;
                            }
                        }
                        stepCounter++;
                        break;
                    // Like state 2, it hands off to the listener and returns to state 1 at once.
                    case MAGIC_5:
                        if (listener != null) {
                            listener.onRestEvent();
                        }
                        state = index1;
                        break;
                    // Loads the stage's boss image and its first dialogue line once, guarded by
                    // battleStarted; advanceScene drives the rest. A stage without a label below
                    // keeps tier1Name.
                    case MAGIC_6:
                        String battleName = ThresholdTable.tier1Name;
                        if (!battleStarted) {
                            inBattle = true;
                            switch (area.getStage()) {
                                case index1: battleName = ThresholdTable.tier1Name; break;
                                case index2: battleName = ThresholdTable.tier2Name; break;
                                case index3: battleName = ThresholdTable.tier3Name; break;
                                case index4: battleName = ThresholdTable.tier4Name; break;
                                case index5: battleName = ThresholdTable.tier5Name; break;
                                case index6: battleName = ThresholdTable.tier6Name; break;
                                case index7: battleName = ThresholdTable.tier7Name; break;
                                case index8: battleName = ThresholdTable.tier8Name; break;
                                case index9: battleName = ThresholdTable.tier9Name; break;
                                case MAGIC_10: battleName = ThresholdTable.tier10Name; break;
                                case index11: battleName = ThresholdTable.tier11Name; break;
                                case index12: battleName = ThresholdTable.tier12Name; break;
                                case index13: battleName = ThresholdTable.tier13Name; break;
                                case index14: battleName = ThresholdTable.tier14Name; break;
                                case index15: battleName = ThresholdTable.tier15Name; break;
                                case index16: battleName = ThresholdTable.tier16Name; break;
                                case MAGIC_101: battleName = ThresholdTable.tier17Name; break;
                                case MAGIC_102: battleName = ThresholdTable.tier18Name; break;
                                case MAGIC_103: battleName = ThresholdTable.tier19Name; break;
                                case MAGIC_104: battleName = ThresholdTable.tier20Name; break;
                                case MAGIC_105: battleName = ThresholdTable.tier21Name; break;
                                case MAGIC_106: battleName = ThresholdTable.tier22Name; break;
                                case MAGIC_107: battleName = ThresholdTable.tier23Name; break;
                                case MAGIC_108: battleName = ThresholdTable.tier24Name; break;
                            }
                            enemy.switchImage(battleName);
                            messageWindow.open();
                            bossSerifWindow.advanceDialogue();
                            battleStarted = true;
                        }
                        break;
                    // The first frame shows the recording message and calls onRecordFloor and then
                    // onFloorRecorded; later frames only count.
                    case MAGIC_7:
                        if (stepCounter == MAGIC_ZERO) {
                            messageWindow.updateState(true, false);
                            messageWindow.addMessage("到達階層を記録しています。");
                            if (listener != null) {
                                listener.onRecordFloor();
                            }
                            if (listener != null) {
                                listener.onFloorRecorded();
                            }
                        }
                        stepCounter++;
                        break;
                }

                // Update all game objects
                if (enemy != null) {
                    enemy.update();
                }

                if (messageWindow != null) {
                    messageWindow.animate();
                }

                if (mapRenderer != null) {
                    // reset is called on the class itself, and only while a renderer instance
                    // exists.
                    MapRenderer.reset();
                }

                if (overlay != null) {
                    overlay.update();
                }

                if (worldMap != null) {
                    worldMap.update();
                }

                if (targetSprite != null) {
                    targetSprite.update();
                }

                if (obiBanner != null) {
                    obiBanner.update();
                }

                if (slashEffect != null) {
                    slashEffect.fadeEffects();
                    slashEffect.moveEffects();
                }

                if (magicEffects != null) {
                    magicEffects.update();
                }

                if (particleSystem != null) {
                    particleSystem.update();
                }

                // Draw everything using locked canvas
                if (mapRenderer != null) {
                    mapRenderer.draw(canvas);
                }

                if (enemy != null) {
                    enemy.draw(canvas);
                }

                if (area != null) {
                    area.drawTitle(canvas);
                }

                if (messageWindow != null) {
                    messageWindow.draw(canvas);
                }

                // The boss dialogue is drawn only in state 6, and the slash and magic effects
                // below only in state 3.
                if (bossSerifWindow != null && state == index6) {
                    bossSerifWindow.draw(canvas);
                }

                if (targetSprite != null) {
                    targetSprite.draw(canvas);
                }

                if (obiBanner != null) {
                    obiBanner.draw(canvas);
                }

                if (slashEffect != null && state == index3) {
                    slashEffect.draw(canvas);
                }

                if (magicEffects != null && state == index3) {
                    magicEffects.draw(canvas);
                }

                if (map != null) {
                    map.drawStatus(canvas, index1);
                }

                if (overlay != null) {
                    overlay.draw(canvas);
                }

                if (worldMap != null) {
                    worldMap.draw(canvas);
                }

                if (particleSystem != null) {
                    particleSystem.draw(canvas);
                }

                // The opaque rectangle covers the whole canvas.
                if (blackout) {
                    // Alpha 255 hides everything drawn so far in this frame; the item panel is
                    // then drawn above the black.
                    final Paint blackPaint = new Paint();
                    blackPaint.setColor(Color.argb(MAGIC_255, MAGIC_ZERO, MAGIC_ZERO, MAGIC_ZERO));
                    canvas.drawRect(new Rect(MAGIC_ZERO, MAGIC_ZERO, canvas.getWidth(), canvas.getHeight()), blackPaint);
                    if (item != null) {
                        item.draw(canvas);
                    }
                }

            } catch (final Throwable throwable) {
                // If the canvas was locked, it is still posted and the frame wait kept before the
                // throwable is rethrown, which ends the thread. A failure before locking ends the
                // loop without rethrowing.
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                    while (!frameTimer2.isFrameDue(System.currentTimeMillis())) {
                        try {
                            Thread.sleep(1L);
                        } catch (final InterruptedException interruptedException) {
                            interruptedException.printStackTrace();
                        }
                    }
                    throw throwable;
                }
                return;
            }

            // A null canvas means the surface was not available, so the loop stops.
            if (canvas == null) {
                break;
            }
            holder.unlockCanvasAndPost(canvas);
            while (!frameTimer2.isFrameDue(System.currentTimeMillis())) {
                // An interrupt during the wait is printed and the wait goes on; it does not stop
                // the loop.
                try {
                    Thread.sleep(1L);
                } catch (final InterruptedException interruptedException2) {
                    interruptedException2.printStackTrace();
                }
            }
        }
    }

    final PlayerData getPlayer() {
        return player;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Uses the view's layout edges, so the rectangle is in the parent's coordinates.
        bounds = new Rect(getLeft(), getTop(), getRight(), getBottom());
        ScreenScaler scaler = ScreenScaler.getInstance();
        getContext();
        // The scale is updated before the thread starts, so the first-frame loading in run sees
        // it.
        scaler.updateScale(bounds);
        // Each creation of the surface starts a new thread running this view's run.
        thread = new Thread(this);
        thread.start();
        // Set only after the thread has started; initialize sets it false.
        ready = true;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Nulling thread asks the loop to stop. This then waits for the thread to exit before the
        // surface goes away.
        final Thread oldThread = thread;
        thread = null;
        if (oldThread != null) {
            boolean interrupted = false;
            // join is retried after each interruption, and the interrupt status is restored
            // afterwards so the caller still sees it.
            while (oldThread.isAlive()) {
                try {
                    oldThread.join();
                } catch (final InterruptedException interruptedException) {
                    interrupted = true;
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public boolean ready;
    public ItemEffects itemEffects;
    /**
     * Written by playSound before it posts MusicStartRunnable.
     */
    int currentMusic;
    private int[] musicIds;
    private PlayerData player;
    private Enemy enemy;
    private StageTitle area;
    private MapRenderer mapRenderer;
    private MessageBox messageWindow;
    private static final int MAGIC_4 = 4;
    private static final int MAGIC_5 = 5;
    private static final int MAGIC_6 = 6;
    private static final int MAGIC_7 = 7;
    /**
     * Also used negated, as stage -10, in run, endBattle and updateBattle.
     */
    private static final int MAGIC_10 = 10;
    private static final int MAGIC_18 = 18;
    /**
     * MAGIC_101 through MAGIC_108 are stage values that run maps to ThresholdTable tiers 17
     * through 24.
     */
    private static final int MAGIC_101 = 101;
    private static final int MAGIC_102 = 102;
    private static final int MAGIC_103 = 103;
    private static final int MAGIC_104 = 104;
    private static final int MAGIC_105 = 105;
    private static final int MAGIC_106 = 106;
    private static final int MAGIC_107 = 107;
    private static final int MAGIC_108 = 108;

    final Enemy getEnemy() {
        return enemy;
    }

    final ItemEffects getItemEffects() {
        return itemEffects;
    }

    final StageTitle getArea() {
        return area;
    }

    final MessageBox getMessageWindow() {
        return messageWindow;
    }

    final BossSerifWindow getBossSerifWindow() {
        return bossSerifWindow;
    }

    final StageMap getStageMap() {
        return overlay;
    }

    final WorldMap getWorldMap() {
        return worldMap;
    }
}
