/*
 * Button handler for the in-app purchase screen. It acts only when resumeFlag is false, the
 * cooldown has run out and tutorialMode is not 1. It then locks input, calls setResumeFlag, starts
 * InAppActivity in a new task and finishes the shop.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_shop;

import android.content.Intent;
import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.in_app.InAppActivity;

// ショップ画面 課金・IAP画面へ遷移
final class ShopInAppClickListener implements View.OnClickListener {
    final Tutorial_ShopActivity activity;

    ShopInAppClickListener(Tutorial_ShopActivity host) {
        activity = host;
    }

    public final void onClick(View view) {
        if (!activity.resumeFlag && activity.inputCooldown <= 0 && activity.tutorialMode != 1) {
            // ボタン押下後の待機時間を設定する
            activity.inputCooldown = 6;
            Tutorial_ShopActivity.setResumeFlag(activity);
            Intent intent = new Intent(activity, InAppActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
