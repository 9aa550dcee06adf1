/*
 * Handles the back button and is ignored while resumeFlag is set. When a list is showing it only
 * hides the headline, the list and the sort button and clears listVisible. Otherwise, if the
 * tutorial shop message is inactive, it exits after the cooldown gate: it starts the tutorial main
 * screen in tutorial mode 0, sends code 12 to stepHandler and finishes. If the message is active
 * it advances the tutorial instead.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_shop;

import android.content.Intent;
import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main.Tutorial_MainActivity;

/**
 * 戻るボタンで実行する処理。
 * 1. リスト表示中ならリストを閉じるのみ。
 * 2. ステップを達成していなければショップを終了する。
 * 3. ステップを達成していれば次に進む。
 */
final class ShopBackButtonListener implements View.OnClickListener {

    final Tutorial_ShopActivity activity;

    ShopBackButtonListener(Tutorial_ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if(activity.resumeFlag) {
            return;
        }
        //リスト表示中ならリストを閉じるだけ
        if(activity.listVisible) {
            activity.headlineImage.setVisibility(View.INVISIBLE);
            //リストを消去
            activity.itemList.setVisibility(View.INVISIBLE);
            activity.sortButton.setVisibility(View.INVISIBLE);
            //あとで戻ってきた時のために記憶
            activity.sellListPosition = activity.itemList.getFirstVisiblePosition();
            //リストが表示されていないことを記録
            activity.listVisible = false;
        } else {
            //ステップを達成していなければ、ショップを終了する
            if(!activity.playView.getTutorialShopMessage().isActive()) {
            	if(activity.inputCooldown > 0) {
            		return;
            	}
            	activity.inputCooldown = 6;
                // In any other tutorial mode the activity finishes without starting the main
                // screen.
                if(activity.tutorialMode == 0) {
                    //メインの画面に戻る
                    Intent itt = new Intent(activity.getApplicationContext(),
                            Tutorial_MainActivity.class);
                    //新しいタスクで起動
                    itt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(itt);
                }
                //手動解除：解除しないとエラー
                activity.stepHandler.sendEmptyMessage(12);
                //アクティビティ終了
                activity.finish();
            } else {
                //ステップを達成していれば次へ進む
                activity.advanceTutorial();
            }
        }
    }
}
