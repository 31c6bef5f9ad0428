/*
 * Returns a fixed base URL on the local host, the same string on every call.
 */
package brameza.commerce.api;

public class ApiEndpoints {
    public static String getBaseUrl() {
        return "http://localhost/";
    }
}
