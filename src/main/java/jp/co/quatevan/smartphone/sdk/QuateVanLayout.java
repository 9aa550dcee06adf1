/*
 * Ad widget that hosts a JavaScript-enabled WebView and reloads ads on a one-thread scheduler
 * while its window is visible. initialize must run first; until then visibility changes only log a
 * warning. On becoming visible it schedules AdLoadRunnable at once if settings are loaded, or runs
 * SettingsFetchTask, whose completion schedules it; on hiding it cancels the schedule and stops
 * location updates. The task classes read and write scheduled, scheduledTask, settings and adJs
 * directly.
 */
package jp.co.quatevan.smartphone.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import jp.co.quatevan.smartphone.sdk.common.log.LogUtil;
import jp.co.quatevan.smartphone.sdk.common.utils.EnvUtil;
import jp.co.quatevan.smartphone.sdk.common.utils.SettingsUtil;
import jp.co.quatevan.smartphone.sdk.entity.Settings;
import jp.co.quatevan.smartphone.sdk.logic.AdLogic;
import jp.co.quatevan.smartphone.sdk.logic.LocationLogic;

/**
 * 広告表示Widgetクラス
 */
public class QuateVanLayout extends RelativeLayout {
	/**
	 * Set once by initialize; callers of get() may receive null after the Activity is collected.
	 */
	WeakReference activityRef;
	public QuateVanJs adJs;
	WebView webView;
	private int measuredWidth;
	
	/**
	 * Upper bound in pixels for the ad width, 0 meaning none; initialize and onMeasure read it, so
	 * set it before either.
	 */
	public int maxWidth = 0; 
	int maxHeight = 0;
	
	boolean initialized = false;
	boolean active=false;
	
	// 実行中のロケーションリスナ
	LocationLogic locationLogic;

	// 実行中の広告取得タスク
	AdLogic adLogic = new AdLogic();

	// 広告更新タスクの実行状態を制御するフラグ
	Boolean scheduled = false;
	
	// スケジュール実行管理
	ScheduledFuture scheduledTask;
	/**
	 * Replaced in onAttachedToWindow after onDetachedFromWindow shut it down; volatile so other
	 * threads see the new instance.
	 */
	volatile ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
	
	Settings settings;	

	public QuateVanLayout(Context context) {
		super(context);
	}

	public QuateVanLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public QuateVanLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	final void scheduleAd() {
		synchronized (scheduled) {
			if (scheduler.isShutdown()) {
				return;
			}
			// While a schedule is running a second call changes nothing, so callers cancel first
			// to restart it.
			if (this.scheduled) {
				LogUtil.logDebug("@@@ already scheduled.");
			} else if (settings != null && settings.isLoaded()) {
				Runnable scheduledRunnable = new AdLoadRunnable(this);
				// Cancels the previous future, with interruption, so the old load loop does not
				// keep running beside the new one.
				if(this.scheduledTask != null){
					LogUtil.logDebug("@@@ old scheduler canceled, before start schedule.");
					scheduledTask.cancel(true);
				}
				int delaySec = settings.rotationInterval;
				// rotationInterval is in seconds; 0 or less gives a single immediate load,
				// otherwise loads start at once and repeat, e.g. 30 gives loads at 0, 30 and 60 s.
				if (delaySec <= 0) {
					LogUtil.logDebug("ad loaded only once.");
					// 一度だけ広告を取得する
					scheduledTask = scheduler.schedule(scheduledRunnable, 0,
							TimeUnit.SECONDS);
				} else {
					LogUtil.logDebug("ad loaded every " + delaySec + "sec.");
					scheduledTask = scheduler.scheduleAtFixedRate(scheduledRunnable, 0, delaySec,
							TimeUnit.SECONDS);
				}
				this.scheduled = true;
				LogUtil.logDebug("@@@ start schedule. interval=" + delaySec+"s");
			} else {
				// Settings missing or not loaded: the fetch is retried in 10 seconds, and its
				// completion calls scheduleAd again, so this repeats every 10 seconds until
				// settings load or the scheduler is shut down.
				Runnable loadSettingsCommand = new DelayedSettingsFetch(this);
				scheduler.schedule(loadSettingsCommand, 10, TimeUnit.SECONDS);
			}
		}
	}

