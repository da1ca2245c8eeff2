// Stands in for androidx AppCompatActivity (obfuscated b.b.c.j): an activity that hosts fragments.
package b.b.c;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import b.n.c.c0;

public class j_2 extends Activity {

    private final c0 fragments = new c0(this);

    /** Makes the toolbar this activity's action bar (the theme must have no window action bar). */
    public void x(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** The fragment manager. */
    public c0 o() {
        return fragments;
    }

    @Override
    protected void onResume() {
        super.onResume();
        fragments.resume();
    }

    @Override
    protected void onPause() {
        fragments.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        fragments.destroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fragments.result(requestCode, resultCode, data);
    }
}
