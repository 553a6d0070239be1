/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package ir.quarizo.nahiyehmoghadaseh;

public final class Manifest {
  public static final class permission {
    public static final java.lang.String C2D_MESSAGE="ir.quarizo.nahiyehmoghadaseh.permission.C2D_MESSAGE";
  }
}
