/*
 * An interface with no members, serving only as a type.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.minigame;

public interface MiniGameMarker {
}
