/*
 * Shows a credit image before moving on to CasinoTitle. onCreate posts message 1 to
 * SATBOXActivityHandler. fadeIn and fadeOut run 500 ms alpha animations on the image, each with
 * its own animation listener attached. onDestroy stops the animation and removes pending messages
 * so nothing queued runs after the activity is gone.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

public class SATBOXActivity extends BaseActivity {
    Handler handler = new SATBOXActivityHandler(this);
    
    ImageView creditImage;

    // クレジット画像をフェードインする
    void fadeIn() {
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(500);
        animation.setRepeatCount(0);
        // fillAfter keeps the final alpha once the animation ends, so the image stays fully shown.
        animation.setFillAfter(true);
        animation.setAnimationListener(new SATBOXDelayedStartListener(this));
        creditImage.startAnimation(animation);
    }

    // クレジット画像をフェードアウトする
    void fadeOut() {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(500);
        animation.setRepeatCount(0);
        // fillAfter keeps the image fully transparent after fading out instead of snapping back.
        animation.setFillAfter(true);
        animation.setAnimationListener(new SATBOXImmediateStartListener(this));
        creditImage.startAnimation(animation);
    }

    // カジノのタイトル画面へ移動する
    void startCasinoTitle() {
        try {
            Intent intent = new Intent(getApplicationContext(), CasinoTitle.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // finish after startActivity removes the credit screen, so it is not returned to.
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.credit);
        creditImage = (ImageView) findViewById(R.id.credit);
    	// A zero delay still queues the message, so it is handled after onCreate returns and
    	// creditImage is set.
    	handler.sendEmptyMessageDelayed(1, 0);
    }

    @Override
    protected void onDestroy() {
        creditImage.clearAnimation();
        // Passing null removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
