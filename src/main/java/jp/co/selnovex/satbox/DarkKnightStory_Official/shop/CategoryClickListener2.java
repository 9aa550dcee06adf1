/*
 * Handles a tap on the second category button by setting shopMode to 2 and showing the list that
 * fits the current view. It is ignored while backPending is set or the tap lock has not yet
 * counted down.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.shop;

import android.view.View;

final class CategoryClickListener2 implements View.OnClickListener {

    final ShopActivity activity;

    CategoryClickListener2(ShopActivity a) {
        this.activity = a;
    }

    @Override
    public final void onClick(View v) {
        if (activity.backPending ||
                activity.keyLockCounter > 0) {
            // ボタン連打用のガードが発動
            return;
        }
        // 連打用のインターバルをカウント
        activity.keyLockCounter = 2;

        activity.shopMode = 2;
        // The fairy view gets the list built by showJwList; any other view gets the list built by
        // showDpList, in both cases with the mode just set.
        if (activity.shopView.isFairyMode()) {
            ShopActivity.showJwList(activity);
        } else {
            ShopActivity.showDpList(activity);
        }
    }

}
