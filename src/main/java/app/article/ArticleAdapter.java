/*
 * Shows a list of VideoItem entries as cards inflated from favorite_content_new, with the title,
 * the channel and a Glide-loaded thumbnail. Tapping a card opens SecondMainActivity with extras
 * built from the item's code. ArticleViewHolder supplies the views that each bind fills in.
 */
package app.article;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixnonor.crafts.activity.SecondMainActivity;
import com.ixnonor.crafts.others.VideoItem;

import java.util.ArrayList;

import makeup.app.artist.tips.tutorial.R;

public class ArticleAdapter extends RecyclerView.Adapter<ArticleViewHolder> {

    Context context;
    ArrayList<VideoItem> items;
    int count = 0;
    String query = "", sortOrder="";
    int offset = 0;

    /**
     * The adapter keeps the caller's list itself rather than a copy, so binding and getItemCount
     * read its current contents; items must not be null, because the log call reads its size.
     */
    public ArticleAdapter(Context context, ArrayList<VideoItem> items) {
        this.context = context;
        this.items = items;
        Log.d("thearticleadapter", "from constructor "+items.size());
    }

    @NonNull
    @Override
    public ArticleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.favorite_content_new, parent, false);
        Log.d("thearticleadapter", "from viewholder");
        return new ArticleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ArticleViewHolder holder, final int position) {


        // Text errors are caught on their own, so one bad item still gets its thumbnail and click
        // handler below.
        try {
            holder.titleText.setText(items.get(position).getTitle());
            holder.channelText.setText(items.get(position).getChannel());
        }
        catch (Exception e){
            e.printStackTrace();
        }
        try {
            try {
                // For URLs containing "hqdefault", the larger "hq720" image is tried first and
                // error() falls back to the original URL; for example ".../hqdefault.jpg" loads
                // ".../hq720.jpg", then ".../hqdefault.jpg" if that fails. Both paths show the
                // tile placeholder while loading.
                if (items.get(position).getImageUrl().contains("hqdefault")) {
                    Glide.with(context).load(items.get(position).getImageUrl().replace("hqdefault", "hq720")).placeholder(ResourcesCompat.getDrawable(context.getResources(), R.drawable.tile_default_diet, null))
                            .error(Glide.with(context).load(items.get(position).getImageUrl())).into(holder.thumbnail);

                } else {
                    Glide.with(context).load(items.get(position).getImageUrl()).placeholder(ResourcesCompat.getDrawable(context.getResources(), R.drawable.tile_default_diet, null)).into(holder.thumbnail);

                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
            // The click reads items.get(position) with the position captured at bind time, so it
            // uses whatever the list holds at that index when tapped.
            holder.cardView.setOnClickListener(v -> {

                try {

                    Intent intent=new Intent(context, SecondMainActivity.class);

                    // Shorts entries store the code and the category joined by "_shortsVideo_"
                    if (items.get(position).getCode().contains("_shortsVideo")) {
                        String s1 = "";
                        String s2 = "";

                        // Trace: "abc_shortsVideo_tips" gives s1 "abc" and s2 "tips", which opens
                        // the shorts favorite player with category "tips". "abc_shortsVideo_"
                        // gives only "abc", because split drops trailing empty strings, so the
                        // plain player opens. "abc_shortsVideo" has no separator, so the whole
                        // code goes through as s1.
                        String[] stringArray = items.get(position).getCode().split("_shortsVideo_");
                        if (stringArray.length > 0) {
                            s1 = stringArray[0];
                        }
                        if (stringArray.length > 1) {
                            s2 = stringArray[1];
                        }

                        if (s2.isEmpty()) {
                            intent.putExtra("playerfragment", true);
                        } else {
                            intent.putExtra("playerShortsFavfragment", true);
                            intent.putExtra("category", s2);

                        }
                        intent.putExtra("code", s1);

                    } else {
                        intent.putExtra("playerfragment", true);
                        intent.putExtra("code", items.get(position).getCode());
                    }
                    // Title and channel are sent in every branch, whatever player flag was chosen.
                    intent.putExtra("title", items.get(position).getTitle());
                    intent.putExtra("channel", items.get(position).getChannel());


                    context.startActivity(intent);

                }
                catch (Exception e){
                    // A failure while building or starting the intent is only printed, so the tap
                    // does nothing visible.
                    try {
                        e.printStackTrace();
                    }
                    catch (Exception e2){
                        e2.printStackTrace();
                    }
                }
            });
        }
        catch (Exception e){
            e.printStackTrace();
        }



    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
