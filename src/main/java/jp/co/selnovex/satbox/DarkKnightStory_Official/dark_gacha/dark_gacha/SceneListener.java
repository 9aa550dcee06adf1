/*
 * Callbacks GameLoop fires from its thread when scene-manager flags are set.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.dark_gacha;

public interface SceneListener {

	public void onActionPause();

	public void onActionStart();
	
	public void onActionEnd();
}
