package com.belvinex.pailide;

import android.content.ContentResolver;
import android.location.Address;
import android.location.Geocoder;
import android.provider.MediaStore;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.Collections;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Parts of the device that Robolectric (the host here) lacks. Its legacy graphics write bitmaps in
 * a form its image decoder can't read back, so the system gallery's insertImage, which decodes the
 * file, would crash: here the gallery only checks the file is there. The platform's geocoder is a
 * service that can't be had: {@link Place} is its plain stand-in, answering the address that
 * {@link AppDriver#locate} gave the device for its fix.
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

    /** Stand-in for the platform geocoder: every position is at the address last given, none before. */
    @Implements(Geocoder.class)
    public static class Place {
        static Address here;

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return here == null ? Collections.emptyList() : Collections.singletonList(here);
        }

        @Resetter
        public static void reset() {
            here = null;
        }
    }
}
