/*
 * Alternates the two shop banners between their two images every three seconds, choosing Japanese
 * or English artwork from the default locale. The state lives on ShopActivity: the elfBanner and
 * girlBanner views, each skipped while null, and the bannerFlipped flag this handler toggles on
 * every startMessage tick.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.shop;

import android.os.Handler;
import android.os.Message;

import java.util.Locale;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class BannerRotationHandler extends Handler {

	final ShopActivity activity;

	BannerRotationHandler(final ShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void dispatchMessage(final Message msg) {
		// Locale.equals compares language and country, so only a ja_JP default selects the
		// Japanese drawables; a default of plain ja gets the English ones.
		final boolean country = Locale.JAPAN.equals(Locale.getDefault()) ? true : false;
		if (msg.what == ShopActivity.startMessage) {
			// The two banners stay out of step: when flipped, elf image 2 shows with girl image 1,
			// otherwise elf 1 with girl 2.
			if (activity.bannerFlipped) {
				if ( country ) {
					if (activity.elfBanner != null) activity.elfBanner.setBackgroundResource(R.drawable.banner_elf2_xml);
					if (activity.girlBanner != null) activity.girlBanner.setBackgroundResource(R.drawable.banner_girl1_xml);
				} else {
					if (activity.elfBanner != null) activity.elfBanner.setBackgroundResource(R.drawable.banner_elf2_en_xml);
					if (activity.girlBanner != null) activity.girlBanner.setBackgroundResource(R.drawable.banner_girl1_en_xml);
				}
			} else {
				if ( country ) {
					if (activity.elfBanner != null) activity.elfBanner.setBackgroundResource(R.drawable.banner_elf1_xml);
					if (activity.girlBanner != null) activity.girlBanner.setBackgroundResource(R.drawable.banner_girl2_xml);
				} else {
					if (activity.elfBanner != null) activity.elfBanner.setBackgroundResource(R.drawable.banner_elf1_en_xml);
					if (activity.girlBanner != null) activity.girlBanner.setBackgroundResource(R.drawable.banner_girl2_en_xml);
				}
			}
			activity.bannerFlipped = !activity.bannerFlipped;
			// Queues the next tick on the activity's sortHandler 3000 ms later, after the flag is
			// toggled so the next tick shows the other pair.
			activity.sortHandler.sendEmptyMessageDelayed( ShopActivity.startMessage, 3000 );
		} else {
			// Any other message takes the normal Handler path, so posted callbacks and
			// handleMessage still run for it.
			super.dispatchMessage(msg);
		}
	}

}
