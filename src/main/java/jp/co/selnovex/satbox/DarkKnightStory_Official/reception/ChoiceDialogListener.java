/*
 * Applies the item picked in a list dialog to one part of the reception girl's look, chosen by
 * mode, then closes the dialog, collapses the message panel and marks a reaction as pending.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.reception;

import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * 選択ダイアログのクリックリスナー
 */
final class ChoiceDialogListener implements DialogInterface.OnClickListener {
    final ReceptionActivity activity;
    private final int mode;
    private final ArrayList items;

    /**
     * items is indexed by the dialog's which position and each element is cast to String, so it
     * must hold Strings in the same order as the dialog's entries.
     */
    ChoiceDialogListener(ReceptionActivity activity, int mode, ArrayList items) {
        this.activity = activity;
        this.mode = mode;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface click, int which) {
        // Mode 0 passes the same choice to both hair styles, then reapplies the hair colour. A mode outside 0–7
        // changes nothing but still runs the closing steps below.
        if (mode == 0) {
            // A which outside the range of items makes ArrayList.get throw
            // IndexOutOfBoundsException.
            activity.receptionView.getReceptionGirl().setHairStyle((String) items.get(which));
            activity.receptionView.getReceptionGirl().setBackHairStyle((String) items.get(which));
            activity.receptionView.getReceptionGirl().setHairColor(activity.receptionView.getReceptionGirl().hairColor);
        } else if (mode == 1) {
            activity.receptionView.getReceptionGirl().setHairColor((String) items.get(which));
        } else if (mode == 2) {
            activity.receptionView.getReceptionGirl().setCostume((String) items.get(which));
        } else if (mode == 3) {
            activity.receptionView.getReceptionGirl().setHeadBand((String) items.get(which));
        } else if (mode == 4) {
            activity.receptionView.getReceptionGirl().setGlasses((String) items.get(which));
        } else if (mode == 5) {
            activity.receptionView.getReceptionGirl().setFeather((String) items.get(which));
        } else if (mode == 6) {
            activity.receptionView.getReceptionGirl().setPen((String) items.get(which));
        } else if (mode == 7) {
            activity.receptionView.getReceptionGirl().setTail((String) items.get(which));
        }
        // These steps run for every mode; hideMessage(false) blanks the text and slides the panel
        // away after ten updates, and touchPending makes the next button tap play reactToOutfit
        // instead of its usual action.
        activity.listDialog.dismiss();
        activity.receptionView.getDialogLayer().hideMessage(false);
        activity.touchPending = true;
    }
}
