/*
 * Stand-in for the Xposed framework's XposedBridge. The framework is a host that can't be had here
 * (it patches methods inside Android's runtime); see README. This one does the same work on the
 * JVM: hookMethod retransforms the method's class once, through Byte Buddy, with advice that calls
 * back here on every call, however the method is called. loadModule loads a module as the
 * framework does, from the assets/xposed_init of its apk.
 */
package de.robv.android.xposed;

import de.robv.android.xposed.callbacks.XC_LoadPackage;

import net.bytebuddy.agent.ByteBuddyAgent;
import net.bytebuddy.agent.builder.AgentBuilder;
import net.bytebuddy.asm.Advice;
import net.bytebuddy.implementation.bytecode.assign.Assigner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipFile;

import static net.bytebuddy.matcher.ElementMatchers.is;
import static net.bytebuddy.matcher.ElementMatchers.none;

public final class XposedBridge {
    private static final Map<Member, List<XC_MethodHook>> callbacks = new ConcurrentHashMap<>();
    /** Methods whose class already carries the advice; it stays there for the JVM's life. */
    private static final Set<Member> transformed = ConcurrentHashMap.newKeySet();

    private XposedBridge() {
    }

    public static void log(Throwable t) {
        t.printStackTrace();
    }

    public static XC_MethodHook.Unhook hookMethod(Member method, XC_MethodHook callback) {
        callbacks.computeIfAbsent(method, m -> new CopyOnWriteArrayList<>()).add(callback);
        if (transformed.add(method)) {
            new AgentBuilder.Default()
                    .disableClassFormatChanges()
                    .with(AgentBuilder.RedefinitionStrategy.RETRANSFORMATION)
                    .with(AgentBuilder.TypeStrategy.Default.DECORATE)
                    .with(AgentBuilder.Listener.StreamWriting.toSystemError().withErrorsOnly())
                    .ignore(none())
                    .type(is(method.getDeclaringClass()))
                    .transform((builder, type, loader, module, domain) -> builder.visit(Advice.to(Dispatch.class).on(is((Method) method))))
                    .installOn(ByteBuddyAgent.install());
        }
        return callback.new Unhook(method);
    }

    public static void unhookMethod(Member method, XC_MethodHook callback) {
        List<XC_MethodHook> list = callbacks.get(method);
        if (list != null)
            list.remove(callback);
    }

    /**
     * Loads a module into a new process of the package: earlier hooks are gone, and each entry
     * class named in the module's assets/xposed_init gets handleLoadPackage.
     */
    public static void loadModule(String moduleApk, String packageName, ClassLoader classLoader) throws Throwable {
        callbacks.clear();
        try (ZipFile apk = new ZipFile(moduleApk);
             BufferedReader reader = new BufferedReader(new InputStreamReader(apk.getInputStream(apk.getEntry("assets/xposed_init"))))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#"))
                    continue;
                Object module = Class.forName(line, true, XposedBridge.class.getClassLoader()).getDeclaredConstructor().newInstance();
                if (module instanceof IXposedHookLoadPackage) {
                    XC_LoadPackage.LoadPackageParam lpparam = new XC_LoadPackage.LoadPackageParam();
                    lpparam.packageName = packageName;
                    lpparam.classLoader = classLoader;
                    ((IXposedHookLoadPackage) module).handleLoadPackage(lpparam);
                }
            }
        }
    }

    /** Called on entry to a hooked method: runs the before-callbacks. */
    public static XC_MethodHook.MethodHookParam before(Member method, Object thisObject, Object[] args) {
        XC_MethodHook.MethodHookParam param = new XC_MethodHook.MethodHookParam();
        param.method = method;
        param.thisObject = thisObject;
        param.args = args;
        List<XC_MethodHook> list = callbacks.get(method);
        param.hooks = list == null ? new Object[0] : list.toArray();
        while (param.ran < param.hooks.length && !param.returnEarly) {
            try {
                ((XC_MethodHook) param.hooks[param.ran++]).beforeHookedMethod(param);
            } catch (Throwable t) {
                log(t);
                param.setResult(null);
                param.returnEarly = false;
            }
        }
        return param;
    }

    /** Called on exit from a hooked method: runs the after-callbacks, last first; gives the result. */
    public static Object after(XC_MethodHook.MethodHookParam param, Object result) {
        if (!param.returnEarly)
            param.setResult(result);
        for (int i = param.ran - 1; i >= 0; i--) {
            Object before = param.getResult();
            try {
                ((XC_MethodHook) param.hooks[i]).afterHookedMethod(param);
            } catch (Throwable t) {
                log(t);
                param.setResult(before);
            }
        }
        return param.getResult();
    }

    static class Dispatch {
        @Advice.OnMethodEnter(skipOn = Advice.OnNonDefaultValue.class)
        static boolean enter(@Advice.Origin Method method, @Advice.This(optional = true) Object thisObject,
                             @Advice.AllArguments(readOnly = false, typing = Assigner.Typing.DYNAMIC) Object[] args,
                             @Advice.Local("param") XC_MethodHook.MethodHookParam param) {
            param = before(method, thisObject, args);
            args = param.args;
            return param.returnEarly;
        }

        @Advice.OnMethodExit
        static void exit(@Advice.Local("param") XC_MethodHook.MethodHookParam param,
                         @Advice.Return(readOnly = false, typing = Assigner.Typing.DYNAMIC) Object result) {
            result = after(param, result);
        }
    }
}
