/*
 * Keeps 100 titles as parallel tables indexed alike: names, statBonuses (five stat offsets per
 * title), bonusTexts (the matching bonus wording) and per-instance descriptions. Building an
 * instance resets the shared static state: unlocked is cleared except index 0, displayNames is
 * filled with "???", and descriptions and bonusTexts[0] are loaded from the Context's string
 * resources. updateDisplay, or refresh which forwards to it, rewrites displayNames from unlocked
 * and passes selected to markEarned, which adds an "E " prefix to that one label and records it as
 * lastLabel. Because displayNames and unlocked are static, they are null until the first
 * constructor call, and each new instance wipes the progress seen through all others.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.throne;

import android.content.Context;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

/**
 * Static arrays hold title data and progress shared by every caller, while each instance owns only
 * its descriptions, the selected index, lastLabel and the Context it reads strings from.
 */
public final class Achievements
{
  /**
   * Labels used for showing titles: "???" for a locked one, the real name for an unlocked one, and
   * the selected entry prefixed with "E ". Null until a constructor assigns it; each construction
   * replaces the array, so a reference taken earlier through getDisplayNames no longer sees
   * updates.
   */
  public static String[] displayNames;
  /**
   * Sized from the static names table, which is filled during class initialization and so already
   * has 100 entries when this field initializer runs; entries 74 to 78 hold literal text, the rest
   * come from string resources.
   */
  public String[] descriptions = new String[names.length];
  /**
   * Index of the title that updateDisplay marks; as an int field it starts at 0, the one title the
   * constructor unlocks. markEarned overwrites it, and updateDisplay marks it only while it is
   * below displayNames.length.
   */
  public int selected;
  /**
   * The most recent label built by markEarned, such as "E " followed by the displayNames entry;
   * null until markEarned runs.
   */
  public String lastLabel;
  /**
   * Used by the constructor to resolve resource strings and kept for the lifetime of the instance.
   */
  private Context context;
  /**
   * One flag per title at the same index as names; static, so every instance reads and writes one
   * shared array, and it is null until the first constructor call.
   */
  public static boolean[] unlocked;
  
  /**
   * The 100 title names; an index into this array is the key for every parallel table here
   * (unlocked, displayNames, descriptions, statBonuses, bonusTexts), so inserting or reordering an
   * entry shifts what every other table means at that position.
   */
  public static String names[] = 
		  {
			  "かけだしナイト", "語り部", "識者", "ブレイブナイト", "紳士",
			  "探究者", "マッドマーダー", "ナイトマスター", "エレメントマスター", "不屈の心",
			  "ダークエンジェル", "ダークセラフ", "ダークプリンス", "ダークキング", "魔王",
			  "アイテム好き", "レアハンター", "師範", "達人", "闘神",
			  "貴族の証", "影の支配者", "バルバロイ", "バーサーカー", "剣聖",
			  "破壊の剛力", "堅守の壁", "ウィザード", "プリースト", "流星ナイト",
			  "噂のダークナイト", "伝説のダークナイト", "世界を知る者", "無類の力", "魔堅騎士",
			  "剣聖神", "過去の記憶", "勝利者", "覇者", "バトルマスター",
			  "敗北者", "油断王", "平和主義", "財を成す者", "巨万の富をもつ者",
			  "無限を彷徨う者", "無限に囚われし者", "無限の放浪者", "虚無の探索者", "ウロボロスの輪",
			  "リンカネーション", "闇の狩人", "魔封者", "ジェノサイダー", "獅子奮迅",
			  "百戦錬磨", "初代王者", "孤軍奮闘", "一騎当千", "ラッキーナンバー",
			  "精鋭無比", "漆黒の十騎士", "疾風迅雷", "孤高の戦王", "歴戦の証",
			  "タワークライマー", "天と地の境界線", "鸞翔鳳集", "電光石火", "凱旋の騎士",
			  "オブザーバー", "ブレイブソウル", "戦神の絆", "黄金の覇王", "デュエリスト",
			  "インポッシブル", "漆黒を喰らう者", "ゴールドラッシュ", "イモータル", "百鬼夜行",
			  "狩神の化身", "三騎神", "汗馬刀槍", "暁の五芒星", "グラディエーター",
			  "バトルロード", "エクスキューショナー", "天露の騎神", "スカイクローラー", "雲海の覇者",
			  "風林火山", "黎明の騎士", "ベスティアリイ", "スパルタカス", "灼熱の英雄",
			  "闘神の護人", "威風堂々", "天下無双", "森羅万象", "魔界の英雄"
		  };
  
  

