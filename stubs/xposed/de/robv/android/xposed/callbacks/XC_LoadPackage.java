/*
 * Stand-in for the Xposed framework's XC_LoadPackage. The framework is a host that can't be had
 * here; see README.
 */
package de.robv.android.xposed.callbacks;

public abstract class XC_LoadPackage {

    /** What the framework hands a module for the package being loaded. */
    public static class LoadPackageParam {
        public String packageName;
        public ClassLoader classLoader;
    }
}
