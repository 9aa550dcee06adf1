/*
 * Back-key listener for the waiting spinner that WaitingStartListener shows; it reaches the screen
 * through the owning listener's owner_ and returns to reception when the back key is released.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bluetooth;

import android.content.DialogInterface;
import android.view.KeyEvent;

	final class WaitingBackKeyListener implements DialogInterface.OnKeyListener  {

		WaitingBackKeyListener(WaitingStartListener owner) {owner_ = owner;}

		final WaitingStartListener owner_;

		@Override
		public final boolean onKey(DialogInterface dialog_, int keyCode_, KeyEvent event_) {
			if(keyCode_ == KeyEvent.KEYCODE_BACK && event_.getAction() == KeyEvent.ACTION_UP) {
				owner_.owner_.returnToReception();
			}
		    return false;
		}
	};
