/*
 * A java.security BasicPermission named "setDatatypeConverter"; Base64Encoder builds one when its
 * class loads.
 */
package app.base64;

import java.security.BasicPermission;

public final class SetDatatypeConverterPermission extends BasicPermission {
    private static final long serialVersionUID = 1L;

    public SetDatatypeConverterPermission() {
        super("setDatatypeConverter");
    }
}
