/*
 * Public marker interface in the talk package that declares no methods.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.talk;

public interface TalkMarker {
}
