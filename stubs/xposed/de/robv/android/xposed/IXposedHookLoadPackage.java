/*
 * Stand-in for the Xposed framework's IXposedHookLoadPackage. The framework is a host that can't be
 * had here (it patches methods inside Android's runtime); see README.
 */
package de.robv.android.xposed;

import de.robv.android.xposed.callbacks.XC_LoadPackage;

/** A module entry that the framework calls for each package it loads into. */
public interface IXposedHookLoadPackage {
    void handleLoadPackage(XC_LoadPackage.LoadPackageParam lpparam) throws Throwable;
}
