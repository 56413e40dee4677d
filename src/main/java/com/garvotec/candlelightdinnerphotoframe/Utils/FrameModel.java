/*
 * Pairs a thumbnail resource id, shown by FrameAdapter, with a frame resource id returned by
 * getFrmId.
 */
package com.garvotec.candlelightdinnerphotoframe.Utils;

public class FrameModel {
    private int thumbId, frameId;

    public FrameModel(int thumbId, int frameId) {
        this.thumbId = thumbId;
        this.frameId = frameId;
    }

    public int getThumbId() {
        return thumbId;
    }

    public int getFrmId() {
        return frameId;
    }
}
