/*
 * Immutable row for the ranking list. The constructor sets all four fields and the getters only
 * return them, so a row never changes after it is built.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_battle_royale;

/**
 * One row of the battle royale overall ranking: rank, name, points and emblem (0-3).
 */
final class RoyalePerson {
    private final int rank;
    private final String name;
    private final int winNum;
    /**
     * The class comment gives the range 0-3, but the constructor does not check it.
     */
    private final int emblem;

    RoyalePerson(int rank, String name, int winNum, int emblem) {
        this.rank = rank;
        this.name = name;
        this.winNum = winNum;
        this.emblem = emblem;
    }

    final int getRank() {
        return rank;
    }

    final String getName() {
        return name;
    }

    final int getWinNum() {
        return winNum;
    }

    final int getEmblem() {
        return emblem;
    }
}
