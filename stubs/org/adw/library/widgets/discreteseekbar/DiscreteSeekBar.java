// Stands in for DiscreteSeekBar: a seek bar (android:min/android:max) whose value shown is the transformer's.
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class DiscreteSeekBar extends SeekBar {

    /** Turns the progress into the value shown. */
    public interface f_2 {
        int a(int value);
    }

    /** Progress listener: the project's only one overrides nothing, so it has no methods here. */
    public interface g_2 {
    }

    f_2 transformer = value -> value;

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showValue();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setNumericTransformer(f_2 transformer) {
        this.transformer = transformer;
        showValue();
    }

    public void setOnProgressChangeListener(g_2 listener) {
    }

    /** The shown value is what accessibility reads out for the bar. */
    void showValue() {
        setStateDescription(String.valueOf(transformer.a(getProgress())));
    }
}
