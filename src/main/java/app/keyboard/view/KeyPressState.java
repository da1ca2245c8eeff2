package app.keyboard.view;

/**
 * A modifier key (shift, mode) on a multitouch keyboard: 0 released, 1 pressed, 2 held while another key
 * was pressed, so its release undoes it.
 */
public class KeyPressState {
    public int state;

    public boolean isMomentary() {
        return state == 2;
    }
}
