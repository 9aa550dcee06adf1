/*
 * Alternates the two menu banners every three seconds. Each tickMessage swaps both banner
 * backgrounds, choosing Japanese or "_en" drawables by locale, then flips bannerToggle and reposts
 * itself. A single message sent from onCreate therefore keeps the loop running until onDestroy
 * removes it.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.menu;

import android.os.Handler;
import android.os.Message;

import java.util.Locale;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

/********************* バナー変更用ハンドラー **********************/
final class BannerSwitchHandler extends Handler{
	final GachaMenuActivity activity;
	
	BannerSwitchHandler(GachaMenuActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void dispatchMessage(Message msg){
		
		boolean JAN = false;
		// The locale is checked on every tick, so the art follows a change of default locale while
		// the screen is open. Only an exact match with Locale.JAPAN picks the Japanese drawables.
		if (Locale.JAPAN.equals(Locale.getDefault())) JAN = true;
		
		if(msg.what == GachaMenuActivity.tickMessage){
			// With bannerToggle true the elf shows frame 2 and the girl frame 1; with false it is
			// the reverse, so the two banners never show the same frame number.
			if(activity.bannerToggle){
				if(JAN){
					// findViewById in onStart can return null, so each banner is checked before
					// its background is set.
					if(activity.elfBanner != null){
						activity.elfBanner.setBackgroundResource(R.drawable.banner_elf2_xml);
					}
					if(activity.girlBanner != null){
						activity.girlBanner.setBackgroundResource(R.drawable.banner_girl1_xml);
					}
				}
				else{
					if(activity.elfBanner != null){
						activity.elfBanner.setBackgroundResource(R.drawable.banner_elf2_en_xml);
					}
					if(activity.girlBanner != null){
						activity.girlBanner.setBackgroundResource(R.drawable.banner_girl1_en_xml);
					}
				}
			}
			else{
				if(JAN){
					if(activity.elfBanner != null){
						activity.elfBanner.setBackgroundResource(R.drawable.banner_elf1_xml);
					}
					if(activity.girlBanner != null){
						activity.girlBanner.setBackgroundResource(R.drawable.banner_girl2_xml);
					}
				}
				else{
					if(activity.elfBanner != null){
						activity.elfBanner.setBackgroundResource(R.drawable.banner_elf1_en_xml);
					}
					if(activity.girlBanner != null){
						activity.girlBanner.setBackgroundResource(R.drawable.banner_girl2_en_xml);
					}
				}
			}
			activity.bannerToggle = ! activity.bannerToggle;
			// Reposting from inside the handler is what keeps the cycle going. Any message whose
			// what is not tickMessage goes to the default dispatch instead.
			activity.bannerHandler.sendEmptyMessageDelayed(GachaMenuActivity.tickMessage, 3000);
		}
		
		else
			super.dispatchMessage(msg);
	}
}
