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
     * mode selects which menu-layer setter gets the chosen string. items must be in the same order
     * as the dialog list, because which indexes it directly.
     */
    ChoiceDialogListener(ReceptionActivity activity, int mode, ArrayList items) {
        this.activity = activity;
        this.mode = mode;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface click, int which) {
        // Mode 0 passes the same choice to b and c, then feeds e back into a. A mode outside 0–7
        // changes nothing but still runs the closing steps below.
        if (mode == 0) {
            activity.receptionView.getMenuLayer().b((String) items.get(which));
            activity.receptionView.getMenuLayer().c((String) items.get(which));
            activity.receptionView.getMenuLayer().a(activity.receptionView.getMenuLayer().e);
        } else if (mode == 1) {
            activity.receptionView.getMenuLayer().a((String) items.get(which));
        } else if (mode == 2) {
            activity.receptionView.getMenuLayer().d((String) items.get(which));
        } else if (mode == 3) {
            activity.receptionView.getMenuLayer().i((String) items.get(which));
        } else if (mode == 4) {
            activity.receptionView.getMenuLayer().g((String) items.get(which));
        } else if (mode == 5) {
            activity.receptionView.getMenuLayer().h((String) items.get(which));
        } else if (mode == 6) {
            activity.receptionView.getMenuLayer().e((String) items.get(which));
        } else if (mode == 7) {
            activity.receptionView.getMenuLayer().f((String) items.get(which));
        }
        // Every path closes the list dialog and sets touchPending, so the next button tap only
        // clears the message.
        activity.listDialog.dismiss();
        activity.receptionView.getDialogLayer().hideMessage(false);
        activity.touchPending = true;
    }
}
