/*
 * Called by GameLoop, on its thread, when entering the banner scene.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.dark_gacha;

public interface ReadyListener {

	public void onReady();
	
}
