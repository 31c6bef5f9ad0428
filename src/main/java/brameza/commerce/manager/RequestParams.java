/*
 * Builds the query string of common fields, the OS name and the app's version name, which init
 * reads once from the package manager.
 */
package brameza.commerce.manager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import timber.log.Timber;

/** The fields that every page request carries. */
public class RequestParams {
    /**
     * Empty until init succeeds, so calls made before init send an empty version.
     */
    private static String version = "";

    public static void init(Context context) {
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // On failure the version keeps its earlier value and an error is logged.
            Timber.e(e, "no package info for %s", context.getPackageName());
        }
    }

    public static String getQueryParams() {
        // Encoding keeps symbols in the version name from breaking the query; version 1.0 gives
        // os=android&version=1.0.
        return "os=android&version=" + Uri.encode(version);
    }

    public static String getPostParams() {
        // POST bodies carry the same fields as query strings.
        return getQueryParams();
    }
}
