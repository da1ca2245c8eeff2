package app.keyboard.customize;

import com.tortator.typing.englishkeyboard.activities.HomeActivity;

public final class HomeNoopListener implements c.d.b.a.a.w.c_2 {
    /**
     * The class holds no state, so this one shared instance can be reused everywhere.
     */
    public static final HomeNoopListener INSTANCE = new HomeNoopListener();

    @Override
    public final void a(c.d.b.a.a.w.b_2 status) {
        // Only reads the static field; the value is not used.
        int state = HomeActivity.DEFAULT_INDEX;
    }
}
