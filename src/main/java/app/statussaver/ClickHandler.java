package app.statussaver;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.internal.NavigationMenuItemView;
import com.hbb20.CountryCodePicker;

import app.compat.ButtonMessages;
import app.compat.DrawerHolder;
import app.config.AppConfig;
import app.input.ViewHolder;
import app.menuview.MenuItemImpl;
import app.navigation.MenuCallback;
import app.navigation.NavigationMenuPresenter;
import app.screen.ScreenState;
import app.view.Runner;
import app.widget.ToolbarMenu;

/**
 * One listener for several targets: kind picks the branch, and target must be the type that branch
 * casts to, or a ClassCastException is thrown.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        boolean updated = true;
        Message obtain = null;
        String packageName;
        String appName;
        Intent launchIntentForPackage;
        switch (this.kind) {
            // Opens the app named in AppConfig; without a launch intent the user only gets a long
            // toast (length 1 is LENGTH_LONG).
            case 0:
                packageName = AppConfig.packageName;
                appName = AppConfig.appName;
                ImageStatusFragment imageStatusFragment = (ImageStatusFragment) this.target;
                launchIntentForPackage = imageStatusFragment.getContext().getPackageManager().getLaunchIntentForPackage(packageName);
                if (launchIntentForPackage != null) {
                    imageStatusFragment.startActivity(launchIntentForPackage);
                    return;
                } else {
                    Toast.makeText(imageStatusFragment.getContext(), appName + " not installed", 1).show();
                    return;
                }
            // Same as kind 0, but for the video fragment.
            case 1:
                packageName = AppConfig.packageName;
                appName = AppConfig.appName;
                VideoStatusFragment videoStatusFragment = (VideoStatusFragment) this.target;
                launchIntentForPackage = videoStatusFragment.getContext().getPackageManager().getLaunchIntentForPackage(packageName);
                if (launchIntentForPackage != null) {
                    videoStatusFragment.startActivity(launchIntentForPackage);
                    return;
                } else {
                    Toast.makeText(videoStatusFragment.getContext(), appName + " not installed", 1).show();
                    return;
                }
            // A value of 2 is passed on as 1 and 1 as 2; any other value does nothing.
            case 2:
                com.google.android.material.datepicker.j_2 datePicker = (com.google.android.material.datepicker.j_2) this.target;
                int i = datePicker.w;
                if (i == 2) {
                    datePicker.h(1);
                    return;
                } else if (i == 1) {
                    datePicker.h(2);
                    return;
                } else {
                    return;
                }
            case 3:
                DrawerHolder drawerHolder = (DrawerHolder) this.target;
                DrawerLayout drawerLayout = drawerHolder.drawerLayout;
                int mode = drawerLayout.i(8388611);
                View drawer = drawerLayout.f(8388611);
                // The first branch needs a drawer view, q to hold for it and mode not 2;
                // otherwise, unless mode is 1, s is called with the drawer.
                if (drawer != null && DrawerLayout.q(drawer) && mode != 2) {
                    drawerLayout.d();
                    return;
                } else if (mode != 1) {
                    View startDrawer = drawerLayout.f(8388611);
                    if (startDrawer == null) {
                        // Reached only when mode is not 1 and no drawer view exists for this
                        // gravity.
                        throw new IllegalArgumentException("No drawer view found with gravity "
                                + DrawerLayout.l(8388611));
                    }
                    drawerLayout.s(startDrawer);
                    return;
                }
                return;
            // Only the first button that matches the clicked view and has a message sends it;
            // handler message 1 with owner is sent on every click, matched or not.
            case 4:
                ButtonMessages buttonMessages = (ButtonMessages) this.target;
                if (view == buttonMessages.firstButton && buttonMessages.firstMessage != null) {
                    // Message.obtain sends a copy, so the stored message can be sent again on
                    // later clicks.
                    obtain = Message.obtain(buttonMessages.firstMessage);
                } else if (view == buttonMessages.secondButton && buttonMessages.secondMessage != null) {
                    obtain = Message.obtain(buttonMessages.secondMessage);
                } else if (view == buttonMessages.thirdButton && buttonMessages.thirdMessage != null) {
                    obtain = Message.obtain(buttonMessages.thirdMessage);
                }
                if (obtain != null) {
                    obtain.sendToTarget();
                }
                buttonMessages.handler.obtainMessage(1, buttonMessages.owner).sendToTarget();
                return;
            case 5:
                ScreenState screenState = (ScreenState) this.target;
                screenState.state = 2;
                screenState.activity.finish();
                return;
            case 6:
                ((Runner) this.target).run();
                return;
            case 7:
                Toolbar toolbar = (Toolbar) this.target;
                ToolbarMenu toolbarMenu = toolbar.h0;
                MenuItemImpl menuItemImpl = toolbarMenu == null ? null : toolbarMenu.expandedItem;
                if (menuItemImpl != null) {
                    menuItemImpl.collapseActionView();
                    return;
                }
                return;
            case 8:
                // The clicked view itself must be a NavigationMenuItemView, not just any view.
                NavigationMenuItemView navigationMenuItemView = (NavigationMenuItemView) view;
                NavigationMenuPresenter navigationMenuPresenter = (NavigationMenuPresenter) this.target;
                MenuCallback menuCallback = navigationMenuPresenter.menuCallback;
                if (menuCallback != null) {
                    // updating stays true for the item action and is reset afterwards, even when
                    // the item is not checkable.
                    menuCallback.updating = true;
                }
                MenuItemImpl itemData = navigationMenuItemView.getItemData();
                boolean performed = navigationMenuPresenter.menu.performItemAction(itemData, navigationMenuPresenter, 0);
                // The refresh happens only when the item exists, is checkable and its action was
                // performed.
                if (itemData == null || !itemData.isCheckable() || !performed) {
                    updated = false;
                } else {
                    navigationMenuPresenter.menuCallback.setCheckedItem(itemData);
                }
                menuCallback = navigationMenuPresenter.menuCallback;
                if (menuCallback != null) {
                    menuCallback.updating = false;
                }
                if (updated) {
                    navigationMenuPresenter.refresh();
                    return;
                }
                return;
            case 9:
                ((ViewHolder) this.target).inputField.setText("");
                return;
            default:
                // Any kind other than 0 to 9 lands here, so target must then be a
                // CountryCodePicker.
                CountryCodePicker countryCodePicker = (CountryCodePicker) this.target;
                // Nothing happens unless A0 is set; g0 picks between the selected country code and
                // null.
                if (countryCodePicker.A0) {
                    if (countryCodePicker.g0) {
                        countryCodePicker.e(countryCodePicker.getSelectedCountryNameCode());
                        return;
                    } else {
                        countryCodePicker.e(null);
                        return;
                    }
                }
                return;
        }
    }
}
