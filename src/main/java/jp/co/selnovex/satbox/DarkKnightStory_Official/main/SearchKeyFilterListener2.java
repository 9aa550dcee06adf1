/*
 * Dialog key listener whose only effect is consuming the search key; all other keys are returned
 * unhandled to the dialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SearchKeyFilterListener2 implements DialogInterface.OnKeyListener {

  final MainActivity activity;

  SearchKeyFilterListener2(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    return keyCode == KeyEvent.KEYCODE_SEARCH;
  }
}
