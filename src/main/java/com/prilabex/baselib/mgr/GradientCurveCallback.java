package com.prilabex.baselib.mgr;


import java.io.IOException;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * type is the number of color stops, and -1 means count them from the data. onResponse also uses
 * it as the lookup key.
 */
public final class GradientCurveCallback implements Callback {
    public int type;


    public GradientCurveCallback(int i) {
        this.type = i;
    }

    // The first commit also gave this class a gradient-colour parse(JsonStreamReader, float): an
    // animation library's internal parser that nothing in the app calls. It is left out.

    public void onFailure(Call call, IOException iOException) {
        Objects.toString(iOException);
    }

    /**
     * The body is read and discarded. The first BehaveMapping whose fromType equals type wins;
     * with no match str stays empty.
     */
    public void onResponse(Call call, Response response) throws IOException {
        response.body().string();
        // The first commit then looked the type up in two event-mapping lists whose result it did
        // not use; those lists are not in the checkout, so the lookup is left out.
    }

    /**
     * The second argument is not used.
     */
    public GradientCurveCallback(int i, int ignored) {
        type = i;
    }
}
