/*
 * Holds the single enemy of the tutorial battle. It chooses that enemy by name or at random from a
 * numbered EnemyData table, copies its stats, loads and draws its sprite, and runs its turn
 * against the view's player. loadSprite has to run once before spawnMonster, because spawnMonster
 * kills and recycles the existing sprite and bitmap without null checks. Each frame, draw and
 * animate render the shake and the lagging HP value; player hits arrive through takeDamage, and
 * takeTurn lets the enemy act or flee. When a boss flees, takeTurn stores its remaining HP in the
 * "prefkey" preferences, and both selection methods read that value back.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.EnemyData;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;

/**
 * チュートリアル画面の敵クラス。
 *
 * <h3>代表フィールドの役割</h3>
 * <ul>
 *   <li>{@link #monsterName}   : 現在の敵名</li>
 *   <li>{@link #monsterPool}   : 出現候補の敵名リスト</li>
 *   <li>{@link #isVisible}     : 敵スプライトの表示フラグ（draw() 内判定）</li>
 *   <li>{@link #isDefeated}    : 撃破フラグ。takeTurn() で行動しない</li>
 *   <li>{@link #isShaking}     : ダメージエフェクト（揺れ）中かどうか</li>
 *   <li>{@link #alpha}         : 撃破時のフェードアウトアルファ値</li>
 *   <li>{@link #maxHp}/{@link #hp} : 最大HP / 現在HP</li>
 *   <li>{@link #magic}/{@link #agility} : 敵の攻撃ダメージ算出に使う値</li>
 *   <li>{@link #isEscapable}   : 戦闘BGMの選択に使うフラグ</li>
 *   <li>{@link #prefs}         : ボスの残りHPの保存先</li>
 * </ul>
 */
public final class TutorialEnemy {

    /**
     * Supplies the screen width through getRight, music control, stage and event state, the step
     * count, the player, the message window and the target guide; each turn outcome reports back
     * to it through setBattleStep and resetTurnCount.
     */
    private Tutorial_MainView view; // チュートリアル専用のMainView
    /**
     * Kept as the application context, so the enemy holds no Activity reference; it is used for
     * drawables, strings and preferences.
     */
    private Context context;

	private Bitmap enemyBitmap;	//スプライト画像
	private Sprite enemySprite;	//スプライトクラス

	private int maxHp = 100; //最大HP
	private int hp = 100; //HP
	/**
	 * Trails hp downward: animate closes a fifth of the gap per call, so a hit shows as a falling
	 * value rather than a jump.
	 */
	private int shownHp; //表示HP
	private int attack = 10; //攻撃力
	/**
	 * Set to a copy of attack on every selection and in loadSprite.
	 */
	private int baseAttack = 10;
	private int magic = 0; //魔法力
	private int defense = 0; //防御力
	/**
	 * Compared with magic in takeTurn; the larger of the two picks which player stats the damage
	 * formula uses.
	 */
	private int agility = 0; //素早さ（攻撃力算出用）
	private int speed = 0;
    private int luck = 0;
	private int evasion = 0;
	/**
	 * Counts takeTurn calls; the enemy only acts once it has reached 14.
	 */
	private int turnCounter = 0; //ターンカウンタ
	/**
	 * For a non-boss, picks track 2 when true and track 1 when false in spawnMonster; set from
	 * outside through setEscapable.
	 */
	private boolean isEscapable = false;

	private String monsterName = "test"; //モンスター名
	/**
	 * pickMonsterByType redraws while its pick is the same String reference as this, then stores
	 * the new pick here.
	 */
	private String previousName = "before"; //１つ前の敵の名前

    /**
     * Replaced by a copy of the chosen table in pickMonsterByType; until then it holds only the
     * constructor's 100 null slots.
     */
    private String[] monsterPool; //モンスターの名前格納テーブル

    /**
     * One int key per boss holds that boss's remaining HP between battles.
     */
    private SharedPreferences prefs;

    //描画関連
    float scaleX;			//X軸スケール
    /**
     * Filled in loadSprite from ScreenScaler and used to centre the scaled bitmap horizontally.
     */
    float scaleY;			//Y軸スケール

