/*
 * Key listener for the verification progress dialog; returning true for KEYCODE_BACK (4) consumes
 * that key, so the dialog stays up even though it is cancelable.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.in_app_support;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class AuthKeyKeyListener
  implements DialogInterface.OnKeyListener
{
  final InAppSupportActivity activity;

  AuthKeyKeyListener(InAppSupportActivity activity)
  {
    this.activity = activity;
  }
  
  public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    // 戻るキーを無効にする
    return keyCode == 4;
  }
}
