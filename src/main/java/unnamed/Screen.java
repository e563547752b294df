package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A screen of the game: the loop updates the current one each frame and the canvas paints it.
 */
public abstract class Screen {

    public int state;

    public abstract void paint(Graphics g);

    /**
     * Called on the loop thread, while paint comes through the canvas's repaint.
     */
    public abstract void update();
}
