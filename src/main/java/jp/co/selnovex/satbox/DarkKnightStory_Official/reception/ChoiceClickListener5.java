/*
 * Click listener for costume choice 5 in the reception costume dialog; it keeps the activity given
 * at construction, whose costumeDialog must be non-null on click.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.reception;

import android.view.View;

final class ChoiceClickListener5 implements View.OnClickListener { final ReceptionActivity activity;

ChoiceClickListener5(ReceptionActivity receptionActivity)
{
  this.activity = receptionActivity;
}

@Override
public final void onClick(View view)
{
  // Applies choice 5 through showCostumeSelectDialog, then closes the costume dialog.
  ReceptionActivity.showCostumeSelectDialog(activity, 5);
  activity.costumeDialog.dismiss();
}
}
