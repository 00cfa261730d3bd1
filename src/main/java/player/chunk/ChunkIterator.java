/*
 * Cursor over chunk offsets, with a shared EMPTY_ITERATOR instance.
 */
package player.chunk;

import app.smb.session.NetUtil;

public interface ChunkIterator {
   NetUtil EMPTY_ITERATOR = new NetUtil(15);

   long getStartOffset();

   long getEndOffset();

   boolean next();
}
