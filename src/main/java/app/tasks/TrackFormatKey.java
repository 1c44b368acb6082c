/*
 * Immutable key for a track built from a non-empty id, two required Formats and two indices of
 * which at most one is non-zero, with equals and hashCode both covering all five fields so equal
 * keys hash alike.
 */
package app.tasks;

import android.text.TextUtils;

import androidx.media3.common.Format;
import androidx.media3.common.util.Assertions;

import java.util.Objects;

public final class TrackFormatKey {
    public final Format primaryFormat;
    public final Format secondaryFormat;
    public final int majorIndex;
    public final int minorIndex;
    public final String trackId;

    public TrackFormatKey(String trackId, Format primaryFormat, Format secondaryFormat, int majorIndex, int minorIndex) {
        // At most one of the two indices may be non-zero.
        boolean valid;
        if (majorIndex != 0) {
            valid = true;
        } else {
            valid = false;
        }
        // Fails only when both indices are non-zero: 2 and 0 or 0 and 0 pass, while 2 and 3 makes
        // checkArgument throw IllegalArgumentException.
        valid = valid && minorIndex != 0 ? false : true;
        Assertions.checkArgument(valid);
        // A null or empty id is rejected before any field is assigned.
        if (TextUtils.isEmpty(trackId)) {
            throw new IllegalArgumentException();
        }
        this.majorIndex = majorIndex;
        this.minorIndex = minorIndex;
        this.trackId = trackId;
        Objects.requireNonNull(primaryFormat);
        this.primaryFormat = primaryFormat;
        Objects.requireNonNull(secondaryFormat);
        this.secondaryFormat = secondaryFormat;
    }

    @Override
    public final boolean equals(Object object) {
        boolean same = true;
        if (this != object) {
            // Matches the exact class rather than using instanceof, so only TrackFormatKey objects
            // can compare equal.
            if (object != null && TrackFormatKey.class == object.getClass()) {
                TrackFormatKey other = (TrackFormatKey) object;
                if (this.majorIndex != other.majorIndex || this.minorIndex != other.minorIndex || !this.trackId.equals(other.trackId) || !this.primaryFormat.equals(other.primaryFormat) || !this.secondaryFormat.equals(other.secondaryFormat)) {
                    same = false;
                }
                return same;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Seeds with 527, which is 17 times 31, then folds in majorIndex, minorIndex, trackId,
        // primaryFormat and secondaryFormat, multiplying by 31 before each one; with both indices
        // 0 the value is 506447 before trackId's hash is added.
        int salt = (this.majorIndex + 527) * 31;
        int hashCode = this.secondaryFormat.hashCode();
        int hashCode2 = (this.primaryFormat.hashCode() + (this.trackId.hashCode() + (this.minorIndex + salt) * 31) * 31) * 31;
        return hashCode + hashCode2;
    }
}
