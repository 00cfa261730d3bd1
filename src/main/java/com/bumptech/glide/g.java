package com.bumptech.glide;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import app.image.ImageTypeParser;

/** Image type of a buffer by the first parser that knows it; the buffer is rewound after each parser. */
public final class g {
    private g() {
    }

    public static ImageType j(List parsers, ByteBuffer buffer) throws IOException {
        if (buffer == null) {
            return ImageType.UNKNOWN;
        }
        for (Object parser : parsers) {
            ImageType type;
            try {
                type = ((ImageTypeParser) parser).parseType(buffer);
            } finally {
                buffer.position(0);
            }
            if (type != ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageType.UNKNOWN;
    }
}
