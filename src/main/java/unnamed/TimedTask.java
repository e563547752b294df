package unnamed;

/**
 * The base of the world's items: flags, a position, a timer and a marker on the map.
 */
public abstract class TimedTask {

    public long flags;
    public boolean available;
    public boolean collected;
    public final int[] position = new int[2];
    public final Timer timer = new Timer();
    public final Marker marker = new Marker();
    public int itemType;
    public int amount;

    /**
     * Called each frame while the item is available; the base has nothing to do.
     */
    public void onTick(GameHost host, int delta) {
    }

    /**
     * Back to the first state: available, not collected, no timer running, shown on the map.
     */
    public void onReset() {
        this.available = true;
        this.collected = false;
        this.timer.active = false;
        // All four fields are reset together.
        this.marker.shown = true;
    }

    /**
     * A one-shot timer on the system clock.
     */
    public static final class Timer {

        long end;
        boolean active;

        public final void start(long ms) {
            // The end is an absolute clock time, so moving end moves the expiry.
            this.end = System.currentTimeMillis() + ms;
            this.active = true;
        }

        /**
         * Stops the timer once it has expired.
         */
        public final void update() {
            // Only clears active; isExpired stays true afterwards.
            if (this.isExpired()) {
                this.active = false;
            }
        }

        public final boolean isActive() {
            return this.active;
        }

        public final boolean isExpired() {
            // A timer that was never started has end 0, so it counts as expired.
            return System.currentTimeMillis() >= this.end;
        }
    }

    /**
     * The item's mark on the map.
     */
    public static final class Marker {

        boolean shown;

        public final void clear() {
            // Only hides the mark; available and collected stay as they are.
            this.shown = false;
        }
    }
}
