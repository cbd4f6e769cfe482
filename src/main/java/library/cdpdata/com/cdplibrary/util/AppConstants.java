/*
 * Groups the base URLs used by the Retrofit services with public strings that hold the API key,
 * the secret and per-interface keys. The key fields are not final, so a value assigned at runtime
 * is seen by every reader.
 */
package library.cdpdata.com.cdplibrary.util;

public class AppConstants {
    public static final String HOMEURL_PROD = "https://www.vendor.example";
    public static final String APIURL_PROD = "https://api.vendor.example";
    public static final String APIURL_PROD_TEST = "http://testapi.vendor.example:83";
    public static final String APIURL_PROD_FILE = "https://file.vendor.example";
    public static final String HOMEURL_PROD_TEST = "http://test.vendor.example:9080";

    public static String APIKEYKEY = "apiKey";
    public static String APISECRETKEY = "apiSecretKey";

    public static String APIKEY = "";
    public static String APISECRET = "";


    public static String KEY1882LINEONE = "";
    public static String KEY1882LINETWO = "";
    public static String KEY2061LINEONE = "";
    public static String KEY2061LINETWO = "";
    public static String KEY1985 = "";

}
