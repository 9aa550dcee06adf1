/*
 * Dialog key listener that returns true for KEYCODE_SEARCH, stopping further handling, and false
 * for any other key code, which the dialog then processes.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SearchKeyHandlerListener implements DialogInterface.OnKeyListener {

  final MainActivity activity;

  SearchKeyHandlerListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    if(keyCode == KeyEvent.KEYCODE_SEARCH)
      return true;
    else
      return false;
  }
}
