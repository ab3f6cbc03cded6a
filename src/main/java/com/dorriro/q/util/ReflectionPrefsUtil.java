/*
 * Provides two independent helpers: reflective lookup of a field or method by name and exact type,
 * and typed storage in the private "RikkaQ" preferences. For lookups, mode 1 searches public
 * members including inherited ones, mode 2 only the class's own declared members. For storage, a
 * code from 1 to 4 picks string, boolean, int or long, and a key should be read with the code it
 * was written with.
 */
package com.dorriro.q.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionPrefsUtil {
    public static void log(String s) {
        Log.v("RikkaQ", s);
    }

    /**
     * Returns the first field with this name whose type is exactly returnType, since subtypes do
     * not match; any mode other than 1 or 2 gives null.
     */
    public static Field getField(Class<?> cls, String name, Class<?> returnType, int mode) {
        Field[] fields = null;
        if (mode == 1)
            fields = cls.getFields();
        else if (mode == 2)
            fields = cls.getDeclaredFields();

        if (fields != null)
            for (Field f : fields) {
                if (f.getName().equals(name) && f.getType() == returnType) {
                    return f;
                }
            }

        return null;
    }

    public static Method getMethod(Class<?> cls, String name, Class<?> returnType, int paramsCount, Class<?>[] paramsType, int mode) {
        Method[] methods = null;
        if (mode == 1)
            methods = cls.getMethods();
        else if (mode == 2)
            methods = cls.getDeclaredMethods();

        if (methods != null)
            for (Method m : methods) {
                // Types are compared by identity, so int and Integer differ.
                if (m.getName().equals(name) && m.getReturnType() == returnType && paramsCount == m.getParameterTypes().length) {
                    // paramsType needs at least paramsCount entries or indexing throws.
                    if (paramsCount != 0) {
                        boolean ok = true;

                        Class<?>[] types = m.getParameterTypes();
                        for (int i = 0; i < types.length; i++)
                            ok &= (types[i] == paramsType[i]);

                        if (!ok)
                            continue;
                    }

                    return m;
                }
            }

        return null;
    }

    /**
     * The text is parsed for the chosen type: type 3 with "12" stores int 12, while non-numeric
     * text throws before apply. A boolean is true only for "true", ignoring case.
     */
    public static void write(Context context, String key, String value, int type) {
        SharedPreferences pref = context.getSharedPreferences("RikkaQ", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        switch (type) {
            case 1: // String
                editor.putString(key, value);
                break;
            case 2: // boolean
                editor.putBoolean(key, Boolean.parseBoolean(value));
                break;
            case 3: // int
                editor.putInt(key, Integer.parseInt(value));
                break;
            case 4: // long
                editor.putLong(key, Long.parseLong(value));
                break;
        }
        // Runs even for an unknown type, committing no change.
        editor.apply();
    }

    /**
     * A missing key gives "", false, 0 or 0L, and an unknown type gives null.
     */
    public static Object read(Context context, String key, int type) {
        SharedPreferences pref = context.getSharedPreferences("RikkaQ", Context.MODE_PRIVATE);
        switch (type) {
            case 1: // String
                return pref.getString(key, "");
            case 2: // boolean
                return pref.getBoolean(key, false);
            case 3: // int
                return pref.getInt(key, 0);
            case 4: // long
                return pref.getLong(key, 0);
            default:
                return null;
        }
    }
}
