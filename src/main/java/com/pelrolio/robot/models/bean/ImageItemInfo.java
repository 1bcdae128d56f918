package com.pelrolio.robot.models.bean;

import android.graphics.Bitmap;

import com.pelrolio.robot.common.tools.ImageTool;

public class ImageItemInfo{

    String path;
    Bitmap bitmap;
    String base64Str;
    Object tag;
    String upload_url;

    public ImageItemInfo(String path){
        this.path = path;
    }

    public ImageItemInfo(Bitmap bitmap){
        this.bitmap = bitmap;
    }


    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Decodes a local path on first use and caches the result; if decoding returns null, the field
     * stays null and the next call tries again.
     */
    public Bitmap getBitmap() {
        if (bitmap == null && path != null && !path.startsWith("http://") && !path.startsWith("https://")){
            bitmap = ImageTool.getDefaultBitmap(path,1);
        }
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * A local path wins over a set bitmap: the path is decoded again and that Bitmap is not
     * stored. Once cached, the string is kept even after setPath or setBitmap is called.
     */
    public String getBase64Str() {
        if (base64Str == null){
            Bitmap bitmap = this.bitmap;
            if (path != null && !path.startsWith("http://") && !path.startsWith("https://")){
                bitmap = ImageTool.getDefaultBitmap(path,1);
            }
            if (bitmap != null){
                base64Str = ImageTool.Bitmap2Base64(bitmap);
            }
        }
        return base64Str;
    }

    public void setBase64Str(String base64Str) {
        this.base64Str = base64Str;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public String getUpload_url() {
        return upload_url;
    }

    public void setUpload_url(String upload_url) {
        this.upload_url = upload_url;
    }
}
