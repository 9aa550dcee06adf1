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
      // 84 is KeyEvent.KEYCODE_SEARCH. Returning true consumes it, and all other keys pass
      // through.
      return keyCode == 84;
   }
}
