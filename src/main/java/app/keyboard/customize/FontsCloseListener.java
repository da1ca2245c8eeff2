/*
 * Click listener bound to one FontsActivity. Any click on the view it is attached to finishes that
 * activity, and the clicked view is never read.
 */
package app.keyboard.customize;

import android.view.View;

import com.tortator.typing.englishkeyboard.activities.FontsActivity;

public final class FontsCloseListener implements View.OnClickListener {
    public final FontsActivity fontsActivity;

    public FontsCloseListener(FontsActivity fontsActivity) {
        this.fontsActivity = fontsActivity;
    }

    @Override
    public final void onClick(View view) {
        this.fontsActivity.finish();
    }
}
