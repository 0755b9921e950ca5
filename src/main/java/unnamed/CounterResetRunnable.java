/*
 * Zeroes one of the static counters in ResourceWarmer, chosen by mode, and copies the new value
 * into a slot of ResourceWarmer.counters. Mode 0 writes slot 0, mode 1 slot 1, mode 2 slot 3 and
 * mode 3 slot 4, so slot 2 is never written here.
 */
package unnamed;

import app.warmup.ResourceWarmer;

public final class CounterResetRunnable implements Runnable {

  /**
   * Set once at construction; selects which counter run resets.
   */
  public final int mode;
  public final Object target;

  public CounterResetRunnable(int i, Object obj) {
    mode = i;
    target = obj;
  }

  // Resets one counter and mirrors the new value into the counters array
  public final void run() {
    switch (mode) {
      case 0: {
        // The field is zeroed first and then read back, so counters[0] holds 0 after the run.
        ResourceWarmer.counterA = 0;
        int[] counters = ResourceWarmer.counters;
        counters[0] = ResourceWarmer.counterA;
        if (ResourceWarmer.counterA != 0) {
          if (ResourceWarmer.counterB != 0) {
            if (ResourceWarmer.counterD != 0) {
              int e = ResourceWarmer.counterE;
            }
          }
        }
        break;
      }
      case 1: {
        ResourceWarmer.counterB = 0;
        int[] counters = ResourceWarmer.counters;
        counters[1] = ResourceWarmer.counterB;
        if (ResourceWarmer.counterA != 0) {
          if (ResourceWarmer.counterB != 0) {
            if (ResourceWarmer.counterD != 0) {
              int e = ResourceWarmer.counterE;
            }
          }
        }
        break;
      }
      case 2: {
        ResourceWarmer.counterD = 0;
        int[] counters = ResourceWarmer.counters;
        // Mode 2 resets counterD and writes index 3, skipping index 2.
        counters[3] = ResourceWarmer.counterD;
        if (ResourceWarmer.counterA != 0) {
          if (ResourceWarmer.counterB != 0) {
            if (ResourceWarmer.counterD != 0) {
              int e = ResourceWarmer.counterE;
            }
          }
        }
        break;
      }
      case 3: {
        ResourceWarmer.counterE = 0;
        int[] counters = ResourceWarmer.counters;
        // Needs ResourceWarmer.counters to hold at least five entries; a shorter array throws
        // ArrayIndexOutOfBoundsException here.
        counters[4] = ResourceWarmer.counterE;
        if (ResourceWarmer.counterA != 0) {
          if (ResourceWarmer.counterB != 0) {
            if (ResourceWarmer.counterD != 0) {
              int e = ResourceWarmer.counterE;
            }
          }
        }
        break;
      }
      default:
        // Any mode outside 0 to 3 throws NullPointerException.
        throw null;
    }
  }
}
