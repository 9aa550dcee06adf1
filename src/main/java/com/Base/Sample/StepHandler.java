/*
 * Runs the credit screen as a chain of messages. Message 1 fades the credit image in over 500 ms,
 * and its listener sends message 2 a second later. Message 2 fades it out over 500 ms, and its
 * listener sends message 3. Message 3 opens TitleActivity and finishes the credit screen.
 */
package com.Base.Sample;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.animation.AlphaAnimation;

import jp.co.selnovex.satbox.DarkKnightStory_Official.title.TitleActivity;

final class StepHandler extends Handler{
	final SATBOXActivity activity;

	StepHandler(SATBOXActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch(msg.what){
		case 1:
			AlphaAnimation in = new AlphaAnimation(0.0f, 1.0f);
			in.setDuration(500);
			in.setRepeatCount(0);
			// Fill-after keeps the image at its final alpha, so it stays visible during the
			// one-second pause before the fade-out.
			in.setFillAfter(true);
			in.setAnimationListener(new FadeInListener(activity));
			activity.creditImage.startAnimation(in);
			break;
		case 2:
			AlphaAnimation out = new AlphaAnimation(1.0f, 0.0f);
			out.setDuration(500);
			out.setRepeatCount(0);
			out.setFillAfter(true);
			out.setAnimationListener(new FadeOutListener(activity));
			activity.creditImage.startAnimation(out);
			break;
		case 3:
			try{
				Intent startTitleActivity =new Intent(activity.getApplicationContext(),TitleActivity.class);
				// The intent is built from the application context, so it is given the new-task
				// flag.
				startTitleActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        	activity.startActivity(startTitleActivity);
	        	// Finishing removes the credit screen so Back does not return to it; on an
	        	// exception the trace is printed and the credit screen stays open.
	        	activity.finish();
			}  catch (Exception e) {
    			e.printStackTrace();
    	    }
			break;
		}
	} 
}
