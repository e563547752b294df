package unnamed;

import com.gardelin.engine.framework.IUMidletBase;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;

/**
 * The game class that the MIDlet starts: the item counts and the engine's commands, events and
 * alerts.
 */
public final class Game extends GameHost {

    /** The world, kept while the menu or the intro story shows. */
    private GameWorld world;

    public final void addItem(int id, int n) {
        // No range check: an id outside 0 to 15 throws ArrayIndexOutOfBoundsException.
        this.items[id] += n;
    }

    public final int getItemCount(int id) {
        return this.items[id];
    }

    /**
     * 0 goes back to the kept world; 1 makes a fresh world and shows the intro story first.
     */
    public final void handleCommand(int cmd) {
        if (cmd == 0) {
            // Resumes the world kept by pause or made by command 1.
            currentScreen = this.world;
        } else if (cmd == 1) {
            this.world = new GameWorld();
            // The new world is kept but not shown, so the intro story comes first.
            currentScreen = new WarningScreen();
        }
    }

    /**
     * 0: the canvas was hidden.
     */
    public final void handleEvent(byte event) {
        if (event == 0) {
            // Other events are ignored.
            this.pause();
        }
    }

    /**
     * 0: the game was saved; 1: the save failed.
     */
    public final void handleAlert(byte alert) {
        Alert box = alert == 0
                ? new Alert(null, "\u0418\u0433\u0440\u0430 \u0441\u043e\u0445\u0440\u0430\u043d\u0435\u043d\u0430", null, AlertType.CONFIRMATION)
                : new Alert(null, "\u041e\u0448\u0438\u0431\u043a\u0430 \u0441\u043e\u0445\u0440\u0430\u043d\u0435\u043d\u0438\u044f", null, AlertType.ERROR);
        // Dismissing the alert returns to this canvas.
        Display.getDisplay(IUMidletBase.engine).setCurrent(box, this);
    }

    /**
     * When the world shows, keeps it and shows the main menu.
     */
    public final void pause() {
        // From the menu or a splash this does nothing, so the kept world is not overwritten.
        if (currentScreen instanceof GameWorld) {
            this.world = (GameWorld) currentScreen;
            currentScreen = IUMidletBase.engine.createScreen(0);
        }
    }
}
