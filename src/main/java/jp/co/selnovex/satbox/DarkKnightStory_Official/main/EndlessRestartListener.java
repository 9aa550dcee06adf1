/*
 * Restarts the endless dungeon after the dialog is confirmed. It saves the current endless or
 * event area number, sets the area to stage -1 at the last stored endless area, and writes player
 * HP and MP. It then relaunches MainActivity and finishes this one.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

final class EndlessRestartListener implements DialogInterface.OnClickListener {

  final MainActivity activity;

  EndlessRestartListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    activity.startActivity(intent);
    SharedPreferences.Editor editor = activity.prefs.edit();
    if(activity.playView.getArea().getStage() == -1)
      editor.putInt("EndlessArea", activity.playView.getArea().getAreaNumber());
    if(activity.playView.getArea().getStage() == -10)
      editor.putInt("EventArea", activity.playView.getArea().getAreaNumber());
    activity.playView.getArea().setStage(-1);
    // prefs.getInt reads only committed values, so the EndlessArea put above is not visible yet;
    // this yields the previously saved endless area, or 1 if none exists.
    activity.playView.getArea().setAreaNumber(activity.prefs.getInt("EndlessArea", 1));
    editor.putInt("Stage", -1);
    editor.putInt("MaxHp", activity.playView.getPlayer().getMaxHp());
    editor.putInt("Hp", activity.playView.getPlayer().getHp());
    editor.putInt("MaxMp", activity.playView.getPlayer().getMaxMp());
    editor.putInt("Mp", activity.playView.getPlayer().getMp());
    editor.commit();
    activity.finish();
  }
}
