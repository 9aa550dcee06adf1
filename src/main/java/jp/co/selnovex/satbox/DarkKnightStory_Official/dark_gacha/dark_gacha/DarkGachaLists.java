/*
 * Holds twenty fixed tables of item names as public static string arrays, grouped into numbered
 * lists with no code that reads or chooses between them. The lists overlap heavily: the first four
 * share the same twelve opening names, the next four share four opening names, and several later
 * lists repeat whole runs of another list. Since every field is static and not final, each array
 * is one shared object for the whole program, and any class can replace a field or overwrite an
 * element so that every reader sees the change.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.dark_gacha;

/**
 * Declares only static fields, so callers reach the lists through the class name without needing
 * an instance.
 */
public final class DarkGachaLists {

    /**
     * Forty-two names in this list, so a valid index runs from 0 to 41. Indices 0 through 11 are
     * the same twelve names that open lists 02, 03 and 04; the rest are equipment and other items.
     * That shared prefix keeps index positions 0 to 11 comparable across those four lists.
     */
    public static String[] darkGachaList01 = {
            "ドラゴンブラッド",
            "デーモンブラッド",
            "ドラゴンブレイン",
            "デーモンブレイン",
            "キマイラブレイン",
            "フェアリーティア",
            "花飾り",
            "綺麗な石",
            "ぬいぐるみ",
            "ペンダント",
            "宝石",
            "指輪",
            "錆びた短剣",
            "ショートソード",
            "儀式の短剣",
            "古代の短剣",
            "錆びた剣",
            "ロングソード",
            "ヴァイキングソード",
            "錆びた大剣",
            "バスターソード",
            "バーバリアンブレード",
            "錆びた槍",
            "アイアンスピア",
            "ヘビーランス",
            "錆びた斧",
            "鉄の斧",
            "血塗れた斧",
            "ダークファイア",
            "アイスブレイク",
            "ウィンディー",
            "ナイトメア",
            "錆びた盾",
            "鉄の盾",
            "古代の盾",
            "錆びた兜",
            "鉄兜",
            "錆びた鎧",
            "鉄の鎧",
            "錆びた小手",
            "鉄の小手",
            "錆びた軍靴"
    };

    /**
     * Twenty-six names, indices 0 to 25; it keeps the twelve-name opening of list 01, then drops
     * every rusted entry and adds names that list 01 lacks, such as インフレイム and 鉄のグリーヴ.
     */
    public static String[] darkGachaList02 = {
            "ドラゴンブラッド",
            "デーモンブラッド",
            "ドラゴンブレイン",
            "デーモンブレイン",
            "キマイラブレイン",
            "フェアリーティア",
            "花飾り",
            "綺麗な石",
            "ぬいぐるみ",
            "ペンダント",
            "宝石",
            "指輪",
            "古代の短剣",
            "ヴァイキングソード",
            "バーバリアンブレード",
            "ヘビーランス",
            "血塗れた斧",
            "ウィンディー",
            "ナイトメア",
            "インフレイム",
            "鉄の盾",
            "古代の盾",
            "鉄兜",
            "鉄の鎧",
            "鉄の小手",
            "鉄のグリーヴ"
    };

    /**
     * Twenty-seven names, indices 0 to 26, with the same twelve-name opening as lists 01, 02 and
     * 04 followed by gear from the ancient and giant sets.
     */
    public static String[] darkGachaList03 = {
            "ドラゴンブラッド",
            "デーモンブラッド",
            "ドラゴンブレイン",
            "デーモンブレイン",
            "キマイラブレイン",
            "フェアリーティア",
            "花飾り",
            "綺麗な石",
            "ぬいぐるみ",
            "ペンダント",
            "宝石",
            "指輪",
            "スネークダガー",
            "カットラス",
            "コープスブレード",
            "フレイムソード",
            "ヘイトスピア",
            "グレートアックス",
            "インフレイム",
            "ホワイトアウト",
            "古代の盾",
            "古代の兜",
            "巨人の兜",
            "古代の鎧",
            "古代の小手",
            "巨人の小手",
            "古代のグリーヴ"
    };

