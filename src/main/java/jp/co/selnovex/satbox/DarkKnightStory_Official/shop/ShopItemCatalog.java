/*
 * Builds the list of item names the shop offers by choosing one of its fixed name arrays from a
 * shop mode and a level value, then copying that array into the static items list. Each call to
 * loadItemList empties items first, so the list holds only the latest selection. Because items is
 * static, every instance and any reader of ShopItemCatalog.items see the same list, and
 * constructing a new instance replaces it with an empty one.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.shop;

import java.util.ArrayList;

public final class ShopItemCatalog {
  public String[] shopBasicNames = new String[]{"リバースカードセット", "リバースカード", "闘争の証セット（小）", "闘争の証セット（大）", "闘争の証", "無限ダンジョン入場証", "忘却の湧水", "Jewel袋(5000Jw)"};
  /**
   * Repeats entries 2 to 4 of shopBasicNames, offered on their own in the basic mode when the
   * level value is 100.
   */
  public String[] battleProofNames = new String[]{"闘争の証セット（小）", "闘争の証セット（大）", "闘争の証"};
  public String[] weaponNamesA = new String[]{"グリムリーパー", "ガ・デルグ", "プシュケー", "アゾット", "カラドボルグ", "ダーインスレイヴ", "ゲイ・ボルグ", "ラビリス", "ガーンデーヴァ", "レメゲトン"};
  public String[] weaponNamesB = new String[]{"ソウルデスサイス", "ガ・ジャルグ", "メランコリア", "ミスティルテイン", "カルンウェナン", "モラルタ", "ロンギヌス", "ティルフィング", "ギガントマキア", "ボルトアックス", "フェイルノート", "アナテマヘカテー", "グリモアール"};
  public String[] armorNamesA = new String[]{"タナトスメデイン", "悪魔防具セット", "オルアンドラス(悪魔)", "セバルマーメイ(悪魔)", "ローレラージェ(悪魔)", "クロウラウム(悪魔)", "ウァレフォル(悪魔)", "グラシャラボラス", "グリードマンモン", "フレスヴェルグ", "グリトニーベルゼ", "フィンブルヴェト", "アスモラスト", "ギャラルホルン", "レヴィエンヴィー", "スレイプニル", "スロウスベルフェ"};
  public String[] armorNamesB = new String[]{"アレクニュクス", "死神防具セット", "チェルノボーグ(死神)", "リコアヌビス(死神)", "エウブレウス(死神)", "アステミクトラン(死神)", "ディースパテル(死神)", "トゥールスチャナ", "ニャルラト", "シュニーグラス", "ハイドラ", "アトラナート"};
  /**
   * Shares its last six names with armorNamesB, so those items stay on sale in the highest armor
   * tier.
   */
  public String[] armorNamesC = new String[]{"冥王セット", "ロスカムタル(冥王)", "イコスキーア(冥王)", "ポネコレール(冥王)", "ウロスエーゲミ(冥王)", "ティスダマン(冥王)", "アレクニュクス", "トゥールスチャナ", "ニャルラト", "シュニーグラス", "ハイドラ", "アトラナート"};
  public String[] accessoryNames = new String[]{"キューティビキニ（チェック）", "ビキニ（青）", "ムーンゴシック", "ヴァイスフリル", "ダークラビ", "ローズラビ", "シュロチアフル", "アリスハート", "イビルアリス", "ブラックバニー", "レッドバニー", "四角眼鏡(黒)", "アンバーイヤリング", "クロムイヤリング", "悪魔の羽", "火竜の翼", "堕天使の翼", "天使の翼"};
  public String[] costumeNames = new String[]{"ビーチスタイル（チェック）", "麦わら帽子", "フォーマルシルク（黒）", "フォーマルシルク（黄）", "修道服（黒）", "修道服（白）", "バニースーツ（青）", "バニースーツ（赤）", "ロリータブラック", "ロリータホワイト", "ロングヘアー", "ショートヘアー", "ヘアカラー（黒）", "ヘアカラー（白）", "ヘアカラー（ピンク）", "羽ペン（黒）", "しっぽ（赤）", "しっぽ（銀）", "ラビットバンド（黒）", "ラビットバンド（白）", "フリルバンド（黒）", "フリルバンド（白）", "フリルバンド（橙）", "ｴﾝｼﾞｪﾙﾘﾝｸﾞ", "黒角カチューシャ", "紅角カチューシャ", "シルバーグラス", "鼻めがね", "ｴﾝｼﾞｪﾙｳｨﾝｸﾞ", "ﾃﾞﾋﾞﾙｳｨﾝｸﾞ", "ﾄﾞﾗｺﾞﾝｳｨﾝｸﾞ", "ふろっぐスーツ", "イエローどらごん"};
  /**
   * Zero-length list used by the weapon and armor modes at level value 100, which leaves items
   * empty.
   */
  public String[] emptyNames = new String[0];
  public static ArrayList<String> items;

  public ShopItemCatalog() {
    items = new ArrayList();
  }

  /**
   * shopMode 0 to 3 picks basic goods, weapons, armor or accessories. A calcLevelAddAll of -10
   * leaves the tier to roomLevel, 100 picks a special list, and any other value picks the tier
   * itself.
   */
  public final void loadItemList(int calcLevelAddAll, int roomLevel, int shopMode) {
    items.clear();
    String[] list = new String[100];

    if(shopMode == 0) {
      if(calcLevelAddAll == -10) {
        list = new String[this.shopBasicNames.length];
        System.arraycopy(this.shopBasicNames, 0, list, 0, this.shopBasicNames.length);
      } else if(calcLevelAddAll == 100) {
        list = new String[this.battleProofNames.length];
        System.arraycopy(this.battleProofNames, 0, list, 0, this.battleProofNames.length);
      } else {
        list = new String[this.shopBasicNames.length];
        System.arraycopy(this.shopBasicNames, 0, list, 0, this.shopBasicNames.length);
      }
    } else if(shopMode == 1) {
      // With -10, roomLevel below 8 gives weaponNamesA, so roomLevel 8 already gets weaponNamesB.
      // The direct path tests calcLevelAddAll <= 8 instead, so a value of 8 there still gives
      // weaponNamesA.
      if(calcLevelAddAll == -10) {
        if(roomLevel < 8) {
          list = new String[this.weaponNamesA.length];
          System.arraycopy(this.weaponNamesA, 0, list, 0, this.weaponNamesA.length);
        } else {
          list = new String[this.weaponNamesB.length];
          System.arraycopy(this.weaponNamesB, 0, list, 0, this.weaponNamesB.length);
        }
      } else if(calcLevelAddAll == 100) {
        list = new String[this.emptyNames.length];
        System.arraycopy(this.emptyNames, 0, list, 0, this.emptyNames.length);
      } else if(calcLevelAddAll <= 8) {
        list = new String[this.weaponNamesA.length];
        System.arraycopy(this.weaponNamesA, 0, list, 0, this.weaponNamesA.length);
      } else {
        list = new String[this.weaponNamesB.length];
        System.arraycopy(this.weaponNamesB, 0, list, 0, this.weaponNamesB.length);
      }
    } else if(shopMode == 2) {
      // Example: calcLevelAddAll -10 with roomLevel 12 fails roomLevel < 8 but passes < 16, giving
      // the 12 armorNamesB entries. A calcLevelAddAll of 12 reaches the same list through the <=
      // 16 test.
      if(calcLevelAddAll == -10) {
        if(roomLevel < 8) {
          list = new String[this.armorNamesA.length];
          System.arraycopy(this.armorNamesA, 0, list, 0, this.armorNamesA.length);
        } else if(roomLevel < 16) {
          list = new String[this.armorNamesB.length];
          System.arraycopy(this.armorNamesB, 0, list, 0, this.armorNamesB.length);
        } else {
          list = new String[this.armorNamesC.length];
          System.arraycopy(this.armorNamesC, 0, list, 0, this.armorNamesC.length);
        }
      } else if(calcLevelAddAll == 100) {
        list = new String[this.emptyNames.length];
        System.arraycopy(this.emptyNames, 0, list, 0, this.emptyNames.length);
      } else if(calcLevelAddAll <= 8) {
        list = new String[this.armorNamesA.length];
        System.arraycopy(this.armorNamesA, 0, list, 0, this.armorNamesA.length);
      } else if(calcLevelAddAll <= 16) {
        list = new String[this.armorNamesB.length];
        System.arraycopy(this.armorNamesB, 0, list, 0, this.armorNamesB.length);
      } else {
        list = new String[this.armorNamesC.length];
        System.arraycopy(this.armorNamesC, 0, list, 0, this.armorNamesC.length);
      }
    } else if(shopMode == 3) {
      // Accessories ignore roomLevel, and only the value 100 switches to costumeNames.
      if(calcLevelAddAll == -10) {
        list = new String[this.accessoryNames.length];
        System.arraycopy(this.accessoryNames, 0, list, 0, this.accessoryNames.length);
      } else if(calcLevelAddAll == 100) {
        list = new String[this.costumeNames.length];
        System.arraycopy(this.costumeNames, 0, list, 0, this.costumeNames.length);
      } else {
        list = new String[this.accessoryNames.length];
        System.arraycopy(this.accessoryNames, 0, list, 0, this.accessoryNames.length);
      }
    }

    // Appends in array order, so positions in items match indices in the chosen name array.
    for(int index = 0; index < list.length; index++) {
      items.add(list[index]);
    }
  }
}
