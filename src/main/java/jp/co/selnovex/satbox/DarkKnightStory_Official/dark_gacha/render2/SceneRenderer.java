/*
 * GL renderer that draws the loop's scene each frame and spreads its setup across callbacks.
 * onSurfaceChanged sets the viewport, records the GL handle and version check, uploads six
 * textures, then reloads and resizes the scene. onDrawFrame draws under the GameLoop lock, then on
 * the fourth drawn frame loads sounds, starts speech and begins the scene, once. pause and resume
 * only toggle drawing.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.render2;

import android.content.Context;
import android.content.res.Resources;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.dark_gacha.GameGlobals;
import jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.dark_gacha.GameLoop;
import jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.texture.IdMap;
import jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.texture.SoundManager;
import jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.texture.SpeechManager;
import jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.util.SpriteDrawer;

public final class SceneRenderer implements GLSurfaceView.Renderer {

	private GameLoop gameLoop;
	private Context context;
	
	private IdMap idMap;
	
	private Resources resources;
	
	private int frameCount;
	
	private int stage;
	
	private boolean paused;
	
	private int viewWidth, viewHeight;
	private int viewX, viewY;
	
	private boolean initialized;
	
	public SceneRenderer(Context context, GameLoop gameLoop) {
		
		this.context = context;
		this.gameLoop = gameLoop;

		this.resources = context.getResources();
		this.idMap = IdMap.getInstance();
	
		this.frameCount = 0;
		this.stage = 0;
		this.paused = false;
	}
	
	public final void pause() {
		this.paused = true;
	}
	
	public final void resume() {
		this.paused = false;
	}

	@Override
	public final void onDrawFrame(GL10 gl) {
		
		gl.glClearColor( 0f, 0f, 0f, 1f );
		gl.glClear( GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT );
		
		gl.glShadeModel( GL10.GL_FLAT );
		gl.glHint( GL10.GL_POINT_SMOOTH_HINT, GL10.GL_FASTEST );
		
		gl.glViewport( viewX, viewY, viewWidth, viewHeight );

		if(!paused) {
			
			// This is the same monitor as GameLoop's update block, so a scene is never drawn
			// mid-update. A paused loop returns here before the frame is counted.
			synchronized(gameLoop) {

				if(gameLoop.running) {
					
					gameLoop.sceneManager.pause();
					gameLoop.sceneManager.draw( gl );
					
					if(gameLoop.fader.isRunning()) gameLoop.fader.draw();
				}
				else return;
			}
			
			frameCount++;
			
			// resources are loaded a few frames after the first draw
			if(frameCount > 3) {
				
				// frameCount counts only drawn frames. The first time it exceeds 3, stage 0 runs,
				// and initialized skips this block from then on.
				if(!initialized) {
					
					switch(stage) {
					case 0:
						
						SoundManager.getInstance(context).loadSounds();
						SpeechManager.getInstance(context).init();
						
						gameLoop.sceneManager.begin();
						initialized = true;
						break;
					}
					
					stage++;
				}
			}
		}
	}

	@Override
	public final void onSurfaceChanged(GL10 gl, int width, int height) {
		
		viewX = viewY = 0;
		viewWidth = width;
		viewHeight = height;
		
		GameGlobals.gl = gl;

		String glVer = gl.glGetString(GL10.GL_VERSION);
		GameGlobals.glSupported = false;

		// A plain substring test: any GL_VERSION text that contains "1.1" counts as supported.
		if(glVer.contains("1.1")) {
			GameGlobals.glSupported = true;
		}
		
		// This runs on every surface change, so the textures are uploaded again whenever the
		// surface is recreated or resized.
		SpriteDrawer.loadTexture(gl, resources, R.drawable.gacha_banner);
		SpriteDrawer.loadTexture(gl, resources, R.drawable.dark_gacha);
		SpriteDrawer.loadTexture(gl, resources, R.drawable.fade);
		SpriteDrawer.loadTexture(gl, resources, R.drawable.dark_gacha_rare);
		SpriteDrawer.loadTexture(gl, resources, R.drawable.flash);
		SpriteDrawer.loadTexture(gl, resources, R.drawable.flash_white);
		
		gameLoop.sceneManager.load();

		// viewWidth and viewHeight were just set to width and height, so dx and dy are 0 and
		// resize gets the full surface size, for example 1080 by 1920.
		int dx = width - viewWidth, dy = height - viewHeight;

		gameLoop.sceneManager.resize(viewWidth + dx, viewHeight + dy);
	}
	
	/**
	 * Left empty because all setup waits for onSurfaceChanged, which GLSurfaceView calls after
	 * creation with the first size.
	 */
	@Override
	public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}
	
}
