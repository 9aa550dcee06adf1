/*
 * Handles the help dialog's OK button with an empty onClick; pressing the button closes the dialog
 * and nothing else happens.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_champ_battle;

import android.content.DialogInterface;

final class HelpDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 特に何もしないでウィンドウが閉じるようにする
    }

    final ShowHelpDialogTask owner;

    HelpDialogClickListener(ShowHelpDialogTask paramx) {
        this.owner = paramx;
    }
}
