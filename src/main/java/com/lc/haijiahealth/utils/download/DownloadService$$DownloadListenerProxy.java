/*
 * Forwards each Aria download callback for a DownloadTask straight to the DownloadService given
 * through setListener. setListener must be called before any callback arrives, since obj stays
 * null until then.
 */
package com.lc.haijiahealth.utils.download;

import com.arialyy.aria.core.scheduler.NormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class DownloadService$$DownloadListenerProxy extends NormalTaskListener<DownloadTask> {
    private DownloadService obj;

    @Override
    public void onTaskRunning(DownloadTask task) {
        obj.onTaskRunning(task);
    }

    @Override
    public void onTaskStop(DownloadTask task) {
        obj.onTaskStop(task);
    }

    @Override
    public void onTaskFail(DownloadTask task, Exception e) {
        // The exception is dropped; the service's handler receives only the task.
        obj.onTaskFail(task);
    }

    @Override
    public void onNoSupportBreakPoint(DownloadTask task) {
        obj.onNoSupportBreakPoint(task);
    }

    @Override
    public void onTaskCancel(DownloadTask task) {
        obj.onTaskCancel(task);
    }

    @Override
    public void onTaskStart(DownloadTask task) {
        obj.onTaskStart(task);
    }

    @Override
    public void onTaskComplete(DownloadTask task) {
        obj.onTaskComplete(task);
    }

    @Override
    public void setListener(Object obj) {
        // Throws ClassCastException if the object is not a DownloadService.
        this.obj = (DownloadService) obj;
    }
}
