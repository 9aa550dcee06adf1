/*
 * Dialog key listener that reports the search key as handled, so the dialog ignores it, and
 * returns false for every other key.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SearchKeyDropListener implements DialogInterface.OnKeyListener {

  final MainActivity activity;

  SearchKeyDropListener(MainActivity activity) {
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
