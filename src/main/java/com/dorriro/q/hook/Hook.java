package com.dorriro.q.hook;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorriro.q.util.ReflectionPrefsUtil;
import com.dorriro.q.R;
import com.dorriro.q.dialog.RDialog;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class Hook {

    static ClassLoader classLoader;
    static boolean sentOnStart;
    static Context context;
    public static Object app;//私藏的主程序
    /**
     * Build number of the host. Each switch maps 1328, 1334, 1346 and 1362 to that build's class
     * names. battery() also switches signatures at 1346.
     */
    public static int version;
    /**
     * Each entry has the form uin(uintype), for example "12345(1)".
     */
    public static String[] qqUid;
    static String myUin;
    /** The Conversation hook of the newest SplashActivity. */
    static XC_MethodHook.Unhook conversationHook;

    public static void init(final Context context, final ClassLoader classLoader, int version) {
        Hook.classLoader = classLoader;
        Hook.context = context;
        Hook.version = version;

        XposedHelpers.findAndHookMethod("com.tencent.mobileqq.app.BaseActivity", classLoader, "doOnCreate", Bundle.class, new XC_MethodHook() {
            @Override
            protected void afterHookedMethod(MethodHookParam param) throws Throwable {
                super.afterHookedMethod(param);
                // Kept from the most recently created BaseActivity. sendMsg and sendMsgDialog pass
                // it on, so it is null until one has been created.
                app = XposedHelpers.getObjectField(param.thisObject, "app");//反射私藏的主程序
                if ((boolean) ReflectionPrefsUtil.read(context, MainHook.strings[20], 2) && !sentOnStart) {//是否要发送消息以及是否发送过
                    sendMsg(context, app);
                    // The flag is static, so the startup send runs at most once per process even
                    // though every activity passes through here.
                    sentOnStart = true;
                }
                hookSwitchable(getColorNickMethod(), 8);
            }
        });

        /* 获得当前登陆账号的UIN */
        XposedHelpers.findAndHookMethod("com.tencent.mobileqq.app.QQAppInterface", classLoader, "getCurrentAccountUin", new XC_MethodHook() {
            // After every call, myUin holds the latest result, so it follows the new account after
            // a switch. Until the first call it is null, and iQQLevel then changes no card.
            @Override
            protected void afterHookedMethod(MethodHookParam param) throws Throwable {
                super.afterHookedMethod(param);
                if (myUin == null) {//如果自己的uin不存在则写入
                    myUin = (String) param.getResult();
                } else if (!myUin.equals(param.getResult())) {//判断当前登陆账号的uin与最后一次更换的uin如果一致则不更换
                    myUin = (String) param.getResult();
                }
            }
        });

        open();//启动时修改头像

        hookSwitchable(getMiniAppMethod(), 0);

        hookSwitchable(getScreenShotMethod(), 1);

        hookSwitchable(getHappyMethod(), 2);

        hookSwitchable(getPendantMethod(), 5);

        hookSwitchable(getTroopHonorMethod(), 6);

        hookSwitchable(getShowPicMethod(), 7);

        hookSwitchable(getEnterEffectMethod(), 9);

        AllMessage();

        hookSwitchable(getEggsMethod(), 11);

        hookSwitchable(getGiftEffectMethod(), 12);

        CopyPrompt();

        hookSwitchable(getPokeEffectMethod(), 14);

        roundHead();

        iQQLevel();

        battery();

        hookSwitchable(getReplyMethod(), 18);

        hookSwitchable(getAutoATMethod(), 19);

        sendMsgDialog();

        hideAvatarImage();

        font();

        font2();

        time();

        splash();

        phone();

        showAllMsg();

        msgTail();

        troopFile();

        browser();

        giftAd();

        tab();

        troopTips();

        tailWhite();
    }

    private static void open() {//启动时修改头像
        final Class<?> conversationClass = XposedHelpers.findClass("com.tencent.mobileqq.activity.Conversation", classLoader);
        XposedHelpers.findAndHookMethod("com.tencent.mobileqq.activity.SplashActivity", classLoader, "doOnCreate", Bundle.class, new XC_MethodHook() {
            @Override
            protected void afterHookedMethod(MethodHookParam splash) throws Throwable {
                super.afterHookedMethod(splash);
                // The Conversation hook is installed from inside SplashActivity.doOnCreate; the
                // one of an earlier creation comes off first, so a refresh adds one avatar.
                // conversationClass is resolved once, outside the callback.
                if (conversationHook != null)
                    conversationHook.unhook();
                conversationHook = XposedHelpers.findAndHookMethod(conversationClass, "K", new XC_MethodHook() {
                    @Override
                    protected void afterHookedMethod(MethodHookParam param) throws Throwable {
                        super.afterHookedMethod(param);//在原有代码基础添加代码
                        Field layoutField = ReflectionPrefsUtil.getField(conversationClass, "b", RelativeLayout.class, 1);//反射获取父布局
                        RelativeLayout container = (RelativeLayout) layoutField.get(param.thisObject);//初始化父布局
                        Context moduleContext = null;
                        try {
                            // Loads this module's own package so that R.drawable.tx resolves
                            // against the module's resources, not the host's.
                            moduleContext = context.createPackageContext("com.dorriro.q", Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);//获取自己的上下文
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        ImageView newIV = new ImageView(context);//新建头像
                        String headPath = (String) ReflectionPrefsUtil.read(context, "HeadPath", 1);//获取头像路径
                        if (headPath.equals("")) {//判断路径是否为空
                            newIV.setImageDrawable(moduleContext.getResources().getDrawable(R.drawable.tx));//空则设置默认头像
                        } else {
                            newIV.setImageBitmap(BitmapFactory.decodeFile(headPath));//否则加载外置路径头像
                        }

                        Field leftField = ReflectionPrefsUtil.getField(conversationClass, "a", ImageView.class, 1);//反射获取左侧的ImageView
                        ImageView leftView = (ImageView) leftField.get(param.thisObject);
                        int leftId = leftView.getId();//新头像放在它的左边
                        RelativeLayout.LayoutParams newLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        // The new image sits to the left of the existing image view, so placement
                        // depends on that view's id.
                        newLP.addRule(RelativeLayout.LEFT_OF, leftId);
                        newLP.addRule(RelativeLayout.CENTER_VERTICAL);
                        // The margin, width and height are raw pixels, not dp.
                        newLP.rightMargin = 30;
                        newLP.width = 90;
                        newLP.height = 90;
                        newIV.setLayoutParams(newLP);
                        container.addView(newIV);

                        newIV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The SplashActivity instance is passed because a dialog needs an
                                // activity window.
                                RDialog homeDialog = new RDialog((Context) splash.thisObject);
                                homeDialog.show();
                            }
                        });
                    }
                });
            }
        });
    }

    private static void hideAvatarImage() {

        Class<?> targetClass = null;

        // Only the four listed builds are mapped, and the class name differs between builds.
        switch (version) {
            case 1328:
                targetClass = XposedHelpers.findClass("aaoh", classLoader);
                break;
            case 1334:
                targetClass = XposedHelpers.findClass("aaoh", classLoader);
                break;
            case 1346:
                targetClass = XposedHelpers.findClass("aaxx", classLoader);
                break;
            case 1362:
                targetClass = XposedHelpers.findClass("aaxt", classLoader);
                break;
        }

        final Class<?> finalTargetClass = targetClass;

        XposedHelpers.findAndHookMethod(targetClass, "a", new XC_MethodHook() {
            @Override
            protected void afterHookedMethod(MethodHookParam param) throws Throwable {
                super.afterHookedMethod(param);
                Field imageField = ReflectionPrefsUtil.getField(finalTargetClass, "a", ImageView.class, 1);
                ImageView imageView = (ImageView) imageField.get(param.thisObject);
                imageView.setVisibility(View.GONE);
            }
        });

    }//启动时隐藏头像

    private static Method getMiniAppMethod() {

        Class<?> conversationClass = XposedHelpers.findClass("com.tencent.mobileqq.activity.Conversation", classLoader);

        Method method = ReflectionPrefsUtil.getMethod(conversationClass, "M", void.class, 0, new Class[]{null}, 2);

        return method;
    }//去小程序

    private static Method getScreenShotMethod() {

        Class<?> targetClass = null;

        switch (version) {
            case 1328:
                targetClass = XposedHelpers.findClass("avgy", classLoader);
                break;
            case 1334:
                targetClass = XposedHelpers.findClass("avhi", classLoader);
                break;
            case 1346:
                targetClass = XposedHelpers.findClass("awgq", classLoader);
                break;
            case 1362:
                targetClass = XposedHelpers.findClass("awgs", classLoader);
                break;
        }

        Method method = ReflectionPrefsUtil.getMethod(targetClass, "a", void.class, 3, new Class[]{Activity.class, String.class, Handler.class}, 1);

        return method;
    }//去截屏分享

    private static Method getHappyMethod() {

        Class<?> navBarClass = XposedHelpers.findClass("com.tencent.mobileqq.widget.navbar.NavBarAIO", classLoader);

        Method setRight2Icon = ReflectionPrefsUtil.getMethod(navBarClass, "setRight2Icon", void.class, 1, new Class[]{int.class}, 1);

        return setRight2Icon;
    }//去QQ欢聚

    private static void font() {//去气泡
        final Class<?> chatMessageClass = XposedHelpers.findClass("com.tencent.mobileqq.data.ChatMessage", classLoader);

        Class<?> targetClass = null;

        Class<?> paramClass = null;

        switch (version) {
            case 1328:
                targetClass = XposedHelpers.findClass("adrb", classLoader);

                paramClass = XposedHelpers.findClass("acjv", classLoader);
                break;
            case 1334:
                targetClass = XposedHelpers.findClass("adrj", classLoader);

                paramClass = XposedHelpers.findClass("acjy", classLoader);
                break;
            case 1346:
                targetClass = XposedHelpers.findClass("aebz", classLoader);

                paramClass = XposedHelpers.findClass("acun", classLoader);
                break;
            case 1362:
                targetClass = XposedHelpers.findClass("aebx", classLoader);

                paramClass = XposedHelpers.findClass("acuj", classLoader);
                break;
        }

        XposedHelpers.findAndHookMethod(targetClass, "a", paramClass, chatMessageClass, new XC_MethodHook() {
            @Override
            protected void beforeHookedMethod(MethodHookParam param) throws Throwable {
                if ((boolean) ReflectionPrefsUtil.read(context, MainHook.strings[4], 2)) {
                    // Returning null in the before hook skips the original method. font2 reads the
                    // same switch.
                    param.setResult(null);
                } else
                    super.beforeHookedMethod(param);
            }
        });

    }

    private static void font2() {//去气泡大小变化
        final Class<?> chatMessageClass = XposedHelpers.findClass("com.tencent.mobileqq.data.ChatMessage", classLoader);

        Class<?> targetClass = null;

        Class<?> paramClass = null;

        switch (version) {
            case 1328:
                targetClass = XposedHelpers.findClass("adrb", classLoader);

                paramClass = XposedHelpers.findClass("adri", classLoader);
                break;
            case 1334:
                targetClass = XposedHelpers.findClass("adrj", classLoader);

                paramClass = XposedHelpers.findClass("adrq", classLoader);
                break;
            case 1346:
                targetClass = XposedHelpers.findClass("aebz", classLoader);

                paramClass = XposedHelpers.findClass("aecg", classLoader);
                break;
            case 1362:
                targetClass = XposedHelpers.findClass("aebx", classLoader);

                paramClass = XposedHelpers.findClass("aece", classLoader);
                break;
        }

        XposedHelpers.findAndHookMethod(targetClass, "a", paramClass, chatMessageClass, new XC_MethodHook() {
            @Override
            protected void beforeHookedMethod(MethodHookParam param) throws Throwable {
                // Uses the same switch as font(), so both hooks turn on and off together.
                if (((boolean) ReflectionPrefsUtil.read(context, MainHook.strings[4], 2))) {
                    param.setResult(null);
                } else
                    super.beforeHookedMethod(param);
            }
        });

    }

    private static Method getPendantMethod() {

        Class<?> pendantClass = XposedHelpers.findClass("com.tencent.mobileqq.vas.PendantInfo", classLoader);

        Method method = ReflectionPrefsUtil.getMethod(pendantClass, "a", void.class, 5, new Class[]{View.class, int.class, long.class, String.class, int.class}, 1);

        return method;
    }//去群头像挂件

    private static Method getTroopHonorMethod() {

        Class<?> honorViewClass = XposedHelpers.findClass("com.tencent.mobileqq.troop.honor.widget.TroopHonorView", classLoader);

        Method setHonorList = ReflectionPrefsUtil.getMethod(honorViewClass, "setHonorList", void.class, 1, new Class[]{List.class}, 1);

        return setHonorList;
    }//去群聊头衔

    private static Method getShowPicMethod() {

        Class<?> targetClass = null, paramClass = null;

        switch (version) {
            case 1328:
                targetClass = XposedHelpers.findClass("azsb", classLoader);

                paramClass = XposedHelpers.findClass("azsd", classLoader);
                break;
            case 1334:
                targetClass = XposedHelpers.findClass("azss", classLoader);

                paramClass = XposedHelpers.findClass("azsu", classLoader);
                break;
            case 1346:
                targetClass = XposedHelpers.findClass("batd", classLoader);

                paramClass = XposedHelpers.findClass("batf", classLoader);
                break;
            case 1362:
                targetClass = XposedHelpers.findClass("batr", classLoader);

                paramClass = XposedHelpers.findClass("batt", classLoader);
                break;
        }

        Method method = ReflectionPrefsUtil.getMethod(targetClass, "a", void.class, 4, new Class[]{int.class, Bitmap.class, int.class, paramClass}, 1);

        return method;
    }//去自动显示图片

    private static Method getEnterEffectMethod() {

        Class<?> targetClass = null, paramClass = null;

        switch (version) {
            case 1328:
                targetClass = XposedHelpers.findClass("ayqw", classLoader);

                paramClass = XposedHelpers.findClass("ayrf", classLoader);
                break;
            case 1334:
                targetClass = XposedHelpers.findClass("ayrg", classLoader);

                paramClass = XposedHelpers.findClass("ayrp", classLoader);
                break;
            case 1346:
                targetClass = XposedHelpers.findClass("azrl", classLoader);

                paramClass = XposedHelpers.findClass("azru", classLoader);
                break;
            case 1362:
                targetClass = XposedHelpers.findClass("azrn", classLoader);

                paramClass = XposedHelpers.findClass("azrw", classLoader);
                break;
        }

        Method method = ReflectionPrefsUtil.getMethod(targetClass, "a", void.class, 1, new Class[]{paramClass}, 1);

        return method;
    }//去进群特效

    private static void AllMessage() {//去通知
        Class<?> appInterfaceClass = XposedHelpers.findClass("com.tencent.mobileqq.app.QQAppInterface", classLoader);
        Class<?> messageRecordClass = XposedHelpers.findClass("com.tencent.mobileqq.data.MessageRecord", classLoader);
        Class<?>[] cls = new Class[]{Intent.class, messageRecordClass, String.class, String.class, String.class, Bitmap.class, String.class};

        Method method = ReflectionPrefsUtil.getMethod(appInterfaceClass, "a", void.class, 7, cls, 2);

        XposedBridge.hookMethod(method, new XC_MethodHook() {
            @Override
            protected void beforeHookedMethod(MethodHookParam param) throws Throwable {
                if ((boolean) ReflectionPrefsUtil.read(context, MainHook.strings[10], 2)) {//判断通知过滤是否打开
                    String msg = (String) param.args[2];//获取要判断的通知文本参数的位置
                    // Takes the text between the first "[" and the first "]". For example,
                    // "[abc]hi" yields "abc".
                    String ticker = msg.substring(msg.indexOf("["), msg.indexOf("]")).replace("[", "");//获取[]内的内容
                    String[] keywords = ((String) ReflectionPrefsUtil.read(context, "AllMessageMsg", 1)).split(",");//通知过滤
                    boolean blocked = false;//默认为false
                    for (int i = 0; i < keywords.length; i++) {//判断通知是否被屏蔽
                        // A notification is blocked when its bracketed text contains any
                        // non-empty comma-separated entry as a substring.
                        if (!keywords[i].equals("") && ticker.contains(keywords[i])) {
                            blocked = true;//存在
                            break;
                        }
                    }
                    if (blocked) {
                        param.setResult(null);//存在则拦截
                    } else
                        super.beforeHookedMethod(param);//不存在则通知
                } else
                    super.beforeHookedMethod(param);
            }
        });
    }

    private static Method getEggsMethod() {
        Class<?> respInfoClass = XposedHelpers.findClass("protocol.KQQConfig.GetResourceRespInfo", classLoader);

        Class<?> eggsClass = null;

        switch (version) {
            case 1328:
                eggsClass = XposedHelpers.findClass("ajge", classLoader);
                break;
            case 1334:
                eggsClass = XposedHelpers.findClass("ajgm", classLoader);
                break;
            case 1346:
                eggsClass = XposedHelpers.findClass("ajuf", classLoader);
                break;
            case 1362:
                eggsClass = XposedHelpers.findClass("ajud", classLoader);
                break;
        }

        Method f = ReflectionPrefsUtil.getMethod(eggsClass, "f", void.class, 1, new Class[]{respInfoClass}, 2);

        return f;
    }//去彩蛋

    private static Method getGiftEffectMethod() {

        Class<?> chatPieClass = XposedHelpers.findClass("com.tencent.mobileqq.activity.BaseChatPie", classLoader);

        Method o = ReflectionPrefsUtil.getMethod(chatPieClass, "o", void.class, 1, new Class[]{boolean.class}, 1);

        return o;
    }//去礼物效果

    private static void CopyPrompt() {//去复制提示
        Class<?> targetClass = null;
        Class<?>[] cls = new Class[]{
                String.class
        };

        switch (version) {
            case 1328:
                targetClass = XposedHelpers.findClass("amoo", classLoader);
                break;
            case 1334:
                targetClass = XposedHelpers.findClass("amoy", classLoader);
                break;
            case 1346:
                targetClass = XposedHelpers.findClass("aneu", classLoader);
                break;
            case 1362:
                targetClass = XposedHelpers.findClass("anez", classLoader);
                break;
        }

        Method method = ReflectionPrefsUtil.getMethod(targetClass, "a", View.class, 1, cls, 2);

        XposedBridge.hookMethod(method, new XC_MethodHook() {
            @Override
            protected void afterHookedMethod(MethodHookParam param) throws Throwable {
                super.afterHookedMethod(param);
                // The original always runs. Only its returned view is hidden, and only while the
                // switch is on.
                if ((boolean) ReflectionPrefsUtil.read(context, MainHook.strings[13], 2)) {
                    ((View) param.getResult()).setVisibility(View.GONE);
                }
            }
        });
    }

    private static Method getPokeEffectMethod() {//去戳一戳
        Class<?> targetClass = null;
        Class<?>[] cls = new Class[]{Activity.class, boolean.class, boolean.class};

        switch (version) {
            case 1328:
                targetClass = XposedHelpers.findClass("adff", classLoader);
                break;
            case 1334:
                targetClass = XposedHelpers.findClass("adfn", classLoader);
                break;
            case 1346:
                targetClass = XposedHelpers.findClass("adqg", classLoader);
                break;
            case 1362:
                targetClass = XposedHelpers.findClass("adqe", classLoader);
                break;
        }

        Method method = ReflectionPrefsUtil.getMethod(targetClass, "a", void.class, 3, cls, 2);

        return method;
    }

    private static void roundHead() {//圆形头像
        Class<?> targetClass = null;

        Class<?>[] classes = new Class[]{
                byte.class
        };

        switch (version) {
            case 1328:
                targetClass = XposedHelpers.findClass("azxb", classLoader);
                break;
            case 1334:
                targetClass = XposedHelpers.findClass("azxs", classLoader);
                break;
            case 1346:
                targetClass = XposedHelpers.findClass("bayd", classLoader);
                break;
            case 1362:
                targetClass = XposedHelpers.findClass("bayr", classLoader);
                break;
        }

        Method method = ReflectionPrefsUtil.getMethod(targetClass, "a", byte.class, 1, classes, 1);

        XposedBridge.hookMethod(method, new XC_MethodHook() {
            @Override
            protected void beforeHookedMethod(MethodHookParam param) throws Throwable {
                if ((boolean) ReflectionPrefsUtil.read(context, MainHook.strings[15], 2)) {
                    // Returns the argument byte unchanged and skips the original body.
                    param.setResult(param.args[0]);
                }
            }
        });

    }

    private static void iQQLevel() {//QQ等级
        Class<?> levelClass = null;
        Class<?> levelParamClass = null;

        final Class<?> cardClass = XposedHelpers.findClass("com.tencent.mobileqq.data.Card", classLoader);

        Class<?>[] cls = new Class[]{
                Resources.class, int.class, int.class, int.class
        };

        switch (version) {
            case 1328:
                levelClass = XposedHelpers.findClass("azyu", classLoader);

                levelParamClass = XposedHelpers.findClass("atwy", classLoader);
                break;
            case 1334:
                levelClass = XposedHelpers.findClass("azzl", classLoader);

                levelParamClass = XposedHelpers.findClass("atxi", classLoader);
                break;
            case 1346:
                levelClass = XposedHelpers.findClass("bazw", classLoader);

                levelParamClass = XposedHelpers.findClass("auuw", classLoader);
                break;
            case 1362:
                levelClass = XposedHelpers.findClass("bbak", classLoader);

                levelParamClass = XposedHelpers.findClass("auuy", classLoader);
                break;
        }

        Method method = ReflectionPrefsUtil.getMethod(levelClass, "a", SpannableString.class, 4, cls, 1);

        XposedBridge.hookMethod(method, new XC_MethodHook() {
            @Override
            protected void beforeHookedMethod(MethodHookParam param) throws Throwable {
                if (((boolean) ReflectionPrefsUtil.read(context, MainHook.strings[16], 2))) {
                    int readLevel = (int) ReflectionPrefsUtil.read(context, "IQQLevel", 3);//读取需要修改的等级
                    // Replaces the third argument before the original runs. The other arguments
                    // pass through unchanged.
                    param.args[2] = readLevel;//修改等级参数
                    super.beforeHookedMethod(param);
                } else {
                    super.beforeHookedMethod(param);
                }
            }
        });

        XposedHelpers.findAndHookMethod("com.tencent.mobileqq.widget.ProfileQQLevelView", classLoader, "a", levelParamClass, boolean.class, new XC_MethodHook() {
            @Override
            protected void beforeHookedMethod(MethodHookParam param) throws Throwable {
                if (((boolean) ReflectionPrefsUtil.read(context, MainHook.strings[16], 2))) {
                    int readLevel = (int) ReflectionPrefsUtil.read(context, "IQQLevel", 3);//读取需要修改的等级

                    Object o = param.args[0];

                    // Field a of the argument, looked up by its Card type.
                    Field cardField = ReflectionPrefsUtil.getField(o.getClass(), "a", cardClass, 1);

                    Object card = cardField.get(o);

                    String uin = (String) XposedHelpers.findField(cardClass, "uin").get(card);

                    Field levelField = XposedHelpers.findField(cardClass, "iQQLevel");

                    // Only the card whose uin equals the current account is changed, and the
                    // change is written into that Card object itself. Other users' levels stay as
                    // received.
                    if (uin.equals(myUin)) {//只修改自己的Card
                        levelField.set(card, readLevel);
                    }

                    super.beforeHookedMethod(param);
                } else {
                    super.beforeHookedMethod(param);
                }
            }
        });
    }

    private static void battery() {//自定义发送的电量

        Class<?> sdkUtilsClass = XposedHelpers.findClass("com.tencent.mobileqq.msf.sdk.MsfSdkUtils", classLoader);

        if (version >= 1346) {//新版本的getSendBatteryStatus带两个int参数
            XposedHelpers.findAndHookMethod(sdkUtilsClass, "getSendBatteryStatus", int.class, int.class, new XC_MethodHook() {
                @Override
                protected void beforeHookedMethod(MethodHookParam param) throws Throwable {
                    if ((boolean) ReflectionPrefsUtil.read(context, "Battery", 2)) {

                        // The switch is read under its literal key, MainHook.strings[17]; the
                        // value under "IBattery".
                        param.setResult((int) ReflectionPrefsUtil.read(context, "IBattery", 3));

                    } else {
                        super.beforeHookedMethod(param);
                    }
                }
            });
        } else {
            XposedHelpers.findAndHookMethod(sdkUtilsClass, "getSendBatteryStatus", new XC_MethodHook() {
                @Override
                protected void beforeHookedMethod(MethodHookParam param) throws Throwable {
                    if ((boolean) ReflectionPrefsUtil.read(context, "Battery", 2)) {

                        param.setResult((int) ReflectionPrefsUtil.read(context, "IBattery", 3));

                    } else {
                        super.beforeHookedMethod(param);
                    }
                }
            });
        }
    }

    private static Method getReplyMethod() {
        Class<?> targetClass = null;
        Class<?>[] cls = new Class[]{
                int.class, View.class, View.class
        };

        switch (version) {
            case 1328:
                targetClass = XposedHelpers.findClass("alob", classLoader);
                break;
            case 1334:
                targetClass = XposedHelpers.findClass("alol", classLoader);
                break;
            case 1346:
                targetClass = XposedHelpers.findClass("amcp", classLoader);
                break;
            case 1362:
                targetClass = XposedHelpers.findClass("amco", classLoader);
                break;
        }

        Method method = ReflectionPrefsUtil.getMethod(targetClass, "a", void.class, 3, cls, 2);

        return method;
    }

    private static Method getAutoATMethod() {//去自动@

        Class<?> chatPieClass = XposedHelpers.findClass("com.tencent.mobileqq.activity.BaseChatPie", classLoader);

        Method m = ReflectionPrefsUtil.getMethod(chatPieClass, "m", void.class, 1, new Class[]{boolean.class}, 1);

        return m;
    }

    private static Method getColorNickMethod() {//去彩色昵称
        Class<?> targetClass = null;
        Class<?>[] paramTypes = new Class[]{
                XposedHelpers.findClass("com.tencent.mobileqq.app.QQAppInterface", classLoader), TextView.class, Spannable.class
        };

        switch (version) {
            case 1328:
                targetClass = XposedHelpers.findClass("bamk", classLoader);
                break;
            case 1334:
                targetClass = XposedHelpers.findClass("banb", classLoader);
                break;
            case 1346:
                targetClass = XposedHelpers.findClass("bboe", classLoader);
                break;
            case 1362:
                targetClass = XposedHelpers.findClass("bbos", classLoader);
                break;
        }

        Method method = ReflectionPrefsUtil.getMethod(targetClass, "a", void.class, 3, paramTypes, 1);

        return method;
    }

    private static void tailWhite() {
        Class<?> chatPieClass = XposedHelpers.findClass("com.tencent.mobileqq.activity.BaseChatPie", classLoader);
        Class<?> fragmentActivityClass = XposedHelpers.findClass("android.support.v4.app.FragmentActivity", classLoader);

        XposedHelpers.findAndHookMethod(chatPieClass, "r", boolean.class, new XC_MethodHook() {
            @Override
            protected void afterHookedMethod(MethodHookParam param) throws Throwable {
                super.afterHookedMethod(param);

                Field activityField = ReflectionPrefsUtil.getField(chatPieClass, "a", fragmentActivityClass, 2);
                Activity activity = (Activity) activityField.get(param.thisObject);
                Intent intent = activity.getIntent();
                String peerUin = intent.getStringExtra("uin");
                // A missing extra gives -1, which matches no entry unless one is stored with
                // "(-1)".
                int uinType = intent.getIntExtra("uintype", -1);
                Field titleField = ReflectionPrefsUtil.getField(chatPieClass, "e", TextView.class, 1);
                TextView switchTitle = (TextView) titleField.get(param.thisObject);

                boolean listed = false;
                // qqUid must be assigned before any chat opens, because it is read on every call.
                for (int i = 0; i < qqUid.length; i++) {
                    if (qqUid[i].equals(peerUin + "(" + uinType + ")")) {
                        listed = true;//存在
                        break;
                    }
                }

                if (listed) {
                    // ARGB value with full alpha.
                    switchTitle.setTextColor(0xff800080);
                }
            }
        });
    }

    private static void sendMsgDialog() {
        final Class<?> chatPieClass = XposedHelpers.findClass("com.tencent.mobileqq.activity.BaseChatPie", classLoader);
        Class<?> fragmentActivityClass = XposedHelpers.findClass("android.support.v4.app.FragmentActivity", classLoader);

        XposedHelpers.findAndHookMethod(chatPieClass, "J", new XC_MethodHook() {
            @Override
            protected void afterHookedMethod(MethodHookParam param) throws Throwable {
                super.afterHookedMethod(param);
                if ((boolean) ReflectionPrefsUtil.read(context, MainHook.strings[20], 2)) {

                    Field activityField = ReflectionPrefsUtil.getField(chatPieClass, "a", fragmentActivityClass, 2);
                    Activity activity = (Activity) activityField.get(param.thisObject);
                    Intent intent = activity.getIntent();
                    final String peerUin = intent.getStringExtra("uin");
                    final int uinType = intent.getIntExtra("uintype", -1);

                    Field titleField = ReflectionPrefsUtil.getField(chatPieClass, "e", TextView.class, 1);
                    View view = (View) titleField.get(param.thisObject);

                    Field contextField = ReflectionPrefsUtil.getField(chatPieClass, "a", Context.class, 1);
                    final Context chatContext = (Context) contextField.get(param.thisObject);

                    view.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            LinearLayout clickLL = new LinearLayout(chatContext);
                            clickLL.setOrientation(LinearLayout.VERTICAL);
                            final EditText uinET = new EditText(chatContext), msgET = new EditText(chatContext), timeET = new EditText(chatContext);
                            /* uintype：0为好友，1为群 */
                            String nameT = "";
                            // Any other uintype leaves the label empty.
                            if (uinType == 1) {
                                nameT = "QQ群";
                            } else if (uinType == 0) {
                                nameT = "好友";
                            }

                            // This text is for display only. The send uses peerUin taken from the
                            // intent, not whatever the user types here.
                            uinET.setText("发送至" + nameT + ((TextView) v).getText().toString() + "(" + peerUin + ")");
                            msgET.setHint("要发送的内容");

                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            timeET.setText(format.format(new Date()));

                            clickLL.addView(uinET);
                            clickLL.addView(msgET);
                            clickLL.addView(timeET);
                            new AlertDialog.Builder(chatContext).setTitle("提示")
                                    .setView(clickLL)
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface d, int which) {
                                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                            Date date = null;
                                            try {
                                                // SimpleDateFormat is lenient by default, so an
                                                // out-of-range field such as hour 25 rolls over into
                                                // the next day instead of failing.
                                                date = format.parse(timeET.getText().toString());
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                            if (date == null) {//时间格式不对则不发送
                                                return;
                                            }
                                            // The prefs are written before sendMsg runs because
                                            // sendMsg reads the peer, text and time back from
                                            // storage rather than taking them as arguments. Keys
                                            // and type codes here must match the reads there.
                                            ReflectionPrefsUtil.write(chatContext, "SendMsgUin", peerUin, 1);
                                            ReflectionPrefsUtil.write(chatContext, "SendMsgUinType", String.valueOf(uinType), 3);
                                            ReflectionPrefsUtil.write(chatContext, "SendMsgMsg", msgET.getText().toString(), 1);
                                            // Stored as epoch milliseconds, which sendMsg compares
                                            // with System.currentTimeMillis.
                                            ReflectionPrefsUtil.write(chatContext, "SendMsgTime", String.valueOf(date.getTime()), 4);
                                            ReflectionPrefsUtil.write(chatContext, "NeedSendMsg", "true", 2);

                                            sendMsg(chatContext, app);
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {

                                        }
                                    })
                                    .setCancelable(false)
                                    .show();
                            return true;
                        }
                    });
                }
            }
        });
    }

    private static void sendMsg(final Context context, final Object app) {
        Class<?> appInterfaceClass = XposedHelpers.findClass("com.tencent.mobileqq.app.QQAppInterface", classLoader);
        Class<?> sessionInfoClass = XposedHelpers.findClass("com.tencent.mobileqq.activity.aio.SessionInfo", classLoader);
        Class<?> sendMsgClass = null, reportClass = null;
        switch (version) {
            case 1328:
                sendMsgClass = XposedHelpers.findClass("aaem", classLoader);
                reportClass = XposedHelpers.findClass("aaet", classLoader);
                break;
            case 1334:
                sendMsgClass = XposedHelpers.findClass("aaem", classLoader);
                reportClass = XposedHelpers.findClass("aaet", classLoader);
                break;
            case 1346:
                sendMsgClass = XposedHelpers.findClass("aaod", classLoader);
                reportClass = XposedHelpers.findClass("aaok", classLoader);
                break;
            case 1362:
                sendMsgClass = XposedHelpers.findClass("aanz", classLoader);
                reportClass = XposedHelpers.findClass("aaog", classLoader);
                break;
        }
        Method method = ReflectionPrefsUtil.getMethod(sendMsgClass, "a", long[].class, 6, new Class[]{appInterfaceClass, Context.class, sessionInfoClass, String.class, ArrayList.class, reportClass}, 1);

        try {
            Object sessionInfo = sessionInfoClass.getConstructor().newInstance();//创建SessionInfo实例
            // Two fields share the name a. The requested type tells the String uin apart from the
            // int uin type.
            Field uinField = ReflectionPrefsUtil.getField(sessionInfoClass, "a", String.class, 1);
            Field uinTypeField = ReflectionPrefsUtil.getField(sessionInfoClass, "a", int.class, 1);

            // These keys are the ones sendMsgDialog writes just before it calls this method.
            uinField.set(sessionInfo, ReflectionPrefsUtil.read(context, "SendMsgUin", 1));
            uinTypeField.set(sessionInfo, ReflectionPrefsUtil.read(context, "SendMsgUinType", 3));
            final String msg = (String) ReflectionPrefsUtil.read(context, "SendMsgMsg", 1);
            long time = (long) ReflectionPrefsUtil.read(context, "SendMsgTime", 4);
            final Object finalReport = reportClass.newInstance();

            // Only a time in the future is scheduled. A time that has already passed sends nothing
            // and leaves NeedSendMsg as it was.
            if (time > System.currentTimeMillis()) {
                Timer timer = new Timer();
                // The delay is the gap to the stored time. For example, a stored time 60000 ms
                // ahead of now fires after about one minute. Each call starts its own Timer.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            // The send method is static, so the target passed to invoke is null.
                            method.invoke(null, app, context, sessionInfo, msg, new ArrayList<>(), finalReport);
                            // NeedSendMsg is cleared only after the invoke returns without an
                            // exception.
                            ReflectionPrefsUtil.write(context, "NeedSendMsg", "false", 2);
                        } catch (IllegalAccessException e1) {
                            e1.printStackTrace();
                        } catch (InvocationTargetException e1) {
                            e1.printStackTrace();
                        }
                    }
                }, time - System.currentTimeMillis());
            }

        } catch (NoSuchMethodException e1) {
            e1.printStackTrace();
        } catch (IllegalAccessException e1) {
            e1.printStackTrace();
        } catch (java.lang.InstantiationException e1) {
            e1.printStackTrace();
        } catch (InvocationTargetException e1) {
            e1.printStackTrace();
        }
    }

    private static void time() {//聊天消息日期
        Class<?> targetClass = null;
        Class<?>[] cls = new Class[]{
                Context.class, int.class, long.class
        };

        switch (version) {
            case 1328:
                targetClass = XposedHelpers.findClass("baiw", classLoader);
                break;
            case 1334:
                targetClass = XposedHelpers.findClass("bajn", classLoader);
                break;
            case 1346:
                targetClass = XposedHelpers.findClass("bbkb", classLoader);
                break;
            case 1362:
                targetClass = XposedHelpers.findClass("bbkp", classLoader);
                break;
        }

        Method method = ReflectionPrefsUtil.getMethod(targetClass, "a", CharSequence.class, 3, cls, 1);

        XposedBridge.hookMethod(method, new XC_MethodHook() {
            @Override
            protected void beforeHookedMethod(MethodHookParam param) throws Throwable {
                if ((boolean) ReflectionPrefsUtil.read(context, MainHook.strings[21], 2)) {
                    // Formats the long third argument as epoch milliseconds in the device's
                    // default time zone. The result replaces the original return value.
                    param.setResult(new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date((long) param.args[2])));
                } else
                    super.beforeHookedMethod(param);
            }
        });
    }

    private static void splash() {//开机画面，闪屏界面
        final Class<?> assetManagerClass = XposedHelpers.findClass("android.content.res.AssetManager", classLoader);

        XposedHelpers.findAndHookMethod(assetManagerClass, "open", String.class, new XC_MethodHook() {
            @Override
            protected void beforeHookedMethod(MethodHookParam param) throws Throwable {
                if ((boolean) ReflectionPrefsUtil.read(context, MainHook.strings[22], 2)) {//决定修改不修改
                    String assetName = (String) param.args[0];//要打开的文件名
                    // Only these asset names are replaced. Every other asset opens normally.
                    if (assetName.equals("splash.jpg") || assetName.equals("splash_big.jpg")) {
                        String splashPath = (String) ReflectionPrefsUtil.read(context, "SplashFilePath", 1);
                        FileInputStream fileInputStream = new FileInputStream(new File(splashPath));
                        param.setResult(fileInputStream);//设置结果
                    }
                    if (assetName.equals("splash_logo.png")) {
                        // The path is resolved under the external files directory of the context
                        // given to init.
                        FileInputStream tm = new FileInputStream(new File(context.getExternalFilesDir("") + "/img1/tm.png"));
                        param.setResult(tm);
                    }
                } else
                    super.beforeHookedMethod(param);
            }
        });
    }

    private static void phone() {
        // Read once during init, so a change to this switch applies only after the host restarts.
        if ((boolean) ReflectionPrefsUtil.read(context, MainHook.strings[23], 2)) {
            Class<?> buildClass = XposedHelpers.findClass("android.os.Build", classLoader);
            Field MANUFACTURER = XposedHelpers.findField(buildClass, "MANUFACTURER");
            Field MODEL = XposedHelpers.findField(buildClass, "MODEL");

            try {
                // The fields are static, so the instance passed to set is ignored.
                MANUFACTURER.set(buildClass.newInstance(), ReflectionPrefsUtil.read(context, "PhoneManufacturer", 1));
                MODEL.set(buildClass.newInstance(), ReflectionPrefsUtil.read(context, "PhoneModel", 1));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            }
        }
    }

    private static void showAllMsg() {
        Class<?> targetClass = null;

        Class<?>[] cls = new Class[]{TextView.class, int.class, int.class, int.class, int.class, String.class};

        switch (version) {
            case 1328:
                targetClass = XposedHelpers.findClass("beij", classLoader);
                break;
            case 1334:
                targetClass = XposedHelpers.findClass("beja", classLoader);
                break;
            case 1346:
                targetClass = XposedHelpers.findClass("bfqb", classLoader);
                break;
            case 1362:
                targetClass = XposedHelpers.findClass("bfqs", classLoader);
                break;
        }

        Method method = ReflectionPrefsUtil.getMethod(targetClass, "a", void.class, 6, cls, 1);

        XposedBridge.hookMethod(method, new XC_MethodHook() {
            @Override
            protected void beforeHookedMethod(MethodHookParam param) throws Throwable {
                super.beforeHookedMethod(param);
                if ((boolean) ReflectionPrefsUtil.read(context, MainHook.strings[24], 2)) {
                    // Raises the fifth argument to Integer.MAX_VALUE before the original runs. The
                    // other arguments pass through.
                    param.args[4] = Integer.MAX_VALUE;
                    super.beforeHookedMethod(param);
                }
            }
        });
    }

    private static void msgTail() {
        Class<?> sendMsgClass = null, reportClass = null;

        Class<?> appInterfaceClass = XposedHelpers.findClass("com.tencent.mobileqq.app.QQAppInterface", classLoader);

        final Class<?> sessionInfoClass = XposedHelpers.findClass("com.tencent.mobileqq.activity.aio.SessionInfo", classLoader);

        switch (version) {
            case 1328:
                sendMsgClass = XposedHelpers.findClass("aaem", classLoader);

                reportClass = XposedHelpers.findClass("aaet", classLoader);
                break;
            case 1334:
                sendMsgClass = XposedHelpers.findClass("aaem", classLoader);

                reportClass = XposedHelpers.findClass("aaet", classLoader);
                break;
            case 1346:
                sendMsgClass = XposedHelpers.findClass("aaod", classLoader);

                reportClass = XposedHelpers.findClass("aaok", classLoader);
                break;
            case 1362:
                sendMsgClass = XposedHelpers.findClass("aanz", classLoader);

                reportClass = XposedHelpers.findClass("aaog", classLoader);
                break;
        }

        Method method = ReflectionPrefsUtil.getMethod(sendMsgClass, "a", long[].class, 6, new Class[]{appInterfaceClass, Context.class, sessionInfoClass, String.class, ArrayList.class, reportClass}, 1);

        // sendMsg invokes this same method, so scheduled messages also get the tail unless the
        // peer is listed in qqUid.
        XposedBridge.hookMethod(method, new XC_MethodHook() {
            @Override
            protected void beforeHookedMethod(MethodHookParam param) throws Throwable {
                if ((boolean) ReflectionPrefsUtil.read(context, MainHook.strings[25], 2)) {
                    Object sessionInfo = param.args[2];//取出第三参数中的SessionInfo
                    // SessionInfo has two fields named a. The type argument picks the String uin
                    // or the int uin type.
                    Field uinField = ReflectionPrefsUtil.getField(sessionInfoClass, "a", String.class, 1);
                    String peerUin = (String) uinField.get(sessionInfo);
                    Field uinTypeField = ReflectionPrefsUtil.getField(sessionInfoClass, "a", int.class, 1);
                    String uinType = String.valueOf(uinTypeField.get(sessionInfo));

                    boolean listed = false;
                    for (int i = 0; i < qqUid.length; i++) {
                        // Entries are matched as the uin followed by the uin type in brackets, for
                        // example "12345(1)". tailWhite uses the same format.
                        if (qqUid[i].equals(peerUin + "(" + uinType + ")")) {
                            listed = true;//存在
                            break;
                        }
                    }

                    // Listed chats are left untouched here, while tailWhite colours their titles
                    // instead.
                    if (!listed) {
                        String tailBefore = (String) ReflectionPrefsUtil.read(context, "MsgTailBefore", 1);
                        String tailAfter = (String) ReflectionPrefsUtil.read(context, "MsgTailAfter", 1);

                        String msg = (String) param.args[3];//取出第四参数，内容
                        // With a before text of "A" and an after text of "B", the message "hi" is
                        // sent as "AhiB".
                        String newMsg = tailBefore + msg + tailAfter;

                        param.args[3] = newMsg;

                        super.beforeHookedMethod(param);
                    }

                }
                super.beforeHookedMethod(param);
            }
        });
    }

    private static void troopFile() {
        Class<?> managerClass = null, itemClass = XposedHelpers.findClass("com.tencent.mobileqq.troop.utils.TroopFileTransferManager$Item", classLoader);

        Class<?>[] cls = new Class[]{long.class, itemClass, Bundle.class};

        switch (version) {
            case 1328:
                managerClass = XposedHelpers.findClass("ayuf", classLoader);
                break;
            case 1334:
                managerClass = XposedHelpers.findClass("ayup", classLoader);
                break;
            case 1346:
                managerClass = XposedHelpers.findClass("azuu", classLoader);
                break;
            case 1362:
                managerClass = XposedHelpers.findClass("azuw", classLoader);
                break;
        }

        Method method = ReflectionPrefsUtil.getMethod(managerClass, "b", int.class, 3, cls, 2);

        XposedBridge.hookMethod(method, new XC_MethodHook() {
            @Override
            protected void beforeHookedMethod(MethodHookParam param) throws Throwable {
                if ((boolean) ReflectionPrefsUtil.read(context, MainHook.strings[26], 2)) {
                    Object o = param.args[1];
                    Field localFile = XposedHelpers.findField(itemClass, "LocalFile");
                    Field fileName = XposedHelpers.findField(itemClass, "FileName");
                    if (fileName.get(o).equals("base.apk")) {//把base.apk改名为 应用名_版本号.apk
                        PackageManager packageManager = context.getPackageManager();
                        PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo((String) localFile.get(o), PackageManager.GET_ACTIVITIES);
                        ApplicationInfo applicationInfo = packageArchiveInfo.applicationInfo;
                        // getPackageArchiveInfo leaves the source paths unset. Pointing them at
                        // the file lets loadLabel read the label from the archive itself.
                        applicationInfo.sourceDir = (String) localFile.get(o);
                        applicationInfo.publicSourceDir = (String) localFile.get(o);
                        // An archive labelled "Foo" with version name "1.2" is renamed to
                        // "Foo_1.2.apk".
                        fileName.set(o, applicationInfo.loadLabel(packageManager) + "_" + packageArchiveInfo.versionName + ".apk");
                        super.beforeHookedMethod(param);
                    }
                }
                super.beforeHookedMethod(param);
            }
        });
    }

    private static void browser() {//非QQ链接用外部浏览器打开
        Class<?> browserClass = XposedHelpers.findClass("com.tencent.mobileqq.activity.QQBrowserActivity", classLoader);

        XposedHelpers.findAndHookMethod(browserClass, "doOnCreate", Bundle.class, new XC_MethodHook() {
            @Override
            protected void beforeHookedMethod(MethodHookParam param) throws Throwable {
                if ((boolean) ReflectionPrefsUtil.read(context, MainHook.strings[27], 2)) {
                    Activity activity = (Activity) param.thisObject;

                    Intent intent = activity.getIntent();
                    String url = intent.getStringExtra("url");

                    // When the url extra is missing, the activity opens as usual.
                    if (url != null) {
                        // contains matches anywhere in the URL, so a link that mentions either
                        // domain in its path or query also stays in the built-in browser.
                        if (!url.contains("qq.com") && !url.contains("tenpay.com")) {//判断网站
                            Intent openUrl = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            activity.startActivity(openUrl);
                            // No result is set, so the original doOnCreate still runs after
                            // finish.
                            activity.finish();
                        }
                        super.beforeHookedMethod(param);
                    }
                } else {
                    super.beforeHookedMethod(param);
                }
            }
        });
    }

    private static void giftAd() {//礼物广告
        final Class<?> giftPanelClass = XposedHelpers.findClass("com.tencent.biz.troopgift.TroopGiftPanel", classLoader);

        XposedHelpers.findAndHookMethod(giftPanelClass, "onClick", View.class, new XC_MethodHook() {
            @Override
            protected void beforeHookedMethod(MethodHookParam param) throws Throwable {
                if ((boolean) ReflectionPrefsUtil.read(context, MainHook.strings[29], 2)) {
                    // The field is set to true before the original onClick runs.
                    Field field = ReflectionPrefsUtil.getField(giftPanelClass, "f", boolean.class, 2);
                    field.setAccessible(true);
                    field.set(param.thisObject, true);
                    super.beforeHookedMethod(param);
                } else {
                    super.beforeHookedMethod(param);
                }
            }
        });

        XposedHelpers.findAndHookMethod(giftPanelClass, "onTabSelected", int.class, int.class, new XC_MethodHook() {
            @Override
            protected void beforeHookedMethod(MethodHookParam param) throws Throwable {
                if ((boolean) ReflectionPrefsUtil.read(context, MainHook.strings[29], 2)) {
                    Field field = ReflectionPrefsUtil.getField(giftPanelClass, "f", boolean.class, 2);
                    field.setAccessible(true);
                    field.set(param.thisObject, true);
                    super.beforeHookedMethod(param);
                } else {
                    super.beforeHookedMethod(param);
                }
            }
        });
    }

    private static void tab() {//群聊标签
        Class<?> tabsClass = null, tabDescClass = null;
        final int finalGroupIconId, finalTroopIconId;
        int groupIconId = 0, troopIconId = 0;

        switch (version) {
            case 1328:
                tabsClass = XposedHelpers.findClass("afdg", classLoader);
                tabDescClass = XposedHelpers.findClass("afdi", classLoader);
                break;
            case 1334:
                tabsClass = XposedHelpers.findClass("afdo", classLoader);
                tabDescClass = XposedHelpers.findClass("afdq", classLoader);
                break;
            case 1346:
                tabsClass = XposedHelpers.findClass("afoy", classLoader);
                tabDescClass = XposedHelpers.findClass("afpd", classLoader);
                break;
            case 1362:
                tabsClass = XposedHelpers.findClass("afow", classLoader);
                tabDescClass = XposedHelpers.findClass("afpb", classLoader);
                //QQ内的资源id
                groupIconId = 2131364649;
                troopIconId = 2131364654;
                break;
        }

        final Class<?> finalTabsClass = tabsClass, finalTabDescClass = tabDescClass;
        // Only version 1362 sets these ids. The other builds leave both at 0.
        finalGroupIconId = groupIconId;
        finalTroopIconId = troopIconId;

        Method method = ReflectionPrefsUtil.getMethod(tabsClass, "a", void.class, 0, new Class[]{}, 2);

        XposedBridge.hookMethod(method, new XC_MethodHook() {
            @Override
            protected void afterHookedMethod(MethodHookParam param) throws Throwable {
                super.afterHookedMethod(param);
                if ((boolean) ReflectionPrefsUtil.read(context, MainHook.strings[28], 2)) {
                    Field listField = ReflectionPrefsUtil.getField(finalTabsClass, "a", ArrayList.class, 1);
                    Field labelsField = ReflectionPrefsUtil.getField(finalTabsClass, "a", String[].class, 1);
                    Field iconsField = ReflectionPrefsUtil.getField(finalTabsClass, "a", int[].class, 1);
                    ArrayList<Object> list = (ArrayList<Object>) listField.get(param.thisObject);
                    // The original tabs are dropped, and exactly these two entries remain.
                    list.clear();
                    Constructor<?> constructor = finalTabDescClass.getConstructor(int.class, int.class, String.class);
                    Object groupTab = constructor.newInstance(1, finalGroupIconId, "分组");
                    Object troopTab = constructor.newInstance(2, finalTroopIconId, "群聊");
                    list.add(groupTab);
                    list.add(troopTab);
                    // The label and icon arrays are rebuilt from fields f and d of each entry, so
                    // they stay index-aligned with the new list.
                    String[] labels = new String[list.size()];
                    int[] icons = new int[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        Object objInfo = list.get(i);
                        Class<?> infoClass = objInfo.getClass();
                        Field labelField = infoClass.getField("f");
                        Field iconField = infoClass.getField("d");
                        labels[i] = (String) labelField.get(objInfo);
                        icons[i] = (int) iconField.get(objInfo);
                    }
                    labelsField.set(param.thisObject, labels);
                    iconsField.set(param.thisObject, icons);
                }
            }
        });
    }

    private static void troopTips() {//tips 小灰条
        Class<?> tipsClass = null;
        switch (version) {
            case 1328:
                tipsClass = XposedHelpers.findClass("wkv", classLoader);
                break;
            case 1334:
                tipsClass = XposedHelpers.findClass("wkv", classLoader);
                break;
            case 1346:
                tipsClass = XposedHelpers.findClass("wzw", classLoader);
                break;
            case 1362:
                tipsClass = XposedHelpers.findClass("wzt", classLoader);
                break;
        }

        XposedHelpers.findAndHookMethod(tipsClass, "a", JSONObject.class, int.class, new XC_MethodHook() {
            @Override
            protected void beforeHookedMethod(MethodHookParam param) throws Throwable {
                if ((boolean) ReflectionPrefsUtil.read(context, MainHook.strings[30], 2)) {
                    // Returning false from the before hook skips the original method.
                    param.setResult(false);
                } else {
                    super.beforeHookedMethod(param);
                }
            }
        });
    }

    /**
     * The method is hooked once, but the switch is read on every call, so toggling the setting
     * works without a restart. The index picks the preference key in MainHook.strings.
     */
    private static void hookSwitchable(Method method, final int settingIndex) {
        XposedBridge.hookMethod(method, new XC_MethodHook() {
            @Override
            protected void beforeHookedMethod(MethodHookParam param) throws Throwable {
                if (isSettingEnabled(context, settingIndex)) {
                    // Setting a result in the before hook skips the original method. The value
                    // itself is discarded only because every method passed in here returns void.
                    param.setResult(void.class);
                } else {
                    super.beforeHookedMethod(param);
                }
            }
        });
    }

    private static boolean isSettingEnabled(Context context, int settingIndex) {
        // The stored value is cast to boolean, so the key must hold a Boolean.
        return (boolean) ReflectionPrefsUtil.read(context, MainHook.strings[settingIndex], 2);
    }
}
