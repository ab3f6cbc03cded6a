/*
 * Installs a set of optional hooks into the host app for one specific build, deciding each one
 * from whether a flag file exists. init stores the class loader on Hook, then checks one file name
 * per feature and, when the file is present, calls the matching Hook method with a target class
 * name, method name and parameter types. Platform parameter types are passed directly, while
 * host-app types are first resolved through XposedHelpers.findClass. Hook.bubble is installed on
 * every run, and the tail feature also starts a background download that fills Hook.qquid without
 * waiting for it to finish.
 */
package com.dorriro.q.version;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.dorriro.q.ModuleConfig;
import com.dorriro.q.Hook;

import de.robv.android.xposed.XposedHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class Version827_1334 {
    /**
     * Needs the host app's class loader, because every findClass call below resolves names against
     * it. Flags are read once per call, so adding or deleting a flag file only takes effect the
     * next time init runs.
     */
    public static void init(ClassLoader classLoader, Context context) {
        // Assigned before any Hook call, so shared hook code already sees this loader when each
        // install runs.
        Hook.classLoader = classLoader;

        if(hasFlagFile("miniapp.txt")) {
            // Target class and method go in as plain strings. Any argument after them that is a
            // Class is a parameter type of the hooked method.
            Hook.miniapp("com.tencent.mobileqq.activity.Conversation", "M");
        }

        if(hasFlagFile("screenshot.txt")) {
            Hook.scr("avhi", "a", Activity.class, String.class, Handler.class);
        }

        if(hasFlagFile("yqh.txt")) {
            Hook.yqh("com.tencent.mobileqq.widget.navbar.NavBarAIO", "setRight2Icon", int.class);
        }

        // This is the only hook not gated by a flag file, so it is installed on every init.
        Hook.bubble(context);


        if(hasFlagFile("font.txt")) {

            // findClass throws an unchecked error when a name is missing from the loaded build.
            // That ends init before the later flags are checked.
            Class font = XposedHelpers.findClass("acjy", classLoader);
            Class font2 = XposedHelpers.findClass("adrq", classLoader);

            Class ChatMessage = XposedHelpers.findClass("com.tencent.mobileqq.data.ChatMessage", classLoader);

            // The same target method name is hooked twice, once for each first-parameter type, so
            // both overloads are covered.
            Hook.font("adrj", "a", font, ChatMessage);
            Hook.font("adrj", "a", font2, ChatMessage);
        }

        if(hasFlagFile("pendant.txt")) {
            Hook.pendant("com.tencent.mobileqq.vas.PendantInfo", "a", View.class, int.class, long.class, String.class, int.class);
        }

        if(hasFlagFile("honor.txt")) {
            Hook.honor("com.tencent.mobileqq.troop.honor.widget.TroopHonorView", "setHonorList", List.class);
        }

        if(hasFlagFile("showpic.txt")) {
            Class ImageResp = XposedHelpers.findClass("azsu", classLoader);
            Hook.showpic("azss", "a", int.class, Bitmap.class, int.class, ImageResp);
        }

        if(hasFlagFile("colorname.txt")) {
            Hook.colorFont("com.tencent.mobileqq.widget.ColorNickTextView", "setSpecialColor", int.class, int[].class, float[].class, int.class, Bitmap.class);
        }

        if(hasFlagFile("entertroop.txt")) {
            Hook.entertroop("ayrg", "a", XposedHelpers.findClass("ayrp", classLoader));
        }

        if(hasFlagFile("msgnotification.txt")) {
            Hook.msgnotification("com.tencent.mobileqq.app.QQAppInterface", "a", Intent.class, XposedHelpers.findClass("com.tencent.mobileqq.data.MessageRecord", classLoader), String.class, String.class, String.class, Bitmap.class, String.class);
        }

        if(hasFlagFile("gift.txt")) {
            Hook.gift("com.tencent.mobileqq.activity.BaseChatPie", "o", boolean.class);
        }

        if(hasFlagFile("paste.txt")) {
            Hook.paste("amoy", "a", String.class);
        }

        if(hasFlagFile("eggs.txt")) {
            Hook.eggs("ajgm", "f", XposedHelpers.findClass("protocol.KQQConfig.GetResourceRespInfo", classLoader));
        }

        if(hasFlagFile("poke.txt")) {
            Hook.poke("adfn", "a", Activity.class, boolean.class, boolean.class);
        }

        if(hasFlagFile("icon.txt")) {
            Hook.icon("azxs", "a", byte.class, context);
        }

        if(hasFlagFile("qqlevel.txt")) {
            Hook.qqlevel("azzl", "a", Resources.class, int.class, int.class, int.class);
        }

        if(hasFlagFile("battery.txt")) {
            // The last argument is an int, the same number carried in this class's name, rather
            // than a parameter type.
            Hook.battery("com.tencent.mobileqq.msf.sdk.MsfSdkUtils", "getSendBatteryStatus", 1334);
        }

        if(hasFlagFile("reply.txt")) {
            Hook.reply("alol", "a", int.class, View.class, View.class);
        }

        if(hasFlagFile("autoAT.txt")) {
            Hook.autuAT("com.tencent.mobileqq.activity.BaseChatPie", "m", boolean.class);
        }

        if(hasFlagFile("sendmsg.txt")) {
            Hook.sendmsg("com.tencent.mobileqq.activity.SplashActivity", "doOnCreate" ,XposedHelpers.findClass("aaem", classLoader) ,XposedHelpers.findClass("com.tencent.mobileqq.app.QQAppInterface", classLoader) ,XposedHelpers.findClass("com.tencent.mobileqq.activity.aio.SessionInfo", classLoader), XposedHelpers.findClass("aaet", classLoader), Bundle.class);
        }

        if(hasFlagFile("revoke.txt")) {
            // One flag installs two hooks on different classes, so either both are installed or
            // neither is.
            Hook.revoke2("awbr", "a", XposedHelpers.findClass("com.tencent.mobileqq.app.QQAppInterface", classLoader), XposedHelpers.findClass("tencent.im.msgsync.cmd0x100.Submsgtype0x8a$ReqBody", classLoader), long.class, boolean.class);
            Hook.revoke("akaj", "a", ArrayList.class, boolean.class);
        }

        if(hasFlagFile("splash.txt")) {
            Hook.splash("android.content.res.AssetManager", "open", String.class);
        }

        if(hasFlagFile("mobilephone.txt")) {
            Hook.mobilePhone();
        }

        if(hasFlagFile("msgnum.txt")) {
            Hook.msgnum("beja", "a", TextView.class, int.class, int.class, int.class, int.class, String.class);
        }

        if(hasFlagFile("tail.txt")) {
            // The fetch is started first but runs asynchronously, and the tail hook is installed
            // right away. Hook.qquid may therefore still be unset when that hook first fires.
            fetchQquid();
            Hook.tail("aaem", "a", XposedHelpers.findClass("com.tencent.mobileqq.app.QQAppInterface", classLoader), Context.class ,XposedHelpers.findClass("com.tencent.mobileqq.activity.aio.SessionInfo", classLoader), String.class, ArrayList.class, XposedHelpers.findClass("aaet", classLoader));
        }

        if(hasFlagFile("troopfile.txt")) {
            Class item = XposedHelpers.findClass("com.tencent.mobileqq.troop.utils.TroopFileTransferManager$Item", classLoader);
            Hook.troopFile("ayup", "b", long.class, item, Bundle.class, context);
        }

        if(hasFlagFile("browser.txt")) {
            Hook.browser("com.tencent.mobileqq.activity.QQBrowserActivity", "doOnCreate", Bundle.class);
        }

        if(hasFlagFile("open.txt")) {
            Hook.open("aaoh", "a");
        }

        if(hasFlagFile("left.txt")) {
            Hook.left("com.tencent.mobileqq.activity.QQSettingMe", "D", "a", "f", "e", "U", "l", "n", "Y", "c" , XposedHelpers.findClass("com.tencent.mobileqq.app.BaseActivity", classLoader), XposedHelpers.findClass("com.tencent.mobileqq.app.QQAppInterface", classLoader), XposedHelpers.findClass("com.tencent.mobileqq.app.FrameHelperActivity", classLoader));
        }

    }

    /**
     * Only the file's presence matters, and its contents are never read. The name is appended to
     * ModuleConfig.file by plain concatenation, with no separator inserted.
     */
    private static boolean hasFlagFile(String name) {
        return new File(ModuleConfig.file + name).exists();
    }

    // Downloads a shared note and stores the text between the markers in Hook.qquid.
    private static void fetchQquid() {
        // Runs off the caller's thread so init does not block on the network. Any failure is only
        // printed, which leaves Hook.qquid as it was.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL("https://notes.example/shared-document");
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    // Only the connect step is limited to 5000 ms. No read timeout is set, so a
                    // stalled response keeps this thread waiting.
                    connection.setConnectTimeout(5000);
                    StringBuffer buffer = new StringBuffer();
                    try (InputStream is =connection.getInputStream();
                         BufferedReader br = new BufferedReader(new InputStreamReader(is))) {
                        String line = "";
                        // readLine drops line terminators, so lines are joined with nothing
                        // between them and the markers are searched in one continuous string.
                        while ((line = br.readLine()) != null){
                            buffer.append(line);
                        }
                    } finally {
                        // Runs after the reader closes, whether reading succeeded or threw.
                        connection.disconnect();
                    }
                    String result = buffer.toString();
                    int start = result.indexOf("花Q---");
                    int end = result.indexOf("---花Q");
                    // Needs the first start marker at or before the first end marker. For
                    // x花Q---abc---花Qy, start is 1 and end is 9, so substring(1,9) gives 花Q---abc
                    // and the replace leaves abc. replace removes every copy of the start marker,
                    // not just the leading one.
                    if (start >= 0 && end >= start) {
                        Hook.qquid = result.substring(start,end).replace("花Q---","");
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }


            }
        }).start();
    }
}
