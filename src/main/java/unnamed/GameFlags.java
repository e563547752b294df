/*
 * A full-screen canvas that hands painting to the current screen and records presses as bits in
 * the shared keyState, which the game loop reads and clears. Hiding the canvas sends event 0 to
 * the running MIDlet.
 */
package unnamed;

import com.gardelin.engine.framework.IUMidlet;
import com.gardelin.engine.framework.IUMidletBase;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The full-screen canvas: paints the current screen and turns key presses into keyState bits.
 */
public class GameFlags extends Canvas {

    public static int width;
    public static int height;
    /** Key bits; the loop clears the ones that an update has seen. */
    public static int keyState;
    public static Screen currentScreen;

    public GameFlags() {
        this.setFullScreenMode(true);
    }

    protected final void paint(Graphics g) {
        // Reading the field once means a screen swap from the loop thread cannot turn it null
        // between the check and the call.
        Screen screen = currentScreen;
        if (screen != null) {
            screen.paint(g);
        }
    }

    protected final void keyPressed(int keyCode) {
        if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
            // Digit n sets bit 0x100 << n, so 0 gives 0x100 and 9 gives 0x20000.
            keyState |= 0x100 << (keyCode - KEY_NUM0);
        } else if (keyCode == KEY_STAR) {
            keyState |= 0x40000;
        } else if (keyCode == KEY_POUND) {
            keyState |= 0x80000;
        } else if (keyCode == -6) {
            keyState |= 1;
        } else if (keyCode == -7) {
            keyState |= 2;
        } else {
            // Other codes go through the canvas's game action, and unmapped ones set nothing.
            switch (this.getGameAction(keyCode)) {
            case UP:
                keyState |= 4;
                break;
            case DOWN:
                keyState |= 8;
                break;
            case LEFT:
                keyState |= 0x10;
                break;
            case RIGHT:
                keyState |= 0x20;
                break;
            case FIRE:
                keyState |= 0x80;
                break;
            default:
                break;
            }
        }
    }

    protected final void keyRepeated(int keyCode) {
        // A held key sets its bit again on each repeat.
        this.keyPressed(keyCode);
    }

    protected final void hideNotify() {
        ((IUMidlet) IUMidletBase.engine).sendEvent((byte) 0);
    }
}
