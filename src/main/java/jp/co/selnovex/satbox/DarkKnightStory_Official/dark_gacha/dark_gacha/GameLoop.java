/*
 * Runs the game logic on its own thread in fixed 18 ms steps. Each step either updates the
 * SceneManager or performs a pending scene switch, then polls the manager's flags and turns them
 * into listener calls. A finished scene only sets pendingSwitch; a later step swaps scenes through
 * updateScene, and when leaving scene 0 it first waits for the fader to end. The update block
 * locks this object, which is the same monitor SceneRenderer holds while drawing. Every listener
 * must be set before start(), since run and updateScene call them with no null checks.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.dark_gacha;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;

import jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.callback.GachaListener;
import jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.callback.Renderable;
import jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.callback.Tickable;
import jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.scene.BannerScene;
import jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.scene.GachaScene;
import jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.scene.SceneManager;
import jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.util.FadeEffect;

public final class GameLoop extends Thread {

	private GachaListener viewCallback;

	private Renderable actionCallback;

	private Tickable musicListener;

	private SceneListener eventListener;

	private ReadyListener readyListener;

	public SceneManager sceneManager;

	public FadeEffect fader;

	private Context context;

	private int sceneId;

	/**
	 * Set by pause and resumeLoop on the UI thread and read by the loop and GL threads, hence
	 * volatile.
	 */
	public volatile boolean running;

	/**
	 * pendingSwitch means a replacement scene is due; fading holds that switch back until the
	 * fader stops.
	 */
	private boolean pendingSwitch;
	private boolean fading;

	private GachaPetApplication app;

	private long frameStart, frameDelta;

	public GameLoop(Context context) {

		this.context = context;
		this.fader = new FadeEffect(this.context);
		this.sceneManager = new SceneManager(this.context);

		this.sceneId = 2;
		this.pendingSwitch = false;
		this.fading = false;

		this.app = (GachaPetApplication) context.getApplicationContext();
		GameGlobals.sceneCount = 0;
	}

	public final int getSceneId() {

		return sceneId;
	}

	public final boolean dispatchKey(KeyEvent event) {

		return sceneManager.onKey( event );
	}

	public final void setViewCallback(GachaListener callback) {

		this.viewCallback = callback;
	}

	public final void setMusicListener(Tickable listener) {

		this.musicListener = listener;		
	}

	public final void setReadyListener(ReadyListener lister) {

		this.readyListener = lister;
	}

	public final void setEventListener(SceneListener listener) {

		this.eventListener = listener;
	}

	public final void resumeLoop() {

		this.running = true;
	}

	public final void pause() {

		this.running = false;
	}

	@Override
	public final void run() {

		int sleep = 10;
		int speed = 18;

		long t0 = System.currentTimeMillis();

		this.running = true;

		while(true) {
			try {
				Thread.sleep( sleep );
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// While paused, t0 keeps tracking the current time, so paused time never turns into a
			// burst of catch-up steps on resume.
			if(!this.running) {
				t0 = System.currentTimeMillis();
				continue;
			}

			frameStart = System.currentTimeMillis();
			frameDelta = frameStart - t0;

			// fixed-step updates for the elapsed time
			while(frameDelta >= speed) {

				frameDelta -= speed;

				Log.d("SCENE", "now" + sceneId);

				synchronized(this) {
					if(!pendingSwitch) {
						sceneManager.update();
					}
					else {
						if(!fading) {
							updateScene();
							pendingSwitch = false;
						}
						else {
							fader.update();

							if(!fader.isRunning()) {
								updateScene();
								pendingSwitch = false;
								fading = false;
							}
						}
					}
				}

				// These checks run on this thread. State code 0 starts and 2 finishes, and
				// disableInteractive is called whatever the code.
				if(sceneManager.isInteractive()) {
					switch(sceneManager.getStateCode()) {
					case 0:
						viewCallback.onSceneStart();					
						break;
					case 2:
						viewCallback.onFinish();
						break;
					}

					sceneManager.disableInteractive();
				}

				if(sceneManager.isReady()) {
					eventListener.onActionStart();
					viewCallback.onFinish();
				}

				if(sceneManager.isLocked()) {
					sceneManager.getNextState();
					sceneManager.unlock();
				}

				if(sceneManager.isLoaded()) {
					eventListener.onActionEnd();
				}

				if(sceneManager.isPendingEvent()) {
					eventListener.onActionPause();
				}

				// The pendingSwitch check stops one finished scene from scheduling a second
				// switch; only scene 0 fades out first.
				if(sceneManager.isFinished() && !pendingSwitch) {
					pendingSwitch = true;

					switch(sceneId) {
					case 0:
						fader.start();
						fading = true;
						break;
					}
				}
			} // while(frameDelta >= speed) 

			// Keeps the leftover time: after 40 ms elapsed, two steps run and 4 ms remain, so t0
			// becomes frameStart - 4.
			t0 = frameStart - frameDelta;
		}
	}

	/**
	 * Type 2 loads a GachaScene without changing sceneId, and 1 only sets sceneId. Type 0 loads a
	 * BannerScene and fires the ready and music listeners, and any other type just reloads. The
	 * resulting sceneId is copied into GameFlags.state.
	 */
	private void updateScene() {

		int id = sceneManager.getSceneType();

		switch(id) {
		case 2:
			sceneManager.setScene(new GachaScene(context));
			break;

		case 1:
			sceneId = 1;
			break;

		case 0:
			sceneManager.setScene(new BannerScene(context));
			sceneId = 0;
			readyListener.onReady();

			musicListener.tick();
			break;
		}

		app.gameState.state = sceneId;
		sceneManager.load();
	}
}
