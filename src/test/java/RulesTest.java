/*
 * Checks the rules the jobs rely on: ReflectionPrefsUtil.getField and getMethod, the typed
 * preference reads and writes, and what a cancelled value editor leaves behind. The reflection
 * checks use the host classes the module hooks, and the editor check goes through the same
 * settings sheet that JobsTest uses.
 */
import android.content.res.Resources;
import android.text.SpannableString;

import com.dorriro.q.dialog.RDialog;
import com.dorriro.q.hook.MainHook;
import com.dorriro.q.util.ReflectionPrefsUtil;
import com.tencent.mobileqq.activity.Conversation;
import com.tencent.mobileqq.activity.aio.SessionInfo;

import org.junit.Test;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

/** The rules that the jobs rest on. */
public class RulesTest extends QQHost {

    @Test
    public void getFieldTellsModesAndTypesApart() throws Exception {
        // SessionInfo carries two fields named a, an int and a String; the requested type and the
        // mode number pick which one, or none, is returned.
        assertEquals(int.class, ReflectionPrefsUtil.getField(SessionInfo.class, "a", int.class, 1).getType());
        assertNull(ReflectionPrefsUtil.getField(SessionInfo.class, "a", int.class, 2));
        assertEquals(String.class, ReflectionPrefsUtil.getField(SessionInfo.class, "a", String.class, 2).getType());
        assertNull(ReflectionPrefsUtil.getField(SessionInfo.class, "a", String.class, 3));
    }

    @Test
    public void getMethodMatchesExactTypes() {
        Class<?>[] types = {Resources.class, int.class, int.class, int.class};
        // The return type must match exactly: SpannableString matches, its supertype CharSequence
        // does not, and a boxed Integer does not match int.
        assertNotNull(ReflectionPrefsUtil.getMethod(bbak.class, "a", SpannableString.class, 4, types, 1));
        assertNull(ReflectionPrefsUtil.getMethod(bbak.class, "a", CharSequence.class, 4, types, 1));
        assertNull(ReflectionPrefsUtil.getMethod(bbak.class, "a", SpannableString.class, 4, new Class[]{Resources.class, int.class, int.class, Integer.class}, 1));
        // With a count of 0, null parameter types are accepted.
        assertNotNull(ReflectionPrefsUtil.getMethod(Conversation.class, "M", void.class, 0, null, 2));
        // amco's a is called elsewhere with three arguments (2, null, null), yet under these types
        // and mode 1 the lookup returns null.
        assertNull(ReflectionPrefsUtil.getMethod(amco.class, "a", void.class, 3, new Class[]{int.class, android.view.View.class, android.view.View.class}, 1));
    }

    @Test
    public void typedReadsAndWrites() {
        // An unset key reads per type: "" for 1, false for 2, 0 for 3, 0L for 4 and null for 5.
        assertEquals("", read("k", 1));
        assertEquals(false, read("k", 2));
        assertEquals(0, read("k", 3));
        assertEquals(0L, read("k", 4));
        assertNull(read("k", 5));
        // Type 2 reads "TRUE" as true and anything else, such as "yes", as false.
        write("on", "TRUE", 2);
        write("off", "yes", 2);
        assertEquals(true, read("on", 2));
        assertEquals(false, read("off", 2));
        // 123456789012 is beyond int range, so only type 4 holds it.
        write("long", "123456789012", 4);
        assertEquals(123456789012L, read("long", 4));
        // A value that isn't a number throws on an int write and stores nothing, so the read gives
        // the default 0.
        assertThrows(NumberFormatException.class, () -> write("level", "9x", 3));
        assertEquals(0, read("level", 3));
    }

    /** Cancelling a value editor leaves its switch off. */
    @Test
    public void editorCancelLeavesSwitchOff() throws Throwable {
        RDialog sheet = sheet(start());
        // These six rows open editors. Row 17 cancels with the neutral button because its negative
        // button picks the charging form.
        for (int row : new int[]{10, 16, 17, 22, 23, 25}) {
            row(sheet, row).performClick();
            answer(row == 17 ? BUTTON_NEUTRAL : BUTTON_NEGATIVE, "1");
            assertEquals("未开启", row(sheet, row).getText().toString());
            assertEquals(false, read(MainHook.strings[row], 2));
        }
    }
}
