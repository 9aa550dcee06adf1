/*
 * OK handler of the notice dialog: it saves the help-seen flag and posts ShowFirstHelpTask to show
 * the help.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_rare_battle;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class HelpFlagSaveListener implements android.content.DialogInterface.OnClickListener
    {
		final ShowRewardDialogTask task;

		HelpFlagSaveListener(ShowRewardDialogTask showrewarddialogtask) {
			task = showrewarddialogtask;
		}

		public final void onClick(DialogInterface dialoginterface, int i)
		{
			// 登録用フラグON
			SharedPreferences.Editor editor = task.activity.prefs.edit();
			editor.putBoolean("EventRareBattleHelpRegist", true);
			// commit writes synchronously, so the next help button press already finds the flag
			// and goes straight to ShowHelpTask.
			editor.commit();
			// ダイアログ表示
			task.activity.handler.post(new ShowFirstHelpTask(this));
		}
    }
