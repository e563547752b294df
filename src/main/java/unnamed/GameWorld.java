package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * The play screen. Its paint is a plain stand-in for the game's 3D renderer, which is not rebuilt
 * here: a top-down map around the player with the items on it, and the HUD.
 */
public final class GameWorld extends Screen {

    /** The amount of item types 0 to 8, which lie 1000 units apart along the way ahead. */
    private static final int[] AMOUNTS = {25, 3, 12, 30, 5, 1, 1, 1, 1};
    /** World units that a key press moves the player, and world units in a map pixel. */
    private static final int STEP = 100;
    private static final int SCALE = 10;

    /**
     * One item for each AMOUNTS entry; the index is both the slot and the itemType.
     */
    final ItemDelivery[] items = new ItemDelivery[AMOUNTS.length];
    private long lastUpdate = System.currentTimeMillis();

    public GameWorld() {
        GameHost host = GameHost.instance;
        // A new world replaces the player, the inventory and the notifier, so health, position and
        // the HUD start over; host.items keeps its counts unless a save is loaded.
        host.player = new Player();
        Inventory.instance = new Inventory();
        Notifier.instance = new Notifier();
        for (int i = 0; i < this.items.length; ++i) {
            ItemDelivery item = new ItemDelivery();
            item.itemType = i;
            item.amount = AMOUNTS[i];
            item.flags = 0x80L;
            // Item i lies at x 0 and y (i + 1) * 1000: item 0 at 1000, item 8 at 9000.
            item.position[1] = (i + 1) * 1000;
            // Every item starts available and shown, before the first tick.
            item.onReset();
            this.items[i] = item;
        }
        if (host.saveData != null) {
            // Reads the layout that save writes. A short record stops at the catch, and the counts
            // it did not reach keep their values.
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(host.saveData));
            try {
                host.player.health = in.readInt();
                for (int i = 0; i < host.items.length; ++i) {
                    host.items[i] = in.readInt();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Grenades are item 1. The ammo is read after loading, so the HUD shows the loaded counts.
        Notifier.instance.grenadeCount = host.items[1];
        Inventory.instance.currentWeapon.refreshAmmo();
    }

    /**
     * The arrow keys move the player and the right soft key opens the menu; then each item ticks.
     */
    public final void update() {
        long now = System.currentTimeMillis();
        // A world kept while the menu showed resumes with a delta that covers the whole pause.
        int delta = (int) (now - this.lastUpdate);
        this.lastUpdate = now;
        // The right soft key pauses before any move, and no item ticks in that frame.
        if ((GameFlags.keyState & 2) != 0) {
            ((Game) GameHost.instance).pause();
            return;
        }
        int[] position = GameHost.instance.player.position;
        if ((GameFlags.keyState & 4) != 0) {
            // UP adds to y, and ahead is drawn upward on the map.
            position[1] += STEP;
        }
        if ((GameFlags.keyState & 8) != 0) {
            position[1] -= STEP;
        }
        if ((GameFlags.keyState & 0x10) != 0) {
            position[0] -= STEP;
        }
        if ((GameFlags.keyState & 0x20) != 0) {
            position[0] += STEP;
        }
        // The items tick after the move, so they see this frame's position.
        for (int i = 0; i < this.items.length; ++i) {
            this.items[i].onTick(GameHost.instance, delta);
        }
    }

    public final void paint(Graphics g) {
        int centreX = GameFlags.width >> 1;
        int centreY = GameFlags.height >> 1;
        Player player = GameHost.instance.player;
        g.setColor(0x203020);
        g.fillRect(0, 0, GameFlags.width, GameFlags.height);
        // Items whose marker is shown; grey while one waits to come back
        for (int i = 0; i < this.items.length; ++i) {
            ItemDelivery item = this.items[i];
            if (item.marker.shown) {
                g.setColor(item.available ? 0xffff00 : 0x808080);
                // Screen y subtracts, so a larger world y is drawn higher. With SCALE 10 and the
                // player at 0, item 0 is 100 pixels above the centre; the -4 centres the 8-pixel
                // square.
                g.fillRect(centreX + (item.position[0] - player.position[0]) / SCALE - 4,
                        centreY - (item.position[1] - player.position[1]) / SCALE - 4, 8, 8);
            }
        }
        g.setColor(0x00ff00);
        g.fillArc(centreX - 5, centreY - 5, 10, 10, 0, 360);

        int line = SplashScreen.fontHeight;
        Weapon weapon = Inventory.instance.currentWeapon;
        g.setFont(SplashScreen.smallFont);
        g.setColor(16777215);
        g.drawString("\u0417\u0434\u043e\u0440\u043e\u0432\u044c\u0435: " + player.health, 2, 2, Graphics.LEFT | Graphics.TOP);
        g.drawString("\u0413\u0440\u0430\u043d\u0430\u0442\u044b: " + Notifier.instance.grenadeCount, 2, 2 + line, Graphics.LEFT | Graphics.TOP);
        g.drawString(weapon.name + ": " + weapon.ammo, 2, 2 + 2 * line, Graphics.LEFT | Graphics.TOP);
        g.drawString("\u041c\u0435\u043d\u044e", GameFlags.width, GameFlags.height, Graphics.RIGHT | Graphics.BOTTOM);

        Notifier notifier = Notifier.instance;
        // The message is never cleared; it stops showing once until has passed.
        if (notifier.message != null && System.currentTimeMillis() < notifier.until) {
            g.setColor(16768426);
            int y = 3 * line + 8;
            g.drawString(notifier.message, centreX, y, Graphics.HCENTER | Graphics.TOP);
            int[] rewards = notifier.rewards;
            // Twelve entries give six lines: id rewards[i] with amount rewards[i + 6]. With an odd
            // length the last entry is never read.
            for (int i = 0; rewards != null && i < rewards.length / 2; ++i) {
                g.drawString("\u041f\u0440\u0435\u0434\u043c\u0435\u0442 " + rewards[i] + ": +"
                        + rewards[i + rewards.length / 2], centreX, y + (i + 1) * line, Graphics.HCENTER | Graphics.TOP);
            }
        }
    }
}
