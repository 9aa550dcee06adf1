/*
 * Handles the second, 100-entry ranking fetch. On success it turns each ScoreEntry into a
 * ChampRankEntry, counting players per emblem into activity.teamCounts and noting the player's own
 * rank. It then hands the list to a ChampRankAdapter, fills the player's row from saved
 * preferences, and adds a four-colour gauge sized by the team counts. The progress dialog opened
 * in onCreate is dismissed whether the fetch succeeded or not.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_champ_battle;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.throne.Achievements;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

final class RankDataCallback implements ScoreCallback {

    @Override
    public final void onResult(boolean success) {

        if (success) {

            Toast.makeText(this.activity, "データを取得しました。", Toast.LENGTH_LONG).show();

            // battleClient now refers to the task started by requestRanking, so these are the
            // sorted ranking entries.
            List userDatas = activity.battleClient.getResults();
            // With no results the list is left as it is, but the player's row and gauge below are
            // still drawn.
            if (userDatas != null) {
                int i = 0;
                ArrayList battlePersonList = new ArrayList();

                //順位別に処理を行う
                for (ScoreEntry userData : (List<ScoreEntry>) userDatas) {
                    // Ranks are 1-based positions in the returned order, so the first entry gets
                    // rank 1.
                    i++;

                    //名前
                    String name = userData.getName();// 名前

                    long data1=userData.getData1();//勝利数
                    // data2 holds the title times 100 plus the emblem; for 1203 the emblem is 3
                    // and the title is 12.
                    long data2=userData.getData2();//称号ナンバーと紋章ナンバー
                    long data3=userData.getData3();//装備コード1
                    long data4=userData.getData4();//装備コード2

                    //紋章ナンバー
                    int emblem = (int)(data2 % 100);
                    //称号ナンバー
                    int achieve = (int)(data2 / 100);

                    // 勝利数
                    long winNum= data1;

                    //チームごとの人数をカウント
                    switch(emblem){
                        // Emblem 1 counts in slot 2 and emblem 2 in slot 1, so they draw as the
                        // blue and green gauge segments; emblems outside 0 to 3 are not counted.
                        // Counting happens before the +4 below, so full-equipment players stay in
                        // their team.
                        case 0:
                            activity.teamCounts[0]++;

                            break;
                        case 1:
                            activity.teamCounts[2]++;
                            break;
                        case 2:
                            activity.teamCounts[1]++;
                            break;
                        case 3:
                            activity.teamCounts[3]++;
                            break;
                    }

                    boolean fullEquip = EventChampBattleActivity.hasFullEquipmentCode(data3,data4);

                    //装備がフルセットであれば紋章を切り替える
                    if(fullEquip){
                        // Moves 0 to 3 onto the _dp icons 4 to 7 of ChampRankAdapter, so emblem 2
                        // becomes 6, mini_emblem3_dp.
                        emblem += 4;
                    }

                    //順位1位フラグが立っていなければ
                    if(activity.rankFirst == false){
                        //ランキングに自分がいるか検索
                        if(activity.charName.equals(name)){
                            //ランキングの順位を記録
                            activity.playerRank = i;

                        }
                    }

                    // The name search above has no break, so if the player's name appears twice
                    // the later position is kept. winNum is narrowed to int for the entry.
                    ChampRankEntry userInfo = new ChampRankEntry(i, emblem, name, achieve, (int) winNum);
                    battlePersonList.add(userInfo);
                }


                //ランキング情報のアダプターにランキンググループを入れる
                ChampRankAdapter mRankListAdapter = new ChampRankAdapter(activity, battlePersonList);
                // リストビューにアダプタを設定
                ListView listView = (ListView) activity.findViewById(R.id.ranklistview);
                // A new adapter is set on each call, replacing any earlier list.
                listView.setAdapter(mRankListAdapter);
            }

            //プレイヤーのランキング表示
            TextView playerRankTextView=(TextView)activity.findViewById(R.id.player_rank);

            //ランキング圏外でなければ
            if(activity.playerRank != -1){
                // Shows the 1-based position found above, for example 7.
                playerRankTextView.setText(activity.playerRank+"");
            }else{
                //ランキング圏外
                playerRankTextView.setText("---");
            }

            //紋章のアイコン指定
            ImageView emblemImageView = (ImageView)activity.findViewById(R.id.player_emblem);

            //紋章ナンバー
            int emblemNumber=activity.prefs.getInt("Emblem",0);

            //装備がフルセットだったら紋章を切り替える
            if(activity.hasFullEquipment()){
                // With a saved Emblem of 1 and a full set this picks index 5, mini_emblem2_dp.
                emblemNumber += 4;
            }
            //紋章番号に対応したアイコン表示
            emblemImageView.setBackgroundResource(activity.emblemIcons[emblemNumber]);

            //名前表示
            TextView nameTextView = (TextView)activity.findViewById(R.id.player_name);
            nameTextView.setText(activity.charName);

            //称号表示
            TextView achieveTextView = (TextView)activity.findViewById(R.id.player_ahieve);
            // AchieveNum, default 0, is used directly as the index into Achievements.names.
            achieveTextView.setText(Achievements.names[activity.prefs.getInt("AchieveNum",0)]);

            // 勝利数表示
            TextView winNumTextView = (TextView)activity.findViewById(R.id.player_win);

            //勝利数
            int EventChampBattlePersonWinNumNo_3 = activity.prefs.getInt("EventChampBattlePersonWinNumNo_3",0);
            // The win count comes from saved data under EventChampBattlePersonWinNumNo_3, not from
            // the fetched entries.
            winNumTextView.setText(EventChampBattlePersonWinNumNo_3 + "勝");

            // ゲージ表示
            LinearLayout emblemGaugeLayout = (LinearLayout)activity.findViewById(R.id.emblem_gauge_layout);
            // 全参加者数
            float teamNum=activity.teamCounts[0]+activity.teamCounts[1]+activity.teamCounts[2]+activity.teamCounts[3];
            // 比率
            float rate=emblemGaugeLayout.getWidth()/teamNum;
            // 各チームの人数
            for( int i = 0; i<4; i++){
                // rate is pixels per counted player, taken from the layout's current width. For
                // example, a width of 600 and counts of 10, 5, 3 and 2 give a rate of 30 and
                // segments 300, 150, 90 and 60 pixels wide. Only emblems 0 to 3 of the fetched
                // entries make up the total.
                ImageView imageView;
                LinearLayout.LayoutParams params;
                // Slots are drawn in order 0 to 3 as yellow, green, blue and red, each appended
                // after any views already in the layout.
                switch(i){
                    case 0://黄色チーム
                        imageView = new ImageView(activity);
                        imageView.setBackgroundResource(R.drawable.event_gauge_yellow);
                        // The height is 40 dp converted to pixels with the screen density, giving
                        // 80 px at density 2.0.
                        emblemGaugeLayout.addView(
                                imageView
                                ,new LinearLayout.LayoutParams(
                                        (int)( rate*activity.teamCounts[i] ),
                                        (int)( 40.0f*activity.getResources().getDisplayMetrics().density )
                                )
                        );
                        break;
                    case 1://緑色チーム
                        imageView = new ImageView(activity);
                        imageView.setBackgroundResource(R.drawable.event_gauge_green);
                        params = new LinearLayout.LayoutParams(
                                (int)( rate*activity.teamCounts[i] ),
                                (int)( 40.0f*activity.getResources().getDisplayMetrics().density )
                        );
                        emblemGaugeLayout.addView(
                                imageView
                                ,params
                        );
                        break;
                    case 2://青色チーム
                        imageView = new ImageView(activity);
                        imageView.setBackgroundResource(R.drawable.event_gauge_blue);
                        params = new LinearLayout.LayoutParams(
                                (int)( rate*activity.teamCounts[i] ),
                                (int)( 40.0f*activity.getResources().getDisplayMetrics().density )
                        );
                        emblemGaugeLayout.addView(
                                imageView
                                ,params
                        );
                        break;
                    case 3://赤色チーム
                        imageView = new ImageView(activity);
                        imageView.setBackgroundResource(R.drawable.event_gauge_red);
                        params = new LinearLayout.LayoutParams(
                                (int)( rate*activity.teamCounts[i] ),
                                (int)( 40.0f*activity.getResources().getDisplayMetrics().density )
                        );
                        emblemGaugeLayout.addView(
                                imageView
                                , params
                        );
                        break;
                }
            }

        }

        // プログレスバーが表示中の場合は閉じる
        if (activity.progressDialog != null) {
            // Runs on both success and failure, closing the spinner that has been shown since
            // onCreate.
            activity.progressDialog.dismiss();
        }
    }

    RankDataCallback(EventChampBattleActivity activity) {
        this.activity = activity;
    }

    final EventChampBattleActivity activity;
}
