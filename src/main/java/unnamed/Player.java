package unnamed;

public final class Player {

    /** x and y in world units; y grows the way the player walks with UP. */
    public final int[] position = new int[2];
    public int health = 100;

    /**
     * Health grows by amount, capped at 100 unless overMax.
     */
    public final void heal(int amount, boolean overMax) {
        // Nothing limits how low health goes: a negative amount can take it below 0.
        this.health += amount;
        if (!overMax && this.health > 100) {
            this.health = 100;
        }
    }
}
