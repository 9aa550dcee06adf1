package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import jp.co.selnovex.satbox.ranking.ScoreCallback;

/**
 * Reloads the ranking list whether the save worked or not.
 */
final class WorldRankRefreshCallback implements ScoreCallback {

    final GameRankWorld owner;

    WorldRankRefreshCallback(GameRankWorld game) {
        owner = game;
    }

    @Override
	public void onResult(boolean flg) {
		owner.requestRankList();
	}
}
