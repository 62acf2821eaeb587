/*
 * Does two jobs selected by sendMode, and the fields change meaning with the mode. Modes 0 and 1
 * join the picker's country code and the typed number into a chat link carrying the message, then
 * open it in one package each. A toast appears instead on an empty number, a missing app or an
 * error. The two-argument constructor gives mode 2, which emulates android:onClick: it finds a
 * public method by name up the view's context chain, caches it and invokes it on every click.
 */
package app.ads;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.hbb20.CountryCodePicker;
import com.studio.zm.statussaver.MainActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;

public final class WhatsAppSendListener
        implements View.OnClickListener {

    /**
     * The country code picker in modes 0 and 1; in the reflective mode, the view whose click is
     * forwarded.
     */
    public final View view;
    /**
     * An EditText holding the local number in modes 0 and 1; the method name String in the
     * reflective mode.
     */
    public final Object numberInput;
    /**
     * The message EditText in modes 0 and 1; in the reflective mode it is null until the first
     * click, then holds the resolved Method.
     */
    public Object messageInput;
    public final int sendMode;
    /**
     * The MainActivity in modes 0 and 1; in the reflective mode, the context where the method was
     * found, which is also the invocation target.
     */
    public Context context;

    public WhatsAppSendListener(MainActivity mainActivity, CountryCodePicker countryCodePicker, EditText numberText, EditText messageText, int sendMode) {
        this.sendMode = sendMode;
        this.context = mainActivity;
        this.view = countryCodePicker;
        this.numberInput = numberText;
        this.messageInput = messageText;
    }

    @Override
    public final void onClick(View view) {
        String phoneNumber;
        View ownerView = this.view;
        Object numberInput = this.numberInput;
        switch (this.sendMode) {

            case 0: {
                // Example: a selected code 44 and a typed 7700900 give 447700900; any plus sign in
                // either part is then removed.
                phoneNumber = ((CountryCodePicker) ownerView).getSelectedCountryCode() +
                        ((EditText) numberInput).getText().toString();
                phoneNumber = phoneNumber.replace("+", "");
                String text = ((EditText) messageInput).getText().toString();
                // The typed number must not be empty; the country code alone is no number.
                if (((EditText) numberInput).getText().toString().isEmpty()) {
                    Toast.makeText(context, "Please enter a valid number", Toast.LENGTH_SHORT).show();
                    return;
                }
                MainActivity mainActivity = (MainActivity) context;
                PackageManager packageManager = mainActivity.getPackageManager();
                Intent intent = new Intent(Intent.ACTION_MAIN);
                // This replaces the ACTION_MAIN given to the constructor, so the intent is a plain
                // VIEW of the URL set below.
                intent.setAction(Intent.ACTION_VIEW);
                try {
                    // Only the message is URL-encoded; the number goes in as typed, minus plus
                    // signs. An encoding failure lands in the catch below and shows the error
                    // toast.
                    String url = "https://api.whatsapp.com/send?phone="+ phoneNumber +"&text=" + URLEncoder.encode(text, "UTF-8");
                    intent.setPackage("com.whatsapp");
                    intent.setData(Uri.parse(url));
                    // The package set above limits resolution to that one app, so a null result
                    // means it is not available and startActivity is never reached without a
                    // target.
                    if (intent.resolveActivity(packageManager) != null) {
                        mainActivity.startActivity(intent);
                    } else {
                        Toast.makeText(mainActivity, "WhatsApp is not intalled...", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mainActivity, "An Error Occured", Toast.LENGTH_LONG).show();
                }
                return;
            }

            // Same steps as mode 0; only the target package set below differs.
            case 1: {
                phoneNumber = ((CountryCodePicker) ownerView).getSelectedCountryCode() +
                        ((EditText) numberInput).getText().toString();
                phoneNumber = phoneNumber.replace("+", "");
                String text = ((EditText) messageInput).getText().toString();
                if (((EditText) numberInput).getText().toString().isEmpty()) {
                    Toast.makeText(context, "Please enter a valid number", Toast.LENGTH_SHORT).show();
                    return;
                }
                MainActivity mainActivity = (MainActivity) context;
                PackageManager packageManager = mainActivity.getPackageManager();
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setAction(Intent.ACTION_VIEW);
                try {
                    String url = "https://api.whatsapp.com/send?phone="+ phoneNumber +"&text=" + URLEncoder.encode(text, "UTF-8");
                    intent.setPackage("com.whatsapp.w4b");
                    intent.setData(Uri.parse(url));
                    if (intent.resolveActivity(packageManager) != null) {
                        mainActivity.startActivity(intent);
                    } else {
                        Toast.makeText(mainActivity, "WhatsApp is not intalled...", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mainActivity, "An Error Occured", Toast.LENGTH_LONG).show();
                }
                return;
            }

            default:
                // Looks up the android:onClick method on the view's context chain once and caches it.
                if (messageInput == null) {
                    Context candidate = ownerView.getContext();
                    while (true) {
                        String methodName = (String) numberInput;
                        // Reaching null means the whole chain was searched. The message names the
                        // method, the view class and, when the view has an id, its resource entry
                        // name.
                        if (candidate == null) {
                            int id = ownerView.getId();
                            String idText = id == View.NO_ID ? "" : " with id '" + ownerView.getContext().getResources().getResourceEntryName(id) + '\'';
                            throw new IllegalStateException("Could not find method " + methodName + "(View) in a parent or ancestor Context for android:onClick attribute defined on view " + ownerView.getClass() + idText);
                        }
                        try {
                            if (!candidate.isRestricted()) {
                                // getMethod finds public methods, inherited ones included. Its
                                // NoSuchMethodException is swallowed below so that the walk moves
                                // on to the next context.
                                Method method = candidate.getClass().getMethod(methodName, View.class);
                                if (method != null) {
                                    messageInput = method;
                                    // The target becomes the context that has the method, which
                                    // may be an inner base context rather than the view's own
                                    // wrapper.
                                    context = candidate;
                                    break;
                                }
                            }
                        } catch (NoSuchMethodException ignored) {
                        }
                        // Unwraps one ContextWrapper layer per pass; a context that is not a
                        // wrapper and lacks the method ends the search.
                        if (candidate instanceof ContextWrapper) {
                            candidate = ((ContextWrapper) candidate).getBaseContext();
                        } else {
                            candidate = null;
                        }
                    }
                }
                // The view passed to this onClick call, which shadows the field, is the argument
                // handed to the target method.
                try {
                    ((Method) messageInput).invoke(context, view);
                    return;
                } catch (IllegalAccessException e) {
                    // Both reflective failures are rethrown as IllegalStateException with the
                    // cause kept, so an exception thrown inside the target method surfaces as that
                    // cause.
                    throw new IllegalStateException("Could not execute non-public method for android:onClick", e);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException("Could not execute method for android:onClick", e);
                }
        }
    }

    /**
     * Reflective-mode constructor: messageInput and context stay unset until the first click
     * resolves them.
     */
    public WhatsAppSendListener(View view, String methodName) {
        this.sendMode = 2;
        this.view = view;
        this.numberInput = methodName;
    }
}
