package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_throne;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SearchKeyBlockListener implements DialogInterface.OnKeyListener {
   final Tutorial_ThroneActivity activity;

   SearchKeyBlockListener(Tutorial_ThroneActivity activity) {
      this.activity = activity;
   }

   @Override
   public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      // Returning true consumes the search key, and all other keys pass
      // through.
      return keyCode == KeyEvent.KEYCODE_SEARCH;
   }
}
