package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A text box whose lines move up through it, clipped to the box.
 */
public final class Loader {

    private String[] lines;
    private Font font;
    private int x;
    private int y;
    private int width;
    private int height;
    private int lineHeight;
    private int step;
    private int color;
    private int frameColor;
    private int delay;
    private int period;
    private byte scrollMode;
    private long startTime;
    private int offset;
    public boolean running;

    /**
     * The box is (x, y, width, height), framed in frameColor; the lines, in color, lie gap pixels
     * apart. Once started, the text rests delay ms, then moves up step pixels every period ms.
     */
    public final void setup(String[] lines, Font font, int x, int y, int width, int height, int gap, int step,
            int color, int frameColor, int delay, int period) {
        this.lines = lines;
        this.font = font;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        // Font height 16 with a gap of 4 gives 20-pixel lines.
        this.lineHeight = font.getHeight() + gap;
        this.step = step;
        this.color = color;
        this.frameColor = frameColor;
        this.delay = delay;
        this.period = period;
    }

    /**
     * Mode 1 moves the text up; mode 0 holds it still.
     */
    public final void setScrollMode(byte mode) {
        this.scrollMode = mode;
    }

    /**
     * The first line starts at the top of the box.
     */
    public final void start() {
        this.startTime = System.currentTimeMillis();
        this.offset = 0;
        this.running = true;
    }

    /**
     * Moves the text on; running turns false once the last line has left the box.
     */
    public final void scroll() {
        // Negative during the delay, and nothing moves until it turns positive.
        long moving = System.currentTimeMillis() - this.startTime - this.delay;
        if (this.scrollMode == 1 && moving > 0L) {
            // Computed from the start time rather than added on each call, so missed frames do not
            // slow the text. After 1000 ms of moving, with period 100 and step 2, the offset is
            // 20. In mode 1 the period must be above 0.
            this.offset = (int) (moving / this.period) * this.step;
        }
        // Five lines of 20 pixels end at offset 100. In mode 0 the offset stays 0, so running
        // stays true while there are lines.
        this.running = this.offset < this.lines.length * this.lineHeight;
    }

    public final void paint(Graphics g) {
        g.setColor(this.frameColor);
        // The frame lies one pixel outside the box on every side, so the clip below leaves it
        // whole.
        g.drawRect(this.x - 1, this.y - 1, this.width + 1, this.height + 1);
        g.setClip(this.x, this.y, this.width, this.height);
        g.setFont(this.font);
        g.setColor(this.color);
        for (int i = 0; i < this.lines.length; ++i) {
            int top = this.y + i * this.lineHeight - this.offset;
            // Skips lines wholly above or below the box; the clip trims lines that are partly
            // inside.
            if (top > this.y - this.lineHeight && top < this.y + this.height) {
                g.drawString(this.lines[i], this.x + (this.width >> 1), top, Graphics.HCENTER | Graphics.TOP);
            }
        }
        // Restores the full screen, not whatever clip was set before.
        g.setClip(0, 0, GameFlags.width, GameFlags.height);
    }

    public final void release() {
        // setup must run again before the next scroll or paint.
        this.lines = null;
    }
}
