/*
 * Positive-button handler for the name entry dialog. It checks the activity's nameInput text and,
 * when the name is valid, stores it in charName, shows a progress dialog and calls
 * registerCharacter. Invalid input opens an error dialog instead, and that dialog's OK button
 * restarts the title screen.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.title;

import android.app.AlertDialog;
import android.content.DialogInterface;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class NameInputConfirmListener implements DialogInterface.OnClickListener {
    final TitleActivity activity;

    NameInputConfirmListener(TitleActivity a) {
        activity = a;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // Rejects any half-width space, full-width space (U+3000) or newline. Tabs and other
        // whitespace are not checked.
        if (activity.nameInput.getText().toString().indexOf(" ") == -1
                && activity.nameInput.getText().toString().indexOf("　") == -1
                && activity.nameInput.getText().toString().indexOf("\n") == -1) {

            // Length counts chars, so "ABCDEF" (6) passes and "ABCDEFG" (7) fails. Empty input
            // also goes to the name-too-long dialog.
            if (activity.nameInput.length() <= 6 && activity.nameInput.length() > 0) {
                activity.charName = activity.nameInput.getText().toString();
                // The progress dialog is shown before the request starts, so it is already visible
                // when the request runs.
                TitleActivity.showProgress(activity, "通信処理中です...");
                activity.registerCharacter();
            } else {
                new AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.dialog_input_name_long))
                        .setPositiveButton("OK", new LongNameRetryListener(this))
                        .show();
            }
        } else {
            new AlertDialog.Builder(activity)
                    .setTitle("半角、全角スペース、改行は使えません。")
                    .setPositiveButton("OK", new InvalidNameRetryListener(this))
                    .show();
        }
    }
}
