package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.callback;

/**
 * Callback pair for the gacha package: a scene start hook and a finish hook.
 */
public interface GachaListener {
	
	void onSceneStart();
	
	void onFinish();

}
