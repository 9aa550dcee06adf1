package jp.co.selnovex.satbox.DarkKnightStory_Official.event_mission_emblem_no3;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Returning true for Back consumes it, both down and up, so it
 * never cancels the spinner. Other keys pass through.
 */
final class BackKeyListener 
    implements android.content.DialogInterface.OnKeyListener
{

    @Override
    public final boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent)
    {
        return i == KeyEvent.KEYCODE_BACK;
    }

    BackKeyListener(EventMissionEmblemActivityNo3 eventmissionemblemactivityno3)
    {
        activity = eventmissionemblemactivityno3;
    }

    final EventMissionEmblemActivityNo3 activity;
}
