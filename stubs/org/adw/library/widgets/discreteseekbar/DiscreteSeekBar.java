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

    /** Progress listener: a changed, b tracking started, c tracking stopped. */
    public interface g_2 {
        default void a(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        }

        default void b(DiscreteSeekBar seekBar) {
        }

        default void c(DiscreteSeekBar seekBar) {
        }
    }

    f_2 transformer = value -> value;

    g_2 listener = new g_2() {
    };

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showValue();
                listener.a(DiscreteSeekBar.this, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.b(DiscreteSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.c(DiscreteSeekBar.this);
            }
        });
    }

    public void setNumericTransformer(f_2 transformer) {
        this.transformer = transformer;
        showValue();
    }

    public void setOnProgressChangeListener(g_2 listener) {
        this.listener = listener;
    }

    /** The shown value is what accessibility reads out for the bar. */
    void showValue() {
        setStateDescription(String.valueOf(transformer.a(getProgress())));
    }
}
