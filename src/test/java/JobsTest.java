/*
 * Runs the module inside the host app through QQHost's load and start, works the settings sheet
 * with row and answer, then calls the host's classes and checks the hooked results. Preferences
 * written with on or write before start take effect at init. Tests that write them after start
 * show that hooks read the switch again on each call. aanz.sent is a static list of sent texts
 * that load clears, and waitFor covers work the module does on other threads.
 */
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorriro.q.R;
import com.dorriro.q.dialog.RDialog;
import com.dorriro.q.hook.Hook;
import com.dorriro.q.hook.MainHook;
import com.tencent.biz.troopgift.TroopGiftPanel;
import com.tencent.mobileqq.activity.BaseChatPie;
import com.tencent.mobileqq.activity.Conversation;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.activity.SplashActivity;
import com.tencent.mobileqq.activity.aio.SessionInfo;
import com.tencent.mobileqq.activity.aio.SessionInfoBase;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.data.ChatMessage;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.msf.sdk.MsfSdkUtils;
import com.tencent.mobileqq.troop.honor.widget.TroopHonorView;
import com.tencent.mobileqq.troop.utils.TroopFileTransferManager;
import com.tencent.mobileqq.vas.PendantInfo;
import com.tencent.mobileqq.widget.navbar.NavBarAIO;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import protocol.KQQConfig.GetResourceRespInfo;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each job of shared/JOBS.md, run from the start in the stand-in QQ. */
public class JobsTest extends QQHost {

    /**
     * Writes a blank RGB PNG of the given size to a temp file. Tests use 20 px wide images so the
     * loaded picture can be told apart by width.
     */
    static String image(int width, int height) throws Exception {
        File file = File.createTempFile("head", ".png");
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getPath();
    }

    /**
     * Assumes the view holds a BitmapDrawable and returns its width in pixels.
     */
    static int width(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
    }

    /**
     * Searches the dialog's decor view for the view tagged "img"; null if none carries that tag.
     */
    static ImageView head(RDialog sheet) {
        return (ImageView) sheet.getWindow().getDecorView().findViewWithTag("img");
    }

    /**
     * session.a is the String field declared on SessionInfo. The cast reaches the int field a
     * declared on SessionInfoBase, which that String field hides.
     */
    static String send(QQAppInterface app, String uin, int uintype, String text) {
        SessionInfo session = new SessionInfo();
        session.a = uin;
        ((SessionInfoBase) session).a = uintype;
        aanz.a(app, context(), session, text, new ArrayList<>(), new aaog());
        // Returns the newest recorded text, shaped like "10003(1):hi"; throws if nothing was sent.
        return aanz.sent.get(aanz.sent.size() - 1);
    }

    /** In QQ only, init runs to its end: troopTips, the last hook, keeps the popup. */
    @Test
    public void startHooksQQOnly() throws Throwable {
        // troopTips is switched on before either load, so the only thing that differs is the
        // package.
        on(30);
        // The module is loaded into another package, but handleLoadPackage returns early, so wzt
        // keeps its own true result.
        load("com.example.other", "");
        assertTrue(new wzt().a(new JSONObject(), 0));
        // Only after the host app starts does the same call return false with nothing shown.
        // Because this is the last hook init installs, it passing means init ran to its end.
        start();
        wzt tips = new wzt();
        assertFalse(tips.a(new JSONObject(), 0));
        assertNull(tips.shown);
    }

    @Test
    public void avatarLeftOfTitleImage() throws Throwable {
        SplashActivity splash = start();
        ImageView avatar = avatar(splash);
        int[] rules = ((RelativeLayout.LayoutParams) avatar.getLayoutParams()).getRules();
        // The avatar sits left of the title view and shows R.drawable.tx while no HeadPath is
        // stored.
        assertEquals(splash.conversation.a.getId(), rules[RelativeLayout.LEFT_OF]);
        assertEquals(R.drawable.tx, shadowOf(avatar.getDrawable()).getCreatedFromResId());

        // HeadPath is stored before the next start, so the 20 px image is what loads.
        write("HeadPath", image(20, 10), 1);
        assertEquals(20, width(avatar(start())));

        // After start ran twice in this test, a fresh activity's title container still holds
        // exactly two children, so one avatar is added per screen.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(2, again.conversation.b.getChildCount());
    }

