/*
 * Subclass of a_2 with an empty a() override; the SplashActivity constructor argument is
 * discarded.
 */
package app.keyboard.customize;

import c.d.b.a.a.r.a_2;

import com.tortator.typing.englishkeyboard.activities.SplashActivity;

public class SplashAdCallback extends a_2 {
    public SplashAdCallback(SplashActivity splashActivity) {
    }

    @Override
    public void a() {

    }
}
