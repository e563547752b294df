package com.gardelin.engine.framework;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import unnamed.GameFlags;

/**
 * Makes the game object, shows it and runs the game loop on a thread of its own.
 */
public final class IURunner implements Runnable {

    /** Set by start; cleared by destroyApp, which ends the loop. */
    public boolean started;
    private Canvas canvas;

    public final void start(Class gameClass) {
        this.started = true;
        try {
            // The class needs a no-argument constructor and must be a Canvas. Any failure is
            // rethrown unchecked, with started already set.
            this.canvas = (Canvas) gameClass.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e.toString());
        }
        Display.getDisplay(IUMidletBase.engine).setCurrent(this.canvas);
        new Thread(this).start();
    }

    /**
     * Each frame updates the current screen and repaints, then clears the key bits that the update
     * has seen.
     */
    public final void run() {
        while (this.started) {
            // Only the bits present before the update get cleared, so a key pressed during the
            // update stays set for the next frame.
            int seen = GameFlags.keyState;
            GameFlags.currentScreen.update();
            this.canvas.repaint();
            GameFlags.keyState &= ~seen;
            try {
                // At most 25 frames a second; an interrupt ends the loop.
                Thread.sleep(40L);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
