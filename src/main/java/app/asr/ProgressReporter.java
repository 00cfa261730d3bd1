/*
 * Forwards progress percentages to publishText on the owning AsrExecutor, clamped to 0–99 so that
 * 100% never shows. log() and onProgress() use the same prefixes BootTask publishes at 0% before
 * the model download and the runtime load.
 */
package app.asr;

public final class ProgressReporter implements ProgressListener, LogListener {

    public final AsrExecutor owner;

    public ProgressReporter(AsrExecutor asrExecutor) {
        this.owner = asrExecutor;
    }

	@Override
	public void log(int n, String detail) {
		AsrExecutor asrExecutor = this.owner;
		n = Math.max(0, Math.min(99, n));
		asrExecutor.publishText("\u6A21\u578B " + n + "%");
	}

	@Override
	public void onProgress(int n) {
		AsrExecutor asrExecutor = this.owner;
		n = Math.max(0, Math.min(99, n));
		asrExecutor.publishText("\u5E93 " + n + "%");
	}
}
