// Stand-in for the TakePhoto library (com.jph.takephoto): limits for compressing taken images.
package com.jph.takephoto.compress;

public class CompressConfig {

    /** Largest file size in bytes. */
    private int maxSize;
    /** Largest width or height in pixels. */
    private int maxPixel;

    public int getMaxSize() {
        return maxSize;
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
