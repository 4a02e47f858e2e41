package com.talbeto.medievaldynasty.msg;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Message dialog with a title, a text and a single OK button that closes it.
 * Callers build it with getMessaggioPulsanteOK and then call show().
 */
public class OkDialog extends AlertDialog {

    public OkDialog(Context context, String titolo, String messaggio) {
        super(context);
        setTitle(titolo);
        setMessage(messaggio);
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    public static OkDialog getMessaggioPulsanteOK(Context context, String titolo, String messaggio) {
        return new OkDialog(context, titolo, messaggio);
    }
}
