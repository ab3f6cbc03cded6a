/*
 * Stand-in for the Xposed framework's XC_MethodHook. The framework is a host that can't be had
 * here; see README. XposedBridge calls these callbacks around each call of a hooked method.
 */
package de.robv.android.xposed;

import java.lang.reflect.Member;

public abstract class XC_MethodHook {

    /** Runs before the method; setting a result here skips the method and the later callbacks. */
    protected void beforeHookedMethod(MethodHookParam param) throws Throwable {
    }

    /** Runs after the method; it sees the result and may replace it. */
    protected void afterHookedMethod(MethodHookParam param) throws Throwable {
    }

    public static class MethodHookParam {
        public Member method;
        public Object thisObject;
        public Object[] args;
        private Object result;
        public boolean returnEarly;
        Object[] hooks;
        int ran;

        public Object getResult() {
            return result;
        }

        public void setResult(Object result) {
            this.result = result;
            returnEarly = true;
        }
    }

    /** Handed back by hookMethod: unhook() takes this callback off its method again. */
    public class Unhook {
        private final Member method;

        Unhook(Member method) {
            this.method = method;
        }

        public void unhook() {
            XposedBridge.unhookMethod(method, XC_MethodHook.this);
        }
    }
}
