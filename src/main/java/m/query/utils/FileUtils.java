/*
 * Resolves a Uri to a file system path according to its scheme. File Uris and Uris without a
 * scheme give their path directly; content Uris are answered from the _data column of a content
 * resolver query. Other schemes, a missing path and any thrown exception all end as an empty
 * string, so callers should test for "" and not for null.
 */
package m.query.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * <h2>文件工具</h2>
 */
public class FileUtils {

    private static FileUtils fileUtils;

    private FileUtils() {
    }

    public static synchronized FileUtils instance() {
        if (fileUtils == null)
            fileUtils = new FileUtils();

        return fileUtils;
    }

    /**
     * 由 Uri 得到文件的绝对路径; 无法得到时为 ""
     * file: and scheme-less Uris give their path; content: Uris are looked up in the media store,
     * media documents ("image:12") by their id.
     */
    public String path(Context context, Uri uri) {
        if (uri == null)
            return "";

        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme))
            return uri.getPath() == null ? "" : uri.getPath();

        if (!ContentResolver.SCHEME_CONTENT.equals(scheme))
            return "";

        try {
            // Media document ids have the form type:id, e.g. "video:7". The part before the colon
            // picks the media table, and the part after it is matched against _ID.
            if (DocumentsContract.isDocumentUri(context, uri)
                    && "com.android.providers.media.documents".equals(uri.getAuthority())) {
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                // Falls back to the generic external files table when the type is none of image,
                // video or audio.
                Uri contentUri = MediaStore.Files.getContentUri("external");
                if ("image".equals(split[0]))
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                else if ("video".equals(split[0]))
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                else if ("audio".equals(split[0]))
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                // An id without a colon leaves split with one element, so split[1] throws and the
                // catch returns "".
                return data(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
            }
            // Any other content Uri is queried directly for its own _data column.
            return data(context, uri, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Reads the _data column of the first row, "" when there is none.
     */
    String data(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null);
        if (cursor == null)
            return "";

        try {
            if (cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws when the provider has no such column, and path()
                // catches that and returns "".
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                return path == null ? "" : path;
            }
            return "";
        } finally {
            // Closing in finally releases the cursor on every return and on exceptions.
            cursor.close();
        }
    }
}
