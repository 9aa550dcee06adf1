/*
 * Button handler for the reward screen, guarded like the in-app button: no resume in progress,
 * cooldown at zero and tutorialMode not 1. After locking input and calling setResumeFlag it starts
 * RewardActivity in a new task, but unlike that button it does not finish the shop.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_shop;

import android.content.Intent;
import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.reward.RewardActivity;

// 報酬ボタン：入力クールダウン中でなく、モード1でもなければ報酬画面へ遷移
final class ShopRewardClickListener implements View.OnClickListener {
    final Tutorial_ShopActivity activity;

    ShopRewardClickListener(Tutorial_ShopActivity host) {
        activity = host;
    }

    @Override
    public final void onClick(View view) {
        if (activity.resumeFlag || activity.inputCooldown > 0 || activity.tutorialMode == 1) {
            return;
        }
        // ボタン押下後の待機時間を設定する
        activity.inputCooldown = 6;
        Tutorial_ShopActivity.setResumeFlag(activity);

        // 報酬画面へ遷移
        Intent intent = new Intent(activity.getApplicationContext(), RewardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
