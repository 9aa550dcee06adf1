package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the store page of the package named in the URI via ACTION_VIEW. If no installed app
 * handles the market scheme, the click does nothing.
 */
final class MarketFairyHolidayListener implements View.OnClickListener {
	
	final InfoActivity activity;
	/* -----------------------------------------------------------------------------------------------
	 * コンストラクタ処理
	 * --------------------------------------------------------------------------------------------- */
	MarketFairyHolidayListener(InfoActivity infoActivity){
		activity = infoActivity;
	}
	/* -----------------------------------------------------------------------------------------------
	 * メソッド処理
	 * --------------------------------------------------------------------------------------------- */
	@Override
	public final void onClick(View v) {
		Uri uri = Uri.parse("market://details?id=jp.co.selnovex.satbox.fairy_holiday");
		Intent intent = new Intent(Intent.ACTION_VIEW,uri);
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// no app handles the market scheme
		}
	}
}
