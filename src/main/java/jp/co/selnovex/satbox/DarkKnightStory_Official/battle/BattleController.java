/*
 * Runs one automated battle scene between the player and an enemy. load() decodes the sprites and
 * reads each side's nine-round move list as decimal digits. update() then advances a tick-driven
 * phase machine, draw(Canvas) renders the current state, and handleTouch(MotionEvent) accepts the
 * OK press on the result screen. In each round the two sides' moves are compared, each side gets a
 * result code, HP is subtracted, and the side that was hit shakes while its bar shrinks with a
 * trailing shadow; after the nine rounds, overtime rounds take 10 HP from both sides until one
 * reaches zero. HP maxima, moves, names and counters come from the static BattleState, and the
 * outcome is written back to BattleState counters and to SharedPreferences. The call order is
 * construct, load(), repeated update()/draw(), then release().
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import java.util.Random;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.throne.Achievements;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Size;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Vector2F;

/**
 * All battle state lives in instance fields. The phase field (0 intro, 1 round countdown and
 * resolution, 2 short pause, 3 hit shake, 5 result screen) decides what update() does on each tick
 * and what draw() adds on top of the common layout.
 */
public final class BattleController
{
    final int slotA;
    final int slotB;
    final int slotC;
    final int slotD;
    final int slotE;
    final int slotF;
    final int slotG;
    final int slotH;
    final int slotI;

    private BattleSceneView sceneView;
    private Context context;
    /**
     * Opened once here and reused by draw() to store the battle outcome under "BattleJudgeNum".
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;
    /**
     * Shared by every decodeResource call in load(); RGB_565 stores two bytes per pixel and has no
     * alpha channel.
     */
    private BitmapFactory.Options decodeOptions;

    /**
     * Each number-icon grid also supplies the nine centre points that load() turns into row
     * positions for the move icons.
     */
    private BattleNumberIcons playerNumbers;
    private BattleNumberIcons enemyNumbers;

    /**
     * Indexed by BattleState.playerEmblem and BattleState.enemyEmblem, so those indices must be
     * 0–3. The Dp array is used instead when the matching BattleState flag is set.
     */
    private Sprite[] emblems;
    private Sprite[] emblemsDp;
    /**
     * The player emblem starts at x 550 and the enemy emblem at x -170; phase 0 eases them to x
     * 335 and x 40, and phase 3 jitters them around a saved home position.
     */
    private Vector2F playerPosition;
    private Vector2F enemyPosition;
    private Vector2F playerBackPosition;
    private Vector2F enemyBackPosition;
    private Sprite hpGauge;
    private Sprite vsIcon;

    /**
     * Starts at BattleState.rankPoints, and phase 2 divides by that same value to size the bar, so
     * the bar is full at the start; enemyHp pairs the same way with BattleState.maxValue.
     */
    private int playerHp;
    private int enemyHp;

    private ScreenScaler screenScaler;

    // バー
    private Rect playerBarRect;
    /**
     * The bar rectangles jump to the new HP width at once. The shadow rectangles ease down behind
     * them, so the lost portion stays visible for a few ticks.
     */
    private Rect enemyBarRect;
    private Rect playerBarShadow;
    private Rect enemyBarShadow;
    private Paint blackPaint;
    private Paint shadowPaint;
    /**
     * Target bar width in pixels. It starts at the full width and is recomputed only in phase 2;
     * update() copies it into the bar's right edge on every tick.
     */
    private int  playerBarWidth;
    private int enemyBarWidth;

    /**
     * Indexed by a move digit 0–4. There is one sprite per move, and it is shared by every row on
     * both sides, so it is repositioned before each draw.
     */
    private Sprite[] weaponIcons;

    // 戦闘中の状態
    private int roundIndex;
    /**
     * phase selects the branch of update(), and phaseTimer counts ticks down within that phase.
     */
    private int phase;
    private int phaseTimer;

    // 行ごとの手アイコン
    private Vector2F[] playerRowPositions;
    private Vector2F[] enemyRowPositions;
    /**
     * Per-row opacity 0–255. A row fades in when its round comes up and is never reset, so rows
     * from earlier rounds stay visible.
     */
    private int[] playerRowAlpha;
    private int[] enemyRowAlpha;
    private Paint rowPaint;

    /**
     * One move digit per round, read from the low digit upwards into index 8 down to 0.
     */
    private int[] playerStrategy;
    private int[] enemyStrategy;
    /**
     * Result codes, labelled by draw(): 0 none (cleared between rounds), 1 Attack, 2 Critical, 3
     * Guard, 4 Miss, 5 Weak.
     */
    private int playerResult;
    private int enemyResult;

    /**
     * Pixel width of a full bar, captured in load(); phase 2 scales it by the HP fraction.
     */
    private int playerBarFullWidth;
    private int enemyBarFullWidth;
    /**
     * Both flags can become true in the same round. Every check here treats the case where both
     * are defeated the same as a player win, because a loss requires the enemy to be undefeated.
     */
    private boolean playerDefeated;
    private boolean enemyDefeated;
    private Sprite winIcon;
    private Sprite loseIcon;
    /**
     * Set to y -100 when the result screen begins, then eased down by phase 5.
     */
    private Vector2F winIconPosition;
    private Vector2F loseIconPosition;
    /**
     * Snapshots taken in phase 2 so that phase 3 can jitter around them and then snap back.
     */
    private Vector2F playerHomePosition;
    private Vector2F enemyHomePosition;
    /**
     * True when that side's hit landed (results 1, 2 or 5). enemyAttacks shakes the player's
     * emblem, and playerAttacks shakes the enemy's.
     */
    private boolean enemyAttacks;
    private boolean playerAttacks;
    private Random random;
    /**
     * overtime turns on after round index 8 resolves without a defeat. overtimeDone turns on after
     * the first overtime round and makes later rounds skip the countdown.
     */
    private boolean overtime;
    private boolean overtimeDone;
    private Sprite okButton;
    private Bitmap okButtonPressed;
    /**
     * Latched on the first OK hit so that the BattleState counters are incremented only once.
     */
    private boolean okPressed;
    /**
     * False until load() and again after release(); while false, draw() renders nothing.
     */
    private boolean active;
    /**
     * Opacity of the VS icon, raised during phase 0.
     */
    private int fadeAlpha;
    private Paint fadePaint;
    private Sprite startSprite;

    /**
     * Opacity of the start banner, which draw() shows only in phase 0.
     */
    private int flashAlpha;
    private Paint flashPaint;

    /**
     * 0 for the player and 1 for the enemy, decided when phase 5 begins.
     */
    private int winner;
    private boolean finished;

