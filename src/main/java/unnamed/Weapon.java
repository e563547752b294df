package unnamed;

public final class Weapon {

    public final String name;
    /** The item id that counts this weapon's ammo. */
    public final int ammoItem;
    /** The ammo as last read from the item counts: what the HUD shows. */
    public int ammo;

    public Weapon(String name, int ammoItem) {
        this.name = name;
        this.ammoItem = ammoItem;
    }

    public final void refreshAmmo() {
        // The ammo is a snapshot of the count and stays as it is until the next refresh.
        this.ammo = ((Game) GameHost.instance).getItemCount(this.ammoItem);
    }
}
