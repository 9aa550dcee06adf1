/*
 * Opens the auth-key dialog with a fresh text field. The positive button hands that field to
 * AuthKeyDialogClick, which reads it on click, while the negative button has no listener and only
 * closes the dialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.in_app_support;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class PassButtonListener
  implements View.OnClickListener
{
  final InAppSupportActivity activity;

  PassButtonListener(InAppSupportActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
    EditText authInput = new EditText(this.activity);
    this.activity.authKeyDialog = new AlertDialog.Builder(this.activity).setView(authInput).setNegativeButton(this.activity.getString(R.string.msg_quit), null).setPositiveButton(this.activity.getString(R.string.msg_yes), new AuthKeyDialogClick(this.activity, authInput)).setMessage("認証キーを入力してください。").setTitle("認証キー").show();
  }
}
