/*
 * Positive-button handler of the auth-key dialog: it reads the input's text at click time and
 * passes it to verifyAuthKey, even when it is empty.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.in_app_support;

import android.content.DialogInterface;
import android.widget.EditText;

final class AuthKeyDialogClick
  implements DialogInterface.OnClickListener
{
  final InAppSupportActivity activity;

  AuthKeyDialogClick(InAppSupportActivity activity, EditText authInput)
  {
    this.activity = activity;
    this.authInput = authInput;
  }
  
  public final void onClick(DialogInterface dialog, int which)
  {
    this.activity.verifyAuthKey(this.authInput.getText().toString());
  }
  
  private final EditText authInput;

}
