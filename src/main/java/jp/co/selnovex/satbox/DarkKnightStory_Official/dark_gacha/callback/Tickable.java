/*
 * Callback interface for objects advanced by calling tick().
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.callback;

public interface Tickable
{
    void tick();
}
