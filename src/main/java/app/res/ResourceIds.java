/*
 * Two fixed integer ids, named for a logo and a banner image.
 */
package app.res;

public final class ResourceIds {

    public static final int logoImageId = 2131230844;
    public static final int bannerImageId = 2131231011;
}
