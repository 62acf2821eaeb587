/*
 * Dispatches a click on its integer mode; in mode 0 the target is cast to StatusPreviewFragment
 * and its menu is closed if open, and any other mode does nothing.
 */
package app.statussaver;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
   public final int mode;
   public final Object target;

   public ActionClickListener(Object target, int mode) {
      this.mode = mode;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      switch (this.mode) {
      case 0: {
         StatusPreviewFragment fragment = (StatusPreviewFragment) this.target;
         if (fragment.menuOpen) {
            fragment.closeMenu();
         }
         return;
      }
      }

   }
}
