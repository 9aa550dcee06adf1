/*
 * Score callback that grants login bonuses from server time before a battle. If the server
 * timestamp equals the stored LoginCheckDay, no bonus is given. Otherwise it derives a day number,
 * updates the streak and daily bonus, and stores the timestamp. In both branches a name with
 * spaces or a newline goes to showNameWarning, and any other name goes to startBattle.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.content.SharedPreferences.Editor;
import android.util.Log;
import android.widget.Toast;

import java.util.List;

import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

final class DailyLoginCheck implements ScoreCallback {
    final GameBattleWorld world;

    DailyLoginCheck(GameBattleWorld gameBattleWorld) {
        this.world = gameBattleWorld;
    }

    @Override
    public final void onResult(boolean result) {
        if (result) {
            List<ScoreEntry> list = this.world.request.getResults();
            // Exact millisecond equality with the last stored check marks a repeat of the same
            // server reading.
            if (list.get(0).getDate().getTime() == this.world.prefs.getLong("LoginCheckDay", 0)) {
                if (this.world.charName.indexOf(" ") != -1 || this.world.charName.indexOf("　") != -1 || this.world.charName.indexOf("\n") != -1) {
                    this.world.showNameWarning();
                } else {
                    this.world.startBattle();
                }
            } else {
                // サーバ時刻から日数を求める
                int time = (int) (list.get(0).getDate().getTime() / 86400000);
                Log.d("today", "" + time);
                // A LoginDay one less than today counts as consecutive; a gap or a repeat of the
                // same day resets LoginNum to 0.
                if (time - 1 == this.world.prefs.getInt("LoginDay", 0)) {
                    Editor edit = this.world.prefs.edit();
                    edit.putInt("LoginNum", this.world.prefs.getInt("LoginNum", 0) + 1);
                    edit.commit();
                    // LoginNum is read again after the commit, so a streak rising from 3 to 4
                    // already gets the continued bonus.
                    if (this.world.prefs.getInt("LoginNum", 0) >= 4) {
                        GameBattleWorld.giveContinueBattleBonus(this.world);
                    } else {
                        GameBattleWorld.giveContinuityBonus(this.world);
                    }
                    edit.putInt("LoginDay", time);
                    edit.commit();
                    // Setting loginDay here makes the next time != loginDay test false, so a
                    // consecutive day does not also get giveBattleBonus.
                    this.world.loginDay = time;
                } else {
                    Editor edit2 = this.world.prefs.edit();
                    edit2.putInt("LoginNum", 0);
                    edit2.commit();
                }
                if (time != this.world.loginDay) {
                    GameBattleWorld.giveBattleBonus(this.world);
                    Editor edit3 = this.world.prefs.edit();
                    edit3.putInt("LoginDay", time);
                    edit3.commit();
                }
                Editor edit4 = this.world.prefs.edit();
                // Storing the raw server time sends the next call with the same reading into the
                // first branch.
                edit4.putLong("LoginCheckDay", list.get(0).getDate().getTime());
                edit4.commit();

                if (this.world.charName.indexOf(" ") != -1 || this.world.charName.indexOf("　") != -1 || this.world.charName.indexOf("\n") != -1) {
                    this.world.showNameWarning();
                    return;
                }
                this.world.startBattle();
            }
        } else {
            Toast.makeText(this.world, "サーバ接続に失敗しました。", Toast.LENGTH_SHORT).show();
            this.world.hideProgress();
        }
    }
}