  public static String[] emptyList = {};
  /**
   * Thirty titles, each spelled exactly as an entry in names but in a different order, so a
   * position here is not a title index and membership has to be checked by string equality.
   */
  public static String rareTitles[] = { "初代王者", "一騎当千", "孤高の戦王", "疾風迅雷", "凱旋の騎士",
		  "黄金の覇王", "三騎神", "獅子奮迅", "百戦錬磨", "孤軍奮闘",
		  "ラッキーナンバー", "精鋭無比", "漆黒の十騎士", "タワークライマー", "天と地の境界線",
		  "鸞翔鳳集", "電光石火", "ブレイブソウル", "戦神の絆", "百鬼夜行",
		  "狩神の化身", "バトルロード", "暁の五芒星", "天露の騎神",
		  "雲海の覇者", "黎明の騎士", "灼熱の英雄", "天下無双",
		  "森羅万象", "魔界の英雄" };
  
  // Per title: Atk, Def, Magic, MDef, Speed bonuses.
  public static int[][] statBonuses = 
	  {
		  { 0, 0, 0, 0, 0 }, // 1
		  { 0, 5, 0, 0, 0 }, // 2
		  { 0, 0, 5, 0, 0 }, // 3
		  { 5, 0, 0, 0, 0 }, // 4
		  { 4, 0, 4, 0, 0 }, // 5
		  { 0, 0, 0, 10, 0 }, // 6
		  { 10, 0, 10, 0, 0 }, // 7
		  { 0, 0, 0, 10, 10 }, // 8
		  { -10, 0, 20, 0, 0 }, // 9
		  { 0, 15, 0, 15, 0 }, // 10
		  { 3, 3, 3, 3, 3 }, // 11
		  { 5, 5, 5, 5, 5 }, // 12
		  { 7, 7, 7, 7, 7 }, // 13
		  { 10, 10, 10, 10, 10 }, // 14
		  { 13, 13, 13, 13, 13 }, // 15
		  { 0, 0, 0, 5, 10 }, // 16
		  { 0, 0, 0, 0, 15 }, // 17
		  { 0, 10, 10, 0, 0 }, // 18
		  { 15, 0, 10, 0, 0 }, // 19
		  { 0, 20, 0, 0, 30 }, // 20
		  { 10, 0, 0, 25, 0 }, // 21
		  { 20, 25, 0, 0, 0 }, // 22
		  { 0, 0, 10, 0, 0 }, // 23
		  { 20, 0, 0, 0, 0 }, // 24
		  { 15, 0, 15, 0, 20 }, // 25
		  { 20, -20, 0, 0, 0 }, // 26
		  { -20, 20, 0, 0, 0 }, // 27
		  { 0, 0, 20, -20, 0 }, // 28
		  { 0, 0, -20, 20, 0 }, // 29
		  { 0, -20, 0, -20, 50 }, // 30
		  { 0, 5, 0, 10, 10 }, // 31
		  { 10, 15, 5, 0, 0 }, // 32
		  { 2, 2, 2, 2, 2 }, // 33
		  { 15, 15, 0, 0, 15 }, // 34
		  { 20, 30, 20, 0, 0 }, // 35
		  { 30, 30, 0, 0, 30 }, // 36
		  { 5, 0, 0, 5, 5 }, // 37
		  { 2, 2, 0, 0, 0 }, // 38
		  { 10, 0, 20, 0, 0 }, // 39
		  { 30, 0, 30, 30, 0 }, // 40
		  { 0, 0, 2, 0, 2 }, // 41
		  { 0, 10, 0, 10, 10 }, // 42
		  { 10, 0, 30, 0, 20 }, // 43
		  { 20, 0, 20, 0, 0 }, // 44
		  { 40, 30, 0, 0, 20 }, // 45
		  { 5, 0, 0, 5, 5 }, // 46
		  { 0, 20, 0, 0, 20 }, // 47
		  { 0, 0, 30, 30, 0 }, // 48
		  { 20, 0, 40, 0, 20 }, // 49
		  { 40, 30, 0, 30, 0 }, // 50
		  { 35, 35, 35, 0, 0 }, // 51
		  { 0, 25, 30, 0, 0 }, // 52
		  { 20, 30, 0, 0, 30 }, // 53
		  { 40, 0, 30, 30, 0 }, // 54
		  { 30, 45, 0, 35, 0 }, // 55
		  { 40, 0, 0, 20, 50 }, // 56
		  { 55, 20, 45, 0, 0 }, // 57
		  { 20, 0, 45, 0, 45 }, // 58
		  { 0, 50, 30, 0, 40 }, // 59
		  { 20, 20, 0, 20, 0 }, // 60
		  { 30, 0, 0, 20, 10 }, // 61
		  { 20, 0, 30, 0, 50 }, // 62
		  { 50, 0, 0, 30, 30 }, // 63
		  { 30, 0, 50, 40, 0 }, // 64
		  { 0, 10, 0, 0, 35 }, // 65
		  { 0, 25, 0, 25, 20 }, // 66
		  { 20, 45, 0, 25, 0 }, // 67
		  { 0, 30, 50, 40, 0 }, // 68
		  { 0, 30, 30, 30, 0 }, // 69
		  { 40, 0, 0, 30, 40 }, // 70
		  { 0, 0, 0, 10, 40 }, // 71
		  { 20, 0, 20, 0, 5 }, // 72
		  { 0, 30, 30, 20, 0 }, // 73
		  { 40, 0, 0, 30, 50 }, // 74
		  { 45, 0, 0, 45, 20 }, // 75
		  { 0, 30, 0, 30, 30 }, // 76
		  { 30, 0, 30, 0, 40 }, // 77
		  { 45, 30, 0, 30, 0 }, // 78
		  { 40, 0, 35, 35, 0 }, // 79
		  { 10, 0, 45, 0, 30 }, // 80
		  { 20, 0, 40, 40, 0 }, // 81
		  { 0, 50, 0, 40, 25 }, // 82
		  { 30, 0, 30, 0, 30 }, // 83
		  { 50, 35, 0, 30, 0 }, // 84
		  { 40, 20, 0, 30, 0 }, // 85
		  { 35, 0, 60, 0, 25 }, // 86
		  { 20, 20, 0, 0, 30 }, // 87
		  { 0, 40, 50, 30, 0 }, // 88
		  { 0, 50, 30, 0, 10 }, // 89
		  { 20, 0, 50, 0, 50 }, // 90
		  { 30, 20, 40, 0, 0 }, // 91
		  { 65, 0, 40, 0, 15 }, // 92
		  { 0, 20, 40, 30, 0 }, // 93
		  { 5, 0, 65, 0, 50 }, // 94
		  { 70, 0, 20, 0, 30 }, // 95
		  { 30, 40, 0, 0, 20 }, // 96
		  { 45, 0, 10, 35, 0 }, // 97
		  { 0, 0, 65, 35, 20 }, // 98
		  { 40, 0, 40, 0, 40 }, // 99
		  { 70, 0, 50, 0, 0 }, //100
	  };
  
