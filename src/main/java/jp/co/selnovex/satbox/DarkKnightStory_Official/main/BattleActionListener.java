/*
 * Routes a tap on the battle command button to one outcome, checked in a fixed order. A running
 * scene only advances once the boss dialogue window has finished, and states 4 and 7 reset the
 * battle. Otherwise, outside a fight it may open the throne dialog, and in a stage-0 fight it
 * tries to escape. A successful escape first writes the current enemy's HP to the activity's
 * preferences under a key chosen by the enemy's name, then ends the battle and shows the escape
 * dialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.SharedPreferences;
import android.view.View;

final class BattleActionListener implements android.view.View.OnClickListener {

  /**
   * Owning activity; its flags, preferences and play view are read and changed directly.
   */
  final MainActivity activity;

  BattleActionListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    // While the view is busy, taps are used only to advance the scene, and only after the boss
    // dialogue window reports it is finished.
    if(activity.playView.isBusy()) {
      if(activity.playView.getBossSerifWindow().isFinished())
        activity.playView.advanceScene();
      return;
    }
    if(activity.playView.getState() == 4 || activity.playView.getState() == 7) {
      activity.playView.resetBattle();
      return;
    }
    // A pending command also swallows the tap.
    if(activity.commandFlag || activity.playView.isBusy())
      return;
    if(!activity.fighting) {
      // dcSlotCount is a gate shared with other listeners: the dialog opens only when it is zero
      // or below, and the gate is set back to 6 at the same time.
      if(activity.dcSlotCount <= 0) {
        activity.dcSlotCount = 6;
        MainActivity.showThroneDialog(activity);
      }
    } else
        if(activity.playView.getStage() == 0) {
          // A charged enemy blocks escape; the player only gets the no-escape dialog.
          if(activity.playView.getEnemy().isCharged()) {
            MainActivity.showNoEscapeDialog(activity);
          } else {
            // keep the remaining HP of boss enemies
            if("Ev.ダークナイト".equals(activity.playView.getEnemy().getName())) {
              SharedPreferences.Editor times = activity.prefs.edit();
              // The float casts keep the division from truncating: 30 HP of 120 is stored as 0.25,
              // not 0.
              times.putFloat("EventEnemyHpPer", (float)activity.playView.getEnemy().getHp() / (float)activity.playView.getEnemy().getMaxHp());
              times.commit();
            }
            if("幻黒魔獣サイクロプス".equals(activity.playView.getEnemy().getName())) {
              SharedPreferences.Editor times = activity.prefs.edit();
              times.putInt("CyclopsHp", activity.playView.getEnemy().getHp());
              times.commit();
            }
            if("幻黒魔獣ワイバーン".equals(activity.playView.getEnemy().getName())) {
              SharedPreferences.Editor times = activity.prefs.edit();
              times.putInt("DragonHp", activity.playView.getEnemy().getHp());
              times.commit();
            }
            if("幻黒魔獣ユニコーン".equals(activity.playView.getEnemy().getName())) {
              SharedPreferences.Editor times = activity.prefs.edit();
              times.putInt("UnicornHp", activity.playView.getEnemy().getHp());
              times.commit();
            }
            if("幻黒魔獣キマイラ".equals(activity.playView.getEnemy().getName())) {
              SharedPreferences.Editor times = activity.prefs.edit();
              times.putInt("ChimeraHp", activity.playView.getEnemy().getHp());
              times.commit();
            }
            if("幻黒魔獣アックスタイガー".equals(activity.playView.getEnemy().getName())) {
              SharedPreferences.Editor times = activity.prefs.edit();
              times.putInt("TigerHp", activity.playView.getEnemy().getHp());
              times.commit();
            }
            if("幻黒魔獣グリフォン".equals(activity.playView.getEnemy().getName())) {
              SharedPreferences.Editor times = activity.prefs.edit();
              times.putInt("GriffonHp", activity.playView.getEnemy().getHp());
              times.commit();
            }
            if("聖獣フェンリル".equals(activity.playView.getEnemy().getName())) {
              SharedPreferences.Editor times = activity.prefs.edit();
              times.putInt("FenrirHp", activity.playView.getEnemy().getHp());
              times.commit();
            }
            // The escape runs only after any boss HP has been saved.
            activity.playView.endBattle();
            MainActivity.showEscapeDialog(activity);
            // Called only after the escape dialog has been requested.
            activity.playView.getMessageWindow().updateState(false, true);
          }
        }
  }


  }
