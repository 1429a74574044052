// Stand-in for the TakePhoto library (com.jph.takephoto): one picked or captured image.
package com.jph.takephoto.model;

public class TImage {

    private final String originalPath;
    private String compressPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    /** The image as picked or captured, as a local file. */
    public String getOriginalPath() {
        return originalPath;
    }

    /** The compressed JPEG file. */
    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