    /**
     * Thirty names, indices 0 to 29; after the shared twelve-name opening it mixes entries also
     * found in list 03, such as コープスブレード, with names that appear here first.
     */
    public static String[] darkGachaList04 = {
            "ドラゴンブラッド",
            "デーモンブラッド",
            "ドラゴンブレイン",
            "デーモンブレイン",
            "キマイラブレイン",
            "フェアリーティア",
            "花飾り",
            "綺麗な石",
            "ぬいぐるみ",
            "ペンダント",
            "宝石",
            "指輪",
            "ミートクレバー",
            "古代の短剣",
            "コープスブレード",
            "ヘッドエイカー",
            "ペインキラー",
            "ゴリアックソード",
            "ヴラドランス",
            "オリハルコンの槍",
            "タブーアックス",
            "ボーンブレイカー",
            "ホワイトアウト",
            "ダークハリケーン",
            "フォールダウン",
            "ヘルファイヤー",
            "巨人の盾",
            "巨人の兜",
            "巨人の鎧",
            "巨人の小手"
    };

    /**
     * Only nine names, indices 0 to 8, so code sized for the longer lists would run past the end
     * here. The first four names also open lists 06, 07 and 08.
     */
    public static String[] darkGachaList05 = {
            "キマイラブラッド",
            "インビジブルマント",
            "フェアリーパウダー",
            "アベリアホワイト",
            "古代の兜",
            "古代の鎧",
            "古代の小手",
            "鉄のグリーヴ",
            "古代のグリーヴ"
    };

    /**
     * Twenty-six names, indices 0 to 25, beginning with the same four entries as list 05 and then
     * repeating many weapons and armour pieces from lists 03 and 04.
     */
    public static String[] darkGachaList06 = {
            "キマイラブラッド",
            "インビジブルマント",
            "フェアリーパウダー",
            "アベリアホワイト",
            "スネークダガー",
            "ミートクレバー",
            "カットラス",
            "コープスブレード",
            "フレイムソード",
            "ペインキラー",
            "ヘイトスピア",
            "ヴラドランス",
            "グレートアックス",
            "タブーアックス",
            "ホワイトアウト",
            "ダークハリケーン",
            "フォールダウン",
            "巨人の盾",
            "古代の兜",
            "巨人の兜",
            "古代の鎧",
            "巨人の鎧",
            "古代の小手",
            "巨人の小手",
            "古代のグリーヴ",
            "巨人のグリーヴ"
    };

    /**
     * Eighteen names, indices 0 to 17; after the four shared opening entries it adds the skull set
     * alongside giant gear.
     */
    public static String[] darkGachaList07 = {
            "キマイラブラッド",
            "インビジブルマント",
            "フェアリーパウダー",
            "アベリアホワイト",
            "ミートクレバー",
            "ペインキラー",
            "ヴラドランス",
            "タブーアックス",
            "ダークハリケーン",
            "フォールダウン",
            "巨人の盾",
            "髑髏の盾",
            "髑髏の兜",
            "巨人の鎧",
            "髑髏の鎧",
            "髑髏の小手",
            "巨人のグリーヴ",
            "髑髏の軍靴"
    };

    /**
     * Thirty-one names, indices 0 to 30, the longest of the lists that open with the four shared
     * entries, ending with paired skull and dark-set armour.
     */
    public static String[] darkGachaList08 = {
            "キマイラブラッド",
            "インビジブルマント",
            "フェアリーパウダー",
            "アベリアホワイト",
            "ククリナイフ",
            "ハートスティック",
            "カオティックダガー",
            "ハームレイス",
            "ブラッディーブレード",
            "レッドラム",
            "デスパレード",
            "ソウルイーター",
            "マイティソード",
            "魔風の槍",
            "ハーデスの大槍",
            "デモンズランス",
            "ブレインデッド",
            "処刑人の斧",
            "スノウホワイト",
            "カトリーヌ",
            "フォーリングエンジェル",
            "髑髏の盾",
            "暗黒の盾",
            "髑髏の兜",
            "暗黒の兜",
            "髑髏の鎧",
            "暗黒の鎧",
            "髑髏の小手",
            "暗黒の小手",
            "髑髏の軍靴",
            "暗黒のグリーヴ"
    };

    /**
     * Five names, indices 0 to 4. Lists 10 and 11 hold exactly the same five strings in the same
     * order, yet each is a separate array, so a change to one does not reach the others.
     */
    public static String[] darkGachaList09 = {
            "カナリア",
            "サクラレウィシア",
            "サンタ★キューティ",
            "ルーン",
            "古代の戦斧"
    };

