package sdk.device.core.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 初始化文件的读取，以及服务器返回配置的本地保存。
 * 路径是uri：file:///android_asset/...(应用assets)、file://...(文件)或content://...
 */
public class DataFileStore {
    private static final String FILE_NAME = "qn_sdk_init_data";
    private static final String ASSET_PREFIX = "/android_asset/";

    private static File localFile(Context context) {
        return new File(context.getFilesDir(), FILE_NAME);
    }

    /**
     * Gives the uri of the files-dir copy; readFile opens it with FileInputStream, since its path
     * is not under the asset prefix.
     */
    public static String getFilePath(Context context) {
        return Uri.fromFile(localFile(context)).toString();
    }

    public static boolean fileExists(Context context) {
        return localFile(context).exists();
    }

    public static boolean writeFile(Context context, String data) {
        // Without append, FileOutputStream truncates the file, so each write replaces the whole
        // previous content.
        try (FileOutputStream out = new FileOutputStream(localFile(context))) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean isValidUri(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        Uri uri = Uri.parse(path);
        if ("file".equals(uri.getScheme())) {
            return !TextUtils.isEmpty(uri.getPath());
        }
        return "content".equals(uri.getScheme());
    }

    /**
     * @return 文件内容，读取失败时为null
     */
    public static String readFile(Context context, String path) {
        Uri uri = Uri.parse(path);
        String filePath = uri.getPath();
        try (InputStream in = "content".equals(uri.getScheme())
                ? context.getContentResolver().openInputStream(uri)
                : filePath.startsWith(ASSET_PREFIX)
                ? context.getAssets().open(filePath.substring(ASSET_PREFIX.length()))
                : new FileInputStream(filePath)) {
            // openInputStream can return null; that is reported like a read failure.
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
