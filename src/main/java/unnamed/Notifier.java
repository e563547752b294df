package unnamed;

/**
 * The message line of the HUD, with the rewards listed under it.
 */
public final class Notifier {

    public static Notifier instance;
    public int grenadeCount;
    String message;
    /** First half item ids, second half amounts. */
    int[] rewards;
    /** When the message goes. */
    long until;

    /**
     * Shows the text for three seconds, without rewards. The type is the kind of message.
     */
    public final void show(String text, byte type) {
        this.message = text;
        this.rewards = null;
        // Each call restarts the three seconds and drops any rewards, so showRewards must come
        // after show.
        this.until = System.currentTimeMillis() + 3000L;
    }

    /**
     * Lists the rewards under the message; the kind says what gave them.
     */
    public final void showRewards(int kind, int[] pairs) {
        // until does not change, so the rewards show only while the last message does.
        this.rewards = pairs;
    }
}
