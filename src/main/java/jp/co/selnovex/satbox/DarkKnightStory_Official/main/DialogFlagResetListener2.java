package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;

/**
 * Resets the dialog-open flag when the dialog button is pressed
 */
final class DialogFlagResetListener2 implements DialogInterface.OnClickListener {
    final MainActivity activity;

    /**
     * Constructor
     */
    DialogFlagResetListener2(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which){
        // Any button clears the flag, whatever its index in which, so mapDialogOpen is false once
        // the dialog is answered.
        activity.mapDialogOpen = false;
    }
}