    /**
     * Identical in content and order to lists 09 and 11, but a distinct array object.
     */
    public static String[] darkGachaList10 = {
            "カナリア",
            "サクラレウィシア",
            "サンタ★キューティ",
            "ルーン",
            "古代の戦斧"
    };

    /**
     * Identical in content and order to lists 09 and 10, but a distinct array object.
     */
    public static String[] darkGachaList11 = {
            "カナリア",
            "サクラレウィシア",
            "サンタ★キューティ",
            "ルーン",
            "古代の戦斧"
    };

    /**
     * Six names: the five from lists 09 to 11 with 鬼神の斧 inserted at index 3, which moves ルーン to
     * index 4 and 古代の戦斧 to index 5 relative to those lists.
     */
    public static String[] darkGachaList12 = {
            "カナリア",
            "サクラレウィシア",
            "サンタ★キューティ",
            "鬼神の斧",
            "ルーン",
            "古代の戦斧"
    };

    /**
     * Forty names, indices 0 to 39. The last nineteen, from index 21 onward, are exactly the
     * contents of list 15 in the same order. Some entries use half-width katakana and the glasses
     * entry uses ASCII parentheses while others use full-width ones, so an equality check must use
     * these exact characters; a full-width spelling such as エンジェルリング would not match ｴﾝｼﾞｪﾙﾘﾝｸﾞ.
     */
    public static String[] darkGachaList13 = {
            "アゾット",
            "カラドボルグ",
            "ダーインスレイヴ",
            "ゲイ・ボルグ",
            "ラビリス",
            "ガーンデーヴァ",
            "レメゲトン",
            "グラシャラボラス",
            "グリードマンモン",
            "フレスヴェルグ",
            "フィンブルヴェト",
            "アスモラスト",
            "ギャラルホルン",
            "レヴィエンヴィー",
            "スレイプニル",
            "スロウスベルフェ",
            "ムーンゴシック",
            "ヴァイスフリル",
            "ダークラビ",
            "ローズラビ",
            "シュロチアフル",
            "四角眼鏡(黒)",
            "アンバーイヤリング",
            "クロムイヤリング",
            "悪魔の羽",
            "火竜の翼",
            "堕天使の翼",
            "天使の翼",
            "ヘアカラー（黒）",
            "ヘアカラー（白）",
            "ヘアカラー（ピンク）",
            "フリルバンド（黒）",
            "フリルバンド（白）",
            "フリルバンド（橙）",
            "ｴﾝｼﾞｪﾙﾘﾝｸﾞ",
            "シルバーグラス",
            "鼻めがね",
            "ｴﾝｼﾞｪﾙｳｨﾝｸﾞ",
            "ﾃﾞﾋﾞﾙｳｨﾝｸﾞ",
            "ﾄﾞﾗｺﾞﾝｳｨﾝｸﾞ"
    };

    /**
     * Seventeen names, indices 0 to 16; apart from entries 2, 3 and 4, every name also appears in
     * list 16.
     */
    public static String[] darkGachaList14 = {
            "闘争の証セット（小）",
            "リバースカード",
            "グリトニーベルゼ",
            "アリスハート",
            "イビルアリス",
            "カルミアチアフル",
            "フォーマルシルク（黒）",
            "フォーマルシルク（黄）",
            "修道服（黒）",
            "修道服（白）",
            "ロングヘアー",
            "ラビットバンド（黒）",
            "ラビットバンド（白）",
            "黒角カチューシャ",
            "紅角カチューシャ",
            "グラーシーザ",
            "ケノスカテドラル"
    };

    /**
     * Nineteen names, identical in order to the tail of list 13 starting at its index 21,
     * including the same half-width and ASCII-parenthesis spellings.
     */
    public static String[] darkGachaList15 = {
            "四角眼鏡(黒)",
            "アンバーイヤリング",
            "クロムイヤリング",
            "悪魔の羽",
            "火竜の翼",
            "堕天使の翼",
            "天使の翼",
            "ヘアカラー（黒）",
            "ヘアカラー（白）",
            "ヘアカラー（ピンク）",
            "フリルバンド（黒）",
            "フリルバンド（白）",
            "フリルバンド（橙）",
            "ｴﾝｼﾞｪﾙﾘﾝｸﾞ",
            "シルバーグラス",
            "鼻めがね",
            "ｴﾝｼﾞｪﾙｳｨﾝｸﾞ",
            "ﾃﾞﾋﾞﾙｳｨﾝｸﾞ",
            "ﾄﾞﾗｺﾞﾝｳｨﾝｸﾞ"
    };

