package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.view.ThemedContext;

public abstract class ThemeOverlay {

	/**
	 * Index 0 is read as the theme and index 1 as the style below, so keep this order.
	 */
	public static final int[] THEME_ATTRS = {16842752, 2130904273};

	public static final int[] STYLE_ATTRS = {2130903883};




	/**

	 * Checks whether a theme overlay is set in the attributes passed in.

	 * <ul>

	 *     <li>If set and the context does not already carry it, makes an overlaid context and returns it.</li>

	 *     <li>Otherwise, returns the context.</li>

	 * </ul>

	 */

	public static Context wrapContext(Context context, AttributeSet attrs, int defStyleAttr,

	                                  int defStyleRes) {

		TypedArray a = context.obtainStyledAttributes(attrs, STYLE_ATTRS, defStyleAttr, defStyleRes);

		boolean hasAlreadyWrapped = false;

		// 0 means no overlay was given, because getResourceId returns the default 0 when the
		// attribute is absent.
		int themeOverlayResourceId = a.getResourceId(0, 0);

		// Only inflate an overriding context if a valid themeOverlay is requested and if the parent

		// context not already overlaid with the specified overlay.

		a.recycle();

		// Skip wrapping when this context already carries the same overlay, so nested views do not
		// stack it twice.
		if (context instanceof ThemedContext && ((ThemedContext) context).themeResource == themeOverlayResourceId) {

			hasAlreadyWrapped = true;

		}

		if (themeOverlayResourceId != 0 && !hasAlreadyWrapped) {

			Context wrappedContext = new ThemedContext(context, themeOverlayResourceId);

			// Check if the attrs has any theme or style set. Theme takes precedence

			// over style. If none are set, then don't try to apply it to the new Context object.

			a = context.obtainStyledAttributes(attrs, THEME_ATTRS);

			int themeResourceId = a.getResourceId(0, 0);

			int styleResourceId = a.getResourceId(1, 0);

			a.recycle();

			if (themeResourceId == 0) {

				themeResourceId = styleResourceId;

			}

			if (themeResourceId != 0) {

				// Apply the theme or style from the attributes on top of the overlay.

				boolean force = true;

				// force=true lets the theme or style replace values the overlay already set.
				wrappedContext.getTheme().applyStyle(themeResourceId, force);

			}

			return wrappedContext;

		}

		return context;

	}



}
