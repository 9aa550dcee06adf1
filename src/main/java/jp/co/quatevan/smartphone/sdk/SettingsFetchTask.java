/*
 * Fetches ad settings off the UI thread, then on the UI thread refreshes location and restarts the
 * ad schedule. The background step writes layout.settings and adJs.settings, which the layout's
 * methods read afterwards.
 */
package jp.co.quatevan.smartphone.sdk;

import android.app.Activity;
import android.os.AsyncTask;

import jp.co.quatevan.smartphone.sdk.entity.Settings;
import jp.co.quatevan.smartphone.sdk.logic.SettingsApiLogic;

/**
 * 設定取得タスク
 */
final class SettingsFetchTask extends AsyncTask<String, Void, Object> {
	
	final QuateVanLayout layout;
	
	SettingsFetchTask(QuateVanLayout layout){
		this.layout = layout;
	}
	
	private SettingsApiLogic settingsLogic = new SettingsApiLogic();

	@Override
	protected Object doInBackground(String... params) {
		// A placeholder Settings lets the isLoaded check run; the network fetch happens only while
		// settings are not loaded.
		if(layout.settings == null){
			layout.settings = new Settings();
		}
		if(!layout.settings.isLoaded()){
			String spotId = params[0];
			layout.settings = settingsLogic.fetchSettings((Activity)layout.activityRef.get(),spotId);
			layout.adJs.settings = layout.settings.backgroundColor;
		}
		return null;
	}
	
    @Override
    protected void onPostExecute(Object result) {
    	layout.updateLocation();
    	// Cancel first, because scheduleAd ignores calls while the scheduled flag is set.
    	layout.cancelAdSchedule();
    	layout.scheduleAd();
    }

}
