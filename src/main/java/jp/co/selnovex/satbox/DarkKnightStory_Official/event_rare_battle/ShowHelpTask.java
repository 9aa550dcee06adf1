/*
 * Shows the help dialog on help button presses made after the help-seen flag is saved.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_rare_battle;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class ShowHelpTask implements Runnable
{
	final EventRareBattleActivity activity;

	ShowHelpTask(EventRareBattleActivity eventrarebattleactivity)
	{
		activity = eventrarebattleactivity;
	}
	
	public final void run()
	{
		final LayoutInflater factory = LayoutInflater.from(activity.context);
		final View view = factory.inflate(R.layout.event_rare_battle_help, (ViewGroup)activity.findViewById(R.id.event_champ_battle_root));
		// Builds helpDialog only if no task has built it yet; it may come from ShowFirstHelpTask,
		// in which case its OK listener is FirstHelpOkListener.
		if(activity.helpDialog == null)
		{
			activity.helpDialog = new AlertDialog.Builder(activity.context)
				.setIcon(R.drawable.icon)
				.setView(view)
				.setPositiveButton("OK", new HelpOkListener(this))
				.show();
			return;
		} else {
			activity.helpDialog.show();
			return;
		}
	}

	
}
