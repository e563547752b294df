package com.gardelin.engine.framework;

import javax.microedition.midlet.MIDlet;

import unnamed.Screen;

/**
 * Engine base of the MIDlet. startChannel is a plain stand-in for a channel's portal and billing
 * services, which are not rebuilt here: it only keeps the channel.
 */
public abstract class IUMidletBase extends MIDlet {

    /** The running MIDlet. */
    public static IUMidletBase engine;
    public static boolean soundEnabled;
    public String siteHost;
    protected int channel;
    private boolean copyrightShown;

    protected IUMidletBase() {
        // The last MIDlet constructed becomes the static engine that the screens and the runner
        // reach.
        engine = this;
    }

    public final boolean isCopyrightShown() {
        return this.copyrightShown;
    }

    public final void onLogoFinished() {
        this.copyrightShown = true;
    }

    public final void startChannel(int channel) {
        this.channel = channel;
    }

    /**
     * Screen 0 is the main menu.
     */
    public final Screen createScreen(int id) {
        // Each call makes a new menu, so the selection starts again at entry 0; every other id
        // gives null.
        return id == 0 ? new IUMenu() : null;
    }
}
