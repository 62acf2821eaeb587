package app.statussaver;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.datepicker.k_2;

import textinput.ModeSwitcher;
import textinput.PasswordToggle;
import textinput.TextClearer;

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
      case 1:
         ((k_2) this.target).i();
         throw null;
      case 2: {
         TextClearer clearer = (TextClearer) this.target;
         EditText editText = clearer.editText;
         if (editText != null) {
            Editable text = editText.getText();
            if (text != null) {
               text.clear();
            }

            clearer.refreshState();
         }
         return;
      }
      case 3:
         ((ModeSwitcher) this.target).switchMode();
         return;
      default: {
         PasswordToggle toggle = (PasswordToggle) this.target;
         TextView passwordField = toggle.passwordField;
         if (passwordField != null) {
            int selectionEnd = passwordField.getSelectionEnd();
            TextView field;
            PasswordTransformationMethod method;
            // toggles between hidden and visible password text
            if (toggle.passwordField != null && toggle.passwordField.getTransformationMethod() instanceof PasswordTransformationMethod) {
               field = toggle.passwordField;
               method = null;
            } else {
               field = toggle.passwordField;
               method = PasswordTransformationMethod.getInstance();
            }

            field.setTransformationMethod(method);
            if (selectionEnd >= 0) {
               toggle.passwordField.setSelection(selectionEnd);
            }

            toggle.refreshState();
         }
         return;
      }
      }

   }
}