    boolean isShaking = false; //ダメージエフェクト中かどうか
    /**
     * Advanced by bobSpeed on each animate call while shaking; with a speed of 2.0 the phase runs
     * 0, 2, 4, 6, 8, giving three offset frames before the fourth call passes 6 and recentres the
     * sprite.
     */
    float bobPhase; //揺れアニメーション位相
    float bobSpeed; //揺れアニメーション速度
    private boolean isVisible = false; //Sprite表示フラグ
    /**
     * Lowered by 20 per isFadeOutDone call once hp is 0 or less: 255 reaches 15 after 12 calls and
     * -5 on the 13th, which ends the fade.
     */
    private int alpha = 255; //アルファ値
    /**
     * Loops index catalogNames with this count, so catalogNames needs at least as many entries as
     * enemyStats has rows.
     */
    final int monsterCount = EnemyData.enemyStats.length;
    /**
     * Recomputed in spawnMonster from the current monsterName, or forced through setBoss.
     */
    private boolean isBoss; //ボス戦かどうかのフラグ
    private boolean playerFirst;
    /**
     * Starts true, so takeTurn only resets the battle step until spawnMonster clears it.
     */
    boolean isDefeated = true; //撃破フラグ
    /**
     * Set when the enemy flees in takeTurn; spawnMonster clears it.
     */
    boolean isFinished = false; //戦闘終了フラグ
    /**
     * RGB_565 stores each pixel in 2 bytes instead of the 4 used by ARGB_8888 and has no per-pixel
     * alpha; fading relies on the Paint alpha in draw instead.
     */
    private BitmapFactory.Options bitmapOptions; //ビットマップの設定


	/**
	 * Resets every stat to the same defaults as the field declarations; no bitmap is loaded here,
	 * so loadSprite must follow before anything is drawn or spawned.
	 */
	public TutorialEnemy(Context context,Tutorial_MainView view) {
		super();
        this.view = view;
        this.context = context.getApplicationContext();
        this.maxHp = 100; //最大HP
        this.hp = this.maxHp; //HP
        this.shownHp = this.hp; //表示HP
        this.attack = 10; //攻撃力
        this.baseAttack = this.attack;
        this.magic = 0; //魔法力
        this.defense = 0; //防御力
        this.agility = 0; //素早さ（攻撃力算出用）
        this.speed = 0;
        this.luck = 0;
        this.evasion = 0;
        this.turnCounter = 0; //ターンカウンタ
        this.isEscapable = false;

        this.monsterName = "test"; //モンスター名
        this.previousName = "before"; //１つ前の敵の名前

        this.isShaking = false; //ダメージエフェクト中かどうか
        this.alpha = 255; //アルファ値

        this.isVisible = false; //Sprite表示フラグ

        // A placeholder of nulls; pickMonsterByType swaps in a real table before drawing from it.
        this.monsterPool = new String[100];

        this.isDefeated = true; //撃破フラグ
        this.isFinished = false; //戦闘終了フラグ

        this.bitmapOptions = new BitmapFactory.Options();
        // Every decode in loadSprite and spawnMonster shares these options.
        bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;

        // SharedPreferencesの値を呼び出し（ボスの残りHP）
        this.prefs = this.context.getSharedPreferences("prefkey", Context.MODE_PRIVATE);

    }

