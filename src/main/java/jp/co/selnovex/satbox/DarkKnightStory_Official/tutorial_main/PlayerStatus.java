/*
 * Keeps the tutorial player's state: HP, MP, experience, level, gold and crystals, battle
 * counters, seven equipment slots holding item names, and a public list of held item names. Each
 * constructor stores at most one of the main, shop or throne views. Methods that take a 1/2/3
 * argument look item stats up through the matching view, so that view must be the one supplied.
 * matchEquipSet writes the set bonus and rank, and recalculateStats reads them together with the
 * slots, extra stats and throne bonuses to rebuild the five totals. So a newly completed set only
 * shows once recalculateStats runs after it. initStatus must run first, because it fills every
 * slot with the empty marker and opens the preferences that saveHp, getIconIndex and isKingCleared
 * use.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.throne.Achievements;
import jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_shop.Tutorial_ShopView;
import jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_throne.Tutorial_ThroneView;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;

public final class PlayerStatus {
	/**
	 * getIconIndex returns a stored int that indexes this array, so only stored values 0 to 3 are
	 * in range.
	 */
	public int[] emblemIcons = { R.drawable.mini_emblem1,
			R.drawable.mini_emblem2, R.drawable.mini_emblem3,
			R.drawable.mini_emblem4 };

	/**
	 * Only the constructor can set these three views, and each constructor sets at most one of
	 * them. A call whose 1/2/3 argument selects a view that was never set dereferences null.
	 */
	private Tutorial_MainView mainView;
	private Tutorial_ShopView shopView;
	private Tutorial_ThroneView throneView;
	private int hp;
	private int maxHp;
	private int mp;
	private int maxMp;
	/**
	 * exp is a float and levelUp rescales it, so it can hold fractions such as 2.8.
	 */
	private float exp;
	/**
	 * initStatus sets this to 100, and no shown method changes it later.
	 */
	private float expThreshold;
	private int gold;
	private int crystals;
	private int level;
	private int lives;
	private int rank;

	/**
	 * Raw list of item-name strings, assigned from outside the class. Duplicates are allowed and
	 * countItem counts them. clearItems sets it back to null, so iterating methods need a new list
	 * before their next call.
	 */
	public List items;
	private int itemCount;
	private int battleCount;

	private int totalStatOne;
	private int totalStatTwo;
	private int totalStatThree;
	private int totalStatFour;
	private int totalStatFive;

	private int extraStatOne;
	private int extraStatTwo;
	private int extraStatThree;
	private int extraStatFour;
	private int extraStatFive;

	/**
	 * Each slot holds an item name or the empty marker that initStatus writes. equipItem and
	 * unequipItem pick the slot from the item's category at stats index 0: category 1 is slotOne,
	 * up through category 7 for slotSeven.
	 */
	private String slotOne;
	private String slotTwo;
	private String slotThree;
	private String slotFour;
	private String slotFive;
	private String slotSix;
	private String slotSeven;

	/**
	 * Only matchEquipSet writes these. recalculateStats adds them into the totals.
	 */
	private int bonusStatOne;
	private int bonusStatTwo;
	private int bonusStatThree;
	private int bonusStatFour;
	private int bonusStatFive;

	/**
	 * Only loadThroneStats writes these, taking them from one row of Achievements.statBonuses.
	 */
	private int throneBonusOne;
	private int throneBonusTwo;
	private int throneBonusThree;
	private int throneBonusFour;
	private int throneBonusFive;

	private int turnCount;
	private int stageIndex;
	private boolean flagA;
	private boolean flagB;

	private int hitCount;
	private int missCount;
	private int winCount;
	private int lossCount;
	private int escapeCount;
	private int defeatCount;

	private Context context;
	private SharedPreferences prefs;
	private String pendingName;

	private float defaultWidth;
	private float defaultHeight;
	private int elapsedTime;
	private int stageProgress;
	private int itemPage;
	private int mode;
	private int state;

	public PlayerStatus(Context context) {
		// Keeping the application context instead of the caller's means this object does not keep
		// an Activity alive.
		this.context = context.getApplicationContext();
	}

	public PlayerStatus(Context context, Tutorial_MainView paramMainView) {
		// Needed by every path that passes 1, and by levelUp, takeDamage and saveHp, which use
		// mainView directly.
		this.mainView = paramMainView;
		this.context = context.getApplicationContext();
	}

	public PlayerStatus(Context context, Tutorial_ShopView paramShopView) {
		this.shopView = paramShopView;
		this.context = context.getApplicationContext();
	}

	public PlayerStatus(Context context, Tutorial_ThroneView paramThroneView) {
		this.throneView = paramThroneView;
		this.context = context.getApplicationContext();
	}

	public final int getMpMax() {
		return maxMp;
	}

	public final void addExtraStatFour(int amount) {
		extraStatFour += amount;
	}

	public final int getMp() {
		return this.mp;
	}

	public final void addExtraStatFive(int amount) {
		extraStatFive += amount;
	}

	public final int getTotalStatOne() {
		return totalStatOne;
	}

	public final void addMaxHp(int amount) {
		// The cap is 9999, so 9990 plus 20 gives 9999. There is no lower bound, so a negative
		// amount can push maxHp below zero.
		maxHp += amount;
		if (maxHp > 9999)
			maxHp = 9999;
	}

	public final int getTotalStatTwo() {
		return totalStatTwo;
	}

	public final void addMaxMp(int amount) {
		// Same 9999 cap as addMaxHp, and likewise no lower bound.
		maxMp += amount;
		if (maxMp > 9999)
			maxMp = 9999;
	}

	public final int getTotalStatThree() {
		return totalStatThree;
	}

	public final String getItemName(int index) {
		// List.get throws when the index is outside 0 to size()-1, and the cast needs the entry to
		// be a String.
		return (String) this.items.get(index);
	}

	public final int getTotalStatFour() {
		return this.totalStatFour;
	}

	public final int getTotalStatFive() {
		return totalStatFive;
	}

	public final int getExtraStatOne() {
		return extraStatOne;
	}

	public final int getExtraStatTwo() {
		return extraStatTwo;
	}

	public final int getExtraStatThree() {
		return extraStatThree;
	}

	public final int getExtraStatFour() {
		return extraStatFour;
	}

	public final int getExtraStatFive() {
		return extraStatFive;
	}

	public final int getLevel() {
		return level;
	}

	public final float getExp() {
		return exp;
	}

	public final float getExpThreshold() {
		return expThreshold;
	}

	public final int getGold() {
		return gold;
	}

	public final int getCrystals() {
		return crystals;
	}

	public final int getTurnCount() {
		return turnCount;
	}

	public final int getStageIndex() {
		return stageIndex;
	}

	public final boolean isFlagA() {
		return this.flagA;
	}

	public final boolean isFlagB() {
		return this.flagB;
	}

	public final int getHitCount() {
		return hitCount;
	}

	public final int getMissCount() {
		return missCount;
	}

	public final int getWinCount() {
		return winCount;
	}

	public final int getLossCount() {
		return lossCount;
	}

	public final int getEscapeCount() {
		return escapeCount;
	}

	public final int countItem(String item) {
		int count = 0;

		// The list must be non-null, and each entry is dereferenced by equals. For ["A","B","A"]
		// and item "A" the result is 2.
		for (int i = 0; i < this.items.size(); i++) {
			if (((String) this.items.get(i)).equals(item))
				count++;
		}
		return count;
	}

	// プレイヤーステータスの初期化
	public final void initStatus() {
		// 基準値の設定
		this.defaultWidth = ScreenScaler.getInstance().getScale().x;
		this.defaultHeight = ScreenScaler.getInstance().getScale().y;

		// ステータス値の変数の初期化
		this.totalStatOne = 0;
		this.totalStatTwo = 0;
		this.totalStatThree = 0;
		this.totalStatFour = 0;
		this.totalStatFive = 0;

		// levelUp compares exp against this threshold. With 100, the first level-up happens once
		// exp reaches 100.
		this.expThreshold = 100.0F;
		// Rank 0 is the same value matchEquipSet writes when no full set is worn.
		this.rank = 0;

		// 装備品の初期化（なし」にする,スロットの数だけ）
		this.slotOne = "なし";
		// The slots must be non-null before matchEquipSet, which calls equals on slotTwo,
		// slotFour, slotFive, slotSix and slotSeven.
		this.slotThree = "なし";
		this.slotTwo = "なし";
		this.slotFour = "なし";
		this.slotFive = "なし";
		this.slotSix = "なし";
		this.slotSeven = "なし";

		// saveHp writes through this handle.
		this.prefs = this.context.getSharedPreferences("prefkey", Context.MODE_PRIVATE);
	}

	public final void setExp(float value) {
		exp = value;
	}

	// 装備した時に初期値を足し合わせてステータスを設定するメソッド
	public final void recalculateStats(int isMove) {
		// 各スロットの装備品ステータス（インデックス2～6を合計に使う）
		int[] aa = new int[7];
		// Fresh zero-filled arrays stand in for empty slots, so an empty slot adds 0 to every
		// total. A length of 7 or 8 both cover the indexes 2 to 6 read below.
		int[] ba = new int[8];
		int[] ca = new int[8];
		int[] da = new int[7];
		int[] ea = new int[8];
		int[] fa = new int[8];
		int[] ga = new int[8];

		// Any isMove other than 1, 2 or 3 leaves every array at zero. Each total then becomes just
		// extra plus throne bonus plus set bonus.
		if (isMove == 1) {
			// A looked-up stats array replaces the zero array. It needs at least seven elements,
			// or the sums below throw.
			if (this.slotOne != "なし") {
				aa = this.mainView.getTutorialItemHandler()
						.getItemStats(slotOne);
			}
			if (this.slotTwo != "なし") {
				ba = this.mainView.getTutorialItemHandler()
						.getItemStats(slotTwo);
			}
			if (this.slotThree != "なし") {
				ca = this.mainView.getTutorialItemHandler()
						.getItemStats(slotThree);
			}
			if (this.slotFour != "なし") {
				da = this.mainView.getTutorialItemHandler()
						.getItemStats(slotFour);
			}
			if (this.slotFive != "なし") {
				ea = this.mainView.getTutorialItemHandler()
						.getItemStats(slotFive);
			}
			if (this.slotSix != "なし") {
				fa = this.mainView.getTutorialItemHandler()
						.getItemStats(slotSix);
			}
			if (this.slotSeven != "なし") {
				ga = this.mainView.getTutorialItemHandler()
						.getItemStats(slotSeven);
			}
		} else if (isMove == 2) {
			if (this.slotOne != "なし") {
				aa = this.shopView.getItemTable().getItemStats(
						slotOne);
			}
			if (this.slotTwo != "なし") {
				ba = this.shopView.getItemTable().getItemStats(
						slotTwo);
			}
			if (this.slotThree != "なし") {
				ca = this.shopView.getItemTable().getItemStats(
						slotThree);
			}
			if (this.slotFour != "なし") {
				da = this.shopView.getItemTable().getItemStats(
						slotFour);
			}
			if (this.slotFive != "なし") {
				ea = this.shopView.getItemTable().getItemStats(
						slotFive);
			}
			if (this.slotSix != "なし") {
				fa = this.shopView.getItemTable().getItemStats(
						slotSix);
			}
			if (this.slotSeven != "なし") {
				ga = this.shopView.getItemTable().getItemStats(
						slotSeven);
			}
		} else if (isMove == 3) {
			if (this.slotOne != "なし") {
				aa = this.throneView.getTutorialItemHandler().getItemStats(
						slotOne);
			}
			if (this.slotTwo != "なし") {
				ba = this.throneView.getTutorialItemHandler().getItemStats(
						slotTwo);
			}
			if (this.slotThree != "なし") {
				ca = this.throneView.getTutorialItemHandler().getItemStats(
						slotThree);
			}
			if (this.slotFour != "なし") {
				da = this.throneView.getTutorialItemHandler().getItemStats(
						slotFour);
			}
			if (this.slotFive != "なし") {
				ea = this.throneView.getTutorialItemHandler().getItemStats(
						slotFive);
			}
			if (this.slotSix != "なし") {
				fa = this.throneView.getTutorialItemHandler().getItemStats(
						slotSix);
			}
			if (this.slotSeven != "なし") {
				ga = this.throneView.getTutorialItemHandler().getItemStats(
						slotSeven);
			}
		}

		// 各ステータスごとに素の値＋拡張値
		this.totalStatOne = (aa[2] + ca[2] + ba[2] + da[2] + ea[2] + fa[2]
				+ ga[2] + this.extraStatOne + this.throneBonusOne + this.bonusStatOne);

		// Example with only slot one filled: its stats hold 4 at index 3, extraStatTwo is 1,
		// throneBonusTwo is 2 and bonusStatTwo is 5. Then totalStatTwo = 4 + 1 + 2 + 5 = 12.
		this.totalStatTwo = (aa[3] + ca[3] + ba[3] + da[3] + ea[3] + fa[3]
				+ ga[3] + this.extraStatTwo + this.throneBonusTwo + this.bonusStatTwo);

		// Indexes 4, 5 and 6 feed stats three, four and five in the same way.
		this.totalStatThree = (aa[4] + ca[4] + ba[4] + da[4] + ea[4] + fa[4]
				+ ga[4] + this.extraStatThree + this.throneBonusThree + this.bonusStatThree);

		this.totalStatFour = (aa[5] + ca[5] + ba[5] + da[5] + ea[5] + fa[5]
				+ ga[5] + this.extraStatFour + this.throneBonusFour + this.bonusStatFour);

		this.totalStatFive = (aa[6] + ca[6] + ba[6] + da[6] + ea[6] + fa[6]
				+ ga[6] + this.extraStatFive + this.throneBonusFive + this.bonusStatFive);
	}

	// 装備品をスロットに設定するメソッド
	public final void equipItem(String name, int j) {
		// astatus stays null when j is not 1, 2 or 3, and astatus[0] below then throws. So j must
		// be one of those three.
		int[] astatus=null;
		if (j == 1) {
			astatus = this.mainView.getTutorialItemHandler()
					.getItemStats(name);
		} else if (j == 2) {
			astatus = this.shopView.getItemTable().getItemStats(
					name);
		} else if (j == 3) {
			astatus = this.throneView.getTutorialItemHandler().getItemStats(
					name);
		}
		int category = astatus[0];
		// A category outside 1 to 7, such as the 100 that upgradeItems looks for, changes no slot.
		// The old name in the slot is overwritten, the items list is not touched, and the totals
		// only change when recalculateStats is called.
		switch (category) {
		case 1:
			slotOne = name;
			break;
		case 2:
			slotTwo = name;
			break;
		case 3:
			slotThree = name;
			break;
		case 4:
			slotFour = name;
			break;
		case 5:
			slotFive = name;
			break;
		case 6:
			slotSix = name;
			break;
		case 7:
			slotSeven = name;
			break;
		}
	}

	public final int getDefeatCount() {
		return defeatCount;
	}

	public final int getItemCount() {
		return itemCount;
	}

	public final String getSlotOne() {
		return slotOne;
	}

	public final String getSlotThree() {
		return slotThree;
	}

	public final String getSlotTwo() {
		return slotTwo;
	}

	public final String getSlotFour() {
		return slotFour;
	}

	public final String getSlotFive() {
		return slotFive;
	}

	public final String getSlotSix() {
		return slotSix;
	}

	public final String getSlotSeven() {
		return slotSeven;
	}

	public final String getPendingName() {
		return pendingName;
	}

	public final int getLives() {
		return lives;
	}

	public final int getBattleCount() {
		return battleCount;
	}

	public final int getRank() {
		return rank;
	}

	/**
	 * Returns the set number 1 to 9 only when the full set is worn and upgradeName is one of its
	 * five pieces. Otherwise it returns 0. As a side effect it sets the five bonus stats and the
	 * rank from the worn set, even when the return value is 0.
	 */
	public final int matchEquipSet(String upgradeName) {
		int matchSet = 0;
		// 帰ってきた値を完全一致させるやつ
		boolean equipSet = false;
		// In each set, piece 0 is compared with slotTwo, piece 1 with slotFour, piece 2 with
		// slotFive, piece 3 with slotSix and piece 4 with slotSeven. slotOne and slotThree belong
		// to no set.
		String[] beginnerSet = { "始まりの盾", "始まりの兜", "始まりの鎧", "始まりの小手",
				"始まりのブーツ" };
		String[] rustedSet = { "錆びた盾", "錆びた兜", "錆びた鎧", "錆びた小手", "錆びた軍靴" };
		String[] ironSet = { "鉄の盾", "鉄兜", "鉄の鎧", "鉄の小手", "鉄のグリーヴ" };
		String[] ancientSet = { "古代の盾", "古代の兜", "古代の鎧", "古代の小手", "古代のグリーヴ" };
		String[] giantSet = { "巨人の盾", "巨人の兜", "巨人の鎧", "巨人の小手", "巨人のグリーヴ" };
		String[] skullSet = { "髑髏の盾", "髑髏の兜", "髑髏の鎧", "髑髏の小手", "髑髏の軍靴" };
		String[] darkness = { "暗黒の盾", "暗黒の兜", "暗黒の鎧", "暗黒の小手", "暗黒のグリーヴ" };
		String[] AandraceEvil = { "オルアンドラス(悪魔)", "セバルマーメイ(悪魔)", "ローレラージェ(悪魔)",
				"クロウラウム(悪魔)", "ウァレフォル(悪魔)" };
		String[] Divine = { "チェルノボーグ(死神)", "リコアヌビス(死神)", "エウブレウス(死神)",
				"アステミクトラン(死神)", "ディースパテル(死神)" };
		String[] iranai = new String[5]; // 一致したセットをコピーしたもの

		// 各セットの最後の装備品（第七スロットと比べる）
		String[] check = { beginnerSet[4], rustedSet[4], ironSet[4],
				ancientSet[4], giantSet[4], skullSet[4], darkness[4],
				AandraceEvil[4], Divine[4] };

		// The set is chosen by the item in slot seven alone. If slot seven holds no set's last
		// piece, the method returns 0 and clears the bonus stats and rank.
		for (int i = 0; i < check.length; i++) {
			// The last pieces are all distinct, so at most one case matches, and that branch
			// always returns.
			if (this.slotSeven.equals(check[i])) {
				switch (i) {
				case 0: // beginner
					System.arraycopy(beginnerSet, 0, iranai, 0,
							beginnerSet.length);// 配列のコピー　５つ

					matchSet = 1;
					break;
				case 1: // rusted
					System.arraycopy(rustedSet, 0, iranai, 0, rustedSet.length); // 配列のコピー

					matchSet = 2;
					break;
				case 2: // iron
					System.arraycopy(ironSet, 0, iranai, 0, ironSet.length); // 配列のコピー

					matchSet = 3;
					break;
				case 3: // ancient
					System.arraycopy(ancientSet, 0, iranai, 0, ancientSet.length); // 配列のコピー

					matchSet = 0x4;
					break;
				case 4: // giant
					System.arraycopy(giantSet, 0, iranai, 0, giantSet.length); // 配列のコピー

					matchSet = 5;
					break;
				case 5: // skull
					System.arraycopy(skullSet, 0, iranai, 0, skullSet.length); // 配列のコピー

					matchSet = 6;
					break;
				case 6: // darkness
					System.arraycopy(darkness, 0, iranai, 0, darkness.length); // 配列のコピー

					matchSet = 7;
					break;
				case 7: // evil
					System.arraycopy(AandraceEvil, 0, iranai, 0,
							AandraceEvil.length); // 配列のコピー

					matchSet = 8;
					break;
				case 8: // Divine
					System.arraycopy(Divine, 0, iranai, 0, Divine.length); // 配列のコピー

					matchSet = 9;
				}
				// Slot seven already equals piece 4, so these four checks decide whether the whole
				// set is worn. One mismatch drops matchSet to 0 and clears the bonuses below.
				if ((this.slotSix.equals(iranai[3]))
						&& (this.slotFive.equals(iranai[2]))
						&& (this.slotFour.equals(iranai[1]))
						&& (this.slotTwo.equals(iranai[0])))
				{
					equipSet = true; // trueにしてる
				}

				// セットが揃っていなければボーナスなし
				if (!equipSet) {
					matchSet = 0;
				}

				// Example: a full iron set (matchSet 3) gives bonuses 2, 5, 2, 6 and 0, and
				// recalculateStats adds them into totals one to five.
				if (matchSet == 1) // 最初のセット
				{
					this.bonusStatOne = 2; // 2
					this.bonusStatTwo = 2; // 2
					this.bonusStatThree = 0; // 0
					this.bonusStatFour = 0; // 0
					this.bonusStatFive = 2; // 2

				} else if (matchSet == 2) // 錆
				{
					this.bonusStatOne = 3; // 3
					this.bonusStatTwo = 4; // 4
					this.bonusStatThree = 3; // 3
					this.bonusStatFour = 0; // 0
					this.bonusStatFive = 0; // 0

				} else if (matchSet == 3) // 鉄
				{
					this.bonusStatOne = 2; // 2
					this.bonusStatTwo = 5; // 5
					this.bonusStatThree = 2; // 2
					this.bonusStatFour = 6; // 6
					this.bonusStatFive = 0; // 0

				} else if (matchSet == 4) // 古代
				{
					this.bonusStatOne = 0; // 0
					this.bonusStatTwo = 0; // 0
					this.bonusStatThree = 8; // 8
					this.bonusStatFour = 8; // 8
					this.bonusStatFive = 4; // 4

				} else if (matchSet == 5) // 巨人
				{
					this.bonusStatOne = 10; // 10
					this.bonusStatTwo = 10; // 10
					this.bonusStatThree = 0; // 0
					this.bonusStatFour = 5; // 5
					this.bonusStatFive = 0; // 0

				} else if (matchSet == 6) // 髑髏
				{
					this.bonusStatOne = 15; // 15
					this.bonusStatTwo = 0; // 0
					this.bonusStatThree = 15; // 15
					this.bonusStatFour = 0; // 0
					this.bonusStatFive = 0; // 0

				} else if (matchSet == 7) // 暗黒
				{
					this.bonusStatOne = 10; // 10
					this.bonusStatTwo = 10; // 10
					this.bonusStatThree = 10; // 10
					this.bonusStatFour = 0; // 0
					this.bonusStatFive = 10; // 10

				} else if (matchSet == 8) // 悪魔
				{
					this.bonusStatOne = 15; // 15
					this.bonusStatTwo = 5;
					this.bonusStatThree = 15;
					this.bonusStatFour = 5; // 5
					this.bonusStatFive = 0; // 0

				} else if (matchSet == 9) // ディース
				{
					this.bonusStatOne = 20; // 20
					this.bonusStatTwo = 10; // 10
					this.bonusStatThree = 20; // 20
					this.bonusStatFour = 0; // 0
					this.bonusStatFive = 0; // 0

				} else if (matchSet == 0) // どれにも当てはまらない場合
				{
					this.bonusStatOne = 0;
					this.bonusStatTwo = 0;
					this.bonusStatThree = 0;
					this.bonusStatFour = 0;
					this.bonusStatFive = 0;

				}
				// Rank is written before upgradeName is checked. A full iron set with an unrelated
				// upgradeName leaves rank 3 and the iron bonuses in place, yet returns 0.
				this.rank = matchSet;

				boolean taikaka = false;
				for (int k = 0; k < iranai.length; k++) {
					// upgradeName must be non-null, since equals is called on it.
					if (upgradeName.equals(iranai[k])) {
						taikaka = true;
						break;
					}
				}
				if (!taikaka) {
					matchSet = 0;
				}
				return matchSet;

			}
		}
		// Reached only when slot seven holds no set's last piece.
		this.bonusStatOne = 0;
		this.bonusStatTwo = 0;
		this.bonusStatThree = 0;
		this.bonusStatFour = 0;
		this.bonusStatFive = 0;
		this.rank = 0;
		return 0;
	}

	public final void loadThroneStats() {
		// stageIndex must be a valid row of Achievements.statBonuses with at least five entries.
		// The new values only reach the totals on the next recalculateStats.
		this.throneBonusOne = Achievements.statBonuses[this.stageIndex][0];
		this.throneBonusTwo = Achievements.statBonuses[this.stageIndex][1];
		this.throneBonusThree = Achievements.statBonuses[this.stageIndex][2];
		this.throneBonusFour = Achievements.statBonuses[this.stageIndex][3];
		this.throneBonusFive = Achievements.statBonuses[this.stageIndex][4];
	}

	final void addExp(float amount) {
		// No cap here. levelUp is what reduces exp again.
		exp += amount;
	}

	public final void upgradeItems(int isMove) {
		if (this.items == null) {
			return;
		}
		// For each held item of category 100, the item that TutorialItemHandler.stripPrefix returns for it
		// is equipped, into the slot its own category selects. A null list is left alone.
		for (int i = 0; i < this.items.size(); i++) {
			// An isMove outside 1 to 3 skips every item. Equipping goes by the category of the
			// stripped name, so if two held items map to the same category, the later one in list
			// order stays in that slot.
			if (isMove == 1) {
				if ((this.mainView.getTutorialItemHandler()
						.getItemStats((String) this.items.get(i))[0] == 100)
						&& (this.mainView.getTutorialItemHandler() != null)) {
					this.mainView.getTutorialItemHandler();
					equipItem(
							TutorialItemHandler.stripPrefix((String) this.items.get(i)),
							isMove);
				}
			} else if (isMove == 2) {
				if ((this.shopView.getItemTable().getItemStats(
						(String) this.items.get(i))[0] == 100)
						&& (this.shopView.getItemTable() != null)) {
					this.shopView.getItemTable();
					equipItem(
							TutorialItemHandler.stripPrefix((String) this.items.get(i)),
							isMove);
				}
			} else if (isMove == 3) {
				if ((this.throneView.getTutorialItemHandler().getItemStats(
						(String) this.items.get(i))[0] == 100)
						&& (this.throneView.getTutorialItemHandler() != null)) {
					this.throneView.getTutorialItemHandler();
					equipItem(
							TutorialItemHandler.stripPrefix((String) this.items.get(i)),
							isMove);
				}
			}
		}
	}

	public final void unequipItem(String name, int iaM) {
		int[] aa;
		int id;
		// Only 1 and 3 are handled, so passing 2 changes nothing. The slot is chosen by the
		// category of name alone and cleared without checking that it held that name.
		if (iaM == 1) {
			aa = this.mainView.getTutorialItemHandler().getItemStats(name);

			id = aa[0];
			switch (aa[0]) {
			case 1:
				slotOne = "なし";
				break;

			case 2:
				slotTwo = "なし";
				break;
			case 3:
				slotThree = "なし";
				break;
			case 4:
				slotFour = "なし";
				break;
			case 5:
				slotFive = "なし";
				break;
			case 6:
				slotSix = "なし";
				break;
			case 7:
				slotSeven = "なし";
				break;
			}

			// After clearing, each held category-100 item whose stripped name has the same
			// category as the removed piece is replaced in the list by that stripped name. For
			// example, item X stripping to Y of category 4 becomes Y when a category-4 piece is
			// taken off.
			for (int i = 0; i < this.items.size(); i++) {
				if (this.mainView.getTutorialItemHandler().getItemStats(
						(String) this.items.get(i))[0] != 100)
					continue;
				this.mainView.getTutorialItemHandler();
				String upgradeName = TutorialItemHandler
						.stripPrefix((String) this.items.get(i));
				if (this.mainView.getTutorialItemHandler()
						.getItemStats(upgradeName)[0] != id)
					continue;
				this.items.set(i, upgradeName);
			}
		}
		if (iaM == 3) {
			aa = this.throneView.getTutorialItemHandler().getItemStats(name);

			id = aa[0];
			switch (aa[0]) {
			case 1:
				slotOne = "なし";
				break;
			case 2:
				slotTwo = "なし";
				break;
			case 3:
				slotThree = "なし";
				break;
			case 4:
				slotFour = "なし";
				break;
			case 5:
				slotFive = "なし";
				break;
			case 6:
				slotSix = "なし";
				break;
			case 7:
				slotSeven = "なし";
				break;
			}

			for (int i = 0; i < this.items.size(); i++) {
				if (this.throneView.getTutorialItemHandler().getItemStats(
						(String) this.items.get(i))[0] != 100)
					continue;
				this.throneView.getTutorialItemHandler();
				String upgradeName = TutorialItemHandler
						.stripPrefix((String) this.items.get(i));
				if (this.throneView.getTutorialItemHandler().getItemStats(
						upgradeName)[0] != id)
					continue;
				this.items.set(i, upgradeName);
			}
		}
	}

	public final void levelUp() {
		int k = 0;
		// Ends as the number of levels gained. The loop below runs at most 10 times, so this is at
		// most 10.
		int i = 10; // 上がるレベルの上限
		float j = this.exp;

		if (this.exp >= this.expThreshold) {
			// 経験値が閾値を下回るまで最大10回繰り返す
			for (int m = 0; m < 10; m++) {
				// Worked trace: exp 250, threshold 100, level 1. The first pass leaves 150, and
				// (int)(150 / 2 * 1.4) = 105. That is still at least 100, so a second pass leaves
				// 5, and (int)(5 / 3 * 1.4) = 2. It stops with k = 2.
				float remaining = j - this.expThreshold;
				k++;
				j = (int) (remaining / (this.level + k) * 1.4F);
				if (j < this.expThreshold)
					break;
			}

			if (k <= 10)
				i = k;
			// Continuing the trace: 2 / 1 * 1.4 = 2.8 becomes the new exp and the level rises from
			// 1 to 3. The old level is the divisor, so level is expected to be nonzero.
			float scaled = j / this.level * 1.4F;
			// A result of zero or below is replaced by 1, so exp is not left at zero or negative
			// after a level-up.
			this.exp = scaled <= 0.0F ? 1.0F : scaled;
			this.level += i;
			// Uses mainView directly, so this needs the main-view constructor.
			this.mainView.onThirdAction(i);
		}
	}

	// lastAction 1:メイン, 2:ショップ, 3:玉座
	public final void sortItemsAscending(int lastAction) {
		// Bubble sort by TutorialItemHandler.findIndex. Passes repeat until one makes no swap, and
		// equal indexes are never swapped, so items that tie keep their order. Example with
		// indexes [5, 2, 3]: the first pass gives [2, 5, 3] and then [2, 3, 5], and the second
		// pass finds nothing to swap.
		int i = 0;
		int j = 0;
		String currentItem;
		String nextItem;
		boolean swapped = false;
		do {
			// The lock is taken per pass and released between passes. Other code that synchronizes
			// on the same list can run between two passes but not inside one. A null list throws
			// here.
			synchronized (items) {
				swapped = false;

				// アイテムの実体を格納している変数、アイテムの数だけループ
				for (int i1 = 0; i1 < (items.size() - 1); ++i1) {

					// All three branches end in the same static findIndex. lastAction only decides
					// which view getter is called first, so that view must be set. Any other value
					// leaves i and j at 0, so nothing swaps and the sort stops after one pass.
					if (lastAction == 1) {
						mainView.getTutorialItemHandler();
						i = TutorialItemHandler
								.findIndex((String) this.items.get(i1));
						this.mainView.getTutorialItemHandler();
						j = TutorialItemHandler
								.findIndex((String) this.items.get(i1 + 1));
					} else if (lastAction == 2) {
						this.shopView.getItemTable();
						i = TutorialItemHandler
								.findIndex((String) this.items.get(i1));
						this.shopView.getItemTable();
						j = TutorialItemHandler
								.findIndex((String) this.items.get(i1 + 1));
					} else if (lastAction == 3) {
						this.throneView.getTutorialItemHandler();
						i = TutorialItemHandler
								.findIndex((String) this.items.get(i1));
						this.throneView.getTutorialItemHandler();
						j = TutorialItemHandler
								.findIndex((String) this.items.get(i1 + 1));
					}

					currentItem = (String) this.items.get(i1);
					nextItem = (String) this.items.get(i1 + 1);

					// 直前の方が値が低くなるように。
					if (i > j) {
						this.items.set(i1, nextItem);
						this.items.set(i1 + 1, currentItem);

						swapped = true;
					}
				}
			}

		} while (swapped);
	}

	public final void setPendingName(String name) {
		pendingName = name;
	}

	// アイテムを取り除くメソッド
	public final void removeItem(String removeItem, int count) {

		Log.d("item_log", "item" + count);
		// Walking from the end means a removal never shifts an entry that has not been visited
		// yet. Up to count matching entries are removed, the last ones first. With count at zero or
		// below, at most the final entry is removed, and only if it matches.
		for (int i = this.items.size() - 1; i >= 0; --i) {
			if (((String) this.items.get(i)).equals(removeItem)) {
				count--;
				this.items.remove(i);
			}
			if (count <= 0)
				break;
		}
	}

	public final void saveHp() {
		// onBattleEnd runs before any HP is stored. prefs must already be set by initStatus.
		this.mainView.onBattleEnd();

		// Each monster name has its own key, so at most one of these blocks writes. commit writes
		// synchronously, and its boolean result is ignored.
		if ("幻黒魔獣サイクロプス".equals(this.mainView.getTutorialEnemy().getMonsterName())) {
			SharedPreferences.Editor edit = this.prefs.edit();
			edit.putInt("CyclopsHp", this.mainView.getTutorialEnemy()
					.getHp());
			edit.commit();
		}

		if ("幻黒魔獣ワイバーン".equals(this.mainView.getTutorialEnemy().getMonsterName())) {
			SharedPreferences.Editor edit = this.prefs.edit();
			edit.putInt("DragonHp", this.mainView.getTutorialEnemy().getHp());
			edit.commit();
		}

		if ("幻黒魔獣ユニコーン".equals(this.mainView.getTutorialEnemy().getMonsterName())) {
			SharedPreferences.Editor edit = this.prefs.edit();
			edit.putInt("UnicornHp", this.mainView.getTutorialEnemy().getHp());
			edit.commit();
		}

		if ("幻黒魔獣キマイラ".equals(this.mainView.getTutorialEnemy().getMonsterName())) {
			SharedPreferences.Editor edit = this.prefs.edit();
			edit.putInt("ChimeraHp", this.mainView.getTutorialEnemy().getHp());
			edit.commit();
		}

		if ("幻黒魔獣アックスタイガー".equals(this.mainView.getTutorialEnemy().getMonsterName())) {
			SharedPreferences.Editor edit = this.prefs.edit();
			edit.putInt("TigerHp", this.mainView.getTutorialEnemy().getHp());
			edit.commit();
		}

		if ("幻黒魔獣グリフォン".equals(this.mainView.getTutorialEnemy().getMonsterName())) {
			SharedPreferences.Editor edit = this.prefs.edit();
			edit.putInt("GriffonHp", this.mainView.getTutorialEnemy().getHp());
			edit.commit();
		}

		// This last name stores a true flag instead of an HP value.
		if ("魔王".equals(this.mainView.getTutorialEnemy().getMonsterName())) {
			SharedPreferences.Editor edit = this.prefs.edit();
			edit.putBoolean("KingLose", true);
			edit.commit();
		}
	}

	// lastAction 1:メイン, 2:ショップ, 3:玉座
	public final void sortItemsDescending(int lastAction) {
		// Mirror of sortItemsAscending with the comparison reversed. Example with indexes [2, 5,
		// 3]: the first pass gives [5, 2, 3] and then [5, 3, 2], and the second pass makes no
		// swap.
		int i = 0;
		int j = 0;
		String currentItem;
		String nextItem;
		boolean swapped = false;
		do {
			synchronized (items) {
				swapped = false;

				// アイテムの実体を格納している変数、アイテムの数だけループ
				for (int i1 = 0; i1 < (items.size() - 1); ++i1) {

					if (lastAction == 1) {
						mainView.getTutorialItemHandler();
						i = TutorialItemHandler
								.findIndex((String) this.items.get(i1));
						this.mainView.getTutorialItemHandler();
						j = TutorialItemHandler
								.findIndex((String) this.items.get(i1 + 1));
					} else if (lastAction == 2) {
						this.shopView.getItemTable();
						i = TutorialItemHandler
								.findIndex((String) this.items.get(i1));
						this.shopView.getItemTable();
						j = TutorialItemHandler
								.findIndex((String) this.items.get(i1 + 1));
					} else if (lastAction == 3) {
						this.throneView.getTutorialItemHandler();
						i = TutorialItemHandler
								.findIndex((String) this.items.get(i1));
						this.throneView.getTutorialItemHandler();
						j = TutorialItemHandler
								.findIndex((String) this.items.get(i1 + 1));
					}

					currentItem = (String) this.items.get(i1);
					nextItem = (String) this.items.get(i1 + 1);

					// 直前の方が値が高くなるように。
					if (i < j) {
						this.items.set(i1, nextItem);
						this.items.set(i1 + 1, currentItem);

						swapped = true;
					}
				}
			}

		} while (swapped);
	}

	public final void clearItems() {
		// Clearing before dropping the reference also empties the list for any other holder of the
		// same List object.
		if (this.items != null) {
			this.items.clear();
			this.items = null;
		}
	}

	public final void removeItemAt(int idx) {
		// Later entries shift down by one, and an index outside the list throws.
		items.remove(idx);
	}

	public final void resetTurnCount() {
		turnCount = 0;
	}

	public final void takeDamage(int damage) {
		// Vibration happens only for positive damage while isSoundEnabled is true.
		if ((damage > 0) && (this.mainView.isSoundEnabled())) {
			this.mainView.getVibrator().vibrate(50L);
		}
		// Negative damage raises hp with no maxHp cap, unlike addHp.
		this.hp -= damage;
		// HP is floored at 0. Example: hp 30 and damage 45 give 0. The zero branch runs on each
		// call while hp stays at or below 0, including calls with damage 0.
		if (this.hp <= 0) {
			this.hp = 0;
			// Holding at least one of this item hands control to onItemUse. Without it, saveHp
			// stores the enemy's state.
			if (countItem("リバースカード") > 0) {
				mainView.onItemUse();
			} else {
				saveHp();
			}
		}
	}

	public final void resetStageIndex() {
		stageIndex = 0;
	}

	public final void setLevel(int value) {
		level = value;
	}

	public final void resetBattleCount() {
		battleCount = 0;
	}

	public final void setGold(int value) {
		gold = value;
	}

	public final void clearFlagA() {
		flagA = false;
	}

	public final void setCrystals(int value) {
		crystals = value;
	}

	public final void clearFlagB() {
		flagB = false;
	}

	public final void setExtraStatOne(int value) {
		extraStatOne = value;
	}

	public final void resetHitCount() {
		hitCount = 0;
	}

	public final void setExtraStatTwo(int value) {
		extraStatTwo = value;
	}

	public final void resetMissCount() {
		missCount = 0;
	}

	public final void setExtraStatThree(int value) {
		extraStatThree = value;
	}

	public final void resetWinCount() {
		winCount = 0;
	}

	public final void setExtraStatFour(int value) {
		extraStatFour = value;
	}

	public final void resetLossCount() {
		lossCount = 0;
	}

	public final void setExtraStatFive(int value) {
		extraStatFive = value;
	}

	public final void resetEscapeCount() {
		escapeCount = 0;
	}

	public final void setMaxHp(int value) {
		maxHp = value;
	}

	public final void resetDefeatCount() {
		defeatCount = 0;
	}

	public final void setHp(int value) {
		hp = value;
	}

	public final void resetItemCount() {
		itemCount = 0;
	}

	public final void setMaxMp(int value) {
		maxMp = value;
	}

	public final void incrementHitCount() {
		hitCount += 1;
	}

	public final void setMp(int value) {
		mp = value;
	}

	public final void incrementMissCount() {
		missCount += 1;
	}

	public final void setLives(int i) {
		this.lives = i;
	}

	public final void incrementWinCount() {
		winCount += 1;
	}

	public final void addHp(int amount) {
		// Capped at maxHp but not floored: with maxHp 100, 90 plus 20 gives 100, and a negative
		// amount can go below zero.
		hp += amount;
		if (hp > maxHp)
			hp = maxHp;
	}

	public final void incrementLossCount() {
		lossCount += 1;
	}

	public final void addMp(int amount) {
		// As with addHp, there is no lower bound for a negative amount.
		mp += amount; // mp += amount
		if (mp > maxMp) // mp > maxmp
			mp = maxMp; // mp = maxmpのまんま
	}

	public final void incrementEscapeCount() {
		escapeCount += 1;
	}

	public final void addGold(int amount) {
		gold += amount;
	}

	public final void incrementDefeatCount() {
		defeatCount += 1;
	}

	public final void addCrystals(int amount) {
		crystals += amount;
	}

	public final void decrementLives() {
		// There is no floor, so lives can go negative.
		lives -= 1;
	}

	public final void addExtraStatOne(int amount) {
		extraStatOne += amount;
	}

	public final int getMaxHp() {
		return maxHp;
	}

	public final void addExtraStatTwo(int amount) {
		extraStatTwo += amount;
	}

	public final int getHp() {
		return hp;
	}

	public final void addExtraStatThree(int amount) {
		extraStatThree += amount;
	}

	// Emblem chosen by the player (same "Emblem" key the ranking screens read); indexes emblemIcons.
	public final int getIconIndex() {
		return prefs.getInt("Emblem", 0);
	}

	// The king's stage counts as cleared once the talk screen has stored KingFlg.
	public final boolean isKingCleared() {
		return prefs.getBoolean("KingFlg", false);
	}

	// Stages cleared so far; the tutorial's character starts with none.
	public final int getStageProgress() {
		return stageProgress;
	}

	public final void addElapsedTime(int minutes) {
		elapsedTime += minutes;
	}

	public final void setItemPage(int page) {
		itemPage = page;
	}

	public final void setMode(int mode) {
		this.mode = mode;
	}

	public final void setState(int state) {
		this.state = state;
	}

	// Takes off every piece of equipment except the magic slot.
	public final void clearEquipment() {
		slotOne = "なし";
		slotTwo = "なし";
		slotFour = "なし";
		slotFive = "なし";
		slotSix = "なし";
		slotSeven = "なし";
	}

	public final void clearMagic() {
		slotThree = "なし";
	}

	public final void clearFlags() {
		// Resets both flags together, exactly as calling the two methods one after the other.
		clearFlagA();
		clearFlagB();
	}

}
