/*
 * Rebuilds the buy list in place when clicked, using the same backPending and keyLockCounter
 * guards as the mode buttons.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.shop;

import android.view.View;

final class ShopReloadClickListener implements View.OnClickListener {
    final ShopActivity activity;

    ShopReloadClickListener(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View paramView) {
        if (this.activity.backPending)
            return;

        if (this.activity.keyLockCounter > 0) {
            return;
        }

        // Uses a shorter lock than the mode buttons (2 against 6), and resets the selection to the
        // first row before the list is rebuilt.
        this.activity.keyLockCounter = 2;

        this.activity.selectedPosition = 0;

        if (!this.activity.game.isFairyMode()) {
            ShopActivity.showDpList(this.activity);
        } else
            ShopActivity.showJwList(this.activity);
    }
}
