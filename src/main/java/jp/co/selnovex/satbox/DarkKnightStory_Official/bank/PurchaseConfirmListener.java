/*
 * Takes the quantity typed in quantityInput of an item out of the player's inventory and stores
 * that many copies through BankActivity.storeItem. It then calls moveExcessToBank and
 * refreshInventory. It acts only when the activity's cooldown is at or below zero and then sets it
 * to 6, the same gate the other bank handlers use.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bank;

import android.content.DialogInterface;

/**
 * Moves the chosen quantity of an item out of the inventory and stores it.
 */
final class PurchaseConfirmListener implements android.content.DialogInterface.OnClickListener {

    private final int itemId;
    private final String itemName;
    final BankActivity activity;

    PurchaseConfirmListener(final BankActivity activity, int id, String name) {
        this.activity = activity;
        this.itemId = id;
        this.itemName = name;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The list position is saved before the cooldown check, so it is recorded even when the
        // action is skipped.
        activity.scrollPosition = activity.listView.getFirstVisiblePosition();
        if (activity.cooldown <= 0) {
            activity.cooldown = 6; // set actionCooldown to 6
            // A quantity of 1 removes the single entry at itemId. Larger amounts remove by name
            // and store one copy per loop pass, re-parsing the field on each pass.
            if (Integer.parseInt(activity.quantityInput.getText().toString()) == 1) {
                activity.bankView.getPlayer().removeItemAt(itemId);
                BankActivity.storeItem(activity, itemName);
            } else {
                activity.bankView.getPlayer().removeItems(itemName, Integer.parseInt(activity.quantityInput.getText().toString()));
                for (int i = 0; i < Integer.parseInt(activity.quantityInput.getText().toString()); i++) {
                    BankActivity.storeItem(activity, itemName);
                }
            }
            activity.moveExcessToBank();
            activity.refreshInventory();
        }
    }
}
