/*
 * Hides the window title bar; subclasses must set their content only after calling this onCreate.
 */
package jp.seltetra.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class SeltetraBaseActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
