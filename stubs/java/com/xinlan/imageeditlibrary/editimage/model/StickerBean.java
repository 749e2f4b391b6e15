/* Stand-in for the image-edit library's StickerBean, written for this project: WaterMarkFragment only names the type (its list is never filled). */
package com.xinlan.imageeditlibrary.editimage.model;

/**
 * A sticker group entry. No member of it is used.
 */
public class StickerBean {
}
