package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.callback;

/**
 * Callback pair for the gacha package: a start hook named onStart3 and a finish hook.
 */
public interface GachaListener {
	
	void onStart3();
	
	void onFinish();

}
