/*
 * Dialog button handler that hands off to the title activity's sendNameCheck, ignoring the dialog
 * and the button index.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.title;

import android.content.DialogInterface;

final class SaveSettingsListener implements DialogInterface.OnClickListener {
    final TitleActivity activity;

    SaveSettingsListener(TitleActivity a) {
        activity = a;
    }

    public final void onClick(DialogInterface arg0, int arg1) {
        String input = activity.charName;
        activity.sendNameCheck();
    }
}
