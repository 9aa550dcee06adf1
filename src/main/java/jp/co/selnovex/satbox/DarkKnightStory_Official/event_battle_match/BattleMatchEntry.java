package jp.co.selnovex.satbox.DarkKnightStory_Official.event_battle_match;

/**
 * One row of the dark battle personal ranking: rank, name, title (an index into
 * Achievements.names), win count, and whether the row is the player's own.
 */
final class BattleMatchEntry {
    private final int rank;
    private final String name;
    private final int achieveIndex;
    private final int winNum;
    private final boolean mine;

    BattleMatchEntry(int rank, String name, int achieveIndex, int winNum, boolean mine) {
        this.rank = rank;
        this.name = name;
        this.achieveIndex = achieveIndex;
        this.winNum = winNum;
        this.mine = mine;
    }

    final int getRank() {
        return rank;
    }

    final String getName() {
        return name;
    }

    final int getAchieveIndex() {
        return achieveIndex;
    }

    final int getWinNum() {
        return winNum;
    }

    final boolean isMine() {
        return mine;
    }
}
