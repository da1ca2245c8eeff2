// Stands in for androidx PreferenceManager (obfuscated b.r.a): a(...) the default shared preferences.
package b.r;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class a_2 {

    public static SharedPreferences a(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
