package org.tensorflow.lite;

import java.nio.ByteBuffer;

/**
 * Stand-in for TensorFlow Lite's Interpreter (org.tensorflow:tensorflow-lite), with only the members
 * app.segment calls. ML segmentation is not rebuilt: run() takes the input and leaves the output as
 * it is (a direct buffer starts zeroed, so every pixel reads as class 0, the transparent background).
 */
public final class Interpreter implements AutoCloseable {

    /** Interpreter settings; none are used here. */
    public static class Options {
        public Options() {
        }
    }

    private final ByteBuffer model;

    public Interpreter(ByteBuffer model, Options options) {
        if (model == null) throw new IllegalArgumentException("model is null");
        this.model = model;
    }

    public void run(Object input, Object output) {
        if (input == null || output == null) throw new IllegalArgumentException("input and output must not be null");
    }

    @Override
    public void close() {
    }
}
