/*
 * Empty interface: it declares no methods, so implementing it adds no obligations.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.util;

public interface SceneListener
{
}
