/*
 * Drives a 100 ms tick for ReceptionActivity: each startMessage lowers dialogCooldown by one while
 * it is positive and posts startMessage again to activity.handler, so a cooldown of 5 reaches 0
 * after about 500 ms; other messages dispatch normally.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.reception;

import android.os.Handler;
import android.os.Message;

final class ReceptionHandler extends Handler {
  final ReceptionActivity activity;
  
  ReceptionHandler(ReceptionActivity receptionActivity) {
    activity = receptionActivity;
  }
  
  @Override
  public final void dispatchMessage(Message message) {
    if (message.what == ReceptionActivity.startMessage)
    {
      if (activity.dialogCooldown > 0) {
        activity.dialogCooldown -= 1;
      }
      activity.handler.sendEmptyMessageDelayed(ReceptionActivity.startMessage, 100L);
    }
    else
    {
      super.dispatchMessage(message);
    }
  }
}
