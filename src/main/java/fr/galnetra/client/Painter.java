package fr.galnetra.client;

/**
 * The 2D drawing the HUD overlays need from the host.
 */
public interface Painter {
    int width();

    int height();

    /**
     * Color is ARGB with alpha in the top byte, as in 0x66AA0000.
     */
    void fill(int x1, int y1, int x2, int y2, int color);

    /** Draws a texture into the given rectangle with an alpha multiplier. */
    void texture(String path, int x, int y, int w, int h, int texW, int texH,
                 float alpha);

    void text(String s, int x, int y, int color, boolean centered);
}
