// Stand-in for a device's package manager (Robolectric, the host here, is the device): like a
// device, getApplicationIcon(package) answers the icon the app's manifest names. Robolectric's own
// answers only icons a test has set.
package standin;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

@Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
public class DevicePackageManager extends ShadowApplicationPackageManager {

    @Implementation
    @Override
    protected Drawable getApplicationIcon(String packageName) throws PackageManager.NameNotFoundException {
        ApplicationInfo app = RuntimeEnvironment.getApplication().getApplicationInfo();
        if (packageName.equals(app.packageName) && app.icon != 0) {
            return RuntimeEnvironment.getApplication().getDrawable(app.icon);
        }
        // For an app with icon 0, Robolectric answers here; a device would give the default
        // activity icon.
        return super.getApplicationIcon(packageName);
    }
}
