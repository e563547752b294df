/*
 * Shows scrolling intro text before play. A Loader is laid out from the shared SplashScreen screen
 * size and font, update() advances it each tick, and paint() draws it with a skip label. When the
 * text stops running or key bit 2 is pressed, the loader is released and the engine's screen 0
 * replaces this one as GameFlags.currentScreen. The constructor reads SplashScreen's statics, so a
 * SplashScreen must have been built first.
 */
package unnamed;

import com.gardelin.engine.framework.IUMidletBase;

import javax.microedition.lcdui.Graphics;

public final class WarningScreen extends Screen {

    /**
     * Owned by this screen and set to null once it has been released in state 3.
     */
    private Loader text = new Loader();
    /**
     * One array entry per display line, handed to the loader unchanged.
     */
    private static String[] introLines = new String[]{"\u041f\u0440\u0430\u0432\u0438\u0442\u0435\u043b\u044c\u0441\u0442\u0432\u043e\u043c \u0421\u0428\u0410 \u0431\u044b\u043b\u043e",
            "\u043f\u043e\u043b\u0443\u0447\u0435\u043d\u043e \u043f\u0438\u0441\u044c\u043c\u043e \u0441",
            "\u0442\u0440\u0435\u0431\u043e\u0432\u0430\u043d\u0438\u044f\u043c\u0438 \u043e \u043f\u0435\u0440\u0435\u0434\u0430\u0447\u0438",
            "\u043f\u043e\u043b\u0438\u0442\u0438\u0447\u0435\u0441\u043a\u043e\u0439 \u0432\u043b\u0430\u0441\u0442\u0438 \u0432",
            "\u0441\u0442\u0440\u0430\u043d\u0435 \u043c\u043e\u0449\u043d\u0435\u0439\u0448\u0435\u0439",
            "\u0442\u0435\u0440\u0440\u043e\u0440\u0438\u0441\u0442\u0438\u0447\u0435\u0441\u043a\u043e\u0439",
            "\u043e\u0440\u0433\u0430\u043d\u0438\u0437\u0430\u0446\u0438\u0438, \u0432 \u043f\u0440\u043e\u0442\u0438\u0432\u043d\u043e\u043c",
            "\u0441\u043b\u0443\u0447\u0430\u0435 \u0431\u0443\u0434\u0435\u0442 \u043d\u0430\u043d\u0435\u0441\u0435\u043d",
            "\u0445\u0438\u043c\u0438\u0447\u0435\u0441\u043a\u0438\u0439 \u0438",
            "\u0431\u0438\u043e\u043b\u043e\u0433\u0438\u0447\u0435\u0441\u043a\u0438\u0439 \u0443\u0434\u0430\u0440 \u0440\u0430\u043a\u0435\u0442\u043e\u0439",
            "\u0441\u0440\u0435\u0434\u043d\u0435\u0439 \u0434\u0430\u043b\u044c\u043d\u043e\u0441\u0442\u0438, \u043a\u043e\u0442\u043e\u0440\u0443\u044e",
            "\u0442\u0435\u0440\u0440\u043e\u0440\u0438\u0441\u0442\u0430\u043c \u0443\u0434\u0430\u043b\u043e\u0441\u044c",
            "\u0434\u043e\u0441\u0442\u0430\u0442\u044c \u043d\u0430 \u0447\u0435\u0440\u043d\u043e\u043c \u0440\u044b\u043d\u043a\u0435",
            "\u0442\u0435\u0440\u0440\u0438\u0442\u043e\u0440\u0438\u0438 \u0431\u044b\u0432\u0448\u0435\u0433\u043e \u0421\u0421\u0421\u0420.",
            "\u041f\u043e\u0434 \u0443\u0433\u0440\u043e\u0437\u043e\u0439 \u043e\u043a\u0430\u0437\u0430\u043b\u0430\u0441\u044c \u0436\u0438\u0437\u043d\u044c",
            "10 \u043c\u0438\u043b\u043b\u0438\u043e\u043d\u043e\u0432 \u0447\u0435\u043b\u043e\u0432\u0435\u043a.",
            "\u0414\u043e \u0437\u0430\u043f\u0443\u0441\u043a\u0430 \u0440\u0430\u043a\u0435\u0442\u044b \u043e\u0441\u0442\u0430\u043b\u043e\u0441\u044c",
            "\u043c\u0435\u043d\u0435\u0435 4 \u0447\u0430\u0441\u043e\u0432...",
            "\u0412 \u0446\u0435\u043b\u044f\u0445 \u0443\u0440\u0435\u0433\u0443\u043b\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u044f",
            "\u0441\u043b\u043e\u0436\u0438\u0432\u0448\u0435\u0433\u043e\u0441\u044f \u043a\u0440\u0438\u0437\u0438\u0441\u0430,",
            "\u0431\u044b\u043b \u0441\u043e\u0437\u0434\u0430\u043d \u0441\u043f\u0435\u0446\u0438\u0430\u043b\u044c\u043d\u044b\u0439",
            "\u043e\u0442\u0434\u0435\u043b \"\u041a\", \u043a \u043a\u043e\u0442\u043e\u0440\u043e\u043c\u0443 \u044f",
            "\u043f\u0440\u0438\u043d\u0430\u0434\u043b\u0435\u0436\u0443. \u0421\u043f\u0435\u0446\u0441\u043b\u0443\u0436\u0431\u0430\u043c",
            "\u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043e\u0431\u043d\u0430\u0440\u0443\u0436\u0438\u0442\u044c \u0431\u0430\u0437\u0443",
            "\u0432\u0440\u0430\u0433\u0430 \u0438 \u044f \u0431\u044b\u043b \u0437\u0430\u0431\u0440\u043e\u0448\u0435\u043d",
            "\u0434\u043b\u044f \u043b\u0438\u043a\u0432\u0438\u0434\u0430\u0446\u0438\u0438 \u0443\u0433\u0440\u043e\u0437\u044b..."};
    private static String skipLabel = "\u041f\u0440\u043e\u043f\u0443\u0441\u0442\u0438\u0442\u044c";

