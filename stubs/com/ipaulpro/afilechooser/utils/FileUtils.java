// Stand-in for aFileChooser's FileUtils (not served here): the get-content intent and a Uri turned
// into a file path.
package com.ipaulpro.afilechooser.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class FileUtils {

	public static Intent createGetContentIntent() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("*/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		return intent;
	}

	/**
	 * @return the file path of a file Uri, or the data column a content Uri's provider gives; else
	 *         null
	 */
	public static String getPath(Context context, Uri uri) {
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()))
			return uri.getPath();
		// Document-provider Uris get only this DATA query, unlike the real FileUtils, which
		// resolves them by their document id.
		if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
			String[] column = { MediaStore.MediaColumns.DATA };
			try (Cursor cursor = context.getContentResolver().query(uri, column, null, null, null)) {
				if (cursor != null && cursor.moveToFirst())
					return cursor.getString(cursor.getColumnIndexOrThrow(column[0]));
			} catch (RuntimeException e) {
				return null;
			}
		}
		return null;
	}

	public static boolean isLocal(String url) {
		return url != null && !url.startsWith("http://") && !url.startsWith("https://");
	}
}
