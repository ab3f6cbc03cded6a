/*
 * Hooks Application.attach only in the one package that handleLoadPackage accepts, and after
 * attach runs it starts the rest of the module. The hook reads the app's version code, empties
 * Hook.qqUid and resolves the note address from the "NoteUrl" preference. It then starts
 * fetchQqUid on its own thread and calls Hook.init right away. Hook.qqUid is static state shared
 * by both threads: it stays empty until the download is parsed, and stays empty for good if the
 * fetch fails or the markers are missing.
 */
package com.dorriro.q.hook;

import android.app.Application;
import android.content.Context;

import com.dorriro.q.util.ReflectionPrefsUtil;

import de.robv.android.xposed.IXposedHookLoadPackage;
import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The class the Xposed framework calls (named in assets/xposed_init). Inside QQ it starts Hook
 * once QQ's Application is attached.
 */
public class MainHook implements IXposedHookLoadPackage {

    /**
     * Preference keys of the switches: strings[i] belongs to RDialog row i (menu[i]) and to the
     * Hook code that reads index i.
     */
    public static String[] strings = {
            "miniApp", "screenShot", "happy", "bubble", "font", "pendant",
            "troopHonor", "showPic", "colorNick", "enterEffect", "AllMessage", "eggs",
            "giftEffect", "CopyPrompt", "pokeEffect", "roundHead", "iQQLevel", "Battery",
            "reply", "autoAT", "NeedSendMsg", "time", "splash", "phone",
            "showAllMsg", "msgTail", "troopFile", "browser", "tab", "giftAd", "troopTips"
    };

    /** Where the shared note with the tail whitelist is fetched; pref "NoteUrl" overrides it. */
    static final String NOTE_URL = "https://notes.example/shared-document";

    /**
     * Xposed calls this once for each package it loads the module into.
     */
    @Override
    public void handleLoadPackage(final XC_LoadPackage.LoadPackageParam lpparam) throws Throwable {
        // Any other package returns before a hook is installed, so the module changes nothing
        // there.
        if (!lpparam.packageName.equals("com.tencent.mobileqq"))
            return;

        // Hooking after attach means the base Context passed as args[0] is already set up when the
        // package manager and preferences are used.
        XposedHelpers.findAndHookMethod(Application.class, "attach", Context.class, new XC_MethodHook() {
            @Override
            protected void afterHookedMethod(MethodHookParam param) throws Throwable {
                Context context = (Context) param.args[0];
                // The versionCode is handed to Hook.init.
                int version = context.getPackageManager().getPackageInfo(lpparam.packageName, 0).versionCode;
                // Set before the fetch starts, so code that reads the list before the download
                // finishes, or after it fails, sees an empty array.
                Hook.qqUid = new String[0];
                // Type 1 reads a String, and RulesTest shows an unset key reads as "". An empty
                // value therefore falls back to NOTE_URL.
                String noteUrl = (String) ReflectionPrefsUtil.read(context, "NoteUrl", 1);
                // This returns at once because the download runs on another thread, so Hook.init
                // below always starts with the list still empty.
                fetchQqUid(noteUrl.equals("") ? NOTE_URL : noteUrl);
                // Hooks are installed against the host's class loader, not the module's own.
                Hook.init(context, lpparam.classLoader, version);
            }
        });
    }

    // Downloads the shared note and sets Hook.qqUid to the entries between the markers.
    private static void fetchQqUid(final String noteUrl) {
        // The network read runs off the thread that calls attach, because Android refuses network
        // I/O on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(noteUrl).openConnection();
                    connection.setRequestMethod("GET");
                    // Only connecting is limited to five seconds; a timeout surfaces as an
                    // IOException and is caught below.
                    connection.setConnectTimeout(5000);
                    StringBuilder buffer = new StringBuilder();
                    // try-with-resources closes the reader and stream, and the finally block
                    // disconnects even when reading throws.
                    try (InputStream is = connection.getInputStream();
                         BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"))) {
                        String line;
                        while ((line = br.readLine()) != null) {
                            // readLine drops line breaks, so lines are joined with nothing between
                            // them: "a,\n b" becomes "a, b", and markers or entries split across
                            // lines still match.
                            buffer.append(line);
                        }
                    } finally {
                        connection.disconnect();
                    }
                    String result = buffer.toString();
                    // Both indexOf calls find the first occurrence; -1 means that marker is
                    // absent.
                    int start = result.indexOf("花Q---");
                    int end = result.indexOf("---花Q");
                    // If a marker is missing, or the closing one comes before the opening one, the
                    // list keeps the empty array set in attach.
                    if (start >= 0 && end >= start) {
                        // With the note "花Q---10001(1),10002(0)---花Q", start is 0 and the
                        // substring stops before the closing marker. Removing the opening marker
                        // leaves "10001(1),10002(0)", which splits into two entries. Adjacent
                        // markers give an array holding one empty string, not an empty array.
                        Hook.qqUid = result.substring(start, end).replace("花Q---", "").split(",");
                    }
                } catch (IOException e) {
                    // A failure, including a malformed address (MalformedURLException is an
                    // IOException), is only printed, and Hook.init has already run without the
                    // list.
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
