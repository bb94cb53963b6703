// Stands in for CameraX CameraInternal: c is its camera control, a() its camera info.
package z;

public final class k_2 {
    public final Control c = new Control();
    private final Info info;

    public k_2(int lensFacing) {
        info = new Info(lensFacing);
    }

    public Info a() {
        return info;
    }

    public static final class Control {
        public int flashMode;
        public f7.t0_2 focusAction;

        /** startFocusAndMetering: there is no lens to move, the action is kept. */
        public void a(f7.t0_2 action) {
            focusAction = action;
        }
    }

    public static final class Info {
        private final int lensFacing;

        Info(int lensFacing) {
            this.lensFacing = lensFacing;
        }

        /** lens facing: 0 front, 1 back */
        public int g() {
            return lensFacing;
        }
    }
}
