/*
 * Dialog key listener that blocks the search key by returning true for it, while every other key
 * returns false and continues to the dialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SearchKeyIgnoreListener2 implements DialogInterface.OnKeyListener {

  final MainActivity activity;

  SearchKeyIgnoreListener2(MainActivity activity) {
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
