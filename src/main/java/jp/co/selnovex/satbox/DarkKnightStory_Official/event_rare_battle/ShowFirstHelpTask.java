/*
 * Shows the help dialog after the first notice, reaching the activity through HelpFlagSaveListener
 * and its ShowRewardDialogTask.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_rare_battle;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

//説明表示
	final class ShowFirstHelpTask implements Runnable
	{
		final HelpFlagSaveListener parent;

		ShowFirstHelpTask(HelpFlagSaveListener helpflagsavelistener)
		{
			parent = helpflagsavelistener;
		}
		
		public final void run()
		{
			final LayoutInflater factory = LayoutInflater.from(parent.task.activity.context);
			final View view = factory.inflate(R.layout.event_rare_battle_help, (ViewGroup)parent.task.activity.findViewById(R.id.event_champ_battle_root));
			// helpDialog is shared with ShowHelpTask: whichever task runs first builds it, and
			// later runs show the stored dialog with its original view.
			if(parent.task.activity.helpDialog == null)
			{
				parent.task.activity.helpDialog = new AlertDialog.Builder(parent.task.activity.context)
					.setIcon(R.drawable.icon)
					.setView(view)
					.setPositiveButton("OK", new FirstHelpOkListener(this))
					.show();
				return;
			} else {
				parent.task.activity.helpDialog.show();
				return;
			}
		}
	}
