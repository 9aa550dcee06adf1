/*
 * Click listener for costume choice 1 in the reception costume dialog; it keeps the activity given
 * at construction, whose costumeDialog must be non-null when a click arrives.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.reception;

import android.view.View;

final class ChoiceClickListener1 implements View.OnClickListener {
  final ReceptionActivity activity;
  
  ChoiceClickListener1(ReceptionActivity receptionActivity)
  {
    this.activity = receptionActivity;
  }
  @Override
  public final void onClick(View view) {
    // Applies choice 1 through showCostumeSelectDialog, then closes the costume dialog.
    ReceptionActivity.showCostumeSelectDialog(activity, 1);
    activity.costumeDialog.dismiss();
  }
}
