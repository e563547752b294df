/*
 * Bridges the platform lifecycle and engine callbacks to the game. Commands, events, alerts and
 * pause requests take the GameHost singleton, cast it to Game and pass the value on, while
 * startApp launches the runner with the Game class at most once. Saving, resetting and mode
 * changes act on GameHost.instance directly. openWebsite picks a link by GameSettings.channel,
 * hands it to the platform and then quits.
 */
package com.gardelin.game.framework;

import com.gardelin.engine.framework.IUMidlet;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;

import unnamed.Screen;
import unnamed.GameSettings;
import unnamed.GameHost;
import unnamed.Game;

/**
 * MIDlet entry point; forwards the engine callbacks to the game logic.
 */
public class IGFps3DMidlet extends IUMidlet {

    /**
     * Always returns null. The game object held by GameHost must be a Game, or the cast throws
     * ClassCastException.
     */
    public final Screen sendCommand(int cmd) {
        Game game = (Game) GameHost.getInstance();
        game.handleCommand(cmd);
        return null;
    }

    public final void sendEvent(byte event) {
        Game game = (Game) GameHost.getInstance();
        game.handleEvent(event);
    }

    public final void sendAlert(byte alert) {
        Game game = (Game) GameHost.getInstance();
        game.handleAlert(alert);
    }

    protected void startApp() {
        // The platform calls startApp again when the app resumes after a pause, so the started
        // flag keeps the runner from being launched a second time.
        if (!runner.started) {
            runner.start(Game.class);
        }
    }

    public final boolean saveAndCheck() {
        try {
            // Clearing the flag first makes the returned value describe only this save call; an
            // IOException is printed and swallowed, so the result is whatever save set before it
            // failed.
            GameHost.instance.saveSucceeded = false;
            GameHost.instance.save();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return GameHost.instance.saveSucceeded;
    }

    public final void resetGame() {
        // Drops the cached save data and the success flag after the session reset, so a later
        // saveAndCheck starts from a false result.
        GameHost.resetSession();
        GameHost.instance.saveData = null;
        GameHost.instance.saveSucceeded = false;
    }

    public final void setMode(byte mode) {
        GameHost.instance.setMode(mode);
    }

    public final void pauseGame() {
        Game game = (Game) GameHost.getInstance();
        game.pause();
    }

    public final void openWebsite() {
        // Every branch assigns a non-null link, so the null check below always passes;
        // SplashScreen sets the channel to 3, which selects the first branch.
        if (GameSettings.channel == 3) {
            this.linkUrl = "http://forum.example/index.php?tid=120997";
        } else if (GameSettings.channel == 4) {
            this.linkUrl = "http://wap.gameportal.example";
        } else if (GameSettings.channel == 2) {
            this.linkUrl = "http://wap.gameportal.example";
        } else if (GameSettings.channel == 5) {
            this.linkUrl = "http://wap.gameportal.example";
        } else {
            this.linkUrl = "http://wap.gameportal.example";
        }

        if (this.linkUrl != null) {
            try {
                this.platformRequest(this.linkUrl);
                this.quit();
            } catch (ConnectionNotFoundException e) {
                e.printStackTrace();
            }
        }

        // Reached also when platformRequest throws ConnectionNotFoundException, so the app quits
        // whether or not the link could be opened.
        this.quit();
    }
}
