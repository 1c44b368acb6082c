package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.baselib.widgets.AiBoxPointsView;
import com.prilabex.deepstorypostai.widgets.AiBoxPicStyleConfigWidget;
import com.prilabex.deepstorypostai.widgets.AiBoxPicStyleSelectWidget;

/**
 * Views of the drawing page (fragment_ai_drawing): the history and example lists, the prompt panel
 * with its picked picture and style scenes, and the multi-delete button.
 */
public final class DrawingBinding {
    public final RelativeLayout rootLayout;
    public final AiBoxPicStyleConfigWidget picStyleConfigWidget;
    public final AiBoxPicStyleSelectWidget picStyleSelectWidget;
    public final AiBoxPointsView pointsView;
    public final ImageView addPictureButton;
    public final View keyboardMask;
    public final CheckBox contextCheckBox;
    public final ConstraintLayout inputContainer;
    public final ConstraintLayout sceneRoot;
    public final LinearLayout tipLayout;
    public final EditText promptEdit;
    /** promptEdit under the name the example click reads. */
    public final EditText descriptionEdit;
    public final ImageView contextToggle;
    public final ImageView pickedPicLayout;
    public final ImageView removePictureButton;
    public final ImageView sendButton;
    public final LinearLayout inputPanel;
    public final LinearLayout examplePanel;
    public final RelativeLayout deleteSelectedButton;
    public final RecyclerView historyList;
    public final RecyclerView exampleList;
    public final TextView randomInspirationButton;
    public final View guideLine;
    public final View statusBar;

    public DrawingBinding(RelativeLayout rootLayout, AiBoxPicStyleConfigWidget picStyleConfigWidget,
            AiBoxPicStyleSelectWidget picStyleSelectWidget, AiBoxPointsView pointsView, ImageView addPictureButton,
            View keyboardMask, CheckBox contextCheckBox, ConstraintLayout inputContainer, ConstraintLayout sceneRoot,
            LinearLayout tipLayout, EditText promptEdit, ImageView contextToggle, ImageView pickedPicLayout,
            ImageView removePictureButton, ImageView sendButton, LinearLayout inputPanel, LinearLayout examplePanel,
            RelativeLayout deleteSelectedButton, RecyclerView historyList, RecyclerView exampleList,
            TextView randomInspirationButton, View guideLine, View statusBar) {
        this.rootLayout = rootLayout;
        this.picStyleConfigWidget = picStyleConfigWidget;
        this.picStyleSelectWidget = picStyleSelectWidget;
        this.pointsView = pointsView;
        this.addPictureButton = addPictureButton;
        this.keyboardMask = keyboardMask;
        this.contextCheckBox = contextCheckBox;
        this.inputContainer = inputContainer;
        this.sceneRoot = sceneRoot;
        this.tipLayout = tipLayout;
        this.promptEdit = this.descriptionEdit = promptEdit;
        this.contextToggle = contextToggle;
        this.pickedPicLayout = pickedPicLayout;
        this.removePictureButton = removePictureButton;
        this.sendButton = sendButton;
        this.inputPanel = inputPanel;
        this.examplePanel = examplePanel;
        this.deleteSelectedButton = deleteSelectedButton;
        this.historyList = historyList;
        this.exampleList = exampleList;
        this.randomInspirationButton = randomInspirationButton;
        this.guideLine = guideLine;
        this.statusBar = statusBar;
    }
}
