// Stands in for androidx Fragment: the lifecycle calls its manager makes, its host and its view.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

public class Fragment {

    /** Set by each lifecycle method here; the fragment manager checks that overrides called through. */
    public boolean mCalled;

    AppCompatActivity host;

    View view;

    public void onAttach(Context context) {
        mCalled = true;
    }

    public void onCreate(Bundle savedInstanceState) {
        mCalled = true;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onResume() {
        mCalled = true;
    }

    public void onDestroyView() {
        mCalled = true;
    }

    /** A result for a request made with startActivityForResult. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public final AppCompatActivity getActivity() {
        return host;
    }

    public final Context getContext() {
        return host;
    }

    /** The context, which must be attached. */
    public final Context requireContext() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return host;
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public View getView() {
        return view;
    }

    /** Starts an activity whose result comes back to this fragment's onActivityResult. */
    public void startActivityForResult(Intent intent, int requestCode) {
        requireContext();
        host.startActivityForResult(intent, ((host.getSupportFragmentManager().fragments.indexOf(this) + 1) << 16) + (requestCode & 0xffff));
    }
}
