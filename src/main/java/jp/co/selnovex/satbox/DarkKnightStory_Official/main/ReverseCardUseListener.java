package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;

/**
 * Uses a reverse card and restores half of the maximum HP.
 */
final class ReverseCardUseListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ReverseCardUseListener(MainActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		activity.playView.getPlayer().removeItems("リバースカード", 1);
		// HP is set rather than added: half of max HP by integer division, so max 75 gives 37.
		activity.playView.getPlayer().setHp(activity.playView.getPlayer().getMaxHp()/2);
	}
}
