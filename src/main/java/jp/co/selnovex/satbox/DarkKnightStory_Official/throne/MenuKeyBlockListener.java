/*
 * Dialog key listener that swallows the search key and returns false for every other key, so menu
 * dialogs respond normally to those keys.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.throne;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class MenuKeyBlockListener implements DialogInterface.OnKeyListener {
   final ThroneActivity activity;

   MenuKeyBlockListener(ThroneActivity activity) {
      this.activity = activity;
   }

   @Override
   public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      // Consuming the search key keeps the dialog open
      return keyCode == KeyEvent.KEYCODE_SEARCH;
   }
}
