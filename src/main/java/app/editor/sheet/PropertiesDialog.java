package app.editor.sheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import app.editor.color.ColorAdapter;

/**
 * Bottom sheet that forwards colour picks and both seek bars' progress to one listener. While no
 * listener is set, all input is dropped.
 */
public final class PropertiesDialog extends com.google.android.material.bottomsheet.BottomSheetDialogFragment implements SeekBar.OnSeekBarChangeListener {
    
    /**
     * May stay null. Every callback checks it first, so it can be set before or after the view is
     * built.
     */
    private PropertiesListener listener;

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
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(makeup.app.artist.tips.tutorial.R.layout.fragment_bottom_properties_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        View findViewById = view.findViewById(makeup.app.artist.tips.tutorial.R.id.rvColors);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.rvColors)");
        RecyclerView rvColors = (RecyclerView) findViewById;
        SeekBar sbOpacity = (SeekBar) view.findViewById(makeup.app.artist.tips.tutorial.R.id.sbOpacity);
        SeekBar sbSize = (SeekBar) view.findViewById(makeup.app.artist.tips.tutorial.R.id.sbSize);
        sbOpacity.setOnSeekBarChangeListener(this);
        sbSize.setOnSeekBarChangeListener(this);
        // Orientation 0 is horizontal, not reversed.
        rvColors.setLayoutManager(new LinearLayoutManager(getActivity(), 0, false));
        rvColors.setHasFixedSize(true);
        FragmentActivity activity = getActivity();
        ColorAdapter adapter = null;
        // getActivity() is null once detached. The list then gets a null adapter and shows
        // nothing.
        if (activity != null) {
            adapter = new ColorAdapter(activity);
        }

        ColorAdapter adapter2 = adapter;
        if (adapter2 != null) {
            adapter2.setOnColorClickListener(new ColorAdapter.OnColorClickListener() {
                @Override
                public void onColorClick(int color) {
                    // With no listener set, nothing runs here, dismiss() included.
                    if (PropertiesDialog.this.listener != null) {
                        PropertiesDialog.this.dismiss();
                        PropertiesListener current = PropertiesDialog.this.listener;
                        if (current != null) {
                            current.onColorSelected(color);
                        }
                    }
                }
            });
        }
        rvColors.setAdapter(adapter2);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        switch (seekBar.getId()) {
            case makeup.app.artist.tips.tutorial.R.id.sbOpacity:
                PropertiesListener current = this.listener;
                if (current != null && current != null) {
                    current.onOpacityChanged(i);
                    break;
                }
                break;
            case makeup.app.artist.tips.tutorial.R.id.sbSize:
                PropertiesListener current2 = this.listener;
                if (current2 != null && current2 != null) {
                    current2.onSizeChanged(i);
                    break;
                }
                break;
        }
    }

    /**
     * Empty, but required by the interface.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
    }
}
