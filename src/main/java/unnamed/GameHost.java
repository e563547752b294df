package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * The game object: the player, the item counts and the progress saved in the record store.
 */
public class GameHost extends GameFlags {

    /**
     * The tests open and delete the store under this same name.
     */
    private static final String STORE = "igfps3d";
    /** Item ids run from 0 to 15. */
    private static final int ITEM_IDS = 16;
    public static GameHost instance;
    public static byte gameMode;
    public Player player;
    /** Item counts by item id. */
    int[] items = new int[ITEM_IDS];
    /** The saved progress (health, then the item counts) as read at the start or last saved. */
    public byte[] saveData;
    public boolean saveSucceeded;

    public GameHost() {
        instance = this;
        try {
            // With false, a missing store throws and is caught below, which leaves saveData null.
            RecordStore store = RecordStore.openRecordStore(STORE, false);
            try {
                // save always leaves a single record in a fresh store, so the progress is record
                // 1.
                this.saveData = store.getRecord(1);
            } finally {
                store.closeRecordStore();
            }
        } catch (RecordStoreException e) {
            // Nothing saved yet
        }
        // The splash screen is the first screen.
        currentScreen = new SplashScreen(this);
    }

    public static GameHost getInstance() {
        return instance;
    }

    public static void resetSession() {
        // Resets only the counts; the player and saveData stay.
        instance.items = new int[ITEM_IDS];
    }

    /**
     * Replaces the store's one record with the progress. A store that is in use cannot be replaced,
     * and the save throws.
     */
    public final void save() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // Layout is health, then 16 counts, 68 bytes in all; GameWorld reads them back in this
        // order.
        out.writeInt(this.player.health);
        for (int i = 0; i < this.items.length; ++i) {
            out.writeInt(this.items[i]);
        }
        byte[] data = bytes.toByteArray();
        try {
            try {
                // Recreating the store makes the new record id 1 again. Deleting a store that is
                // open throws, and the old store is kept.
                RecordStore.deleteRecordStore(STORE);
            } catch (RecordStoreNotFoundException e) {
                // The first save
            }
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            store.addRecord(data, 0, data.length);
            store.closeRecordStore();
        } catch (RecordStoreException e) {
            // On failure saveData and saveSucceeded keep their old values.
            throw new IOException(e.toString());
        }
        this.saveData = data;
        this.saveSucceeded = true;
    }

    public final void setMode(byte mode) {
        gameMode = mode;
    }
}
