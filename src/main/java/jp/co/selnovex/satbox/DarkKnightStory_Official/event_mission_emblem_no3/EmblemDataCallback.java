/*
 * Second stage of the start-up fetch. On success it passes the event title and four data values
 * from the first result entry to the play view. On failure it shows a toast and puts an error
 * message with zeros on the view. In both cases it dismisses the spinner. When the title equals
 * one fixed text, it also opens a one-button message dialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_mission_emblem_no3;

import android.app.AlertDialog;
import android.widget.Toast;

import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

final class EmblemDataCallback implements ScoreCallback
{

    @Override
    public final void onResult(boolean flag)
    {
        if(flag)
        {
            // activity.request now holds the single-entry fetch that EmblemInitCallback started,
            // so index 0 is its only expected entry.
            List list = activity.request.getResults();
            if(activity.playView != null)
            {
            	// The values go over as long; the view narrows each one to int.
            	activity.playView.showMessage(
                activity.eventTitle, 
                ((ScoreEntry)list.get(0)).getData1().longValue(),
                ((ScoreEntry)list.get(0)).getData2().longValue(),
                ((ScoreEntry)list.get(0)).getData3().longValue(),
                ((ScoreEntry)list.get(0)).getData4().longValue()
            	);
                
            }
        } else
        {
            Toast.makeText(activity, R.string.battle_server_false, Toast.LENGTH_LONG).show();
            if(activity.playView != null)
                activity.playView.showMessage("■ サーバデータの取得に失敗しました。通信状態を確認してください ■", 0L,0L,0L,0L);
        }
        // This dismissal covers both branches; EmblemInitCallback leaves the spinner up on success
        // so that this stage can close it.
        if(activity.progressDialog != null)
        	activity.progressDialog.dismiss();
        // eventTitle was set by EmblemInitCallback from the first fetch, so this compares the
        // server-supplied name against the fixed text.
        if(activity.eventTitle.equals("■第3回エンブレムミッションイベントは5/13の午後3時より開始です！イベント内容について詳しくは[Event Data]内ヘルプをご覧ください■"))
        {
        	// The OK button gets a null listener, so pressing it only closes the dialog.
        	new AlertDialog.Builder(activity.context)
        	.setPositiveButton("OK", null)
        	.setMessage("第3回エンブレムミッションイベントは\n5/13の午後3時より開始です！\nぜひご参加ください")
        	.setTitle("イベント開催！")
        	.show();
        }
    }

    EmblemDataCallback(EventMissionEmblemActivityNo3 eventmissionemblemactivityno3)
    {
        activity = eventmissionemblemactivityno3;
    }

    final EventMissionEmblemActivityNo3 activity;
}
