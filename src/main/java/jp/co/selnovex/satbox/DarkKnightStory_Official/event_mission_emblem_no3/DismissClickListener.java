/*
 * OK-button handler for the emblem ranking dialog; its body is empty, so the click only closes the
 * dialog through AlertDialog's own dismissal.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_mission_emblem_no3;

import android.content.DialogInterface;

final class DismissClickListener 
    implements android.content.DialogInterface.OnClickListener
{

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
    	
    }

    DismissClickListener(EventMissionEmblemActivityNo3 eventmissionemblemactivityno3)
    {
        activity = eventmissionemblemactivityno3;
    }

    final EventMissionEmblemActivityNo3 activity;
}