  /**
   * Readable form of the statBonuses row at the same index, with 100 entries in both tables.
   * Example: index 8 holds "Atk-10 Magic+20" for the row {-10, 0, 20, 0, 0} marked 9, since the
   * row comments count from 1. Entry 0 is replaced by a resource string in the constructor, and
   * because the array is static that change is seen by every reader.
   */
  public static String[] bonusTexts = 
	  {
		  "追加能力なし","Def+5","Magic+5","Atk+5","Atk+4 Magic+4",
		  "MDef+10","Atk+10 Magic+10","Mdef+10 Speed+10","Atk-10 Magic+20","Def+15 MDef+15",
		  "All+3","All+5","All+7","All+10","All+13",
		  "MDef+5 Speed+10","Speed+15","Def+10 Magic+10","Atk+15 Magic+10","Def+20 Speed+30",
		  "Atk+10 MDef+25","Atk+20 Def+25","Magic+10","Atk+20","Atk+15 Magic+15 Speed+20",
		  "Atk+20 Def-20","Atk-20 Def+20","Magic+20 Mdef-20","Magic-20 Mdef+20","Def-20 Mdef-20 Speed+50",
		  "Def+5 Mdef+10 Speed+10","Atk+10 Def+15 Magic+5","All+2","Atk+15 Def+15 Speed+15","Atk+20 Def+30 Magic+20",
		  "Atk+30 Def+30 Speed+30","Atk+5 Mdef+5 Speed+5","Atk+2 Def+2","Atk+10 Magic+20","Atk+30 Magic+30 Mdef+30",
		  "Magic+2 Speed+2","Def+10 Mdef+10 Speed+10","Atk+10 Magic+30 Speed+20","Atk+20 Magic+20","Atk+40 Def+30 Speed+20",
		  "Atk+5 Mdef+5 Speed+5","Def+20 Speed+20","Magic+30 Mdef+30","Atk+20 Magic+40 Speed+20","Atk+40 Def+30 Mdef+30",
		  "Atk+35 Def+35 Magic+35","Def+25 Magic+30","Atk+20 Def+30 Speed+30","Atk+40 Magic+30 Mdef+30",
		  
		  "Atk+30 Def+45 MDef+35","Atk+40 MDef+20 Speed+50","Atk+55 Def+20 Magic+45","Atk+20 Magic+45 Speed+45",
 		  "Def+50 Magic+30 Speed+40","Atk+20 Def+20 MDef+20","Atk+30 MDef+20 Speed+10","Atk+20 Magic+30 Speed+50",
 		  "Atk+50 MDef+30 Speed+30","Atk+30 Magic+50 MDef+40","Def+10 Speed+35","Def+25 MDef+25 Speed+20",
 		  "Atk+20 Def+45 MDef+25","Def+30 Magic+50 MDef+40","Def+30 Magic+30 MDef+30","Atk+40 MDef+30 Speed+40",
 		  "MDef+10 Speed+40","Atk+20 Magic+20 Speed+5","Def+30 Magic+30 MDef+20","Atk+40 MDef+30 Speed+50",
	  
 		  "Atk+45 MDef+45 Speed+20","Def+30 MDef+30 Speed+30","Atk+30 Magic+30 Speed+40","Atk+45 Def+30 MDef+30",
 		  "Atk+40 Magic+35 MDef+35","Atk+10 Magic+45 Speed+30","Atk+20 Magic+40 MDef+40","Def+50 MDef+40 Speed+25",
 		  "Atk+30 Magic+30 Speed+30","Atk+50 Def+35 MDef+30","Atk+40 Def+20 MDef+30","Atk+35 Magic+60 Speed+25",
 		  "Atk+20 Def+20, Speed+30","Def+40 Magic+50 MDef+30","Def+50 Magic+30 Speed+10","Atk+20 Magic+50 Speed+50",
 		  "Atk+30 Def+20 Magic+40","Atk+65 Magic+40 Speed+15","Def+20 Magic+40 MDef+30","Atk+5 Magic+65 Speed+50",
 		  
 		  "Atk+70 Magic+20 Speed+30","Atk+30 Def+40 Speed+20","Atk+45 Magic+10 MDef+35","Magic+65 MDef+35 Speed+20",
 		  "Atk+40 Magic+40 Speed+40","Atk+70 Magic+50"
	  };
  

