package app.model;

/**
     * Global configuration values; "null" until assigned.
     **/
    public class AppConfig {
        /**
         * Static ints, so both start at 0.
         */
        public static int retryCount;
        public static int retryLimit;

        public static String settingA = "null";
        public static String adProvider = "null";
        public static String settingC = "null";
        public static String settingD = "null";
        public static String nativeAdUnitId = "null";
        public static String settingF = "null";
        public static String settingG = "null";
        public static String settingH = "null";
        public static String settingI = "null";
        public static String appPackageName = "null";
        public static String settingK = "null";
        public static String settingL = "null";
        public static String settingM = "null";
        public static String settingN = "null";
        public static String settingO = "null";

    }
