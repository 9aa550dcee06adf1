/*
 * Applies the stat points the player spread across the five fields once the dialog is clicked.
 * While pointText still shows points it reopens the point dialog instead. Otherwise it adds the
 * field values to the player's item bonuses, raises max HP and MP from them and refills both. It
 * then sets the per-stat up flags, adds the values to running level-up totals in preferences and
 * saves the stats. Last, it sets mode and state to 1 and shows the status dialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.util.Random;

final class NewGameDialogListener implements
        android.content.DialogInterface.OnClickListener {
    final MainActivity activity;

    /**
     * Used only by showLevelPointDialog when points remain unspent.
     */
    private final String label;

    /**
     * When false, max HP gets an extra random 1 to 4; it is also passed to both dialogs.
     */
    private final boolean randomStart;

    NewGameDialogListener(MainActivity activity, String label,
            boolean randomStart) {
        this.activity = activity;
        this.label = label;
        this.randomStart = randomStart;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Points are still unspent, so nothing is applied and showLevelPointDialog runs instead.
        if (Integer.parseInt(activity.pointText.getText().toString()) > 0) {
            MainActivity.showLevelPointDialog(activity, label, randomStart);
        } else {
            // Each field must hold integer text, or parseInt throws NumberFormatException and
            // nothing after that point runs.
            int atk = Integer.parseInt(activity.atkNum.getText().toString());
            activity.playView.getPlayer().addItemBonus1(atk);

            int def = Integer.parseInt(activity.defNum.getText().toString());
            activity.playView.getPlayer().addItemBonus2(def);

            int magic = Integer.parseInt(activity.magicNum.getText().toString());
            activity.playView.getPlayer().addItemBonus3(magic);

            int mdef = Integer.parseInt(activity.mdefNum.getText().toString());
            activity.playView.getPlayer().addItemBonus4(mdef);

            int speed = Integer.parseInt(activity.speedNum.getText().toString());
            activity.playView.getPlayer().addItemBonus5(speed);

            if (!this.randomStart) {
                Random r = new Random();
                // nextInt(4) yields 0 to 3, so the bonus is 1 to 4 HP.
                int rand = r.nextInt(4);
                activity.playView.getPlayer().addMaxHp(1 + rand);
            }

            // Max HP rises by twice defNum plus mdefNum, and max MP by twice magicNum plus
            // mdefNum. Example: defNum 2, mdefNum 1 and magicNum 3 give +6 HP and +8 MP.
            int mpHp = 0;
            mpHp += Integer.parseInt(activity.defNum.getText().toString());
            mpHp += Integer.parseInt(activity.mdefNum.getText().toString());
            activity.playView.getPlayer().addMaxHp(mpHp * 2);

            int mpMp = 0;
            mpMp += Integer.parseInt(activity.magicNum.getText().toString());
            mpMp += Integer.parseInt(activity.mdefNum.getText().toString());
            activity.playView.getPlayer().addMaxMp(mpMp * 2);

            /* HPとMPを最大値に戻す */
            activity.playView.getPlayer().setHp(activity.playView.getPlayer().getMaxHp());
            activity.playView.getPlayer().setMp(activity.playView.getPlayer().getMaxMp());

            // All five flags are cleared first so a flag from an earlier allocation does not stay
            // set when its field is now 0.
            activity.attackUpFlag = false;
            activity.defenceUpFlag = false;
            activity.magicUpFlag = false;
            activity.mdefUpFlag = false;
            activity.speedUpFlag = false;

            if (Integer.parseInt(activity.atkNum.getText().toString()) > 0) {
                activity.attackUpFlag = true;
            }
            if (Integer.parseInt(activity.defNum.getText().toString()) > 0) {
                activity.defenceUpFlag = true;
            }
            if (Integer.parseInt(activity.magicNum.getText().toString()) > 0) {
                activity.magicUpFlag = true;
            }
            if (Integer.parseInt(activity.mdefNum.getText().toString()) > 0) {
                activity.mdefUpFlag = true;
            }
            if (Integer.parseInt(activity.speedNum.getText().toString()) > 0) {
                activity.speedUpFlag = true;
            }

            int sumAtk;
            int sumDef;
            int sumMagic;
            int sumMdef;
            int sumSpeed;

            // Each total defaults to 0 when nothing was saved before, and each run adds this
            // allocation on top.
            sumAtk = activity.prefs.getInt("LevelUpAtk", 0);
            sumDef = activity.prefs.getInt("LevelUpDef", 0);
            sumMagic = activity.prefs.getInt("LevelUpMagic", 0);
            sumMdef = activity.prefs.getInt("LevelUpMDef", 0);
            sumSpeed = activity.prefs.getInt("LevelUpSpeed", 0);

            sumAtk += Integer.parseInt(activity.atkNum.getText().toString());
            sumDef += Integer.parseInt(activity.defNum.getText().toString());
            sumMagic += Integer.parseInt(activity.magicNum.getText()
                    .toString());
            sumMdef += Integer.parseInt(activity.mdefNum.getText().toString());
            sumSpeed += Integer.parseInt(activity.speedNum.getText()
                    .toString());

            SharedPreferences.Editor edit = activity.prefs.edit();

            edit.putInt("LevelUpAtk", sumAtk);
            edit.putInt("LevelUpDef", sumDef);
            edit.putInt("LevelUpMagic", sumMagic);
            edit.putInt("LevelUpMDef", sumMdef);
            edit.putInt("LevelUpSpeed", sumSpeed);

            // The Base values are read after addItemBonus1 to addItemBonus5, so they include the
            // points added above.
            edit.putInt("BaseAttack", activity.playView.getPlayer().getItemBonus1());
            edit.putInt("BaseDefense", activity.playView.getPlayer().getItemBonus2());
            edit.putInt("BaseMagic", activity.playView.getPlayer().getItemBonus3());
            edit.putInt("BaseMagicDef", activity.playView.getPlayer().getItemBonus4());
            edit.putInt("BaseSpeed", activity.playView.getPlayer().getItemBonus5());

            // HP and MP are saved after the refill, so Hp equals MaxHp and Mp equals MaxMp at this
            // point.
            edit.putInt("MaxHp", activity.playView.getPlayer().getMaxHp());
            edit.putInt("Hp", activity.playView.getPlayer().getHp());
            edit.putInt("MaxMp", activity.playView.getPlayer().getMaxMp());
            edit.putInt("Mp", activity.playView.getPlayer().getMp());
            edit.putInt("Level", activity.playView.getPlayer().getLevel());
            edit.putFloat("Exp", activity.playView.getPlayer().getExp());

            // commit() is synchronous, so the stats are saved before the mode and state change and
            // before showStatusUpDialog runs.
            edit.commit();

            activity.playView.getPlayer().setMode(1);
            activity.playView.getPlayer().setState(1);

            MainActivity.showStatusUpDialog(activity, randomStart);
        }
    }
}
