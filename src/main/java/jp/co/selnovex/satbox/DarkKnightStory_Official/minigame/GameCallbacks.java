/*
 * Three lifecycle callbacks, for starting, stopping and releasing a game.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.minigame;

public interface GameCallbacks {
	/**
	 * ゲームの開始をコールバックする
	 */
	void start();
	/**
	 * ゲームの停止をコールバックする
	 */
	void stop();
	/**
	 * ゲームのリソースの開放を行う
	 */
	void release();
}
