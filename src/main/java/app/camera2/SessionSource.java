/*
 * A source of a cameracore Config, read through its single method getConfig.
 */
package app.camera2;

import cameracore.Config;

public interface SessionSource<T> {

    Config getConfig();

}
