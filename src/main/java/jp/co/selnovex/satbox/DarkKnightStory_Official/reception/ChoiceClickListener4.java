/*
 * Click listener for costume choice 4 in the reception costume dialog; it keeps the activity given
 * at construction, whose costumeDialog must be non-null on click.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.reception;

import android.view.View;

final class ChoiceClickListener4 implements View.OnClickListener { final ReceptionActivity activity;

ChoiceClickListener4(ReceptionActivity receptionActivity)
{
  this.activity = receptionActivity;
}

@Override
public final void onClick(View view)
{
  // Applies choice 4 through showCostumeSelectDialog, then closes the costume dialog.
  ReceptionActivity.showCostumeSelectDialog(activity, 4);
  activity.costumeDialog.dismiss();
}
}
