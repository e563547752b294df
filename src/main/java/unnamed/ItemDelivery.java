/*
 * Drives a pickup item on each tick. A running timer holds the item back until it expires and sets
 * it available. While the item is available and flag bit 0x80 is set, it runs the base tick,
 * measures its distance to the player, and within 400 units grants a reward chosen by itemType and
 * posts a notice through Notifier. In game mode 0 the pickup is consumed by clearing its flags and
 * marker; in mode 1 it is hidden and the timer restores it, so the same item can be collected
 * again.
 */
package unnamed;

public final class ItemDelivery extends TimedTask {

    public final void onTick(GameHost host, int delta) {
        // Expiry only ever sets available to true and never clears it, so a pickup that is already
        // available stays available while no timer is running.
        if (this.timer.isActive()) {
            this.timer.update();
            if (this.timer.isExpired()) {
                this.available = true;
            }
        }

        if (this.available) {
            if ((this.flags & 0x80L) != 0L) {
                // The base tick runs only for an available pickup with bit 0x80 set, so hidden or
                // consumed pickups skip it entirely.
                super.onTick(host, delta);
                float distance = Geometry.distance(this.position, GameHost.instance.player.position);
                // Picked up once the player comes within range
                if (distance < 400.0F) {
                    if (GameHost.gameMode == 0) {
                        this.collected = true;
                        this.available = false;
                        // Clearing 0x80 closes the gate above, so a consumed pickup is not granted
                        // again; after the last mask, bit 0x2000000000 is the only bit that can
                        // still be set.
                        this.flags &= ~0x80L;
                        this.flags &= ~9L;
                        this.flags &= 0x2000000000L;
                        this.marker.clear();
                    } else if (GameHost.gameMode == 1) {
                        // Becomes available again after 30 seconds
                        this.available = false;
                        this.timer.start(30000L);
                    }

                    // The grant runs for every game mode; only the consume-or-respawn step above
                    // depends on gameMode. Each case returns straight after its grant.
                    switch(this.itemType) {
                    case 0:
                        GameHost.instance.player.heal(this.amount, false);
                        Notifier.instance.show("\u041f\u043e\u043b\u0443\u0447\u0435\u043d\u0430 \u0430\u043f\u0442\u0435\u0447\u043a\u0430", (byte)1);
                        return;
                    case 1:
                        Notifier.instance.show("\u041f\u043e\u043b\u0443\u0447\u0435\u043d\u044b \u0433\u0440\u0430\u043d\u0430\u0442\u044b", (byte)1);
                        ((Game)GameHost.instance).addItem(1, this.amount);
                        // The count is read back from Game after the add, so the notice holds the
                        // running total rather than only this pickup's amount.
                        Notifier.instance.grenadeCount = ((Game)GameHost.instance).getItemCount(1);
                        return;
                    case 2:
                        Notifier.instance.show("\u041f\u043e\u043b\u0443\u0447\u0435\u043d\u044b \u043f\u0443\u043b\u0438 \u043a \u043f\u0438\u0441\u0442\u043e\u043b\u0435\u0442\u0443", (byte)1);
                        ((Game)GameHost.instance).addItem(5, this.amount);
                        // Cases 2 to 4 add items 5, 4 and 3 respectively, and each one refreshes
                        // ammo only when the matching weapon is the one currently selected.
                        if (Inventory.instance.pistol == Inventory.instance.currentWeapon) {
                            Inventory.instance.currentWeapon.refreshAmmo();
                        }
                        return;
                    case 3:
                        Notifier.instance.show("\u041f\u043e\u043b\u0443\u0447\u0435\u043d\u044b \u043f\u0443\u043b\u0438 \u043a AK", (byte)1);
                        ((Game)GameHost.instance).addItem(4, this.amount);
                        if (Inventory.instance.rifle == Inventory.instance.currentWeapon) {
                            Inventory.instance.currentWeapon.refreshAmmo();
                        }
                        return;
                    case 4:
                        Notifier.instance.show("\u041f\u043e\u043b\u0443\u0447\u0435\u043d\u044b \u043f\u0443\u043b\u0438 \u043a \u0441\u043d\u0430\u0439\u043f\u0435\u0440\u0441\u043a\u043e\u0439 \u0432\u0438\u043d\u0442\u043e\u0432\u043a\u0435", (byte)1);
                        ((Game)GameHost.instance).addItem(3, this.amount);
                        if (Inventory.instance.sniperRifle == Inventory.instance.currentWeapon) {
                            Inventory.instance.currentWeapon.refreshAmmo();
                        }
                        return;
                    case 5:
                        Notifier.instance.show("\u041f\u043e\u043b\u0443\u0447\u0435\u043d \u043a\u043b\u044e\u0447", (byte)1);
                        ((Game)GameHost.instance).addItem(7, 1);
                        // First half: item ids, second half: amounts
                        int[] keyRewards = new int[]{3, 4, 5, 6, 1, 10, 5, 1};
                        Notifier.instance.showRewards(1, keyRewards);

                        // Pairs index i with index i + 4: item 3 gets 1, item 4 gets 10, item 5
                        // gets 5 and item 6 gets 1, added on top of item 7 above.
                        for(int index = 0; index < 4; ++index) {
                            ((Game)GameHost.instance).addItem(keyRewards[index], keyRewards[index + 4]);
                        }

                        return;
                    case 6:
                        Notifier.instance.show("\u041f\u043e\u043b\u0443\u0447\u0435\u043d AK", (byte)1);
                        // This case both unlocks weapon 2 in the inventory and adds item 15, while
                        // case 7 only adds item 0.
                        Inventory.instance.unlockWeapon(2);
                        ((Game)GameHost.instance).addItem(15, 1);
                        return;
                    case 7:
                        Notifier.instance.show("\u041f\u043e\u043b\u0443\u0447\u0435\u043d\u0430 \u0441\u043d\u0430\u0439\u043f\u0435\u0440\u0441\u043a\u0430\u044f \u0432\u0438\u043d\u0442\u043e\u0432\u043a\u0430", (byte)1);
                        ((Game)GameHost.instance).addItem(0, 1);
                        return;
                    case 8:
                        Notifier.instance.show("\u041f\u043e\u043b\u0443\u0447\u0435\u043d\u0430 \u0441\u0435\u043a\u0440\u0435\u0442\u043d\u0430\u044f \u043a\u0430\u0440\u0442\u043e\u0447\u043a\u0430", (byte)1);
                        ((Game)GameHost.instance).addItem(2, 1);
                        // First half: item ids, second half: amounts
                        int[] cardRewards = new int[]{3, 4, 5, 6, 8, 9, 3, 30, 20, 1, 10, 5};
                        Notifier.instance.showRewards(2, cardRewards);

                        // Pairs index i with index i + 6: items 3, 4, 5, 6, 8 and 9 receive 3, 30,
                        // 20, 1, 10 and 5. This last case has no return and leaves the switch at
                        // the end of the method.
                        for(int index = 0; index < 6; ++index) {
                            ((Game)GameHost.instance).addItem(cardRewards[index], cardRewards[index + 6]);
                        }
                    }
                }

            }
        }
    }

    public final void onReset() {
        // Delegates to the base reset only; collected, available and the timer are not touched
        // here.
        super.onReset();
    }
}
