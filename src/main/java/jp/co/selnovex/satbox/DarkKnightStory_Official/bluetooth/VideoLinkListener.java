package jp.co.selnovex.satbox.DarkKnightStory_Official.bluetooth;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The "ローカル対戦の動画" link in the Bluetooth help: opens a video search for the local battle.
 */
final class VideoLinkListener implements View.OnClickListener {
	final Activity activity;

	VideoLinkListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		String query = activity.getApplicationInfo().loadLabel(activity.getPackageManager()) + " ローカル対戦";
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://www.youtube.com/results?search_query=" + Uri.encode(query))));
	}
}
