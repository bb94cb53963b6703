// Stands in for CameraX CameraSelector; c is the back camera.
package z;

public final class q_2 {
    public static final q_2 c = new q_2(1);
    public final int lensFacing;

    public q_2(int lensFacing) {
        this.lensFacing = lensFacing;
    }
}
