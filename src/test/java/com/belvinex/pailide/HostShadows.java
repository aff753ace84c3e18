package com.belvinex.pailide;

import android.content.ContentResolver;
import android.provider.MediaStore;
import java.io.File;
import java.io.FileNotFoundException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Parts of the device that Robolectric (the host here) lacks. Its legacy graphics write bitmaps in
 * a form its image decoder can't read back, so the system gallery's insertImage, which decodes the
 * file, would crash: here the gallery only checks the file is there.
 */
public final class HostShadows {

    private HostShadows() {
    }

    @Implements(MediaStore.Images.Media.class)
    public static class Gallery {
        @Implementation
        protected static String insertImage(ContentResolver cr, String imagePath, String name, String description)
                throws FileNotFoundException {
            if (!new File(imagePath).isFile()) {
                throw new FileNotFoundException(imagePath);
            }
            return null;
        }
    }
}
