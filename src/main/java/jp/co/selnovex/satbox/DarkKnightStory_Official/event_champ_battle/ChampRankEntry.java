package jp.co.selnovex.satbox.DarkKnightStory_Official.event_champ_battle;

/**
 * Immutable ranking row. The rank is the 1-based position assigned in RankDataCallback.
 */
public final class ChampRankEntry implements Comparable {

    /**
     * 名前
     */
    private String name;
    /**
     * 紋章
     */
    private int emblem;
    /**
     * 勝利数
     */
    private int winNum;
    /**
     * 順位
     */
    private int rank;
    /**
     * 称号
     */
    private int achieve;

    /**
     * コンストラクタ
     *
     * @param rank
     * @param emblem
     * @param name
     * @param achieve
     * @param winNum
     *
     * リストの値を設定
     */
    public ChampRankEntry(int rank, int emblem, String name, int achieve, int winNum) {
        this.rank = rank;
        this.emblem = emblem;
        this.name = name;
        this.achieve = achieve;
        this.winNum = winNum;
    }

    /**
     * @return 順位
     */
    public final int getRank() {
        return this.rank;
    }

    /**
     * @return 紋章
     */
    public final int getEmblem() {
        return this.emblem;
    }

    /**
     * @return 名前
     */
    public final String getName() {
        return this.name;
    }

    @Override
    public final int compareTo(Object paramObject) {
        // All entries compare equal, so a stable sort such as Collections.sort keeps the order the
        // list was built in.
        return 0;
    }

    /**
     * @return 称号
     */
    public final int getAchieve() {
        return this.achieve;
    }

    /**
     * @return 勝利数
     */
    public final int getWinNum() {
        return this.winNum;
    }
}
