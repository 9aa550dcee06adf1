/*
 * Dialog button handler that clears the stored "BankCheck" flag and shows a progress message. It
 * then reloads the item data, applies the count and kind limits, saves the items and returns to
 * the title, all through helpers on the owning TitleActivity.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.title;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * BankCheckリセット用リスナ.
 *
 */
final class BankResetListener implements DialogInterface.OnClickListener {
    /** ランチャー. */
    final TitleActivity activity;

    /**
     * コンストラクタ.
     *
     * @param activityArg ランチャー
     */
    BankResetListener(final TitleActivity activityArg) {
        this.activity = activityArg;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        SharedPreferences.Editor editor = activity.prefs.edit();
        editor.putBoolean("BankCheck", false);
        // commit writes synchronously, so the cleared flag is stored before the item work below
        // begins.
        editor.commit();
        TitleActivity.showProgress(activity, "\u5009\u5eab\u6e96\u5099\u4e2d\u3067\u3059...");

        TitleActivity.loadItems(activity);
        // Both limits run after loading and before saveItems, so the data that gets saved is the
        // limited data.
        TitleActivity.limitItemCount(activity);
        TitleActivity.limitItemKinds(activity);
        activity.saveItems();

        TitleActivity.startTitle(activity);
    }
}
