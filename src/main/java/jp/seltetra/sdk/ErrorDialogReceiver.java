/*
 * Broadcast receiver that, on any broadcast it receives, builds and shows an alert dialog with a
 * fixed title and message and a single OK button.
 */
package jp.seltetra.sdk;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ErrorDialogReceiver extends BroadcastReceiver
{
    @Override
    public final void onReceive(Context context, Intent intent)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("タイトル");
        builder.setMessage("メッセージ");
        // ReceiverClickListener's onClick is empty, so OK only closes the dialog.
        ReceiverClickListener listener = new ReceiverClickListener(this);
        builder.setPositiveButton("OK", listener);
        builder.create();
        builder.show();
    }
}