	final void cancelAdSchedule() {
		synchronized (scheduled) {
			if (this.scheduled) {
				// The future is cancelled later on the scheduler thread by ScheduleCanceler, while
				// the flag is cleared at once so a following scheduleAd can start a new schedule.
				scheduler.schedule(new ScheduleCanceler(this), 0,
						TimeUnit.SECONDS);
				scheduled = false;
			}
		}
	}
	
	final void updateLocation(){
		// Returns early when a valid location is already known, when settings are missing or
		// disable GPS, or when an earlier LocationLogic timed out; a LocationLogic is created once
		// and then reused.
		if(this.adJs != null && this.adJs.isValidLocation()){
			// ロケーション取得済み
			return;
		}
		
		if(this.settings == null || !this.settings.gpsFlag){
			// ログ位置情報収集が無効のため、実行しない
			return;
		}
		
		
		if(this.locationLogic == null){
			this.locationLogic = new LocationLogic(this);
		}else if(this.locationLogic.timedOut){
			return;
		}
		
		Activity activity = (Activity) this.activityRef.get();
		if(activity != null){
			this.locationLogic.startUpdates(activity);
		}
	}

	public final void initialize(final Activity activity) {
		// Leaves initialized false, so visibility changes keep doing nothing.
		if (activity == null) {
			Log.e("QUATEVAN", "Activityがnullのため初期化を中断します");
			return;
		}
		
		
		// 以降、activityRefが null になることはない
		this.activityRef = new WeakReference(activity);
		// Environment and settings are loaded before QuateVanJs.create, whose instance reads the
		// background color setting when constructed.
		EnvUtil.loadEnv(activity);
		SettingsUtil.loadSettings(activity);
		
		this.adJs = QuateVanJs.create(activity, maxHeight, maxWidth);

		
		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);
		setFocusable(false);
		
		this.webView = new WebView(activity);

		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);
		final String TAG_NAME = "quatevan.webview";
		webView.setTag(TAG_NAME);
		webView.setFocusable(false);
		
		addView(webView);
		
		this.initialized = true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false leaves touches to the child WebView.
		return false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int width = MeasureSpec.getSize(widthMeasureSpec);
		
		// Caps the width only when the offer exceeds maxWidth: an offer of 720 with maxWidth 320
		// becomes AT_MOST 320, and with maxWidth 0 the spec is left as is.
		if(maxWidth > 0 && maxWidth < width){
			// 幅制限がある場合、広告の幅だけ指定する
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST);
		}
		int height = MeasureSpec.getSize(heightMeasureSpec);
		LogUtil.logDebug("QuateVanLayout width=" + width
				+ " height=" + height + " maxWidth=" + this.maxWidth
				+ " maxHeight=" + this.maxHeight);
		
		// Keeps the first positive offered width, taken before the cap is applied.
		if(measuredWidth<=0){
			measuredWidth = width;
		}
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		if(!initialized) {
			Log.w("QUATEVAN", "初期化されていません");
			return;
		}
		LogUtil.logDebug("onWindowVisibilityChanged :"
				+ (visibility == VISIBLE ? "VISIBLE" : "NOT VISIBLE"));
		if (visibility != VISIBLE) {
			cancelAdSchedule();
			if(this.settings != null && this.settings.gpsFlag && this.locationLogic != null){
				this.locationLogic.stopUpdates();
			}
		} else {
			// 設定がロード済みであれば広告が取得可能
			if (this.settings != null && this.settings.isLoaded()) {
				updateLocation();
				scheduleAd();
			}else{
				// まだ設定がロードされていないため、再取得する
				SettingsFetchTask task = new SettingsFetchTask(this);
				task.execute(new String[]{this.adJs.spotId});
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A layout reattached after detaching gets a fresh executor; until then scheduleAd returns
		// early because the old one is shut down.
		if (scheduler.isShutdown()) {
			scheduler = Executors.newScheduledThreadPool(1);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The executor stops accepting new tasks here.
		scheduler.shutdown();
	}

}
