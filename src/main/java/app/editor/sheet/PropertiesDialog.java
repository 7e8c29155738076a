/*
 * Bottom sheet with a horizontal color list and two seek bars, whose events go to the
 * PropertiesListener given through setListener. A color tap closes the sheet and then reports the
 * color. Each seek bar change reports its raw progress as opacity or size. With no listener set,
 * every event is ignored.
 */
package app.editor.sheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.color.ColorAdapter;

public final class PropertiesDialog extends com.google.android.material.bottomsheet.BottomSheetDialogFragment implements SeekBar.OnSeekBarChangeListener {
    
    /**
     * This may be null; every callback checks it before use.
     */
    private PropertiesListener listener;

    /**
     * Opacity and size receive the SeekBar progress unchanged, so their range is whatever the
     * layout gives the bars.
     */
    public interface PropertiesListener {
        void onColorSelected(int color);
        void onOpacityChanged(int opacity);
        void onSizeChanged(int size);
    }
    
    public final void setListener(PropertiesListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(makeup.app.artist.tips.tutorial.R.layout.fragment_bottom_properties_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView rvColors = view.findViewById(makeup.app.artist.tips.tutorial.R.id.rvColors);
        SeekBar sbOpacity = view.findViewById(makeup.app.artist.tips.tutorial.R.id.sbOpacity);
        SeekBar sbSize = view.findViewById(makeup.app.artist.tips.tutorial.R.id.sbSize);
        // This dialog is the listener for both bars, and onProgressChanged tells them apart by
        // view id.
        sbOpacity.setOnSeekBarChangeListener(this);
        sbSize.setOnSeekBarChangeListener(this);
        rvColors.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvColors.setHasFixedSize(true);
        // getActivity returns null when the fragment is not attached; the adapter then stays null
        // and setAdapter(null) leaves the list empty.
        FragmentActivity activity = getActivity();
        ColorAdapter adapter = null;
        if (activity != null) {
            adapter = new ColorAdapter(activity);
        }

        if (adapter != null) {
            adapter.setOnColorClickListener(new ColorAdapter.OnColorClickListener() {
                @Override
                public void onColorClick(int color) {
                    // With no listener set, nothing runs here, dismiss() included.
                    if (PropertiesDialog.this.listener != null) {
                        // The sheet is dismissed before the listener runs, so the listener sees it
                        // already closing.
                        PropertiesDialog.this.dismiss();
                        PropertiesDialog.this.listener.onColorSelected(color);
                    }
                }
            });
        }
        rvColors.setAdapter(adapter);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so changes made in code are reported too.
        switch (seekBar.getId()) {
            case makeup.app.artist.tips.tutorial.R.id.sbOpacity:
                PropertiesListener current = this.listener;
                if (current != null) {
                    current.onOpacityChanged(progress);
                }
                break;
            case makeup.app.artist.tips.tutorial.R.id.sbSize:
                PropertiesListener current2 = this.listener;
                if (current2 != null) {
                    current2.onSizeChanged(progress);
                }
                break;
        }
    }

    /**
     * Required by SeekBar.OnSeekBarChangeListener; touch start and stop need no action here.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
