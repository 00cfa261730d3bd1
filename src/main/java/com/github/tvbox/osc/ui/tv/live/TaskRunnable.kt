package com.github.tvbox.osc.ui.tv.live

// Runs the task, then schedules itself again after the delay.
internal class TaskRunnable(
    private val manager: SimpleWebSocket.TaskManager,
    private val task: Runnable,
    private val delay: Long
) : Runnable {
    /**
     * The next run is queued only after task returns. If task throws, the chain stops.
     */
    override fun run() {
        task.run()
        manager.handler.postDelayed(this, delay)
    }
}