    /**
     * Thirty-two names, indices 0 to 31. It ends with the seven cursed-blood items that also close
     * list 18, in the same order.
     */
    public static String[] darkGachaList16 = {
            "闘争の証セット（小）",
            "リバースカード",
            "モラルタ",
            "ロンギヌス",
            "ティルフィング",
            "ギガントマキア",
            "フェイルノート",
            "グリモアール",
            "トゥールスチャナ",
            "ハイドラ",
            "アトラナート",
            "カルミアチアフル",
            "フォーマルシルク（黒）",
            "フォーマルシルク（黄）",
            "修道服（黒）",
            "修道服（白）",
            "ロングヘアー",
            "ラビットバンド（黒）",
            "ラビットバンド（白）",
            "黒角カチューシャ",
            "紅角カチューシャ",
            "グラーシーザ",
            "ケノスカテドラル",
            "ホークアイ",
            "ジュワユーズ",
            "血呪の短剣",
            "血呪の剣",
            "血呪の大剣",
            "血呪の槍",
            "血呪の斧",
            "血呪の弓",
            "血呪の書"
    };

    /**
     * Fourteen names, indices 0 to 13; its first entry and its last eleven entries are also in
     * list 19, in the same order.
     */
    public static String[] darkGachaList17 = {
            "忘却の湧水",
            "グリムリーパー",
            "ガ・デルグ",
            "プシュケー",
            "タナトスメデイン",
            "ブラックバニー",
            "レッドバニー",
            "バニースーツ（青）",
            "バニースーツ（赤）",
            "ロリータブラック",
            "ロリータホワイト",
            "ショートヘアー",
            "ふろっぐスーツ",
            "イエローどらごん"
    };

    /**
     * Fifteen names, indices 0 to 14, sharing its opening entry and the swimwear and maid entries
     * with list 20, and its seven cursed-blood items with list 16.
     */
    public static String[] darkGachaList18 = {
            "闘争の証セット（大）",
            "ビキニ（黒）",
            "ビキニ（白）",
            "くろみみうさぎ",
            "しろみみうさぎ",
            "キューティビキニ（青）",
            "キューティビキニ（赤）",
            "メイド服",
            "血呪の短剣",
            "血呪の剣",
            "血呪の大剣",
            "血呪の槍",
            "血呪の斧",
            "血呪の弓",
            "血呪の書"
    };

    /**
     * Sixteen names, indices 0 to 15: list 17's first entry, then five names of its own, then list
     * 17's last eleven entries.
     */
    public static String[] darkGachaList19 = {
            "忘却の湧水",
            "ミスティルテイン",
            "カルンウェナン",
            "ボルトアックス",
            "アナテマヘカテー",
            "ニャルラト",
            "シュニーグラス",
            "ブラックバニー",
            "レッドバニー",
            "バニースーツ（青）",
            "バニースーツ（赤）",
            "ロリータブラック",
            "ロリータホワイト",
            "ショートヘアー",
            "ふろっぐスーツ",
            "イエローどらごん"
    };

    /**
     * Twenty-six names, indices 0 to 25, closing with a seven-item set that parallels the
     * cursed-blood set of lists 16 and 18 with a different name prefix.
     */
    public static String[] darkGachaList20 = {
            "闘争の証セット（大）",
            "ソウルデスサイス",
            "ガ・ジャルグ",
            "メランコリア",
            "アレクニュクス",
            "パラゾニウム",
            "フラガラッハ",
            "ウコンバサラ",
            "ヴァジュラ",
            "アダマス",
            "天の鹿児弓",
            "アスカロン",
            "ビキニ（黒）",
            "ビキニ（白）",
            "メイド服",
            "くろみみうさぎ",
            "しろみみうさぎ",
            "キューティビキニ（青）",
            "キューティビキニ（赤）",
            "魔壊の短剣",
            "魔壊の剣",
            "魔壊の大剣",
            "魔壊の槍",
            "魔壊の斧",
            "魔壊の弓",
            "魔壊の書"
    };
}
