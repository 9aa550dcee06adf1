/*
 * First stage of the start-up fetch. On success it takes the name of one result entry as the
 * activity's event title. It then replaces activity.request with a one-entry fetch whose results
 * EmblemDataCallback reads. On failure it shows a toast, dismisses the spinner and shows an error
 * message with zero values.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_mission_emblem_no3;

import android.widget.Toast;

import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;
import jp.co.selnovex.satbox.ranking.ScoreFetchTask;

final class EmblemInitCallback implements ScoreCallback
{

    @Override
    public final void onResult(boolean flag)
    {
    	 if(flag)
         {
             List list = activity.request.getResults();
             // Index 13 is the 14th entry, which matches the setRankCount(14) request made in
             // onCreate.
             activity.eventTitle = ((ScoreEntry)list.get(13)).getName();
             // The request field must be replaced before start, because EmblemDataCallback reads
             // its results through activity.request rather than holding its own reference.
             activity.request = new ScoreFetchTask(87);
             activity.request.setActivity(activity);
             activity.request.setRankCount(1);
             activity.request.setListener(new EmblemDataCallback(activity));
             try{
         	    activity.request.start();
               }
               catch(Exception e){
               }
         } else
         {
             Toast.makeText(activity, R.string.battle_server_false, Toast.LENGTH_LONG).show();
             if(activity.progressDialog != null)
                 activity.progressDialog.dismiss();
             if(activity.playView != null)
                 activity.playView.showMessage("■サーバデータの取得に失敗しました。通信状態を確認してください■", 0L,0L,0L,0L);
         }
        
    }

    EmblemInitCallback(EventMissionEmblemActivityNo3 eventmissionemblemactivityno3)
    {
        activity = eventmissionemblemactivityno3;
    }

    final EventMissionEmblemActivityNo3 activity;
}
