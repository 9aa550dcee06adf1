/*
 * Looks up item data and applies the effects of using an item, matching exact item name strings.
 * Each constructor binds one screen view. applyItemEffect takes the player data and particle
 * system from the view chosen by its mode argument, changes HP, MP, lives or inventory, and then
 * plays that screen's sound. The lookup methods scan ItemTable's parallel arrays by name, and
 * several of them also accept the "E " prefixed form used for equipped items. loadPrefs must run
 * before an effect that writes preferences.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.SoundPool;

import jp.co.selnovex.satbox.DarkKnightStory_Official.bank.BankView;
import jp.co.selnovex.satbox.DarkKnightStory_Official.play_room.PlayRoomView;
import jp.co.selnovex.satbox.DarkKnightStory_Official.talk.TalkView;
import jp.co.selnovex.satbox.DarkKnightStory_Official.throne.ThroneView;

public final class ItemEffects {
    /**
     * Set once from ItemTable.itemNames, so every name scan below covers exactly that array's
     * length.
     */
    final int itemCount = ItemTable.itemNames.length;
    BankView bankView;
    PlayRoomView playRoomView;
    String[] names;
    String[] dropItems;
    TalkView talkView;
    ThroneView throneView;
    Context context;
    MainView mainView;
    /**
     * Stays null until loadPrefs runs, and applyItemEffect reads it only for the item that
     * overwrites BattlePlayDate.
     */
    SharedPreferences prefs;

    public ItemEffects(Context context) {
        // Only this constructor allocates names, and each constructor leaves every view field
        // except the one it receives null.
        this.names = new String[100];
        this.context = context;
    }

    public ItemEffects(Context context, BankView bankView) {
        this.bankView = bankView;
        this.context = context;
    }

    public ItemEffects(Context context, MainView mainview) {
        this.mainView = mainview;
        this.context = context;
    }

    public ItemEffects(Context context, PlayRoomView playRoomView) {
        this.playRoomView = playRoomView;
        this.context = context;
    }

    public ItemEffects(Context context, TalkView talkView) {
        this.talkView = talkView;
        this.context = context;
    }

    public ItemEffects(Context context, ThroneView throneView) {
        this.throneView = throneView;
        this.context = context;
    }

    /**
     * Searches ItemTable.orderedNames for an exact match, using 100 as the not-found marker, and
     * only then retries with the "E " equipped prefix. For example, "E X" with X at index 4 misses
     * the first scan and returns 4 from the second, while a name found in neither form returns
     * 100.
     */
    public static int indexOfItem(String str) {
        int i = 0;
        while (true) {
            if (i >= ItemTable.orderedNames.length) {
                i = 100;
                break;
            } else if (str.equals(ItemTable.orderedNames[i])) {
                break;
            } else {
                i++;
            }
        }
        if (i == 100) {
            int equipped = 0;
            while (equipped < ItemTable.orderedNames.length) {
                if (str.equals("E " + ItemTable.orderedNames[equipped])) {
                    return equipped;
                }
                equipped++;
            }
        }
        return i;
    }

    /**
     * Drops the first two characters, the width of the "E " prefix, so "E X" becomes "X". A string
     * shorter than two characters comes back empty because StringBuffer.delete clamps its end to
     * the length.
     */
    public static String stripPrefix(String str) {
        StringBuffer stringBuffer = new StringBuffer(str);
        stringBuffer.delete(0, 2);
        return stringBuffer.toString();
    }

    public final void loadPrefs() {
        this.prefs = this.context.getSharedPreferences("prefkey", Context.MODE_PRIVATE);
    }

    /**
     * i selects the screen: 1 is main, 3 is throne and 6 is play room. The player data and
     * particle system come from that view, so the view must have been passed to the matching
     * constructor. str is tested against each effect as an independent if, but the literals all
     * differ, so at most one effect applies. A sound then plays for screens 1 and 3 only.
     */
    public final void applyItemEffect(String str, int i) {
        ParticleSystem particleSystem = null;
        PlayerData playerData = null;
        if (i == 1) {
            playerData = this.mainView.getPlayer();
            particleSystem = this.mainView.getParticleSystem();
        }
        if (i == 3) {
            playerData = this.throneView.getPlayerData();
            particleSystem = this.throneView.getParticleSystem();
        }
        if (i == 6) {
            playerData = this.playRoomView.getPlayerData();
            particleSystem = this.playRoomView.getParticleSystem();
        }
        if (str.equals("ヒューマンブラッド")) {
            playerData.heal(20);
            particleSystem.startBurstA();
        }
        if (str.equals("ドラゴンブラッド")) {
            playerData.heal(60);
            particleSystem.startBurstA();
        }
        if (str.equals("デーモンブラッド")) {
            playerData.heal(80);
            particleSystem.startBurstA();
        }
        if (str.equals("キマイラブラッド")) {
            playerData.setHp(playerData.getMaxHp());
            particleSystem.startBurstA();
        }
        if (str.equals("ヒューマンブレイン")) {
            playerData.restoreMp(15);
            particleSystem.startBurstB();
        }
        if (str.equals("ドラゴンブレイン")) {
            playerData.restoreMp(30);
            particleSystem.startBurstB();
        }
        if (str.equals("デーモンブレイン")) {
            playerData.restoreMp(50);
            particleSystem.startBurstB();
        }
        if (str.equals("キマイラブレイン")) {
            playerData.setMp(playerData.getMaxMp());
            particleSystem.startBurstB();
        }
        if (str.equals("サキュバスの想い")) {
            // Restores 30% of each maximum, truncated: a maxHp of 250 gives 75.0f and heals 75,
            // and a maxHp of 7 gives 2.1f and heals 2.
            playerData.heal((int) (((float) playerData.getMaxHp()) * 0.3f));
            playerData.restoreMp((int) (((float) playerData.getMaxMp()) * 0.3f));
            particleSystem.startBurstA();
            particleSystem.startBurstB();
        }
        if (str.equals("フェアリーティア")) {
            playerData.heal(30);
            playerData.restoreMp(30);
            particleSystem.startBurstA();
            particleSystem.startBurstB();
        }
        if (str.equals("忘却の湧水")) {
            this.mainView.useOblivionWater();
        }
        if (str.equals("闘争の証")) {
            // Overwrites BattlePlayDate with 0, and commit writes it synchronously; its result is
            // not checked.
            SharedPreferences.Editor edit = this.prefs.edit();
            edit.putLong("BattlePlayDate", 0);
            edit.commit();
        }
        if (str.equals("闘争の証×5セット")) {
            // Bundles only append copies of one item to the inventory list, and the bundle entry
            // itself is not removed here.
            for (int n = 0; n < 5; n++) {
                playerData.items.add("闘争の証");
            }
        }
        if (str.equals("闘争の証×10セット")) {
            for (int n = 0; n < 10; n++) {
                playerData.items.add("闘争の証");
            }
        }
        if (str.equals("悪魔防具セット")) {
            playerData.items.add("オルアンドラス(悪魔)");
            playerData.items.add("セバルマーメイ(悪魔)");
            playerData.items.add("ローレラージェ(悪魔)");
            playerData.items.add("クロウラウム(悪魔)");
            playerData.items.add("ウァレフォル(悪魔)");
        }
        if (str.equals("死神防具セット")) {
            playerData.items.add("チェルノボーグ(死神)");
            playerData.items.add("リコアヌビス(死神)");
            playerData.items.add("エウブレウス(死神)");
            playerData.items.add("アステミクトラン(死神)");
            playerData.items.add("ディースパテル(死神)");
        }
        if (str.equals("冥王セット")) {
            playerData.items.add("ロスカムタル(冥王)");
            playerData.items.add("イコスキーア(冥王)");
            playerData.items.add("ポネコレール(冥王)");
            playerData.items.add("ウロスエーゲミ(冥王)");
            playerData.items.add("ティスダマン(冥王)");
        }
        if (str.equals("フェアリーパウダー")) {
            // Sets lives to exactly 3 rather than adding to them, then MainView carries out the
            // rest of the effect.
            playerData.setLives(3);
            this.mainView.useFairyPowder();
        }
        if (str.equals("天使セット")) {
            playerData.items.add("修道服（白）");
            playerData.items.add("\uff74\uff9d\uff7c\uff9e\uff6a\uff99\uff73\uff68\uff9d\uff78\uff9e");
            playerData.items.add("\uff74\uff9d\uff7c\uff9e\uff6a\uff99\uff98\uff9d\uff78\uff9e");
        }
        if (str.equals("黒ロリータセット")) {
            playerData.items.add("ロリータブラック");
            playerData.items.add("フリルバンド（黒）");
            playerData.items.add("羽ペン（黒）");
        }
        if (str.equals("インビジブルマント")) {
            this.mainView.useInvisibleMantle();
        }
        // Mode 6 has no branch here, so use in the play room is silent. The sound plays at full
        // volume on both channels, with priority 0, no loop and normal rate.
        if (i == 1 && this.mainView.isSoundEnabled()) {
            this.mainView.getSoundPool().play(this.mainView.getSoundId(4), 1.0f, 1.0f, 0, 0, 1.0f);
        }
        if (i == 3 && this.throneView.isSoundEnabled()) {
            this.throneView.getEffectPool().play(this.throneView.getEffectId(0), 1.0f, 1.0f, 0, 0, 1.0f);
        }
    }

    /**
     * Returns a fresh 10-slot array copied from the matching ItemTable.stats row. The item tested
     * first gets fixed values in slots 7 to 9 instead of a table row. An "E " name gets only slot
     * 0 set to 100, and an unknown name gets all zeros. Both forms are tested at each index, so
     * the earlier table entry wins.
     */
    public final int[] getItemStats(String str) {
        int[] stats = new int[10];
        if (!str.equals("闘争の証")) {
            for (int i = 0; i < this.itemCount; i++) {
                if (str.equals(ItemTable.itemNames[i])) {
                    stats[0] = ItemTable.stats[i][0];
                    stats[1] = ItemTable.stats[i][1];
                    stats[2] = ItemTable.stats[i][2];
                    stats[3] = ItemTable.stats[i][3];
                    stats[4] = ItemTable.stats[i][4];
                    stats[5] = ItemTable.stats[i][5];
                    stats[6] = ItemTable.stats[i][6];
                    stats[7] = ItemTable.stats[i][7];
                    stats[8] = ItemTable.stats[i][8];
                    stats[9] = ItemTable.stats[i][9];
                    return stats;
                }
                if (str.equals("E " + ItemTable.itemNames[i])) {
                    stats[0] = 100;
                    return stats;
                }
            }
        } else {
            stats[7] = 10;
            stats[8] = 30;
            stats[9] = 10;
        }
        return stats;
    }

    /**
     * Returns column 0 of the stats row for either the plain or the "E " form of the name, or 100
     * when neither is in the table.
     */
    public final int getItemValue(String str) {
        for (int i = 0; i < this.itemCount; i++) {
            if (str.equals(ItemTable.itemNames[i])) {
                return ItemTable.stats[i][0];
            }
            if (str.equals("E " + ItemTable.itemNames[i])) {
                return ItemTable.stats[i][0];
            }
        }
        return 100;
    }

    /**
     * Matches the plain name only, so an "E " name falls through to 0 just as an unknown name
     * does.
     */
    public final int getItemTier(String str) {
        int i = 0;
        while (true) {
            if (i >= this.itemCount) {
                return 0;
            }
            if (str.equals(ItemTable.itemNames[i])) {
                return ItemTable.tiers[i];
            }
            i++;
        }
    }

    /**
     * Same plain-name scan as getItemTier, returning 0 when nothing matches.
     */
    public final int getItemGroup(String str) {
        int i = 0;
        while (true) {
            if (i >= this.itemCount) {
                return 0;
            }
            if (str.equals(ItemTable.itemNames[i])) {
                return ItemTable.groups[i];
            }
            i++;
        }
    }

    public final String getItemDescription(String str) {
        if (str.equals("闘争の証")) {
            return "バトル時間リセット";
        }
        int i = 0;
        // Stops at the first index where either the full name or the name minus its first two
        // characters matches, so "E X" finds X's entry.
        while (i < this.itemCount && !str.equals(ItemTable.itemNames[i]) && !stripPrefix(str).equals(ItemTable.itemNames[i])) {
            i++;
        }
        // When nothing matched, i has run to itemCount, and this comparison against the
        // descriptions length turns that case into an empty string.
        return i == ItemTable.descriptions.length ? "" : ItemTable.descriptions[i];
    }
}
