package androidx.appcompat.app;

import android.content.Context;

import app.asr.AsrModelManager;
import app.asr.ModelCatalog;
import app.asr.ModelInfo;

/**
 * Background step run on its own thread, chosen by kind: 4 loads the speech model catalog and
 * fills the ready-model cache, so the model lists open without checking files.
 */
public final class p_2 implements Runnable {
    public final Context context;
    public final int kind;

    public p_2(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4: {
                try {
                    ModelCatalog.load(context);
                    for (ModelInfo model : ModelCatalog.getModels()) {
                        if (model != null) {
                            AsrModelManager.isReadyCached(context, model.id);
                        }
                    }
                } catch (Throwable ignored) {
                }
                return;
            }
            default:
                return;
        }
    }
}
