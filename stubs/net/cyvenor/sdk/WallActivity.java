// Stand-in for the Cyvenor offer-wall SDK's host screen (SDK not shipped): an ActivityGroup that
// shows the offer list (AppListActivity) and, on a tap, the detail screen inside its own frame.
package net.cyvenor.sdk;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

@SuppressWarnings("deprecation")
public class WallActivity extends ActivityGroup {
    public static WallActivity instance;

    private ViewGroup container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        try {
            setContentView(ResourceHelper.getLayoutId("cyvenor_wall"));
            container = (ViewGroup) findViewById(ResourceHelper.getLayoutId("cyvenor_wall_list"));
        } catch (CyvenorException e) {
            container = null;
        }
        if (container == null) {
            container = new FrameLayout(this);
            setContentView(container);
        }
        Intent list = new Intent(this, AppListActivity.class);
        if (getIntent().getExtras() != null) {
            list.putExtras(getIntent().getExtras());
        }
        try {
            showWindow(getLocalActivityManager().startActivity("AppListActivity", list));
        } catch (RuntimeException e) {
            // Hosts that cannot embed activities (e.g. a test host) get the list as its own screen.
            getLocalActivityManager().destroyActivity("AppListActivity", true);
            startActivity(list);
        }
    }

    public void showWindow(Window window) {
        if (window == null) {
            return;
        }
        View view = window.getDecorView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
