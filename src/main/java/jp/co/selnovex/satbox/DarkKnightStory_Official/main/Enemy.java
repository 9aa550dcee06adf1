/*
 * Holds one battle enemy's stats, sprite and per-encounter flags, and runs its side of combat
 * against the player held by MainView. chooseEnemy or selectEnemy finds a name in
 * EnemyData.catalogNames and copies that index's enemyStats row into the fields; seven boss names
 * resume HP saved in SharedPreferences. switchImage then loads the matching bitmap, shows it and
 * clears the defeat and escape flags. Each frame update animates the hit shake and drains
 * displayHp toward hp, while takeTurn idles, lets some enemies escape while saving their HP, or
 * damages the player. switchImage and update dereference the sprite, bitmap and scale that setup
 * creates, so setup runs first.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;

/**
 * 敵
 */
public final class Enemy {

	// 画像
	private Sprite sprite;

	// 画像
	private Bitmap bitmap;

	// 敵の数
	private final int enemyCount = EnemyData.enemyStats.length;

	/**
	 * Supplies screen width, sound playback, auto-battle and event flags, the player, the message
	 * window and the turn counters.
	 */
	private MainView mainView;
	/**
	 * The application context rather than the one passed in, so the stored reference is not tied
	 * to an activity's lifetime.
	 */
	private Context context;

	/**
	 * Upper bound for hp; chooseEnemy clamps a resumed boss HP to it.
	 */
	private int maxHp;
	private int hp; // HPの現在値
	/**
	 * Lags behind hp so the HP display can count down; update closes the gap a fifth at a time.
	 */
	private int displayHp; // HP表示用

	private int baseHp; // HPの基本値
	private int baseHpCopy; // baseHpのバックアップ
	private int attack; // 攻撃力
	private int magic; // 魔力
	private int defense; // 防御力
	private int agility; // 素早さ
	private int luck; // 運
	private int exp; // 経験値

	/**
	 * Counts idle takeTurn calls; the enemy acts only once this reaches 14, and every action,
	 * escape or defeat resets it to 0.
	 */
	private int actionCounter = 0; // 行動待機用ストア

	/**
	 * For non-boss enemies, switchImage picks sound 2 when this is set and sound 1 otherwise.
	 */
	private boolean charged;

	// 敵の名前
	private String name = "test";

	// 1つ前選択された敵の名前
	private String previousName = "before";

	// ダメージを受けた
	private boolean hit = false;

	private float scaleX;
	private float scaleY;
	/**
	 * Radians fed to cos for the hit shake; advanced by shakeSpeed each frame and reset once it
	 * passes 6.0.
	 */
	private float shakeAngle;
	private float shakeSpeed;

	/**
	 * Sprite opacity from 0xFF (opaque) downward; isFadeDone lowers it by 20 per call after death.
	 */
	private int alpha = 0xFF;

	private boolean visible = false;

	// 敵名称
	private String[] namePool = new String[100];

	// 倒されたら
	private boolean defeated = true;

	// 逃走した
	private boolean actionDone = false;

	// ボスだった場合
	private boolean isBoss;

	/** カラーモード */
	private BitmapFactory.Options decodeOptions;
	/**
	 * The "prefkey" store read and written here for ClearStage, Level, each boss's saved HP and
	 * EventEnemyHpPer.
	 */
	private SharedPreferences prefs;
	/**
	 * コンストラクタ
	 */
	public Enemy(Context context, MainView mainView) {
		this.mainView = mainView;

		// Only this application context is kept; it is used for resources, strings and
		// preferences.
		this.context = context.getApplicationContext();

		// Initial values that selectEnemy or chooseEnemy replace before a fight.
		maxHp = 100;
		hp = 100;
		displayHp = hp;

		baseHp = 10;
		baseHpCopy = 10;
		attack = 0;
		magic = 0;
		defense = 0;
		agility = 0;
		luck = 0;
		exp = 0;
		actionCounter = 0;
		charged = false;
		name = "test";
		previousName = "before";
		hit = false;
		alpha = 0xFF;
		visible = false;
		namePool = new String[100];
		// Starts true, so takeTurn only resets counters until switchImage clears it for an
		// encounter.
		defeated = true;
		actionDone = false;

		decodeOptions = new BitmapFactory.Options();
		// RGB_565 decodes at two bytes per pixel with no alpha channel; whole-sprite fading still
		// works through the Paint alpha in draw.
		decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		prefs = this.context.getSharedPreferences("prefkey", Context.MODE_PRIVATE);
	}