    @Test
    public void avatarTapShowsSheet() throws Throwable {
        // Row 7 is switched on before start, so the sheet must show it as on and every other row
        // as off.
        on(7);
        RDialog sheet = sheet(start());
        assertTrue(sheet.isShowing());
        assertEquals(R.drawable.tx, shadowOf(head(sheet).getDrawable()).getCreatedFromResId());
        // One row per entry of MainHook.strings, 31 in all.
        assertEquals(31, rows(sheet).getChildCount());
        for (int i = 0; i < 31; i++)
            assertEquals(i == 7 ? "已开启" : "未开启", row(sheet, i).getText().toString());
    }

    @Test
    public void plainRowFlips() throws Throwable {
        RDialog sheet = sheet(start());
        // Row 0 has no editor: each click flips the label and stores the boolean at once.
        row(sheet, 0).performClick();
        assertEquals("已开启", row(sheet, 0).getText().toString());
        assertEquals(true, read("miniApp", 2));
        row(sheet, 0).performClick();
        assertEquals("未开启", row(sheet, 0).getText().toString());
        assertEquals(false, read("miniApp", 2));
    }

    @Test
    public void avatarPathStored() throws Throwable {
        SplashActivity splash = start();
        String path = image(20, 10);
        // Tapping the sheet's head picture opens a path editor; the positive button stores the
        // path.
        head(sheet(splash)).performClick();
        answer(BUTTON_POSITIVE, path);
        assertEquals(path, read("HeadPath", 1));
        // A newly built sheet shows the 20 px image, so the path is read each time the sheet is
        // made.
        assertEquals(20, width(head(sheet(splash))));
    }

    @Test
    public void bubbleRowChmods() throws Throwable {
        // The file must exist before row 3 is clicked, because the click only changes its
        // permissions.
        File bubble = new File(context().getFilesDir(), "bubble_info");
        assertTrue(bubble.createNewFile());
        RDialog sheet = sheet(start());
        row(sheet, 3).performClick();
        // The change happens on another thread, hence waitFor. On, the file ends with no
        // permission bits at all (000); off, with rwxr-xr-x (755).
        waitFor(() -> Files.getPosixFilePermissions(bubble.toPath()).isEmpty());
        assertEquals(true, read("bubble", 2));
        row(sheet, 3).performClick();
        waitFor(() -> PosixFilePermissions.toString(Files.getPosixFilePermissions(bubble.toPath())).equals("rwxr-xr-x"));
    }

    /** A ticker holding a keyword is dropped; others, one without brackets too, are posted; no keyword drops none. */
    @Test
    public void allMemberFilter() throws Throwable {
        SplashActivity splash = start();
        RDialog sheet = sheet(splash);
        row(sheet, 10).performClick();
        // Keywords are separated by commas, and a ticker is dropped if it holds any one of them.
        answer(BUTTON_POSITIVE, "@全体成员,有回执");
        for (String ticker : new String[]{"[@全体成员]开会", "[张三]你好", "你好"})
            splash.app.a(new Intent(), new MessageRecord(), ticker, "", "", null, "");
        // Only the first ticker holds the first keyword; the other two, one of them without
        // brackets, are posted in order.
        assertEquals(Arrays.asList("[张三]你好", "你好"), splash.app.posted);

        // The first click turns the row off and the second opens the editor again, this time with
        // no keyword.
        row(sheet, 10).performClick();
        row(sheet, 10).performClick();
        answer(BUTTON_POSITIVE, "");
        splash.app.a(new Intent(), new MessageRecord(), "[@全体成员]开会", "", "", null, "");
        // Index 2, because the list already holds the two tickers posted earlier.
        assertEquals("[@全体成员]开会", splash.app.posted.get(2));
    }

    /** The own card takes the level, another user's card keeps its own. */
    @Test
    public void customLevel() throws Throwable {
        SplashActivity splash = start();
        row(sheet(splash), 16).performClick();
        answer(BUTTON_POSITIVE, "99");
        // With level 99 stored, bbak's a returns "LV99".
        assertEquals("LV99", new bbak().a(context().getResources(), 0, 5, 0).toString());

        // Loaded through qq, the class loader the module was loaded with, so its methods carry the
        // hooks; a(auuy, boolean) is not public, hence setAccessible.
        Class<?> viewClass = qq.loadClass("com.tencent.mobileqq.widget.ProfileQQLevelView");
        Object view = viewClass.getConstructor().newInstance();
        Method show = viewClass.getDeclaredMethod("a", auuy.class, boolean.class);
        show.setAccessible(true);
        Card own = new Card(), other = new Card();
        // Only a card whose uin equals the current account is rewritten; other keeps its 7.
        own.uin = splash.app.getCurrentAccountUin();
        other.uin = "20000";
        other.iQQLevel = 7;
        for (Card card : new Card[]{own, other}) {
            auuy profile = new auuy();
            profile.a = card;
            show.invoke(view, profile, false);
        }
        assertEquals(99, own.iQQLevel);
        assertEquals(7, other.iQQLevel);
        RDialog sheet = sheet(splash);
        row(sheet, 16).performClick();
        row(sheet, 16).performClick();
        // An empty level leaves the row off, as the next assert shows.
        answer(BUTTON_POSITIVE, "");
        assertEquals("未开启", row(sheet, 16).getText().toString());
    }

