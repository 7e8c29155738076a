/*
 * Binds a list of strings to rows inflated from the platform's one-line list item, one row per
 * string in list order. The list is held by reference, so a change to it shows only after the
 * adapter is notified.
 */
package exercise;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Shows each exercise's name in a row of its own.
 */
public class ExerciseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<String> exercises;

    public ExerciseAdapter(Context context, List<String> exercises) {
        this.context = context;
        this.exercises = exercises;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract; the row's
        // root is the TextView itself.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_1, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(exercises.get(position));
    }

    @Override
    public int getItemCount() {
        return exercises.size();
    }
}
