/*
 * Animates the fairy picture by swapping between two drawables of the chosen costume every 100 ms.
 * Each startMessage reads the activity's fairyCostume to pick the drawable pair and uses viewState
 * to choose which of the two frames to show. It then flips viewState and posts the next
 * startMessage to activity.handler, so the animation keeps running only while those messages keep
 * arriving. Any other message goes to the default Handler dispatch.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.os.Handler;
import android.os.Message;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

/**
 * Holds the activity whose fairyImage, fairyCostume, viewState and handler fields it reads and
 * writes on each tick.
 */
final class FairyImageHandler extends Handler {
	final InfoActivity activity;
	FairyImageHandler(InfoActivity infoActivity){
		activity = infoActivity;
	}
	@Override
	public final void dispatchMessage(Message msg) {

		 // Only startMessage drives the animation; every other message falls through to
		 // super.dispatchMessage below.
		 if (msg.what == InfoActivity.startMessage) {
			 // With no fairyImage, nothing is drawn and viewState is left as it is, but the next
			 // tick is still scheduled at the end.
			 if(activity.fairyImage != null){
				 // viewState 1 shows the first-frame drawables and sets 0, and viewState 0 shows
				 // the second frame and sets 1. For example, starting at 1 with costume 3 shows
				 // shop_fairy_emerald, and 100 ms later shows shop_fairy2_emerald. Any other
				 // viewState value matches neither branch and is never changed.
				 if(activity.viewState == 1){
					 if(activity.fairyImage != null){
						 if(activity.fairyCostume == 0){
							 activity.fairyImage.setBackgroundResource(R.drawable.shop_fairy);
						 }
						 if(activity.fairyCostume == 1){
							 activity.fairyImage.setBackgroundResource(R.drawable.shop_fairy_black);
						 }
						 if(activity.fairyCostume == 2){
							 activity.fairyImage.setBackgroundResource(R.drawable.shop_fairy_white);
						 }
						 if(activity.fairyCostume == 3){
							 activity.fairyImage.setBackgroundResource(R.drawable.shop_fairy_emerald);
						 }
						 if(activity.fairyCostume == 4){
							 activity.fairyImage.setBackgroundResource(R.drawable.fairy_bunny_black_1);
						 }
						 if(activity.fairyCostume == 5){
							 activity.fairyImage.setBackgroundResource(R.drawable.fairy_bunny_pink_1);
						 }
						 if(activity.fairyCostume == 6){
							 activity.fairyImage.setBackgroundResource(R.drawable.shop_fairy_pink);
						 }
						 if(activity.fairyCostume == 7){
							 activity.fairyImage.setBackgroundResource(R.drawable.shop_fairy_bikini_blue);
						 }
						 if(activity.fairyCostume == 8){
							 activity.fairyImage.setBackgroundResource(R.drawable.shop_fairy_bikini_red);
						 }
						 if(activity.fairyCostume == 9){
							 activity.fairyImage.setBackgroundResource(R.drawable.shop_fairy_bikini_white);
						 }
						 if(activity.fairyCostume == 10){
							 activity.fairyImage.setBackgroundResource(R.drawable.shop_fairy_bikini_new);
						 }
						 if(activity.fairyCostume == 11){
							 activity.fairyImage.setBackgroundResource(R.drawable.shop_fairy_blue);
						 }
						 if(activity.fairyCostume == 12){
							 activity.fairyImage.setBackgroundResource(R.drawable.shop_fairy_autumn);
						 }
					 }
					 // Costume values outside 0 to 12 set no drawable, but the frame flag still
					 // flips.
					 activity.viewState = 0;
				 }else if(activity.viewState == 0){
					 if(activity.fairyImage != null){
						 if(activity.fairyCostume == 0){
							 activity.fairyImage.setBackgroundResource(R.drawable.shop_fairy2);
						 }
						 if(activity.fairyCostume == 1){
							 activity.fairyImage.setBackgroundResource(R.drawable.shop_fairy2_black);
						 }
						 if(activity.fairyCostume == 2){
							 activity.fairyImage.setBackgroundResource(R.drawable.shop_fairy2_white);
						 }
						 if(activity.fairyCostume == 3){
							 activity.fairyImage.setBackgroundResource(R.drawable.shop_fairy2_emerald);
						 }
						 if(activity.fairyCostume == 4){
							 activity.fairyImage.setBackgroundResource(R.drawable.fairy_bunny_black_2);
						 }
						 if(activity.fairyCostume == 5){
							 activity.fairyImage.setBackgroundResource(R.drawable.fairy_bunny_pink_2);
						 }
						 if(activity.fairyCostume == 6){
							 activity.fairyImage.setBackgroundResource(R.drawable.shop_fairy2_pink);
						 }
						 if(activity.fairyCostume == 7){
							 activity.fairyImage.setBackgroundResource(R.drawable.shop_fairy2_bikini_blue);
						 }
						 if(activity.fairyCostume == 8){
							 activity.fairyImage.setBackgroundResource(R.drawable.shop_fairy2_bikini_red);
						 }
						 if(activity.fairyCostume == 9){
							 activity.fairyImage.setBackgroundResource(R.drawable.shop_fairy2_bikini_white);
						 }
						 if(activity.fairyCostume == 10){
							 activity.fairyImage.setBackgroundResource(R.drawable.shop_fairy2_bikini_new);
						 }
						 if(activity.fairyCostume == 11){
							 activity.fairyImage.setBackgroundResource(R.drawable.shop_fairy2_blue);
						 }
						 if(activity.fairyCostume == 12){
							 activity.fairyImage.setBackgroundResource(R.drawable.shop_fairy2_autumn);
						 }
					 }
					 activity.viewState = 1;
				 }
				 
			 }

			 // This reposts after every startMessage, so the loop goes on until the queued message
			 // is removed elsewhere.
			 activity.handler.sendEmptyMessageDelayed(InfoActivity.startMessage, 100);
	        } else {
	        	// dispatchMessage is overridden rather than handleMessage, so this call keeps
	        	// callback and handleMessage handling for the other messages.
	        	super.dispatchMessage(msg);
	        }
	}
};
