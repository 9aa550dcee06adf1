/*
 * Looks up item data in the shared ItemTable by name and applies item effects for the tutorial
 * scenes. Each lookup scans the name arrays in index order and stops at the first match.
 * findIndex, getItemStats, getBaseValue and getDisplayName also accept a name carrying the
 * two-character "E " prefix, and each of them treats it differently. applyItemEffect takes the
 * player status and particle system from the main view (mode 1) or the throne view (mode 3),
 * changes stats or the item list for the named item, then plays a sound from that same view. The
 * constructor used decides which view field is set, and loadPreferences must run before applying
 * an item that writes preferences.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.SoundPool;

import jp.co.selnovex.satbox.DarkKnightStory_Official.main.ItemTable;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.ParticleSystem;
import jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_throne.Tutorial_ThroneView;

public final class TutorialItemHandler {
    /**
     * Set only by loadPreferences; applyItemEffect reads it for the one item that rewrites the
     * stored battle date.
     */
    private SharedPreferences prefs;
    /**
     * Read once per instance from ItemTable.itemNames; the lookups index itemStats, itemPrices,
     * imageIds and displayNames with the same i, so those arrays must be at least this long.
     */
    final int itemCount = ItemTable.itemNames.length;

    /**
     * Holds a copy of the drop table chosen by the last pickRandom call; only the context-only
     * constructor allocates it in advance.
     */
    private String[] pool;
    private Context context;
    /**
     * Used when mode is 1, and by several items whatever the mode.
     */
    private Tutorial_MainView mainView;
    /**
     * Used only when mode is 3.
     */
    private Tutorial_ThroneView throneView;

    /**
     * Leaves both view fields null; pool starts as 100 empty slots until pickRandom replaces it.
     */
    public TutorialItemHandler(Context mainContext) {
        pool = new String[100];
        context = mainContext;
    }

    /**
     * Sets only mainView; pool stays null until pickRandom assigns a table.
     */
    public TutorialItemHandler(Context mainContext, Tutorial_MainView v) {
        mainView = v;
        context = mainContext;
    }

    public TutorialItemHandler(Context mainContext, Tutorial_ThroneView t)
    {
        throneView = t;
        context = mainContext;
    }

    // Returns the index of the name (or of its "E "-prefixed form); 100 means not found.
    public static int findIndex(String name) {
        // The first pass looks for an exact match; if none is found, result stops at the array
        // length.
        int result;
        for (result = 0; result < ItemTable.lookupNames.length; result++) {
            if (name.equals(ItemTable.lookupNames[result])) {
                break;
            }
        }
        if (result == ItemTable.lookupNames.length) {
            result = 100;
        }

        // The second pass tries each entry with "E " in front, so "E X" with X at index 4 returns
        // 4; a name that matches neither form keeps 100.
        if (result == 100) {
            for (int i = 0; i < ItemTable.lookupNames.length; i++) {
                if (name.equals("E " + ItemTable.lookupNames[i])) {
                    return i;
                }
            }
        }

        return result;
    }

    // Removes the leading two-character prefix.
    public static String stripPrefix(String item) {
        // delete(0, 2) drops the first two characters whatever they are, so "E X" becomes "X".
        StringBuffer buff = new StringBuffer(item);
        buff.delete(0, 2);
        return buff.toString();
    }

    public final String pickRandom(int position) {
        // Each case copies one fixed ItemTable drop table into a fresh array; a position with no
        // case keeps whatever pool already held.
        switch (position) {
            case -10:
                this.pool = new String[ItemTable.dropTableMinus10.length];
                    System.arraycopy(ItemTable.dropTableMinus10, 0, this.pool, 0, ItemTable.dropTableMinus10.length);
                break;

            case -1:
                this.pool = new String[ItemTable.dropTableMinus1.length];
                    System.arraycopy(ItemTable.dropTableMinus1, 0, this.pool, 0, ItemTable.dropTableMinus1.length);
                break;

            case 1:
                this.pool = new String[ItemTable.dropTable1.length];
                    System.arraycopy(ItemTable.dropTable1, 0, this.pool, 0, ItemTable.dropTable1.length);
                break;

            case 2:
                this.pool = new String[ItemTable.dropTable2.length];
                    System.arraycopy(ItemTable.dropTable2, 0, this.pool, 0, ItemTable.dropTable2.length);
                break;

            case 3:
                this.pool = new String[ItemTable.dropTable3.length];
                    System.arraycopy(ItemTable.dropTable3, 0, this.pool, 0, ItemTable.dropTable3.length);
                break;

            case 4:
                this.pool = new String[ItemTable.dropTable4.length];
                    System.arraycopy(ItemTable.dropTable4, 0, this.pool, 0, ItemTable.dropTable4.length);
                break;

            case 5:
                this.pool = new String[ItemTable.dropTable5.length];
                    System.arraycopy(ItemTable.dropTable5, 0, this.pool, 0, ItemTable.dropTable5.length);
                break;

            case 6:
                this.pool = new String[ItemTable.dropTable6.length];
                    System.arraycopy(ItemTable.dropTable6, 0, this.pool, 0, ItemTable.dropTable6.length);
                break;

            case 7:
                this.pool = new String[ItemTable.dropTable7.length];
                    System.arraycopy(ItemTable.dropTable7, 0, this.pool, 0, ItemTable.dropTable7.length);
                break;

            case 8:
                this.pool = new String[ItemTable.dropTable8.length];
                    System.arraycopy(ItemTable.dropTable8, 0, this.pool, 0, ItemTable.dropTable8.length);
                break;

            case 9:
                this.pool = new String[ItemTable.dropTable9.length];
                    System.arraycopy(ItemTable.dropTable9, 0, this.pool, 0, ItemTable.dropTable9.length);
                break;

            case 10:
                this.pool = new String[ItemTable.dropTable10.length];
                    System.arraycopy(ItemTable.dropTable10, 0, this.pool, 0, ItemTable.dropTable10.length);
                break;

            case 11:
                this.pool = new String[ItemTable.dropTable11.length];
                    System.arraycopy(ItemTable.dropTable11, 0, this.pool, 0, ItemTable.dropTable11.length);
                break;

            case 12:
                this.pool = new String[ItemTable.dropTable12.length];
                    System.arraycopy(ItemTable.dropTable12, 0, this.pool, 0, ItemTable.dropTable12.length);
                break;

            case 13:
                this.pool = new String[ItemTable.dropTable13.length];
                    System.arraycopy(ItemTable.dropTable13, 0, this.pool, 0, ItemTable.dropTable13.length);
                break;

            case 14:
                this.pool = new String[ItemTable.dropTable14.length];
                    System.arraycopy(ItemTable.dropTable14, 0, this.pool, 0, ItemTable.dropTable14.length);
                break;

            case 15:
                this.pool = new String[ItemTable.dropTable15.length];
                    System.arraycopy(ItemTable.dropTable15, 0, this.pool, 0, ItemTable.dropTable15.length);
                break;

            case 16:
                this.pool = new String[ItemTable.dropTable16.length];
                    System.arraycopy(ItemTable.dropTable16, 0, this.pool, 0, ItemTable.dropTable16.length);
                break;

            case 101:
                this.pool = new String[ItemTable.dropTable101.length];
                    System.arraycopy(ItemTable.dropTable101, 0, this.pool, 0, ItemTable.dropTable101.length);
                break;
            case 102:
                this.pool = new String[ItemTable.dropTable102.length];
                    System.arraycopy(ItemTable.dropTable102, 0, this.pool, 0, ItemTable.dropTable102.length);
                break;
            case 103:
                this.pool = new String[ItemTable.dropTable103.length];
                    System.arraycopy(ItemTable.dropTable103, 0, this.pool, 0, ItemTable.dropTable103.length);
                break;
            case 104:
                this.pool = new String[ItemTable.dropTable104.length];
                    System.arraycopy(ItemTable.dropTable104, 0, this.pool, 0, ItemTable.dropTable104.length);
                break;
            case 105:
                this.pool = new String[ItemTable.dropTable105.length];
                    System.arraycopy(ItemTable.dropTable105, 0, this.pool, 0, ItemTable.dropTable105.length);
                break;
            case 106:
                this.pool = new String[ItemTable.dropTable106.length];
                    System.arraycopy(ItemTable.dropTable106, 0, this.pool, 0, ItemTable.dropTable106.length);
                break;
            case 107:
                this.pool = new String[ItemTable.dropTable107.length];
                    System.arraycopy(ItemTable.dropTable107, 0, this.pool, 0, ItemTable.dropTable107.length);
                break;
            case 108:
                this.pool = new String[ItemTable.dropTable108.length];
                    System.arraycopy(ItemTable.dropTable108, 0, this.pool, 0, ItemTable.dropTable108.length);
                break;
        }

        // Math.random() is in [0, 1), so index runs from 0 to length - 1: with 4 entries and a
        // roll of 0.9, 0.9 * 4 = 3.6 truncates to 3. Every slot is equally likely, so a name
        // listed twice is drawn twice as often.
        int index = (int) (Math.random() * this.pool.length);
        return this.pool[index];
    }

    public final void loadPreferences()
    {
        // Opens the app-private preference file named "prefkey"; this must run before applying the
        // item that writes BattlePlayDate.
        this.prefs = this.context.getSharedPreferences("prefkey",
                Context.MODE_PRIVATE);
    }

    public final void applyItemEffect(String item, int mode) {
        // Mode 1 reads from the main view and mode 3 from the throne view; any other mode leaves
        // both null.
        PlayerStatus status = null;
        ParticleSystem particle = null;
        if (mode == 1) {
            status = this.mainView.getPlayer();
            particle = this.mainView.getParticleSystem();
        }
        if (mode == 3) {
            status = this.throneView.getPlayer();
            particle = this.throneView.getParticleSystem();
        }


        // Each check is a separate if on an exact name, so an item triggers at most one effect. An
        // unknown name changes nothing but still reaches the sound step. These four raise HP by
        // 20, 60 or 80, or refill it to the maximum, each with burst A.
        if (item.equals("ヒューマンブラッド")) {
            status.addHp(20);
            particle.startBurstA();
        }
        if (item.equals("ドラゴンブラッド")) {
            status.addHp(60);
            particle.startBurstA();
        }
        if (item.equals("デーモンブラッド")) {
            status.addHp(80);
            particle.startBurstA();
        }
        if (item.equals("キマイラブラッド")) {
            status.setHp(status.getMaxHp());
            particle.startBurstA();
        }
        // The matching four raise MP by 15, 30 or 50, or refill it to the maximum, each with burst
        // B.
        if (item.equals("ヒューマンブレイン")) {
            status.addMp(15);
            particle.startBurstB();
        }
        if (item.equals("ドラゴンブレイン")) {
            status.addMp(30);
            particle.startBurstB();
        }
        if (item.equals("デーモンブレイン")) {
            status.addMp(50);
            particle.startBurstB();
        }
        if (item.equals("キマイラブレイン")) {
            status.setMp(status.getMpMax());
            particle.startBurstB();
        }
        if (item.equals("サキュバスの想い")) {
            // Adds 30% of each maximum, truncated by the int cast: a max HP of 99 gives 29.7, so
            // 29 is added.
            status.addHp((int) (status.getMaxHp() * 0.3F));
            status.addMp((int) (status.getMpMax() * 0.3F));
            particle.startBurstA();
            particle.startBurstB();
        }
        if (item.equals("フェアリーティア")) {
            status.addHp(30);
            status.addMp(30);
            particle.startBurstA();
            particle.startBurstB();
        }
        if (item.equals("忘却の湧水")) {
            // Calls mainView even when mode is 3.
            this.mainView.onMenuOpen();
        }
        if (item.equals("闘争の証"))
        {
            // Writes 0 for BattlePlayDate in the preferences opened by loadPreferences; commit
            // writes synchronously.
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putLong("BattlePlayDate", 0L);
            editor.commit();
        }
        if (item.equals("闘争の証×5セット"))
        {
            // A bundle adds that many separate copies of the single item to the player's item
            // list.
            for (int i = 0; i < 5; i++)
            {
                status.items.add("闘争の証");
            }
        }
        if (item.equals("闘争の証×10セット"))
        {
            for (int i = 0; i < 10; i++)
            {
                status.items.add("闘争の証");
            }
        }
        // Each armor set appends its five named pieces to the item list in this order.
        if (item.equals("悪魔防具セット"))
        {
            status.items.add("オルアンドラス(悪魔)");
            status.items.add("セバルマーメイ(悪魔)");
            status.items.add("ローレラージェ(悪魔)");
            status.items.add("クロウラウム(悪魔)");
            status.items.add("ウァレフォル(悪魔)");
        }
        if (item.equals("死神防具セット"))
        {
            status.items.add("チェルノボーグ(死神)");
            status.items.add("リコアヌビス(死神)");
            status.items.add("エウブレウス(死神)");
            status.items.add("アステミクトラン(死神)");
            status.items.add("ディースパテル(死神)");
        }
        if (item.equals("フェアリーパウダー"))
        {
            // Sets lives to 3, then calls onEncounter on the main view whatever the mode; the next
            // item likewise always calls onMove on the main view.
            status.setLives(3);
            this.mainView.onEncounter();
        }
        if (item.equals("インビジブルマント")) {
            this.mainView.onMove();
        }


        // The sound plays after the effect step for every item, recognised or not, and only when
        // the selected view has sound enabled. Both calls use full volume, priority 0, no loop and
        // normal rate.
        if ((mode == 1) && (this.mainView.isSoundEnabled())) {
            SoundPool soundPool = this.mainView.getSoundPool();
            soundPool.play(this.mainView.getSoundId(4), 1.0F, 1.0F, 0, 0, 1.0F);
        }
        if ((mode == 3) && (this.throneView.isSoundEnabled())) {
            SoundPool soundPool = this.throneView.getSoundPool();
            soundPool.play(this.throneView.getFirstSoundId(), 1.0F, 1.0F, 0, 0, 1.0F);

        }
    }

    public final int[] getItemStats(String name) {
        // Starts as ten zeros, so a name that matches nothing returns all zeros.
        int[] result = new int[10];

        // At each index the exact name is tried before the "E " form, and the first index matching
        // either one ends the scan.
        for (int i = 0; i < itemCount; i++) {
            if (name.equals(ItemTable.itemNames[i])) {
                result[0] = ItemTable.itemStats[i][0];
                result[1] = ItemTable.itemStats[i][1];
                result[2] = ItemTable.itemStats[i][2];
                result[3] = ItemTable.itemStats[i][3];
                result[4] = ItemTable.itemStats[i][4];
                result[5] = ItemTable.itemStats[i][5];
                result[6] = ItemTable.itemStats[i][6];
                result[7] = ItemTable.itemStats[i][7];
                result[8] = ItemTable.itemStats[i][8];
                result[9] = ItemTable.itemStats[i][9];
                break;
            }

            // For an "E "-prefixed name only slot 0 is set, to 100, and the other nine stay 0
            // instead of copying the item's stats.
            if (name.equals("E " + ItemTable.itemNames[i])) {
                result[0] = 100;
                break;
            }
        }

        return result;
    }

    public final int getBaseValue(String name) {
        int result;

        // Unlike getItemStats, an "E "-prefixed name yields the item's real first stat here; 100
        // is returned only when nothing matches.
        for (int i = 0; i < itemCount; i++) {
            if (name.equals(ItemTable.itemNames[i])) {
                result = ItemTable.itemStats[i][0];
                return result;
            }

            if (name.equals("E " + ItemTable.itemNames[i])) {
                result = ItemTable.itemStats[i][0];
                return result;
            }
        }

        result = 100;
        return result;
    }

    public final int getPrice(String name) {
        // Gives 0 for an unknown name; "E "-prefixed names are not matched here, so they also give
        // 0.
        int result = 0;

        for (int i = 0; i < itemCount; i++) {
            if (name.equals(ItemTable.itemNames[i])) {
                result = ItemTable.itemPrices[i];
                break;
            }
        }

        return result;
    }

    /**
     * The item's icon drawable. Only exact names have one; prefixed or unknown names give 0.
     */
    public final int getImageResource(String name) {
        int result = 0;

        for (int i = 0; i < itemCount; i++) {
            if (name.equals(ItemTable.itemNames[i])) {
                result = ItemTable.imageIds[i];
                break;
            }
        }

        return result;
    }

    public final String getDisplayName(String orgName) {
        int i = 0;

        // Each entry matches the name as given or the name without its first two characters, so "E
        // X" finds X. The second test strips every name, not only prefixed ones.
        while (i < this.itemCount) {
            if (orgName.equals(ItemTable.itemNames[i])
                    || stripPrefix(orgName).equals(ItemTable.itemNames[i]))
                break;

            i++;
        }

        String result;

        // After a match, i indexes displayNames in step with itemNames. When nothing matches, i
        // ends at itemCount, and the empty string is returned if that equals displayNames.length.
        if (i != ItemTable.displayNames.length)
            result = ItemTable.displayNames[i];
        else {
            result = "";
        }

        return  result;
    }
}
