/*
 * OK-button handler for the help dialog; its body is empty, so the click only closes the dialog,
 * which the activity keeps and shows again later.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_mission_emblem_no3;

import android.content.DialogInterface;

final class HelpDialogClickListener 
    implements android.content.DialogInterface.OnClickListener
{

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
      
    }

    HelpDialogClickListener(EventMissionEmblemActivityNo3 eventmissionemblemactivityno3)
    {
        activity = eventmissionemblemactivityno3;
    }

    final EventMissionEmblemActivityNo3 activity;
}
