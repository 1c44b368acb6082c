package dallavo;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;

import app.base.BaseViewModel;

/**
 * The figure submission of the correct page: resultLiveData gets the new figure task's id, or ""
 * when /papp/submithumanfigure refused or could not be reached.
 */
public class DallaVoCorrectViewModel extends BaseViewModel {
    public final MutableLiveData<String> resultLiveData = new MutableLiveData<>();
    public final Gson gson = new Gson();
}
