/*
 * Holds a selected index, a dirty flag, a layout sprite, a maximum stage and a scroll offset as
 * plain mutable fields.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_mapselect;

import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;

final class MapSelectState {
    int selectedIndex;

    boolean dirty;

    Sprite layout;

    int maxStage;

    int scrollOffset;
}
