/*
 * Holds process-wide settings as mutable static fields that other classes read directly, such as
 * the search adapter's ad loader and the result click listener. Because of the literal "null"
 * text, equals checks work before any assignment: an unset adProvider matches neither "ad" nor
 * "fb".
 */
package app.model;

/**
     * Global configuration values; "null" until assigned.
     **/
    public class AppConfig {
        /**
         * Both counters start at 0 until they are assigned.
         */
        public static int retryCount;
        public static int retryLimit;

        public static String moveUser = "null";
        public static String adProvider = "null";
        public static String searchQuery = "null";
        public static String clientId = "null";
        public static String nativeAdUnitId = "null";
        public static String showPopup = "null";
        public static String popupTitle = "null";
        public static String popupIconUrl = "null";
        public static String popupDescription = "null";
        public static String appPackageName = "null";
        public static String admobBannerId = "null";
        public static String admobInterstitialId = "null";
        public static String fanBannerId = "null";
        public static String fanInterstitialId = "null";
        public static String checkStatus = "null";

    }
