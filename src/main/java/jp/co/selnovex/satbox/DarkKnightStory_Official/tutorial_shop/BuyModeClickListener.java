/*
 * Opens the buy list when the buy button is pressed outside tutorial mode 1. Clicks are ignored
 * while resumeFlag is set or inputCooldown is positive. Otherwise it sets the cooldown to 6, marks
 * the list visible, disables sorting, hides the sort button and fills the list from the jewel or
 * DP catalog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_shop;

import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

/** 購入モードボタンで実行する処理（リスト表示開始 + 商品表示）。 */
final class BuyModeClickListener implements View.OnClickListener {

    final Tutorial_ShopActivity activity;

    BuyModeClickListener(Tutorial_ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if(activity.resumeFlag || activity.inputCooldown > 0) {
            return;
        }
        //チュートリアルモードの場合はステップのノルマを達成しているかで判定
        if(activity.tutorialMode == 1) {
            if(activity.playView.getTutorialShopMessage().isActive()) {
                activity.advanceTutorial();
            }
            return;
        }
        // Further gated clicks are rejected until inputCooldown is 0 or below again.
        activity.inputCooldown = 6;
        activity.sortEnabled = false;
        //リスト表示中のフラグを有効化しておく
        activity.listVisible = true;
        activity.headlineImage.setVisibility(View.VISIBLE);
        //リストを表示
        activity.itemList.setVisibility(View.VISIBLE);
        activity.sortButton.setVisibility(View.GONE);
        //購入の時は「購入」の文字画像
        activity.headlineImage.setBackgroundResource(R.drawable.buy);
        //その上で対応するリストを表示
        if(activity.playView.isJewelMode()) {
            //jewel用リストを表示
            Tutorial_ShopActivity.showJwShopList(activity);
        } else {
            //dp用リストを表示
            Tutorial_ShopActivity.showDpShopList(activity);
        }
        //あとで戻ってきた時のために記憶
        activity.sellListPosition = activity.itemList.getFirstVisiblePosition();
    }
}
