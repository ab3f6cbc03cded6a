import android.view.ViewGroup;
import android.widget.TextView;

import com.dorriro.q.dialog.RDialog;

import org.junit.Test;

/**
 * The start example: QQ build 1362 with the module, started as QQHost does it; a tap on the
 * module's avatar opens the settings sheet, whose rows are printed. Run by itself with
 * mvn test -Dtest=StartInQQ.
 */
public class StartInQQ extends QQHost {
    @Test
    public void printsTheSettingsSheet() throws Throwable {
        RDialog sheet = sheet(start());
        ViewGroup rows = rows(sheet);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            System.out.println(i + " " + ((TextView) row.getChildAt(0)).getText() + ": " + ((TextView) row.getChildAt(1)).getText());
        }
    }
}
