/*
 * Score callback that reads event settings from the first server row. data1 and data3 are kept on
 * the world and saved to preferences, and data3 picks what the event banner does. Codes 1 to 7
 * show a fixed white banner message, one set of codes fetches a special ranking, and every other
 * value hides the banner and calls claimReward. A failed request shows a connection error toast
 * and hides the progress indicator.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

final class EventInfoHandler implements ScoreCallback {
    final GameBattleWorld world;

    EventInfoHandler(GameBattleWorld battle) {
        world = battle;
    }

    @Override
    public final void onResult(boolean result) {

        if (result) {
            List<ScoreEntry> list = world.request.getResults();
            // eventTime takes data1 and is saved under ServerAppVersionNum; bonusTime takes data3
            // and is saved under ServerEventNum.
            world.eventTime = list.get(0).getData1();
            world.bonusTime = list.get(0).getData3();
            world.prefsEditor.putLong("ServerAppVersionNum", world.eventTime);
            world.prefsEditor.putLong("ServerEventNum", world.bonusTime);
            // prefsEditor is an editor kept on the world, so this commit also writes any other
            // changes pending in it.
            world.prefsEditor.commit();
            // The long is cast to int before the switch, so only its low 32 bits select the case.
            switch ((int) world.bonusTime) {
                // Codes 1 to 7 only set banner text; no ranking is fetched and claimReward is not
                // called.
                case 1:
                    world.battleEventText.setTextColor(Color.WHITE);
                    world.battleEventText.setText("■ エンブレム対抗バトルイベント開催中！2012/03/02〜2012/03/16まで ■");
                    break;
                case 2:
                    world.battleEventText.setTextColor(Color.WHITE);
                    world.battleEventText.setText("■ エンブレムミッションイベント開催中！2012/03/16〜2012/03/23まで ■");
                    break;
                case 3:
                    world.battleEventText.setTextColor(Color.WHITE);
                    world.battleEventText.setText("■ エンブレムミッションイベント最終日！2012/03/16〜2012/03/23まで ■");
                    break;
                case 4:
                    world.battleEventText.setTextColor(Color.WHITE);
                    world.battleEventText.setText("■ エンブレムミッションイベントは終了しました。現在はデータの閲覧のみ可能です。報酬は後日のアップデートをお待ちください ■");
                    break;
                case 5:
                    world.battleEventText.setTextColor(Color.WHITE);
                    world.battleEventText.setText("■ バトルロワイヤルイベント開催中！2012/03/23〜2012/03/30まで ■");
                    break;
                case 6:
                    world.battleEventText.setTextColor(Color.WHITE);
                    world.battleEventText.setText("■ バトルロワイヤルイベント終了まで24時間を切りました！2012/03/23〜2012/03/30まで ■");
                    break;
                case 7:
                    world.battleEventText.setTextColor(Color.WHITE);
                    world.battleEventText.setText("■ バトルロワイヤルイベントは終了しました。現在はデータの閲覧のみ可能です。報酬は後日のアップデートをお待ちください ■");
                    break;
                // Codes 9-23, 27-44 and 48-50 fetch the special ranking and leave the banner
                // unchanged.
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                case 27:
                case 28:
                case 29:
                case 30:
                case 31:
                case 32:
                case 33:
                case 34:
                case 35:
                case 36:
                case 37:
                case 38:
                case 39:
                case 40:
                case 41:
                case 42:
                case 43:
                case 44:
                case 48:
                case 49:
                case 50:
                    GameBattleWorld.fetchSpecialRanking(world);
                    break;
                // The listed codes and the default share one branch, so any value not handled
                // above, including 0, hides the banner and calls claimReward.
                case 8:
                case 24:
                case 25:
                case 26:
                case 45:
                case 46:
                case 47:
                default:
                    world.battleEventText.setVisibility(View.GONE);
                    world.claimReward();
                    break;
            }
        } else {
            Toast.makeText(world, "接続エラー", Toast.LENGTH_LONG).show();
            world.hideProgress();
        }
    }
}
