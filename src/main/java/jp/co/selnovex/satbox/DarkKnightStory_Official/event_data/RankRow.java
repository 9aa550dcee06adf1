package jp.co.selnovex.satbox.DarkKnightStory_Official.event_data;

/**
 * One row of an emblem's ranking: rank, name and win count.
 */
final class RankRow {
    private final int rank;
    private final String name;
    private final int score;

    RankRow(int rank, String name, int score) {
        this.rank = rank;
        this.name = name;
        this.score = score;
    }

    final int getRank() {
        return rank;
    }

    final String getName() {
        return name;
    }

    final int getScore() {
        return score;
    }
}
