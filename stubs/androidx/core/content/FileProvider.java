// Stand-in for AndroidX FileProvider: shares files under the app's files, cache and external files dirs as
// content://authority/<root>/<path>.
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FileProvider extends ContentProvider {
    public FileProvider() {
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /** The content Uri of a file under one of the shared roots. */
    public static Uri getUriForFile(Context context, String authority, File file) {
        return getPathStrategy(context, authority).getUriForFile(file);
    }

    private static PathStrategy getPathStrategy(Context context, String authority) {
        return new PathStrategy(context, authority);
    }

    /** Opens the file that a Uri of this provider names, in the given mode ("r", "w", "rw", ...). */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = getPathStrategy(getContext(), uri.getAuthority()).fileForUri(uri);
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        // This always gives null, unlike FileProvider, which returns the MIME type for the file's
        // extension or application/octet-stream.
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // FileProvider answers with a cursor of the file's display name and size; this stub
        // throws.
        throw new UnsupportedOperationException("No external queries");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // FileProvider deletes the named file and returns 1 or 0; this stub throws.
        throw new UnsupportedOperationException("No external deletes");
    }

    private static File canonical(File file) {
        try {
            return file.getCanonicalFile();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
        }
    }

    /** Maps files under the named roots to content Uris of one authority and back. */
    public static final class PathStrategy {
        private final String authority;
        private final Map<String, File> roots = new LinkedHashMap<>();

        PathStrategy(Context context, String authority) {
            this.authority = authority;
            // The roots are fixed here, unlike FileProvider, which reads their names and paths
            // from the XML resource named in the provider's meta-data.
            this.roots.put("files", canonical(context.getFilesDir()));
            this.roots.put("cache", canonical(context.getCacheDir()));
            File externalFiles = context.getExternalFilesDir(null);
            if (externalFiles != null) {
                this.roots.put("external_files", canonical(externalFiles));
            }
        }

        /** The Uri under the closest root that holds the file. */
        Uri getUriForFile(File file) {
            String path = canonical(file).getPath();
            Map.Entry<String, File> best = null;
            for (Map.Entry<String, File> root : this.roots.entrySet()) {
                String rootPath = root.getValue().getPath();
                if ((path.equals(rootPath) || path.startsWith(rootPath + '/'))
                        && (best == null || rootPath.length() > best.getValue().getPath().length())) {
                    best = root;
                }
            }
            if (best == null) {
                throw new IllegalArgumentException("Failed to find configured root that contains " + path);
            }
            String relative = path.substring(best.getValue().getPath().length());
            if (relative.startsWith("/")) {
                relative = relative.substring(1);
            }
            return new Uri.Builder().scheme("content").authority(this.authority)
                    .encodedPath(Uri.encode(best.getKey()) + '/' + Uri.encode(relative, "/")).build();
        }

        File fileForUri(Uri uri) {
            List<String> segments = uri.getPathSegments();
            File root = segments.isEmpty() ? null : this.roots.get(segments.get(0));
            if (root == null) {
                throw new IllegalArgumentException("Unable to find configured root for " + uri);
            }
            File file = canonical(new File(root, TextUtils.join("/", segments.subList(1, segments.size()))));
            if (!file.equals(root) && !file.getPath().startsWith(root.getPath() + '/')) {
                throw new SecurityException("Resolved path jumped beyond configured root");
            }
            return file;
        }
    }
}
