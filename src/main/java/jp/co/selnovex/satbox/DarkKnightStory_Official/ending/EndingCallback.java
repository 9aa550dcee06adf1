/*
 * Hook that EndingView.notifyEnd calls when the ending finishes; EndingListener implements it.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ending;

public interface EndingCallback {
	/** エンディング終了 */
	public void onEnd();
}
