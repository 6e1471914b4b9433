package co.lanvizo.host;

import android.Manifest;
import android.content.pm.PackageManager;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The host's part (Robolectric): a device grants the manifest's INTERNET permission when the app is installed; Robolectric
 * grants none, and the billing library checks it in FableApp.onCreate. Registered in robolectric.properties.
 */
@Implements(className = "android.app.ContextImpl")
public class HostContextImpl extends ShadowContextImpl {

    @Implementation
    @Override
    protected int checkCallingOrSelfPermission(String permission) {
        return Manifest.permission.INTERNET.equals(permission)
                ? PackageManager.PERMISSION_GRANTED
                : super.checkCallingOrSelfPermission(permission);
    }
}
