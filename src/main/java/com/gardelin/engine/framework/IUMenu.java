/*
 * Shows a fixed list of entries centred on a black screen and moves a highlight through it from
 * the key bits. Choosing an entry calls the running MIDlet's hooks, and when a hook returns a
 * screen, that screen becomes the current one. The selection lives only in this object, so each
 * newly made menu starts at entry 0.
 */
package com.gardelin.engine.framework;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.GameFlags;
import unnamed.GameHost;
import unnamed.Screen;

/**
 * Engine screen 0, the main menu: each entry calls one of the MIDlet's hooks. UP and DOWN move,
 * FIRE or the left soft key chooses.
 */
final class IUMenu extends Screen {

    /**
     * Entry 2 gets the current game mode appended when drawn, and the indexes must match the cases
     * in choose.
     */
    private static final String[] ENTRIES = {"\u0418\u0433\u0440\u0430\u0442\u044c",
            "\u041d\u043e\u0432\u0430\u044f \u0438\u0433\u0440\u0430", "\u0420\u0435\u0436\u0438\u043c: ",
            "\u0421\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c", "\u0421\u0430\u0439\u0442",
            "\u0412\u044b\u0445\u043e\u0434"};
    private static final Font FONT = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    private int selected;

    public final void update() {
        if ((GameFlags.keyState & 4) != 0) {
            // Adding the length before the modulo keeps the index non-negative, so UP on entry 0
            // wraps to 5.
            this.selected = (this.selected + ENTRIES.length - 1) % ENTRIES.length;
        } else if ((GameFlags.keyState & 8) != 0) {
            this.selected = (this.selected + 1) % ENTRIES.length;
        } else if ((GameFlags.keyState & 0x81) != 0) {
            // 0x81 is FIRE (0x80) or the left soft key (1); UP, then DOWN, win when several bits
            // are set in one frame.
            this.choose();
        }
    }

    private void choose() {
        IUMidlet midlet = (IUMidlet) IUMidletBase.engine;
        Screen next = null;
        switch (this.selected) {
        case 0:
            next = midlet.sendCommand(0);
            break;
        case 1:
            midlet.resetGame();
            next = midlet.sendCommand(1);
            break;
        case 2:
            // 1 - mode swaps 0 and 1.
            midlet.setMode((byte) (1 - GameHost.gameMode));
            break;
        case 3:
            midlet.sendAlert(midlet.saveAndCheck() ? (byte) 0 : (byte) 1);
            break;
        case 4:
            midlet.openWebsite();
            break;
        default:
            midlet.quit();
        }
        // A null result, as from entries 2 to 5, leaves currentScreen to whatever the hook set.
        if (next != null) {
            GameFlags.currentScreen = next;
        }
    }

    public final void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, GameFlags.width, GameFlags.height);
        g.setFont(FONT);
        int lineHeight = FONT.getHeight() + 8;
        // Centres the block: with a height of 320 and a 28-pixel line, top is (320 - 6 * 28) / 2 =
        // 76.
        int top = (GameFlags.height - ENTRIES.length * lineHeight) / 2;
        for (int i = 0; i < ENTRIES.length; ++i) {
            // The chosen entry is drawn in the splash's text colour
            g.setColor(i == this.selected ? 16768426 : 16777215);
            g.drawString(i == 2 ? ENTRIES[i] + GameHost.gameMode : ENTRIES[i], GameFlags.width >> 1, top + i * lineHeight, Graphics.HCENTER | Graphics.TOP);
        }
    }
}