    /**
     * Only sets defaults; no bitmaps are decoded until load(). Both HP values are copied from
     * BattleState here, so BattleState must already hold the battle's values when the controller
     * is built.
     */
    public BattleController(Context context, BattleSceneView sceneView)
    {
        this.slotA = 0;
        this.slotB = 1;
        this.slotC = 2;
        this.slotD = 3;
        this.slotE = 4;
        this.slotF = 5;
        this.slotG = 6;
        this.slotH = 7;
        this.slotI = 8;
        this.sceneView = sceneView;
        this.context = context;
        // The same private preferences file supplies "StrategyTable" and "SeKey" and receives
        // "BattleJudgeNum".
        this.preferences = this.context.getSharedPreferences("prefkey", Context.MODE_PRIVATE);
        this.preferencesEditor = this.preferences.edit();

        this.decodeOptions = new BitmapFactory.Options();
        this.decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        this.playerNumbers = new BattleNumberIcons(this.context);
        this.enemyNumbers = new BattleNumberIcons(this.context);
        this.emblems = new Sprite[4];
        this.emblemsDp = new Sprite[4];
        this.playerPosition = new Vector2F(550.0F, 320.0F);
        this.enemyPosition = new Vector2F(-170.0F, 320.0F);
        this.playerBackPosition = new Vector2F(30.0F, 510.0F);
        this.enemyBackPosition = new Vector2F(30.0F, 20.0F);
        // The maxima used later in phase 2 are read again from BattleState, so changing those
        // statics mid-battle would change the bar scale.
        this.playerHp = BattleState.rankPoints;
        this.enemyHp = BattleState.maxValue;
        this.screenScaler = ScreenScaler.getInstance();
        this.playerBarRect = new Rect();
        this.enemyBarRect = new Rect();
        this.playerBarShadow = new Rect();
        this.enemyBarShadow = new Rect();
        this.blackPaint = new Paint();
        this.blackPaint.setColor(Color.BLACK);
        this.shadowPaint = new Paint();
        this.shadowPaint.setColor(Color.argb(60, 0, 0, 0));
        this.playerBarWidth = 0;
        this.enemyBarWidth = 0;
        this.weaponIcons = new Sprite[5];
        this.roundIndex = 0;
        this.phase = 0;
        this.phaseTimer = 0;
        this.playerRowPositions = new Vector2F[9];
        this.enemyRowPositions = new Vector2F[9];
        this.playerRowAlpha = new int[9];
        this.enemyRowAlpha = new int[9];
        this.rowPaint = new Paint();
        this.playerStrategy = new int[9];
        this.enemyStrategy = new int[9];
        this.playerResult = 0;
        this.enemyResult = 0;
        this.playerBarFullWidth = 0;
        this.enemyBarFullWidth = 0;
        this.playerDefeated = false;
        this.enemyDefeated = false;
        this.winIconPosition = new Vector2F(0.0F, 0.0F);
        this.loseIconPosition = new Vector2F(0.0F, 0.0F);
        this.playerHomePosition = new Vector2F(0.0F, 0.0F);
        this.enemyHomePosition = new Vector2F(0.0F, 0.0F);
        this.enemyAttacks = false;
        this.playerAttacks = false;
        this.random = new Random();
        this.overtime = false;
        this.overtimeDone = false;
        this.okPressed = false;
        this.active = false;
        this.fadeAlpha = 0;
        this.fadePaint = new Paint();
        this.fadePaint.setAlpha(this.fadeAlpha);
        this.flashAlpha = 0;
        this.flashPaint = new Paint();
        this.flashPaint.setAlpha(this.flashAlpha);
        this.winner = 0;
        this.finished = false;
    }

