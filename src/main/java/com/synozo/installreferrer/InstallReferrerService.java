/*
 * Static fields that carry the listener's result to Unity: referrer, click and install times, a
 * done flag, or a failure reason.
 */
package com.synozo.installreferrer;

/** What InstallReferrerListener publishes for Unity. */
public class InstallReferrerService {
    public static String ReferrerLink;
    public static long ReferrerClickTime;
    public static long ReferrerInstallTime;
    public static boolean IsDone;
    public static String FailReason;
}