  /**
   * Returns the shared array itself, so callers see later updateDisplay changes and can alter the
   * labels; null before any instance has been built.
   */
  public static String[] getDisplayNames() {
    return displayNames;
  }

  public static void setUp() {
    // No-op.
  }

  /**
   * Rebuilds unlocked and displayNames before loading any text, and since both are static,
   * constructing a second instance discards the unlock state set through the first. A null context
   * makes the first getString call throw NullPointerException.
   */
  public Achievements(Context context)
  {
	  this.context = context;
	  unlocked = new boolean[names.length];
	  for (int i = 0; i < unlocked.length; i++) {
		  unlocked[i] = false;
	  }
	  // Index 0 is the only title unlocked after construction and is also the default value of
	  // selected, so the first updateDisplay shows "E " plus names[0] there.
	  unlocked[0] = true;
	  // Every label starts as "???" until updateDisplay copies in the names of unlocked titles.
	  displayNames = new String[names.length];
	  for (int i = 0; i < displayNames.length; i++) {
		  displayNames[i] = "???";
	  }
	  // Fills descriptions one index at a time from string resources numbered to match; adding a
	  // title needs a new resource and a new line here, or its description stays null.
	  descriptions[0] = this.context.getString(R.string.achieve_text_0);
	  descriptions[1] = this.context.getString(R.string.achieve_text_1);
	  descriptions[2] = this.context.getString(R.string.achieve_text_2);
	  descriptions[3] = this.context.getString(R.string.achieve_text_3);
	  descriptions[4] = this.context.getString(R.string.achieve_text_4);
	  descriptions[5] = this.context.getString(R.string.achieve_text_5);
	  descriptions[6] = this.context.getString(R.string.achieve_text_6);
	  descriptions[7] = this.context.getString(R.string.achieve_text_7);
	  descriptions[8] = this.context.getString(R.string.achieve_text_8);
	  descriptions[9] = this.context.getString(R.string.achieve_text_9);
	  descriptions[10] = this.context.getString(R.string.achieve_text_10);
	  descriptions[11] = this.context.getString(R.string.achieve_text_11);
	  descriptions[12] = this.context.getString(R.string.achieve_text_12);
	  descriptions[13] = this.context.getString(R.string.achieve_text_13);
	  descriptions[14] = this.context.getString(R.string.achieve_text_14);
	  descriptions[15] = this.context.getString(R.string.achieve_text_15);
	  descriptions[16] = this.context.getString(R.string.achieve_text_16);
	  descriptions[17] = this.context.getString(R.string.achieve_text_17);
	  descriptions[18] = this.context.getString(R.string.achieve_text_18);
	  descriptions[19] = this.context.getString(R.string.achieve_text_19);
	  descriptions[20] = this.context.getString(R.string.achieve_text_20);
	  descriptions[21] = this.context.getString(R.string.achieve_text_21);
	  descriptions[22] = this.context.getString(R.string.achieve_text_22);
	  descriptions[23] = this.context.getString(R.string.achieve_text_23);
	  descriptions[24] = this.context.getString(R.string.achieve_text_24);
	  descriptions[25] = this.context.getString(R.string.achieve_text_25);
	  descriptions[26] = this.context.getString(R.string.achieve_text_26);
	  descriptions[27] = this.context.getString(R.string.achieve_text_27);
	  descriptions[28] = this.context.getString(R.string.achieve_text_28);
	  descriptions[29] = this.context.getString(R.string.achieve_text_29);
	  descriptions[30] = this.context.getString(R.string.achieve_text_30);
	  descriptions[31] = this.context.getString(R.string.achieve_text_31);
	  descriptions[32] = this.context.getString(R.string.achieve_text_32);
	  descriptions[33] = this.context.getString(R.string.achieve_text_33);
	  descriptions[34] = this.context.getString(R.string.achieve_text_34);
	  descriptions[35] = this.context.getString(R.string.achieve_text_35);
	  descriptions[36] = this.context.getString(R.string.achieve_text_36);
	  descriptions[37] = this.context.getString(R.string.achieve_text_37);
	  descriptions[38] = this.context.getString(R.string.achieve_text_38);
	  descriptions[39] = this.context.getString(R.string.achieve_text_39);
	  descriptions[40] = this.context.getString(R.string.achieve_text_40);
	  descriptions[41] = this.context.getString(R.string.achieve_text_41);
	  descriptions[42] = this.context.getString(R.string.achieve_text_42);
	  descriptions[43] = this.context.getString(R.string.achieve_text_43);
	  descriptions[44] = this.context.getString(R.string.achieve_text_44);
	  descriptions[45] = this.context.getString(R.string.achieve_text_45);
	  descriptions[46] = this.context.getString(R.string.achieve_text_46);
	  descriptions[47] = this.context.getString(R.string.achieve_text_47);
	  descriptions[48] = this.context.getString(R.string.achieve_text_48);
	  descriptions[49] = this.context.getString(R.string.achieve_text_49);
	  descriptions[50] = this.context.getString(R.string.achieve_text_50);
	  descriptions[51] = this.context.getString(R.string.achieve_text_51);
	  descriptions[52] = this.context.getString(R.string.achieve_text_52);
	  descriptions[53] = this.context.getString(R.string.achieve_text_53);
	  descriptions[54] = this.context.getString(R.string.achieve_text_54);
	  descriptions[55] = this.context.getString(R.string.achieve_text_55);
	  descriptions[56] = this.context.getString(R.string.achieve_text_56);
	  descriptions[57] = this.context.getString(R.string.achieve_text_57);
	  descriptions[58] = this.context.getString(R.string.achieve_text_58);
	  descriptions[59] = this.context.getString(R.string.achieve_text_59);
	  descriptions[60] = this.context.getString(R.string.achieve_text_60);
	  descriptions[61] = this.context.getString(R.string.achieve_text_61);
	  descriptions[62] = this.context.getString(R.string.achieve_text_62);
	  descriptions[63] = this.context.getString(R.string.achieve_text_63);
	  descriptions[64] = this.context.getString(R.string.achieve_text_64);
	  descriptions[65] = this.context.getString(R.string.achieve_text_65);
	  descriptions[66] = this.context.getString(R.string.achieve_text_66);
	  descriptions[67] = this.context.getString(R.string.achieve_text_67);
	  descriptions[68] = this.context.getString(R.string.achieve_text_68);
	  descriptions[69] = this.context.getString(R.string.achieve_text_69);
	  descriptions[70] = this.context.getString(R.string.achieve_text_70);
	  descriptions[71] = this.context.getString(R.string.achieve_text_71);
	  descriptions[72] = this.context.getString(R.string.achieve_text_72);
	  descriptions[73] = this.context.getString(R.string.achieve_text_73);
	  // Indexes 74 to 78 are set from literal Japanese text rather than resources, so unlike the
	  // other entries they do not change with the device locale.
	  descriptions[74] = "バトルで5000勝する";
	  descriptions[75] = "バトルで5000敗する";
	  descriptions[76] = "RarePointを30000貯める";
	  descriptions[77] = "6000Dp所持";
	  descriptions[78] = "無限ダンジョン50000階到着";
	  descriptions[79] = this.context.getString(R.string.achieve_text_79);
	  descriptions[80] = this.context.getString(R.string.achieve_text_80);
	  descriptions[81] = this.context.getString(R.string.achieve_text_81);
	  descriptions[82] = this.context.getString(R.string.achieve_text_82);
	  descriptions[83] = this.context.getString(R.string.achieve_text_83);
	  descriptions[84] = this.context.getString(R.string.achieve_text_84);
	  descriptions[85] = this.context.getString(R.string.achieve_text_85);
	  descriptions[86] = this.context.getString(R.string.achieve_text_86);
	  descriptions[87] = this.context.getString(R.string.achieve_text_87);
	  descriptions[88] = this.context.getString(R.string.achieve_text_88);
	  descriptions[89] = this.context.getString(R.string.achieve_text_89);
	  descriptions[90] = this.context.getString(R.string.achieve_text_90);
	  descriptions[91] = this.context.getString(R.string.achieve_text_91);
	  descriptions[92] = this.context.getString(R.string.achieve_text_92);
	  descriptions[93] = this.context.getString(R.string.achieve_text_93);
	  descriptions[94] = this.context.getString(R.string.achieve_text_94);
	  descriptions[95] = this.context.getString(R.string.achieve_text_95);
	  descriptions[96] = this.context.getString(R.string.achieve_text_96);
	  descriptions[97] = this.context.getString(R.string.achieve_text_97);
	  descriptions[98] = this.context.getString(R.string.achieve_text_98);
	  descriptions[99] = this.context.getString(R.string.achieve_text_99);
	  // Overwrites the static bonusTexts[0] with a resource string; every new instance repeats the
	  // write and all readers of the shared array see the result.
	  bonusTexts[0] = this.context.getString(R.string.achieve_status_0);
  }
  