    public WarningScreen() {
        // The text box is inset by a fifth of the screen on the left and the top and spans three
        // fifths of each side; on the 240x320 layout that gives x 48, y 64, width 144 and height
        // 192.
        this.text.setup(introLines, SplashScreen.smallFont, SplashScreen.screenWidth / 5, SplashScreen.screenHeight / 5, SplashScreen.screenWidth * 3 / 5, SplashScreen.screenHeight * 3 / 5, 5, 1, 65280, 65280, 200, 100);
        this.text.setScrollMode((byte)1);
        // The loader is set up and started before the first update, because state 2 reads its
        // running flag on the very first tick.
        this.text.start();
    }

    public final void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, SplashScreen.screenWidth, SplashScreen.screenHeight);
        // The loader is drawn only in state 2, so once state 3 sets it to null, paint draws only
        // the black background.
        if (this.state == 2) {
            this.text.paint(g);
            g.setFont(SplashScreen.smallFont);
            g.setColor(16768426);
            // Uses the same bottom-right corner and the same key bit 2 that SplashScreen uses for
            // its second sound prompt answer.
            g.drawString(skipLabel, SplashScreen.screenWidth, SplashScreen.screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
        }

    }

    public final void update() {
        switch(this.state) {
        case 0:
            // State 0 lasts one tick, so the first frame is a plain black screen before the text
            // appears.
            this.state = 2;
            return;
        case 1:
        default:
            return;
        case 2:
            // Scroll until the text ends or the skip key is pressed
            if ((GameFlags.keyState & 2) != 0) {
                // Cleanup waits for the next update; in the meantime paint only clears the screen,
                // because state is no longer 2.
                this.state = 3;
            } else if (!this.text.running) {
                this.state = 3;
            } else {
                this.text.scroll();
            }
            return;
        case 3:
            // The loader is released before its reference is dropped, and the next screen comes
            // from the engine factory with id 0.
            this.text.release();
            this.text = null;
            GameFlags.currentScreen = IUMidletBase.engine.createScreen(0);
        }
    }
}
