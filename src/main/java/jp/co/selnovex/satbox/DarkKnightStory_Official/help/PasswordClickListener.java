/*
 * Opens a password dialog when the help screen's button is clicked, and its positive button passes
 * the activity and the input field to CheatCodeListener.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.help;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class PasswordClickListener  implements View.OnClickListener {
	final HelpActivity activity;

	PasswordClickListener(HelpActivity activity){
		this.activity=activity;
	}
	@Override
	public final void onClick(View view) {
		// A fresh field on each click, so no earlier entry carries over.
		EditText et=new EditText(activity);

        // パスワード入力ダイアログ表示
        new AlertDialog.Builder(activity)
			.setView(et)
			.setNegativeButton(activity.getString(R.string.msg_quit), null)
			.setPositiveButton(activity.getString(R.string.msg_yes),new CheatCodeListener(activity,et))
			.setMessage(activity.getString(R.string.help_password_input))
			.setTitle(activity.getString(R.string.help_password))
			.show();
	}
}
