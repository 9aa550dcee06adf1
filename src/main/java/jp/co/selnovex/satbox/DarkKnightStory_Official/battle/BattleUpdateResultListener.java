/*
 * Chooses the next step after a result update from the event number the server returns. The first
 * result's data1 becomes pendingCount and its data3 becomes serverEventNum. Each known event group
 * runs its own follow-up when the battle view's result is 0, and otherwise shows the completion
 * toast and returns to the battle world. Unknown event numbers go straight to that completion
 * path. A failed request shows the failure toast and returns as well.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.widget.Toast;

import java.util.List;

import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

final class BattleUpdateResultListener implements ScoreCallback {
    final BattleSceneActivity activity;

    BattleUpdateResultListener(BattleSceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean success) {
        if (success) {
            // Only the first entry is read, so an empty result list throws here.
            List list = activity.serverRequest.getResults();
            activity.pendingCount = ((ScoreEntry) list.get(0)).getData1();
            activity.serverEventNum = ((ScoreEntry) list.get(0)).getData3();

            // serverEventNum is cast to int before the switch, so only its low 32 bits pick the
            // case.
            switch ((int) activity.serverEventNum) {
                case 1:
                case 34:
                    // Every event branch checks battleView first. When it is null the branch does
                    // nothing: no request is sent, no toast appears and there is no return to the
                    // battle world.
                    if (activity.battleView != null) {
                        // A result of 0 selects the follow-up request. Any other result ends the
                        // chain here with the completion toast. For example, event 34 with result
                        // 0 calls fetchEmblemBattleNo2.
                        if (activity.battleView.getResult() == 0) {
                            BattleSceneActivity.fetchEmblemBattleNo2(activity);
                        } else {
                            Toast.makeText(activity, "\u30c7\u30fc\u30bf\u66f4\u65b0\u3092\u5b8c\u4e86\u3057\u307e\u3057\u305f\u3002", Toast.LENGTH_LONG).show();
                            activity.goToBattleWorld();
                        }
                    }
                    break;
                // Events 2 and 3 make the same fetchEvent92 call as events 10 and 43 below.
                case 2:
                case 3:
                    if (activity.battleView != null) {
                        if (activity.battleView.getResult() == 0) {
                            BattleSceneActivity.fetchEvent92(activity);
                        } else {
                            Toast.makeText(activity, "\u30c7\u30fc\u30bf\u66f4\u65b0\u3092\u5b8c\u4e86\u3057\u307e\u3057\u305f\u3002", Toast.LENGTH_LONG).show();
                            activity.goToBattleWorld();
                        }
                    }
                    break;
                case 10:
                case 43:
                    if (activity.battleView != null) {
                        if (activity.battleView.getResult() == 0) {
                            BattleSceneActivity.fetchEvent92(activity);
                        } else {
                            Toast.makeText(activity, "\u30c7\u30fc\u30bf\u66f4\u65b0\u3092\u5b8c\u4e86\u3057\u307e\u3057\u305f\u3002", Toast.LENGTH_LONG).show();
                            activity.goToBattleWorld();
                        }
                    }
                    break;
                // Event 16 sends the rare battle result and event 22 below sends its second
                // variant. Both are instance calls on the activity, not static helpers.
                case 16:
                    if (activity.battleView != null) {
                        if (activity.battleView.getResult() == 0) {
                            activity.sendRareBattleResult();
                        } else {
                            Toast.makeText(activity, "\u30c7\u30fc\u30bf\u66f4\u65b0\u3092\u5b8c\u4e86\u3057\u307e\u3057\u305f\u3002", Toast.LENGTH_LONG).show();
                            activity.goToBattleWorld();
                        }
                    }
                    break;
                case 22:
                    if (activity.battleView != null) {
                        if (activity.battleView.getResult() == 0) {
                            activity.sendRareBattleResultNo2();
                        } else {
                            Toast.makeText(activity, "\u30c7\u30fc\u30bf\u66f4\u65b0\u3092\u5b8c\u4e86\u3057\u307e\u3057\u305f\u3002", Toast.LENGTH_LONG).show();
                            activity.goToBattleWorld();
                        }
                    }
                    break;
                case 5:
                case 6:
                    if (activity.battleView != null) {
                        if (activity.battleView.getResult() == 0) {
                            // EventBattleRoyaleUserRegist defaults to false. If it is false or
                            // unset, the royale points are posted; once it is true, they are
                            // fetched instead.
                            if (!activity.prefs.getBoolean("EventBattleRoyaleUserRegist", false)) {
                                BattleSceneActivity.postRoyaleUserPoints(activity);
                            } else {
                                BattleSceneActivity.fetchRoyaleUserPoints(activity);
                            }
                        } else {
                            Toast.makeText(activity, "\u30c7\u30fc\u30bf\u66f4\u65b0\u3092\u5b8c\u4e86\u3057\u307e\u3057\u305f\u3002", Toast.LENGTH_LONG).show();
                            activity.goToBattleWorld();
                        }
                    }
                    break;
                // Events 13, 31 and 40 share the champion battle result call.
                case 13:
                case 31:
                case 40:
                    if (activity.battleView != null) {
                        if (activity.battleView.getResult() == 0) {
                            activity.sendChampBattleResult();
                        } else {
                            Toast.makeText(activity, "\u30c7\u30fc\u30bf\u66f4\u65b0\u3092\u5b8c\u4e86\u3057\u307e\u3057\u305f\u3002", Toast.LENGTH_LONG).show();
                            activity.goToBattleWorld();
                        }
                    }
                    break;
                // Events 19, 28, 37 and 49 post dark battle points. The same numbers appear in
                // BattleRankListLoader's level and emblem filters.
                case 19:
                case 28:
                case 37:
                case 49:
                    if (activity.battleView != null) {
                        if (activity.battleView.getResult() == 0) {
                            BattleSceneActivity.postDarkBattlePoints(activity);
                        } else {
                            Toast.makeText(activity, "\u30c7\u30fc\u30bf\u66f4\u65b0\u3092\u5b8c\u4e86\u3057\u307e\u3057\u305f\u3002", Toast.LENGTH_LONG).show();
                            activity.goToBattleWorld();
                        }
                    }
                    break;
                // Any other event number, including 0, skips the follow-up entirely. This happens
                // even when battleView is null.
                default:
                    Toast.makeText(activity, "\u30c7\u30fc\u30bf\u66f4\u65b0\u3092\u5b8c\u4e86\u3057\u307e\u3057\u305f\u3002", Toast.LENGTH_LONG).show();
                    activity.goToBattleWorld();
                    break;
            }
        } else {
            Toast.makeText(activity, "\u30c7\u30fc\u30bf\u66f4\u65b0\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002", Toast.LENGTH_LONG).show();
            activity.goToBattleWorld();
        }
    }
}
