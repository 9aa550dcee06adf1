/*
 * Key listener for a throne dialog. It returns true only for the search key, so every other key
 * gets its default dialog handling; the activity reference is kept but not read here.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.throne;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class CancelKeyBlockListener implements DialogInterface.OnKeyListener {
   final ThroneActivity activity;

   CancelKeyBlockListener(ThroneActivity activity) {
      this.activity = activity;
   }

   @Override
   public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      // Consuming the search key keeps the dialog open
      return keyCode == KeyEvent.KEYCODE_SEARCH;
   }
}
