/*
 * Shows a notice dialog on the first help button press; its OK button, through
 * HelpFlagSaveListener, saves the flag and opens the help.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_rare_battle;

//説明ダイアログの表示
	final class ShowRewardDialogTask implements Runnable
	{
		final EventRareBattleActivity activity;

		ShowRewardDialogTask(EventRareBattleActivity eventrarebattleactivity)
		{
			activity = eventrarebattleactivity;
		}

		public final void run()
		{
			new android.app.AlertDialog.Builder(activity.context)
				.setPositiveButton("OK", new HelpFlagSaveListener(this))
				.setMessage("報酬枠を拡大いたしました！\nご確認ください。")
				.setTitle("お知らせ")
				.show();
		}
	}
