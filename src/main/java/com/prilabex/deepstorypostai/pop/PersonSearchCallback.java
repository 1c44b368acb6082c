/*
 * Receives an OkHttp search response and passes the follow-up work to the PopSelectPerson
 * main-thread handler, so views are only touched on the UI thread, whether the request failed or
 * succeeded.
 */
package com.prilabex.deepstorypostai.pop;

import androidx.activity.k_2;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class PersonSearchCallback implements Callback {
        public final PopSelectPerson person;

        public PersonSearchCallback(PopSelectPerson popSelectPerson) {
            this.person = popSelectPerson;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            person.mainHandler.post(new k_2(29, this));
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // The body is read here, on the OkHttp callback thread, because string() blocks on I/O
            // and can consume the body only once. The finished text then goes to
            // PersonSearchResultTask.
            String s = response.body().string();
            person.mainHandler.post(new PersonSearchResultTask(this, s));
        }
}
