/*
 * Minute timer for the throne screen. Each initMessage heals the player by 1, except the first,
 * and then re-arms itself through the activity's updateHandler. tickCount is shared with the
 * activity and only marks whether a tick has happened.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.throne;

import android.os.Handler;
import android.os.Message;

final class TimerHandler extends Handler {
   final ThroneActivity activity;

   TimerHandler(ThroneActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void dispatchMessage(Message message) {
      if(message.what == ThroneActivity.initMessage) {
         // tickCount 0 means the first tick, which only starts the cycle. After 200 the count
         // resets, so 201 becomes 1 and then 2, and never returns to 0.
         if(this.activity.tickCount != 0) {
            if(this.activity.throneView != null && this.activity.throneView.getPlayerData() != null) {
               this.activity.throneView.getPlayerData().heal(1);
            }

            if(this.activity.tickCount > 200) {
               this.activity.tickCount = 1;
            }
         }

         this.activity.tickCount = this.activity.tickCount + 1;
         // re-arm the timer once a minute
         this.activity.updateHandler.sendEmptyMessageDelayed(ThroneActivity.initMessage, 60000L);
      } else {
         // All other message codes go to normal Handler dispatch.
         super.dispatchMessage(message);
      }

   }
}
