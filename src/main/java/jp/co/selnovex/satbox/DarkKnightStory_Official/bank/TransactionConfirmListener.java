/*
 * Passes the item name and the typed quantity on to BankActivity.showDiscardDialog with false as
 * its last argument. It opens a further dialog rather than changing items itself.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bank;

import android.content.DialogInterface;

final class TransactionConfirmListener implements android.content.DialogInterface.OnClickListener {

    private final String itemName;
    final BankActivity activity;

    TransactionConfirmListener(final BankActivity activity, String name) {
        this.activity = activity;
        this.itemName = name;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Records the list position first, then acts only if the cooldown is not running.
        activity.scrollPosition = activity.listView.getFirstVisiblePosition();
        if (activity.cooldown <= 0) {
            activity.cooldown = 6; // set actionCooldown to 6
            BankActivity.showDiscardDialog(activity, itemName, Integer.parseInt(activity.quantityInput.getText().toString()), false);
        }
    }
}
