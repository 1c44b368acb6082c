/*
 * A relation click listener that keeps both the person list adapter and the person whose relation
 * strip it serves.
 */
package com.prilabex.deepstorypostai.adapters;

import com.prilabex.baselib.entities.ExtractPersonEntity;

public final class PersonSelectListener implements CharacterAdapter.OnCharacterClickListener {
    public final PersonListAdapter owner;
    public final ExtractPersonEntity.ResultBean.PeopleListBean person;

    public PersonSelectListener(PersonListAdapter owner, ExtractPersonEntity.ResultBean.PeopleListBean person) {
        this.owner = owner;
        this.person = person;
    }
}
