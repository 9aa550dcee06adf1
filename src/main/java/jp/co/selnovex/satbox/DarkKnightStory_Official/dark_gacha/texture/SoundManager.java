/*
 * Lazily created singleton that plays three sound effects through a SoundPool of up to three
 * streams on the music stream. loadSounds fills a list whose indexes 0, 1 and 2 follow the load
 * order and serve as play's ids. play records each stream id so release can stop it before freeing
 * the pool.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.texture;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.ArrayList;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

public final class SoundManager {

	private SoundPool soundPool;
	
	private ArrayList loadedSounds;
	
	private int[] soundIds;
	
	private Context context;
	
	private boolean enabled;
	
	private static SoundManager instance;
	
	private SoundManager(Context context) {
		
		this.context = context;
	
		this.soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
		this.loadedSounds = new ArrayList();
		
		this.soundIds = new int[3];
		
		for(int i = 0; i < this.soundIds.length; i++) this.soundIds[i] = -1;
		
		enabled = true;
	}
	
	public static SoundManager getInstance(Context context) {
		
		if(instance == null) instance = new SoundManager(context);
		return instance;
	}
	
	public final void loadSounds() {
		
		// release nulls the pool, so reloading recreates it; play needs loadSounds to have run
		// since the last release.
		if(loadedSounds == null) this.loadedSounds = new ArrayList();
		if(soundPool == null) soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
		
		loadedSounds.clear();
		
		loadedSounds.add(soundPool.load( context, R.raw.gacha_move, 1 ));
		loadedSounds.add(soundPool.load( context, R.raw.gacha_hundle, 1 ));
		loadedSounds.add(soundPool.load( context, R.raw.gacha_pop, 1 ));
	}
	
	public final void play(int id) {
		
		if(enabled) {
			
			// id indexes both loadedSounds and soundIds, so it must be 0 to 2. Only the latest
			// stream per id is kept for release to stop.
			soundIds[id] = soundPool.play((Integer) loadedSounds.get(id), 0.99f, 0.99f, 1, 0, 1f );
		}
	}
	
	public final void setEnabled(boolean enabled) {
		
		this.enabled = enabled;
	}
	
	public final void release() {
		
		for(int i = 0; i < soundIds.length; i++) soundPool.stop( soundIds[i] );
		
		soundPool.release();
		soundPool = null;
	}
}
