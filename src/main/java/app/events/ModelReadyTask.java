package app.events;

import app.asr.AsrModelManager;

/** Posted to the main thread when a speech model's download ends; tells the model listeners. */
public final class ModelReadyTask implements Runnable {
    public final boolean ready;
    public final String modelId;

    public ModelReadyTask(boolean ready, String modelId) {
        this.ready = ready;
        this.modelId = modelId;
    }

    @Override
    public void run() {
        AsrModelManager.notifyListeners();
    }
}
