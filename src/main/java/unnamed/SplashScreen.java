/*
 * Runs the startup sequence as a two-level state machine, with update() advancing it and paint()
 * drawing it. The phase field picks the step (company logo, optional sound prompt, title screen),
 * and the inherited state field tracks progress inside that step: 0 means set up, 1 loading, 2
 * showing and waiting, 3 finished. The constructor fixes the global GameSettings flags and fills
 * the static screen sizes and fonts that other screens read, so it must run before they do. Each
 * image is loaded when its phase begins and dropped when the phase ends. A key press on the title
 * hands control to a new GameWorld.
 */
package unnamed;

import com.gardelin.engine.framework.IUMidletBase;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Startup sequence. Phases: 0 operator logo, 1 company logo,
 * 2 sound prompt, 3 title screen.
 */
public final class SplashScreen extends Screen {

    /**
     * Current step of the sequence; it is set to 1 in the constructor and changed afterwards only
     * by update().
     */
    private int phase;
    /**
     * Time in milliseconds at which the current phase started showing; the logo phases compare it
     * against a display time of 1500 ms.
     */
    private long phaseStart;
    private Image operatorLogo;
    private Image companyLogo;
    private Image titleImage;
    /**
     * Frame counter for the title hint, advanced in paint rather than update, so the blink rate
     * follows the paint rate.
     */
    private int blinkCounter;
    private static String[] soundPrompt;
    public static Font smallFont;
    public static Font mediumFont;
    public static Font largeFont;
    /**
     * Width of the single glyph in the string, measured with the small font in the constructor.
     */
    public static int charWidth;
    public static int fontHeight;
    public static int screenWidth;
    public static int screenHeight;
    public static int halfWidth;
    public static int halfHeight;
    public static boolean copyrightShown;
    private GameFlags owner;
    public static GameSettings settings;

