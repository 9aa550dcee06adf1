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
  // Applies choice 4 through handleChoice, then closes the costume dialog.
  ReceptionActivity.handleChoice(activity, 4);
  activity.costumeDialog.dismiss();
}
}