    // 戦闘シーンを読み込む
    public final void load()
    {
        // The two grids differ only in their second argument (500 for the player side, 20 for the
        // enemy side).
        this.playerNumbers.loadIcons(200, 500, 80, 0.5F);
        this.enemyNumbers.loadIcons(200, 20, 80, 0.5F);
        // The centre arrays are kept as row positions and are shifted in place by the loop further
        // down.
        this.playerRowPositions = this.playerNumbers.getCenters();
        this.enemyRowPositions = this.enemyNumbers.getCenters();
        // A single gauge sprite is drawn twice per frame, once above each HP bar.
        this.hpGauge = new Sprite(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.hp_gauge, this.decodeOptions), 60, 250, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
        this.hpGauge.setScale(0.9F);
        this.vsIcon = new Sprite(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.battle_vs_icon, this.decodeOptions), 195, 340, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
        // The array order fixes which resource each emblem index 0–3 maps to.
        int[] emblemIds = new int[] {R.drawable.emblem1, R.drawable.emblem2, R.drawable.emblem3, R.drawable.emblem4};
        int[] emblemDpIds = new int[] {R.drawable.emblem1_dp, R.drawable.emblem2_dp, R.drawable.emblem3_dp, R.drawable.emblem4_dp};
        int i = 0;

        while(i < this.emblems.length)
        {
            this.emblems[i] = new Sprite(BitmapFactory.decodeResource(this.context.getResources(), emblemIds[i], this.decodeOptions), 0, 0, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
            this.emblems[i].setScale(0.75F);
            ++i;
        }

        int k = 0;

        while(k < this.emblemsDp.length)
        {
            this.emblemsDp[k] = new Sprite(BitmapFactory.decodeResource(this.context.getResources(), emblemDpIds[k], this.decodeOptions), 0, 0, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
            this.emblemsDp[k].setScale(0.75F);
            ++k;
        }

        // Each bar spans design x 120 to 393 (273 wide), at y 468 and 11 high for the player and
        // at y 279 and 10 high for the enemy, with every coordinate multiplied by the screen
        // scale.
        this.playerBarRect.set((int)((float)120 * this.screenScaler.getScale().x), (int)((float)468 * this.screenScaler.getScale().y), (int)((float)120 * this.screenScaler.getScale().x + (float)273 * this.screenScaler.getScale().x), (int)((float)468 * this.screenScaler.getScale().y + (float)11 * this.screenScaler.getScale().y));
        this.enemyBarRect.set((int)((float)120 * this.screenScaler.getScale().x), (int)((float)279 * this.screenScaler.getScale().y), (int)((float)120 * this.screenScaler.getScale().x + (float)273 * this.screenScaler.getScale().x), (int)((float)279 * this.screenScaler.getScale().y + (float)10 * this.screenScaler.getScale().y));
        // The shadows start identical to the bars, so no shadow shows until HP drops.
        this.playerBarShadow.set((int)((float)120 * this.screenScaler.getScale().x), (int)((float)468 * this.screenScaler.getScale().y), (int)((float)120 * this.screenScaler.getScale().x + (float)273 * this.screenScaler.getScale().x), (int)((float)468 * this.screenScaler.getScale().y + (float)11 * this.screenScaler.getScale().y));
        this.enemyBarShadow.set((int)((float)120 * this.screenScaler.getScale().x), (int)((float)279 * this.screenScaler.getScale().y), (int)((float)120 * this.screenScaler.getScale().x + (float)273 * this.screenScaler.getScale().x), (int)((float)279 * this.screenScaler.getScale().y + (float)10 * this.screenScaler.getScale().y));
        // Width after scaling and truncation; for example, at scale 1.5 the left edge is (int)180
        // = 180, the right edge is (int)589.5 = 589, and the width is 409.
        this.playerBarFullWidth = new Integer(this.playerBarRect.right - this.playerBarRect.left);
        this.enemyBarFullWidth = new Integer(this.enemyBarRect.right - this.enemyBarRect.left);
        // Starting at full width keeps both bars full until the first phase 2 recomputes them.
        this.playerBarWidth = new Integer(this.playerBarRect.right - this.playerBarRect.left);
        this.enemyBarWidth = new Integer(this.enemyBarRect.right - this.enemyBarRect.left);
        // This order defines the move digits: 0 battle_icon_sword, 1 battle_icon_ax, 2
        // battle_icon_spear, 3 battle_icon_shield, 4 battle_icon_hand.
        int[] iconIds = new int[] {R.drawable.battle_icon_sword, R.drawable.battle_icon_ax, R.drawable.battle_icon_spear, R.drawable.battle_icon_shield, R.drawable.battle_icon_hand};

        for(i = 0; i < this.weaponIcons.length; ++i)
        {
            this.weaponIcons[i] = new Sprite(BitmapFactory.decodeResource(this.context.getResources(), iconIds[i], this.decodeOptions), 0, 0, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
            this.weaponIcons[i].setScale(0.25F);
        }

        for(k = 0; k < 9; ++k)
        {
            // getCenters() gives icon centres. Shifting each stored point by half an icon turns it
            // into a top-left corner for setPosition(). Every icon is assumed to be the size of icon 0.
            if(this.weaponIcons[0] != null)
            {
                Vector2F rowPosition = this.playerRowPositions[k];
                rowPosition.x -= (float)(this.weaponIcons[0].getSize().width / 2);
                rowPosition = this.playerRowPositions[k];
                rowPosition.y -= (float)(this.weaponIcons[0].getSize().height / 2);
                rowPosition = this.enemyRowPositions[k];
                rowPosition.x -= (float)(this.weaponIcons[0].getSize().width / 2);
                rowPosition = this.enemyRowPositions[k];
                rowPosition.y -= (float)(this.weaponIcons[0].getSize().height / 2);
            }

            // Every row starts invisible and is revealed by phase 1 when its round begins.
            this.playerRowAlpha[k] = 0;
            this.enemyRowAlpha[k] = 0;
        }

        // The intro in phase 0 runs for 100 ticks.
        this.phaseTimer = 100;
        // 作戦表を1桁ずつ取り出す
        long strategy = this.preferences.getLong("StrategyTable", 0L);
        // The lowest digit fills the last round. For example, a stored 12340 gives rounds 4 to 8
        // the moves 1,2,3,4,0, and rounds 0 to 3 get 0. The default of 0 makes every round move 0.
        // draw() indexes weaponIcons by these digits, so each one must be 0–4.
        this.playerStrategy[8] = (int) strategy % 10;
        strategy /= 10L;
        this.playerStrategy[7] = (int) strategy % 10;
        strategy /= 10L;
        this.playerStrategy[6] = (int) strategy % 10;
        strategy /= 10L;
        this.playerStrategy[5] = (int) strategy % 10;
        strategy /= 10L;
        this.playerStrategy[4] = (int) strategy % 10;
        strategy /= 10L;
        this.playerStrategy[3] = (int) strategy % 10;
        strategy /= 10L;
        this.playerStrategy[2] = (int) strategy % 10;
        strategy /= 10L;
        this.playerStrategy[1] = (int) strategy % 10;
        strategy /= 10L;
        this.playerStrategy[0] = (int) strategy % 10;
        // The enemy's move list comes from BattleState.lastTick and is unpacked with the same
        // digit layout.
        strategy = BattleState.lastTick;
        this.enemyStrategy[8] = (int) strategy % 10;
        strategy /= 10L;
        this.enemyStrategy[7] = (int) strategy % 10;
        strategy /= 10L;
        this.enemyStrategy[6] = (int) strategy % 10;
        strategy /= 10L;
        this.enemyStrategy[5] = (int) strategy % 10;
        strategy /= 10L;
        this.enemyStrategy[4] = (int) strategy % 10;
        strategy /= 10L;
        this.enemyStrategy[3] = (int) strategy % 10;
        strategy /= 10L;
        this.enemyStrategy[2] = (int) strategy % 10;
        strategy /= 10L;
        this.enemyStrategy[1] = (int) strategy % 10;
        strategy /= 10L;
        this.enemyStrategy[0] = (int) strategy % 10;
        // Both icons are placed at x 95, and draw() moves them to their eased positions before
        // drawing.
        this.winIcon = new Sprite(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.battle_win_icon, this.decodeOptions), 95, 76, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
        this.loseIcon = new Sprite(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.battle_lose_icon, this.decodeOptions), 95, 555, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
        this.winIconPosition.set(0.0F, 0.0F);
        this.loseIconPosition.set(0.0F, 0.0F);
        this.okButton = new Sprite(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.battle_ok_button, this.decodeOptions), 70, 450, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
        this.okButton.setScale(0.5F);
        // The pressed-state bitmap is kept apart from the button sprite and swapped in by
        // handleTouch().
        this.okButtonPressed = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.battle_ok_button_r, this.decodeOptions);
        // load() resets the overtime, OK, fade and flash state, but roundIndex, phase, HP and the
        // defeated flags are set only by the constructor.
        this.overtime = false;
        this.overtimeDone = false;
        this.okPressed = false;
        this.active = true;
        this.fadeAlpha = 0;
        this.fadePaint = new Paint();
        this.fadePaint.setAlpha(this.fadeAlpha);
        this.startSprite = new Sprite(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.battle_start, this.decodeOptions), 25, 205, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
        this.flashAlpha = 0;
        this.flashPaint = new Paint();
        this.flashPaint.setAlpha(this.flashAlpha);
        this.winner = 0;
    }

    // 戦闘シーンを描画
    public final void draw(Canvas canvas)
    {
        // Nothing is drawn before load() or after release(), because release() nulls the sprites
        // that the loop below uses.
        if(this.active)
        {
            if(this.playerNumbers != null)
            {
                this.playerNumbers.draw(canvas);
            }

            if(this.enemyNumbers != null)
            {
                this.enemyNumbers.draw(canvas);
            }

            // 各行の手アイコン
            for(int i = 0; i < 9; ++i)
            {
                if(this.rowPaint != null)
                {
                    // Rows whose round has not come up still have alpha 0, so their icons are
                    // drawn fully transparent.
                    this.rowPaint.setAlpha(this.playerRowAlpha[i]);
                }

                // One sprite per move is shared by all rows and both sides, so each icon must be
                // positioned and drawn before the next row moves it.
                if(this.weaponIcons[this.playerStrategy[i]] != null)
                {
                    this.weaponIcons[this.playerStrategy[i]].setPosition((int) this.playerRowPositions[i].x, (int) this.playerRowPositions[i].y);
                }

                if(this.weaponIcons[this.playerStrategy[i]] != null)
                {
                    this.weaponIcons[this.playerStrategy[i]].drawWithPaint(canvas, this.rowPaint);
                }

                if(this.rowPaint != null)
                {
                    this.rowPaint.setAlpha(this.enemyRowAlpha[i]);
                }

                if(this.weaponIcons[this.enemyStrategy[i]] != null)
                {
                    this.weaponIcons[this.enemyStrategy[i]].setPosition((int) this.enemyRowPositions[i].x, (int) this.enemyRowPositions[i].y);
                }

                if(this.weaponIcons[this.enemyStrategy[i]] != null)
                {
                    this.weaponIcons[this.enemyStrategy[i]].drawWithPaint(canvas, this.rowPaint);
                }
            }

            // The enemy's gauge frame is drawn at y 245 and the player's at y 435, each just above
            // its bar at y 279 or y 468.
            if(this.hpGauge != null)
            {
                this.hpGauge.setPosition(60.0F, 245.0F);
            }

            if(this.hpGauge != null)
            {
                this.hpGauge.draw(canvas);
            }

            if(this.hpGauge != null)
            {
                this.hpGauge.setPosition(60.0F, 435.0F);
            }

            if(this.hpGauge != null)
            {
                this.hpGauge.draw(canvas);
            }

            // The shadows go down first and the black bars over them, so only the part of a shadow
            // past its bar's right edge shows.
            canvas.drawRect(this.playerBarShadow, this.shadowPaint);
            canvas.drawRect(this.enemyBarShadow, this.shadowPaint);
            canvas.drawRect(this.playerBarRect, this.blackPaint);
            canvas.drawRect(this.enemyBarRect, this.blackPaint);
            if(this.vsIcon != null)
            {
                // fadePaint is raised during phase 0, so the VS icon fades in with the intro.
                this.vsIcon.drawWithPaint(canvas, this.fadePaint);
            }

            // Each emblem is drawn at the shakeable front position at scale 0.65 and at the fixed
            // back position at scale 0.6. The scale is set again before each draw because the
            // player side may use the same sprite.
            if(BattleState.enemyUsesDpEmblem)
            {
                if(this.emblemsDp[BattleState.enemyEmblem] != null)
                {
                    this.emblemsDp[BattleState.enemyEmblem].setScale(0.65F);
                    this.emblemsDp[BattleState.enemyEmblem].setPosition(this.enemyPosition.x, this.enemyPosition.y);
                    this.emblemsDp[BattleState.enemyEmblem].draw(canvas);
                }

                if(this.emblemsDp[BattleState.enemyEmblem] != null)
                {
                    this.emblemsDp[BattleState.enemyEmblem].setScale(0.65F);
                    this.emblemsDp[BattleState.enemyEmblem].setPosition(this.enemyPosition.x, this.enemyPosition.y);
                    this.emblemsDp[BattleState.enemyEmblem].draw(canvas);
                }

                if(this.emblemsDp[BattleState.enemyEmblem] != null)
                {
                    this.emblemsDp[BattleState.enemyEmblem].setScale(0.6F);
                    this.emblemsDp[BattleState.enemyEmblem].setPosition(this.enemyBackPosition.x, this.enemyBackPosition.y);
                    this.emblemsDp[BattleState.enemyEmblem].draw(canvas);
                }

                if(this.emblemsDp[BattleState.enemyEmblem] != null)
                {
                    this.emblemsDp[BattleState.enemyEmblem].setScale(0.6F);
                    this.emblemsDp[BattleState.enemyEmblem].setPosition(this.enemyBackPosition.x, this.enemyBackPosition.y);
                    this.emblemsDp[BattleState.enemyEmblem].draw(canvas);
                }
            }
            else
            {
                if(this.emblems[BattleState.enemyEmblem] != null)
                {
                    this.emblems[BattleState.enemyEmblem].setScale(0.65F);
                    this.emblems[BattleState.enemyEmblem].setPosition(this.enemyPosition.x, this.enemyPosition.y);
                    this.emblems[BattleState.enemyEmblem].draw(canvas);
                }

                if(this.emblems[BattleState.enemyEmblem] != null)
                {
                    this.emblems[BattleState.enemyEmblem].setScale(0.65F);
                    this.emblems[BattleState.enemyEmblem].setPosition(this.enemyPosition.x, this.enemyPosition.y);
                    this.emblems[BattleState.enemyEmblem].draw(canvas);
                }

                if(this.emblems[BattleState.enemyEmblem] != null)
                {
                    this.emblems[BattleState.enemyEmblem].setScale(0.6F);
                    this.emblems[BattleState.enemyEmblem].setPosition(this.enemyBackPosition.x, this.enemyBackPosition.y);
                    this.emblems[BattleState.enemyEmblem].draw(canvas);
                }

                if(this.emblems[BattleState.enemyEmblem] != null)
                {
                    this.emblems[BattleState.enemyEmblem].setScale(0.6F);
                    this.emblems[BattleState.enemyEmblem].setPosition(this.enemyBackPosition.x, this.enemyBackPosition.y);
                    this.emblems[BattleState.enemyEmblem].draw(canvas);
                }
            }

            // The player's emblems follow the same pattern, with battleDpMode choosing the Dp set.
            if(BattleState.battleDpMode)
            {
                if(this.emblemsDp[BattleState.playerEmblem] != null)
                {
                    this.emblemsDp[BattleState.playerEmblem].setScale(0.65F);
                    this.emblemsDp[BattleState.playerEmblem].setPosition(this.playerPosition.x, this.playerPosition.y);
                    this.emblemsDp[BattleState.playerEmblem].draw(canvas);
                }

                if(this.emblemsDp[BattleState.playerEmblem] != null)
                {
                    this.emblemsDp[BattleState.playerEmblem].setScale(0.65F);
                    this.emblemsDp[BattleState.playerEmblem].setPosition(this.playerPosition.x, this.playerPosition.y);
                    this.emblemsDp[BattleState.playerEmblem].draw(canvas);
                }

                if(this.emblemsDp[BattleState.playerEmblem] != null)
                {
                    this.emblemsDp[BattleState.playerEmblem].setScale(0.6F);
                    this.emblemsDp[BattleState.playerEmblem].setPosition(this.playerBackPosition.x, this.playerBackPosition.y);
                    this.emblemsDp[BattleState.playerEmblem].draw(canvas);
                }

                if(this.emblemsDp[BattleState.playerEmblem] != null)
                {
                    this.emblemsDp[BattleState.playerEmblem].setScale(0.6F);
                    this.emblemsDp[BattleState.playerEmblem].setPosition(this.playerBackPosition.x, this.playerBackPosition.y);
                    this.emblemsDp[BattleState.playerEmblem].draw(canvas);
                }
            }
            else
            {
                if(this.emblems[BattleState.playerEmblem] != null)
                {
                    this.emblems[BattleState.playerEmblem].setScale(0.65F);
                    this.emblems[BattleState.playerEmblem].setPosition(this.playerPosition.x, this.playerPosition.y);
                    this.emblems[BattleState.playerEmblem].draw(canvas);
                }

                if(this.emblems[BattleState.playerEmblem] != null)
                {
                    this.emblems[BattleState.playerEmblem].setScale(0.65F);
                    this.emblems[BattleState.playerEmblem].setPosition(this.playerPosition.x, this.playerPosition.y);
                    this.emblems[BattleState.playerEmblem].draw(canvas);
                }

                if(this.emblems[BattleState.playerEmblem] != null)
                {
                    this.emblems[BattleState.playerEmblem].setScale(0.6F);
                    this.emblems[BattleState.playerEmblem].setPosition(this.playerBackPosition.x, this.playerBackPosition.y);
                    this.emblems[BattleState.playerEmblem].draw(canvas);
                }

                if(this.emblems[BattleState.playerEmblem] != null)
                {
                    this.emblems[BattleState.playerEmblem].setScale(0.6F);
                    this.emblems[BattleState.playerEmblem].setPosition(this.playerBackPosition.x, this.playerBackPosition.y);
                    this.emblems[BattleState.playerEmblem].draw(canvas);
                }
            }

            // The paint is rebuilt every frame. Its text sizes are fixed pixel values, while the
            // text positions are scaled.
            Paint textPaint = new Paint();
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(28.0F);
            textPaint.setAntiAlias(true);
            canvas.drawText(BattleState.title, 20.0F * this.screenScaler.getScale().x, 150.0F * this.screenScaler.getScale().y, textPaint);
            canvas.drawText(BattleState.playerName, 20.0F * this.screenScaler.getScale().x, 645.0F * this.screenScaler.getScale().y, textPaint);
            textPaint.setTextSize(18.0F);
            // Achievements.names is indexed by BattleState.slotCount for the enemy line and by
            // statusNumSub for the player line, so both must be valid indices into it.
            canvas.drawText(Achievements.names[BattleState.slotCount], 25.0F * this.screenScaler.getScale().x, 170.0F * this.screenScaler.getScale().y, textPaint);
            canvas.drawText(Achievements.names[BattleState.statusNumSub], 25.0F * this.screenScaler.getScale().x, 665.0F * this.screenScaler.getScale().y, textPaint);
            textPaint.setTextSize(18.0F);
            // The enemy's win and loss counts go at y 200 and 220 and the player's at y 695 and
            // 715, each followed by a suffix character. handleTouch() increments these counters.
            canvas.drawText(BattleState.enemyWins + "\u52dd", 25.0F * this.screenScaler.getScale().x, 200.0F * this.screenScaler.getScale().y, textPaint);
            canvas.drawText(BattleState.enemyLosses + "\u6557", 25.0F * this.screenScaler.getScale().x, 220.0F * this.screenScaler.getScale().y, textPaint);
            canvas.drawText(BattleState.battleWinNum + "\u52dd", 25.0F * this.screenScaler.getScale().x, 695.0F * this.screenScaler.getScale().y, textPaint);
            canvas.drawText(BattleState.battleLoseNum + "\u6557", 25.0F * this.screenScaler.getScale().x, 715.0F * this.screenScaler.getScale().y, textPaint);
            textPaint.setTextSize(28.0F);
            // The player's label goes at x 338 and the enemy's at x 43. Code 0, set between
            // rounds, draws no label.
            switch(this.playerResult)
            {
                case 1:
                    canvas.drawText("Attack!", 338.0F * this.screenScaler.getScale().x, 435.0F * this.screenScaler.getScale().y, textPaint);
                    break;
                case 2:
                    canvas.drawText("Critical!", 338.0F * this.screenScaler.getScale().x, 435.0F * this.screenScaler.getScale().y, textPaint);
                    break;
                case 3:
                    canvas.drawText("Guard!", 338.0F * this.screenScaler.getScale().x, 435.0F * this.screenScaler.getScale().y, textPaint);
                    break;
                case 4:
                    canvas.drawText("Miss", 338.0F * this.screenScaler.getScale().x, 435.0F * this.screenScaler.getScale().y, textPaint);
                    break;
                case 5:
                    canvas.drawText("Weak", 338.0F * this.screenScaler.getScale().x, 435.0F * this.screenScaler.getScale().y, textPaint);
            }

            switch(this.enemyResult)
            {
                case 1:
                    canvas.drawText("Attack!", 43.0F * this.screenScaler.getScale().x, 435.0F * this.screenScaler.getScale().y, textPaint);
                    break;
                case 2:
                    canvas.drawText("Critical!", 43.0F * this.screenScaler.getScale().x, 435.0F * this.screenScaler.getScale().y, textPaint);
                    break;
                case 3:
                    canvas.drawText("Guard!", 43.0F * this.screenScaler.getScale().x, 435.0F * this.screenScaler.getScale().y, textPaint);
                    break;
                case 4:
                    canvas.drawText("Miss", 43.0F * this.screenScaler.getScale().x, 435.0F * this.screenScaler.getScale().y, textPaint);
                    break;
                case 5:
                    canvas.drawText("Weak!", 43.0F * this.screenScaler.getScale().x, 435.0F * this.screenScaler.getScale().y, textPaint);
            }

            // On the result screen a translucent black layer covers the whole screen before the
            // win or lose icon.
            if(this.phase == 5)
            {
                Paint overlayPaint = new Paint();
                overlayPaint.setARGB(150, 0, 0, 0);
                canvas.drawRect(new Rect(this.screenScaler.getScreenRect()), overlayPaint);
                // The lose icon shows only when the player alone is defeated. The outcome (2 loss,
                // 1 otherwise) is written and committed on every frame drawn in phase 5, and
                // commit() writes to storage synchronously.
                if(!this.enemyDefeated && this.playerDefeated)
                {
                    if(this.loseIcon != null)
                    {
                        this.loseIcon.setPosition(this.loseIconPosition.x, this.loseIconPosition.y);
                        this.loseIcon.draw(canvas);
                        this.preferencesEditor.putInt("BattleJudgeNum", 2);
                        this.preferencesEditor.commit();
                    }
                }
                else
                {
                    if(this.winIcon != null)
                    {
                        this.winIcon.setPosition(this.winIconPosition.x, this.winIconPosition.y);
                        this.winIcon.draw(canvas);
                        this.preferencesEditor.putInt("BattleJudgeNum", 1);
                        this.preferencesEditor.commit();
                    }
                }

                // The OK button stays at its load() position (70, 450), and handleTouch()
                // hit-tests that same position.
                if(this.okButton != null)
                {
                    this.okButton.draw(canvas);
                }
            }

            // startSprite is not null-checked, so a phase 0 draw relies on load() having run.
            if(this.phase == 0)
            {
                this.startSprite.drawWithPaint(canvas, this.flashPaint);
            }

        }
    }

    /**
     * Returns true only for the event that presses OK. The event's action is not checked, so any
     * event passed in while in phase 5 can count as a press.
     */
    public final boolean handleTouch(MotionEvent touchEvent)
    {
        boolean result = false;
        if(!this.okPressed)
        {
            if(this.phase == 5)
            {
                boolean handled = false;
                // The touch is treated as a 40x40 box whose top-left corner is the touch point,
                // and it hits when that box overlaps the button. For example, with the button at
                // (100,400) and size 200x80, a touch at (70,390) hits because 110 ≥ 100, while a
                // touch at (55,390) misses because 95 < 100.
                Vector2F touchPos = new Vector2F(touchEvent.getX(), touchEvent.getY());
                Size touchSize = new Size(40, 40);
                if(this.okButton != null)
                {
                    Vector2F buttonPos = this.okButton.getPosition();
                    Size buttonSize = this.okButton.getSize();
                    handled = touchPos.x + (float)touchSize.width >= buttonPos.x && touchPos.x <= buttonPos.x + (float)buttonSize.width && touchPos.y + (float)touchSize.height >= buttonPos.y && touchPos.y <= buttonPos.y + (float)buttonSize.height;

                    if(handled)
                    {
                        // A mutual defeat falls into the else branch and is counted as a player
                        // win.
                        if(!this.enemyDefeated && this.playerDefeated)
                        {
                            BattleState.enemyWins += 1L;
                            BattleState.battleLoseNum += 1L;
                        }
                        else
                        {
                            BattleState.battleWinNum += 1L;
                            BattleState.enemyLosses += 1L;
                        }

                        // After okPressed is set, every later touch returns false, so the counters
                        // above change only once per battle.
                        this.okButton.setBitmap(this.okButtonPressed);
                        this.okPressed = true;
                        result = true;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Each call is one tick, so every duration here is a count of calls. The bar edges are updated
     * after the phase step on every call.
     */
    public final void update()
    {
        switch(this.phase)
        {
            // Each tick moves 25% of the remaining distance. For example, the player goes 550 →
            // 496.25 → 455.94 and approaches 335, and the enemy goes -170 → -117.5 and approaches
            // 40.
            case 0:
                if(this.phaseTimer > 0)
                {
                    --this.phaseTimer;
                    this.playerPosition.x += ((float)335 - this.playerPosition.x) * 0.25F;
                    this.enemyPosition.x += ((float)40 - this.enemyPosition.x) * 0.25F;
                    // The fade starts once the timer drops below 80 and rises 20 per tick,
                    // reaching 255 after 13 ticks (the 13th step would give 260 and is clamped).
                    if(this.phaseTimer < 80 && this.fadeAlpha < 255)
                    {
                        this.fadeAlpha += 20;
                        if(this.fadeAlpha >= 255)
                        {
                            this.fadeAlpha = 255;
                        }

                        this.fadePaint.setAlpha(this.fadeAlpha);
                    }

                    if(this.phaseTimer == 40)
                    {
                        // Sounds play only when the "SeKey" preference is true, and a missing key
                        // counts as true.
                        if(this.preferences.getBoolean("SeKey", true))
                        {
                            this.sceneView.getSoundPool().play(this.sceneView.getSoundId(0), 1.0F, 1.0F, 0, 0, 1.0F);
                        }
                    }

                    // The flash rises 20 per tick while the timer is 44 to 6, reaching 255, then
                    // falls 30 per tick on timers 5 to 0. Once the phase leaves 0 the banner is no
                    // longer drawn, whatever its alpha.
                    if(this.phaseTimer > 5 && this.phaseTimer < 45)
                    {
                        if(this.flashAlpha < 255)
                        {
                            this.flashAlpha += 20;
                            if(this.flashAlpha >= 255)
                            {
                                this.flashAlpha = 255;
                            }

                            this.flashPaint.setAlpha(this.flashAlpha);
                        }
                    }
                    else if(this.flashAlpha > 0)
                    {
                        this.flashAlpha -= 30;
                        if(this.flashAlpha <= 0)
                        {
                            this.flashAlpha = 0;
                        }

                        this.flashPaint.setAlpha(this.flashAlpha);
                    }
                }
                else
                {
                    // The switch to round play happens on the tick after the timer reaches 0, and
                    // it gives the first round a 30-tick countdown.
                    this.phase = 1;
                    this.phaseTimer = 30;
                    if(this.preferences.getBoolean("SeKey", true))
                    {
                        this.sceneView.getSoundPool().play(this.sceneView.getSoundId(7), 1.0F, 1.0F, 0, 0, 1.0F);
                    }
                }
                break;
            case 1:
                // Once overtimeDone is set, every later round resolves on its first phase 1 tick,
                // with no countdown.
                if(this.overtime && this.overtimeDone)
                {
                    this.phaseTimer = 0;
                }

                if(this.phaseTimer > 0)
                {
                    --this.phaseTimer;
                    // While the timer is below 20, the current row gains 30 alpha per tick (0, 30
                    // … 240, then 270 is clamped to 255), which takes 9 ticks. Both sides rise
                    // together, so clamping against the player's value also covers the enemy's.
                    // Overtime keeps roundIndex at 8, whose row is already at 255.
                    if(this.phaseTimer < 20 && this.playerRowAlpha[this.roundIndex] < 255)
                    {
                        int[] alpha = this.playerRowAlpha;
                        alpha[this.roundIndex] += 30;
                        alpha = this.enemyRowAlpha;
                        alpha[this.roundIndex] += 30;
                        if(this.playerRowAlpha[this.roundIndex] > 255)
                        {
                            this.playerRowAlpha[this.roundIndex] = 255;
                            this.enemyRowAlpha[this.roundIndex] = 255;
                        }
                    }
                }
                else
                {
                    // In overtime no moves are compared; both sides count as a plain Attack.
                    if(this.overtime)
                    {
                        this.playerResult = 1;
                        this.enemyResult = 1;
                    }
                    else
                    {
                        // Moves 0, 1 and 2 form a cycle: 0 crits 1, 1 crits 2, 2 crits 0, and the
                        // losing side of each pair gets Weak. The same move, or a move against 4,
                        // is a plain Attack, and any move against 3 is a Miss. Move 3 itself is
                        // always Guard, and move 4 misses against 3 and otherwise attacks.
                        switch(this.playerStrategy[this.roundIndex])
                        {
                            case 0:
                                switch(this.enemyStrategy[this.roundIndex])
                                {
                                    case 1:
                                        this.playerResult = 2;
                                        break;
                                    case 2:
                                        this.playerResult = 5;
                                        break;
                                    case 3:
                                        this.playerResult = 4;
                                        break;
                                    default:
                                        this.playerResult = 1;
                                }
                                break;
                            case 1:
                                switch(this.enemyStrategy[this.roundIndex])
                                {
                                    case 0:
                                        this.playerResult = 5;
                                        break;
                                    case 2:
                                        this.playerResult = 2;
                                        break;
                                    case 3:
                                        this.playerResult = 4;
                                        break;
                                    default:
                                        this.playerResult = 1;
                                }
                                break;
                            case 2:
                                switch(this.enemyStrategy[this.roundIndex])
                                {
                                    case 0:
                                        this.playerResult = 2;
                                        break;
                                    case 1:
                                        this.playerResult = 5;
                                        break;
                                    case 3:
                                        this.playerResult = 4;
                                        break;
                                    default:
                                        this.playerResult = 1;
                                }
                                break;
                            case 3:
                                this.playerResult = 3;
                                break;
                            case 4:
                                if(this.enemyStrategy[this.roundIndex] == 3)
                                {
                                    this.playerResult = 4;
                                }
                                else
                                {
                                    this.playerResult = 1;
                                }
                        }

                        // The enemy's result mirrors the player's table with the roles swapped.
                        // For example, player 0 against enemy 1 gives the player 2 (Critical) and
                        // the enemy 5 (Weak).
                        switch(this.enemyStrategy[this.roundIndex])
                        {
                            case 0:
                                switch(this.playerStrategy[this.roundIndex])
                                {
                                    case 1:
                                        this.enemyResult = 2;
                                        break;
                                    case 2:
                                        this.enemyResult = 5;
                                        break;
                                    case 3:
                                        this.enemyResult = 4;
                                        break;
                                    default:
                                        this.enemyResult = 1;
                                }
                                break;
                            case 1:
                                switch(this.playerStrategy[this.roundIndex])
                                {
                                    case 0:
                                        this.enemyResult = 5;
                                        break;
                                    case 2:
                                        this.enemyResult = 2;
                                        break;
                                    case 3:
                                        this.enemyResult = 4;
                                        break;
                                    default:
                                        this.enemyResult = 1;
                                }
                                break;
                            case 2:
                                switch(this.playerStrategy[this.roundIndex])
                                {
                                    case 0:
                                        this.enemyResult = 2;
                                        break;
                                    case 1:
                                        this.enemyResult = 5;
                                        break;
                                    case 3:
                                        this.enemyResult = 4;
                                        break;
                                    default:
                                        this.enemyResult = 1;
                                }
                                break;
                            case 3:
                                this.enemyResult = 3;
                                break;
                            case 4:
                                if(this.playerStrategy[this.roundIndex] == 3)
                                {
                                    this.enemyResult = 4;
                                }
                                else
                                {
                                    this.enemyResult = 1;
                                }
                        }
                    }

                    if(this.overtime)
                    {
                        // Overtime takes 10 HP from both sides each round, so the battle ends
                        // within a bounded number of overtime rounds.
                        this.enemyHp -= 10;
                        this.playerHp -= 10;
                        this.playerAttacks = true;
                        this.enemyAttacks = true;
                    }
                    else
                    {
                        // Damage is 20 for Attack, or 10 when the attacker's move is 4; 40 for
                        // Critical; 10 for Weak; and none for Guard or Miss. For example, player 0
                        // against enemy 1 takes 40 from the enemy and 10 from the player, while 4
                        // against 0 takes 20 from the player and 10 from the enemy.
                        switch(this.playerResult)
                        {
                            case 1:
                                if(this.playerStrategy[this.roundIndex] == 4)
                                {
                                    this.enemyHp -= 10;
                                }
                                else
                                {
                                    this.enemyHp -= 20;
                                }

                                this.playerAttacks = true;
                                break;
                            case 2:
                                this.enemyHp -= 40;
                                this.playerAttacks = true;
                                break;
                            case 3:
                                this.playerAttacks = false;
                                break;
                            case 4:
                                this.playerAttacks = false;
                                break;
                            case 5:
                                this.enemyHp -= 10;
                                this.playerAttacks = true;
                        }

                        switch(this.enemyResult)
                        {
                            case 1:
                                if(this.enemyStrategy[this.roundIndex] == 4)
                                {
                                    this.playerHp -= 10;
                                }
                                else
                                {
                                    this.playerHp -= 20;
                                }

                                this.enemyAttacks = true;
                                break;
                            case 2:
                                this.playerHp -= 40;
                                this.enemyAttacks = true;
                                break;
                            case 3:
                                this.enemyAttacks = false;
                                break;
                            case 4:
                                this.enemyAttacks = false;
                                break;
                            case 5:
                                this.playerHp -= 10;
                                this.enemyAttacks = true;
                        }
                    }

                    // Both sides are checked on the same round, so both can be defeated at once.
                    // HP is clamped at 0 so that the bar width never goes negative.
                    if(this.playerHp <= 0)
                    {
                        this.playerHp = 0;
                        this.playerDefeated = true;
                    }

                    if(this.enemyHp <= 0)
                    {
                        this.enemyHp = 0;
                        this.enemyDefeated = true;
                    }

                    this.phase = 2;
                    this.phaseTimer = 10;
                    // The sound is chosen only by the player's result: 1 plays sound 5, 2 plays
                    // sound 3, 3 and 4 play sound 6, and 5 plays sound 4.
                    switch(this.playerResult)
                    {
                        case 1:
                            if(this.preferences.getBoolean("SeKey", true))
                            {
                                this.sceneView.getSoundPool().play(this.sceneView.getSoundId(5), 1.0F, 1.0F, 0, 0, 1.0F);
                            }
                            break;
                        case 2:
                            if(this.preferences.getBoolean("SeKey", true))
                            {
                                this.sceneView.getSoundPool().play(this.sceneView.getSoundId(3), 1.0F, 1.0F, 0, 0, 1.0F);
                            }
                            break;
                        case 3:
                        case 4:
                            if(this.preferences.getBoolean("SeKey", true))
                            {
                                this.sceneView.getSoundPool().play(this.sceneView.getSoundId(6), 1.0F, 1.0F, 0, 0, 1.0F);
                            }
                            break;
                        case 5:
                            if(this.preferences.getBoolean("SeKey", true))
                            {
                                this.sceneView.getSoundPool().play(this.sceneView.getSoundId(4), 1.0F, 1.0F, 0, 0, 1.0F);
                            }
                    }
                }
                break;
            case 2:
                if(this.phaseTimer > 0)
                {
                    --this.phaseTimer;
                }
                else
                {
                    // Phase 3 always lasts 40 ticks, whatever the result.
                    this.phase = 3;
                    this.phaseTimer = 40;
                    // This is float division before the multiply. For example, with a full width
                    // of 273, rankPoints 100 and HP 60, the width is 2.73 × 60 = 163.8, truncated
                    // to 163; HP 0 gives 0.
                    this.playerBarWidth = (int) ((float) this.playerBarFullWidth / BattleState.rankPoints * this.playerHp);
                    this.enemyBarWidth = (int) ((float) this.enemyBarFullWidth / BattleState.maxValue * this.enemyHp);
                    // These are copies, so jittering the live positions in phase 3 leaves the home
                    // points unchanged.
                    this.playerHomePosition = new Vector2F(this.playerPosition);
                    this.enemyHomePosition = new Vector2F(this.enemyPosition);
                }
                break;
            case 3:
                if(this.phaseTimer > 0)
                {
                    --this.phaseTimer;
                    // The shake runs while the decremented timer is 39 to 21 (19 ticks), and the
                    // positions are held at home for the last 21 ticks.
                    if(this.phaseTimer > 20)
                    {
                        // 攻撃を受けた側を揺らす
                        if(this.enemyAttacks)
                        {
                            // A critical hit jitters by nextInt(20) − 10, which gives offsets −10
                            // to 9. Any other landed hit uses nextInt(6) − 3, which gives offsets
                            // −3 to 2.
                            if(this.enemyResult == 2)
                            {
                                this.playerPosition.x = this.playerHomePosition.x + (float)this.random.nextInt(20) - 10.0F;
                                this.playerPosition.y = this.playerHomePosition.y + (float)this.random.nextInt(20) - 10.0F;
                            }
                            else
                            {
                                this.playerPosition.x = this.playerHomePosition.x + (float)this.random.nextInt(6) - 3.0F;
                                this.playerPosition.y = this.playerHomePosition.y + (float)this.random.nextInt(6) - 3.0F;
                            }
                        }

                        if(this.playerAttacks)
                        {
                            if(this.playerResult == 2)
                            {
                                this.enemyPosition.x = this.enemyHomePosition.x + (float)this.random.nextInt(20) - 10.0F;
                                this.enemyPosition.y = this.enemyHomePosition.y + (float)this.random.nextInt(20) - 10.0F;
                            }
                            else
                            {
                                this.enemyPosition.x = this.enemyHomePosition.x + (float)this.random.nextInt(6) - 3.0F;
                                this.enemyPosition.y = this.enemyHomePosition.y + (float)this.random.nextInt(6) - 3.0F;
                            }
                        }
                    }
                    else
                    {
                        this.playerPosition.set(this.playerHomePosition);
                        this.enemyPosition.set(this.enemyHomePosition);
                    }
                }
                else
                {
                    // The defaults set here continue the battle. Clearing the results hides both
                    // labels until the next resolution.
                    this.phase = 1;
                    this.phaseTimer = 30;
                    this.playerResult = 0;
                    this.enemyResult = 0;
                    if(this.playerDefeated || this.enemyDefeated)
                    {
                        // finished lets the caller poll for the end of the battle. The result
                        // screen stays until release(), and update() keeps easing the icon
                        // meanwhile.
                        this.phase = 5;
                        this.phaseTimer = 200;
                        this.finished = true;
                        if(!this.enemyDefeated && this.playerDefeated)
                        {
                            // The icon starts above the top edge at y -100 and drops in during
                            // phase 5.
                            this.loseIconPosition.set(95.0F, -100.0F);
                            // The enemy is the winner only when the player alone is down; a mutual
                            // defeat leaves winner at 0.
                            this.winner = 1;
                            if(this.preferences.getBoolean("SeKey", true))
                            {
                                this.sceneView.getSoundPool().play(this.sceneView.getSoundId(2), 1.0F, 1.0F, 0, 0, 1.0F);
                            }
                        }
                        else
                        {
                            this.winIconPosition.set(95.0F, -100.0F);
                            this.winner = 0;
                            if(this.preferences.getBoolean("SeKey", true))
                            {
                                this.sceneView.getSoundPool().play(this.sceneView.getSoundId(1), 1.0F, 1.0F, 0, 0, 1.0F);
                            }
                        }
                    }
                    else
                    {
                        if(this.preferences.getBoolean("SeKey", true))
                        {
                            this.sceneView.getSoundPool().play(this.sceneView.getSoundId(7), 1.0F, 1.0F, 0, 0, 1.0F);
                        }

                        // Rounds advance through indices 0 to 8. After round 8 the first overtime
                        // round still waits out a 30-tick countdown, and after that overtimeDone
                        // removes the countdown; roundIndex stays at 8 throughout overtime.
                        if(this.roundIndex < 8)
                        {
                            ++this.roundIndex;
                        }
                        else if(!this.overtime)
                        {
                            this.overtime = true;
                        }
                        else
                        {
                            this.overtimeDone = true;
                        }
                    }
                }
                break;
            case 5:
                if(!this.enemyDefeated && this.playerDefeated)
                {
                    // Each tick covers 10% of the distance to y 250, for example -100 → -65 →
                    // -33.5.
                    this.loseIconPosition.y += (250.0F - this.loseIconPosition.y) * 0.1F;
                }
                else
                {
                    this.winIconPosition.y += (250.0F - this.winIconPosition.y) * 0.1F;
                }
                break;
            default:
                break;
        }

        // This runs in every phase. The bar's right edge always follows the latest target width
        // from phase 2.
        this.playerBarRect.right = new Integer(this.playerBarRect.left + this.playerBarWidth);
        this.enemyBarRect.right = new Integer(this.enemyBarRect.left + this.enemyBarWidth);
        if(this.playerBarShadow.right > this.playerBarRect.right)
        {
            // The shadow closes 20% of the gap per tick, with the result truncated to int. For
            // example, from 393 towards 300 it goes to 374, and from 301 it computes 300.8, which
            // becomes 300, so the shadow always arrives. The clamp below stops it from passing the
            // bar.
            this.playerBarShadow.right = (int)((float)this.playerBarShadow.right + 0.2F * (float)(this.playerBarRect.right - this.playerBarShadow.right));
            if(this.playerBarShadow.right < this.playerBarRect.right)
            {
                this.playerBarShadow.right = this.playerBarRect.right;
            }
        }

        if(this.enemyBarShadow.right > this.enemyBarRect.right)
        {
            this.enemyBarShadow.right = (int)((float)this.enemyBarShadow.right + 0.2F * (float)(this.enemyBarRect.right - this.enemyBarShadow.right));
            if(this.enemyBarShadow.right < this.enemyBarRect.right)
            {
                this.enemyBarShadow.right = this.enemyBarRect.right;
            }
        }

    }

    public final void release()
    {
        // Clearing active first makes later draw() calls return before touching the sprites that
        // are nulled below.
        this.active = false;
        if(this.playerNumbers != null)
        {
            this.playerNumbers.recycle();
            this.playerNumbers = null;
        }

        if(this.enemyNumbers != null)
        {
            this.enemyNumbers.recycle();
            this.enemyNumbers = null;
        }

        if(this.hpGauge != null)
        {
            this.hpGauge.recycle();
            this.hpGauge = null;
        }

        if(this.vsIcon != null)
        {
            this.vsIcon.recycle();
            this.vsIcon = null;
        }

        int iBattle;
        // The emblem and icon arrays are recycled without null checks, so release() must follow
        // load() and run only once.
        for(iBattle = 0; iBattle < 4; ++iBattle)
        {
            this.emblems[iBattle].recycle();
            this.emblems[iBattle] = null;
        }

        for(iBattle = 0; iBattle < 4; ++iBattle)
        {
            this.emblemsDp[iBattle].recycle();
            this.emblemsDp[iBattle] = null;
        }

        for(iBattle = 0; iBattle < 5; ++iBattle)
        {
            this.weaponIcons[iBattle].recycle();
            this.weaponIcons[iBattle] = null;
        }

        if(this.winIcon != null)
        {
            this.winIcon.recycle();
            this.winIcon = null;
        }

        if(this.loseIcon != null)
        {
            this.loseIcon.recycle();
            this.loseIcon = null;
        }

        if(this.startSprite != null)
        {
            this.startSprite.recycle();
            this.startSprite = null;
        }

        if(this.okButton != null)
        {
            this.okButton.recycle();
            this.okButton = null;
        }

        if(this.okButtonPressed != null)
        {
            this.okButtonPressed.recycle();
            this.okButtonPressed = null;
        }

    }

    // 勝者(0=プレイヤー,1=敵)を取得
    public final int getWinner()
    {
        // Stays 0 until the result screen begins, and a mutual defeat also returns 0.
        return this.winner;
    }

    // 戦闘が終了したかどうか
    public final boolean isFinished()
    {
        // Becomes true when phase 5 begins and stays true until clearFinished().
        return this.finished;
    }

    // 戦闘終了フラグをクリア
    public final void clearFinished()
    {
        // Only the flag is cleared; the phase stays at 5, so the result screen keeps drawing.
        this.finished = false;
    }
}
