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
    // While an event runs, it takes every tap. The text advances only when it can, and the tap
    // never reaches the commands.
    if(activity.playView.isEventRunning()) {
      if(activity.playView.getEventText().canAdvance())
        activity.playView.advanceEvent();
      return;
    }
    // In screen states 4 and 7, the tap goes to the play view instead of the item list.
    if(activity.playView.getScreenState() == 4 || activity.playView.getScreenState() == 7) {
      activity.playView.onScreenTap();
      return;
    }
    // The item list opens only when no command, attack effect, magic effect or busy state is in
    // progress.
    if(activity.commandFlag)
      return;
    if(activity.playView.getAttackEffect().isRunning() || activity.playView.getMagicEffect().isActive() || activity.playView.isBusy())
      return;
    activity.playView.getPlayer().setActionMode(1);
    activity.hideCommandButtons();
    ImageView itemIcon = activity.itemNameImage;
    activity.playView.getItemInfo();
    itemIcon.setBackgroundResource(R.drawable.sort_icon);
    activity.itemLayout.setVisibility(View.VISIBLE);
    MainActivity.fadeView(activity.areaBar, false);
    MainActivity.fadeView(activity.areaProgress, false);
    activity.playView.setItemMode(true);
    activity.playView.getMessageWindow().setMessage((String) null);
  }
}
