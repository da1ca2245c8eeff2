package app.keyboard.core.ui.crop.util;

/**
 * Size in pixels of the crop frame (the viewport), centred in the CropView.
 */
public class CropBounds {
    public int viewportWidth;
    public int viewportHeight;
}
