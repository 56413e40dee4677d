/*
 * Static state shared across screens: the chosen filter index, working bitmaps, the sticker list
 * with its selected count, and the folder name. It also offers a MediaStore path lookup. These
 * values last as long as the process, not just one screen.
 */
package com.garvotec.candlelightdinnerphotoframe.Utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.garvotec.candlelightdinnerphotoframe.Sticker.StickerData;

import java.util.ArrayList;

public class Constant {
    public static int filterIndex;
    public static Bitmap tempbitmap, rotbitmap;
    /**
     * Shared by every picker page; the StickerData objects hold the selections.
     */
    public static ArrayList<StickerData> stickerArrayList = new ArrayList<>();
    public static int stickerValue;
    public static String Edit_Folder_name = "Candlelight Dinner Photo Frame";

    // The DATA column of the Uri's row, else the Uri's own text.
    public static String getRealPathFromUri(Context context, Uri uri) {
        Cursor c = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        // The default when the query gives no cursor or no row.
        String path = uri.toString();
        if (c != null) {
            if (c.moveToFirst()) {
                // The column value itself may be null.
                path = c.getString(0);
            }
            c.close();
        }
        return path;
    }
}
