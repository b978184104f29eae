/*
 * Holds editor state in public static fields so that screens and adapters can share it without
 * passing it along. The values last as long as the process and change only when some code assigns
 * them.
 */
package com.obralix.tool.boyphotoeditor;

import android.graphics.Bitmap;

import stickerview.StickerItem;

import java.util.ArrayList;

public class EditorState {
    public static ArrayList<StickerItem> stickers;
    public static int selectedTab = 0;
    public static String currentPhotoPath = "";
    public static String savedPhotoPath = "";
    public static Bitmap originalBitmap;
    public static Bitmap previewBitmap;
    public static Bitmap editedBitmap;
    public static int selectedColorIndex;
    public static int hairColorIndex;
    public static int selectedCategory;
    public static String shareName;
    public static String gogglesSticker;
    public static String mustacheSticker;
    public static String rajsthaniSticker;
    public static String crownSticker;
    public static String capSticker;
    public static String punjabiSticker;
    public static String weddingSticker;
    protected static boolean loaded;
    public static int stickerIndex;
    public static ArrayList<Integer> stickerOpacities;
    public static int selectedStickerId;
    public static boolean modified;

    static {
        stickers = new ArrayList();
        // With 100 instead of 0, ColorAdapter marks no swatch before a colour is chosen, since
        // position 0 would otherwise match on the first draw.
        selectedColorIndex = 100;
        stickerIndex = 0;
        stickerOpacities=new ArrayList();
        selectedStickerId=0;
        // Sticker names start as empty strings rather than null, so string calls on them work
        // before any sticker is chosen.
        gogglesSticker = "";
        mustacheSticker = "";
        rajsthaniSticker = "";
        crownSticker = "";
        capSticker = "";
        punjabiSticker = "";
        weddingSticker = "";
    }
}
