package com.gardelin.engine.framework;

import unnamed.Screen;

/**
 * The engine's MIDlet: owns the game loop and declares the hooks through which the engine's screens
 * reach the game.
 */
public abstract class IUMidlet extends IUMidletBase {

    /**
     * quit checks the runner's started flag and destroyApp clears it.
     */
    protected final IURunner runner = new IURunner();
    /** The address that openWebsite asks the host to open. */
    protected String linkUrl;

    /**
     * Returns the screen to show next, or null when the game sets it itself.
     */
    public abstract Screen sendCommand(int cmd);

    public abstract void sendEvent(byte event);

    public abstract void sendAlert(byte alert);

    public abstract boolean saveAndCheck();

    public abstract void resetGame();

    public abstract void setMode(byte mode);

    public abstract void pauseGame();

    public abstract void openWebsite();

    protected void pauseApp() {
        // Pausing the MIDlet goes through the game's pause hook.
        this.pauseGame();
    }

    /**
     * Ends the game loop.
     */
    protected void destroyApp(boolean unconditional) {
        // The loop ends at its next while check, after the frame in progress.
        this.runner.started = false;
    }

    /**
     * Ends the MIDlet; only the first call does anything, as openWebsite may call it twice.
     */
    public final void quit() {
        // destroyApp clears started, so a second call does nothing.
        if (this.runner.started) {
            this.destroyApp(true);
            this.notifyDestroyed();
        }
    }
}
