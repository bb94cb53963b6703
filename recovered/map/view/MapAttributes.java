/*
 * Holds one shared static array of 27 attribute resource ids in ascending numeric order; every
 * reader sees the same array instance.
 */
package map.view;

/** Attribute resource ids. */
public abstract class MapAttributes {
    public static final int[] mapAttributes = {2130968633, 2130968658, 2130968745, 2130968746, 2130968747,
            2130968748, 2130968749, 2130968750, 2130968751, 2130969264, 2130969265, 2130969266, 2130969267,
            2130969365, 2130969370, 2130969371, 2130969372, 2130970056, 2130970057, 2130970058, 2130970059,
            2130970060, 2130970061, 2130970062, 2130970063, 2130970071, 2130970109};
}
