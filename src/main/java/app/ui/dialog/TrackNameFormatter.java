/*
 * Builds display strings for media tracks from a media3 Format using media3-ui string resources.
 * buildLanguageOrLabelString turns the language tag into a localized, capitalized name, adds the
 * roles from buildRoleString, and falls back to the label. joinNonEmpty does every join.
 */
package app.ui.dialog;

import android.content.res.Resources;
import android.text.TextUtils;

import androidx.media3.common.Format;
import androidx.media3.ui.R;

import java.util.Locale;
import java.util.Objects;

import androidx.media3.common.util.Util;

public final class TrackNameFormatter {

    public final Resources resources;

    public TrackNameFormatter(Resources resources) {
        this.resources = Objects.requireNonNull(resources);
    }

    public final String formatBitrate(Format format) {
        // -1 marks an unknown bitrate; otherwise, e.g., 2500000 becomes 2.5f megabits for the
        // pattern.
        if (format.bitrate == -1) {
            return "";
        }
        float mbps = format.bitrate / 1000000f;
        return resources.getString(R.string.exo_track_bitrate, mbps);
    }

    public final String buildLanguageOrLabelString(Format format) {
        String languageName;
        String language = format.language;
        // "und" is the ISO 639 code for an undetermined language.
        if (TextUtils.isEmpty(language) || "und".equals(language)) {
            languageName = "";
        } else {
            Locale languageLocale =
                    Util.SDK_INT >= 21 ? Locale.forLanguageTag(language) : new Locale(language);
            Locale displayLocale = Util.getDefaultDisplayLocale();
            languageName = languageLocale.getDisplayName(displayLocale);
            if (TextUtils.isEmpty(languageName)) {
                languageName = "";
            } else {
                try {
                    // Capitalizes the first code point, not the first char, e.g. "anglais" becomes
                    // "Anglais".
                    int firstCodePointLength = languageName.offsetByCodePoints(0, 1);
                    String initialChar = languageName.substring(0, firstCodePointLength).toUpperCase(displayLocale);
                    String rest = languageName.substring(firstCodePointLength);
                    languageName = initialChar + rest;
                } catch (IndexOutOfBoundsException e) {
                    // Keep the name without capitalization.
                }
            }
        }
        String languageAndRole = joinNonEmpty(languageName, buildRoleString(format));
        // An empty language-and-role falls back to the label, or to "" when the label is empty, so
        // the result is never null.
        return TextUtils.isEmpty(languageAndRole)
                ? (TextUtils.isEmpty(format.label) ? "" : format.label) : languageAndRole;
    }

    public final String buildRoleString(Format format) {
        String roles = "";
        if ((format.roleFlags & 2) != 0) {
            roles = resources.getString(R.string.exo_track_role_alternate);
        }
        if ((format.roleFlags & 4) != 0) {
            roles = joinNonEmpty(roles, resources.getString(R.string.exo_track_role_supplementary));
        }
        if ((format.roleFlags & 8) != 0) {
            roles = joinNonEmpty(roles, resources.getString(R.string.exo_track_role_commentary));
        }
        if ((format.roleFlags & 0x440) != 0) {
            roles = joinNonEmpty(roles, resources.getString(R.string.exo_track_role_closed_captions));
        }
        return roles;
    }

    public final String joinNonEmpty(String... items) {
        String itemList = "";
        for (String item : items) {
            // Items must be non-null; empty ones are skipped, so no dangling separator appears.
            if (item.length() > 0) {
                if (TextUtils.isEmpty(itemList)) {
                    itemList = item;
                } else {
                    itemList = resources.getString(R.string.exo_item_list, itemList,
                            item);
                }
            }
        }
        return itemList;
    }
}
