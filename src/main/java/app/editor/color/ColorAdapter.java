/*
 * Feeds a RecyclerView a fixed palette of nine opaque colours, one plain square View per item with
 * no layout file. Taps are reported through the listener field, which may be set or replaced at
 * any time because each click reads the field when it fires.
 */
package app.editor.color;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of colour swatches. A tap hands the swatch's colour to the listener, if one is set.
 */
public class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int[] COLORS = {0xFF000000, 0xFFF44336, 0xFFE91E63, 0xFFFF9800,
            0xFFFFEB3B, 0xFF4CAF50, 0xFF2196F3, 0xFF9C27B0, 0xFF795548};
    private final Context context;
    private OnColorClickListener onColorClickListener;

    public interface OnColorClickListener {
        void onColorClick(int color);
    }

    public ColorAdapter(Context context) {
        this.context = context;
    }

    public void setOnColorClickListener(OnColorClickListener onColorClickListener) {
        this.onColorClickListener = onColorClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View swatch = new View(context);
        // Forty density-independent pixels turned into pixels: at a density of 2.0 the square is
        // 80 px, and each margin of size / 8 is 10 px.
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(size / 8, size / 8, size / 8, size / 8);
        swatch.setLayoutParams(params);
        return new RecyclerView.ViewHolder(swatch) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int color = COLORS[position];
        holder.itemView.setBackgroundColor(color);
        // A new click listener is set on every bind, so a recycled swatch reports the colour of
        // the position it now shows.
        holder.itemView.setOnClickListener(v -> {
            if (onColorClickListener != null) {
                onColorClickListener.onColorClick(color);
            }
        });
    }

    @Override
    public int getItemCount() {
        return COLORS.length;
    }
}
