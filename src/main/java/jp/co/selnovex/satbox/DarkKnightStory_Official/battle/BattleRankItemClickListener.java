/*
 * Handles a tap on the opponent list. The first tap decodes the chosen entry's packed numbers into
 * the shared BattleState fields. It then shows an update dialog, submits the battle, or shows the
 * online-character warning, depending on the world's flags.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.view.View;
import android.widget.AdapterView;

final class BattleRankItemClickListener implements AdapterView.OnItemClickListener {
    final BattleRankListLoader parent;

    BattleRankItemClickListener(BattleRankListLoader parent) {
        this.parent = parent;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // initialized works as a one-shot latch, so further taps are ignored while it stays true.
        if (!parent.world.initialized) {
            parent.world.initialized = true;
            // position indexes pendingList, the same shuffled list the adapter was built from, so
            // the tapped row matches its entry.
            BattleRankEntry selectedEntry = (BattleRankEntry)parent.world.pendingList.get(position);

            BattleState.title = selectedEntry.getName();
            // appearance packs lastTick in the low 9 digits, then maxValue (3 digits), slotCount
            // (2), and enemyEmblem above. For example, 1203150123456789 gives 123456789, 150, 3 and
            // 12.
            long appearance = selectedEntry.getAppearance();
            BattleState.lastTick = appearance % 1000000000L;
            appearance = appearance / 1000000000L;
            BattleState.maxValue = (int)(appearance % 1000L);
            appearance = appearance / 1000L;
            BattleState.slotCount = (int)(appearance % 100L);
            BattleState.enemyEmblem = (int)(appearance / 100L);
            // stats and rank come from data3 and data4 of the server entry. The emblem taken above
            // (appearance divided by 10^14) is the same value BattleRankListLoader compares with
            // the player's emblem.
            long stats = selectedEntry.getStats();
            // enemyLosses is the low 8 digits of stats, and enemyWins the next 8.
            BattleState.enemyLosses = stats % 100000000L;
            BattleState.enemyWins = stats / 100000000L % 100000000L;
            BattleState.enemyLevel = selectedEntry.getRank();
            // A rank of 100 or more sets enemyUsesDpEmblem.
            BattleState.enemyUsesDpEmblem = BattleState.enemyLevel >= 100L ? true : false;
            // startStrategy is reset to false for every battle and set to true only in the
            // newBattleRankFirstFlg branch below.
            BattleState.startStrategy = false;

            if (!parent.world.newBattleRankFirstFlg) {
                // An eventTime above 184 shows the update dialog instead of submitting. For
                // example, 185 shows the dialog and 184 submits the battle.
                if (184L < parent.world.eventTime) {
                    GameBattleWorld.showUpdateDialog(parent.world);
                } else {
                    parent.world.submitBattle();
                }
            } else {
                GameBattleWorld.showOnlineCharWarning(parent.world);
                BattleState.startStrategy = true;
            }
        }
    }
}
