/*
 * Handles the first of four stage buttons on one page of the map dialog. For slot 3 the stage is
 * (3 - 1) * 4 + 1 = 9. Picking the current stage shows the same-stage dialog. Any other stage
 * saves the destination and the area being left, switches the area to that stage at area 1,
 * relaunches MainActivity and finishes this one.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

final class StageSelectSlot1Listener implements android.view.View.OnClickListener {

  final MainActivity activity;

  /**
   * 1-based page number used to derive the stage; slot 1 gives stage 1.
   */
  private final int slot;

  StageSelectSlot1Listener(MainActivity activity, int slot) {
    this.activity = activity;
    this.slot = slot;
  }

  @Override
  public final void onClick(View view) {
    // first stage of this page of four
    int key = (slot - 1) * 4 + 1;
    // Choosing the stage already in play does not reload; the map dialog closes and the same-stage
    // dialog is shown.
    if(activity.playView.getArea().getStage() == key) {
      activity.mapDialog.dismiss();
      MainActivity.showSameStageDialog(activity, key);
    } else {
      // The new activity also receives the stage and area 1 as extras.
      Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra("Stage", key);
      intent.putExtra("Area", 1);
      activity.startActivity(intent);
      SharedPreferences.Editor editor = activity.prefs.edit();
      editor.putInt("Stage", key);
      editor.putInt("Area", 1);
      // Checked before setStage below, so the area being left is saved under the key for its mode:
      // endless (-1), event (-10) or a non-normal world area.
      if(activity.playView.getArea().getStage() == -1)
        editor.putInt("EndlessArea", activity.playView.getArea().getAreaNumber());
      if(activity.playView.getArea().getStage() == -10)
        editor.putInt("EventArea", activity.playView.getArea().getAreaNumber());
      if(!activity.playView.getArea().isNormalArea())
        editor.putInt("WorldArea", activity.playView.getArea().getAreaNumber());
      Log.d("Endless", (new StringBuilder("idou")).append(activity.playView.getArea().getAreaNumber()).toString());
      // The in-memory area mirrors the values written to preferences.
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
