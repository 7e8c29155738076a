/*
 * Bottom sheet for shape styling: a horizontal color list plus opacity and size seek bars, all
 * forwarding to a ShapesListener. When its view is created it first pushes the default color
 * preset to the listener. It then reports color taps, closing the sheet first, and raw progress
 * values for each bar.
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

import makeup.app.artist.tips.tutorial.R;
import app.editor.color.ColorItem;
import app.editor.color.ColorAdapter;

public final class ShapesDialog extends com.google.android.material.bottomsheet.BottomSheetDialogFragment implements SeekBar.OnSeekBarChangeListener {
    
    private ShapesListener listener;
    public interface ShapesListener {
        void onColorSelected(int color);
        void onOpacityChanged(int opacity);
        void onSizeChanged(int size);
        /**
         * Called once per view creation with ColorItem.ColorPresets.DEFAULT, before the user picks
         * anything.
         */
        void setDefaultColor(ColorItem colorItem);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bottom_shapes_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView rvColors = view.findViewById(R.id.shapeColors);
        SeekBar sbOpacity = view.findViewById(R.id.shapeOpacity);
        SeekBar sbSize = view.findViewById(R.id.shapeSize);
        // This call has no null check, so setListener must run before the view is created or a
        // NullPointerException is thrown here.
        this.listener.setDefaultColor(ColorItem.ColorPresets.DEFAULT);

        sbOpacity.setOnSeekBarChangeListener(this);
        sbSize.setOnSeekBarChangeListener(this);
        // requireActivity throws IllegalStateException instead of returning null when the fragment
        // is detached, so the adapter is always created here.
        FragmentActivity requireActivity = requireActivity();
        rvColors.setLayoutManager(new LinearLayoutManager(requireActivity, LinearLayoutManager.HORIZONTAL, false));
        rvColors.setHasFixedSize(true);
        ColorAdapter colorAdapter = new ColorAdapter(requireActivity);
        colorAdapter.setOnColorClickListener(new ColorAdapter.OnColorClickListener() {
            @Override
            public void onColorClick(int color) {
                if (ShapesDialog.this.listener != null) {
                    // Dismiss comes first, then the chosen color is reported; with no listener the
                    // tap does nothing.
                    ShapesDialog.this.dismiss();
                    ShapesDialog.this.listener.onColorSelected(color);
                }
            }
        });
        rvColors.setAdapter(colorAdapter);
    }

    public final void setListener(ShapesListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress from any other bar falls to default and is ignored; fromUser is not checked.
        switch (seekBar.getId()) {
            case R.id.shapeOpacity:
                if (this.listener != null) {
                    this.listener.onOpacityChanged(progress);
                    return;
                }
                return;
            case R.id.shapeSize:
                if (this.listener != null) {
                    this.listener.onSizeChanged(progress);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
