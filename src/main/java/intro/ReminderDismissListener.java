/*
 * Builds one guide page entirely in code from the page object passed in the fragment's arguments
 * under "GUDIE_BEAN": a vertical, horizontally centred LinearLayout with the page's picture above
 * its text. No layout file is inflated, and the container argument goes unused.
 */
package intro;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import model.NoopReportListener;

/** A page of the photos-to-life guide: the picture and text of the page given as "GUDIE_BEAN". */
public class ReminderDismissListener extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireArguments throws when the fragment has no arguments; a missing value casts to
        // null and fails at page.imageRes.
        NoopReportListener page = (NoopReportListener) requireArguments().getSerializable("GUDIE_BEAN");
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView image = new ImageView(requireContext());
        image.setImageResource(page.imageRes);
        TextView text = new TextView(requireContext());
        text.setText(page.text);
        // Adding the image first puts it above the text in the vertical layout.
        layout.addView(image);
        layout.addView(text);
        return layout;
    }
}
