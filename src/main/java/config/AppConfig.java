package config;

/**
 * Where the statuses of the messaging app live and where saved ones go. MainActivity writes these
 * at start (configureStatusPath and the save folder); every other class reads them.
 */
public final class AppConfig {
    /** Package of the messaging app whose statuses are shown. */
    public static String packageName = "com.whatsapp";
    /** Its name as shown to the user and used as its folder name. */
    public static String displayName = "WhatsApp";
    /** Its folder below the external storage root, with leading and trailing slashes. */
    public static String folderPath = "/WhatsApp/";
    /** Absolute folder that saved statuses are copied into, with a trailing slash. */
    public static String savePath;
}
