package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

/**
 * This class holds particle data information.
 */
final class ParticleRecord extends Object {
    jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite sprite;
    /**
     * Same layout as ParticleEntry, which is the type ParticleSystem casts its list entries to.
     */
    int alpha;

    /**
     * Constructor.
     */
    ParticleRecord(){}
}
