/*
 * Builds and shows the ranking dialog for the emblem chosen by the activity's selectedIndex. It
 * inflates the dialog layout, sets that emblem's large icon and attaches an EmblemRankAdapter over
 * the matching list that RankingListCallback filled. The shown dialog is kept in the activity's
 * errorDialog field.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_rare_battle_no2;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class EmblemRankDialogRunnable implements Runnable {

    final EventRareBattleActivityNo2 activity;

    EmblemRankDialogRunnable(EventRareBattleActivityNo2 rareBattleActivityNo2) {
        activity = rareBattleActivityNo2;
    }

    @Override
    public final void run() {
        View view = LayoutInflater.from(activity.context).inflate(R.layout.event_rare_battle_emblem_rank_no2, (ViewGroup)activity.findViewById(R.id.event_rare_emblem_root));
        ListView listView = (ListView)view.findViewById(R.id.ranklistview);
        Object adapter = null;
        ImageView imageView = (ImageView)view.findViewById(R.id.emblem_icon);
        // selectedIndex 0 to 3 picks emblemRankList1 to emblemRankList4 with icons 1 to 4. Any
        // other value leaves the icon unset and the adapter null, so the list stays empty.
        switch (activity.selectedIndex) {
        default:
            break;

        case 0: // '\0'
            imageView.setBackgroundResource(R.drawable.bluetooth_emblem1);
            adapter = new EmblemRankAdapter(activity, activity.emblemRankList1);
            break;

        case 1: // '\001'
            imageView.setBackgroundResource(R.drawable.bluetooth_emblem2);
            adapter = new EmblemRankAdapter(activity, activity.emblemRankList2);
            break;

        case 2: // '\002'
            imageView.setBackgroundResource(R.drawable.bluetooth_emblem3);
            adapter = new EmblemRankAdapter(activity, activity.emblemRankList3);
            break;

        case 3: // '\003'
            imageView.setBackgroundResource(R.drawable.bluetooth_emblem4);
            adapter = new EmblemRankAdapter(activity, activity.emblemRankList4);
            break;
        }
        listView.setAdapter(((ListAdapter) (adapter)));
        // A new dialog is built on every run and replaces any dialog already stored in
        // errorDialog.
        activity.errorDialog = (new android.app.AlertDialog.Builder(activity.context)).setIcon(R.drawable.icon).setView(view).setPositiveButton("OK", new EmblemRankClickListener(this)).show();
    }
}
