// Shim for Aria's NormalTaskListener, which the served me.laoyuyu.aria 3.8.16 lacks: the
// superclass of the checked-in DownloadService$$DownloadListenerProxy. The served
// AptNormalTaskListener has the same callbacks and is what Aria's scheduler calls.
package com.arialyy.aria.core.scheduler;

import com.arialyy.aria.core.task.ITask;

public class NormalTaskListener<TASK extends ITask> extends AptNormalTaskListener<TASK> {
}
