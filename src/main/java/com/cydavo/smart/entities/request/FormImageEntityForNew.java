/*
 * Supplies an image upload as a multipart form part named "file". Each getValue call decodes the
 * image at getFilePath and re-encodes it as a JPEG into a byte array.
 */
package com.cydavo.smart.entities.request;

import android.graphics.Bitmap;

import com.cydavo.http.entity.FormFileEntity;
import com.cydavo.ttutil.ImageSaver;

import java.io.ByteArrayOutputStream;

public class FormImageEntityForNew extends FormFileEntity {

    @Override
    public byte[] getValue() {
        ByteArrayOutputStream bos=new ByteArrayOutputStream();
        // Quality 80 is on the 0 to 100 scale of Bitmap.compress. Because the file is decoded
        // again on every call, repeated calls cost a full decode and encode each time.
        ImageSaver.decodeFile(getFilePath()).compress(Bitmap.CompressFormat.JPEG,80,bos);
        return bos.toByteArray();
    }

    @Override
    public String getName() {
        return "file";
    }

    @Override
    public String getMime() {
        return "image/png";
    }
}
