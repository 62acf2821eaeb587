/*
 * Defines the app_set_id feature and an array that holds it as the full feature list.
 */
package ads.appset;

import features.Feature;

public abstract class AppSetIdConstants {
    public static final Feature APP_SET_ID = new Feature("app_set_id");
    public static final Feature[] ALL = {APP_SET_ID};
}
