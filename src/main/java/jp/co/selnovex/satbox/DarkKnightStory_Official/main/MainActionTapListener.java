/*
 * Opens the status dialog from the command button. It uses the same busy, reset and
 * pending-command checks as the battle button and the same dcSlotCount gate.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.view.View;

final class MainActionTapListener implements android.view.View.OnClickListener {

  final MainActivity activity;

  MainActionTapListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    if(activity.playView.isBusy()) {
      if(activity.playView.getBossSerifWindow().isFinished())
        activity.playView.advanceScene();
     return;
    }
    if(activity.playView.getState() == 4 || activity.playView.getState() == 7) {
      activity.playView.resetBattle();
      return;
    }
    if(activity.commandFlag || activity.playView.isBusy())
      return;
    // The dialog opens only when the counter is zero or below; opening it sets the counter back to
    // 6.
    if(activity.dcSlotCount <= 0) {
      activity.dcSlotCount = 6;
      MainActivity.showStatusDialog(activity);
    }
  }
}
