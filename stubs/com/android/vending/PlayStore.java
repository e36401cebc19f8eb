// Stand-in for the Play Store's install referrer service, which can't run here (tests only).
package com.android.vending;

import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Bundle;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.robolectric.shadows.ShadowPackageManager;

public class PlayStore extends IGetInstallReferrerService.Stub {
    public static final ComponentName SERVICE = new ComponentName("com.android.vending",
            "com.google.android.finsky.externalreferrer.GetInstallReferrerService");

    private final Bundle details = new Bundle();

    @Override
    public Bundle c(Bundle request) throws android.os.RemoteException {
        return details;
    }

    public static void install(String referrer, long clickTime, long installTime) throws Exception {
        PlayStore store = new PlayStore();
        store.details.putString("install_referrer", referrer);
        store.details.putLong("referrer_click_timestamp_seconds", clickTime);
        store.details.putLong("install_begin_timestamp_seconds", installTime);
        ShadowPackageManager packages = shadowOf(getApplication().getPackageManager());
        packages.addServiceIfNotPresent(SERVICE);
        packages.addIntentFilterForService(SERVICE,
                new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        packages.getInternalMutablePackageInfo(SERVICE.getPackageName()).versionCode = 80837300;
        shadowOf(getApplication()).setComponentNameAndServiceForBindService(SERVICE, store);
    }
}