    /** 正在充电 adds 0x80, 未在充电 stores the level alone; off leaves QQ's value. */
    @Test
    public void customBattery() throws Throwable {
        RDialog sheet = sheet(start());
        row(sheet, 17).performClick();
        // The negative button stores the charging form: 0x80 | 50 is 128 + 50 = 178.
        answer(BUTTON_NEGATIVE, "50");
        assertEquals(0x80 | 50, MsfSdkUtils.getSendBatteryStatus(10, 0));
        // Switched off, the host's own value 10 comes back.
        row(sheet, 17).performClick();
        assertEquals(10, MsfSdkUtils.getSendBatteryStatus(10, 0));
        row(sheet, 17).performClick();
        // The positive button stores the level alone, so 50 is returned.
        answer(BUTTON_POSITIVE, "50");
        assertEquals(50, MsfSdkUtils.getSendBatteryStatus(10, 1));

        row(sheet, 17).performClick();
        row(sheet, 17).performClick();
        // An empty level with the negative button leaves the row off, not on. Cancelling this row
        // takes the neutral button instead (see RulesTest).
        answer(BUTTON_NEGATIVE, "");
        assertEquals("未开启", row(sheet, 17).getText().toString());
        assertEquals(10, MsfSdkUtils.getSendBatteryStatus(10, 0));
    }

    /** Sent once its time comes, with the tail; a past time sends nothing; a bad one stores nothing. */
    @Test
    public void scheduledMessage() throws Throwable {
        // Row 20 schedules messages and row 25 adds the tail, here "~" after the text.
        on(20);
        on(25);
        write("MsgTailAfter", "~", 1);
        start();
        BaseChatPie pie = chat("10003", 1);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        pie.e.performLongClick();
        // A null text leaves the first field as it is; the other two are the message and a time in
        // yyyy-MM-dd HH:mm:ss, five seconds ahead.
        answer(BUTTON_POSITIVE, null, "hi", format.format(new Date(System.currentTimeMillis() + 5000)));
        assertTrue(aanz.sent.isEmpty());
        // The send runs later on another thread; it carries the tail and then clears NeedSendMsg.
        waitFor(() -> aanz.sent.contains("10003(1):hi~") && !(boolean) read("NeedSendMsg", 2));

        pie.e.performLongClick();
        // A past time is still stored, but nothing is sent for it.
        answer(BUTTON_POSITIVE, null, "late", format.format(new Date(System.currentTimeMillis() - 60000)));
        pie.e.performLongClick();
        answer(BUTTON_POSITIVE, null, "bad", "tomorrow");
        // "tomorrow" cannot be parsed, so nothing is stored and "late" stays.
        assertEquals("late", read("SendMsgMsg", 1));
        // The 500 ms pause gives any stray send time to show up before the count is checked.
        Thread.sleep(500);
        assertEquals(1, aanz.sent.size());
    }

