/*
 * Shared drawable state holding two ints, copied from an existing state when one is given and left
 * at zero otherwise. newDrawable builds a zaf from this state.
 */
package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

final class zai extends Drawable.ConstantState {
    int a;
    int b;

    zai(@Nullable zai drawableState) {
        if (drawableState != null) {
            this.a = drawableState.a;
            this.b = drawableState.b;
        }
    }

    public final Drawable newDrawable() {
        return new zaf(this);
    }

    public final int getChangingConfigurations() {
        return this.a;
    }
}
