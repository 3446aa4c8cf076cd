/*
 * Wraps another stream in one of two modes fixed at construction. Mode 0 is built from a file
 * stream: it skips a start offset, then caps reads, skips and available at a remaining byte count,
 * exposing a window of the file. Mode 1 is built from a buffered stream: it passes reads, skips,
 * mark and reset straight to the source and uses the length only for available.
 */
package app.webview;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LimitedInputStream extends InputStream {
   public final int mode;
   public final InputStream source;
   /**
    * In mode 0 this is the number of bytes still allowed, and reads and skips lower it. In mode 1
    * it never changes and is only what available reports.
    */
   public int remaining;

   public LimitedInputStream(FileInputStream source, int offset, int length) throws IOException {
      this.mode = 0;
      this.source = source;

      int skipped;
      // skip may move fewer bytes than asked, so the loop repeats until the whole offset is
      // consumed. For example, an offset of 100 with skips of 60 and 40 ends at zero.
      for(; offset > 0; offset -= skipped) {
         skipped = (int)source.skip((long)offset);
      }

      this.remaining = length;
   }

   public LimitedInputStream(BufferedInputStream source, int length) {
      this.mode = 1;
      this.source = source;
      this.remaining = length;
   }

   @Override
   public final int available() throws IOException {
      switch (this.mode) {
         case 0:
            int available = this.source.available();
            // The result never exceeds what the window has left: 500 bytes available in the source
            // with 120 remaining gives 120.
            return Math.min(available, this.remaining);
         default:
            return this.remaining;
      }
   }

   @Override
   public final void close() throws IOException {
      int currentMode = this.mode;
      InputStream stream;
      switch (currentMode) {
         case 0:
            stream = this.source;
            stream.close();
            return;
         default:
            stream = this.source;
            stream.close();
      }
   }

   @Override
   public final void mark(int readLimit) {
      switch (this.mode) {
         case 1:
            this.source.mark(readLimit);
            return;
         default:
            super.mark(readLimit);
      }
   }

   @Override
   public final boolean markSupported() {
      switch (this.mode) {
         case 1:
            return this.source.markSupported();
         default:
            return super.markSupported();
      }
   }

   @Override
   public final int read() throws IOException {
      switch (this.mode) {
         case 0:
            if (this.remaining == 0) {
               return -1;
            }

            --this.remaining;
            return this.source.read();
         default:
            return this.source.read();
      }
   }

   @Override
   public final void reset() throws IOException {
      switch (this.mode) {
         case 1:
            this.source.reset();
            return;
         default:
            super.reset();
      }
   }

   @Override
   public final long skip(long count) throws IOException {
      int currentMode = this.mode;
      InputStream stream = this.source;
      if (currentMode != 0) {
         return stream.skip(count);
      } else if ((int) count <= 0) {
         return 0L;
      } else {
         int toSkip = (int) count;
         // The count is clamped to the window, so asking for 50 with 30 remaining skips and
         // returns 30. remaining is lowered before the source skip loop runs.
         if (toSkip > this.remaining) {
            toSkip = this.remaining;
         }

         this.remaining -= toSkip;

         for(int left = toSkip; left > 0; left -= (int) stream.skip(left)) {
         }

         return toSkip;
      }
   }

   @Override
   public final int read(byte[] buffer) throws IOException {
      switch (this.mode) {
         case 0:
            // Goes through the ranged read so the window limit applies.
            return this.read(buffer, 0, buffer.length);
         default:
            return this.source.read(buffer);
      }
   }

   @Override
   public final int read(byte[] buffer, int offset, int length) throws IOException {
      int currentMode = this.mode;
      InputStream stream = this.source;
      if (currentMode != 0) {
         return stream.read(buffer, offset, length);
      } else if (this.remaining == 0) {
         return -1;
      } else {
         // Reads at most the smaller of length and remaining; for example, length 8192 with 100
         // left asks the source for 100. remaining drops by what the source actually returned, and
         // -1 leaves it unchanged.
         int toRead = this.remaining;
         if (length <= this.remaining) {
            toRead = length;
         }

         int read = stream.read(buffer, offset, toRead);
         if (read != -1) {
            this.remaining -= read;
         }

         return read;
      }
   }
}
