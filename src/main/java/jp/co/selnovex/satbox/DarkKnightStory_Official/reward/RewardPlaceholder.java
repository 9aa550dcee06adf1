/*
 * Declares an empty public final class with no members or behavior.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.reward;

public final class RewardPlaceholder {
}
