/*
 * Builds and shows the ranking dialog for the activity's selectedEmblem, pairing that emblem's
 * icon with its list. It runs on handler, posted by showEmblemRank after a tab listener has set
 * the index.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_rare_battle;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class ShowEmblemRankTask implements Runnable
{
	final EventRareBattleActivity activity;

	ShowEmblemRankTask(EventRareBattleActivity eventrarebattleactivity)
	{
		activity = eventrarebattleactivity;
	}

	/**
	 * Each run makes a new dialog and stores it in rankDialog, replacing the earlier reference.
	 */
	public final void run()
	{
		final LayoutInflater factory = LayoutInflater.from(activity.context);
		// A fresh view is inflated on every run, so the rows reflect the list as it is at that
		// moment.
		final View emblemRankDialogView = factory.inflate(R.layout.event_rare_battle_emblem_rank, (ViewGroup)activity.findViewById(R.id.event_rare_emblem_root));

		//ランキングリストの設定
		EmblemListAdapter emblemListAdapter = null;
		
		//エンブレムの選択
		ImageView imageview = (ImageView)emblemRankDialogView.findViewById(R.id.emblem_icon);
		// Index 0 to 3 picks the icon and the list; any other value leaves the adapter null and
		// the icon unset, so no rows appear.
		switch(activity.selectedEmblem){
		case 0:
			imageview.setBackgroundResource(R.drawable.bluetooth_emblem1);
			emblemListAdapter = new EmblemListAdapter(activity, activity.rankListEmblem1);
			break;
		case 1:
			imageview.setBackgroundResource(R.drawable.bluetooth_emblem2);
			emblemListAdapter = new EmblemListAdapter(activity, activity.rankListEmblem2);
			break;
		case 2:
			imageview.setBackgroundResource(R.drawable.bluetooth_emblem3);
			emblemListAdapter = new EmblemListAdapter(activity, activity.rankListEmblem3);
			break;
		case 3:
			imageview.setBackgroundResource(R.drawable.bluetooth_emblem4);
			emblemListAdapter = new EmblemListAdapter(activity, activity.rankListEmblem4);
			break;
		}
		ListView rankView = (ListView)emblemRankDialogView.findViewById(R.id.ranklistview);

		//リストビューのアダプタを設定
		rankView.setAdapter(emblemListAdapter);
		
		//ダイアログの表示
		activity.rankDialog = new AlertDialog.Builder(activity.context)
		.setIcon(R.drawable.icon)
		.setView(emblemRankDialogView)
		.setPositiveButton("OK", new EmblemRankOkListener(this))
		.show();
	}

	
}
