package unnamed;

public final class Inventory {

    public static Inventory instance;
    /**
     * The second argument is the ammo item id: pistol 5, rifle 4, sniper rifle 3.
     */
    public final Weapon pistol = new Weapon("\u041f\u0438\u0441\u0442\u043e\u043b\u0435\u0442", 5);
    public final Weapon rifle = new Weapon("AK", 4);
    public final Weapon sniperRifle = new Weapon("\u0421\u043d\u0430\u0439\u043f\u0435\u0440\u0441\u043a\u0430\u044f \u0432\u0438\u043d\u0442\u043e\u0432\u043a\u0430", 3);
    public Weapon currentWeapon = this.pistol;

    /**
     * Weapons are numbered 1 pistol, 2 rifle, 3 sniper rifle; the unlocked one is taken in hand.
     */
    public final void unlockWeapon(int i) {
        // Any number other than 2 or 3 gives the pistol.
        this.currentWeapon = i == 2 ? this.rifle : i == 3 ? this.sniperRifle : this.pistol;
        // Counts may have changed since the weapon was last read, so the ammo is read again.
        this.currentWeapon.refreshAmmo();
    }
}
