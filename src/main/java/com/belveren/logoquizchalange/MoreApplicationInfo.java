/*
 * Holds a title, image and store link for one listed app, plus an enabled flag. Each getter throws
 * if its field is still null, and each setter refuses null.
 */
package com.belveren.logoquizchalange;

import kotlin.jvm.internal.Intrinsics;

public final class MoreApplicationInfo {
    public String moreApplicationTitle;
    public String moreApplicationImg;
    public String moreApplicationPlayStore;
    /**
     * Starts true, so a new entry counts as enabled until setEnabled(false).
     */
    private boolean enabled = true;

    public MoreApplicationInfo() {
    }

    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * The only way to change the flag; it needs no null check because a boolean cannot be null.
     */
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final String getMoreApplicationTitle() {
        // The fields are public and start null, so direct assignment bypasses the setter. Each
        // getter passes a null field's name to Intrinsics.throwUninitializedPropertyAccessException.
        String value = moreApplicationTitle;
        if (value == null) Intrinsics.throwUninitializedPropertyAccessException("moreApplicationTitle");
        return value;
    }

    public final void setMoreApplicationTitle(String value) {
        // checkNotNullParameter throws on null, so a value set through a setter is never null and
        // later getters return it.
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        moreApplicationTitle = value;
    }

    public final String getMoreApplicationImg() {
        String value = moreApplicationImg;
        if (value == null) Intrinsics.throwUninitializedPropertyAccessException("moreApplicationImg");
        return value;
    }

    public final void setMoreApplicationImg(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        moreApplicationImg = value;
    }

    public final String getMoreApplicationPlayStore() {
        String value = moreApplicationPlayStore;
        if (value == null) Intrinsics.throwUninitializedPropertyAccessException("moreApplicationPlayStore");
        return value;
    }

    public final void setMoreApplicationPlayStore(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        moreApplicationPlayStore = value;
    }
}
