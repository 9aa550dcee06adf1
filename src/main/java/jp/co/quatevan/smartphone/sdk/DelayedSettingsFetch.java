/*
 * Scheduled ten seconds after scheduleAd finds no loaded settings; it starts a new
 * SettingsFetchTask for the layout's spot ID, since one AsyncTask instance can execute only once.
 */
package jp.co.quatevan.smartphone.sdk;

/**
 * 設定未ロード時の遅延再取得タスク
 */
final class DelayedSettingsFetch implements Runnable {

	final QuateVanLayout layout;
	
	DelayedSettingsFetch(QuateVanLayout layout){
		this.layout = layout;
	}

	@Override
	public final void run() {
		SettingsFetchTask task = new SettingsFetchTask(layout);
		task.execute(new String[]{layout.adJs.spotId});
	}
}
