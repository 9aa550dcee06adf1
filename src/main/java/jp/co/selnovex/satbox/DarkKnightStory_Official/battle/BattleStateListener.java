/*
 * Callbacks a battle component receives at start, pause, resume, stop and finish.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

public interface BattleStateListener {
    void onStart2();
    void onPause2();
    void onResume2();
    void onStop2();
    void onFinish();
}
