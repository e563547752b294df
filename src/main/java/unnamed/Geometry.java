/*
 * Returns the straight-line distance between two x,y points as a float.
 */
package unnamed;

public final class Geometry {

    public static float distance(int[] a, int[] b) {
        float dx = a[0] - b[0];
        float dy = a[1] - b[1];
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
