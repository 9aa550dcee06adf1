/*
 * Score callback that refreshes the player's battle panel from the server row. It decodes and
 * saves the win/loss record, picks the emblem drawable, shows the name, star rank and record, sets
 * win and loss achievements, and may call giveVictoryReward. A successful call always continues
 * with startBattleNoName, and a failed one shows a connection error toast and hides the progress
 * indicator.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.content.SharedPreferences.Editor;
import android.widget.Toast;

import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

final class BattleResultHandler implements ScoreCallback {
    final GameBattleWorld world;

    BattleResultHandler(GameBattleWorld gameBattleWorld) {
        this.world = gameBattleWorld;
    }

    @Override
    public final void onResult(boolean result) {

        if (result) {
            List<ScoreEntry> list = this.world.request.getResults();
            // An empty list skips all display updates but still falls through to
            // startBattleNoName.
            if (list.size() != 0) {
                ScoreEntry scoreEntry = list.get(0);
                // 勝数と敗数は一つの値にまとめられている
                long data3 = scoreEntry.getData3();
                // For example, 1200000035 decodes to 12 wins and 35 losses.
                BattleState.battleLoseNum = data3 % 100000000;
                BattleState.battleWinNum = data3 / 100000000;
                // Saved locally so BattleWinNum and BattleLoseNum match the server row.
                Editor edit = this.world.prefs.edit();
                edit.putLong("BattleWinNum", BattleState.battleWinNum);
                edit.putLong("BattleLoseNum", BattleState.battleLoseNum);
                edit.commit();
                // Emblem values 1 to 3 map to emblem2 to emblem4 and anything else to emblem1. The
                // _dp variant is used when hasFullEquipment() is true.
                switch (this.world.emblem) {
                    case 1:
                        if (this.world.hasFullEquipment()) {
                            this.world.myEmblem.setBackgroundResource(R.drawable.emblem2_dp);
                            break;
                        }
                        this.world.myEmblem.setBackgroundResource(R.drawable.emblem2);
                        break;
                    case 2:
                        if (this.world.hasFullEquipment()) {
                            this.world.myEmblem.setBackgroundResource(R.drawable.emblem3_dp);
                            break;
                        }
                        this.world.myEmblem.setBackgroundResource(R.drawable.emblem3);
                        break;
                    case 3:
                        if (this.world.hasFullEquipment()) {
                            this.world.myEmblem.setBackgroundResource(R.drawable.emblem4_dp);
                            break;
                        }
                        this.world.myEmblem.setBackgroundResource(R.drawable.emblem4);
                        break;
                    default:
                        if (this.world.hasFullEquipment()) {
                            this.world.myEmblem.setBackgroundResource(R.drawable.emblem1_dp);
                            break;
                        }
                        this.world.myEmblem.setBackgroundResource(R.drawable.emblem1);
                        break;
                }
                this.world.myCharName.setText(this.world.charName);
                // Rank points are the three digits just above the nine-digit date in data2. Each
                // 20 above 81 is a star, clamped to 1..10, so 181 gives 5 and 221 gives 7.
                long starNum = ((scoreEntry.getData2() / 1000000000) % 1000 - 81) / 20;
                if (starNum <= 1) {
                    starNum = 1;
                }
                if (starNum >= 11) {
                    starNum = 10;
                }
                // Stars fade in for the first min(starNum, 5) slots.
                for (int i = 0; i < 5; i++) {
                    if (starNum > i) {
                        GameBattleWorld.fadeImage(this.world.rankStars[i], true);
                    }
                }
                // Above five stars, the first starNum-5 slots switch to battle_rank_star_p, so 7
                // stars show all five with the first two changed.
                for (int i = 0; i < 5; i++) {
                    if (starNum - 5 > i) {
                        this.world.rankStars[i].setBackgroundResource(R.drawable.battle_rank_star_p);
                    }
                }
                this.world.myVictoryNum.setText(BattleState.battleWinNum + "勝" + BattleState.battleLoseNum + "敗");
                // Each threshold is checked on its own, so a high count sets every lower
                // achievement too. For example, 1000 wins sets Achieve39, Achieve38 and Achieve37.
                Editor edit2 = this.world.prefs.edit();
                if (((int) BattleState.battleWinNum) >= 5000) {
                    edit2.putBoolean("Achieve74", true);
                }
                if (((int) BattleState.battleWinNum) >= 1000) {
                    edit2.putBoolean("Achieve39", true);
                }
                if (((int) BattleState.battleWinNum) >= 100) {
                    edit2.putBoolean("Achieve38", true);
                }
                if (((int) BattleState.battleWinNum) > 0) {
                    edit2.putBoolean("Achieve37", true);
                }
                if (((int) BattleState.battleLoseNum) >= 5000) {
                    edit2.putBoolean("Achieve75", true);
                }
                if (((int) BattleState.battleLoseNum) >= 1000) {
                    edit2.putBoolean("Achieve42", true);
                }
                if (((int) BattleState.battleLoseNum) >= 100) {
                    edit2.putBoolean("Achieve41", true);
                }
                if (((int) BattleState.battleLoseNum) > 0) {
                    edit2.putBoolean("Achieve40", true);
                }
                edit2.commit();
                // The comparison uses the win count just decoded from the server row.
                if (BattleState.battleWinNum > this.world.victoryReward) {
                    GameBattleWorld.giveVictoryReward(this.world);
                }
            }
            this.world.startBattleNoName();
            return;
        }
        Toast.makeText(this.world, "サーバ接続に失敗しました。", Toast.LENGTH_SHORT).show();
        this.world.hideProgress();
    }
}
