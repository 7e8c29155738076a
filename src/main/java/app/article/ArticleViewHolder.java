/*
 * Holds the card, thumbnail, title and author views of one favorite_content_new row. They are
 * looked up by id once, when the holder is created, so ArticleAdapter can set these
 * package-private fields directly on every bind.
 */
package app.article;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import makeup.app.artist.tips.tutorial.R;

public class ArticleViewHolder extends RecyclerView.ViewHolder {

    CardView cardView;
    TextView titleText;
    TextView channelText;
    ImageView thumbnail;

    public ArticleViewHolder(@NonNull View articleview) {
        super(articleview);

        cardView = articleview.findViewById(R.id.favoriteCardView);
        thumbnail = articleview.findViewById(R.id.favoriteImageView);
        titleText = articleview.findViewById(R.id.favoriteName);
        channelText = articleview.findViewById(R.id.authorName);
    }
}