    /** A pending message is scheduled again when QQ starts. */
    @Test
    public void pendingMessageAtStart() throws Throwable {
        // load resets Hook.sentOnStart as a new process would. The pending message is written only
        // after load, so it is read when the activity is built.
        load("com.tencent.mobileqq", "");
        write("NeedSendMsg", "true", 2);
        write("SendMsgUin", "10001", 1);
        write("SendMsgMsg", "早", 1);
        // Type 4 stores the time as a long in milliseconds.
        write("SendMsgTime", String.valueOf(System.currentTimeMillis() + 5000), 4);
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> aanz.sent.contains("10001(0):早"));
    }

    /** splash.jpg comes from the stored file; other assets open as they are. */
    @Test
    public void customSplash() throws Throwable {
        File splash = File.createTempFile("splash", ".jpg");
        Files.write(splash.toPath(), "splash!".getBytes());
        row(sheet(start()), 22).performClick();
        // Reading splash.jpg through the app's assets then returns the stored file's bytes.
        answer(BUTTON_POSITIVE, splash.getPath());
        assertEquals("splash!", new String(context().getAssets().open("splash.jpg").readAllBytes()));
        // Any other asset, here the module's own xposed_init, opens unchanged.
        assertEquals("com.dorriro.q.hook.MainHook\n", new String(context().getAssets().open("xposed_init").readAllBytes()));
    }

    @Test
    public void customPhoneAtStart() throws Throwable {
        row(sheet(start()), 23).performClick();
        // The two fields are the maker and the model.
        answer(BUTTON_POSITIVE, "Maker", "Model 1");
        // A second start is needed; the Build fields are replaced during init.
        start();
        assertEquals("Maker", Build.MANUFACTURER);
        assertEquals("Model 1", Build.MODEL);
    }

    /** Chats in the note's whitelist get a purple title and no tail. */
    @Test
    public void tailAndWhitelist() throws Throwable {
        SplashActivity splash = start();
        row(sheet(splash), 25).performClick();
        // The tail is "<" before the text and ">" after it.
        answer(BUTTON_POSITIVE, "<", ">");
        // Wait for the note fetch; the default note from start lists two entries.
        waitFor(() -> Hook.qqUid.length == 2);
        // 10001 opened with type 1 matches the entry "10001(1)" and gets a purple title; 10003 is
        // not listed and keeps black.
        assertEquals(0xff800080, chat("10001", 1).e.getCurrentTextColor());
        assertEquals(Color.BLACK, chat("10003", 1).e.getCurrentTextColor());
        assertEquals("10001(1):hi", send(splash.app, "10001", 1, "hi"));
        assertEquals("10003(1):<hi>", send(splash.app, "10003", 1, "hi"));
    }

    /** With no note reachable, chats open and the tail works. */
    @Test
    public void tailWithoutNote() throws Throwable {
        on(25);
        write("MsgTailBefore", "<", 1);
        // A null note closes the server before the fetch, so Hook.qqUid stays empty and no chat
        // counts as listed.
        SplashActivity splash = start(null);
        assertEquals(Color.BLACK, chat("10001", 1).e.getCurrentTextColor());
        assertEquals("10001(1):<hi", send(splash.app, "10001", 1, "hi"));
    }

    /** Each of the thirteen rows keeps its QQ method from running while it is on. */
    @Test
    public void switchableRows() throws Throwable {
        SplashActivity splash = start();
        Conversation conversation = splash.conversation;
        awgs screenshot = new awgs();
        NavBarAIO navBar = new NavBarAIO();
        View avatar = new View(splash);
        TroopHonorView honor = new TroopHonorView();
        batr picture = new batr();
        TextView nick = new TextView(splash);
        azrn enter = new azrn();
        ajud eggs = new ajud();
        BaseChatPie pie = chat("10003", 1);
        adqe poke = new adqe();
        amco reply = new amco();
        // rows[i], calls[i] and ran[i] go together by position; each call is a host method that
        // row i must stop.
        int[] rows = {0, 1, 2, 5, 6, 7, 8, 9, 11, 12, 14, 18, 19};
        Runnable[] calls = {
                conversation::M,
                () -> screenshot.a(splash, "shot.png", null),
                () -> navBar.setRight2Icon(5),
                () -> new PendantInfo().a(avatar, 0, 1L, "pendant.png", 0),
                () -> honor.setHonorList(Arrays.asList("honor")),
                () -> picture.a(3, null, 0, new batt()),
                () -> new bbos().a(splash.app, nick, new SpannableString("nick")),
                () -> enter.a(new azrw()),
                () -> eggs.f(new GetResourceRespInfo()),
                () -> pie.o(true),
                () -> poke.a(splash, true, true),
                () -> reply.a(2, null, null),
                () -> pie.m(true)};
        BooleanSupplier[] ran = {
                () -> conversation.miniAppShown,
                () -> screenshot.shared != null,
                () -> navBar.right2Icon == 5,
                () -> avatar.getTag() != null,
                () -> honor.honors != null,
                () -> picture.shownId == 3,
                () -> nick.getText().length() > 0,
                () -> enter.playing != null,
                () -> eggs.falling != null,
                () -> pie.giftEffectPlayed,
                () -> poke.playing,
                () -> reply.replyingTo == 2,
                () -> pie.autoAtDone};
        // On comes before off because a call that ran leaves its mark, so the off pass can only
        // prove the method runs again. The switches are written after start, so each hook reads
        // its switch per call.
        for (boolean on : new boolean[]{true, false})
            for (int i = 0; i < rows.length; i++) {
                write(MainHook.strings[rows[i]], String.valueOf(on), 2);
                calls[i].run();
                assertEquals("row " + rows[i], !on, ran[i].getAsBoolean());
            }
    }

    @Test
    public void defaultFont() throws Throwable {
        on(4);
        start();
        aebx bubble = new aebx();
        bubble.a(new acuj(), new ChatMessage());
        bubble.a(new aece(), new ChatMessage());
        // With row 4 on, neither argument type makes bubble set a font or a size.
        assertFalse(bubble.fontSet || bubble.sizeSet);
    }

    @Test
    public void pastePromptHidden() throws Throwable {
        on(13);
        start();
        // With row 13 on, the returned view is GONE.
        assertEquals(View.GONE, new anez(context()).a("copied").getVisibility());
    }

    @Test
    public void roundHead() throws Throwable {
        on(15);
        start();
        // With row 15 on, a returns its byte argument of 2 unchanged.
        assertEquals(2, new bayr().a((byte) 2));
    }

    @Test
    public void fullTime() throws Throwable {
        on(21);
        start();
        long time = 1700000000000L;
        // The expected text uses the same full pattern and default time zone, so no fixed string
        // is needed.
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date(time)), new bbkp().a(context(), 0, time).toString());
    }

    @Test
    public void allMessageCount() throws Throwable {
        on(24);
        start();
        TextView count = new TextView(context());
        // With row 24 on, the count shows the full 150 even though 99 is passed as well.
        new bfqs().a(count, 150, 0, 0, 99, "");
        assertEquals("150", count.getText().toString());
    }

    @Test
    public void troopApkNamed() throws Throwable {
        on(26);
        start();
        File apk = new File(Files.createTempDirectory("upload").toFile(), "base.apk");
        // The upload's FileName, base.apk, is replaced by a name derived from the copied file,
        // which is the module's own build.
        Files.copy(new File("target/resources.ap_").toPath(), apk.toPath());
        TroopFileTransferManager.Item item = new TroopFileTransferManager.Item();
        item.LocalFile = apk.getPath();
        item.FileName = "base.apk";
        new azuw().b(1L, item, new Bundle());
        assertEquals("Settings module_1.0.apk", item.FileName);
    }

    /** A non-QQ link opens outside and the built-in browser finishes; a QQ link stays. */
    @Test
    public void linksInBrowser() throws Throwable {
        on(27);
        start();
        // An outside link starts an ACTION_VIEW intent for that address and finishes the built-in
        // browser.
        QQBrowserActivity outside = Robolectric.buildActivity(QQBrowserActivity.class, new Intent().putExtra("url", "https://example.org/a")).setup().get();
        Intent view = shadowOf(outside).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.org/a"), view.getData());
        assertTrue(outside.isFinishing());
        // The second link is left to the built-in browser.
        QQBrowserActivity inside = Robolectric.buildActivity(QQBrowserActivity.class, new Intent().putExtra("url", "https://im.qq.com/")).setup().get();
        assertFalse(inside.isFinishing());
    }

    @Test
    public void contactsTabs() throws Throwable {
        on(28);
        start();
        afow tabs = new afow();
        tabs.a();
        assertEquals(2, tabs.a.size());
        // With row 28 on, the tabs list holds exactly two entries with these two labels.
        assertArrayEquals(new String[]{"分组", "群聊"}, ((TabLabels) tabs).a);
    }

    /** Row 29 frees the gift on a click and a tab change; row 30 alone does not. */
    @Test
    public void freeGift() throws Throwable {
        on(30);
        start();
        TroopGiftPanel panel = new TroopGiftPanel();
        // Row 30 alone is on, so a tab change still shows the gift ad.
        panel.onTabSelected(1, 0);
        assertTrue(panel.adShown);
        // Switched on after start, row 29 affects the same panel on its next tab change, and a
        // click clears the ad too.
        on(29);
        panel.onTabSelected(1, 0);
        assertFalse(panel.adShown);
        TroopGiftPanel clicked = new TroopGiftPanel();
        clicked.onClick(null);
        assertFalse(clicked.adShown);
    }

    @Test
    public void qqHeaderImageHidden() throws Throwable {
        // No row is switched on, yet the header image is hidden.
        start();
        aaxt header = new aaxt(context());
        header.a();
        assertEquals(View.GONE, header.a.getVisibility());
    }
}