	/**
	 * 敵の種類を選択する
     */
    public final String selectMonster(String monsterName){

        // Scans the whole catalog without breaking, so the last matching index wins; a name with
        // no match leaves the index at 0, and that gives catalog entry 0's name and stats.
        int i = 0; //ループ変数
        // 敵の番号を格納。
        int monsterNumber = 0;
        for (i = 0; i < monsterCount ; i++){
            if(monsterName.equals(EnemyData.catalogNames[i])){
                monsterNumber = i;
            }
        }

        // The stored name is taken from the catalog, not from the argument, so the return value is
        // always a catalog entry.
        this.monsterName = EnemyData.catalogNames[monsterNumber];
        // Stat columns 0 to 7 are max HP, attack, magic, defense, agility, speed, luck and
        // evasion, in that order.
        maxHp = EnemyData.enemyStats[monsterNumber][0];
        hp = maxHp;
        shownHp = hp;
        attack = EnemyData.enemyStats[monsterNumber][1];
        baseAttack = attack;
        magic = EnemyData.enemyStats[monsterNumber][2];
        defense = EnemyData.enemyStats[monsterNumber][3];
        agility = EnemyData.enemyStats[monsterNumber][4];
        speed = EnemyData.enemyStats[monsterNumber][5];
        luck = EnemyData.enemyStats[monsterNumber][6];
        evasion = EnemyData.enemyStats[monsterNumber][7];

        // For the six bosses, HP comes from the saved key, or the given default when nothing is
        // saved; in this method it is not capped at maxHp.
        if("幻黒魔獣サイクロプス".equals(monsterName)) {
            hp = prefs.getInt("CyclopsHp",6000);		//とどめを刺すか逃がすまではここから再開できます。
        }

        if("幻黒魔獣ワイバーン".equals(monsterName)) {
            hp = prefs.getInt("DragonHp",8000);		//とどめを刺すか逃がすまではここから再開できます。
        }

        if("幻黒魔獣ユニコーン".equals(this.monsterName)) {
            hp = prefs.getInt("UnicornHp",11000);		//とどめを刺すか逃がすまではここから再開できます。
        }

        if("幻黒魔獣キマイラ".equals(this.monsterName)) {
            hp = prefs.getInt("ChimeraHp",15000);		//とどめを刺すか逃がすまではここから再開できます。
        }

        if("幻黒魔獣アックスタイガー".equals(this.monsterName)) {
            hp = prefs.getInt("TigerHp",17000);		//とどめを刺すか逃がすまではここから再開できます。
        }

        if("幻黒魔獣グリフォン".equals(this.monsterName)) {
            hp = prefs.getInt("GriffonHp",21000);		//とどめを刺すか逃がすまではここから再開できます。
        }

        // The caller receives the catalog name actually applied.
        return this.monsterName;
    }

    /**
	 * スプライトをロードする
	 */
	public final void loadSprite() {
        //スケールを設定する
        scaleX = ScreenScaler.getInstance().getScale().x;
        scaleY = ScreenScaler.getInstance().getScale().y;
        // Restores full HP, which replaces any saved boss HP that an earlier selectMonster call
        // loaded.
        hp = maxHp;
        shownHp = hp;
        baseAttack = attack;
		//登場する敵の画像をロードする
        	enemyBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.soldiers1, bitmapOptions);
		//スプライトクラスにセットする
        enemySprite = new Sprite(enemyBitmap, 0, 130, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
            // Centred on half the view's right edge using the unscaled bitmap width; spawnMonster
            // centres with the scaled width instead.
            enemySprite.setPosition(view.getRight() / 2 - enemyBitmap.getWidth() / 2, enemySprite.getPosition().y);

        //揺れアニメーションを初期化
        bobPhase = 0;
        // Resets the shake so the next hit starts from phase 0.
        bobSpeed = 2.0f;
	}

	/** プレイヤーの攻撃によるダメージを処理する */
	public final void takeDamage(int damage) {
        // HP may go below zero for a moment and is clamped next; a negative damage raises hp with
        // no upper cap and starts no shake.
        hp -= damage;
        // Zero damage changes nothing visible; any positive amount starts the shake that animate
        // plays out.
        if (damage > 0) {
            isShaking = true; //ダメージエフェクト開始
        }
        // Example: hp 30 hit for 50 becomes -20, then 0, and isDefeated turns true.
        if (hp <= 0) {
            hp = 0;
            isDefeated = true;
        }
    }

	/** 描画（isVisible=false なら何も描画しない） */
	public final void draw(Canvas canvas) {
		// Nothing is drawn until spawnMonster sets the flag.
		if (isVisible) {
            // A new Paint each frame carries the current fade alpha to the sprite.
            Paint alphaPaint = new Paint();
            alphaPaint.setAlpha(alpha);
            // Skips drawing while no sprite exists, that is before loadSprite or after release.
            if (enemySprite != null)
                enemySprite.drawWithPaint(canvas, alphaPaint);
		}
	}

    final void setVisible(boolean visible) { this.isVisible = visible; }

