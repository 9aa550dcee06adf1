// Stand-in for the Cyvenor offer-wall SDK's status screen (SDK not shipped): shows the SDK's state
// for this install (user id and whether the SDK is set up).
package net.cyvenor.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class StatusActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("User: " + CyvenorApi.userId + "\nInitialized: " + CyvenorApi.initialized);
        setContentView(text);
    }
}