	/**
	 * 敵の選択
	 * @param target 選択する敵
	 * @return 名称
	 */
	public String selectEnemy(String target) {
		// テーブルから選択したモンスターを検索
		int selected = 0;
		// There is no break, so the last matching index wins; with no match selected stays 0 and
		// row 0's stats are loaded.
		for (int i = 0; i < enemyCount; i++) {
			if (target.equals(EnemyData.catalogNames[i])) {
				selected = i;
			}
		}
		// 選択したモンスターのデータをセット
		name = EnemyData.catalogNames[selected];
		// Row layout as read here: [0] max HP, [1] base HP, [2] attack, [3] magic, [4] defense,
		// [5] agility, [6] luck, [7] exp.
		maxHp = EnemyData.enemyStats[selected][0];
		hp = maxHp;
		displayHp = hp;
		baseHp = EnemyData.enemyStats[selected][1];
		baseHpCopy = baseHp;
		attack = EnemyData.enemyStats[selected][2];
		magic = EnemyData.enemyStats[selected][3];
		defense = EnemyData.enemyStats[selected][4];
		agility = EnemyData.enemyStats[selected][5];
		luck = EnemyData.enemyStats[selected][6];
		exp = EnemyData.enemyStats[selected][7];

		// HPを前回からの残りに
		if ("幻黒魔獣サイクロプス".equals(target)) {
			// Boss HP resumes from the value saved when it last escaped, or the listed default if
			// none was saved.
			hp = prefs.getInt("CyclopsHp", 6000);
		}
		if ("幻黒魔獣ワイバーン".equals(target)) {
			hp = prefs.getInt("DragonHp", 8000);
		}
		if ("幻黒魔獣ユニコーン".equals(name)) {
			hp = prefs.getInt("UnicornHp", 11000);
		}
		if ("幻黒魔獣キマイラ".equals(name)) {
			hp = prefs.getInt("ChimeraHp", 15000);
		}
		if ("幻黒魔獣アックスタイガー".equals(name)) {
			hp = prefs.getInt("TigerHp", 17000);
		}
		if ("幻黒魔獣グリフォン".equals(name)) {
			hp = prefs.getInt("GriffonHp", 21000);
		}
		if ("聖獣フェンリル".equals(name)) {
			hp = prefs.getInt("FenrirHp", 25000);
		}

		return name;
	}

	/**
	 * セットアップ
	 */
	public void setup() {
		// Cached for update, which re-centres the sprite using the scaled bitmap width.
		scaleX = ScreenScaler.getInstance().getScale().x;
		scaleY = ScreenScaler.getInstance().getScale().y;

		// Refills hp to maxHp, so calling setup after selectEnemy discards any boss HP it resumed.
		hp = maxHp;
		displayHp = hp;
		baseHpCopy = baseHp;

		// Starting image only; switchImage recycles and replaces it for each encounter.
		bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.soldiers1, decodeOptions);
		sprite = new Sprite(bitmap, 0, 130, ScreenScaler.getInstance().getScale().x,
		        ScreenScaler.getInstance().getScale().y);
		// Centred horizontally with the unscaled bitmap width; y keeps the value the Sprite
		// constructor set.
		sprite.setPosition(mainView.getRight() / 2 - bitmap.getWidth() / 2, sprite.getPosition().y);