	/**
	 * 敵を出現させる
	 * @param monsterName 敵名
	 * @return 　モンスターの画像リソースID
	 */
	public final int spawnMonster(String monsterName) {
		// The search stops at the first catalog match; if nothing matches, soldiers0 is used.
		int i = 0; //ループ変数
		int monsterImage = R.drawable.soldiers0; //モンスターの画像リソースID
        // 敵名と画像リソースを対応させる
        for(i = 0; i < monsterCount; i++){
            if(monsterName.equals(EnemyData.catalogNames[i])){
                monsterImage = EnemyData.enemyImageIds[i];
                break;
            } else {
                monsterImage = R.drawable.soldiers0;
            }
        }
        // 現在のスプライトを削除。
        enemySprite.kill();
        enemyBitmap.recycle(); //ビットマップを解放
        // ビットマップをセット。
        enemyBitmap = BitmapFactory.decodeResource(context.getResources(), monsterImage, bitmapOptions);
        // The sprite is rebuilt around the new bitmap, because the old one was just recycled.
        enemySprite = new Sprite(enemyBitmap, 0, 130, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
        // 座標をセット。
        enemySprite.setPosition2((int)(view.getRight() / 2 - enemyBitmap.getWidth() * scaleX / 2), (int)enemySprite.getPosition().y);

        //各種ステータス
        isVisible = true; //スプライト表示フラグON
        alpha = 255; //アルファ値初期化
        isDefeated = false;
        isFinished = false;
        // Boss status follows the stored monsterName from the last selection, not the monsterName
        // argument used for the image.
        if (this.monsterName.equals("幻黒魔獣サイクロプス") || this.monsterName.equals("幻黒魔獣ワイバーン")
        || this.monsterName.equals("幻黒魔獣ユニコーン") || this.monsterName.equals("幻黒魔獣キマイラ")
        || this.monsterName.equals("幻黒魔獣アックスタイガー") || this.monsterName.equals("幻黒魔獣グリフォン"))
        {
            isBoss = true; //ボス戦である
        } else {
            isBoss = false; //ボス戦ではない
        }
        // Boss battles use track 3, escapable battles track 2 and the rest track 1, and only while
        // music is enabled.
        if(isBoss){
            if(view.isMusicEnabled()){
                view.playTrack(3);
            }
        } else {
            if(isEscapable){
                if(view.isMusicEnabled()){
                    view.playTrack(2);
                }
            } else {
                if(view.isMusicEnabled()){
                    view.playTrack(1);
                }
            }
        }
        // Returns the drawable ID actually decoded, soldiers0 for an unknown name.
        return monsterImage;
	}

	/**
	 * 出現テーブル番号に応じたテーブルから敵をランダムに選び、ステータスを設定する。
	 * イベント中は一定確率でボスが、さらに低確率で特殊な敵が選ばれる。
	 * １つ前の敵と同じ敵は選ばれない。
     * @param field 出現テーブル番号
     * @return モンスターの文字列
     */
    public final String pickMonsterByType(int field) {
        // Handles table numbers 1 to 16 and -1, with 4 using enemyNames and 7 using bossNames; any
        // other value leaves monsterPool as it was.
        switch (field) {
            case 1:
                monsterPool = new String[EnemyData.enemyTextTable1.length];
                // A fresh copy of the table is made on each call, and the draws read only that
                // copy.
                System.arraycopy(EnemyData.enemyTextTable1, 0, monsterPool, 0, EnemyData.enemyTextTable1.length);
                break;
            case 2:
                monsterPool = new String[EnemyData.enemyTextTable2.length];
                System.arraycopy(EnemyData.enemyTextTable2, 0, monsterPool, 0, EnemyData.enemyTextTable2.length);
                break;
            case 3:
                monsterPool = new String[EnemyData.enemyTextTable3.length];
                System.arraycopy(EnemyData.enemyTextTable3, 0, monsterPool, 0, EnemyData.enemyTextTable3.length);
                break;
            case 4:
                monsterPool = new String[EnemyData.enemyNames.length];
                System.arraycopy(EnemyData.enemyNames, 0, monsterPool, 0, EnemyData.enemyNames.length);
                break;
            case 5:
                monsterPool = new String[EnemyData.enemyTextTable5.length];
                System.arraycopy(EnemyData.enemyTextTable5, 0, monsterPool, 0, EnemyData.enemyTextTable5.length);
                break;
            case 6:
                monsterPool = new String[EnemyData.enemyTextTable6.length];
                System.arraycopy(EnemyData.enemyTextTable6, 0, monsterPool, 0, EnemyData.enemyTextTable6.length);
                break;
            case 7:
                monsterPool = new String[EnemyData.bossNames.length];
                System.arraycopy(EnemyData.bossNames, 0, monsterPool, 0, EnemyData.bossNames.length);
                break;
            case 8:
                monsterPool = new String[EnemyData.enemyTextTable8.length];
                System.arraycopy(EnemyData.enemyTextTable8, 0, monsterPool, 0, EnemyData.enemyTextTable8.length);
                break;
            case 9:
                monsterPool = new String[EnemyData.enemyTextTable9.length];
                System.arraycopy(EnemyData.enemyTextTable9, 0, monsterPool, 0, EnemyData.enemyTextTable9.length);
                break;
            case 10:
                monsterPool = new String[EnemyData.enemyTextTable10.length];
                System.arraycopy(EnemyData.enemyTextTable10, 0, monsterPool, 0, EnemyData.enemyTextTable10.length);
                break;
            case 11:
                monsterPool = new String[EnemyData.enemyTextTable11.length];
                System.arraycopy(EnemyData.enemyTextTable11, 0, monsterPool, 0, EnemyData.enemyTextTable11.length);
                break;
            case 12:
                monsterPool = new String[EnemyData.enemyTextTable12.length];
                System.arraycopy(EnemyData.enemyTextTable12, 0, monsterPool, 0, EnemyData.enemyTextTable12.length);
                break;
            case 13:
                monsterPool = new String[EnemyData.enemyTextTable13.length];
                System.arraycopy(EnemyData.enemyTextTable13, 0, monsterPool, 0, EnemyData.enemyTextTable13.length);
                break;
            case 14:
                monsterPool = new String[EnemyData.enemyTextTable14.length];
                System.arraycopy(EnemyData.enemyTextTable14, 0, monsterPool, 0, EnemyData.enemyTextTable14.length);
                break;
            case 15:
                monsterPool = new String[EnemyData.enemyTextTable15.length];
                System.arraycopy(EnemyData.enemyTextTable15, 0, monsterPool, 0, EnemyData.enemyTextTable15.length);
                break;
            case 16:
                monsterPool = new String[EnemyData.enemyTextTable16.length];
                System.arraycopy(EnemyData.enemyTextTable16, 0, monsterPool, 0, EnemyData.enemyTextTable16.length);
                break;
            case -1:
            monsterPool = new String[EnemyData.enemyTextTable17.length];
            System.arraycopy(EnemyData.enemyTextTable17, 0, monsterPool, 0, EnemyData.enemyTextTable17.length);
            break;
        }

        // Each pass draws uniformly from the pool; the loop repeats while the final pick is the
        // same String reference as previousName.
        do{
            int monsterNumber = (int) (Math.random() * monsterPool.length);
            monsterName = monsterPool[monsterNumber];

            // During an event, a 1 in 30 roll replaces the pick with a boss chosen by stage.
            if (view.isEventActive()) {
                int evt = (int) (Math.random()*30);
                if(evt == 0){
                    // Stage -1 is tested first because it would also pass the "<= 4" test; it
                    // chooses any of the six bosses with equal odds.
                    if(view.getStageInfo().getStage() == -1){
                        int bossNumber = (int) (Math.random()*6);
                        switch(bossNumber){
                            case 0:
                                monsterName = "幻黒魔獣サイクロプス";
                                break;
                            case 1:
                                monsterName = "幻黒魔獣ワイバーン";
                                break;
                            case 2:
                                monsterName = "幻黒魔獣ユニコーン";
                                break;
                            case 3:
                                monsterName = "幻黒魔獣キマイラ";
                                break;
                            case 4:
                                monsterName = "幻黒魔獣アックスタイガー";
                                break;
                            case 5:
                                monsterName = "幻黒魔獣グリフォン";
                                break;
                        }
                    }

                    else if(view.getStageInfo().getStage() <= 4){
                        //サイクロプス
                        monsterName = "幻黒魔獣サイクロプス";
                    }

                    else if(view.getStageInfo().getStage() <= 8){
                        //ワイバーン
                        monsterName = "幻黒魔獣ワイバーン";
                    }

                    else if(view.getStageInfo().getStage() <= 12){
                        //ユニコーン
                        monsterName = "幻黒魔獣ユニコーン";
                    }

                    else if(view.getStageInfo().getStage() <= 16){
                        //キマイラ
                        monsterName = "幻黒魔獣キマイラ";
                    }
                }
            }

            // Two independent 1 in 150 rolls run after the table and event picks; if both hit, the
            // second name overrides the first.
            int specialNumber = (int) (Math.random() * 150);
            if(specialNumber == 0) {
                //修羅爺
                monsterName = "修羅爺";
            }
            specialNumber = (int) (Math.random() * 150);
            if(specialNumber == 0) {
                //サキュバス
                monsterName = "サキュバス";
            }


        } while (previousName == monsterName); //１つ前のモンスターと同じだったら繰り返す

        // モンスター情報を格納。
        for (int number = 0; number < EnemyData.enemyStats.length; number++) {
            // Loads the stats of the first catalog row matching the pick; if no row matches, the
            // previous enemy's stats stay in place.
            if(monsterName.equals(EnemyData.catalogNames[number])) {
                maxHp = EnemyData.enemyStats[number][0];
                hp = maxHp;
                attack = EnemyData.enemyStats[number][1];
                baseAttack = attack;
                magic = EnemyData.enemyStats[number][2];
                defense = EnemyData.enemyStats[number][3];
                agility = EnemyData.enemyStats[number][4];
                speed = EnemyData.enemyStats[number][5];
                luck = EnemyData.enemyStats[number][6];
                evasion = EnemyData.enemyStats[number][7];

                // 前回のHPを復元
                if("幻黒魔獣サイクロプス".equals(monsterName)) {
                    // Bosses resume from their saved HP, or from the given default when nothing
                    // was saved.
                    hp = prefs.getInt("CyclopsHp",6000);
                }
                if("幻黒魔獣ワイバーン".equals(monsterName)) {
                    hp = prefs.getInt("DragonHp",8000);
                }
                if("幻黒魔獣ユニコーン".equals(monsterName)) {
                    hp = prefs.getInt("UnicornHp",11000);
                }
                if("幻黒魔獣キマイラ".equals(monsterName)) {
                    hp = prefs.getInt("ChimeraHp",15000);
                }
                if("幻黒魔獣アックスタイガー".equals(monsterName)) {
                    hp = prefs.getInt("TigerHp",17000);
                }
                if("幻黒魔獣グリフォン".equals(monsterName)) {
                    hp = prefs.getInt("GriffonHp",21000);
                }

                // Saved HP above the current max is capped: a saved 7000 with maxHp 6000 becomes
                // 6000.
                if(hp > maxHp) {
                    hp = maxHp;
                }
                // The displayed value starts equal to hp, so no drain animation plays at spawn.
                shownHp = hp;
                break;
            }
        }
        // Remembered so the next call avoids repeating this pick.
        previousName = monsterName;
        return monsterName;
    }

    /**
     * Called each frame; it plays the shake and steps shownHp toward hp.
     */
    public final void animate(){
        if (isShaking) {
            // Example offsets: at phase 0, dx is 20 and dy is -10; at phase 2, dx is about -8.
            double dx = Math.cos(bobPhase) * 20.0;
            double dy = Math.cos(bobPhase) * -10.0;
            // x is rebuilt from the centred position each frame, so horizontal offsets never add
            // up.
            int x = (int)(view.getRight() / 2 - enemyBitmap.getWidth() * scaleX / 2) + (int)dx;
            int y = (int)(dy + (int)enemySprite.getPosition().y);
            bobPhase += bobSpeed;
            // Ends the shake once the phase passes 6, putting x back at the centre and leaving the
            // phase at 0 for the next hit.
            if (bobPhase > 6.0f) {
                bobPhase = 0.0f;
                isShaking = false;
                x = (int)(view.getRight() / 2 - enemyBitmap.getWidth() * scaleX / 2);
                y = (int)enemySprite.getPosition().y;
            }
            enemySprite.setPosition2(x, y);
        }
        // Example: shownHp 100 with hp 40 drops by 12 to 88, then by 9 to 79; gaps under 5 step by
        // 1, and the value never passes below hp.
        if (shownHp > hp) {
            int delta = (shownHp - hp) / 5;
            if (delta <= 0) delta = 1;
            shownHp -= delta;
            if (shownHp < hp) shownHp = hp;
        }
    }

    final void setEscapable( boolean escapable){this.isEscapable = escapable;}

    /**
     * 敵のターンを処理する。
     * 撃破済みならターンをリセットし、それ以外は14ターン待ってから行動する。
     * 修羅爺・サキュバス・ボスは確率で逃走し（ボスは残りHPを保存）、
     * 逃走しなかった場合はプレイヤーに攻撃する。
     */
    public final void takeTurn(){
        // A defeated enemy only hands control back and clears its counter.
        if(isDefeated){
            view.setBattleStep(0);
            view.resetTurnCount();
            turnCounter = 0;
        } else if (turnCounter < 14){
            turnCounter++;
        } else if (monsterName.equals("修羅爺") && (int) (Math.random() * 3) == 0){
            isFinished = true;
            view.setBattleStep(0);
            view.resetTurnCount();
            turnCounter = 0;
            view.onRewardShown();
        } else {
            // For サキュバス, a roll of 0 flees, 1 shows a message and skips the attack, and 2 falls
            // through to the attack.
            if (monsterName.equals("サキュバス")) {
                int i = (int)(Math.random()*3);
                if( i == 0){
                    isFinished = true;
                    view.setBattleStep(0);
                    view.resetTurnCount();
                    turnCounter = 0;
                    view.onRewardShown();
                    return;
                } else if (i == 1){
                    view.setBattleStep(0);
                    view.resetTurnCount();
                    turnCounter = 0;
                    view.getMessageWindow().addMessage("何かを言いたそうにしている。");
                    return;
                }
            }
            // A boss may flee depending on the view's step count: 1 in 2 at 10 or more, 1 in 5 at
            // 8 or 9, and never below 8.
            if(monsterName.equals("幻黒魔獣サイクロプス") || monsterName.equals("幻黒魔獣ワイバーン")
                    || monsterName.equals("幻黒魔獣ユニコーン") || monsterName.equals("幻黒魔獣キマイラ")
                    || monsterName.equals("幻黒魔獣アックスタイガー") || monsterName.equals("幻黒魔獣グリフォン")){

                if(view.getStepCount() >= 10){
                    if((int) (Math.random()*2) == 0) {
                        if ("幻黒魔獣サイクロプス".equals(monsterName)) {
                            // commit writes synchronously, so the saved HP is on disk before the
                            // reward step starts; the selection methods later read it back.
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putInt("CyclopsHp", hp);
                            editor.commit();
                        }
                        if ("幻黒魔獣ワイバーン".equals(monsterName)) {
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putInt("DragonHp", hp);
                            editor.commit();
                        }
                        if ("幻黒魔獣ユニコーン".equals(monsterName)) {
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putInt("UnicornHp", hp);
                            editor.commit();
                        }
                        if ("幻黒魔獣キマイラ".equals(monsterName)) {
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putInt("ChimeraHp", hp);
                            editor.commit();
                        }
                        if ("幻黒魔獣アックスタイガー".equals(monsterName)) {
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putInt("TigerHp", hp);
                            editor.commit();
                        }
                        if ("幻黒魔獣グリフォン".equals(monsterName)) {
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putInt("GriffonHp", hp);
                            editor.commit();
                        }
                        // The same end sequence as the other flee branches: mark finished, reset
                        // step and turn state, then show the reward.
                        isFinished = true;
                        view.setBattleStep(0);
                        view.resetTurnCount();
                        turnCounter = 0;
                        view.onRewardShown();
                        return;
                    }
                } else if(view.getStepCount() >= 8){
                    if((int) (Math.random()*5) == 0){
                        if("幻黒魔獣サイクロプス".equals(monsterName)) {
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putInt("CyclopsHp", hp);
                            editor.commit();
                        }
                        if("幻黒魔獣ワイバーン".equals(monsterName)) {
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putInt("DragonHp", hp);
                            editor.commit();
                        }
                        if("幻黒魔獣ユニコーン".equals(monsterName)) {
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putInt("UnicornHp", hp);
                            editor.commit();
                        }
                        if("幻黒魔獣キマイラ".equals(monsterName)) {
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putInt("ChimeraHp", hp);
                            editor.commit();
                        }
                        if("幻黒魔獣アックスタイガー".equals(monsterName)) {
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putInt("TigerHp", hp);
                            editor.commit();
                        }
                        if("幻黒魔獣グリフォン".equals(monsterName)) {
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putInt("GriffonHp", hp);
                            editor.commit();
                        }
                        isFinished = true;
                        view.setBattleStep(0);
                        view.resetTurnCount();
                        turnCounter = 0;
                        view.onRewardShown();
                        return;
                    }
                }
            }
            // ダメージ = (magic と agility の大きい方 / 2 - プレイヤー側の対応する防御値 / 5) * 乱数(0.7～1.3)
            //          + プレイヤー側の対応する値 / 10 * 同じ乱数
            int characterAttack;
            int shieldAttack;
            if(magic > agility) {
                characterAttack = (magic / 2 -
                        view.getPlayer().getTotalStatFour() / 5);
                shieldAttack = view.getPlayer().getTotalStatThree() / 10;
            } else {
                characterAttack = (agility / 2 -
                        view.getPlayer().getTotalStatTwo() / 5);
                shieldAttack = view.getPlayer().getTotalStatOne() / 10;
            }
            // Math.random() is in [0, 1), so rate is in [0.7, 1.3).
            float rate = (float)(Math.random() * 6 + 7);
            rate = rate / 10;
            // Only the first part is clamped at 0; the second part still adds damage when the
            // player's stat outweighs the enemy's.
            if(characterAttack < 0){
                characterAttack = 0;
            }
            // Each part is scaled and truncated separately before the two are added.
            int shownDamage = (int)(characterAttack * rate)
                    + (int)(shieldAttack * rate);
            view.getPlayer().takeDamage(shownDamage);
            view.getMessageWindow().addMessage(context.getString(R.string.fight_received_damage1)
                    + shownDamage +
                    context.getString(R.string.fight_received_damage2));
            view.setBattleStep(0);
            view.resetTurnCount();

            // Control returns to the player with the target guide active again.
            view.getTargetGuide().setActive(true);
            turnCounter = 0;
        }
    }

    final void setMonsterName (String name){
        this.monsterName = name;
    }

    final void setBoss (boolean isBoss){
        this.isBoss = isBoss;
    }

    /**
     * 撃破アニメーション（フェードアウト）。完了したら true を返す。
     */
    public final boolean isFadeOutDone() {
        // The fade runs only after hp has dropped to 0 or below; a live enemy always returns false
        // without changing alpha.
        if (hp <= 0) {
            alpha -= 20;
            if (alpha <= 0) {
                hp = 0;
                return true;
            }
        }
        return false;
    }

    /**
     * Afterwards draw skips the enemy, and loadSprite has to run again before spawnMonster can be
     * called.
     */
    public final void release() {
        if (enemySprite != null) {
            enemySprite.kill();
            enemySprite = null;
        }
        if (enemyBitmap != null) {
            enemyBitmap.recycle();
            enemyBitmap = null;
        }
        // The next pickMonsterByType call supplies a new pool.
        monsterPool = null;
    }

	/**
	 * Zeroes HP without setting isDefeated, which lets isFadeOutDone start the fade.
	 */
	final void kill() {
		this.hp = 0;
	}

	final boolean isVisible() {return isVisible;}
	final int getMaxHp() {return maxHp;}
	final int getHp() {return hp;}
	/**
	 * Returns the lagging value that animate steps toward hp.
	 */
	final int getShownHp() {return shownHp;}
	final int getDefense(){return defense;}
	final int getAgility(){return speed;}
	final int getSpeed() {return luck;}
	final int getLuck(){return evasion;}
	final String getMonsterName(){return monsterName;}
	final boolean isEscapableFlag(){return isEscapable;}
	final boolean isBoss(){return isBoss;}
	final void setPlayerFirst(boolean playerFirst){this.playerFirst = playerFirst;}
}
