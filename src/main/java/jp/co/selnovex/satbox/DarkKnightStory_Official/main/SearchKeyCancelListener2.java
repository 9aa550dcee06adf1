/*
 * Dialog key listener that swallows KEYCODE_SEARCH by reporting it handled, while returning false
 * so all other keys pass through.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SearchKeyCancelListener2 implements DialogInterface.OnKeyListener {

  final MainActivity activity;

  SearchKeyCancelListener2(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    return keyCode == KeyEvent.KEYCODE_SEARCH;
  }
}
