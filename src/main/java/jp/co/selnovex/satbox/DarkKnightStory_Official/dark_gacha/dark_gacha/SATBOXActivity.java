/*
 * Splash activity that shows the credit image. It offers three steps as static helpers: fade the
 * image in, fade it out, and start MainActivity. Each fade lasts 800 ms and gets a listener object
 * built with the activity. onCreate only sends message 1 to its SceneMessageHandler with no delay.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.dark_gacha;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

public class SATBOXActivity extends Activity {

    Handler timerHandler;
    ImageView splashImage;
    
    public SATBOXActivity() {
    	timerHandler = new SceneMessageHandler(this);
    }

    static void fadeIn(SATBOXActivity activity) {
    	AlphaAnimation animation = new AlphaAnimation(0f, 1f);
    	animation.setDuration(800L);
    	animation.setRepeatCount(0);
    	// setFillAfter keeps alpha 1 after the fade ends, so the image stays visible instead of
    	// snapping back.
    	animation.setFillAfter(true);
    	animation.setAnimationListener(new StageTwoAnimationListener(activity));
    	activity.splashImage.startAnimation(animation);
    }

    static void fadeOut(SATBOXActivity activity) {
    	AlphaAnimation animation = new AlphaAnimation(1f, 0f);
    	animation.setDuration(800L);
    	animation.setRepeatCount(0);
    	// setFillAfter keeps the image at alpha 0 once this fade ends.
    	animation.setFillAfter(true);
    	animation.setAnimationListener(new StageThreeAnimationListener(activity));
    	activity.splashImage.startAnimation(animation);
    }

    static void openMain(SATBOXActivity activity) {
    	try {
    		Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
    		// The application context only names the target component; the activity itself starts
    		// the intent with FLAG_ACTIVITY_NEW_TASK. finish() then removes the splash so back
    		// does not return to it.
    		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		activity.startActivity(intent);
    		activity.finish();
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );

        Window window = getWindow();
        window.addFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN );
        
        this.requestWindowFeature( Window.FEATURE_NO_TITLE );
        this.setVolumeControlStream( AudioManager.STREAM_MUSIC );

        this.setContentView( R.layout.credit );

        splashImage = (ImageView) findViewById( R.id.credit );

        // A zero delay still goes through the message queue, so the message is handled after
        // onCreate returns.
        timerHandler.sendEmptyMessageDelayed( 1, 0 );
    }
}
