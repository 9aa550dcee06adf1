package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_throne;

/**
 * Phases in the order advance() reaches them, from S_KING to S_END.
 */
public enum TutorialThroneStep
{
	S_KING,		// 自己紹介
	S_CHECK,	// 持ち物確認
	S_ACHIEVE,	// 実績
	S_PRESENT,	// 捧げ物
	S_COLLECT,	// アイテム回収
	S_QUEST,	// クエスト
	S_END		// 終了確認
}
