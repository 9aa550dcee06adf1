/*
 * Opens the sell list when the sell button is pressed outside tutorial mode 1. It uses the same
 * resumeFlag and inputCooldown gate as the buy button. Unlike the buy button, it enables sorting
 * and shows the sort button, then sets the player's mode to 2 and builds the sell list.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_shop;

import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

/** 売却モードボタンで実行する処理（リスト表示開始 + 商品一覧表示）。 */
final class SellModeClickListener implements View.OnClickListener {

    final Tutorial_ShopActivity activity;

    SellModeClickListener(Tutorial_ShopActivity activity) {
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
        activity.inputCooldown = 6;
        activity.sortEnabled = true;
        //リスト表示中のフラグを有効化しておく
        activity.listVisible = true;
        activity.headlineImage.setVisibility(View.VISIBLE);
        //リストを表示
        activity.itemList.setVisibility(View.VISIBLE);
        activity.sortButton.setVisibility(View.VISIBLE);
        //売却の時は「売却」の文字画像
        activity.headlineImage.setBackgroundResource(R.drawable.sell);
        // The mode change comes before showSellList, so the list is built after the player is in
        // mode 2.
        activity.playView.getPlayer().setMode(2);
        //リスト表示
        Tutorial_ShopActivity.showSellList(activity);
        //あとで戻ってきた時のために記憶
        activity.buyListPosition = activity.itemList.getFirstVisiblePosition();
    }
}
