/*
 * Shows the credit screen at launch and starts its fade in, fade out, title-screen sequence by
 * queueing message 1 to a StepHandler. It also resets two title flags in preferences, clears the
 * application's isRunning flag, counts launches toward two achievements, and starts the Tapjoy and
 * DirectTap SDKs.
 */
package com.Base.Sample;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import com.directtap.DirectTap;
import com.tapjoy.TapjoyConnect;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.dark_gacha.GachaPetApplication;

public class SATBOXActivity extends BaseActivity{
	ImageView creditImage;
	/**
	 * Shared with FadeInListener, FadeOutListener and StepHandler, which pass the sequence along
	 * as messages 1, 2 and 3.
	 */
	Handler handler= new StepHandler(this);
   
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // UIの作成
        setContentView(R.layout.credit);
        
        SharedPreferences sp = getSharedPreferences("prefkey", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putBoolean("dark_knight_title_cheer_check", false);
		ed.commit();
		
		GachaPetApplication myApp = (GachaPetApplication)this.getApplicationContext();
	    myApp.isRunning = false;

		creditImage = (ImageView)findViewById(R.id.credit);
        // The message is queued rather than handled inline, so it runs after onCreate returns,
        // once creditImage is already set.
        handler.sendEmptyMessageDelayed(1,0);
        
        SharedPreferences sp1 = getSharedPreferences("prefkey", MODE_PRIVATE);
		int click = sp1.getInt("Achieve30Click", 0);
		// Counts every creation of this activity. For example, the 50th launch sets Achieve30 and
		// the 100th sets Achieve31; the else branch means a single launch sets at most one of the
		// two.
		click +=1;
		SharedPreferences.Editor ed1 = sp1.edit();
		if(click >=100){
			ed1.putBoolean("Achieve31", true);
		}else if(click >=50){
			ed1.putBoolean("Achieve30", true);
		}
		ed1.putInt("Achieve30Click", click);
		ed1.putBoolean("DarkKnightStory_title_check_mark", false);
		ed1.commit();
		
		//Tapjoy起動判定処理
		Log.d("version-----", "::"+Build.VERSION.SDK_INT);
		// Tapjoy is started only on API levels above Donut.
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
			TapjoyConnect.requestTapjoyConnect(this.getApplicationContext(), "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY");
		}

		//プロモーションアプリ起動時の処理
		new DirectTap.Starter(this, "YOUR_DIRECTTAP_APP_ID").setTestMode(false).start();
    }
}
