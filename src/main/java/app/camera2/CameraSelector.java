/*
 * Chooses cameras by running an ordered set of list filters over camera info objects. filter()
 * maps each camera to its info and passes that list through applyCameraFilters(), where each
 * filter receives an unmodifiable view of the previous filter's output. It then keeps the cameras
 * whose info survived, in their original order. The two defaults each hold one LensFacingFilter,
 * for facing 0 and 1, and getLensFacing() reports that facing or null. select() throws when no
 * camera passes.
 */
package app.camera2;

import androidx.core.util.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import app.core.InternalCamera;
import app.core.LensFacingFilter;

public final class CameraSelector {

    public static final CameraSelector DEFAULT_BACK_CAMERA;

    public static final CameraSelector DEFAULT_FRONT_CAMERA;

    /**
     * Stored as passed in, not copied, so later changes to the caller's set affect this selector;
     * the set's insertion order is the order the filters run.
     */
    public LinkedHashSet<CameraListFilter> cameraFilters;

    static {
        // The back default uses facing 0 and the front default facing 1.
        DEFAULT_BACK_CAMERA = new CameraSelector(getAllCameraFilters(0));
        DEFAULT_FRONT_CAMERA = new CameraSelector(getAllCameraFilters(1));
    }

    /**
     * Accepts only 0 or 1; any other value, such as 2, leaves z false and checkState throws
     * IllegalStateException.
     */
    private static LinkedHashSet<CameraListFilter> getAllCameraFilters(int i) {
        LinkedHashSet<CameraListFilter> linkedHashSet = new LinkedHashSet<>();
        boolean z = true;
        if (!(i == 0 || i == 1)) {
            z = false;
        }
        Preconditions.checkState(z, "The specified lens facing is invalid.");
        linkedHashSet.add(new LensFacingFilter(i));
        return linkedHashSet;
    }

    public CameraSelector(LinkedHashSet<CameraListFilter> linkedHashSet) {
        cameraFilters = linkedHashSet;
    }

    /**
     * Works in two passes: the first collects each camera's info for filtering, and the second
     * keeps each camera whose info, compared with equals, is still in the result, so input order
     * is kept.
     */
    public final LinkedHashSet<InternalCamera> filter(LinkedHashSet<InternalCamera> linkedHashSet) {
        ArrayList arrayList = new ArrayList<>();
        Iterator<InternalCamera> iterator = linkedHashSet.iterator();
        while (iterator.hasNext()) {
            arrayList.add(iterator.next().getInfo());
        }
        List applyCameraFilters = applyCameraFilters(arrayList);
        LinkedHashSet<InternalCamera> filteredCameraWrappers = new LinkedHashSet<>();

        Iterator<InternalCamera> iterator2 = linkedHashSet.iterator();
        while (iterator2.hasNext()) {
            InternalCamera cameraInternal = iterator2.next();
            if (applyCameraFilters.contains(cameraInternal.getInfo())) {
                filteredCameraWrappers.add(cameraInternal);
            }
        }
        return filteredCameraWrappers;
    }

    /**
     * Runs the filters in set order, each on the previous output.
     */
    public final List applyCameraFilters(ArrayList cameras) {
        List filteredCameras = new ArrayList<>(cameras);

        for (CameraListFilter cameraFilter : cameraFilters) {
            // The unmodifiable wrapper stops a filter from editing the list it receives, so each
            // filter has to return its own list.
            filteredCameras = cameraFilter.apply(Collections.unmodifiableList(filteredCameras));
        }
        // Drops anything a filter returned that was not in the input: with input [A, B] and a
        // filter returning [B, C], the result is [B].
        filteredCameras.retainAll(cameras);
        return filteredCameras;
    }

    /**
     * Returns null when no LensFacingFilter exists; repeated filters with the same facing are
     * accepted, but facings 0 and 1 together throw IllegalStateException.
     */
    public final Integer getLensFacing() {
        Integer lensFacingInteger = null;

        final Iterator<CameraListFilter> iterator = cameraFilters.iterator();
        while (iterator.hasNext()) {
            CameraListFilter cam = iterator.next();
            if (cam instanceof LensFacingFilter) {
                Integer newLensFacing = ((LensFacingFilter) cam).lensFacing;
                if (lensFacingInteger == null) {
                    lensFacingInteger = newLensFacing;
                } else if (!lensFacingInteger.equals(newLensFacing)) {
                    throw new IllegalStateException("Multiple conflicting lens facing "
                            + "requirements exist.");
                }
            }
        }
        return lensFacingInteger;
    }

    /**
     * Throws IllegalArgumentException when no camera passes the filters; otherwise takes the first
     * match in input order.
     */
    public final void select(LinkedHashSet linkedHashSet) {
        Iterator<InternalCamera> iterator = filter(linkedHashSet).iterator();
        if (!iterator.hasNext()) {
            throw new IllegalArgumentException("No available camera can be found");
        }
        InternalCamera camera = iterator.next();
    }
}
