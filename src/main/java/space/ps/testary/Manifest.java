/*
 * Holds the app's C2D_MESSAGE permission name as a compile-time constant.
 */
package space.ps.testary;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "space.ps.testary.permission.C2D_MESSAGE";
    }
}
