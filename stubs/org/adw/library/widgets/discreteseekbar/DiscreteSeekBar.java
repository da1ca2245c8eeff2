// Stands in for DiscreteSeekBar: a seek bar (android:min/android:max) whose value shown is the transformer's.
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class DiscreteSeekBar extends SeekBar {

    /** Turns the progress into the value shown. */
    public interface NumericTransformer {
        int transform(int value);
    }

    /** Progress listener: the project's only one overrides nothing, so it has no methods here. */
    public interface OnProgressChangeListener {
    }

    NumericTransformer transformer = value -> value;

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

    public void setNumericTransformer(NumericTransformer transformer) {
        this.transformer = transformer;
        showValue();
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
    }

    /** The shown value is what accessibility reads out for the bar. */
    void showValue() {
        setStateDescription(String.valueOf(transformer.transform(getProgress())));
    }
}
