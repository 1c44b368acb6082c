/*
 * A ViewModel that holds observable LiveData values for the make-video page: strings for media,
 * music and text fields, a button bean, boolean flags and InspirationListDTO values. The
 * constructor creates every holder empty, so observers get nothing and getValue() returns null
 * until some caller sets a value. templateData and inspirationTitle point at the same holder, so a
 * value set through either name reaches observers of both.
 */
package com.prilabex.libimgvideo.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.prilabex.libimgvideo.entities.InspirationListDTO;
import com.prilabex.libimgvideo.entities.MakeVideoBtnBean;

public final class MakeVideoViewModel extends ViewModel {
    public MutableLiveData<String> imageUrl;
    public MutableLiveData<String> videoUrl;
    public MutableLiveData<String> coverUrl;
    public MutableLiveData<String> musicName;
    public MutableLiveData<MakeVideoBtnBean> makeVideoBtn;
    public MutableLiveData<String> musicSingerName;
    public MutableLiveData<String> musicUrl;
    public MutableLiveData<String> titleText;
    public MutableLiveData<String> subtitleText;
    public MutableLiveData<String> descriptionText;
    public MutableLiveData<String> tagText;
    public MutableLiveData<String> authorText;
    public MutableLiveData<String> styleText;
    public MutableLiveData<String> templateText;
    public MutableLiveData<String> effectText;
    public MutableLiveData<String> filterText;
    public MutableLiveData<String> stickerText;
    public MutableLiveData<String> transitionText;
    public MutableLiveData<String> durationText;
    public MutableLiveData<String> sizeText;
    public MutableLiveData<String> ratioText;
    public MutableLiveData<String> resultText;
    public MutableLiveData<String> errorText;
    /** The config reply for the three-image page (hintText) and the text page (buttonText). */
    public MutableLiveData<String> hintText;
    public MutableLiveData<String> buttonText;
    /** The VideoCreationType name the page was opened for; the outer page selects its tab. */
    public MutableLiveData<String> selectedType;

    /**
     * These holders start with no value, so getValue() returns null rather than false, and
     * unboxing it straight into a boolean throws NullPointerException.
     */
    public MutableLiveData<Boolean> loadingFlag;
    public MutableLiveData<Boolean> successFlag;
    public MutableLiveData<Boolean> visibleFlag;
    public MutableLiveData<Boolean> enabledFlag;
    public MutableLiveData<Boolean> selectedFlag;

    /**
     * These four share one type but are separate holders, so setting an item, list, detail or
     * cover never replaces the others.
     */
    public MutableLiveData<InspirationListDTO> inspirationItem;
    public MutableLiveData<InspirationListDTO> inspirationList;
    public MutableLiveData<InspirationListDTO> inspirationDetail;
    public MutableLiveData<InspirationListDTO> inspirationCover;
    public MutableLiveData<String> inspirationTitle;
    /** The name TaskResultObserver uses for inspirationTitle: the same holder. */
    public MutableLiveData<String> templateData;

    /**
     * Each holder is a fresh instance created once per ViewModel. Because the ViewModel is kept
     * across configuration changes, observers that re-subscribe after a rotation get back the last
     * value set.
     */
    public MakeVideoViewModel() {
        new MutableLiveData<>();
        imageUrl = new MutableLiveData<>();
        videoUrl = new MutableLiveData<>();
        coverUrl = new MutableLiveData<>();
        musicName = new MutableLiveData<>();
        makeVideoBtn = new MutableLiveData<>();
        musicSingerName = new MutableLiveData<>();
        musicUrl = new MutableLiveData<>();
        titleText = new MutableLiveData<>();
        subtitleText = new MutableLiveData<>();
        new MutableLiveData<>();
        descriptionText = new MutableLiveData<>();
        tagText = new MutableLiveData<>();
        authorText = new MutableLiveData<>();
        styleText = new MutableLiveData<>();
        templateText = new MutableLiveData<>();
        effectText = new MutableLiveData<>();
        filterText = new MutableLiveData<>();
        stickerText = new MutableLiveData<>();
        transitionText = new MutableLiveData<>();
        durationText = new MutableLiveData<>();
        sizeText = new MutableLiveData<>();
        ratioText = new MutableLiveData<>();
        resultText = new MutableLiveData<>();
        errorText = new MutableLiveData<>();
        hintText = new MutableLiveData<>();
        buttonText = new MutableLiveData<>();
        selectedType = new MutableLiveData<>();
        loadingFlag = new MutableLiveData<>();
        successFlag = new MutableLiveData<>();
        visibleFlag = new MutableLiveData<>();
        enabledFlag = new MutableLiveData<>();
        selectedFlag = new MutableLiveData<>();
        inspirationItem = new MutableLiveData<>();
        inspirationList = new MutableLiveData<>();
        inspirationDetail = new MutableLiveData<>();
        inspirationCover = new MutableLiveData<>();
        inspirationTitle = new MutableLiveData<>();
        // This has to run after inspirationTitle is created; above it, templateData would copy a
        // null reference and stay null.
        templateData = inspirationTitle;
    }

}
