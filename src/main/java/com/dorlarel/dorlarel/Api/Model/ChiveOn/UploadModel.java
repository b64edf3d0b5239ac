/*
 * Builds the multipart form fields for a photo upload. The constructor stores a local file path,
 * coordinates and text, and getPostParams turns them into a map of okhttp RequestBody parts keyed
 * by field name. Text values go through toRequestBody as text/plain, the image part streams the
 * file at the stored path as image/jpeg, and a fresh random number is sent with its salted SHA-512
 * hex digest.
 */
package com.dorlarel.dorlarel.Api.Model.ChiveOn;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;


import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UploadModel
{
    private static final String TAG = UploadModel.class.getSimpleName();
    private static final String SALT = "YOUR_SALT_HERE";

    private String mFilePath;
    private double mLatitude;
    private double mLongitude;
    private String mText;


    public UploadModel(String filePath, double lat, double lon, String text)
    {
        mFilePath = filePath;
        mLatitude = lat;
        mLongitude = lon;
        mText = text;
    }

    /**
     * Each call draws a new random value and a new timestamped filename, so two calls give
     * different maps. The random value lies in 0 to 99,999,999, and the hash is computed from the
     * same decimal string that is sent.
     */
    public HashMap<String, RequestBody> getPostParams()
    {
        HashMap<String, RequestBody> postParams = new HashMap<>();
        postParams.put("filename", toRequestBody(getFileName()));
        postParams.put("latitude", toRequestBody(Double.toString(mLatitude)));
        postParams.put("longitude", toRequestBody(Double.toString(mLongitude)));
        postParams.put("text", toRequestBody(mText));
        int random = new SecureRandom().nextInt(100000000);
        String randomString = Integer.toString(random);
        postParams.put("random", toRequestBody(randomString));
        postParams.put("hash", toRequestBody(toSHA512Hash(randomString)));
        postParams.put("image", getImageRequestBody());
        return postParams;
    }


    /**
     * The name comes from the current time, not from mFilePath. SS prints milliseconds with at
     * least two digits, so 7 ms gives 07 and 123 ms gives 123.
     */
    public String getFileName()
    {
        SimpleDateFormat dateFormatter = new SimpleDateFormat("ddMMyyyy_HHmmssSS", Locale.US);
        String currentDateandTime = dateFormatter.format(new Date());
        return "photo_" + currentDateandTime + ".jpg";
    }

    public File getFile()
    {
        return new File(mFilePath);
    }

    public RequestBody getImageRequestBody()
    {
        return RequestBody.create(MediaType.parse("image/jpeg"), getFile());
    }

    /**
     * Appends SALT, hashes the platform-default bytes with SHA-512 and returns 128 hex characters.
     * If SHA-512 is unavailable, the input comes back unchanged.
     */
    public static String toSHA512Hash(String random)
    {
        byte[] byteData;
        MessageDigest digest = null;
        try
        {
            digest = MessageDigest.getInstance("SHA-512");
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        if (digest != null)
        {
            digest.update((random + SALT).getBytes());
            byteData = digest.digest();
            random = byteArrayToHexString(byteData);
        }
        return random;
    }

    public static String byteArrayToHexString(byte[] array)
    {
        StringBuilder hexString = new StringBuilder();
        int intVal;
        //loop through the array and convert it to a hex string
        for (byte b : array)
        {
            // Masking maps the signed byte to 0 to 255, so -1 becomes 255 and prints ff. Values
            // under 16 get a leading zero, so 10 prints 0a and every byte takes two characters.
            intVal = b & 0xff;
            if (intVal < 0x10)
                hexString.append("0");
            hexString.append(Integer.toHexString(intVal));
        }
        return hexString.toString();
    }

    public static RequestBody toRequestBody(String value)
    {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }


}
