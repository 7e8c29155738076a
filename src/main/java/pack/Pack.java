package pack;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A pack of exercises, handed to PackListActivity as "pack_extra". The image URL may be null.
 */
public class Pack implements Serializable {
    private final String title;
    private final String imageUrl;
    private final ArrayList<String> exercises;

    public Pack(String title, String imageUrl, ArrayList<String> exercises) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.exercises = exercises;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /** The exercises' names. */
    public ArrayList<String> getExercises() {
        return exercises;
    }
}
