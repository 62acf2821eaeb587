package app.statussaver;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public DismissClickListener(int kind) {
        this.kind = kind;
    }
    @Override
    public final void onClick(DialogInterface dif, int n) {
        switch (kind) {
            default: {
                dif.dismiss();
                return;
            }
            case 0: {
                dif.dismiss();
                return;
            }
            case 1: {
                dif.dismiss();
                return;
            }
            case 2: {
                dif.dismiss();
                return;
            }
        }
    }
}
