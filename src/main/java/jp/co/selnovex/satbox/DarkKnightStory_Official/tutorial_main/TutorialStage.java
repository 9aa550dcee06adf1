/*
 * Tutorial stages, declared in the order TutorialController.nextMessage moves through them.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

public enum TutorialStage {
	S_NEXT,
	S_ACM,
	S_TOUCH,
	S_ITEM1,
	S_STATUS1,
	S_ESCAPE,
	S_SHOP,
	S_MAP,
	S_ITEM2,
	S_STATUS2,
	S_HOME,
	S_END,
}
