/*
 * Holds one language string, mapped to the JSON key language, with constructors that either reject
 * null or default it to an empty string.
 */
package com.selvolio.chainup.new_version.bean;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AccountCertificationLanguageBean {

    @SerializedName("language")
    private final String language;

    public AccountCertificationLanguageBean() {
        // Mask 1 with a null argument yields language = "".
        this(null, 1, null);
    }

    public AccountCertificationLanguageBean(String language) {
        // Throws if language is null.
        Intrinsics.checkNotNullParameter(language, "language");
        this.language = language;
    }

    public final String getLanguage() {
        return this.language;
    }

    // Default-argument constructor: bit 1 of the mask means "language" falls back to "".
    public AccountCertificationLanguageBean(String language, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : language);
    }
}
