package com.quadavex.tgdata_new;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: resolves the launcher activity that the manifest declares (MAIN/LAUNCHER),
 * opens it under Robolectric and prints what its screen shows. The backend is the one that the
 * tgdata.server setting names. Run it as the README says (mvn test -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Class<? extends Activity> screen = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup().get();
        System.out.println("== " + screen.getSimpleName() + " ==");
        System.out.print(Screen.text(activity));
    }
}
