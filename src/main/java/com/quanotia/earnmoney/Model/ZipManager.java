package com.quanotia.earnmoney.Model;

import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipManager  {
    private static int BUFFER_SIZE = 6*1024;
    /**
     * Shared by all calls: true after an extraction that finished, false after one that failed.
     */
    public static boolean isUnZipped;


    /**
     * Exceptions are logged and rethrown, so the caller learns that the extraction failed.
     */
    public static boolean unzip(String _zipFile, String _targetLocation) throws IOException {
        try{
            File f = new File(_targetLocation);
            if(!f.isDirectory()) {
                f.mkdirs();
            }


            ZipInputStream in=new ZipInputStream(new FileInputStream(_zipFile));
            Log.d("Zip", in.toString());
            try {
                // The trailing separator keeps siblings out. For target /data/out, the entry
                // "../out2/x" resolves to /data/out2/x, which does not start with "/data/out/".
                String targetPath = f.getCanonicalPath() + File.separator;
                ZipEntry ze = null;
                while ((ze = in.getNextEntry()) != null) {
                    String path = _targetLocation + File.separator + ze.getName();
                    File unzipFile = new File(path);

                    // skip entries that would be written outside the target folder
                    if (!unzipFile.getCanonicalPath().startsWith(targetPath)) {
                        continue;
                    }

                    if (ze.isDirectory()) {
                        if(!unzipFile.isDirectory()) {
                            unzipFile.mkdirs();
                        }
                    }else {
                        // An archive need not list a file's folder before the file
                        unzipFile.getParentFile().mkdirs();
                        // false truncates any existing file rather than appending to it.
                        FileOutputStream fout = new FileOutputStream(path, false);
                        BufferedOutputStream bufferOut = new BufferedOutputStream(fout);

                        byte[] buffer = new byte[1024];
                        int read = 0;
                        try {
                            while ((read = in.read(buffer)) != -1) {
                                bufferOut.write(buffer, 0, read);
                            }
                            bufferOut.close();

                            fout.close();
                            in.closeEntry();
                        } finally {
                            fout.close();
                        }

                    }

                }
                isUnZipped =true;
                in.close();
            } catch (Throwable throwable) {
                // The stream is closed and the error rethrown to the outer catch, which logs it
                // and passes it on.
                isUnZipped =false;
                in.close();
                throw throwable;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception", "Unzip exception", e);
            throw e;
        }
        return isUnZipped;

    }
}
