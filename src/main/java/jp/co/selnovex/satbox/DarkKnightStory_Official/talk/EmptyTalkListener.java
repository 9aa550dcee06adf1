/*
 * Holds the owning TalkActivity as a TalkMarker and adds no behaviour of its own.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.talk;

final class EmptyTalkListener implements TalkMarker {
    final TalkActivity activity;

    EmptyTalkListener(TalkActivity activity) {
        this.activity = activity;
    }
}
