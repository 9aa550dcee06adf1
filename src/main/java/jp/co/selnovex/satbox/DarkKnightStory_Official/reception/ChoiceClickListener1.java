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
    // Applies choice 1 through handleChoice, then closes the costume dialog.
    ReceptionActivity.handleChoice(activity, 1);
    activity.costumeDialog.dismiss();
  }
}
