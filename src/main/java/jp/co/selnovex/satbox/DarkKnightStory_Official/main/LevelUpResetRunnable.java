/*
 * Undoes the stat points allocated at level-up and offers them again. The five allocations saved
 * in preferences are subtracted from the player, then the zeroed allocations and the resulting
 * stats are written back in one commit. Finally showLevelDialog opens with a point total derived
 * from the level. It runs when MainUiCallback.onItemsChanged posts it to the activity's handler.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.SharedPreferences;
import android.media.SoundPool;

final class LevelUpResetRunnable implements Runnable {
    final MainUiCallback owner;

    LevelUpResetRunnable(MainUiCallback o) {
        this.owner = o;
    }

    /**
     * Takes back every stat point given at level-up, saves the result, and offers the points again
     * through showLevelDialog.
     */
    public final void run() {
        // レベルアップで振り分けた能力値を取り消す
        int tmpatk = owner.activity.prefs.getInt(
                "LevelUpAtk", 0);
        int tmpdef = owner.activity.prefs.getInt(
                "LevelUpDef", 0);
        int tmpmagic = owner.activity.prefs.getInt(
                "LevelUpMagic", 0);
        int tmpmdef = owner.activity.prefs.getInt(
                "LevelUpMDef", 0);
        int tmpspeed = owner.activity.prefs.getInt(
                "LevelUpSpeed", 0);
        // Defense and magic defense each account for 2 max HP per point, and magic and magic
        // defense for 2 max MP per point. For example, def 3, mdef 2 and magic 1 lower max HP by
        // 10 and max MP by 6.
        owner.activity.playView.getPlayer().addMaxHp(-(tmpdef + tmpmdef) * 2);
        owner.activity.playView.getPlayer().addMaxMp(-(tmpmagic + tmpmdef) * 2);
        // HP and MP are refilled only after the maxima drop, so they end exactly at the reduced
        // maxima.
        owner.activity.playView.getPlayer().setHp(
                owner.activity.playView.getPlayer()
                        .getMaxHp());
        owner.activity.playView.getPlayer().setMp(
                owner.activity.playView.getPlayer()
                        .getMaxMp());
        // Each allocation is taken off the matching bonus, 1 to 5, in the same order as the
        // preference keys read above.
        owner.activity.playView.getPlayer().addItemBonus1(-tmpatk);
        owner.activity.playView.getPlayer().addItemBonus2(-tmpdef);
        owner.activity.playView.getPlayer().addItemBonus3(-tmpmagic);
        owner.activity.playView.getPlayer().addItemBonus4(-tmpmdef);
        owner.activity.playView.getPlayer().addItemBonus5(-tmpspeed);
        SharedPreferences.Editor editor = owner.activity.prefs
                .edit();
        // The allocation keys are zeroed in the same commit as the stats, so a repeated run reads
        // 0 and subtracts nothing more.
        editor.putInt("LevelUpAtk", 0);
        editor.putInt("LevelUpDef", 0);
        editor.putInt("LevelUpMagic", 0);
        editor.putInt("LevelUpMDef", 0);
        editor.putInt("LevelUpSpeed", 0);

        // The reduced bonuses, the maxima and the refilled HP and MP are saved so the preferences
        // match the in-memory player.
        editor.putInt("BaseAttack", owner.activity.playView
                .getPlayer().getItemBonus1());
        editor.putInt("BaseDefense", owner.activity.playView
                .getPlayer().getItemBonus2());
        editor.putInt("BaseMagic", owner.activity.playView
                .getPlayer().getItemBonus3());
        editor.putInt("BaseMagicDef", owner.activity.playView
                .getPlayer().getItemBonus4());
        editor.putInt("BaseSpeed", owner.activity.playView
                .getPlayer().getItemBonus5());
        editor.putInt("MaxHp", owner.activity.playView.getPlayer()
                .getMaxHp());
        editor.putInt("Hp", owner.activity.playView.getPlayer()
                .getHp());
        editor.putInt("MaxMp", owner.activity.playView.getPlayer()
                .getMaxMp());
        editor.putInt("Mp", owner.activity.playView.getPlayer()
                .getMp());

        // エディタをコミット
        editor.commit();

        // Points are three per level above 1, computed from the level rather than from the amounts
        // just removed. Level 5 gives 12 and level 1 gives 0.
        int point = (owner.activity.playView.getPlayer()
                .getLevel() - 1) * 3;
        MainActivity.showLevelDialog(owner.activity, "" + point, true);

        // Plays sound id 5 at 0.4 volume on both channels, with priority 0, no loop and normal
        // rate, only when sound is enabled.
        if (owner.activity.playView.isSoundEnabled()) {
            SoundPool pool = owner.activity.playView
                    .getSoundPool();
            pool.play(owner.activity.playView.getSoundId(5),
                    0.4f, 0.4f, 0, 0, 1.0f);
        }
    }
}
