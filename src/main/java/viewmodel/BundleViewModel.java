package viewmodel;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;
import app.base.BaseViewModel;

/** The personal centre's shared bundle: the page and its tabs exchange extras through it. */
public final class BundleViewModel extends BaseViewModel {
    public final MutableLiveData<Bundle> bundleData = new MutableLiveData<>();
}
