package jp.co.selnovex.satbox.DarkKnightStory_Official.title;

/**
 * グローバルリソース. The title view holds the one shared instance.
 */
final class ResourceManager {
    /** 唯一のインスタンス. */
    private static ResourceManager instance;

    private ResourceManager() {
    }

    /**
     * インスタンス取得.
     *
     * @return 共有インスタンス
     */
    static synchronized ResourceManager getInstance() {
        if (instance == null) {
            instance = new ResourceManager();
        }
        return instance;
    }
}
