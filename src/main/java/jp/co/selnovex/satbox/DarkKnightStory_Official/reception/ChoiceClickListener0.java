/*
 * Click listener for costume choice 0 in the reception costume dialog; it keeps the activity given
 * at construction, whose costumeDialog must be non-null when a click arrives.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.reception;

import android.view.View;

final class ChoiceClickListener0 implements View.OnClickListener {
  final ReceptionActivity activity;
  
  ChoiceClickListener0(ReceptionActivity receptionActivity)
  {
    this.activity = receptionActivity;
  }
  @Override
  public final void onClick(View view) {
    // Applies choice 0 through showCostumeSelectDialog, then closes the costume dialog.
    ReceptionActivity.showCostumeSelectDialog(activity, 0);
    activity.costumeDialog.dismiss();
  }
}
