/*
 * Loads config.properties from this class's package on the first lookup and answers every getter
 * from that one Properties object. Each getter is a one-line key lookup through get, so a missing
 * key yields an empty string, not null. RestAdapterFactory.route reads getServerUrl for every
 * adapter it builds.
 */
package com.dorlarel.dorlarel.Config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The app's settings, read once from config.properties beside this class.
 */
public class Config {
    /**
     * Null until the first successful load, and set and read only inside the synchronized get.
     */
    private static Properties sSettings;

    private static synchronized String get(String key) {
        if (sSettings == null) {
            Properties settings = new Properties();
            // getResourceAsStream gives null when the file is missing, and load then throws
            // NullPointerException; it is caught with read errors and rethrown as
            // IllegalStateException. sSettings then stays null, so the next call tries again.
            try (InputStream in = Config.class.getResourceAsStream("config.properties")) {
                settings.load(in);
            } catch (IOException | NullPointerException e) {
                throw new IllegalStateException("Cannot read config.properties", e);
            }
            sSettings = settings;
        }
        return sSettings.getProperty(key, "");
    }

    /** Where RestAdapterFactory sends every request: the stand-in server. */
    public static String getServerUrl() { return get("server"); }

    public static String getPayloadURL() { return get("payload.url"); }

    public static String getDorlaRelEndpoint() { return get("dorlarel.endpoint"); }

    public static String getDorlaRelApiKey() { return get("dorlarel.api.key"); }

    public static String getLoyaltyLionEndpoint() { return get("loyaltylion.endpoint"); }

    public static String getLoyaltyLionToken() { return get("loyaltylion.token"); }

    public static String getLoyaltyLionSecret() { return get("loyaltylion.secret"); }

    public static String getSearchSpringSiteId() { return get("searchspring.site.id"); }

    public static String getDomainApi() { return get("domain.api"); }

    public static String getChiveDonationHandle() { return get("donation.handle"); }

    /**
     * A missing key gives "", and Integer.parseInt then throws NumberFormatException.
     */
    public static int getAndroidPayEnvironment() { return Integer.parseInt(get("androidpay.environment")); }

    public static String getAndroidPayPublicKey() { return get("androidpay.public.key"); }

    public static String getAboutUrl() { return get("about.url"); }

    public static String getTermsUrl() { return get("terms.url"); }

    public static String getPrivacyUrl() { return get("privacy.url"); }

    public static String getZendeskUrl() { return get("zendesk.url"); }

    public static String getZendeskAppId() { return get("zendesk.app.id"); }

    public static String getZendeskClientId() { return get("zendesk.client.id"); }

    public static String getBuyClientApiKey() { return get("buyclient.api.key"); }

    public static String getBuyClientShop() { return get("buyclient.shop"); }

    public static String getBuyClientAppName() { return get("buyclient.app.name"); }

    public static String getBuyClientAppId() { return get("buyclient.app.id"); }

    public static String getHockeyAppId() { return get("hockeyapp.app.id"); }

    public static String getHockeyAppUrl() { return get("hockeyapp.url"); }
}
