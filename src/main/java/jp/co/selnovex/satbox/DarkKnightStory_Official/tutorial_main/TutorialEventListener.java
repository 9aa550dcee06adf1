/*
 * Callback contract the tutorial main view uses to report events to the activity: three action
 * hooks that each take an int parameter, plus no-argument notices for battle, turn, movement,
 * item, menu and event moments.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

/**
 * Events Tutorial_MainView hands to the activity (implemented by TutorialEventBridge).
 */
interface TutorialEventListener {
	void onAction(int parameter);

	void onSecondAction(int parameter);

	void onThirdAction(int parameter);

	void onBattleStart();

	void onBattleEnd();

	void onTurnStart();

	void onTurnEnd();

	void onRewardShown();

	void onEncounter();

	void onMove();

	void onItemUse();

	void onMenuOpen();

	void onRandomEvent();

	void onRecoveryEvent();
}
