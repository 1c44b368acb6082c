package listeners;

import com.prilabex.libimgvideo.entities.InspirationListDTO;

import imgvideo.adapters.InspirationAdapter2;

/** The single-image page: a tapped inspiration card opens the material popup. */
public interface ImgVideoListener extends InspirationAdapter2.InspirationClickListener {
    void openMaterialPopup(InspirationListDTO item);

    void recordPageView();

    @Override
    default void onItemClick(InspirationListDTO inspiration) {
        openMaterialPopup(inspiration);
    }
}
