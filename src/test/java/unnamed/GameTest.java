/*
 * Drives the whole game from JUnit. The first start launches the MIDlet in a headless emulator and
 * later ones re-create it. Keys are pressed by setting keyState bits and polling until the loop
 * has consumed them. start, press and waitFor underlie startWorld, choose and stepTo, which move
 * through splash, world and menu. State sits in statics shared with the running MIDlet, so
 * gameMode and the record store are reset between tests.
 */
package unnamed;

import com.gardelin.engine.framework.IUMidletBase;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import junit.framework.TestCase;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.ui.MessageListener;
import org.microemu.app.ui.Message;

/**
 * Each test starts the real game in headless MicroEmulator and plays it through its key bits.
 */
public class GameTest extends TestCase {

    /**
     * Bits as GameFlags.keyPressed sets them; the world ignores STAR, so pressing it there just
     * lets one frame pass.
     */
    private static final int LEFT_SOFT = 1, RIGHT_SOFT = 2, UP = 4, DOWN = 8, FIRE = 0x80, STAR = 0x40000;
    /**
     * The first start launches the emulator, and later starts re-initialise the MIDlet inside it.
     */
    private static boolean hostStarted;

    /** Starts the MIDlet afresh, as the host starts it, on a phone with no save unless kept. */
    private static void start(boolean keepSave) throws Exception {
        // gameMode is static and outlives a restart, so a test that flipped it would leak into the
        // next.
        GameHost.gameMode = 0;
        if (!hostStarted) {
            hostStarted = true;
            // Record stores are kept in memory, and the system class loader makes the MIDlet's
            // statics the same ones the test reads.
            Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory",
                    "com.gardelin.game.framework.IGFps3DMidlet"});
        } else {
            if (!keepSave) {
                try {
                    // Without this, a save from an earlier test would be loaded by the next
                    // GameWorld.
                    RecordStore.deleteRecordStore("igfps3d");
                } catch (RecordStoreException e) {
                    // Nothing saved
                }
            }
            ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        }
        Thread.sleep(100L);
    }

    /** Sets a key bit and waits for the update that sees it. */
    private static void press(int bit) throws Exception {
        // The loop clears only bits it snapshotted before an update, so the bit turning 0 proves
        // that one update saw it; 400 polls of 5 ms allow about 2 s.
        GameFlags.keyState |= bit;
        for (int i = 0; (GameFlags.keyState & bit) != 0; ++i) {
            assertTrue("the loop stopped", i < 400);
            Thread.sleep(5L);
        }
    }

    private static void waitFor(Class screen, int seconds) throws Exception {
        for (int i = 0; !screen.isInstance(GameFlags.currentScreen); ++i) {
            // About seconds * 100 polls of 10 ms; the message names the screen actually shown.
            assertTrue("no " + screen.getName() + " but " + GameFlags.currentScreen, i < seconds * 100);
            Thread.sleep(10L);
        }
    }

    private static void waitForMenu() throws Exception {
        // The menu class is package-private elsewhere, so its class is taken from a fresh
        // instance.
        waitFor(IUMidletBase.engine.createScreen(0).getClass(), 3);
    }

    /** Starts the game and answers the splash screens with the left soft key. */
    private static GameWorld startWorld(boolean keepSave) throws Exception {
        start(keepSave);
        for (int i = 0; !(GameFlags.currentScreen instanceof GameWorld); ++i) {
            assertTrue(i < 100);
            // Each press waits one frame, and 100 presses bound the splash screens.
            press(LEFT_SOFT);
        }
        return (GameWorld) GameFlags.currentScreen;
    }

    /** From the world: opens the menu and chooses its entry with that index. */
    private static void choose(int entry) throws Exception {
        // Right soft pauses the world into a newly made menu, so the selection starts at entry 0
        // and one DOWN per index reaches the entry.
        press(RIGHT_SOFT);
        waitForMenu();
        for (int i = 0; i < entry; ++i) {
            press(DOWN);
        }
        press(FIRE);
    }

    private static void stepTo(int y) throws Exception {
        // Puts the player at y directly, then waits one frame so every item ticks there; items lie
        // at y 1000 to 9000.
        GameHost.instance.player.position[1] = y;
        press(STAR);
    }

    private static Game game() {
        return (Game) GameHost.instance;
    }

    public void testStartRunsTheLoopAndASecondStartAppNothingMore() throws Exception {
        start(false);
        GameHost game = GameHost.instance;
        assertTrue(GameFlags.currentScreen instanceof SplashScreen);
        assertSame(game, Display.getDisplay(IUMidletBase.engine).getCurrent());
        press(STAR);
        assertTrue(IUMidletBase.engine.isCopyrightShown());
        // A second startApp, as a host sends on resume, must not build a new game object.
        MIDletBridge.getMIDletAccess().startApp();
        press(STAR);
        assertSame(game, GameHost.instance);
    }

    public void testSoundQuestionWaitsForItsKeysThenTheTitleForAnyKey() throws Exception {
        start(false);
        IUMidletBase.soundEnabled = false;
        Thread.sleep(2500L);
        // Digits 0 and 9 must not answer the sound question, and FIRE answers yes.
        press(0x100);
        press(0x100 << 9);
        press(FIRE);
        assertTrue(IUMidletBase.soundEnabled);
        Thread.sleep(200L);
        press(STAR);
        waitFor(GameWorld.class, 1);

        start(false);
        Thread.sleep(2500L);
        // Right soft answers no; the title still shows afterwards, and digit 5 leaves it.
        press(RIGHT_SOFT);
        assertFalse(IUMidletBase.soundEnabled);
        Thread.sleep(200L);
        assertTrue(GameFlags.currentScreen instanceof SplashScreen);
        press(0x100 << 5);
        waitFor(GameWorld.class, 1);
    }

    public void testWalkingOntoEachItemGivesItsReward() throws Exception {
        GameWorld world = startWorld(false);
        GameHost.instance.player.health = 50;
        // 100 steps of 100 units put the player at y 10000, past all nine items.
        for (int i = 0; i < 100; ++i) {
            press(UP);
        }
        // 50 plus the first item's 25.
        assertEquals(75, GameHost.instance.player.health);
        assertEquals(3, Notifier.instance.grenadeCount);
        // Expected totals for item ids 0 to 15, written as sums where several items add to one id.
        int[] counts = {1, 3, 1, 5 + 1 + 3, 30 + 10 + 30, 12 + 5 + 20, 1 + 1, 1, 10, 5, 0, 0, 0, 0, 0, 1};
        for (int id = 0; id < counts.length; ++id) {
            assertEquals("item " + id, counts[id], game().getItemCount(id));
        }
        // The ammo in hand is read after it was added
        assertEquals(12, Inventory.instance.pistol.ammo);
        assertSame(Inventory.instance.rifle, Inventory.instance.currentWeapon);
        assertEquals(30 + 10, Inventory.instance.rifle.ammo);
        assertEquals("\u041f\u043e\u043b\u0443\u0447\u0435\u043d\u0430 \u0441\u0435\u043a\u0440\u0435\u0442\u043d\u0430\u044f \u043a\u0430\u0440\u0442\u043e\u0447\u043a\u0430", Notifier.instance.message);
        // Six pairs, with ids in the first half and amounts in the second.
        assertEquals(12, Notifier.instance.rewards.length);
        for (int i = 0; i < world.items.length; ++i) {
            assertTrue(world.items[i].collected);
            assertFalse(world.items[i].marker.shown);
        }
    }

    public void testModeOneBringsAnItemBackAfter30sAndItemsOutOfRangeStay() throws Exception {
        GameWorld world = startWorld(false);
        // Entry 2 flips the mode to 1 and the menu stays, so two UPs go from entry 2 back to 0 and
        // FIRE returns to the kept world.
        choose(2);
        assertEquals(1, GameHost.gameMode);
        press(UP);
        press(UP);
        press(FIRE);
        assertSame(world, GameFlags.currentScreen);

        ItemDelivery medkit = world.items[0];
        stepTo(1000);
        assertFalse(medkit.available);
        assertFalse(medkit.collected);
        stepTo(0);
        assertFalse(medkit.available);
        // Moves the timer's end 30 s back so the next tick finds it expired without waiting.
        medkit.timer.end -= 30000L;
        press(STAR);
        assertTrue(medkit.available);
        assertTrue(medkit.marker.shown);

        // 400 units short of item 1 at 2000 is out of range, so nothing is taken.
        stepTo(2000 - 400);
        assertTrue(world.items[1].available);
        assertEquals(0, game().getItemCount(1));
    }

    public void testNewGameStartsAfreshWithTheStoryThenTheMenu() throws Exception {
        GameWorld world = startWorld(false);
        stepTo(2000);
        assertEquals(3, game().getItemCount(1));
        choose(1);
        waitFor(WarningScreen.class, 1);
        // New game clears the counts before the story shows.
        assertEquals(0, game().getItemCount(1));
        Thread.sleep(3000L);
        assertTrue(GameFlags.currentScreen instanceof WarningScreen);
        // The story runs long, so this allows up to 90 s for it to reach the menu.
        waitFor(IUMidletBase.engine.createScreen(0).getClass(), 90);
        press(FIRE);
        assertTrue(GameFlags.currentScreen instanceof GameWorld);
        assertNotSame(world, GameFlags.currentScreen);
        assertTrue(((GameWorld) GameFlags.currentScreen).items[1].available);
    }

    public void testRightSoftKeySkipsTheStory() throws Exception {
        startWorld(false);
        choose(1);
        waitFor(WarningScreen.class, 1);
        Thread.sleep(200L);
        press(RIGHT_SOFT);
        waitForMenu();
    }

    public void testPauseAppAndAHiddenCanvasShowTheMenuAndPlayGoesBack() throws Exception {
        GameWorld world = startWorld(false);
        // Pausing the app shows the menu, and entry 0 returns to the same world.
        MIDletBridge.getMIDletAccess().pauseApp();
        waitForMenu();
        press(FIRE);
        assertSame(world, GameFlags.currentScreen);

        Display display = Display.getDisplay(IUMidletBase.engine);
        // Showing another displayable hides the canvas, whose hideNotify sends event 0, and the
        // menu is expected.
        display.setCurrent(new Form(""));
        waitForMenu();
        display.setCurrent(GameHost.instance);
        press(FIRE);
        assertSame(world, GameFlags.currentScreen);
    }

    public void testSaveThenExitAndARestartContinues() throws Exception {
        startWorld(false);
        stepTo(2000);
        // Health 60 and 3 of item 1 are what the save must carry.
        GameHost.instance.player.health = 60;
        choose(3);
        Alert alert = (Alert) Display.getDisplay(IUMidletBase.engine).getCurrent();
        assertEquals("\u0418\u0433\u0440\u0430 \u0441\u043e\u0445\u0440\u0430\u043d\u0435\u043d\u0430", alert.getString());
        assertTrue(GameHost.instance.saveSucceeded);

        // The alert replaced the canvas while the menu stays current with entry 3 selected, so two
        // DOWNs reach entry 5, which quits.
        Display.getDisplay(IUMidletBase.engine).setCurrent(GameHost.instance);
        press(DOWN);
        press(DOWN);
        press(FIRE);
        assertNotSame(IUMidletBase.engine, MIDletBridge.getCurrentMIDlet());

        // Restarting with the store kept makes GameWorld load health and counts from it.
        startWorld(true);
        assertEquals(60, GameHost.instance.player.health);
        assertEquals(3, game().getItemCount(1));
        assertEquals(3, Notifier.instance.grenadeCount);
    }

    public void testSaveFailsWhileTheStoreIsInUse() throws Exception {
        startWorld(false);
        // Holding the store open makes the save's delete fail.
        RecordStore store = RecordStore.openRecordStore("igfps3d", true);
        try {
            choose(3);
            Alert alert = (Alert) Display.getDisplay(IUMidletBase.engine).getCurrent();
            assertEquals("\u041e\u0448\u0438\u0431\u043a\u0430 \u0441\u043e\u0445\u0440\u0430\u043d\u0435\u043d\u0438\u044f", alert.getString());
            assertFalse(GameHost.instance.saveSucceeded);
        } finally {
            // Closing it lets later tests delete the store.
            store.closeRecordStore();
        }
    }

    public void testWebsiteAsksTheHostToOpenTheChannelAddressThenQuits() throws Exception {
        final StringBuffer asked = new StringBuffer();
        // Collects the text of each message the emulator reports.
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable throwable) {
                asked.append(text);
            }
        });
        startWorld(false);
        choose(4);
        for (int i = 0; asked.length() == 0 && i < 200; ++i) {
            Thread.sleep(10L);
        }
        // The request's text must end with a space and the expected address.
        assertTrue(asked.toString(), asked.toString().endsWith(" http://forum.example/index.php?tid=120997"));
        assertNotSame(IUMidletBase.engine, MIDletBridge.getCurrentMIDlet());
    }
}
