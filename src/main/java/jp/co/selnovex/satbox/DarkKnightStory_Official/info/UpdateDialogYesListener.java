package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 更新のお知らせの「はい」. Opens this app's store listing so the player can update.
 */
final class UpdateDialogYesListener implements DialogInterface.OnClickListener {
	final InfoActivity activity;

	UpdateDialogYesListener(InfoActivity infoActivity) {
		activity = infoActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Uri uri = Uri.parse("market://details?id=jp.co.selnovex.satbox.DarkKnightStory_Official");
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} catch (ActivityNotFoundException e) {
			// no app handles the market scheme
		}
	}
}
