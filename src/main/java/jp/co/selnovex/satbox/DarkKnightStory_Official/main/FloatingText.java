/*
 * Holds one message line's text, position, per-frame velocity and alpha for MessageBox.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Vector2F;

final class FloatingText
{
  String text;
  Vector2F position;
  Vector2F velocity;
  int alpha;
}
