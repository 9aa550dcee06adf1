/*
 * Opens the item panel when the command button is tapped and no scene, reset, command or effect is
 * in progress. It switches the player to action mode 1, refreshes the command icons, shows the
 * item layout with the sort icon, and fades out the area bar and gauge. Finally it sets the view's
 * hold flag and clears the message window.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.view.View;
import android.widget.ImageView;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class MainActionClickListener2 implements android.view.View.OnClickListener {

  final MainActivity activity;

  MainActionClickListener2(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    // Taps during a busy scene only advance it, and only once the boss dialogue has finished.
    if(activity.playView.isBusy()) {
      if(activity.playView.getBossSerifWindow().isFinished())
        activity.playView.advanceScene();
      return;
    }
    if(activity.playView.getState() == 4 || activity.playView.getState() == 7) {
      activity.playView.resetBattle();
      return;
    }
    if(activity.commandFlag)
      return;
    // Does nothing while a slash or magic effect is still playing.
    if(activity.playView.getSlashEffect().isRunning() || activity.playView.getMagicEffects().isActive() || activity.playView.isBusy())
      return;
    activity.playView.getPlayer().setActionMode(1);
    // The icons are refreshed after the action mode changes, so they reflect mode 1.
    activity.updateCommandIcons();
    ImageView itemIcon = activity.itemNameImage;
    activity.playView.getItemInfoPanel();
    itemIcon.setBackgroundResource(R.drawable.sort_icon);
    activity.itemLayout.setVisibility(View.VISIBLE);
    MainActivity.fadeView(activity.areaBar, false);
    MainActivity.fadeView(activity.areaGauge, false);
    activity.playView.setHoldFlag(true);
    activity.playView.getMessageWindow().clear();
  }
}
