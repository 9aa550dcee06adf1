package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

/**
 * This class holds particle data information.
 */
final class ParticleEntry extends Object {
    jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite sprite;
    /**
     * Set to 200 by spawnParticle and lowered by 20 each update.
     */
    int alpha;

    /**
     * Constructor.
     */
    ParticleEntry(){}
}
