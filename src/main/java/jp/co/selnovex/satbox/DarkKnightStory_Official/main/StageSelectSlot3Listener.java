/*
 * Handles the third of four stage buttons on a map dialog page. For slot 3 the stage is (3 - 1) *
 * 4 + 3 = 11. Picking the current stage shows the same-stage dialog. Any other stage saves the
 * destination and the area being left, resets the area to that stage at area 1, relaunches
 * MainActivity and finishes this one.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

final class StageSelectSlot3Listener implements android.view.View.OnClickListener {

  final MainActivity activity;

  /**
   * 1-based page number; slot 1 gives stage 3.
   */
  private final int slot;

  StageSelectSlot3Listener(MainActivity activity, int slot) {
    this.activity = activity;
    this.slot = slot;
  }

  @Override
  public final void onClick(View view) {
    // third stage of this page of four
    int key = (slot - 1) * 4 + 3;
    // Choosing the stage already in play does not reload; the same-stage dialog is shown after the
    // map dialog closes.
    if(activity.playView.getArea().getStage() == key) {
      activity.mapDialog.dismiss();
      MainActivity.showSameStageDialog(activity, key);
    } else {
      Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra("Stage", key);
      intent.putExtra("Area", 1);
      activity.startActivity(intent);
      SharedPreferences.Editor editor = activity.prefs.edit();
      editor.putInt("Stage", key);
      editor.putInt("Area", 1);
      // These checks run before setStage, so the area being left is stored under EndlessArea,
      // EventArea or WorldArea according to its mode.
      if(activity.playView.getArea().getStage() == -1)
        editor.putInt("EndlessArea", activity.playView.getArea().getAreaNumber());
      if(activity.playView.getArea().getStage() == -10)
        editor.putInt("EventArea", activity.playView.getArea().getAreaNumber());
      if(!activity.playView.getArea().isNormalArea())
        editor.putInt("WorldArea", activity.playView.getArea().getAreaNumber());
      activity.playView.getArea().setStage(key);
      activity.playView.getArea().setAreaNumber(1);
      activity.playView.getArea().setNormalArea(true);
      editor.putBoolean("NormalArea", true);
      editor.commit();
      // The map dialog is dismissed before finishing the activity that owns it.
      activity.mapDialog.dismiss();
        activity.finish();
    }
  }

}
