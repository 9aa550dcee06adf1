/*
 * Support screen for in-app purchases, showing a mail link and a button that opens the auth-key
 * dialog. verifyAuthKey shows a spinner and starts a fetch whose result flows through
 * AuthCheckCallback, SubmitScoreCallback and CoinGrantCallback. Each of these reaches back into
 * this activity's prefs, editor, billingHelper and dialog fields. dismissProgress is the shared
 * exit those callbacks call when the chain stops.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.in_app_support;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.Base.Sample.BaseActivity;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.in_app.InAppActivity;
import jp.co.selnovex.satbox.ranking.ScoreFetchTask;
import jp.co.selnovex.satbox.ranking.ScorePostTask;

public class InAppSupportActivity extends BaseActivity {
	
    /**
     * 共有Pref
     */
    SharedPreferences prefs;

    /**
     * Editor shared by the callbacks; their writes persist only once they call commit.
     */
    SharedPreferences.Editor prefsEditor;

    AlertDialog coinDialog;

    AlertDialog authKeyDialog;

    AlertDialog invalidAuthDialog;

    AlertDialog alreadyPurchasedDialog;

    AlertDialog authErrorDialog;

    private Button passButton;

    private TextView mailView;
	
	private ProgressDialog progressDialog;
	
	/**
	 * Fetch task from the latest verifyAuthKey call; AuthCheckCallback reads its results, and each
	 * verification replaces it.
	 */
	ScoreFetchTask billingHelper;
	

    @Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.in_app_support);
		
		    // 共有Preference
	        prefs = getSharedPreferences("prefkey", MODE_PRIVATE);
	        // Both are set here, so they exist before any button click can start the verification
	        // chain.
	        prefsEditor = prefs.edit();
	}
    
    @Override
	public void onDestroy() {
    	
    	super.onDestroy();

	}
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	
    	if( keyCode == KeyEvent.KEYCODE_BACK )
    	{
            // 戻るキーが押されたとき
    		Intent intent = new Intent(this, InAppActivity.class);
    		// Back goes to InAppActivity and finishes this screen instead of using the default
    		// handling.
    		this.startActivity(intent);
    		this.finish();
    		
    		return(false);
    	}
    	else {
      	    // その他
    		return(super.onKeyDown(keyCode, event));
    	}

  }
    
    @Override
    protected void onStart() {
        super.onStart();

        Spanned spanned = Html.fromHtml("<u>support@mail.example</u>");
        mailView = (TextView)findViewById(R.id.mail);
        mailView.setText(spanned);
        mailView.setOnClickListener(new MailClickListener(this));

        passButton = (Button)findViewById(R.id.pass_btn);
        passButton.setOnClickListener(new PassButtonListener(this));

    }
    
    final void dismissProgress() {
        // Null until a verification starts, which the check tolerates.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }
    
    final synchronized void verifyAuthKey(String authKey) {
        // Each call creates a new dialog and overwrites the field, so dismissProgress closes only
        // the most recent one.
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.progressDialog.setMessage("通信処理中です...");
        this.progressDialog.setCancelable(true);
        this.progressDialog.setOnKeyListener(new AuthKeyKeyListener(this));
        this.progressDialog.show();

        this.billingHelper = new ScoreFetchTask(17);
        this.billingHelper.setActivity(this);
        this.billingHelper.setCheckStr(authKey);
        // Asks for one entry, since AuthCheckCallback reads only the first result.
        this.billingHelper.setRankCount(1);
        this.billingHelper.setListener(new AuthCheckCallback(this, authKey));
        this.billingHelper.start();
    }

	public final void submitScore(String authKey, int dpAmount, int coinAmount) {

		    ScorePostTask postTask = new ScorePostTask(17, 1, authKey, 0L, dpAmount, 0L, 0L);
		    postTask.setActivity(this);
		    // The third argument, which AuthCheckCallback took from the entry's quantity, becomes
		    // the amount CoinGrantCallback adds to Coin.
		    postTask.setListener(new CoinGrantCallback(this, coinAmount));
		    
		    try {
		      postTask.start();
		    }
		    catch (Exception ignored) {
		    }
		  }

}
