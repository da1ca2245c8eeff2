// Stands in for androidx FragmentManager: runs its fragments' lifecycle with the activity's.
package androidx.fragment.app;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class FragmentManager {

    final AppCompatActivity activity;

    final ArrayList<Fragment> fragments = new ArrayList<>();

    boolean resumed;

    public FragmentManager(AppCompatActivity activity) {
        this.activity = activity;
    }

    /** Attaches and creates the fragment if new, then creates its view in container unless it has one. */
    void show(Fragment fragment, ViewGroup container) {
        if (!fragments.contains(fragment)) {
            fragments.add(fragment);
            fragment.host = activity;
            call(fragment, () -> fragment.onAttach(activity));
            call(fragment, () -> fragment.onCreate(null));
        }
        if (fragment.view == null) {
            fragment.view = fragment.onCreateView(activity.getLayoutInflater(), container, null);
            if (fragment.view != null) {
                container.addView(fragment.view);
                if (resumed) {
                    call(fragment, fragment::onResume);
                }
            }
        }
    }

    /** Destroys the fragment's view; the fragment itself stays for a later show. */
    void hide(Fragment fragment, ViewGroup container) {
        if (fragment.view != null) {
            call(fragment, fragment::onDestroyView);
            container.removeView(fragment.view);
            fragment.view = null;
        }
    }

    public void resume() {
        resumed = true;
        for (Fragment fragment : fragments) {
            if (fragment.view != null) {
                call(fragment, fragment::onResume);
            }
        }
    }

    public void pause() {
        resumed = false;
    }

    public void destroy() {
        for (Fragment fragment : fragments) {
            if (fragment.view != null) {
                call(fragment, fragment::onDestroyView);
                fragment.view = null;
            }
        }
    }

    /** Hands a result to the fragment whose number startActivityForResult put in the request code's upper bits. */
    public void result(int requestCode, int resultCode, Intent data) {
        int index = (requestCode >> 16) - 1;
        if (index >= 0 && index < fragments.size()) {
            fragments.get(index).onActivityResult(requestCode & 0xffff, resultCode, data);
        }
    }

    static void call(Fragment fragment, Runnable step) {
        fragment.mCalled = false;
        step.run();
        if (!fragment.mCalled) {
            throw new IllegalStateException("Fragment " + fragment + " did not call through to super");
        }
    }
}
