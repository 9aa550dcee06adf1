/*
 * Marker interface that declares no methods for implementers.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.callback;

public interface Renderable
{
}
