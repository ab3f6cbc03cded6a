import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dorriro.q.dialog.RDialog;
import com.dorriro.q.hook.Hook;
import com.dorriro.q.hook.MainHook;
import com.dorriro.q.util.ReflectionPrefsUtil;
import com.tencent.mobileqq.activity.BaseChatPie;
import com.tencent.mobileqq.activity.SplashActivity;

import de.robv.android.xposed.XposedBridge;

import note.NoteServer;

import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, as the Xposed framework and QQ do it: QQ build 1362 is installed, the module is
 * loaded into it through its assets/xposed_init, QQ's Application is attached and its main screen
 * shown. The start example and the tests start the module through these steps.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class QQHost {
    static QQClassLoader qq;
    static NoteServer note;

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The framework loads the module into the package; the package's Application is attached. The
     * whitelist note is served by the note stand-in, or by nothing when noteText is null.
     */
    static void load(String packageName, String noteText) throws Throwable {
        if (note != null)
            note.close();
        note = new NoteServer(String.valueOf(noteText));
        if (noteText == null)
            note.close();
        write("NoteUrl", note.url(), 1);
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = 1362;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(context().getPackageManager()).installPackage(info);
        ReflectionHelpers.setStaticField(Hook.class, "sentOnStart", false); // a new process
        aanz.sent.clear();
        qq = new QQClassLoader(QQHost.class.getClassLoader());
        XposedBridge.loadModule("target/resources.ap_", packageName, qq);
        ReflectionHelpers.callInstanceMethod(Application.class, new Application(), "attach",
                ClassParameter.from(Context.class, ((Application) context()).getBaseContext()));
    }

    /** QQ started with the module, its main screen shown and its conversation resumed. */
    static SplashActivity start(String noteText) throws Throwable {
        load("com.tencent.mobileqq", noteText);
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    static SplashActivity start() throws Throwable {
        return start("花Q---10001(1),10002(0)---花Q");
    }

    /** QQ's process ends, and its hooks with it. */
    @After
    public void endProcess() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(XposedBridge.class, "callbacks")).clear();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void on(int row) {
        write(MainHook.strings[row], "true", 2);
    }

    static void write(String key, String value, int type) {
        ReflectionPrefsUtil.write(context(), key, value, type);
    }

    static Object read(String key, int type) {
        return ReflectionPrefsUtil.read(context(), key, type);
    }

    /** A chat opened as QQ opens it: its activity's intent names the peer. */
    static BaseChatPie chat(String uin, int uintype) {
        Intent intent = new Intent().putExtra("uin", uin).putExtra("uintype", uintype).putExtra("uinname", "chat " + uin);
        BaseChatPie pie = new BaseChatPie(Robolectric.buildActivity(FragmentActivity.class, intent).setup().get());
        pie.r(true);
        return pie;
    }

    /** Waits up to ten seconds for what another thread does. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !done.call(); Thread.sleep(50))
            assertTrue("timed out", System.currentTimeMillis() < end);
    }

    /** The avatar that the module put into the conversation title. */
    static ImageView avatar(SplashActivity splash) {
        return (ImageView) splash.conversation.b.getChildAt(1);
    }

    static RDialog sheet(SplashActivity splash) {
        avatar(splash).performClick();
        idle();
        return (RDialog) ShadowDialog.getLatestDialog();
    }

    static ViewGroup rows(RDialog sheet) {
        return (ViewGroup) sheet.getWindow().getDecorView().findViewWithTag("scroll");
    }

    static Button row(RDialog sheet, int i) {
        return (Button) ((ViewGroup) rows(sheet).getChildAt(i)).getChildAt(1);
    }

    /** Fills the latest dialog's fields with texts and presses one of its buttons. */
    static void answer(int button, String... texts) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        View view = shadowOf(dialog).getView();
        for (int i = 0; i < texts.length; i++)
            if (texts[i] != null)
                ((EditText) (view instanceof EditText ? view : ((ViewGroup) view).getChildAt(i))).setText(texts[i]);
        dialog.getButton(button).performClick();
        idle();
    }
}
