// Stand-in for Minecraft's Random (class_5819), not the real class.
package net.minecraft;

/** Random numbers (backed by java.util.Random). */
public interface class_5819 {
    static class_5819 method_43047() {
        // Minecraft's Random.create mixes System.nanoTime with a changing counter, while this stub
        // seeds from nanoTime alone, so two calls that read the same nanoTime get the same
        // sequence.
        return standinCreate(System.nanoTime());
    }

    /** A random with a fixed seed. */
    static class_5819 standinCreate(long seed) {
        java.util.Random r = new java.util.Random(seed);
        return new class_5819() {
            @Override
            public int method_43048(int bound) {
                return r.nextInt(bound);
            }

            @Override
            public void method_43052(long s) {
                r.setSeed(s);
            }

            @Override
            public long method_43055() {
                return r.nextLong();
            }

            @Override
            public boolean method_43056() {
                return r.nextBoolean();
            }

            @Override
            public float method_43057() {
                return r.nextFloat();
            }

            @Override
            public double method_43058() {
                return r.nextDouble();
            }

            @Override
            public double method_43059() {
                return r.nextGaussian();
            }
        };
    }

    int method_43048(int bound);

    void method_43052(long seed);

    long method_43055();

    boolean method_43056();

    float method_43057();

    double method_43058();

    double method_43059();
}
