package com.ixvafen.jibuuser.bean;

/**
 * EventBus event with the download progress of an app update: progress bytes of total bytes.
 */
public class ProgressEvent {
    public int progress;
    public int total;
    public boolean change;

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setChange(boolean change) {
        this.change = change;
    }
}
