/*
 * Carries one application entry decoded from an application information section: its control code
 * and the URL formed by joining base URL and path. As a metadata entry it reports no format and no
 * payload and does nothing with a sink, so only its fields and toString hold its data.
 */
package app.stream2;

import metadata.DialogRunnableHost;
import metadata.MetadataSink;

import app.dispatch.TextJoiner;

public final class AitDescriptor implements DialogRunnableHost {
    public final int controlCode;
    public final String url;

    public AitDescriptor(int controlCode, String url) {
        this.controlCode = controlCode;
        this.url = url;
    }

    @Override
    public final androidx.media3.common.b_2 getFormat() {
        return null;
    }

    @Override
    public final void accept(MetadataSink sink) {
    }

    @Override
    public final byte[] getPayload() {
        return null;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Ait(controlCode=");
        sb.append(this.controlCode);
        sb.append(",url=");
        return TextJoiner.join(sb, this.url, ")");
    }
}
