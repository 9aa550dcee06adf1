/*
 * Runs the tutorial throne scene on its own thread inside a SurfaceView. Construction builds every
 * layer and loads two sound effects. surfaceCreated updates the screen scale from the view bounds
 * and starts the loop, and surfaceDestroyed clears gameThread and joins it. The first pass of the
 * loop loads each layer's data; every pass then updates the overlay, achievements and particles,
 * draws the layers in a fixed order with later ones on top, and waits out the frame. Listeners
 * reach the layers, player and sound settings through the getters, and release frees layers and
 * audio.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_throne;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.ParticleSystem;
import jp.co.selnovex.satbox.DarkKnightStory_Official.throne.Achievements;
import jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main.PlayerStatus;
import jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main.StageBackground;
import jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main.StatusDrawer;
import jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main.TutorialItemHandler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.FrameTimer;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;

public class Tutorial_ThroneView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

   private SurfaceHolder surfaceHolder;
   /**
    * The loop runs while this is non-null; volatile, so the null written by surfaceDestroyed on
    * another thread is seen by the loop thread.
    */
   private volatile Thread gameThread;
   private Rect surfaceRect;
   private boolean soundEnabled;
   private boolean musicEnabled;
   private boolean vibrationEnabled;
   /**
    * Copied from ScreenScaler at construction, before surfaceCreated calls updateScale, so these
    * do not follow that update.
    */
   float screenWidth;
   float screenHeight;
   int frameCount;
   private Context context;
   private MediaPlayer music;
   private boolean paused;
   private Vibrator vibrator;

   Handler handler = new Handler();
   private int streamId;
   /**
    * Pool ids in the order of resIds in init: index 0 is recovery and index 1 is weapon_put;
    * getFirstSoundId returns index 0.
    */
   private int[] soundIds;
   public final int MODE_A = 0;
   final int MODE_B = 1;
   final int MODE_C = 2;

   PlayerStatus player;
   public TutorialItemHandler tutorialItemHandler;
   StageBackground mapLayer;
   StatusDrawer characterLayer;
   protected ThroneElfActor throneLayer;
   protected KingSilhouetteDrawer kingSilhouetteDrawer;
   protected TutorialThroneOverlay tutorialThroneOverlay;
   Achievements achievements;
   ParticleSystem particleSystem;
   private SoundPool soundPool;

   /**
    * Set true once surfaceCreated has started the loop thread; nothing in this class sets it back
    * to false.
    */
   public boolean ready;
   /**
    * Set only by init and cleared after the first loop pass, so a thread started by a later
    * surfaceCreated does not load the data again.
    */
   private boolean needsInit;

   /**
    * mode is ignored, and unlike the attribute constructors this one passes ctx itself to super;
    * init still keeps only the application context in the context field.
    */
   public Tutorial_ThroneView(Context ctx, int mode) {
      super(ctx);
      init(ctx);
   }

   public Tutorial_ThroneView(Context ctx, AttributeSet attrs) {
      super(ctx.getApplicationContext(), attrs);
      init(ctx.getApplicationContext());
   }

   public Tutorial_ThroneView(Context ctx, AttributeSet attrs, int defStyle) {
      super(ctx.getApplicationContext(), attrs);
      init(ctx.getApplicationContext());
   }

   public Tutorial_ThroneView(Context ctx, AttributeSet attrs, int defStyle, int mode) {
      super(ctx.getApplicationContext(), attrs, defStyle);
      init(ctx.getApplicationContext());
   }

   private void init(Context ctx) {
      vibrator = (Vibrator)getContext().getSystemService(Context.VIBRATOR_SERVICE);
      screenWidth = ScreenScaler.getInstance().getScale().x;
      screenHeight = ScreenScaler.getInstance().getScale().y;
      context = ctx.getApplicationContext();
      player = new PlayerStatus(context, this);
      tutorialItemHandler = new TutorialItemHandler(context, this);
      mapLayer = new StageBackground(context);
      characterLayer = new StatusDrawer(context, this);
      throneLayer = new ThroneElfActor(context, this);
      kingSilhouetteDrawer = new KingSilhouetteDrawer(context, this);
      tutorialThroneOverlay = new TutorialThroneOverlay(context, this);
      achievements = new Achievements(context);
      particleSystem = new ParticleSystem(context);

      // Sized for the two resources loaded below; adding to resIds needs a larger array here.
      soundIds = new int[2];
      needsInit = true;
      ready = false;

      surfaceHolder = getHolder();
      surfaceHolder.addCallback(this);
      surfaceHolder.setFixedSize(getWidth(), getHeight());
      frameCount = 0;
      paused = false;

      //　効果音プールに各効果音をセット
      int[] resIds =
      {
              R.raw.recovery,
              R.raw.weapon_put };

      // SoundPoolを生成
      soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
      // SoundPool.load returns at once and decodes in the background, so a play issued before
      // loading finishes may be silent.
      for(int i = 0; i < resIds.length; i++) {
         soundIds[i] = soundPool.load(ctx, resIds[i], 1);
      }
   }

   /**
    * Frees the sound pool, each layer that has a release method, the player's items and the music.
    * The layer fields are nulled, so the loop's null checks skip them on later passes.
    */
   public final void release() {
      if(soundPool != null) {
         soundPool.stop(streamId);
         soundPool.release();
      }
      if(mapLayer != null) {
         mapLayer.release();
         mapLayer = null;
      }
      if(throneLayer != null) {
         throneLayer.release();
         throneLayer = null;
      }
      if(kingSilhouetteDrawer != null) {
         kingSilhouetteDrawer.release();
         kingSilhouetteDrawer = null;
      }
      if(characterLayer != null) {
         characterLayer = null;
      }
      if(tutorialThroneOverlay != null) {
         tutorialThroneOverlay.release();
         tutorialThroneOverlay = null;
      }
      if(player != null) {
         player.clearItems();
         player = null;
      }
      if(particleSystem != null) {
         particleSystem.release();
         particleSystem = null;
      }
      stopMusic();
   }

   public final void setPaused(boolean pause) {
      paused = pause;
   }

   /**
    * Does nothing when no player is held; otherwise pauses and frees it, so playMusic can create a
    * fresh one.
    */
   protected final void stopMusic() {
      if(music != null) {
         music.pause();
         music.release();
         music = null;
      }
   }

   public final void setSoundEnabled(boolean value) {
      soundEnabled = value;
   }

   /**
    * Stopping first frees any earlier player, so only one MediaPlayer is held at a time; the
    * prepared listener receives this view.
    */
   public final void playMusic() {
      stopMusic();
      music = MediaPlayer.create(getContext(), R.raw.throne);
      music.setOnPreparedListener(new ThroneMusicPreparedListener(this));
   }

   public final void setMusicEnabled(boolean value) {
      musicEnabled = value;
   }

   public final PlayerStatus getPlayer() {
      return player;
   }

   public final void setVibrationEnabled(boolean value) {
      vibrationEnabled = value;
   }

   public final TutorialItemHandler getTutorialItemHandler() {
      return tutorialItemHandler;
   }

   public final ThroneElfActor getThroneLayer() {
      return throneLayer;
   }

   public final KingSilhouetteDrawer getKingSilhouetteDrawer() {
      return kingSilhouetteDrawer;
   }

   public final TutorialThroneOverlay getTutorialThroneOverlay() {
      return tutorialThroneOverlay;
   }

   public final Achievements getAchievements() {
      return achievements;
   }

   public final ParticleSystem getParticleSystem() {
      return particleSystem;
   }

   public final boolean isPaused() {
      return paused;
   }

   final Vibrator getVibrator() {
      return vibrator;
   }

   public final boolean isSoundEnabled() {
      return soundEnabled;
   }

   public final boolean isMusicEnabled() {
      return musicEnabled;
   }

   public final int getFirstSoundId() {
      return soundIds[0];
   }

   public final SoundPool getSoundPool() {
      return soundPool;
   }

   public final boolean isVibrationEnabled() {
      return vibrationEnabled;
   }

   @Override
   public void run() {
      Canvas canvas = null;
      FrameTimer timer = new FrameTimer();

      // Each pass checks gameThread, so clearing it in surfaceDestroyed ends the loop after the
      // current frame.
      while(gameThread != null) {
         try {
            // Runs once per view on this thread, before the first frame is drawn. It loads the
            // player, item handler, stage, layers, achievements and particles, selects stage 0,
            // then applies throne stats, item upgrades and equipment, and recalculates stats.
            if(needsInit) {
               player.initStatus();
               tutorialItemHandler.loadPreferences();
               mapLayer.loadStage();
               characterLayer.updateScale();
               throneLayer.refresh();
               kingSilhouetteDrawer.loadBitmaps();
               tutorialThroneOverlay.initStage();
               achievements.refresh();
               particleSystem.reset();
               mapLayer.changeStage(0);
               player.loadThroneStats();
               player.upgradeItems(3);
               player.matchEquipSet("test");
               player.recalculateStats(3);
               needsInit = false;
            }
            // Starts the timer's frame; the wait after posting calls isFrameDue with the current
            // time against this.
            timer.syncBaseTime(System.currentTimeMillis());
            canvas = null;
            // lockCanvas returns null when the surface is not available; the finally block then
            // leaves the loop.
            canvas = surfaceHolder.lockCanvas();

            // All updates come before drawing, and each field is checked because release may have
            // nulled it.
            if(mapLayer != null) {
               mapLayer.doNothing();
            }
            if(tutorialThroneOverlay != null) {
               tutorialThroneOverlay.updateAnimation();
            }
            if(achievements != null) {
               achievements.setUp();
            }
            if(particleSystem != null) {
               particleSystem.update();
            }

            // Draw order sets stacking: stage, status, throne actor, silhouette and overlay, then
            // particles on top.
            if(mapLayer != null) {
               mapLayer.draw(canvas);
            }
            if(characterLayer != null) {
               characterLayer.drawStatus(canvas, 3);
            }
            if(throneLayer != null) {
               throneLayer.draw(canvas);
            }
            if(kingSilhouetteDrawer != null) {
               kingSilhouetteDrawer.draw(canvas);
            }
            if(tutorialThroneOverlay != null) {
               tutorialThroneOverlay.draw(canvas);
            }
            if(achievements != null) {
               achievements.tearDown();
            }
            if(particleSystem != null) {
               particleSystem.draw(canvas);
            }
         } finally {
            // Posting only after a successful lock keeps each unlockCanvasAndPost paired with its
            // lockCanvas.
            if(canvas != null) {
               surfaceHolder.unlockCanvasAndPost(canvas);
               // Sleeps in 1 ms steps until the timer reports the next frame due, posting a
               // ThroneViewUpdater to handler on each step, so a 10 ms wait posts about ten
               // updates.
               while(!timer.isFrameDue(System.currentTimeMillis())) {
                  try {
                     Thread.sleep(1);
                     handler.post(new ThroneViewUpdater(this));
                  } catch(InterruptedException e) {
                     e.printStackTrace();
                  }
               }
            } else {
               // the surface is gone: stop drawing
               break;
            }
         }
      }
   }

   @Override
   public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2,
           int arg3) {
   }

   @Override
   public void surfaceCreated(SurfaceHolder arg0) {
      // The rectangle comes from the view's layout bounds; updating ScreenScaler before the thread
      // starts lets the first frame use the new scale.
      surfaceRect = new Rect(getLeft(), getTop(), getRight(), getBottom());
      getContext();
      ScreenScaler.getInstance().updateScale(surfaceRect);
      // A new thread is made on each surface creation, and its loop runs while gameThread is
      // non-null.
      gameThread = new Thread(this);
      gameThread.start();
      ready = true;
   }

   @Override
   public void surfaceDestroyed(SurfaceHolder arg0) {
      // The loop notices this at its next check. This method waits for the thread.
      Thread thread = gameThread;
      gameThread = null;
      if (thread != null) {
         try {
            thread.join();
         } catch (InterruptedException e) {
            // Restores the interrupt flag rather than dropping it, and returns without waiting
            // further for the loop thread.
            Thread.currentThread().interrupt();
         }
      }
   }
}
