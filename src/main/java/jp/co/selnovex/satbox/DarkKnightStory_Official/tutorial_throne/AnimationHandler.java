/*
 * Blinks up to six command buttons of Tutorial_ThroneActivity, driven by message codes sent to the
 * activity's eventHandler. Codes 0 to 5 each swap one button between its base and _sub drawable.
 * Each also re-posts itself after 300 ms while that button's done flag is false; once the flag is
 * set, the next tick puts the _xml drawable on the button and stops posting. Codes 6 to 11 restart
 * the loop for button code minus 6, and code 12 sets every flag so all loops end.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_throne;

import android.os.Handler;
import android.os.Message;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class AnimationHandler extends Handler {
   final Tutorial_ThroneActivity activity;
   /**
    * Stop flags indexed by button, 0 to 5, all false at start; a loop started by sending its code
    * directly therefore runs until code 12 sets its flag.
    */
   private boolean[] done = new boolean[6];
   /**
    * Blink phase shared by all six loops, cycling 0, 1, 2, 3, 0; each tick of any loop advances it
    * by one.
    */
   private int frame;

   AnimationHandler(Tutorial_ThroneActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void dispatchMessage(Message msg) {
      switch(msg.what) {
      case 0:
         // An even phase shows the base drawable and an odd phase the _sub one.
         if(this.frame % 2 == 0) {
            this.activity.command1Button.setBackgroundResource(R.drawable.king_com);
         } else {
            this.activity.command1Button.setBackgroundResource(R.drawable.king_com_sub);
         }
         // The post-increment compares the old value, so at 3 the phase becomes 0 rather than 4.
         if(this.frame++ >= 3) {
            this.frame = 0;
         }
         // Posting the same code again is the only thing that keeps this loop alive; with done[0]
         // set, nothing is posted and the button stays on king_com_xml.
         if(!this.done[0]) {
            this.activity.eventHandler.sendEmptyMessageDelayed(0, 300L);
         } else {
            this.activity.command1Button.setBackgroundResource(R.drawable.king_com_xml);
         }
         break;
      // Same loop as code 0 for command2Button with done[1]; codes 2 to 5 repeat it for
      // command3Button to command6Button.
      case 1:
         if(this.frame % 2 == 0) {
            this.activity.command2Button.setBackgroundResource(R.drawable.check_com);
         } else {
            this.activity.command2Button.setBackgroundResource(R.drawable.check_com_sub);
         }
         if(this.frame++ >= 3) {
            this.frame = 0;
         }
         if(!this.done[1]) {
            this.activity.eventHandler.sendEmptyMessageDelayed(1, 300L);
         } else {
            this.activity.command2Button.setBackgroundResource(R.drawable.check_com_xml);
         }
         break;
      case 2:
         if(this.frame % 2 == 0) {
            this.activity.command3Button.setBackgroundResource(R.drawable.achieve_com);
         } else {
            this.activity.command3Button.setBackgroundResource(R.drawable.achieve_com_sub);
         }
         if(this.frame++ >= 3) {
            this.frame = 0;
         }
         if(!this.done[2]) {
            this.activity.eventHandler.sendEmptyMessageDelayed(2, 300L);
         } else {
            this.activity.command3Button.setBackgroundResource(R.drawable.achieve_com_xml);
         }
         break;
      case 3:
         if(this.frame % 2 == 0) {
            this.activity.command4Button.setBackgroundResource(R.drawable.present_com);
         } else {
            this.activity.command4Button.setBackgroundResource(R.drawable.present_com_sub);
         }
         if(this.frame++ >= 3) {
            this.frame = 0;
         }
         if(!this.done[3]) {
            this.activity.eventHandler.sendEmptyMessageDelayed(3, 300L);
         } else {
            this.activity.command4Button.setBackgroundResource(R.drawable.present_com_xml);
         }
         break;
      case 4:
         if(this.frame % 2 == 0) {
            this.activity.command5Button.setBackgroundResource(R.drawable.collect_com);
         } else {
            this.activity.command5Button.setBackgroundResource(R.drawable.collect_com_sub);
         }
         if(this.frame++ >= 3) {
            this.frame = 0;
         }
         if(!this.done[4]) {
            this.activity.eventHandler.sendEmptyMessageDelayed(4, 300L);
         } else {
            this.activity.command5Button.setBackgroundResource(R.drawable.collect_com_xml);
         }
         break;
      case 5:
         if(this.frame % 2 == 0) {
            this.activity.command6Button.setBackgroundResource(R.drawable.qwest_com);
         } else {
            this.activity.command6Button.setBackgroundResource(R.drawable.qwest_com_sub);
         }
         if(this.frame++ >= 3) {
            this.frame = 0;
         }
         if(!this.done[5]) {
            this.activity.eventHandler.sendEmptyMessageDelayed(5, 300L);
         } else {
            this.activity.command6Button.setBackgroundResource(R.drawable.qwest_com_xml);
         }
         break;
      // Clearing the flag lets the loop re-post itself, and removing queued code 0 messages before
      // sending a fresh one keeps a restart from running two loops for the same button; the first
      // tick comes without delay.
      case 6:
         this.done[0] = false;
         this.activity.eventHandler.removeMessages(0);
         this.activity.eventHandler.sendEmptyMessage(0);
         break;
      // Same restart as code 6 for index 1; codes 8 to 11 restart indexes 2 to 5.
      case 7:
         this.done[1] = false;
         this.activity.eventHandler.removeMessages(1);
         this.activity.eventHandler.sendEmptyMessage(1);
         break;
      case 8:
         this.done[2] = false;
         this.activity.eventHandler.removeMessages(2);
         this.activity.eventHandler.sendEmptyMessage(2);
         break;
      case 9:
         this.done[3] = false;
         this.activity.eventHandler.removeMessages(3);
         this.activity.eventHandler.sendEmptyMessage(3);
         break;
      case 10:
         this.done[4] = false;
         this.activity.eventHandler.removeMessages(4);
         this.activity.eventHandler.sendEmptyMessage(4);
         break;
      case 11:
         this.done[5] = false;
         this.activity.eventHandler.removeMessages(5);
         this.activity.eventHandler.sendEmptyMessage(5);
         break;
      // Queued ticks are not removed here: each loop ends when its next tick sees its flag set and
      // applies the _xml drawable instead of posting again.
      case 12:
         for(int i = 0; i < this.done.length; i++) {
            this.done[i] = true;
         }
      }
   }
}
