/*
 * Click handler that keeps the ChangeImageActivity it was given and finishes that activity on any
 * click. It holds no other state and never reads the clicked view.
 */
package app.keyboard.customize;

import android.view.View;

import com.tortator.typing.englishkeyboard.activities.ChangeImageActivity;

public final class ChangeImageCloseListener implements View.OnClickListener {
    public final ChangeImageActivity changeImageActivity;

    public ChangeImageCloseListener(ChangeImageActivity changeImageActivity) {
        this.changeImageActivity = changeImageActivity;
    }

    @Override
    public final void onClick(View view) {
        this.changeImageActivity.finish();
    }
}
