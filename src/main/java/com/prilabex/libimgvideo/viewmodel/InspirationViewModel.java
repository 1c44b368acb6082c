package com.prilabex.libimgvideo.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.prilabex.libimgvideo.entities.InspirationListDTO;

/** Shared by the same-idea screen and its pages: the inspiration the user chose to use. */
public final class InspirationViewModel extends ViewModel {
    public final MutableLiveData<InspirationListDTO> inspirationData = new MutableLiveData<>();
}
