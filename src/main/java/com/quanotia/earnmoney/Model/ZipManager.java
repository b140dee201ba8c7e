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
     * Shared by all calls; this method only ever sets it to true.
     */
    public static boolean isUnZipped;


    /**
     * Exceptions are logged, not rethrown, and the shared flag is returned. Errors still
     * propagate.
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
                // The flag is set even on failure. The stream is then closed and the error
                // rethrown to the outer catch, which logs it.
                isUnZipped =true;
                in.close();
                throw throwable;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception", "Unzip exception", e);
        }
        return isUnZipped;

    }
}
