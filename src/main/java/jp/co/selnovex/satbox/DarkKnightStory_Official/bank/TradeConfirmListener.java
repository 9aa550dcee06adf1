/*
 * Deletes a fixed quantity of a named item, either from the bank through removeBankItems or from
 * the player's inventory, and then redraws whichever list changed. The amount is fixed when the
 * listener is built, not read from quantityInput.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bank;

import android.content.DialogInterface;

final class TradeConfirmListener implements android.content.DialogInterface.OnClickListener {

    private final String itemName;
    private final boolean buyMode;
    private final int quantity;
    final BankActivity activity;

    TradeConfirmListener(final BankActivity activity, boolean shouldBuy, String itemName, int countToSell) {
        this.activity = activity;
        this.buyMode = shouldBuy;
        this.itemName = itemName;
        this.quantity = countToSell;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.scrollPosition = activity.listView.getFirstVisiblePosition();
        // Gated by the shared cooldown: it acts only at zero or below, then resets the cooldown to
        // 6.
        if (activity.cooldown <= 0) {
            activity.cooldown = 6; // set actionCooldown to 6
            // When buyMode is true, the item is removed from bank storage and the current tab is
            // refreshed. When it is false, the item is removed from the player's inventory.
            if (buyMode) {
                BankActivity.removeBankItems(activity, itemName, quantity);
                BankActivity.refreshBankList(activity, activity.tab);
            } else {
                activity.bankView.getPlayer().removeItems(itemName, quantity);
                activity.refreshInventory();
            }
        }
    }
}