		shakeAngle = 0.0f;
		shakeSpeed = 2.0f;
	}

	/**
	 * ダメージを受ける
	 * @param dmg ダメージ量
	 */
	public void damage(int dmg) {
		// The amount is subtracted as given, so a negative dmg raises hp with no cap at maxHp.
		hp -= dmg;
		// Only positive damage starts the shake, so a zero-damage hit shows no reaction.
		if (dmg > 0) {
			hit = true;
		}
		// Example: hp 30 and dmg 50 gives -20, stored as 0 with defeated set, which stops takeTurn
		// from acting.
		if (hp <= 0) {
			hp = 0;
            defeated = true;
		}
	}

	/**
	 * 画面に描画する
	 * @param canvas Canvasオブジェクト
	 */
	public void draw(Canvas canvas) {
		// Nothing is drawn while hidden or before a sprite exists; a new Paint carries the current
		// fade alpha each frame.
		if (visible) {
			// 半透明描画
			Paint alphaPaint = new Paint();
			alphaPaint.setAlpha(alpha);
			if (sprite != null) {
				sprite.drawWithPaint(canvas, alphaPaint);
			}
		}
	}

	/**
	 * Visibleプロパティの設定
	 * @param visible 表示する場合は<code>true</code>
	 */
	final void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * 敵画像の切り替え
	 * @param name 名称
	 * @return リソースID
	 */
	public int switchImage(String name) {
		// Fallback image used when the name is not in catalogNames.
		int imageId = R.drawable.soldiers0;

		// 対象のグラフィックを検索
		for (int i = 0; i < enemyCount; i++) {
			// Unlike selectEnemy's search, the first match wins here.
			if (name.equals(EnemyData.catalogNames[i])) {
				imageId = EnemyData.enemyImageIds[i];
				break;
			}
		}

		// スプライト処理
		sprite.recycle();
		bitmap.recycle();
		bitmap = BitmapFactory.decodeResource(context.getResources(), imageId, decodeOptions);
		sprite = new Sprite(bitmap, 0, 130, ScreenScaler.getInstance().getScale().x,
		        ScreenScaler.getInstance().getScale().y);
		// Centred on the scaled width: with right edge 720, bitmap width 200 and scaleX 1.5, x =
		// 360 - 150 = 210.
		sprite
		        .setPosition((int) (mainView.getRight() / 2 - (bitmap.getWidth() * scaleX) / 2), (int) sprite
		                .getPosition().y);

		// Resets the per-encounter state: shown, fully opaque, alive and not escaped.
		visible = true;
		alpha = 0xFF;
		defeated = false;
		actionDone = false;

		// ボス判定は現在の敵の名前で行う
		if (this.name.equals("幻黒魔獣サイクロプス") ||
			this.name.equals("幻黒魔獣ワイバーン") ||
			this.name.equals("幻黒魔獣ユニコーン") ||
			this.name.equals("幻黒魔獣キマイラ") ||
			this.name.equals("幻黒魔獣アックスタイガー") ||
			this.name.equals("幻黒魔獣グリフォン") ||
			this.name.equals("聖獣フェンリル") )
		{
			// The boss test reads the stored name field, not the name parameter, so the loader
			// must have set it first.
			isBoss = true;
		} else {
			isBoss = false;
		}

		// Sound 3 for bosses, else 2 or 1 by charged; no sound plays unless auto battle is on.
		if (isBoss) {
			if(mainView.isAutoBattle()){
				mainView.playSound(3);
			}
		} else {
			if (charged) {
				if(mainView.isAutoBattle()){
					mainView.playSound(2);
				}
			} else {
				if(mainView.isAutoBattle()){
					mainView.playSound(1);
				}
			}
		}

		return imageId;
	}

	/**
	 * 敵の選択（ランダム）
	 *
	 * @param areaLevel
	 *            エリア番号
	 * @return 選択した敵の名称
	 */
	public String chooseEnemy(int areaLevel) {
		// Each case rebuilds namePool from one EnemyData table, or from several in story mode;
		// default keeps the pool from the previous call.
		String[] enemyNames = null;
		switch (areaLevel) {
		// Story mode pools the first clearStage tables of this list, so later tables unlock as
		// ClearStage rises.
		case -10:
			// ストーリー
			String[][] tables = { EnemyData.enemyTextTable1,
					EnemyData.enemyTextTable2,
					EnemyData.enemyTextTable3,
					EnemyData.enemyNames,
					EnemyData.enemyTextTable5,
					EnemyData.enemyTextTable6,
					EnemyData.bossNames,
					EnemyData.enemyTextTable8,
					EnemyData.enemyTextTable9,
					EnemyData.enemyTextTable10,
					EnemyData.enemyTextTable11,
					EnemyData.enemyTextTable12,
					EnemyData.enemyTextTable13,
					EnemyData.enemyTextTable14,
					EnemyData.enemyTextTable15,
					EnemyData.enemyTextTable16,
					EnemyData.effectNames,
					EnemyData.enemyTextTable20,
					EnemyData.armorNames,
					EnemyData.enemyTextTable22,
			};
			// ストーリー進行状況に応じて出現する敵を制限
			int clearStage = prefs.getInt("ClearStage", 0);
			// ClearStage codes 101 to 103 map to 17 to 19 and anything from 104 up maps to 20; the
			// result is capped at the table count and 0 is raised to 1 so at least one table is
			// used.
			if(clearStage == 101){
				clearStage = 17;
			}
			if(clearStage == 102){
				clearStage = 18;
			}
			if(clearStage == 103){
				clearStage = 19;
			}
			if(clearStage >= 104){
				clearStage = 20;
			}
			if(clearStage > tables.length){
				clearStage = tables.length;
			}
			if(clearStage == 0){
				clearStage = 1;
			}
			// 制限した結果をセット
			int arrayLen = 0;
			// First pass sizes the array, second copies; with clearStage 3 the pool is tables 0, 1
			// and 2 back to back.
			for (int i = 0; i < clearStage; i++) {
			    arrayLen += tables[i].length;
			}
			enemyNames = new String[arrayLen];
			int countLen = 0;
			for (int i = 0; i < clearStage; i++) {
			    System.arraycopy(tables[i], 0, enemyNames, countLen, tables[i].length);
			    countLen += tables[i].length;
			}
			// The pooled names are copied into namePool, which the random pick below reads.
			namePool = new String[enemyNames.length];
			System.arraycopy(enemyNames, 0, namePool, 0, enemyNames.length);
			break;
		// Stage -1 draws from a single dedicated table.
		case -1:
			namePool = new String[EnemyData.enemyTextTable17.length];
			System.arraycopy(EnemyData.enemyTextTable17, 0, namePool, 0, EnemyData.enemyTextTable17.length);
			break;
		case 1:
			namePool = new String[EnemyData.enemyTextTable1.length];
			System.arraycopy(EnemyData.enemyTextTable1, 0, namePool, 0, EnemyData.enemyTextTable1.length);
			break;
		case 2:
			namePool = new String[EnemyData.enemyTextTable2.length];
			System.arraycopy(EnemyData.enemyTextTable2, 0, namePool, 0, EnemyData.enemyTextTable2.length);
			break;
		case 3:
			namePool = new String[EnemyData.enemyTextTable3.length];
			System.arraycopy(EnemyData.enemyTextTable3, 0, namePool, 0, EnemyData.enemyTextTable3.length);
			break;
		case 4:
			namePool = new String[EnemyData.enemyNames.length];
			System.arraycopy(EnemyData.enemyNames, 0, namePool, 0, EnemyData.enemyNames.length);
			break;
		case 5:
			namePool = new String[EnemyData.enemyTextTable5.length];
			System.arraycopy(EnemyData.enemyTextTable5, 0, namePool, 0, EnemyData.enemyTextTable5.length);
			break;
		case 6:
			namePool = new String[EnemyData.enemyTextTable6.length];
			System.arraycopy(EnemyData.enemyTextTable6, 0, namePool, 0, EnemyData.enemyTextTable6.length);
			break;
		case 7:
			namePool = new String[EnemyData.bossNames.length];
			System.arraycopy(EnemyData.bossNames, 0, namePool, 0, EnemyData.bossNames.length);
			break;
		case 8:
			namePool = new String[EnemyData.enemyTextTable8.length];
			System.arraycopy(EnemyData.enemyTextTable8, 0, namePool, 0, EnemyData.enemyTextTable8.length);
			break;
		case 9:
			namePool = new String[EnemyData.enemyTextTable9.length];
			System.arraycopy(EnemyData.enemyTextTable9, 0, namePool, 0, EnemyData.enemyTextTable9.length);
			break;
		case 10:
			namePool = new String[EnemyData.enemyTextTable10.length];
			System.arraycopy(EnemyData.enemyTextTable10, 0, namePool, 0, EnemyData.enemyTextTable10.length);
			break;
		case 11:
			namePool = new String[EnemyData.enemyTextTable11.length];
			System.arraycopy(EnemyData.enemyTextTable11, 0, namePool, 0, EnemyData.enemyTextTable11.length);
			break;
		case 12:
			namePool = new String[EnemyData.enemyTextTable12.length];
			System.arraycopy(EnemyData.enemyTextTable12, 0, namePool, 0, EnemyData.enemyTextTable12.length);
			break;
		case 13:
			namePool = new String[EnemyData.enemyTextTable13.length];
			System.arraycopy(EnemyData.enemyTextTable13, 0, namePool, 0, EnemyData.enemyTextTable13.length);
			break;
		case 14:
			namePool = new String[EnemyData.enemyTextTable14.length];
			System.arraycopy(EnemyData.enemyTextTable14, 0, namePool, 0, EnemyData.enemyTextTable14.length);
			break;
		case 15:
			namePool = new String[EnemyData.enemyTextTable15.length];
			System.arraycopy(EnemyData.enemyTextTable15, 0, namePool, 0, EnemyData.enemyTextTable15.length);
			break;
		case 16:
			namePool = new String[EnemyData.enemyTextTable16.length];
			System.arraycopy(EnemyData.enemyTextTable16, 0, namePool, 0, EnemyData.enemyTextTable16.length);
			break;
		case 101:
			namePool = new String[EnemyData.effectNames.length];
			System.arraycopy(EnemyData.effectNames, 0, namePool, 0, EnemyData.effectNames.length);
			break;
		case 102:
			namePool = new String[EnemyData.enemyTextTable20.length];
			System.arraycopy(EnemyData.enemyTextTable20, 0, namePool, 0, EnemyData.enemyTextTable20.length);
			break;
		case 103:
			namePool = new String[EnemyData.armorNames.length];
			System.arraycopy(EnemyData.armorNames, 0, namePool, 0, EnemyData.armorNames.length);
			break;
		case 104:
			namePool = new String[EnemyData.enemyTextTable22.length];
			System.arraycopy(EnemyData.enemyTextTable22, 0, namePool, 0, EnemyData.enemyTextTable22.length);
			break;
		case 105:
			namePool = new String[EnemyData.enemyTextTable23.length];
			System.arraycopy(EnemyData.enemyTextTable23, 0, namePool, 0, EnemyData.enemyTextTable23.length);
			break;
		case 106:
			namePool = new String[EnemyData.enemyTextTable24.length];
			System.arraycopy(EnemyData.enemyTextTable24, 0, namePool, 0, EnemyData.enemyTextTable24.length);
			break;
		case 107:
			namePool = new String[EnemyData.enemyTextTable25.length];
			System.arraycopy(EnemyData.enemyTextTable25, 0, namePool, 0, EnemyData.enemyTextTable25.length);
			break;
		case 108:
			namePool = new String[EnemyData.enemyTextTable26.length];
			System.arraycopy(EnemyData.enemyTextTable26, 0, namePool, 0, EnemyData.enemyTextTable26.length);
			break;
		// An unlisted areaLevel leaves namePool as it was.
		default:
			break;
		}

		// 敵を選択
		while (true) {
			// Uniform pick over the pool; each override below can replace it, and later overrides
			// win.
			int num = (int) (Math.random() * namePool.length);
			name = namePool[num];

			// Story stage: 1 in 8 gives the event knight, then 1 in 15 a name from
			// enemyTextTable18, then 1 in 15 an already unlocked boss.
			if (mainView.getArea().getStage() == -10) {
				// ストーリー進行中にのみ出現する敵
				if(((int) (Math.random() * 8)) == 0){
					name = "Ev.ダークナイト";
				}
				// ストーリー進行状況に応じた敵を出現させる
				int clearStage = prefs.getInt("ClearStage", 0);
				// Only the first clearStage entries of that table are eligible; raw codes such as
				// 101 are capped at the table length.
				if(clearStage != 0){
					if(((int) (Math.random() * 15)) == 0){
						if(clearStage > EnemyData.enemyTextTable18.length){
							clearStage = EnemyData.enemyTextTable18.length;
						}
						name = EnemyData.enemyTextTable18[((int) (Math.random() * clearStage))];
					}
				}
				// すでに討伐したボスが出現するようになる
				if(((int) (Math.random() * 15)) == 0){
					// The first boss needs player Level 10 or more; the others unlock at
					// ClearStage 4, 8, 12 and 16. With ClearStage 9 and Level 5 only the 8+ and 4+
					// bosses are eligible, and an empty list keeps the current name.
					List<String> enemyBossNames = new ArrayList<String>();
					// クリアステージの取得
					int clearedStage = prefs.getInt("ClearStage", 0);
					// プレイヤーのレベル取得
					int lv = prefs.getInt("Level", 1);
					// サイクロプスは条件が揃えば出現する
					if(lv >= 10){
						enemyBossNames.add("幻黒魔獣サイクロプス");
					}
					// ステージの進行によって出現する
					if(clearedStage >= 4){
						enemyBossNames.add("幻黒魔獣ワイバーン");
					}
					if(clearedStage >= 8){
						enemyBossNames.add("幻黒魔獣ユニコーン");
					}
					if(clearedStage >= 12){
						enemyBossNames.add("幻黒魔獣キマイラ");
						enemyBossNames.add("幻黒魔獣アックスタイガー");
						enemyBossNames.add("幻黒魔獣グリフォン");
					}
					if(clearedStage >= 16){
						enemyBossNames.add("聖獣フェンリル");
					}
					if(enemyBossNames.size() != 0){
						name = enemyBossNames.get(((int) (Math.random() * enemyBossNames.size())));
					}
				}
			} else if (mainView.isEventFlag()) {
				// イベント進行中にのみ出現するボス
				if(((int) (Math.random() * 15)) == 0){
					// Event mode, 1 in 15: stage -1 picks one of six bosses uniformly, other
					// stages map by thresholds 4, 8, 12, 16 and 104, and stages above 104 keep the
					// pick.
					if(mainView.getArea().getStage() == -1){
						int num1 = (int) (Math.random() * 6);
						if(num1 == 0){
							name = "幻黒魔獣サイクロプス";
						} else if(num1 == 1){
							name = "幻黒魔獣ワイバーン";
						} else if(num1 == 2){
							name = "幻黒魔獣ユニコーン";
						} else if(num1 == 3){
							name = "幻黒魔獣キマイラ";
						} else if(num1 == 4){
							name = "幻黒魔獣アックスタイガー";
						} else if(num1 == 5){
							name = "幻黒魔獣グリフォン";
						}
					} else if ( mainView.getArea().getStage() <= 4) {
						name = "幻黒魔獣サイクロプス";
					} else if (mainView.getArea().getStage() <= 8) {
						name = "幻黒魔獣ワイバーン";
					} else if (mainView.getArea().getStage() <= 12) {
						name = "幻黒魔獣ユニコーン";
					} else if (mainView.getArea().getStage() <= 16) {
						name = "幻黒魔獣キマイラ";
					} else if (mainView.getArea().getStage() <= 104) {
						name = "聖獣フェンリル";
					}
				}
			}

			// 低確率で修羅爺
			if (((int) (Math.random() * 150)) == 0) {
				// Each rare enemy has a 1 in 150 chance; the second check runs last, so it wins
				// when both fire.
				name = "修羅爺";
			}
			// 低確率でサキュバス
			if (((int) (Math.random() * 150)) == 0) {
				name = "サキュバス";
			}

			if (previousName != name) {
				break;
			}
		}

		// 選択したモンスターのデータをセット
		for (int i = 0; i < EnemyData.enemyStats.length; i++) {
			if (name.equals(EnemyData.catalogNames[i])) {
				maxHp = EnemyData.enemyStats[i][0];
				hp = maxHp;
				baseHp = EnemyData.enemyStats[i][1];
				baseHpCopy = baseHp;
				attack = EnemyData.enemyStats[i][2];
				magic = EnemyData.enemyStats[i][3];
				defense = EnemyData.enemyStats[i][4];
				agility = EnemyData.enemyStats[i][5];
				luck = EnemyData.enemyStats[i][6];
				exp = EnemyData.enemyStats[i][7];

				// イベント用ダークナイト
				if (name.equals("Ev.ダークナイト")) {
					// The event knight scales from the player: for player max HP 500, maxHp is
					// 5000, and a saved ratio of 0.4 starts it at 2000. Its other stats are one
					// eighth of the player's totals and exp is twice the player's.
					maxHp = mainView.getPlayer().getMaxHp() * 10;
					hp = (int) (maxHp * prefs.getFloat("EventEnemyHpPer", 1.0f));
					int mHp = hp;
					Log.d("EventEnemyHpPer", ""+prefs.getFloat("EventEnemyHpPer", 1.0f));
					Log.d("mHp", ""+mHp);
					baseHp = 0;
					baseHpCopy = baseHp;
					attack = mainView.getPlayer().getTotalStat1() / 8;
					magic = mainView.getPlayer().getTotalStat2() / 8;
					defense = mainView.getPlayer().getTotalStat3() / 8;
					agility = mainView.getPlayer().getTotalStat4() / 8;
					luck = mainView.getPlayer().getTotalStat5() / 8;
					exp = (int) (mainView.getPlayer().getExp() * 2);
				}

				// ボス
				// HPを前回からの残りに
				if ("幻黒魔獣サイクロプス".equals(name)) {
					// Bosses resume saved HP or start at the listed default.
					hp = prefs.getInt("CyclopsHp", 6000);
				}
				if ("幻黒魔獣ワイバーン".equals(name)) {
					hp = prefs.getInt("DragonHp", 8000);
				}
				if ("幻黒魔獣ユニコーン".equals(name)) {
					hp = prefs.getInt("UnicornHp", 11000);
				}
				if ("幻黒魔獣キマイラ".equals(name)) {
					hp = prefs.getInt("ChimeraHp", 15000);
				}
				if ("幻黒魔獣アックスタイガー".equals(name)) {
					hp = prefs.getInt("TigerHp", 17000);
				}
				if ("幻黒魔獣グリフォン".equals(name)) {
					hp = prefs.getInt("GriffonHp", 21000);
				}
				if ("聖獣フェンリル".equals(name)) {
					hp = prefs.getInt("FenrirHp", 25000);
				}

				// Keeps a saved or default HP from exceeding this enemy's table max.
				if (hp > maxHp) {
					hp = maxHp;
				}
				// Display starts equal to hp, so no drain animation plays when the enemy appears.
				displayHp = hp;

				break;
			}
		}
		// Remembered so the next call redraws rather than repeat this pick.
		previousName = name;
		return name;
	}

	/**
	 * 毎フレーム処理
	 */
	public void update() {
		if (hit) {
			// Horizontal offset is 20·cos(angle) around the scaled centre; with speed 2.0 the
			// angle goes 0, 2, 4, 6, so three offset frames are drawn and the fourth call snaps x
			// back to centre.
			int x = (int) (mainView.getRight() / 2 - (bitmap.getWidth() * scaleX) / 2) + (int) (Math.cos(shakeAngle) * 20);
			int y = (int) (Math.cos(shakeAngle) * -10 + (int) sprite.getPosition().y);
			shakeAngle += shakeSpeed;
			if (shakeAngle > 6.0f) {
				shakeAngle = 0.0f;
				hit = false;
				x = (int) (mainView.getRight() / 2 - (bitmap.getWidth() * scaleX) / 2);
				y = (int) (sprite.getPosition().y);
			}
			sprite.setPosition(x, y);
		}

		// Moves a fifth of the gap per frame, at least 1: displayHp 100 and hp 40 gives 88, then
		// 79, and so on until it equals hp.
		if (displayHp > hp) {
			int delta = (displayHp - hp) / 5;
			if (delta <= 0) {
				delta = 1;
			}
			displayHp -= delta;
			// Clamp so the displayed value never drops below hp.
			if (displayHp < hp) {
				displayHp = hp;
			}
		}
	}

	/**
	 * Chargedプロパティの設定
	 * @param charged Chargedプロパティの値
	 */
	final void setCharged(boolean charged) {
		this.charged = charged;
	}

	/**
	 * ターンを行う
	 */
	public void takeTurn() {
		// A defeated enemy only resets MainView's counters and its own wait.
		if (defeated) {
			mainView.setCounter(0);
			mainView.resetEventCounter();
            actionCounter = 0;
			return;
		}

		int damage = 0;


		// めんどくさいけど敵の行動パターン


		// プレイヤーのHPが残っている場合のみ行動する
		if(mainView.getPlayer().getHp() > 0){
		// 0～14までは敵も行動しないw
		if (actionCounter < 14) {
			// Calls with the counter at 0 to 13 just count, so the enemy acts on the 15th call
			// after a reset.
			actionCounter++;
			return;
		}
		// 修羅爺は3回に1回の確率で逃走する
		if (name.equals("修羅爺")) {
			// 3分の1
			if ((int) (Math.random() * 3) == 0) {
				// Escape path: mark actionDone, reset counters and let MainView handle the escape.
				actionDone = true;
				mainView.setCounter(0);
				mainView.resetEventCounter();
				actionCounter = 0;
				mainView.onEnemyEscaped();
				return;
			}
		}
		// サキュバスは3回に1回の確立で逃走する
		if (name.equals("サキュバス")) {
			// 0 escapes, 1 shows a message and skips the attack, 2 falls through to the damage
			// step.
			int b = ((int) (Math.random() * 3));
			// 3分の1
			if (b == 0) {
				actionDone = true;
				mainView.setCounter(0);
				mainView.resetEventCounter();
				actionCounter = 0;
				mainView.onEnemyEscaped();
				return;
			} else if (b == 1) {
				mainView.setCounter(0);
				mainView.resetEventCounter();
                actionCounter = 0;
				mainView.getMessageWindow().addMessage("何かを言いたそうにしている。");
				return;
			}
		}
		// イベント用ダークナイトは逃げる
		if(name.equals("Ev.ダークナイト")){
			// Once MainView's counter is 10 or more, 1 in 3 calls escape and store hp/maxHp so the
			// next encounter resumes at that fraction; 2000 of 5000 saves 0.4.
			if(mainView.getCounter() >= 10){
				if((int) (Math.random() * 3) == 0){
					// 自分のHPの割合を保存
					SharedPreferences.Editor editor = prefs.edit();
					editor.putFloat("EventEnemyHpPer", (float) hp / maxHp);
					editor.commit();
					actionDone = true;
					mainView.setCounter(0);
					mainView.resetEventCounter();
					actionCounter = 0;
					mainView.onEnemyEscaped();
					return;
				}
			}
		}
		// 幻黒魔獣のみ逃げる
		if (name.equals("幻黒魔獣サイクロプス") ||
			name.equals("幻黒魔獣ワイバーン") ||
			name.equals("幻黒魔獣ユニコーン") ||
			name.equals("幻黒魔獣キマイラ") ||
			name.equals("幻黒魔獣アックスタイガー") ||
			name.equals("幻黒魔獣グリフォン") ||
			name.equals("聖獣フェンリル")) {
			// Bosses escape with chance 1 in 2 when the counter is 10 or more, or 1 in 5 at 8 or
			// 9, saving current hp under their own key.
			if(mainView.getCounter() >= 10){
				if (((int) (Math.random() * 2)) == 0) {
					if ("幻黒魔獣サイクロプス".equals(name)) {
						SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("CyclopsHp", hp);
						editor.commit();
					}
					if ("幻黒魔獣ワイバーン".equals(name)) {
						SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("DragonHp", hp);
						editor.commit();
					}
					if ("幻黒魔獣ユニコーン".equals(name)) {
						SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("UnicornHp", hp);
						editor.commit();
					}
					if ("幻黒魔獣キマイラ".equals(name)) {
						SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("ChimeraHp", hp);
						editor.commit();
					}
					if ("幻黒魔獣アックスタイガー".equals(name)) {
						SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("TigerHp", hp);
						editor.commit();
					}
					if ("幻黒魔獣グリフォン".equals(name)) {
						SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("GriffonHp", hp);
						editor.commit();
					}
					if ("聖獣フェンリル".equals(name)) {
						SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("FenrirHp", hp);
						editor.commit();
					}
					actionDone = true;
					mainView.setCounter(0);
					mainView.resetEventCounter();
					actionCounter = 0;
					mainView.onEnemyEscaped();
					return;
				}
			} else if(mainView.getCounter() >= 8){
				if (((int) (Math.random() * 5)) == 0) {
					if ("幻黒魔獣サイクロプス".equals(name)) {
						SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("CyclopsHp", hp);
						editor.commit();
					}
					if ("幻黒魔獣ワイバーン".equals(name)) {
						SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("DragonHp", hp);
						editor.commit();
					}
					if ("幻黒魔獣ユニコーン".equals(name)) {
						SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("UnicornHp", hp);
						editor.commit();
					}
					if ("幻黒魔獣キマイラ".equals(name)) {
						SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("ChimeraHp", hp);
						editor.commit();
					}
					if ("幻黒魔獣アックスタイガー".equals(name)) {
						SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("TigerHp", hp);
						editor.commit();
					}
					if ("幻黒魔獣グリフォン".equals(name)) {
						SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("GriffonHp", hp);
						editor.commit();
					}
					if ("聖獣フェンリル".equals(name)) {
						SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("FenrirHp", hp);
						editor.commit();
					}
					actionDone = true;
					mainView.setCounter(0);
					mainView.resetEventCounter();
					actionCounter = 0;
					mainView.onEnemyEscaped();
					return;
				}
			}
		}


		// ダメージ計算

			int baseDamage;
			// Physical or magical branch: attack above defense gives attack/2 minus player stat
			// 2/5 plus bonus player stat 1/10, else defense/2 minus stat 4/5 plus stat 3/10.
			int bonusDamage;
			if (attack > defense) {
				baseDamage = attack / 2 - (mainView.getPlayer().getTotalStat2() / 5);
				bonusDamage = mainView.getPlayer().getTotalStat1() / 10;
			} else {
				baseDamage = defense / 2 - (mainView.getPlayer().getTotalStat4() / 5);
				bonusDamage = mainView.getPlayer().getTotalStat3() / 10;
			}

			// Random multiplier in [0.7, 1.3).
			float np = (float) (Math.random() * 6 + 7) / 10;
			int scaledDamage = (int) (baseDamage * np);
			// Only the base part is floored at 0; the bonus is still added. Example: attack 100,
			// defense 50, player stat 2 of 100 and stat 1 of 50 give base 30 and bonus 5, so 35 at
			// a multiplier of 1.0.
			damage = ((scaledDamage < 0) ? 0 : scaledDamage) + (int) (bonusDamage * np);
			// Against isMajor enemies, one item in slot 5 halves the damage and another set
			// divides it by 3; a slot holds one name, so at most one applies.
			if((mainView.getPlayer().getItemSlot5().equals("タナトスメデイン") || mainView.getPlayer().getItemSlot5().equals("アレクニュクス")) && isMajor() ){
				damage /= 2;
			}
			if((mainView.getPlayer().getItemSlot5().equals("ケノスカテドラル") || mainView.getPlayer().getItemSlot5().equals("アダマス")) && isMajor() ){
				damage /= 3;
			}
			// Applies the hit, reports it, resets the turn counters and reactivates the target
			// sprite for the player's next input.
			mainView.getPlayer().takeDamage(damage);

			mainView.getMessageWindow().addMessage(context.getString(R.string.fight_received_damage1) + damage + context.getString(R.string.fight_received_damage2));
			mainView.setCounter(0);
			mainView.resetEventCounter();
			mainView.getTargetSprite().setActive(true);
			actionCounter = 0;
		}
	}

	/**
	 * 名前のセット
	 * @param name 名称
	 */
	final void setName(String name) {
		this.name = name;
	}

	/**
	 * ボスかどうかのセット
	 * @param enable ボスの場合は<code>true</code>
	 */
	final void setBoss(boolean enable) {
		isBoss = enable;
	}

	/**
	 * 討伐処理
	 * @return 討伐処理が終わっていたら<code>true</code>
	 */
	final public boolean isFadeDone() {
		// Fading only starts once hp is 0.
		if (hp > 0) {
			return false;
		}

		// From 0xFF, 13 calls bring alpha to -5, and that call reports the fade as done.
		alpha -= 20;
		if (alpha <= 0) {
			hp = 0;
			return true;
		}

		return false;
	}
	final public boolean isMajor(){
		// The seven bosses plus the event names listed here; item slot 5 damage reduction in
		// takeTurn applies only to these.
		String naArray[] = {"幻黒魔獣サイクロプス", "幻黒魔獣ワイバーン", "幻黒魔獣ユニコーン", "幻黒魔獣キマイラ", "幻黒魔獣アックスタイガー", "幻黒魔獣グリフォン", "聖獣フェンリル",
				"Ev.ライル", "Ev.エリー", "Ev.オリアナ", "Ev.ギレアン", "Ev.リース", "Ev.レイア", "Ev.ビアン", "Ev.アマデオ", "Ev.クラリッサ", "Ev.アルフレード", "Ev.ブデアム", "Ev.サクラ", "Ev.カルディナ", "Ev.ハーロルト", "Ev.カロンディーヌ", "Ev.エルヴァルス"};
		for(int i=0;i<naArray.length;i++){
			if(name.equals(naArray[i])){
				return true;
			}
		}
		return false;
	}

	/**
	 * 解放
	 */
	public void release() {
		// Null checks allow release to be called more than once.
		if (sprite != null) {
			sprite.recycle();
			sprite = null;
		}
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
        namePool = null;
	}

	/**
	 * HPを0にする
	 */
	final void kill() {
	    // Unlike damage, this does not set defeated or start the shake; isFadeDone can then fade
	    // the enemy out.
	    hp = 0;
	}

	/**
	 * 行動終了処理
	 */
	final void clearAction() {
	    // Clears the escape flag that takeTurn sets; switchImage also clears it.
	    actionDone = false;
	}

	/**
	 * Visibleプロパティの取得
	 * @return Visibleプロパティの値
	 */
	final boolean isVisible() {
		return visible;
	}

	/**
	 * MaxHpプロパティの取得
	 * @return MaxHpプロパティの値
	 */
	final int getMaxHp() {
		return maxHp;
	}

	/**
	 * Hpプロパティの取得
	 * @return Hpプロパティの値
	 */
	final int getHp() {
		return hp;
	}

	/**
	 * DisplayHpプロパティの取得
	 * @return DisplayHpプロパティの値
	 */
	final int getDisplayHp() {
		return displayHp;
	}

	/**
	 * Magicプロパティの取得
	 * @return Magicプロパティの値
	 */
	final int getMagic() {
		return magic;
	}

	/**
	 * Agilityプロパティの取得
	 * @return Agilityプロパティの値
	 */
	final int getAgility() {
		return agility;
	}

	/**
	 * Luckプロパティの取得
	 * @return Luckプロパティの値
	 */
	final int getLuck() {
		return luck;
	}

	/**
	 * Expプロパティの取得
	 * @return Expプロパティの値
	 */
	final int getExp() {
		return exp;
	}

	/**
	 * Nameプロパティの取得
	 * @return Nameプロパティの値
	 */
	final String getName() {
		return name;
	}

	/**
	 * Chargedプロパティの取得
	 * @return Chargedプロパティの値
	 */
	final boolean isCharged() {
		return charged;
	}

	/**
	 * ActionDoneプロパティの取得
	 * @return ActionDoneプロパティの値
	 */
	final boolean isActionDone() {
		// True after an escape in takeTurn until clearAction or switchImage resets it.
		return actionDone;
	}

}
