/*
 * Alternates the elf and girl shop banners every three seconds. On each initialMessage it picks
 * the drawables from purchaseLocked and from whether the default locale equals Locale.JAPAN, using
 * the _en variants otherwise. It then flips purchaseLocked and queues the next initialMessage
 * through the activity's bannerHandler. Other message codes go to the base Handler. The cycle
 * starts only once something posts the first initialMessage.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_shop;

import android.os.Handler;
import android.os.Message;

import java.util.Locale;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

/** バナー画像をタイマーで切り替えるHandler。 */
final class BannerSwapHandler extends Handler {

	final Tutorial_ShopActivity activity;

	BannerSwapHandler(Tutorial_ShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void dispatchMessage(Message msg) {
		// Locale.equals compares language and country, so only ja_JP matches; a "ja" locale with
		// another or no country gets the English banners.
		Locale lo = Locale.getDefault();
		boolean firstFlag = true;
		if(Locale.JAPAN.equals(lo)) {
			firstFlag = true;
		} else {
			firstFlag = false;
		}
		if(msg.what == Tutorial_ShopActivity.initialMessage) {
			// The two states show opposite pairs: elf2 with girl1 when true, elf1 with girl2 when
			// false. Each tick therefore swaps both banners at once.
			if(activity.purchaseLocked) {
				if(firstFlag) {
					if(activity.elfBanner != null) {
						activity.elfBanner
								.setBackgroundResource(R.drawable.banner_elf2_xml);
					}
					if(activity.girlBanner != null) {
						activity.girlBanner
								.setBackgroundResource(R.drawable.banner_girl1_xml);
					}
				} else {
					if(activity.elfBanner != null) {
						activity.elfBanner
								.setBackgroundResource(R.drawable.banner_elf2_en_xml);
					}
					if(activity.girlBanner != null) {
						activity.girlBanner
								.setBackgroundResource(R.drawable.banner_girl1_en_xml);
					}
				}
			} else {
				if(firstFlag) {
					if(activity.elfBanner != null) {
						activity.elfBanner
								.setBackgroundResource(R.drawable.banner_elf1_xml);
					}
					if(activity.girlBanner != null) {
						activity.girlBanner
								.setBackgroundResource(R.drawable.banner_girl2_xml);
					}
				} else {
					if(activity.elfBanner != null) {
						activity.elfBanner
								.setBackgroundResource(R.drawable.banner_elf1_en_xml);
					}
					if(activity.girlBanner != null) {
						activity.girlBanner
								.setBackgroundResource(R.drawable.banner_girl2_en_xml);
					}
				}
			}
			// purchaseLocked doubles as the phase bit, so any other code reading it sees it toggle
			// every three seconds.
			activity.purchaseLocked = !activity.purchaseLocked;

			//次回の処理を呼び出す 処理したい時間を入れる。ミリ秒。3000=3秒
			activity.bannerHandler.sendEmptyMessageDelayed(
					Tutorial_ShopActivity.initialMessage, 3000L);
		} else {
			super.dispatchMessage(msg);
		}
	}
}
