/*
 * Stand-in for QQ build 1362 (com.tencent.mobileqq), a host program that can't be had here; see
 * README. The prompt to paste what was copied.
 */

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class anez {
    private final Context context;

    public anez(Context context) {
        this.context = context;
    }

    /** Makes the prompt view for the copied text. */
    View a(String copied) {
        TextView prompt = new TextView(context);
        prompt.setText(copied);
        return prompt;
    }
}
