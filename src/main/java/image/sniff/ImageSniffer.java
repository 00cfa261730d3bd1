/*
 * Wraps one image extractor chosen at construction and forwards init, sniff, read and seek to it.
 * The two-argument constructor picks a PNG or BMP single-sample extractor from the type. The flags
 * constructor fixes the type at 2 and picks either a single-sample JPEG extractor or a full
 * JpegExtractor. The type field later decides whether release reaches the delegate.
 */
package image.sniff;

import com.google.common.collect.I_2;
import com.google.common.collect.L_2;
import com.google.common.collect.j0_2;

import java.io.IOException;
import java.util.List;

import extractor.DownloadRunnable;
import extractor.SingleSampleExtractor;
import extractor.BaseExtractor;
import extractor.ExtractorInput;
import extractor.ExtractorOutput;

import jpeg.JpegExtractor;

public final class ImageSniffer implements BaseExtractor {
    public final int type;
    public final BaseExtractor delegate;

    // The first argument of each single-sample extractor is the file's leading signature bytes.
    public ImageSniffer(int i, byte unused) {
        this.type = i;
        // Type 1 maps to PNG; every other value, including 0 and 2, falls through to BMP.
        switch (i) {
            case 1:
                this.delegate = new SingleSampleExtractor(35152, 2, "image/png");
                return;
            default:
                this.delegate = new SingleSampleExtractor(16973, 2, "image/bmp");
                return;
        }
    }

    private final void clearState() {
    }

    private final void releaseState() {
    }

    @Override
    public final List getSniffFailureDetails() {
        int i = this.type;
        I_2 i2 = L_2.b;
        return j0_2.e;
    }

    @Override
    public final BaseExtractor getUnderlyingImplementation() {
        int i = this.type;
        // Returns the wrapper itself rather than the delegate.
        return this;
    }

    @Override
    public final void init(ExtractorOutput output) {
        this.delegate.init(output);
    }

    @Override
    public final int read(ExtractorInput input, DownloadRunnable position) throws IOException {
        return this.delegate.read(input, position);
    }

    @Override
    public final void release() {
        // Instances of type 0 or 1 never release their delegate; type 2 from the flags constructor
        // and any other type do.
        if (this.type != 0 && this.type != 1) {
            this.delegate.release();
        }
    }

    @Override
    public final void seek(long position, long timeUs) {
        this.delegate.seek(position, timeUs);
    }

    @Override
    public final boolean sniff(ExtractorInput input) throws IOException {
        return this.delegate.sniff(input);
    }

    // Bit 0 of flags selects the single-sample JPEG extractor.
    public ImageSniffer(int flags) {
        this.type = 2;
        if ((flags & 1) != 0) {
            this.delegate = new SingleSampleExtractor(65496, 2, "image/jpeg");
        } else {
            this.delegate = new JpegExtractor();
        }
    }
}