  public static void tearDown() {
    // No-op.
  }

  /**
   * Gives callers a second name for updateDisplay with no behavior of its own.
   */
  public final void refresh() {
    updateDisplay();
  }

  /**
   * True only when index equals selected; no bounds check is made, so any int is accepted.
   */
  public final boolean isSelected(int index) {
    return selected == index;
  }


  /**
   * Builds the label from the current displayNames entry, so it gets a single prefix only right
   * after updateDisplay has rebuilt the labels: once index 3 shows ブレイブナイト, two calls in a row
   * give "E E ブレイブナイト". It does not check unlocked, so a locked index yields "E ???". An index
   * outside 0 to 99 throws ArrayIndexOutOfBoundsException on the read, before any field changes.
   */
  public final void markEarned(int index) {
    String label = "E " + displayNames[index];
    displayNames[index] = label;
    lastLabel = label;
    selected = index;
  }


  /**
   * Resets every label from unlocked, which also clears any earlier "E " prefix, then marks
   * selected; needs a prior constructor call, since both arrays are null before it.
   */
  public final void updateDisplay() {
	  // Bounded by displayNames.length, so unlocked must be at least as long; the constructor
	  // makes both names.length.
	  for (int i = 0; i < displayNames.length; i++) {
		  if (unlocked[i]) {
			  displayNames[i] = names[i];
		  } else {
			  displayNames[i] = "???";
		  }
	  }
	  // Skips the mark when selected is at or past the end, which leaves lastLabel at whatever the
	  // previous markEarned call stored.
	  if (selected < displayNames.length) {
		  markEarned(selected);
	  }
  }

  /**
   * Null until markEarned has run at least once through any call path on this instance.
   */
  public final String getLastLabel() {
    return lastLabel;
  }

  /**
   * Returns selected as stored, including a value past the table end that updateDisplay would
   * skip.
   */
  public final int getSelected() {
    return selected;
  }
}
