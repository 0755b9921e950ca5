package app.warmup;

/**
 * Warm-up counters. GLImageFragment calls prepare when it is built, BundleWorker calls warmUp, and
 * CounterResetRunnable zeroes one counter and mirrors it into its slot of counters (A to 0, B to 1,
 * D to 3, E to 4).
 */
public final class ResourceWarmer {
    public static int counterA;
    public static int counterB;
    public static int counterD;
    public static int counterE;
    public static int[] counters = new int[5];

    private ResourceWarmer() {
    }

    /** Starts from zero: every counter and its slot are cleared. */
    public static synchronized void prepare() {
        counterA = counterB = counterD = counterE = 0;
        counters[0] = counters[1] = counters[3] = counters[4] = 0;
    }

    /** Counts one warm-up pass on every counter and mirrors the new values into their slots. */
    public static synchronized void warmUp() {
        counters[0] = ++counterA;
        counters[1] = ++counterB;
        counters[3] = ++counterD;
        counters[4] = ++counterE;
    }
}
