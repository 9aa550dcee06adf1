/*
 * Confirms the stat-allocation dialog. If unspent points remain, it reopens the dialog through
 * showStatDialog with the same mode and flag. Otherwise it reads the five allotted values from the
 * activity's TextViews and adds them to the player. It then raises max HP and MP, refills both,
 * and sets the activity's five up-flags. Finally it saves running totals and the player's current
 * stats to SharedPreferences and opens the status-up dialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.util.Random;

final class StatConfirmListener implements DialogInterface.OnClickListener {
    final Tutorial_MainActivity activity;
    /**
     * When false, confirming also adds a random 1 to 4 to max HP; it is also passed on to both
     * follow-up dialogs.
     */
    private final boolean rollBonus;
    /**
     * Used only when the dialog has to be shown again.
     */
    private final String mode;

    StatConfirmListener(Tutorial_MainActivity activity, String mode, boolean rollBonus) {
        this.activity = activity;
        this.mode = mode;
        this.rollBonus = rollBonus;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (Integer.parseInt(this.activity.pointText.getText().toString()) > 0) {
            // ポイントが余っている → statDialog再表示
            Tutorial_MainActivity.showStatDialog(this.activity, this.mode, this.rollBonus);
        } else {
            // ポイント振分完了
            int newAtk = Integer.parseInt(this.activity.atkNumText.getText().toString());
            this.activity.mainView.getPlayer().addExtraStatOne(newAtk);
            int newDef = Integer.parseInt(this.activity.defNumText.getText().toString());
            this.activity.mainView.getPlayer().addExtraStatTwo(newDef);
            int newMatk = Integer.parseInt(this.activity.magicNumText.getText().toString());
            this.activity.mainView.getPlayer().addExtraStatThree(newMatk);
            int newMdef = Integer.parseInt(this.activity.mdefNumText.getText().toString());
            this.activity.mainView.getPlayer().addExtraStatFour(newMdef);
            int newSpd = Integer.parseInt(this.activity.speedNumText.getText().toString());
            this.activity.mainView.getPlayer().addExtraStatFive(newSpd);
            // nextInt(4) returns 0 to 3, so luc + 1 adds between 1 and 4 max HP.
            if (!this.rollBonus) {
                Random rnd = new Random();
                int luc = rnd.nextInt(4);
                this.activity.mainView.getPlayer().addMaxHp(luc + 1);
            }
            // Max HP grows by twice defence plus magic defence, so defence 3 and magic defence 2
            // add 10.
            int hp = Integer.parseInt(this.activity.defNumText.getText().toString()) + 0 + Integer.parseInt(this.activity.mdefNumText.getText().toString());
            this.activity.mainView.getPlayer().addMaxHp(hp * 2);
            // Max MP grows by twice magic plus magic defence, so magic 4 and magic defence 1 add 10.
            int mp = Integer.parseInt(this.activity.magicNumText.getText().toString()) + 0 + Integer.parseInt(this.activity.mdefNumText.getText().toString());
            this.activity.mainView.getPlayer().addMaxMp(mp * 2);
            // The refill comes after both maximums have grown, so the player leaves the dialog at
            // full HP and MP.
            this.activity.mainView.getPlayer().setHp(this.activity.mainView.getPlayer().getMaxHp());
            this.activity.mainView.getPlayer().setMp(this.activity.mainView.getPlayer().getMpMax());
            // All five flags are cleared first and then set only for stats that received at least
            // one point; for example, attack 2 and defence 0 set only attackUp.
            this.activity.attackUp = false;
            this.activity.defenceUp = false;
            this.activity.magicUp = false;
            this.activity.magicDefUp = false;
            this.activity.speedUp = false;
            if (Integer.parseInt(this.activity.atkNumText.getText().toString()) > 0) this.activity.attackUp = true;
            if (Integer.parseInt(this.activity.defNumText.getText().toString()) > 0) this.activity.defenceUp = true;
            if (Integer.parseInt(this.activity.magicNumText.getText().toString()) > 0) this.activity.magicUp = true;
            if (Integer.parseInt(this.activity.mdefNumText.getText().toString()) > 0) this.activity.magicDefUp = true;
            if (Integer.parseInt(this.activity.speedNumText.getText().toString()) > 0) this.activity.speedUp = true;
            // LevelUp* keys hold running totals across confirmations: a stored 3 plus 2 new attack
            // points writes 5. A missing key counts as 0.
            int prevAtk = this.activity.prefs.getInt("LevelUpAtk", 0);
            int prevDef = this.activity.prefs.getInt("LevelUpDef", 0);
            int prevMatk = this.activity.prefs.getInt("LevelUpMagic", 0);
            int prevMdef = this.activity.prefs.getInt("LevelUpMDef", 0);
            int prevSpd = this.activity.prefs.getInt("LevelUpSpeed", 0);
            int atkDiff = prevAtk + Integer.parseInt(this.activity.atkNumText.getText().toString());
            int defDiff = prevDef + Integer.parseInt(this.activity.defNumText.getText().toString());
            int matkDiff = prevMatk + Integer.parseInt(this.activity.magicNumText.getText().toString());
            int mdefDiff = prevMdef + Integer.parseInt(this.activity.mdefNumText.getText().toString());
            int spdDiff = prevSpd + Integer.parseInt(this.activity.speedNumText.getText().toString());
            SharedPreferences.Editor editor = this.activity.prefs.edit();
            editor.putInt("LevelUpAtk", atkDiff);
            editor.putInt("LevelUpDef", defDiff);
            editor.putInt("LevelUpMagic", matkDiff);
            editor.putInt("LevelUpMDef", mdefDiff);
            editor.putInt("LevelUpSpeed", spdDiff);
            // Base* keys store the player's values after this allocation was added, not the
            // amounts added this time.
            editor.putInt("BaseAttack", this.activity.mainView.getPlayer().getExtraStatOne());
            editor.putInt("BaseDefense", this.activity.mainView.getPlayer().getExtraStatTwo());
            editor.putInt("BaseMagic", this.activity.mainView.getPlayer().getExtraStatThree());
            editor.putInt("BaseMagicDef", this.activity.mainView.getPlayer().getExtraStatFour());
            editor.putInt("BaseSpeed", this.activity.mainView.getPlayer().getExtraStatFive());
            editor.putInt("MaxHp", this.activity.mainView.getPlayer().getMaxHp());
            editor.putInt("Hp", this.activity.mainView.getPlayer().getHp());
            editor.putInt("MaxMp", this.activity.mainView.getPlayer().getMpMax());
            editor.putInt("Mp", this.activity.mainView.getPlayer().getMp());
            editor.putInt("Level", this.activity.mainView.getPlayer().getLevel());
            editor.putFloat("Exp", this.activity.mainView.getPlayer().getExp());
            // commit writes synchronously before the player is updated and the next dialog opens.
            editor.commit();
            this.activity.mainView.getPlayer().setState(1);
            this.activity.mainView.getPlayer().setMode(1);
            // rollBonus is passed on so the status-up dialog receives the same flag.
            Tutorial_MainActivity.showStatusUpDialog(this.activity, this.rollBonus);
        }
    }
}
