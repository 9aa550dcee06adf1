package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the store listing for the package id in the URI through ACTION_VIEW. Without an app for
 * the market scheme, the click does nothing.
 */
final class MarketLiteListener implements View.OnClickListener {
	
	final InfoActivity activity;
	/* -----------------------------------------------------------------------------------------------
	 * コンストラクタ処理
	 * --------------------------------------------------------------------------------------------- */
	MarketLiteListener(InfoActivity infoActivity){
		activity = infoActivity;
	}
	/* -----------------------------------------------------------------------------------------------
	 * メソッド処理
	 * --------------------------------------------------------------------------------------------- */
	@Override
	public final void onClick(View v) {
		Uri uri = Uri.parse("market://details?id=jp.co.selnovex.satbox.DarkKnightStory_Lite");
		Intent intent = new Intent(Intent.ACTION_VIEW,uri);
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// no app for the market scheme; nothing to open
		}
	}
}
