/*
 * Shows the terms dialog. It inflates the inapp_terms_dialog layout, uses it as the body of an
 * AlertDialog with the app icon and an OK button, and keeps the shown dialog in the activity's
 * termsDialog field.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.in_app;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class TermsButtonListener
  implements View.OnClickListener
{
  final InAppActivity activity;

  TermsButtonListener(InAppActivity paramInAppActivity)
  {
    this.activity = paramInAppActivity;
  }

  public final void onClick(View paramView)
  {
    // The root is looked up in the activity's current layout, and inflate attaches the new view to
    // it only when that lookup finds a view.
    View localView = LayoutInflater.from(this.activity.context).inflate(R.layout.inapp_terms_dialog, (ViewGroup)this.activity.findViewById(R.id.inapp_terms_dialog_root));
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.activity.context);
    localBuilder.setIcon(R.drawable.icon);
    localBuilder.setView(localView);
    TermsOkListener localTermsOkListener = new TermsOkListener(this);
    this.activity.termsDialog = localBuilder.setPositiveButton("OK", localTermsOkListener).show();
  }
}
