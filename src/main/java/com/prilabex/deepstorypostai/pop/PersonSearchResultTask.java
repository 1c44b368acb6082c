package com.prilabex.deepstorypostai.pop;

import android.view.View;

import com.google.gson.Gson;
import com.prilabex.baselib.entities.ExtractPersonEntity;

/**
 * Runs on the main thread with the body of /papp/ai_video/query_characters: every person of the
 * script with the looks that can replace it. Code 0 fills the person list; anything else (or a
 * body that is not JSON) keeps the list as it was. Either way the loading animation gives way to
 * the list, as on a failed request (androidx.activity.k_2's default branch).
 */
public final class PersonSearchResultTask implements Runnable {
    public final PersonSearchCallback callback;
    public final String body;

    public PersonSearchResultTask(PersonSearchCallback callback, String body) {
        this.callback = callback;
        this.body = body;
    }

    @Override
    public void run() {
        PopSelectPerson person = callback.person;
        ExtractPersonEntity entity = null;
        try {
            entity = new Gson().fromJson(body, ExtractPersonEntity.class);
        } catch (RuntimeException e) {
            entity = null;
        }
        if (entity != null && entity.code != null && entity.code == 0 && entity.result != null
                && entity.result.peopleList != null && person.personAdapter != null) {
            person.personAdapter.replaceItems(entity.result.peopleList);
        }
        if (person.loadingAnimation != null) {
            person.loadingAnimation.setVisibility(View.GONE);
        }
        if (person.personRecyclerView != null) {
            person.personRecyclerView.setVisibility(View.VISIBLE);
        }
    }
}
