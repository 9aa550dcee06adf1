package jp.co.selnovex.satbox.DarkKnightStory_Official.event_mission_emblem_no2;

/**
 * One row of an emblem's top 20: rank, name and win count.
 */
final class EmblemRankEntry {
    private final int rank;
    private final String name;
    private final int wins;

    EmblemRankEntry(int rank, String name, int wins) {
        this.rank = rank;
        this.name = name;
        this.wins = wins;
    }

    final int getRank() {
        return rank;
    }

    final String getName() {
        return name;
    }

    final int getWins() {
        return wins;
    }
}
