/*
 * Maps a content URI of the form /tag/relative-path to a file under the root directory registered
 * under that tag in roots. The result is made canonical and rejected if it lands outside that
 * root.
 */
package app.core;

import android.net.Uri;

import androidx.core.content.FileProvider;

import app.audio.decoder.DecoderUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public final class ContentRootResolver {

    public final String authority;
    /**
     * Table from tag to root directory. It must be filled before getFileForUri, which throws
     * IllegalArgumentException for a tag with no entry.
     */
    public final HashMap<String, File> roots = new HashMap<>();

    public ContentRootResolver(String authority) {
        this.authority = authority;
    }

    public static boolean isSubPath(String path, String root) {
        // Add the extra slash on to start with to ensure that we don't match on
        // partial directories, for example root path "/tmp/foo" should not match
        // real path "/tmp/foobar"
        String pathWithSlash = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        // One trailing slash is stripped from each, so root "/tmp/foo/" and path "/tmp/foo"
        // compare equal.
        String rootWithSlash = root.endsWith("/") ? root.substring(0, root.length() - 1) : root;
        if (pathWithSlash.equals(rootWithSlash)) {
            return true;
        } else if (pathWithSlash.startsWith(rootWithSlash + "/")) {
            return true;
        }

        return false;
    }

    public final File getFileForUri(Uri uri) {
        String path = uri.getEncodedPath();

        // Index of the slash that ends the tag. For "/cache/a%20b.txt" it is 6, giving tag "cache"
        // and path "a b.txt". A path with no second slash makes substring throw
        // StringIndexOutOfBoundsException.
        final int splitIndex = path.indexOf('/', 1);
        final String tag = Uri.decode(path.substring(1, splitIndex));
        path = Uri.decode(path.substring(splitIndex + 1));

        final File root = roots.get(tag);
        if (root == null) {
            throw new IllegalArgumentException("Unable to find configured root for " + uri);
        }

        File file = new File(root, path);
        try {
            file = file.getCanonicalFile();
        } catch (IOException e) {
            throw new IllegalArgumentException(DecoderUtil.appendFile(file, "Failed to resolve canonical path for "));
        }

        // The canonical path has ".." segments and symbolic links resolved, so this check sees
        // where the file really is.
        if (!isSubPath(file.getPath(), root.getPath())) {
            throw new SecurityException("Resolved path jumped beyond configured root");
        }

        return file;
    }

}
