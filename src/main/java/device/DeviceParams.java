package device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.Locale;

/**
 * Describes the app and the device as a URL query for the web pages the app opens.
 */
public class DeviceParams {

    /** The two further values are taken as callers pass them; the only caller passes null for both. */
    public DeviceParams(Context context, String extra1, String extra2) {
    }

    /** The query, opened with "?": the app's package and version and the device's language. */
    public String getUrlParams(Context context) throws PackageManager.NameNotFoundException {
        String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        return new Uri.Builder()
                .appendQueryParameter("package", context.getPackageName())
                .appendQueryParameter("version", version)
                .appendQueryParameter("language", Locale.getDefault().getLanguage())
                .build().toString();
    }
}
