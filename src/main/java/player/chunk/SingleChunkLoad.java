/*
 * Loads a whole chunk into a single track as one sample. It first clears pending seek positions on
 * the owner's sample queues and sets the track's format. Then it streams all the data from
 * loadPosition to the end of input, and writes one sample whose size is the total byte count.
 * loadPosition moves forward as data arrives, and isComplete reports true only after a load
 * finishes without an error.
 */
package player.chunk;

import app.tasks2.Assertions;
import datasource.DataSourceFactory;
import datasource.DataSpec;
import extractor.ChunkInputStream;
import extractor.TrackOutput;
import output.OwnerRef;
import playback.source.SampleQueue;
import util.Util;

import java.io.IOException;

public final class SingleChunkLoad extends BaseChunk {

   public long loadPosition;
   public boolean loadFinished;
   public final int trackType;
   public final androidx.media3.common.b_2 trackFormat;

   public SingleChunkLoad(
      DataSourceFactory dataFactory,
      DataSpec dataSpec,
      androidx.media3.common.b_2 chunkFormat,
      int chunkType,
      Object chunkData,
      long startTime,
      long endTime,
      long durationUs,
      int trackType,
      androidx.media3.common.b_2 trackFormat
   ) {
      super(
         dataFactory,
         dataSpec,
         chunkFormat,
         chunkType,
         chunkData,
         startTime,
         endTime,
         -9223372036854775807L,
         -9223372036854775807L,
         durationUs
      );
      this.trackType = trackType;
      this.trackFormat = trackFormat;
   }

    @Override
   public final boolean isComplete() {
      return this.loadFinished;
   }

    @Override
public final void load() throws IOException {
    int bytesRead = 0;
    OwnerRef owner = this.owner;
    // The owner must be assigned before load runs, or this check fails.
    Assertions.checkNotNull(owner);

    for (SampleQueue sampleQueue : (SampleQueue[]) owner.sampleQueues) {
        // Each queue with a pending seek position gets it cleared and is marked for reset before
        // new data arrives.
        if (sampleQueue.pendingSeekPosition != 0L) {
            sampleQueue.pendingSeekPosition = 0L;
            sampleQueue.needsReset = true;
        }
    }

    TrackOutput output = owner.track(this.trackType);
    output.format(this.trackFormat);

    try {
        long contentLength = this.dataSource.open(this.spec.withPosition(this.loadPosition));
        // A known length is turned into an absolute end position. Opening at 200 with 300 bytes
        // left gives 500, and an unknown length stays -1.
        long availableLength = contentLength != -1L ? contentLength + this.loadPosition : contentLength;
        ChunkInputStream inputStream = new ChunkInputStream(this.dataSource, this.loadPosition, availableLength);

        // Each pass first adds the previous read to loadPosition and then reads again. A read of
        // -1 ends the loop, so it is never added.
        while (bytesRead != -1) {
            this.loadPosition += bytesRead;
            bytesRead = output.sampleData(inputStream, 2147483647, true);
        }

        int currentSampleNum = (int)this.loadPosition;
        // A single sample with flag 1, at the chunk's start time, whose size is the full
        // loadPosition.
        output.sampleMetadata(this.startTimeUs, 1, currentSampleNum, 0, null);
    } finally {
        Util.closeQuietly(this.dataSource);
    }

    // Reached only if loading and closing did not throw, so a failed load leaves the chunk
    // incomplete.
    this.loadFinished = true;
}

    @Override
   public final void cancelLoad() {
   }
}
