/*
 * Inflates its layout without attaching it, which leaves the fragment manager to add the view; the
 * fragment keeps no state.
 */
package streak;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import makeup.app.artist.tips.tutorial.R;

/**
 * The streak page, shown by StreakActivity.
 */
public class StreakFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_streak, container, false);
    }
}
