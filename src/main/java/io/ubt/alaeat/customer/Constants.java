/*
 * Describes the app's brand variants and picks build-specific identifiers and server addresses.
 * AppFlavorEnum lists each variant with its company, menu type, names and version-check tag, and
 * parse finds a variant by flavor id. getFlavor always looks up flavor id 4. getPushAppId,
 * getAppId and getApiBaseUrl branch on FLAVOR_ID, giving flavors 1 and 2 their own values and
 * every other flavor a default. Both URL methods let a system property replace the server host.
 */
package io.ubt.alaeat.customer;

import androidx.annotation.Keep;

public class Constants {
    /**
     * Unboxed from BuildFlavor.flavor when the class initialises. With the value 1, each method
     * below takes its FLAVOR_ID == 1 branch.
     */
    public static final int FLAVOR_ID = BuildFlavor.flavor;

    @Keep
    public enum AppFlavorEnum {
        // index, company, type, showName, versionCheckName, brandName
        GONG_CHA(0, 0, 0, "Tea Shop East", "gongcha-customer-android", "TeaShopEast"),
        ALAEAT_TEA(1, 1, 0, "Leaf House", "alaeattea-customer-android", "Leaf House"),
        AKIRA(2, 2, 0, "Noodle Bar", "akira-customer-android", "NoodleBar"),
        THE_HUB(3, 3, 1, "Central Market", "thehub-customer-android", "CentralMarket"),
        FU_JI_GONG_CHA(4, 4, 1, "Grill Corner", "fujigongcha-customer-android", "GrillCorner"),
        HEMI_PIZZA(5, 5, 0, "Oven Works", "hemipizza-customer-android", "Oven Works"),
        CREPE_ESCAPE(6, 6, 0, "Sweet Stop", "crepeescape-customer-android", "SweetStop");

        int flavorId;  //對應BuildFlavor ，現在的app
        int companyId;  //關聯的 company_id
        /**
         * The one field that can change after construction, through setMenuType.
         */
        int menuType;
        String appShowName;
        String versionCheckName; //版本檢查的tag
        String appBrand;

        /**
         * The third argument is the menu type, even though it is assigned last.
         */
        AppFlavorEnum(int id, int company, int type, String appName, String versionName, String brand) {
            this.flavorId = id;
            this.companyId = company;
            this.appShowName = appName;
            this.versionCheckName = versionName;
            this.appBrand = brand;
            this.menuType = type;
        }

        /**
         * Scans values() in declaration order and returns the first match. An id not listed, such
         * as 7, gives null, so callers must handle null.
         */
        public static AppFlavorEnum parse(int flavorId) {
            AppFlavorEnum[] flavorEnums = AppFlavorEnum.values();

            for (AppFlavorEnum flavorEnum : flavorEnums) {
                if (flavorEnum.getFlavorId() == flavorId) {
                    return flavorEnum;
                }
            }

            return null;
        }

        public int getMenuType() {
            return menuType;
        }

        public String getVersionCheckName() {
            return this.versionCheckName;
        }

        public String getAppBrand() {
            return this.appBrand;
        }

        /**
         * This changes the shared enum constant, so every user of that flavor sees the new menu
         * type for the rest of the process.
         */
        public void setMenuType(int menuType) {
            this.menuType = menuType;
        }
        public String getAppShowName() {
            return this.appShowName;
        }

        public int getFlavorId() {
            return this.flavorId;
        }

        public int getCompanyId() {
            return companyId;
        }



    }

    public static String getAppName() {
        return "App";
    }

    /**
     * Does not read FLAVOR_ID. parse(4) matches FU_JI_GONG_CHA, so this never returns null.
     */
    public static AppFlavorEnum getFlavor() {
        // fixed flavorId for this build
        return AppFlavorEnum.parse(4);
    }


    public static String getPushAppId() {
        // Any flavor other than 1 or 2 keeps this default, and flavors 1 and 2 get the same value.
        String pushAppId = "YOUR_PUSH_APP_ID_DEFAULT";
        if (FLAVOR_ID == 1) {
            pushAppId = "YOUR_PUSH_APP_ID";
        } else if (FLAVOR_ID == 2) {
            pushAppId = "YOUR_PUSH_APP_ID";
        }
        return pushAppId;

    }

    public static String getAppId() {
        String appId = "YOUR_APP_ID";

        if (FLAVOR_ID == 1) {
            appId = "YOUR_APP_ID_1";
        } else if (FLAVOR_ID == 2) {
            appId = "YOUR_APP_ID_2";
        }

        return appId;
    }

    /** The setting that points the app at another backend, such as the stand-in in stubs/backend. */
    public static final String API_BASE_URL_SETTING = "alaeat.api.baseUrl";

    /** The setting when it is given, else the flavor's URL. */
    public static String getApiBaseUrl() {
        // Any non-null property value is returned as it is, with no trimming or checking.
        String setting = System.getProperty(API_BASE_URL_SETTING);
        if (setting != null) {
            return setting;
        }
        // This is the default for flavors other than 1 and 2; with FLAVOR_ID 1 the first branch
        // replaces it.
        String url = "https://api-dev.shop.example";

        if (FLAVOR_ID == 1) {
            url = "https://api.shop.example";
        } else if (FLAVOR_ID == 2) {
            url = "https://api-demo.shop.example";
        }
        return url;
    }

    /** Google's geocoder, or the same server as the API when the setting is given. */
    public static String getGeocodeUrl() {
        String host = System.getProperty(API_BASE_URL_SETTING, "https://maps.googleapis.com/");
        return host.replaceAll("/+$", "") + "/maps/api/geocode/json";
    }
}
