/*
 * Applies a show-buttons switch when its dialog button is clicked. It sets the static
 * MainActivity.buttonsVisible, stores the value under key showButtons in the private pref
 * preferences, closes the dialog and asks the activity to refresh its buttons.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;

import com.studio.zm.statussaver.MainActivity;

public final class ButtonsToggleListener implements View.OnClickListener {

    public final MainActivity activity;
    public final Switch showButtonsSwitch;
    public final AlertDialog dialog;

    public ButtonsToggleListener(MainActivity activity, Switch showButtonsSwitch, AlertDialog dialog) {
        this.activity = activity;
        this.showButtonsSwitch = showButtonsSwitch;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        MainActivity.buttonsVisible = showButtonsSwitch.isChecked();
        SharedPreferences.Editor editor = activity.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
        editor.putBoolean("showButtons", MainActivity.buttonsVisible);
        // apply commits asynchronously, so the click handler does not wait for the disk write.
        editor.apply();
        dialog.cancel();
        activity.updateButtons();
    }
}
