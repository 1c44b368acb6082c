package app.callback;

/**
 * The two ways the picture-add popup (PopPicAddDoorChoose) offers: the camera or the album.
 * The chat record page implements it.
 */
public interface DoorChooseListener {
    void takePhoto();

    void openAlbum();
}
