/*
 * Immutable ranking row. The constructor sets rank number, player name and win count once, and the
 * package-private getters read them back unchanged, so the row stays as built.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_mission_emblem_no3;

/**
 * One row of an emblem's top 20: rank, name and win count.
 */
final class EmblemBattlePerson {
    private final int rankNo;
    private final String playerName;
    private final int winNum;

    EmblemBattlePerson(int rankNo, String playerName, int winNum) {
        this.rankNo = rankNo;
        this.playerName = playerName;
        this.winNum = winNum;
    }

    final int getRankNo() {
        return rankNo;
    }

    final String getPlayerName() {
        return playerName;
    }

    final int getWinNum() {
        return winNum;
    }
}
