/*
 * Routes a ranking button by the stored RankFirstFlg. A first-time user gets an online-required
 * dialog; anyone else sees a progress dialog while the stored character name is checked.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.view.View;

final class InfoRankFirstListener implements View.OnClickListener {
    final InfoActivity activity;

    InfoRankFirstListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The flag is read again from prefs on every click and cached on the activity. An absent
        // key counts as first time.
        activity.rankFirstFlag = activity.prefs.getBoolean("RankFirstFlg", true);
        if (activity.rankFirstFlag) {
            activity.showOnlineRequiredDialog();
        } else {
            //キャラクター名設定済ユーザーはリクエストをいれる
            activity.showProgressDialog();
            // If CharName was never saved, null is what checkPlayerName receives.
            String sKey = activity.prefs.getString("CharName", null);
            activity.checkPlayerName(sKey);
        }
    }
}
