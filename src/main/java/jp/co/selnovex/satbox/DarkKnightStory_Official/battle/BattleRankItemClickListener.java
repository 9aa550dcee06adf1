package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.view.View;
import android.widget.AdapterView;

/**
 * Acts on the first tap only; initialized blocks later taps. Decodes the chosen entry into
 * BattleState and starts the battle.
 */
final class BattleRankItemClickListener implements AdapterView.OnItemClickListener {
    final BattleRankListLoader parent;

    BattleRankItemClickListener(BattleRankListLoader parent) {
        this.parent = parent;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        if (!parent.world.initialized) {
            parent.world.initialized = true;
            BattleRankEntry selectedEntry = (BattleRankEntry)parent.world.pendingList.get(position);

            BattleState.title = selectedEntry.getName();
            // appearance packs lastTick in the low 9 digits, then maxValue (3 digits), slotCount
            // (2), and slotIndex above. For example, 1203150123456789 gives 123456789, 150, 3 and
            // 12.
            long appearance = selectedEntry.getAppearance();
            BattleState.lastTick = appearance % 1000000000L;
            appearance = appearance / 1000000000L;
            BattleState.maxValue = (int)(appearance % 1000L);
            appearance = appearance / 1000L;
            BattleState.slotCount = (int)(appearance % 100L);
            BattleState.slotIndex = (int)(appearance / 100L);
            long stats = selectedEntry.getStats();
            // totalTick is the low 8 digits of stats, and elapsedTick the next 8.
            BattleState.totalTick = stats % 100000000L;
            BattleState.elapsedTick = stats / 100000000L % 100000000L;
            BattleState.rollTick = selectedEntry.getRank();
            // A rank of 100 or more sets isRetry.
            BattleState.isRetry = BattleState.rollTick >= 100L ? true : false;
            BattleState.startStrategy = false;

            if (!parent.world.newBattleRankFirstFlg) {
                if (184L < parent.world.eventTime) {
                    parent.world.startSelectedBattle();
                } else {
                    parent.world.retryBattle();
                }
            } else {
                parent.world.startFirstRankBattle();
                // startStrategy becomes true only after startFirstRankBattle has run.
                BattleState.startStrategy = true;
            }
        }
    }
}