    public SplashScreen(GameFlags owner) {
        this.blinkCounter = 0;
        this.owner = owner;
        // These static assignments are redone on every construction, overwriting whatever global
        // settings were there before.
        settings = new GameSettings();
        this.state = 0;
        copyrightShown = IUMidletBase.engine.isCopyrightShown();
        GameSettings.trial = false;
        // Channel 3 is the value that IGFps3DMidlet.openWebsite and the logo background check in
        // paint test against, so changing it affects both.
        GameSettings.channel = 3;
        IUMidletBase.engine.siteHost = "gameportal.example";
        GameSettings.channelEnabled = true;
        GameSettings.vibrate = false;
        GameSettings.landscape = false;
        GameSettings.debug = false;
        GameSettings.touchScreen = false;
        // With askSound true, phase 1 moves on to the sound prompt instead of going straight to
        // the title.
        GameSettings.askSound = true;
        // Type 7 selects the 240x320 case below. Each case that sets sizes makes the half values
        // exactly half the full ones, for example 120 and 160 here.
        GameSettings.screenType = 7;
        GameSettings.demo = false;
        GameSettings.smsBilling = false;
        GameSettings.moreGames = false;
        GameSettings.trial = false;
        switch(GameSettings.screenType) {
        case 1:
            screenWidth = 128;
            screenHeight = 128;
            halfWidth = 64;
            halfHeight = 64;
            GameFlags.width = 128;
            GameFlags.height = 128;
            break;
        case 2:
            screenWidth = 128;
            screenHeight = 160;
            halfWidth = 64;
            halfHeight = 80;
            GameFlags.width = 128;
            GameFlags.height = 160;
            break;
        case 3:
            screenWidth = 176;
            screenHeight = 208;
            halfWidth = 88;
            halfHeight = 104;
            GameFlags.width = 176;
            GameFlags.height = 208;
            break;
        case 4:
            screenWidth = 176;
            screenHeight = 220;
            halfWidth = 88;
            halfHeight = 110;
            GameFlags.width = 176;
            GameFlags.height = 220;
            break;
        case 5:
            setSquareScreen();
            break;
        case 6:
            screenWidth = 240;
            screenHeight = 260;
            halfWidth = 120;
            halfHeight = 130;
            GameFlags.width = 240;
            GameFlags.height = 260;
            break;
        case 7:
            screenWidth = 240;
            screenHeight = 320;
            halfWidth = 120;
            halfHeight = 160;
            GameFlags.width = 240;
            GameFlags.height = 320;
            break;
        case 8:
            screenWidth = 320;
            screenHeight = 240;
            halfWidth = 160;
            halfHeight = 120;
            GameFlags.width = 320;
            GameFlags.height = 240;
            break;
        case 9:
            setSquareScreen();
            break;
        default:
            // An unlisted type leaves every size at its previous value, which is zero on the first
            // construction.
            break;
        }

        // The sequence starts at the company logo step.
        this.phase = 1;
        smallFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        charWidth = smallFont.stringWidth("\u042f");
        fontHeight = smallFont.getHeight();
        mediumFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        largeFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_LARGE);
    }

    /**
     * Shared by types 5 and 9, which both use a 208 by 208 screen.
     */
    private static void setSquareScreen() {
        screenWidth = 208;
        screenHeight = 208;
        halfWidth = 104;
        halfHeight = 104;
        GameFlags.width = 208;
        GameFlags.height = 208;
    }

    public final void paint(Graphics g) {
        switch(this.phase) {
        case 0:
            switch(this.state) {
            case 2:
                // Channel 4 draws the logo on a white background and every other channel on black;
                // control then falls into the empty default.
                if (GameSettings.channel == 4) {
                    g.setColor(16777215);
                } else {
                    g.setColor(0);
                }

                g.fillRect(0, 0, screenWidth, screenHeight);
                g.drawImage(this.operatorLogo, screenWidth >> 1, screenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
            default:
                break;
            }
            return;
        case 1:
            switch(this.state) {
            // State 0 is the frame before update loads the logo, so only the black background is
            // drawn. State 1, held during the load, draws nothing at all.
            case 0:
                g.setColor(0);
                g.fillRect(0, 0, screenWidth, screenHeight);
                return;
            case 1:
            default:
                return;
            case 2:
                g.setColor(0);
                g.fillRect(0, 0, screenWidth, screenHeight);
                g.drawImage(this.companyLogo, halfWidth, halfHeight, Graphics.HCENTER | Graphics.VCENTER);
            }
            return;
        case 2:
            switch(this.state) {
            case 2:
                g.setColor(0);
                g.fillRect(0, 0, screenWidth, screenHeight);
                g.setColor(16768426);
                g.setFont(smallFont);
                // The question is centred horizontally with its top at mid-screen, and the two
                // answers sit in the bottom corners: index 1 at bottom-left, index 2 at
                // bottom-right.
                g.drawString(soundPrompt[0], screenWidth >> 1, screenHeight >> 1, Graphics.HCENTER | Graphics.TOP);
                g.drawString(soundPrompt[1], 0, screenHeight, Graphics.LEFT | Graphics.BOTTOM);
                g.drawString(soundPrompt[2], screenWidth, screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
            default:
            }
            return;
        case 3:
            switch(this.state) {
            case 0:
                g.setColor(0);
                g.fillRect(0, 0, screenWidth, screenHeight);
                return;
            case 1:
            default:
                return;
            case 2:
                g.setColor(0);
                g.fillRect(0, 0, screenWidth, screenHeight);
                // Needed because a failed load in update only prints the exception and leaves
                // titleImage null.
                if (this.titleImage != null) {
                    g.drawImage(this.titleImage, screenWidth >> 1, screenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
                }

                // Blinking "press any key" hint
                if (this.blinkCounter < 7) {
                    g.setColor(16768426);
                    g.setFont(smallFont);
                    g.drawString("\u041d\u0430\u0436\u043c\u0438\u0442\u0435 \u043b\u044e\u0431\u0443\u044e \u043a\u043d\u043e\u043f\u043a\u0443...", screenWidth >> 1, screenHeight - 40, Graphics.HCENTER | Graphics.TOP);
                }

                // Example: at 17 the counter wraps to 0, so a full cycle is 18 paints, with the
                // hint drawn while the counter is 0 to 6 (7 of them).
                if (this.blinkCounter < 17) {
                    ++this.blinkCounter;
                } else {
                    this.blinkCounter = 0;
                }
            }
        }

    }

    public final void update() {
        switch(this.phase) {
        case 0:
            switch(this.state) {
            case 0:
                // Records when the logo starts showing; 1500 ms later the sequence moves to phase
                // 1, state 0.
                this.phaseStart = System.currentTimeMillis();
                this.state = 2;
                return;
            case 1:
            default:
                return;
            case 2:
                if (System.currentTimeMillis() - this.phaseStart >= 1500L) {
                    this.state = 0;
                    this.phase = 1;
                }
            }
            return;
        case 1:
            switch(this.state) {
            case 0:
                // Entering phase 1 drops the earlier logo and notifies the engine. State 1 keeps
                // paint from drawing anything while the image loads.
                this.operatorLogo = null;
                IUMidletBase.engine.onLogoFinished();
                this.state = 1;

                try {
                    if (this.companyLogo == null) {
                        this.companyLogo = Image.createImage("/images/logo/gardelin.png");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Starts the engine channel for the configured channel number, and only when
                // channelEnabled is set.
                if (GameSettings.channelEnabled) {
                    IUMidletBase.engine.startChannel(GameSettings.channel);
                }

                this.state = 2;
                this.phaseStart = System.currentTimeMillis();
                return;
            case 1:
            default:
                return;
            case 2:
                // Example: a logo first shown at time t leaves on the first update at or after t +
                // 1500 ms. With askSound false the sound prompt is skipped.
                if (System.currentTimeMillis() - this.phaseStart >= 1500L) {
                    if (!GameSettings.askSound) {
                        this.state = 0;
                        this.phase = 3;
                    } else {
                        this.state = 0;
                        this.phase = 2;
                    }
                }
            }
            return;
        case 2:
            switch(this.state) {
            case 0:
                // The company logo is released once the prompt starts, because no later phase
                // draws it.
                this.companyLogo = null;
                this.state = 2;
                return;
            case 1:
            default:
                return;
            case 2:
                // Key bit 1 or 0x80 turns sound on and bit 2 turns it off. With no matching bit
                // the prompt keeps waiting, and if both kinds of key are down, the enabling check
                // wins because it is tested first.
                if ((GameFlags.keyState & 1) != 0 || (GameFlags.keyState & 0x80) != 0) {
                    IUMidletBase.soundEnabled = true;
                    this.state = 0;
                    this.phase = 3;
                } else if ((GameFlags.keyState & 2) != 0) {
                    IUMidletBase.soundEnabled = false;
                    this.state = 0;
                    this.phase = 3;
                }
            }
            return;
        case 3:
            switch(this.state) {
            case 0:
                // Same load pattern as phase 1: state 1 leaves paint blank during the load, and
                // state 2 then starts the wait for a key.
                this.state = 1;

                try {
                    if (this.titleImage == null) {
                        this.titleImage = Image.createImage("/images/logo/go.png");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                this.phaseStart = System.currentTimeMillis();
                this.state = 2;
                return;
            case 1:
            default:
                return;
            case 2:
                // Any bit in the low 20 bits of the key state counts as a press, so both 0x80 and
                // 2 continue from the title.
                if ((GameFlags.keyState & 0xfffff) != 0) {
                    // Neither switch has a case for state 3, so this screen does nothing further
                    // once GameWorld takes over.
                    this.state = 3;
                    this.releaseImages();
                    // Clearing the static reference before constructing GameWorld means this
                    // screen is not held through it during the allocation. The gc call and the
                    // short sleep then give the collector time to reclaim the released images.
                    GameFlags.currentScreen = null;
                    GameFlags.currentScreen = new GameWorld();
                    System.gc();

                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    private void releaseImages() {
        this.operatorLogo = null;
        this.companyLogo = null;
        this.titleImage = null;
        System.gc();
    }

    static {
        soundPrompt = new String[]{"\u0412\u043a\u043b\u044e\u0447\u0438\u0442\u044c \u0437\u0432\u0443\u043a?", "\u0414\u0430", "\u041d\u0435\u0442"};
    }
}
