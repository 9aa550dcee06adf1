/*
 * Click handler that opens a fixed home-page URI with ACTION_VIEW, started from the info activity,
 * so the system picks the app that shows it.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * インフォのリンク. Opens the developer's home page in the browser.
 */
final class LinkListener implements View.OnClickListener {
	final InfoActivity activity;

	LinkListener(InfoActivity infoActivity) {
		activity = infoActivity;
	}

	@Override
	public final void onClick(View v) {
		Uri uri = Uri.parse("http://www.developer.example/home/");
		activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}
}
