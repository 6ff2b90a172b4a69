/*
 * Dialog button listener that passes the held JsResult, the dialog and the clicked button to one
 * of two static handlers: mode 0 picks one, and every other mode picks the other.
 */
package app.tasks;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.inmobi.media.eb_2$h;

public final class DialogClickListener implements DialogInterface.OnClickListener {
public final int mode;
public final JsResult result;


public DialogClickListener(JsResult result, int mode) {
        this.mode = mode;
        this.result = result;
}


@Override
public final void onClick(DialogInterface dialogInterface, int which) {
        switch (mode) {
    case 0:
        eb_2$h.c(result, dialogInterface, which);
        break;
    default:
        eb_2$h.a(result, dialogInterface, which);
        break;
}
}
}
