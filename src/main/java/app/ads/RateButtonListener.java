package app.ads;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.studio.zm.statussaver.MainActivity;

import app.statussaver.DialogClickListener;

/**
 * The rate dialog's Rate button: opens the store listing (RateExitListener kind 0), then stores
 * dontshowagain (DialogClickListener kind 4) so the prompt never comes back.
 */
public final class RateButtonListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final int kind;
    public final SharedPreferences.Editor editor;

    public RateButtonListener(MainActivity activity, int kind, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.kind = kind;
        this.editor = editor;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new RateExitListener(activity, 0).onClick(dialog, which);
        new DialogClickListener(editor, 4).onClick(dialog, which);
    }
}
