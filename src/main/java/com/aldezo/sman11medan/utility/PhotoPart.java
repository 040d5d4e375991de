/*
 * All static, with no state. pick starts the system picker; the calling activity matches
 * PICK_PHOTO in onActivityResult and keeps the Uri. create reads that Uri later, at send time, and
 * wraps the bytes as a form part; text wraps each plain form field.
 */
package com.aldezo.sman11medan.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Turns a photo picked from the device into the "image" part that APIservice's multipart calls
 * send. No photo gives null, which Retrofit leaves out of the body.
 */
public class PhotoPart {

    /**
     * Callers compare this request code in onActivityResult, so another activity result using 1 in
     * the same activity would be taken for a photo.
     */
    public static final int PICK_PHOTO = 1;

    /** Asks the device for a photo; it comes back in onActivityResult with PICK_PHOTO. */
    public static void pick(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, PICK_PHOTO);
    }

    public static MultipartBody.Part create(Context context, Uri photoUri) throws IOException {
        if (photoUri == null) {
            return null;
        }
        // The whole stream is copied into memory before the part is built, so a five-byte photo
        // gives a five-byte part, as LoginTest checks.
        InputStream in = context.getContentResolver().openInputStream(photoUri);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, read);
        }
        in.close();

        // The content type comes from the resolver and falls back to image/jpeg when it is
        // unknown; the file name is always foto.jpg, whatever the type.
        String type = context.getContentResolver().getType(photoUri);
        RequestBody body = RequestBody.create(MediaType.parse(type != null ? type : "image/jpeg"), bytes.toByteArray());
        return MultipartBody.Part.createFormData("image", "foto.jpg", body);
    }

    public static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
}
