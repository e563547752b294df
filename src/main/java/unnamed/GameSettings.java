/*
 * Plain static switches with no logic; each holds Java's default, false or 0, until something
 * assigns it.
 */
package unnamed;

/**
 * The build's settings, which SplashScreen sets.
 */
public final class GameSettings {

    public static boolean trial;
    public static int channel;
    public static boolean channelEnabled;
    public static boolean vibrate;
    public static boolean landscape;
    public static boolean debug;
    public static boolean touchScreen;
    public static boolean askSound;
    public static int screenType;
    public static boolean demo;
    public static boolean smsBilling;
    public static boolean moreGames;
}
