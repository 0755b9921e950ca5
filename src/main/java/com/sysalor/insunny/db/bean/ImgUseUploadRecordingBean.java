/*
 * Holds one recorded upload, an id and a recordingDate held as a long, matching the id and
 * recording_date columns of the ImgUseUploadRecordingBean table.
 */
package com.sysalor.insunny.db.bean;

import java.io.Serializable;

public final class ImgUseUploadRecordingBean implements Serializable {

    public int id;

    public long recordingDate;

    public final int getId() {
        return id;
    }

    public final long getRecordingDate() {
        return recordingDate;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setRecordingDate(long recordingDate) {
        this.recordingDate = recordingDate;
    }
}
